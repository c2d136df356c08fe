/*
 * Downloads one fixed-size byte range of a remote file into a shared local file, as one of the
 * threads that Downloader starts. The range start moves forward by the byte count saved for this
 * block in a shared progress file. After every chunk, under the DownloadThread class lock, the
 * thread saves its new count, adds the chunk to Downloader.downloadedLength and sends a progress
 * message to Downloader.handler. It checks Downloader.stopped between chunks.
 */
package com.talrotec.tikids.utils;

import android.os.Message;

import com.framework.utils.CacheManager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread
{
    private File file;
    private int blockSize;
    private int index;
    final Downloader downloader;
    private String url;

    public DownloadThread(Downloader paramDownloader,String paramString, File paramFile, int paramInt1, int paramInt2)
    {
        this.downloader = paramDownloader;
        this.url = paramString;
        this.file = paramFile;
        this.blockSize = paramInt1;
        this.index = paramInt2;
    }

    @Override
    public void run()
    {
        int i = 0;
        // First byte of this block is index times blockSize, plus any resumed count added below:
        // for blockSize 400 and index 2 it starts at 800.
        int j = i + this.index * this.blockSize;
        // Inclusive last byte, 1199 in the same example; for the final block it can pass the end
        // of the file, and HTTP servers clamp such a range to the content length.
        int k = this.index * this.blockSize + this.blockSize - 1;
        // per-block progress is stored in the "info" file so a download can be resumed; it is read
        // back only when it holds this block's (another block's thread may have just created it)
        File localFile1 = new File(CacheManager.getRootPath(), "info");
        HttpURLConnection localHttpURLConnection = null;
        InputStream localInputStream = null;
        RandomAccessFile localRandomAccessFile2 = null;
        try
        {
            // Each block owns four bytes at offset index*4, so the file must be at least index*4+4
            // long to hold this block's count.
            if (localFile1.length() >= this.index * 4 + 4)
            {
                RandomAccessFile localRandomAccessFile1 = new RandomAccessFile(localFile1,"rwd");
                localRandomAccessFile1.seek(this.index * 4);
                i = localRandomAccessFile1.readInt();
                localRandomAccessFile1.close();
                // Skips bytes already written: with 150 saved for block 2, the request begins at
                // 950 instead of 800.
                j += i;
                synchronized (DownloadThread.class)
                {
                    this.downloader.downloadedLength = i + this.downloader.downloadedLength;
                }
            }
            localHttpURLConnection = (HttpURLConnection)new URL(url).openConnection();
            localHttpURLConnection.setConnectTimeout(3000);
            // Range bounds are inclusive, so this asks for exactly the rest of the block.
            localHttpURLConnection.setRequestProperty("Range","bytes=" + j + "-" + k);
            System.out.println(this.index + ": " + j + "-" + k);
            localInputStream = localHttpURLConnection.getInputStream();
            localRandomAccessFile2 = new RandomAccessFile(this.file,"rwd");
            // Seeks to the absolute offset so each thread writes only its own range of the shared
            // file.
            localRandomAccessFile2.seek(j);
            byte[] arrayOfByte = new byte[10240];
            while (true)
            {
                int m = localInputStream.read(arrayOfByte);
                if (m == -1)
                {
                    localInputStream.close();
                    localRandomAccessFile2.close();
                    // Completion is judged from the shared count, so the progress file is deleted
                    // only by a thread whose stream ends when every block's bytes have been
                    // counted.
                    if (this.downloader.downloadedLength == this.downloader.totalLength)
                    {
                        System.out.println("下载完成");
                        localFile1.delete();
                    }
                    return;
                }
                localRandomAccessFile2.write(arrayOfByte, 0, m);
                i += m;
                // The class-wide lock serializes progress-file writes and downloadedLength updates
                // across all block threads.
                synchronized (DownloadThread.class)
                {
                    RandomAccessFile localRandomAccessFile3 = new RandomAccessFile(localFile1,"rwd");
                    localRandomAccessFile3.seek(this.index * 4);
                    // i is the block's running count including resumed bytes, so a restart resumes
                    // from this value.
                    localRandomAccessFile3.writeInt(i);
                    localRandomAccessFile3.close();
                    this.downloader.downloadedLength = m + this.downloader.downloadedLength;
                    Message localMessage = new Message();
                    // Message 1 carries the overall downloaded byte count under the finish key.
                    localMessage.what = 1;
                    localMessage.getData().putInt("finish", this.downloader.downloadedLength);
                    this.downloader.handler.sendMessage(localMessage);
                }
                // Stopping takes effect only between chunks, and the progress file is kept so a
                // later run can resume.
                if (this.downloader.stopped)
                    break;
            }
            localInputStream.close();
            localRandomAccessFile2.close();
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
        }
        finally
        {
            closeQuietly(localInputStream);
            closeQuietly(localRandomAccessFile2);
            if (localHttpURLConnection != null)
                localHttpURLConnection.disconnect();
        }
    }

    /**
     * Closes a stream while ignoring null and any IOException, so the finally block works whether
     * or not the loop already closed it.
     */
    private static void closeQuietly(Closeable closeable)
    {
        if (closeable == null)
            return;
        try
        {
            closeable.close();
        }
        catch (IOException ignored)
        {
        }
    }
}
