/*
 * Universal Image Loader downloader that adds a fixed Referer header to every HTTP connection it
 * creates, using either default or caller-given connect and read timeouts.
 */
package com.evrirex.playsing.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

public class HttpsImageDownloader extends BaseImageDownloader {
    public HttpsImageDownloader(Context context) {
        super(context);
    }

    public HttpsImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }


    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        // Servers that check the Referer see this value on every image request.
        conn.setRequestProperty(
                "Referer", "https://svc.musicapp.example");

        return conn;
    }
}
