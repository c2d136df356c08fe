/*
 * Lists the device's image folders from the media store in a grid and lets the user pick photos,
 * up to a limit reduced by what the caller has already chosen. ensureUI reads the intent extras,
 * computes remainingCount and fills folders through loadFolders. It then installs the folder
 * adapter and click listeners, each built with this activity so they share its fields such as
 * selectedKeys, imageItems and selectedCount. While resumed, a SdCardReceiver listens for media
 * mount, eject and scanner broadcasts; it is registered in onResume and unregistered in onPause or
 * onDestroy.
 */
package com.talrotec.tikids.activitys.information;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.framework.activity.AbstractActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.media.AlbumPhoto;
import com.talrotec.tikids.uiutils.ImageAlbumLoader;
import com.talrotec.tikids.utils.DescendingComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类描述：相册页面管理，实现多图选择
 */
public class AlbumActivity extends AbstractActivity {

	// 图片查询 游标
	Cursor cursor = null;
	// 文件夹对象集合
	List folders = null;
	// 图片查询的数据类型
	int mediaType = 1;

	GridView folderGrid;
	TextView emptyText;
	ViewFlipper flipper;
	Button okButton;
	Button cleanButton;
	Button albumCleanButton;
	private BroadcastReceiver mediaReceiver = null;
	// 文件夹适配器
	AlbumAdapter folderAdapter;
	// 图片视图集合
	List imageItems = new ArrayList();
	public ArrayList selectedKeys;
	DescendingComparator selectionHelper = new DescendingComparator();
	int selectedCount = 0;
	GridView imageGrid;

	/**
	 * How many more photos may be chosen: maxSelectCount minus the "imageCount" extra when the
	 * "isSecect" extra is true, otherwise maxSelectCount.
	 */
	int remainingCount;
	// 每次最多选择的照片数目
	public static int maxSelectCount = 9;

	/**
	 * Queries every external image, groups them by album through ImageAlbumLoader, and appends
	 * each group to folders, which must already be a non-null list. A null cursor or a query
	 * exception shows the no_sdcard toast and returns with folders unchanged.
	 */
	final void loadFolders() {
		try {
			cursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
					null, null);
			if (cursor == null) {
				Toast toast = Toast.makeText(this, R.string.no_sdcard,
						Toast.LENGTH_LONG);
				toast.show();
				return;
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			com.analytics.agent.ErrorLogger.log(this, e.toString());
			Toast toast = Toast.makeText(this, R.string.no_sdcard,
					Toast.LENGTH_LONG);
			toast.show();
			return;
		}

		HashMap allfolders = ImageAlbumLoader.groupImagesByAlbum(mediaType,
				cursor);

		cursor.close();
		if (allfolders != null && allfolders.size() > 0) {
			List cameraFolders = new ArrayList();
			Iterator folderIter = allfolders.entrySet().iterator();
			while (folderIter.hasNext()) {
				Map.Entry entry = (Map.Entry) folderIter.next();
				// Groups whose key ends with "Camera" are merged into one list, for example keys
				// "A/Camera", "B" and "C/Camera" give a merged A+C list plus a separate B list.
				// The other groups follow HashMap iteration order, which is unspecified.
				if (((String) entry.getKey()).endsWith("Camera")) {
					cameraFolders.addAll((Collection) entry.getValue());
				} else {
					folders.add((List) entry.getValue());
				}
			}
			if (cameraFolders.size() > 0) {
				// Inserting at index 0 shifts the other folders down, so the merged camera group
				// is always the first grid item.
				folders.add(0, cameraFolders);
			}
		}
		cursor.close();
	}

	// 将已选中的图片项状态重置，并刷新文件夹列表
	static void resetSelectedItems(AlbumActivity activity) {
		// Matching is by filePath against selectedKeys; selectedKeys and selectedCount themselves
		// are left as they are. Needs ensureUI to have run, since folderAdapter and selectedKeys
		// are created there.
		int itemCount = activity.imageItems == null ? 0 : activity.imageItems
				.size();
		for (int i = 0; i < itemCount; i++) {
			AlbumPhoto item = (AlbumPhoto) activity.imageItems.get(i);
			if (activity.selectedKeys.contains(item.filePath)) {
				item.setSelectedState(0);
			}
		}
		activity.folderAdapter.notifyDataSetChanged();
	}

	@Override
	public void ensureUI(Bundle savedInstanceState) {
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.album_main);
		Intent intent1 = getIntent();
		int imageCount = intent1.getIntExtra("imageCount", maxSelectCount);
		boolean isSelect = intent1.getBooleanExtra("isSecect", false);
		// Worked example: with imageCount 3 and isSecect true, remainingCount = 9 - 3 = 6. Without
		// the flag it stays 9 and imageCount is ignored.
		remainingCount = maxSelectCount;
		if (isSelect) {
			remainingCount = maxSelectCount - imageCount;
		}
		flipper = (ViewFlipper) findViewById(R.id.vf_album_main);
		folderGrid = (GridView) findViewById(R.id.gv_list);
		emptyText = (TextView) findViewById(R.id.tv_folder_null);
		// The list has to exist before loadFolders, which only adds to it and never creates it.
		folders = new ArrayList();
		loadFolders();
		// A count of 0, from no images or no readable storage, shows the folder_null text
		// formatted with the photo string over the album_bj background.
		final int folderCount = folders == null ? 0 : folders.size();
		if (folderCount == 0) {
			folderGrid.setBackgroundResource(R.drawable.album_bj);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(String.format(
					getResources().getString(R.string.folder_null),
					getResources().getString(R.string.photo)));
		} else {
			folderGrid.setBackgroundColor(getResources().getColor(
					R.color.color_yellow));
			emptyText.setVisibility(View.GONE);
		}
		// The adapter gets the list even when it is empty, so the grid is always bound.
		folderAdapter = new AlbumAdapter(this, folders, 0, folderGrid);
		folderGrid.setAdapter(folderAdapter);
		okButton = (Button) findViewById(R.id.bt_image_ok);
		cleanButton = (Button) findViewById(R.id.bt_image_clean);
		albumCleanButton = (Button) findViewById(R.id.bt_xiangce_clean);

		selectedKeys = new ArrayList();
		imageGrid = (GridView) findViewById(R.id.gridview);
		folderGrid.setOnItemClickListener(new AlbumItemClickListener(this));
		imageGrid.setOnItemClickListener(new AlbumPhotoSelectListener(this));
		okButton.setOnClickListener(new AlbumConfirmListener(this));
		cleanButton.setOnClickListener(new ClearAlbumClickListener(this));
		albumCleanButton.setOnClickListener(new AlbumConfirmClickListener(this));
	}

	@Override
	public void refreshUI() {

	}

	@Override
	public void refreshUI(Object uiData) {

	}

	@Override
	public void fillData() {

	}

	@Override
	public void loadData(Intent data) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaReceiver != null) {
			unregisterReceiver(mediaReceiver);
			mediaReceiver = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mediaReceiver != null) {
			unregisterReceiver(mediaReceiver);
			mediaReceiver = null;
		}
	}

	@Override
	protected void onResume() {
		// Orientation is forced to landscape before super.onResume, on every resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media mount and scanner broadcasts carry file: data URIs. An intent filter with no data
		// scheme would not match them.
		intentFilter.addDataScheme("file");
		// A fresh receiver is made on each resume; onPause unregisters it and sets the field to
		// null, so at most one is registered at a time.
		mediaReceiver = new SdCardReceiver(this);
		registerReceiver(mediaReceiver, intentFilter);
	}
}
