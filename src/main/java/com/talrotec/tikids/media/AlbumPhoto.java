package com.talrotec.tikids.media;

/**
 * One picture or video of the device's media store, as the album and video pickers list it;
 * a folder is a List of them.
 */
public class AlbumPhoto {
	public int id;
	public int mediaId;
	public String uri;
	public String filePath;
	public String thumbPath;
	public int size;
	/** The name of the folder (media store bucket or album) it lies in. */
	public String folderName;
	public String displayName;
	/** When it was added, as "yyyy-MM-dd-HH-mm-ss": folders are sorted by it, newest first. */
	public String date;
	public int type;
	public String mediaType;
	/** 1 when picked, else 0. */
	public int selected;

	public int getSelectedState() {
		return selected;
	}

	public void setSelectedState(int selected) {
		this.selected = selected;
	}
}
