package com.talrotec.tikids.model;

/**
 * 相册中的一张图片或一个视频，由ImageAlbumLoader（图片）和VadioActivity（视频）从MediaStore填写
 */
public class AlbumPhoto {
	public int id;
	public int mediaId;
	/** 文件的完整路径，也是选择列表里的键 */
	public String path;
	public String thumbPath;
	public String displayName;
	/** 所在文件夹（相册）名 */
	public String bucketName;
	public String uri;
	/** 字节数 */
	public int size;
	/** 添加时间 yyyy-MM-dd-HH-mm-ss，DescendingComparator按它倒序排列 */
	public String date;
	public int type;
	public String mediaType;
	/** 1 选中，0 未选中 */
	public int selected;

	public int getSelectedState() {
		return selected;
	}

	public void setSelectedState(int state) {
		selected = state;
	}
}
