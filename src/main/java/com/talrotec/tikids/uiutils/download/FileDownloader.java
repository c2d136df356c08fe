/*
 * Downloads one HTTP resource into a file, using several threads that each fill a fixed-size
 * block, and resumes from progress stored by DownloadLogStore. The constructor asks the server for
 * the content length, names the target file after the URL's last path segment, reloads saved
 * per-thread byte counts and computes the block size; download() runs afterwards. download() sizes
 * the file, starts a DownloadThread for each block that is not yet full, and polls them every 900
 * ms, restarting any that report -1. When all are done it marks the version bean as successful and
 * deletes the saved progress. Worker threads report back through the synchronized addCompleted and
 * setThreadProgress.
 */
package com.talrotec.tikids.uiutils.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.VersionBean;
import com.talrotec.tikids.bean.down.Filedownlog;
import com.talrotec.tikids.utils.AppUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FileDownloader
{
  private Context context;
  /**
   * Bytes written so far across all threads. It is seeded from saved progress only when every
   * thread has a saved entry, and then grows through addCompleted.
   */
  private int completedLength = 0;
  private int fileLength = 0;
  private File targetFile;
  private DownloadThread[] threads;
  private int blockSize;
  private String url;
  /**
   * Maps a 1-based thread id (1..threadCount) to the bytes that thread has written within its
   * block.
   */
  private Map threadProgress = new ConcurrentHashMap();
  private DownloadLogStore logStore;
  VersionBean version;

  /**
   * Any failure here (bad URL, a non-200 reply, unknown length) is caught and printed. That leaves
   * fileLength and blockSize at 0 and targetFile possibly null, so download() cannot rely on a
   * usable state.
   */
  public FileDownloader(Context context, String downloadUrl, File saveDir, int threadCount, VersionBean versionBean)
  {
    try
    {
      this.context = context;

      this.url = downloadUrl;
      this.logStore = new DownloadLogStore();
      URL fileUrl = new URL(this.url);
      if (!saveDir.exists())
      {
        saveDir.mkdirs();
      }
      this.threads = new DownloadThread[threadCount];

      this.version = versionBean;
      // This request only reads the status and Content-Length; the body is never read and the
      // connection is dropped right after.
      HttpURLConnection connection = (HttpURLConnection)fileUrl.openConnection();
      connection.setConnectTimeout(5000);
      connection.setRequestMethod("GET");


      connection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");

      connection.setRequestProperty("Accept-Language", "zh-CN");

      connection.setRequestProperty("Referer", downloadUrl);

      connection.setRequestProperty("Charset", "UTF-8");

      connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");


      connection.setRequestProperty("Connection", "Keep-Alive");

      connection.connect();

      printHeaders(connection);
      if (connection.getResponseCode() != 200) {
        connection.disconnect();
        throw new RuntimeException("server no response ");
      }
      // getContentLength returns -1 when the header is absent, and the check below turns that into
      // an error.
      this.fileLength = connection.getContentLength();
      connection.disconnect();

      if ((this.fileLength <= 0L))
      {
        throw new RuntimeException("Unkown file size ");
      }

      // The target file is named after the URL's last path segment, so the same URL always maps to
      // the same file in saveDir.
      String str = AppUtils.getLastPathSegment(downloadUrl);
      this.targetFile = new File(saveDir, str);


      Map savedProgress = DownloadLogStore.loadProgress(downloadUrl);
      if (savedProgress.size() > 0) {
        Iterator iterator = savedProgress.entrySet().iterator();
        while (iterator.hasNext()) {
          Map.Entry entry = (Map.Entry)iterator.next();
          this.threadProgress.put((Integer)entry.getKey(), (Integer)entry.getValue());
        }
      }
      // Saved progress counts only when there is exactly one entry per thread. get(i + 1) relies
      // on thread ids running from 1 to threads.length, and download() discards a map of any other
      // size.
      if (this.threadProgress.size() == this.threads.length) {
        for (int i = 0; i < this.threads.length; i++) {
          this.completedLength += ((Integer)this.threadProgress.get(i + 1)).intValue();
        }
        String s = "已经下载的长度" + this.completedLength;
      }

      // Ceiling division makes the blocks cover the whole file. For example, 1000 bytes over 3
      // threads gives 333 with remainder 1, so blockSize is 334 and the last block holds 1000 -
      // 668 = 332 bytes.
      this.blockSize = (this.fileLength % this.threads.length == 0 ? this.fileLength / this.threads.length : this.fileLength / this.threads.length + 1);
    }
    catch (Exception exception)
    {
      exception.toString();
      exception.printStackTrace();
    }
  }

  /**
   * Reads header fields by index until getHeaderField returns null. Index 0 holds the status line
   * with a null key, which gets no "key:" prefix.
   */
  private static void printHeaders(HttpURLConnection connection)
  {
    Map headers = new LinkedHashMap();
    for (int i = 0; ; i++) {
      String value = connection.getHeaderField(i);
      if (value == null)
        break;
      headers.put(connection.getHeaderFieldKey(i), value);
    }
    Iterator iterator = headers.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry)iterator.next();
      String prefix = entry.getKey() != null ? new StringBuilder(String.valueOf((String)entry.getKey())).append(":").toString() : "";
      new StringBuilder(String.valueOf(prefix)).append((String)entry.getValue()).toString();
    }
  }

  /**
   * Returns completedLength after all threads finish. Any exception, including an interrupt during
   * the polling sleep, is rethrown as an undeclared checked Exception with a generic message.
   */
  public final int download()
  {
    try
    {
      // Setting the full length up front lets each thread seek to its own offset and write into a
      // file that is already the size of the whole download.
      RandomAccessFile randomAccessFile = new RandomAccessFile(this.targetFile, "rw");

      try {
        if (this.fileLength > 0) randomAccessFile.setLength(this.fileLength);
      } finally {
        randomAccessFile.close();
      }
      URL fileUrl = new URL(this.url);

      // If saved progress does not hold exactly one entry per thread, every thread starts from 0.
      if (this.threadProgress.size() != this.threads.length) {
        this.threadProgress.clear();
        for (int i = 0; i < this.threads.length; i++) {
          this.threadProgress.put(i + 1, Integer.valueOf(0));
        }
      }
      for (int j = 0; j < this.threads.length; j++)
      {
        int k = ((Integer)this.threadProgress.get(j + 1)).intValue();
        // A thread whose block already holds blockSize bytes is left null and skipped by the
        // polling loop. So is every thread once completedLength has reached fileLength.
        if ((k >= this.blockSize) || (this.completedLength >= this.fileLength))
        {
          this.threads[j] = null;
        }
        else {
          int l = j + 1;
          this.threads[j] = new DownloadThread(this, fileUrl, this.targetFile, this.blockSize, (Integer)this.threadProgress.get(l), l);

          this.threads[j].setPriority(7);
          this.threads[j].start();
        }
      }
      DownloadLogStore progressStore = this.logStore;
      // Stores the starting progress once, before polling begins; no rows are rewritten here while
      // the threads run.
      DownloadLogStore.saveProgress(this.url, this.threadProgress);
      boolean running = true;
      int m;
      // Polls every 900 ms. The loop ends only when every non-null thread reports finished, so a
      // thread that keeps reporting -1 is restarted on each pass.
      while (running) {
        Thread.sleep(900L);
        running = false;
        for (m = 0; m < this.threads.length; m++) {
          if ((this.threads[m] != null) && (!this.threads[m].isFinished())) {
            // a thread reporting -1 has failed and is restarted from its saved progress
            if (this.threads[m].getDownloadedLength() == -1L)
            {
              // The new thread resumes from the length last recorded for this thread id through
              // setThreadProgress.
              this.threads[m] = new DownloadThread(this, fileUrl, this.targetFile, this.blockSize, (Integer)this.threadProgress.get(m + 1), m + 1);

              this.threads[m].setPriority(7);
              this.threads[m].start();
            }
            running = true;
          }
        }
      }
      // Completion is recorded on the version bean in the global database before this URL's resume
      // rows are deleted, so a later download of the same URL starts from zero.
      this.version.isNews = 1;
      this.version.isSuccess = 1;
      this.version.saveToDB(CacheManager.getInstance().getGlobalWritableDatabase());
      DownloadLogStore cleanupStore = this.logStore;
      String str = this.url;

      SQLiteDatabase db = CacheManager.getInstance().getWritableDatabase();
      Filedownlog log = new Filedownlog();
      log.deleteByWhereClause(db, "downpath=?", new String[] { str });
      db.close();


    }
    catch (Exception exception)
    {
      exception.toString();
      throw sneakyThrow(new Exception("file download fail"));
    }
    return this.completedLength;
  }

  /**
   * Worker threads call this concurrently, so the lock keeps their additions to the shared counter
   * from being lost.
   */
  protected final synchronized void addCompleted(int length)
  {
    this.completedLength += length;
  }

  /**
   * Synchronized like addCompleted. The map is also concurrent, so download() reads it without
   * taking the lock.
   */
  protected final synchronized void setThreadProgress(int threadId, int length)
  {
    this.threadProgress.put(threadId, length);
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to T is erased at runtime, so the checked exception propagates unchanged. Callers
    // write "throw sneakyThrow(...)" only to satisfy the compiler.
    throw (T) thrown;
  }
}
