package com.example.commonlib.pianoutils;

/**
 * Events of a firmware upload run by UpDataThread: progress in percent, each frame to send to the
 * piano, the end of the transfer and errors.
 */
public abstract class GuJianUploadcallback {
    public enum ErrorCode {
        /** The firmware file could not be read or is empty. */
        FILE_ERROR,
        /** The piano cancelled the transfer (0x18). */
        UNKNOWN_ERROR
    }

    public abstract void onProgress(int progress);

    public abstract void onData(byte[] data);

    public abstract void onFinish();

    public abstract void onError(ErrorCode errorCode);
}
