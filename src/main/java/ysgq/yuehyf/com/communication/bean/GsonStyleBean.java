/*
 * Models a response whose resultData holds two lists, one of rhythm patterns and one of drums,
 * with GsonBaseBean supplying the other fields. The nested ResultDataBean stores both lists by
 * reference, whether they come through its constructor or its setters.
 */
package ysgq.yuehyf.com.communication.bean;

import java.util.List;

public class GsonStyleBean extends GsonBaseBean {


    /**
     * resultData : {"rhythmicPatternList":[{"musicOriginId":"1908142245259194868","rhythmicPatternId":"1908142302433307143","gmnFile":"musicbondService/music-api/singmobile/musicOrigin/getMusic?id=1909183319544243819","title":"1111","xmlFile":"musicbondService/music-api/singmobile/musicOrigin/getMusic?id=1909183319544243820"},{"musicOriginId":"2070544851417906268","rhythmicPatternId":"1910132014002481297","gmnFile":"musicbondService/music-api/singmobile/musicOrigin/getMusic?id=1910141827303208417","title":"2222","xmlFile":"musicbondService/music-api/singmobile/musicOrigin/getMusic?id=1910141827304878903"}],"modifyRate":0}
     */

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public static class ResultDataBean {
        private List<rhythmicPattern> rhythmicPatternList;
        private List<drum> drumList;

        /**
         * The only constructor, so a no-argument constructor does not exist. It takes the pattern
         * list first and the drum list second, and stores both without copying them or checking
         * for null.
         */
        public ResultDataBean(List<rhythmicPattern> rhythmicPatternList, List<drum> drumList) {
            this.rhythmicPatternList = rhythmicPatternList;
            this.drumList = drumList;
        }

        /**
         * Returns the stored list itself, or null if none was given.
         */
        public List<rhythmicPattern> getRhythmicPatternList() {
            return rhythmicPatternList;
        }

        public void setRhythmicPatternList(List<rhythmicPattern> rhythmicPatternList) {
            this.rhythmicPatternList = rhythmicPatternList;
        }

        public List<drum> getDrumList() {
            return drumList;
        }

        public void setDrumList(List<drum> drumList) {
            this.drumList = drumList;
        }
    }
}
