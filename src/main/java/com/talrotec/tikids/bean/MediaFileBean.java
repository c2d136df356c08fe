/*
 * Plain holder for a media file's type, path and selection state.
 */
package com.talrotec.tikids.bean;

/**
 * 媒体文件实体类
 */
public class MediaFileBean {
	public int fileType;
	public String filePath;
	public boolean fileSelected;
}
