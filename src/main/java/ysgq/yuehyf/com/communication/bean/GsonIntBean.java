/*
 * Response bean extending GsonBaseBean with a boxed Integer resultData, which stays null until
 * set.
 */
package ysgq.yuehyf.com.communication.bean;

public class GsonIntBean extends GsonBaseBean{

    /**
     * resultData : 0
     */

    private Integer resultData;

    public Integer getResultData() {
        return resultData;
    }

    public void setResultData(Integer resultData) {
        this.resultData = resultData;
    }
}
