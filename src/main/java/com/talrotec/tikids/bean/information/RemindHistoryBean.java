package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;

//已发送提醒的记录
public class RemindHistoryBean extends AbstractModel {

	/**本地唯一标识*/
	public String fdUuId;	
	/**学生名称，用于统计显示*/
	public String fdStudentName;
	/**班级名称，用于统计显示*/
	public String fdClassName;
	/**阅读状态*/
	public int state;
	/**统计显示的内容*/
	public String fdContent;
	/**老师赠言*/
	public String teacherMessage;
	/**创建时间*/
	public String fdTime;
	

}
