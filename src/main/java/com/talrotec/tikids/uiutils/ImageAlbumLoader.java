/*
 * Reads image rows from a cursor and groups them by parent directory into a map from directory
 * path to a list of AlbumPhoto. Type 0 takes the path and album name from the columns "path" and
 * "albums"; any other type uses the MediaStore DATA and BUCKET_DISPLAY_NAME columns. Rows whose
 * size is zero or less are skipped. The cursor is closed on return and on failure.
 */
package com.talrotec.tikids.uiutils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.framework.utils.StringUtils;
import com.talrotec.tikids.media.AlbumPhoto;
import com.talrotec.tikids.utils.DescendingComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class ImageAlbumLoader {
	static DescendingComparator albumComparator = new DescendingComparator();
	
	public static HashMap groupImagesByAlbum(int type, Cursor c){
		HashMap all_photos_map = new HashMap();
		String pathKey = "";
		String bucketNameKey = "";
		Uri mImageUri = Uri.parse("content://media/external/images/media");
		if (type == 0) {
			pathKey = "path";
			bucketNameKey = "albums";
		} else {
			pathKey = MediaStore.Images.Media.DATA;
			bucketNameKey = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
		}
		try {
		if (c.moveToFirst()) {
			do {
				int size = c.getInt(c.getColumnIndex(MediaStore.Images.Media.SIZE));

				if (size > 0) {
					int i_id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));

					String i_data = c.getString(c.getColumnIndex(pathKey));
					String i_bname = c.getString(c.getColumnIndex(bucketNameKey));
					// "/sdcard/DCIM/Camera/a.jpg" gives the key "/sdcard/DCIM/Camera". A path with
					// no slash makes lastIndexOf return -1, and substring then throws.
					String key = i_data.substring(0, i_data.lastIndexOf("/"));
					int iindex = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
					String lp = c.getString(c.getColumnIndex("date_added"));
					SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
					sdf.applyPattern("yyyy-MM-dd-HH-mm-ss");
					Date date = new Date();
					// date_added is read as seconds and scaled to the milliseconds Date expects,
					// so 60 becomes 60000. A null or non-numeric value makes parseLong throw.
					date.setTime(Long.parseLong(lp) * 1000L);
					String time = sdf.format(date);

					Uri withpath = Uri.withAppendedPath(mImageUri, "" + iindex);

					int isprivateIndex = c.getColumnIndex("isprivate");
					// If the cursor has no isprivate column, getColumnIndex returns -1 and the
					// value is treated as null.
					String oldIsprivate = isprivateIndex >= 0 ? c.getString(isprivateIndex) : null;
					boolean isPrivate;

					if (StringUtils.isBlank(oldIsprivate)) {
						isPrivate = false;
					} else {
						isPrivate = true;
					}

					AlbumPhoto photo = new AlbumPhoto();
					photo.id = i_id;
					photo.filePath = i_data;
					photo.size = size;
					photo.folderName = i_bname;
					photo.uri = "content://media/external/images/media";
					photo.mediaId = iindex;
					photo.selected = 0;
					photo.date = time;

					// Every add re-sorts the whole list with the descending comparator, so each
					// directory's list stays in that order after each row.
					if (all_photos_map.containsKey(key)) {
						((List) all_photos_map.get(key)).add(photo);
						Collections.sort((List) all_photos_map.get(key), albumComparator);
					} else {
						List list = new ArrayList();
						list.add(photo);
						all_photos_map.put(key, list);
					}
				}
			} while (c.moveToNext());

		}
		} finally {
		// The cursor is always closed here. Callers must not reuse it.
		c.close();
		}
		return all_photos_map;

	}

}
