/*
 * Broadcast receiver that reloads the album screen's folder list when it fires. It rebuilds the
 * grid background, the empty-state text and the folder adapter from the freshly loaded folders.
 */
package com.talrotec.tikids.activitys.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ErrorLogger;
import com.talrotec.tikids.assistant.unicom.R;

final class SdCardReceiver extends android.content.BroadcastReceiver {

	final AlbumActivity album;

	SdCardReceiver(AlbumActivity albumactivity) {
		album = albumactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			// The old folders are cleared before reloading, so entries are not duplicated across
			// broadcasts.
			album.folders.clear();
			album.loadFolders();

			int size = (album.folders != null ? album.folders.size() : 0);
			// With no folders the grid shows the empty background and a formatted "no folder"
			// message; otherwise it uses the yellow colour and hides the message.
			if (size == 0) {
				album.folderGrid.setBackgroundResource(R.drawable.album_bj);
				album.emptyText.setVisibility(View.VISIBLE);
				album.emptyText.setText(String.format(album.getResources()
						.getString(R.string.folder_null), album.getResources()
						.getString(R.string.photo)));
			} else {
				album.folderGrid.setBackgroundColor(album.getResources()
						.getColor(R.color.color_yellow));
				album.emptyText.setVisibility(View.GONE);
			}

			// A new adapter is made on every broadcast and set on the grid, so the grid always
			// reflects the reloaded list.
			album.folderAdapter = new AlbumAdapter(album, album.folders,
					0, album.folderGrid);
			album.folderGrid.setAdapter(album.folderAdapter);

		} catch (Exception e) {
			e.printStackTrace();
			ErrorLogger.log(album, e.toString());
			Toast.makeText(album, "no sdcard", Toast.LENGTH_LONG).show();
		}
	}
}
