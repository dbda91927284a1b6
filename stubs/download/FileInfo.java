package download;

import java.io.Serializable;

/**
 * Stand-in for the download library's FileInfo: one download, as DownloadHelper broadcasts it and
 * DbHolder keeps it. Its id is the URL followed by the local path. Status: 44 running, 45 paused,
 * 46 done, 47 failed.
 */
public class FileInfo implements Serializable {
    private final String downloadUrl;
    private final String filePath;
    private final String action;
    long size;
    long downloadLocation;
    int downloadStatus;

    public FileInfo(String downloadUrl, String filePath, String action, long size, long downloadLocation,
                    int downloadStatus) {
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        this.action = action;
        this.size = size;
        this.downloadLocation = downloadLocation;
        this.downloadStatus = downloadStatus;
    }

    /** A copy as it is now, for a broadcast. */
    FileInfo copy() {
        return new FileInfo(downloadUrl, filePath, action, size, downloadLocation, downloadStatus);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    /** The broadcast action the task was added with. */
    public String getAction() {
        return action;
    }

    /** Length of the file; broadcasts with status 44 are sent only once it is known. */
    public long getSize() {
        return size;
    }

    /** Bytes written so far. */
    public long getDownloadLocation() {
        return downloadLocation;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public String toString() {
        return "FileInfo{" + action + " " + downloadUrl + " -> " + filePath + ", " + downloadLocation + "/" + size
                + ", status " + downloadStatus + "}";
    }
}
