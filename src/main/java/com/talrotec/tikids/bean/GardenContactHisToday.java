package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

/**
 * 今日园信通信息及状态
 */
public class GardenContactHisToday extends AbstractModel {
	/**
	 * 消息业务ID
	 */
	public String fdUuid;
	/**
	 * 消息内容
	 */
	public String fdContent;
	/**
	 * 老师留言
	 */
	public String teacherMessage;
	/**
	 * 0:未读,1:已读
	 */
	public int state;
	/**
	 * 操作时间
	 */
	public String fdTime;
	
}
