/*
 * Loads one image into an ImageView in the background, preferring a cached copy and downloading
 * when the cache is missing or its version is out of date. doInBackground builds the cache file
 * name from its parameters and reads the disk copy only when the server and local version numbers
 * match. Otherwise it fetches the URL, saves the stream through ImageUtil and records the new
 * version with updateLocalVar. onPostExecute then shows the bitmap on the UI thread.
 */
package com.framework.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AsyncGetImageTask extends AbstractAsyncImageTask {
	String localVar;
	String serverVar;
	String tableName;
	String filedName;

	public AsyncGetImageTask(ImageView imageview) {
		this.imageview = imageview;
	}

	/**
	 * tableName, filedName and the row id name the database column that holds the local version;
	 * serverVar is the version written there after a download.
	 */
	public AsyncGetImageTask(ImageView imageview, String tableName,
			String filedName, String serverVar, String localVar) {
		this.imageview = imageview;
		this.tableName = tableName;
		this.filedName = filedName;
		this.serverVar = serverVar;
		this.localVar = localVar;
	}

	@Override
	protected Bitmap doInBackground(String... paths) {
		InputStream is = null;
		Bitmap photo = null;
		HttpURLConnection connection = null;
		URL url = null;
		// paths[0] is the row id, paths[1] a name part and paths[2] the image URL; the cache file
		// name joins id, name and extension.
		String url2 = paths[2];
		String extension = (url2 != null && !url2.equals("")) ? getExtensionName("")
				: ".png";
		String coverName = paths[0] + paths[1] + extension;
		// A blank id skips both the cache and the network, so the task returns null.
		if (StringUtils.isNotBlank(paths[0])) {
			// 读取本地文件
			// localVar 与 serverVar相等的情况下,读取本地图片
			if (Util.stringToInt(serverVar) == Util.stringToInt(localVar)) {
				photo = ImageUtil.readImagByDefaultPath(isGlobal, coverName);
			}
			// 如果本地读取不到
			if (photo == null) {
				// A malformed URL ends the task with null and nothing is downloaded.
				try {
					url = new URL(paths[2]);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					return photo;
				}

				try {
					connection = (HttpURLConnection) url.openConnection();
					connection.setDoInput(true);
					connection.connect();
					is = connection.getInputStream();
					if (is != null) {
						ImageUtil.savePhotoSDCard(isGlobal, is, coverName);
						// The version is recorded only after the stream has been saved, so an
						// exception from connect or getInputStream leaves the stored version
						// unchanged.
						updateLocalVar(paths[0]);
					}
					is.close();
					// The bitmap is decoded from the saved file, not from the stream, so the view
					// shows what the cache now holds.
					photo = ImageUtil.readImagByDefaultPath(isGlobal,
							coverName);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (is != null) {
							is.close();
						}
						if (connection != null) {
							connection.disconnect();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}

		}
		return photo;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			// A view that is not currently shown (it or an ancestor not visible, or detached)
			// keeps its existing image.
			if (imageview.isShown()) {
				imageview.setImageBitmap(result);
			}
		}
		super.onPostExecute(result);
	}

	/**
	 * 更新 本地的localVar变量
	 * 
	 * @param id
	 *            主键
	 */
	public void updateLocalVar(String id) {
		// All four values must be non-blank or nothing is written. Table and column names are
		// concatenated into the SQL, while the version and id are bound as arguments.
		if (StringUtils.isNotBlank(tableName) && StringUtils.isNotBlank(id)
				&& StringUtils.isNotBlank(filedName)
				&& StringUtils.isNotBlank(serverVar)) {
			String sql = "update " + tableName + " set " + filedName
					+ "=? where _id = ?";
			String[] bindArgs = { serverVar, id };
			if (isGlobal) {
				CacheManager.getInstance().getGlobalWritableDatabase()
						.execSQL(sql, bindArgs);
			} else {
				CacheManager.getInstance().getWritableDatabase()
						.execSQL(sql, bindArgs);
			}
		}
	}
}
