/*
 * Plain model for one download thread: its path and downloaded length.
 */
package com.talrotec.tikids.bean.down;

import com.framework.model.AbstractModel;

public class Filedownlog extends AbstractModel 
{
	public int id;
	
	public String downpath;
	
	/**
	 * 已下载文件长度
	 */
	public int downlength;
	
	public int threadid;
}
