/*
 * One timetable entry: its order number, course title, start and end time parts, remark and parent
 * key.
 */
package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;

public class NewCoursItemBean extends AbstractModel{
	/** 课件索引下标(课程表序号) */
	public int number;
	/** 课程名称 */
	public String course_title;
	/** 课程开始分钟 */
	public String start_minute;
	/** 课程的开始时间 */
	public String start_time;
	/** 课程结束分钟 */
	public String end_minute;
	/** 课程的结束时间 */
	public String end_time;
	/** 备注 */
	public String content;
	/** ID高速外键 */
	public String parentId;
}
