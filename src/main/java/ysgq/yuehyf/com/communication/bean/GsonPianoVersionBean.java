/*
 * Gson target for the piano firmware reply: resultData gives the version, the download path, the
 * file name, its MD5 and the force flag. Because resultData may be null, getResultData must be
 * checked before any field is read.
 */
package ysgq.yuehyf.com.communication.bean;

public class GsonPianoVersionBean extends GsonBaseBean {

    /**
     * resultData : {"versionNum":"4.5","versionAddress":"sys-api/.../piano.bin","yfileName":"piano.bin","md5":"...","versionIntroduce":"...","isForceUpdate":0}
     * null when there is no firmware for the type.
     */

    private PianoVersion resultData;

    public PianoVersion getResultData() {
        return resultData;
    }

    public static class PianoVersion {
        //"main.second"
        private String versionNum;
        private String versionAddress;
        private String yfileName;
        private String md5;
        private String versionIntroduce;
        private int isForceUpdate;

        /**
         * versionNum has the form main.second, such as "4.5"; it must be split on the dot to
         * compare, because "4.10" read as a float is 4.1.
         */
        public String getVersionNum() {
            return versionNum;
        }

        public String getVersionAddress() {
            return versionAddress;
        }

        public String getYfileName() {
            return yfileName;
        }

        public String getMd5() {
            return md5;
        }

        public String getVersionIntroduce() {
            return versionIntroduce;
        }

        public int getIsForceUpdate() {
            return isForceUpdate;
        }
    }
}
