package ysgq.yuehyf.com.communication.download;

/**
 * Progress of an AppDownLoadHelper download, reported on the main thread.
 */
public interface AppProgressListener {
    void onStart();

    /** countLength is -1 when the server does not send the length. */
    void update(long readLength, long countLength, boolean isDownend);

    void onCompleted();

    void onError(String errorMsg);
}
