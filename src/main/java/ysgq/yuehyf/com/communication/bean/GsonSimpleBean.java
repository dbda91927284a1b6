/*
 * Gson target for replies whose resultData is one string, such as a file path.
 */
package ysgq.yuehyf.com.communication.bean;

public class GsonSimpleBean extends GsonBaseBean {

    /**
     * resultData : "music-api/.../song.mid"
     */

    private String resultData;

    public String getResultData() {
        return resultData;
    }
}
