/*
 * Gson target for the web bundle reply: resultData gives an integer version, the archive path and
 * its MD5.
 */
package ysgq.yuehyf.com.communication.bean;

public class H5VersionBean extends GsonBaseBean {

    /**
     * resultData : {"version":2,"fileUrl":"user-api/.../playsing.zip","md5":"..."}
     */

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        /**
         * version is an int, so bundles compare as plain numbers, unlike the text versions in the
         * other beans.
         */
        private int version;
        private String fileUrl;
        private String md5;

        public int getVersion() {
            return version;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getMd5() {
            return md5;
        }
    }
}
