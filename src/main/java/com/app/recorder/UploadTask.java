/*
 * Fetches a voice file from the server into a local save folder on a background thread, then hands
 * the file to an UploadCallback in onPostExecute. setSavePath and setUrls must be called before
 * execute, because doInBackground reads both. Each URL is tried in turn. The body is written to a
 * .part file, which is renamed to the final name only after a complete read, and the first
 * successful rename ends the loop.
 */
package com.app.recorder;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把服务器上的语音文件取到保存目录(已取过的不再取)，然后交给回调
 */
public final class UploadTask extends AsyncTask<Void, Void, File> {

    private final String path;
    private final UploadCallback callback;
    private String savePath;
    private String[] urls;

    public UploadTask(String path, UploadCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    @Override
    protected File doInBackground(Void... params) {
        // The local name is the last segment of path; for example, path "a/b/v.amr" with savePath
        // "/s" gives "/s/v.amr".
        File file = new File(savePath, new File(path).getName());
        // A non-empty local copy counts as already fetched, so no request is made.
        if (file.exists() && file.length() > 0) {
            return file;
        }
        file.getParentFile().mkdirs();
        File part = new File(file.getPath() + ".part");
        for (String url : urls) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(60000);
                // A reply other than 200 moves on to the next URL without writing anything.
                if (conn.getResponseCode() != 200) {
                    continue;
                }
                InputStream in = conn.getInputStream();
                try {
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                if (part.renameTo(file)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // Returned even when every URL failed, so the callback can receive a file that does not
        // exist.
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        if (callback != null) {
            callback.onFileReady(file);
        }
    }
}
