/*
 * Starts capture or picker activities and turns their results into FileInfo objects.
 * startMediaCapture maps types 1, 2, 3 and 4 to request codes 100, 200, 400 and 500, and
 * handleActivityResult must receive the same codes back. For type 1, the target file is kept in
 * the static captureUri and capturePath between the two calls. The other results are resolved from
 * the returned intent.
 */
package com.talrotec.tikids.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.framework.utils.StringUtils;
import com.framework.utils.filemanager.FileInfo;
import com.framework.utils.filemanager.FileManager;
import com.talrotec.tikids.test.MediaRecorderActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MediaCaptureHelper
{
	public static Uri captureUri;
	public static String capturePath = "";

	/**
	 * Returns null for unmatched codes, for results other than RESULT_OK, or when no path can be
	 * resolved.
	 */
	public static FileInfo handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		FileInfo info = null;
		switch (requestCode)
		{
			case 100:
			{
				if (resultCode == Activity.RESULT_OK)
				{
					// Reads the path saved by startMediaCapture, then clears both fields so a
					// later result cannot reuse it.
					info = FileManager.getFileInfo(capturePath);
					captureUri = null;
					capturePath = null;
				}
				break;
			}
			case 300:
			{
				if (resultCode == Activity.RESULT_OK)
				{
					Uri uri = data.getData();
					ContentResolver resolver = activity.getContentResolver();
					String[] columns = { MediaStore.Audio.Media.DATA };
					// Queries all columns of the returned uri and reads the DATA column of the
					// first row; an empty cursor leaves info null.
					Cursor cursor = resolver.query(uri, null, null, null, null);
					if (cursor.moveToNext())
					{
						String path = cursor.getString(cursor.getColumnIndex(columns[0]));
						info = FileManager.getFileInfo(path);
					}
					cursor.close();
				}
				break;
			}
			case 200:
			{
				if (resultCode == Activity.RESULT_OK)
				{
					// Reads the recorded file path from the KEY_VIDEO_PATH extra; a blank value
					// leaves info null.
					String fileName = data.getStringExtra("KEY_VIDEO_PATH");
					if (StringUtils.isNotBlank(fileName))
					{
						info = FileManager.getFileInfo(fileName);
						captureUri = null;
					}
				}
				break;
			}
			case 400:
			{
				if (resultCode == Activity.RESULT_OK)
				{
					Uri uri = data.getData();
					ContentResolver resolver = activity.getContentResolver();
					String[] columns = { MediaStore.Audio.Media.DATA };
					Cursor cursor = resolver.query(uri, null, null, null, null);
					if (cursor.moveToNext())
					{
						String path = cursor.getString(cursor.getColumnIndex(columns[0]));
						info = FileManager.getFileInfo(path);
						captureUri = null;
					}
					cursor.close();
				}
				break;
			}
			case 500:
			{
				if (resultCode == Activity.RESULT_OK)
				{
					Uri uri = data.getData();
					ContentResolver resolver = activity.getContentResolver();
					String[] columns = { MediaStore.Audio.Media.DATA };
					Cursor cursor = resolver.query(uri, null, null, null, null);
					if (cursor.moveToNext())
					{
						String path = cursor.getString(cursor.getColumnIndex(columns[0]));
						FileInfo tmpInfo = FileManager.getFileInfo(path);
						captureUri = null;
						if(tmpInfo != null)
						{
							info = tmpInfo;
						}
					}
					cursor.close();
				}
				break;
			}
			default:
				break;
		}
		return info;
	}

	/**
	 * Builds a path in the public DCIM Camera folder, named from the current time to the second.
	 * The file itself is not created.
	 */
	public static File createCameraImageFile()
	{
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator + "Camera" + File.separator + "IMG_" + timeStamp + ".jpg");
	}

	/**
	 * Returns a timestamped jpg path for type 1 or an mp4 path for type 2 in the user media
	 * folder. Returns null for other types or when that folder cannot be made. Names have
	 * one-second resolution, so two calls in the same second give the same path.
	 */
	public static File createMediaFile(int type)
	{
		File file = null;
		File rootDir = AppUtils.getUserMediaDir();
		if (rootDir != null)
		{
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			if (type == 1)
			{
				file = new File(rootDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
			}
			else if (type == 2)
			{
				file = new File(rootDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
			}
		}
		return file;
	}

	/**
	 * Launches, for type 1, the camera writing into a new media file; for 2,
	 * MediaRecorderActivity; for 3, a gallery image picker; and for 4, a video content chooser.
	 * Type 1 returns without launching if no media file can be created.
	 */
	public static void startMediaCapture(Activity activity, int type)
	{
		int code = 0;
		if (type == 1)
		{
			code = 100;
		}
		else if(type == 4)
		{
			code = 500;
		}
		else if (type == 2)
		{
			code = 200;
		}
		else if (type == 3)
		{
			code = 400;
		}
		Intent intent = null;
		if (type == 1)
		{
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File mediaFile = createMediaFile(type);
			if (mediaFile == null)
			{
				return;
			}
			captureUri = Uri.fromFile(mediaFile);
			capturePath = captureUri.getPath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		}
		else if(type == 4)
		{
			Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
			getContentIntent.setType("video/*");
			intent = Intent.createChooser(getContentIntent, null);
		}
		else if (type == 2)
		{
			intent = new Intent(activity, MediaRecorderActivity.class);
		}
		else if (type == 3)
		{
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		}
		activity.startActivityForResult(intent, code);
	}
}
