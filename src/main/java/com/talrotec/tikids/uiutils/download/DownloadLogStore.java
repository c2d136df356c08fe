/*
 * Persists per-thread download progress in the local database, keyed by the download URL, so an
 * interrupted multi-thread download can resume. loadProgress turns the stored rows for a path into
 * a map from thread id to bytes downloaded. saveProgress writes one row per map entry inside a
 * single transaction.
 */
package com.talrotec.tikids.uiutils.download;

import android.database.sqlite.SQLiteDatabase;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.down.Filedownlog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DownloadLogStore
{
  Filedownlog filedownlog = new Filedownlog();

  /**
   * Returns an empty map when no rows match the path. If several rows share a thread id, the later
   * row in the list overwrites the earlier one.
   */
  public static Map loadProgress(String path) {
    SQLiteDatabase db = CacheManager.getInstance().getReadableDatabase();
    Filedownlog log = new Filedownlog();
    List list = log.queryAll(db,
    		"downpath=?", new String[] { path });
    Map map = new HashMap();
    if ((list != null) && (list.size() > 0)) {
      for (int i = 0; i < list.size(); i++)
        map.put(((Filedownlog)list.get(i)).threadid, ((Filedownlog)list.get(i)).downlength);
    }
    return map;
  }

  public static void saveProgress(String path, Map map) {
	SQLiteDatabase db = CacheManager.getInstance().getWritableDatabase();
	// Every insert runs in one transaction, so if saveToDB throws, endTransaction rolls back all
	// rows of this call. Each entry gets a fresh random _id, so each call adds new rows instead of
	// replacing earlier rows for the same thread.
	db.beginTransaction();
	try {
		for (Object object : map.entrySet()) {
			Map.Entry<Integer, Integer> entry = (Map.Entry<Integer, Integer>) object;
			Filedownlog log = new Filedownlog();
			log._id = UUID.randomUUID().toString();
			log.downpath = path;
			log.threadid = entry.getKey();
			log.downlength = entry.getValue();
			log.saveToDB(db);
		}
		db.setTransactionSuccessful();
	} finally {
		db.endTransaction();
	}
	db.close();
}
}
