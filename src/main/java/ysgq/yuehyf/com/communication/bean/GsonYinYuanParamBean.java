/*
 * Gson target for the sound parameters reply: resultData carries a float gain and an int loudest
 * velocity for each of the three registers. Keys missing from the JSON leave those fields at 0.
 */
package ysgq.yuehyf.com.communication.bean;

public class GsonYinYuanParamBean extends GsonBaseBean {

    private Data resultData;

    public Data getResultData() {
        return resultData;
    }

    /**
     * Gain and loudest velocity of the bass, alto and treble registers.
     */
    public static class Data {
        private float bassGain;
        private float altoGain;
        private float trebleGain;
        /**
         * The velocities are ints, so a fraction sent for one of them makes Gson fail with a
         * number format error.
         */
        private int bassMaxVoice;
        private int altoMaxVoice;
        private int trebleMaxVoice;

        public float getBassGain() {
            return bassGain;
        }

        public float getAltoGain() {
            return altoGain;
        }

        public float getTrebleGain() {
            return trebleGain;
        }

        public int getBassMaxVoice() {
            return bassMaxVoice;
        }

        public int getAltoMaxVoice() {
            return altoMaxVoice;
        }

        public int getTrebleMaxVoice() {
            return trebleMaxVoice;
        }
    }
}
