/*
 * Gson target for the sound source reply: resultData lists one url, size and MD5 entry per grade.
 */
package ysgq.yuehyf.com.communication.bean;

import java.util.List;

public class SoundSourceBean extends GsonBaseBean {

    /**
     * resultData : [{"url":"user-api/.../yinyuan.zip","size":"30M","md5":"..."}, ...] one entry
     * per sound source grade.
     */

    private List<ResultDataBean> resultData;

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private String url;
        /**
         * size is text such as "30M", so it must be parsed before it can serve as a byte count.
         */
        private String size;
        private String md5;

        public String getUrl() {
            return url;
        }

        public String getSize() {
            return size;
        }

        public String getMd5() {
            return md5;
        }
    }
}
