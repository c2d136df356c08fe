/*
 * Starts a three-way parallel download. It probes the URL, reports the content length to the
 * handler and pre-sizes a local file named after the last URL segment under the cache root. It
 * then starts one DownloadThread per block. The threads share this object's handler,
 * downloadedLength, totalLength and stopped fields.
 */
package com.talrotec.tikids.utils;

import android.os.Handler;
import android.os.Message;

import com.framework.utils.CacheManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Downloader
{
    /**
     * Receives message 0 with the total under length, then message 1 updates with the running
     * total under finish.
     */
    Handler handler;
    int downloadedLength;
    boolean stopped;
    int totalLength;

    public Downloader(Handler paramHandler)
    {
        this.handler = paramHandler;
    }

    public final void stop()
    {
        // Threads check this only after each chunk, so stopping is not immediate.
        this.stopped = true;
    }

    public final void download(String paramString)
            throws IOException
    {
        URL localURL = new URL(paramString);
        HttpURLConnection localHttpURLConnection = (HttpURLConnection)localURL.openConnection();
        try
        {
        localHttpURLConnection.setConnectTimeout(3000);
        // Any status other than 200 returns without starting threads or sending a message.
        if (200 == localHttpURLConnection.getResponseCode())
        {
            this.totalLength = localHttpURLConnection.getContentLength();
            Message localMessage1 = new Message();
            localMessage1.what = 0;
            localMessage1.getData().putInt("length", this.totalLength);
            this.handler.sendMessage(localMessage1);
            int i = 3;
            // Ceiling division lets three blocks cover the whole file: a length of 10 gives blocks
            // of 4 covering 0-3, 4-7 and 8-11.
            int j = this.totalLength % i == 0 ? this.totalLength / i : 1 + this.totalLength / i;
            String str = paramString.substring(paramString.lastIndexOf("/") + 1);
            File localFile = new File(CacheManager.getRootPath(),str);
            RandomAccessFile localRandomAccessFile = new RandomAccessFile(localFile,"rwd");
            localRandomAccessFile.setLength(this.totalLength);
            localRandomAccessFile.close();
            for (int k = 0; k < i; k++)
                new DownloadThread(this,paramString,localFile,j,k).start();
        }
        }
        finally
        {
            // Only the probe connection is closed here; each thread opens its own.
            localHttpURLConnection.disconnect();
        }
    }
}
