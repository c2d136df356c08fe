package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;

/**
 * Field-only model; isRead is an int flag, as it is in NoticeBean.
 */
public class ClassNoticeBean extends AbstractModel {
	/** uuid */
	public String uuid;
	/** 标题 */
	public String title;
	/** 内容 */
	public String content;
	/** 路径 */
	public String commonPath;
	/** 图片路径 */
	public String imaPath;
	/** 通知类型 */
	public String type;
	/** 班级Id */
	public String classId;
	/** 通知类型名称 */
	public String informTypeName;
	/** 时间 */
	public String time;
	/** 已读了 */
	public int isRead;
}
