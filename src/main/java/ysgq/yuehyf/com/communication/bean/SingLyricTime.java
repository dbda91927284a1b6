package ysgq.yuehyf.com.communication.bean;

/**
 * When a lyric line is sung, in milliseconds; handed to the lyric page as it is.
 */
public class SingLyricTime {
    private String lyric;
    private long startTime;
    private long endTime;
}
