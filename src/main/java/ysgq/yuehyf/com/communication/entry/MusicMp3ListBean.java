package ysgq.yuehyf.com.communication.entry;

/**
 * An audio file of a song (accompaniment); id names the download.
 */
public class MusicMp3ListBean {
    private String id;
    private String filePath;

    public String getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }
}
