/*
 * Models a response whose resultData carries one score's file paths and audio lists, with
 * GsonBaseBean supplying the remaining fields. The outer class only adds the resultData holder.
 * The nested ResultDataBean groups a name and library id, several path strings, three lists of
 * MusicMp3ListBean, a SingDivideBean list, a MusicPhraseInfo and a DrumAudio. All members are
 * plain fields reached through getters and setters, so the object holds data but applies no logic
 * of its own.
 */
package ysgq.yuehyf.com.communication.bean;

import java.util.List;

import ysgq.yuehyf.com.communication.entry.MusicMp3ListBean;
import ysgq.yuehyf.com.communication.entry.SingDivideBean;
import ysgq.yuehyf.com.communication.entry.phrase.MusicPhraseInfo;

public class GsonGetMusicFileListBean2 extends GsonBaseBean {


    /**
     * resultData : {"singDivideList":null,"musicPhraseInfoVO":null,"gmnFilePath":"/api/singmobile/sheetFile/getSheetImage/?img_name=1902261112431791303","easyXmlFilePath":"","electronicMusicFile":"music-api/singmobile/sheetFile/getSheetImage/?img_name=1902190903544048807","audioAccompanyFileList":null,"name":"Fluorescent wall","musiclibraryId":"8878739374059520","accompanyFileList":[{"smartMp3Path":null,"mp3Url":"sing-api/singmobile/tuneingfile/getAccompany/?taskId=1903051057571028649","localUrl":"smartMusic/smartMusic_Mjrh5Dhwh7_a3.mp3","createdTime":1551755877000}],"smartFileList":[{"smartMp3Path":null,"mp3Url":"sing-api/singmobile/tuneingfile/getSingMusicSound/?taskId=1903051017274896717","localUrl":"smartMusicSound/smartMusicSound_Ni8CwvLoEO_a3.mp3","createdTime":1551755878000},{"smartMp3Path":null,"mp3Url":"music-api/singmobile/MusicInfo/getMusicMid/?musicOriginId=1902261459101049354","localUrl":"smartMusic/smartMusic_gPpoEGqaj0_a3.mp3","createdTime":1552043917000}]}
     */

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }


    /**
     * Static nested class, so it can be created without an outer instance. Every field starts
     * null, and nothing here validates or copies the lists it is given.
     */
    public static class ResultDataBean {
        /**
         * singDivideList : null
         * musicPhraseInfoVO : null
         * gmnFilePath : /api/singmobile/sheetFile/getSheetImage/?img_name=1902261112431791303
         * easyXmlFilePath :
         * electronicMusicFile : music-api/singmobile/sheetFile/getSheetImage/?img_name=1902190903544048807
         * audioAccompanyFileList : null
         * name : Fluorescent wall
         * musiclibraryId : 8878739374059520
         * accompanyFileList : [{"smartMp3Path":null,"mp3Url":"sing-api/singmobile/tuneingfile/getAccompany/?taskId=1903051057571028649","localUrl":"smartMusic/smartMusic_Mjrh5Dhwh7_a3.mp3","createdTime":1551755877000}]
         * smartFileList : [{"smartMp3Path":null,"mp3Url":"sing-api/singmobile/tuneingfile/getSingMusicSound/?taskId=1903051017274896717","localUrl":"smartMusicSound/smartMusicSound_Ni8CwvLoEO_a3.mp3","createdTime":1551755878000},{"smartMp3Path":null,"mp3Url":"music-api/singmobile/MusicInfo/getMusicMid/?musicOriginId=1902261459101049354","localUrl":"smartMusic/smartMusic_gPpoEGqaj0_a3.mp3","createdTime":1552043917000}]
         */

        private DrumAudio drumAudio;
        /**
         * The sample above shows singDivideList, musicPhraseInfoVO and audioAccompanyFileList
         * arriving as null, so callers must check for null before iterating or reading them.
         */
        private List<SingDivideBean> singDivideList;
        private MusicPhraseInfo musicPhraseInfoVO;
        /**
         * Path strings are stored exactly as received. In the sample, gmnFilePath starts with a
         * slash while electronicMusicFile does not, so any code joining them to a base URL has to
         * handle both forms.
         */
        private String gmnFilePath;
        /**
         * Can be an empty string rather than null, as the sample shows, so checking only for null
         * is not enough.
         */
        private String easyXmlFilePath;
        private String electronicMusicFile;
        private List<MusicMp3ListBean> audioAccompanyFileList;
        private String name;
        /**
         * Kept as a String. The sample's sixteen-digit id would overflow an int.
         */
        private String musiclibraryId;
        /**
         * accompanyFileList, audioAccompanyFileList and smartFileList share the MusicMp3ListBean
         * element type. In the sample, each entry pairs a remote mp3Url with a relative localUrl.
         */
        private List<MusicMp3ListBean> accompanyFileList;
        private List<MusicMp3ListBean> smartFileList;

        public List<SingDivideBean> getSingDivideList() {
            return singDivideList;
        }

        public List<MusicMp3ListBean> getAudioAccompanyFileList() {
            return audioAccompanyFileList;
        }

        public DrumAudio getDrumAudio() {
            return drumAudio;
        }

        public void setDrumAudio(DrumAudio drumAudio) {
            this.drumAudio = drumAudio;
        }

        public void setAudioAccompanyFileList(List<MusicMp3ListBean> audioAccompanyFileList) {
            this.audioAccompanyFileList = audioAccompanyFileList;
        }

        public void setSingDivideList(List<SingDivideBean> singDivideList) {
            this.singDivideList = singDivideList;
        }

        public MusicPhraseInfo getMusicPhraseInfoVO() {
            return musicPhraseInfoVO;
        }

        /**
         * The parameter name differs from the field, but the value is assigned to
         * musicPhraseInfoVO, the field whose name matches the sample's key.
         */
        public void setMusicPhraseInfoVO(MusicPhraseInfo musicPhraseInfo) {
            this.musicPhraseInfoVO = musicPhraseInfo;
        }

        public String getGmnFilePath() {
            return gmnFilePath;
        }

        public void setGmnFilePath(String gmnFilePath) {
            this.gmnFilePath = gmnFilePath;
        }

        public String getEasyXmlFilePath() {
            return easyXmlFilePath;
        }

        public void setEasyXmlFilePath(String easyXmlFilePath) {
            this.easyXmlFilePath = easyXmlFilePath;
        }

        public String getElectronicMusicFile() {
            return electronicMusicFile;
        }

        public void setElectronicMusicFile(String electronicMusicFile) {
            this.electronicMusicFile = electronicMusicFile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMusiclibraryId() {
            return musiclibraryId;
        }

        public void setMusiclibraryId(String musiclibraryId) {
            this.musiclibraryId = musiclibraryId;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it are visible through this
         * object.
         */
        public List<MusicMp3ListBean> getAccompanyFileList() {
            return accompanyFileList;
        }

        public void setAccompanyFileList(List<MusicMp3ListBean> accompanyFileList) {
            this.accompanyFileList = accompanyFileList;
        }

        public List<MusicMp3ListBean> getSmartFileList() {
            return smartFileList;
        }

        public void setSmartFileList(List<MusicMp3ListBean> smartFileList) {
            this.smartFileList = smartFileList;
        }
    }

}
