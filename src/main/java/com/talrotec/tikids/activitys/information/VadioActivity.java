/*
 * Lists the phone's MP4 videos grouped by folder so one can be picked. The setup step fixes a
 * full-screen, untitled window, binds the grids and buttons, and runs a MediaStore scan. The scan
 * fills items with every accepted video and folders with one list per parent directory. The folder
 * grid then shows either those groups or an empty-state message, and click listeners on both grids
 * and the two clean buttons receive this activity.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.MediaStore.Video.Media;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.analytics.agent.ErrorLogger;
import com.framework.activity.AbstractActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.media.AlbumPhoto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 手机中视频列表，选择视频
 * 
 */
public class VadioActivity extends AbstractActivity {
	private GridView folderGrid;

	Button imageCleanButton;

	Button albumCleanButton;


	VideoListAdapter adapter;
	ViewFlipper flipper;

	/**
	 * Every accepted video, in cursor order.
	 */
	public List items = null;
	/**
	 * One list of videos per parent directory, filled by loadVideos.
	 */
	List folders = null;
	/**
	 * Main media cursor, closed in loadVideos' finally block.
	 */
	Cursor cursor = null;

	List selectedItems = new ArrayList();
	public static String imageType = "image";
	/**
	 * Stored as mediaType on every video this screen produces.
	 */
	public static String videoType = "vadio";
	Button okButton;
	TextView emptyText;

	@Override
	public void ensureUI(Bundle instance) {
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.album_main);

		flipper = (ViewFlipper) findViewById(R.id.vf_album_main);

		folderGrid = (GridView) findViewById(R.id.gv_list);

		okButton = (Button) findViewById(R.id.bt_image_ok);
		// The OK button is hidden on this screen.
		okButton.setVisibility(View.GONE);
		imageCleanButton = (Button) findViewById(R.id.bt_image_clean);

		albumCleanButton = (Button) findViewById(R.id.bt_xiangce_clean);


		albumGrid = (GridView) findViewById(R.id.gridview);

		emptyText = (TextView) findViewById(R.id.tv_folder_null);

		// Both lists must exist before loadVideos, which appends to them.
		items = new ArrayList();
		folders = new ArrayList();
		loadVideos();
		int size = (folders == null ? 0 : folders.size());
		// No folders, including after a failed scan, shows the empty background and a formatted
		// message naming video.
		if (size == 0) {
			folderGrid.setBackgroundResource(R.drawable.album_bj);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(String.format(
					getResources().getString(R.string.folder_null), getResources()
							.getString(R.string.video)));
		} else {
			folderGrid.setBackgroundColor(getResources().getColor(
					R.color.color_yellow));
			emptyText.setVisibility(View.GONE);
		}

		adapter = new VideoListAdapter(VadioActivity.this, folders, 0,
				folderGrid);
		folderGrid.setAdapter(adapter);
		folderGrid.setOnItemClickListener(new VideoGroupClickListener(this));

		albumGrid.setOnItemClickListener(new VideoItemClickListener(this));
		imageCleanButton.setOnClickListener(new FlipBackClickListener(this));
		albumCleanButton.setOnClickListener(new CancelPickClickListener(this));

	}

	/**
	 * Queries every external video and, for each row, a matching thumbnail. It keeps only MP4 rows
	 * with a positive size and groups them by directory before copying the groups into folders.
	 */
	private void loadVideos() {
		Map tempFolders = new HashMap();
		AlbumPhoto AlbumPhoto = null;
		String thumbPath = null;
		int id_video = -1;
		String[] thumbColumns = { Thumbnails.DATA, Thumbnails.VIDEO_ID };

		String[] mediaColumns = { Media._ID, Media.DATA, Media.TITLE,
				Media.MIME_TYPE, Media.DISPLAY_NAME, Media.SIZE, Media.ALBUM };

		try {
			cursor = VadioActivity.this.managedQuery(Media.EXTERNAL_CONTENT_URI,
					mediaColumns, null, null, null);
			// A null cursor shows a toast and returns early; the finally block still runs and
			// folders stays empty.
			if (cursor == null) {
				Toast.makeText(VadioActivity.this,
						getResources().getString(R.string.SDcard_no_vadio),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (cursor.moveToFirst()) {
				do {
					AlbumPhoto = new AlbumPhoto();

					id_video = cursor.getInt(cursor.getColumnIndex(Media._ID));
					Cursor thumbCursor = null;

					// One thumbnail query per video, filtered by its VIDEO_ID; only the first
					// thumbnail row is used.
					thumbCursor = VadioActivity.this.managedQuery(
							Thumbnails.EXTERNAL_CONTENT_URI,

							thumbColumns, Thumbnails.VIDEO_ID + "=" + id_video,
							null, null);

					if (thumbCursor != null && thumbCursor.moveToFirst()) {
						thumbPath = thumbCursor.getString(thumbCursor
								.getColumnIndex(Thumbnails.DATA));
						AlbumPhoto.thumbPath = thumbPath;
					}
					// Each thumbnail cursor is released and closed straight away, so one is not
					// held open per row.
					if (thumbCursor != null) {
						VadioActivity.this.stopManagingCursor(thumbCursor);
						thumbCursor.close();
					}

					String type = cursor.getString(cursor
							.getColumnIndex(Media.MIME_TYPE));
					// Rows with any other MIME type, or size 0, are skipped but their thumbnail
					// query has already run.
					if ("video/mp4".equals(type)) {

						long size = cursor.getLong(cursor
								.getColumnIndex(Media.SIZE));
						if (size > 0) {
							String path = cursor.getString(cursor
									.getColumnIndexOrThrow(Media.DATA));

							String album = cursor.getString(cursor
									.getColumnIndex(Media.ALBUM));

							// The parent directory is the path up to the last slash, so
							// /storage/Movies/a.mp4 groups under /storage/Movies. A path with no
							// slash makes substring throw, which ends the scan in the catch block.
							String parent = path
									.substring(0, path.lastIndexOf("/"));
							AlbumPhoto.id = id_video;
							AlbumPhoto.filePath = path;
							// The long size is clamped to Integer.MAX_VALUE before narrowing to
							// int.
							AlbumPhoto.size = (int) Math.min(size, Integer.MAX_VALUE);
							AlbumPhoto.folderName = album;
							AlbumPhoto.type = 0;
							AlbumPhoto.mediaType = videoType;
							AlbumPhoto.displayName = cursor.getString(cursor
									.getColumnIndexOrThrow(Media.DISPLAY_NAME));
							items.add(AlbumPhoto);

							if (tempFolders.containsKey(parent)) {
								((List) tempFolders.get(parent))
										.add(AlbumPhoto);
							} else {
								List folders1 = new ArrayList();
								folders1.add(AlbumPhoto);
								tempFolders.put(parent, folders1);
							}
						}
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_LONG).show();
			ErrorLogger.log(this, e.toString());
		} finally {
			if (cursor != null) {
				VadioActivity.this.stopManagingCursor(cursor);
				cursor.close();
			}
		}
		// Groups come from HashMap keys, so folder order is not tied to cursor order.
		if (tempFolders.size() > 0) {
			Set keys = tempFolders.keySet();
			List keyList = new ArrayList(keys);
			for (int i = 0; i < keyList.size(); i++) {
				List item = (List) tempFolders.get(keyList.get(i));
				folders.add(item);
			}
		}
	}

	@Override
	public void refreshUI() {
	}

	@Override
	public void refreshUI(Object obj) {
	}

	@Override
	public void fillData() {
	}

	@Override
	public void loadData(Intent intent) {
	}

	@Override
	protected void onResume() {
		// Orientation 0 is SCREEN_ORIENTATION_LANDSCAPE; it is only requested when not already
		// set.
		if (this.getRequestedOrientation() != 0) {
			this.setRequestedOrientation(0);
		}

		super.onResume();
		// Builds a filter for mount, unmount, scanner start and finish, and eject broadcasts on
		// file: data.
		IntentFilter mIntentFilter = new IntentFilter(
				Intent.ACTION_MEDIA_MOUNTED);
		mIntentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);

		mIntentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		mIntentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		mIntentFilter.addAction(Intent.ACTION_MEDIA_EJECT);

		mIntentFilter.addDataScheme("file");

	}

	/**
	 * Grid bound in ensureUI and given the video item click listener.
	 */
	GridView albumGrid;



}
