/*
 * Gson target for the app-version reply: resultData holds the version name, its ordering number,
 * the download path, the release notes and the force flag.
 */
package ysgq.yuehyf.com.communication.bean;

public class GsonGetVersionBean extends GsonBaseBean {

    /**
     * resultData : {"versionNum":"1.0.9","versionOrder":9,"versionAddress":"app/playsing.apk","versionIntroduce":"...","isForceUpdate":0}
     */

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private String versionNum;
        /**
         * versionNum is text, so comparing two as strings misorders "1.0.10" and "1.0.9";
         * versionOrder is a plain int.
         */
        private int versionOrder;
        private String versionAddress;
        private String versionIntroduce;
        private int isForceUpdate;

        public String getVersionNum() {
            return versionNum;
        }

        public int getVersionOrder() {
            return versionOrder;
        }

        public String getVersionAddress() {
            return versionAddress;
        }

        public String getVersionIntroduce() {
            return versionIntroduce;
        }

        /** 1 means the update must be installed. */
        public int getIsForceUpdate() {
            return isForceUpdate;
        }
    }
}
