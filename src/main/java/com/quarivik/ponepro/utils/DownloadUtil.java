/*
 * Shared downloader that streams an HTTP response into a file. download starts one new thread per
 * call. On that thread fetch opens the connection, rejects non-200 replies, copies the body in
 * 8192-byte chunks and posts progress, and download then posts success or failure. Because every
 * post goes to the same mainHandler, all progress calls for a download come before its success
 * call.
 */
package com.quarivik.ponepro.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a folder on a background thread. The listener is called on the main
 * thread; an HTTP error status fails the download and leaves no file.
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadUtil get() {
        // The instance is created on the first call and then reused for every download.
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void downloadSimple(String url, String saveDir, String fileName) {
        // Without a listener, neither progress nor the result, failure included, is reported.
        download(url, saveDir, fileName, null);
    }

    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // fetch runs on this worker thread, and file is final so the posted Runnable
                    // can use it.
                    final File file = fetch(url, saveDir, fileName, listener);
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadSuccess(file);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadFailed(e);
                            }
                        });
                    }
                }
            }
        }.start();
    }

    private File fetch(String url, String saveDir, String fileName, final OnDownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // This throws before the directory or the file is touched.
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // getContentLength gives -1 when the size is unknown, and then no progress is posted
            // at all.
            long total = connection.getContentLength();
            File dir = new File(saveDir);
            // The result of mkdirs is ignored. If the directory still does not exist, the
            // FileOutputStream below throws and the download fails.
            dir.mkdirs();
            File file = new File(dir, fileName);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long sum = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    sum += len;
                    if (listener != null && total > 0) {
                        // The value is computed in long before the cast, so 4096 of 8192 bytes
                        // gives 50. There is one post per read, so a large file can post the same
                        // percentage many times.
                        final int progress = (int) (sum * 100 / total);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloading(progress);
                            }
                        });
                    }
                }
            } finally {
                // Both streams are closed even when a read or write throws, out before in.
                out.close();
                in.close();
            }
            return file;
        } finally {
            // The connection is released on every path, the HTTP-status failure included.
            connection.disconnect();
        }
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * This receives sum * 100 / total, and only when the server gave a length.
         */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
