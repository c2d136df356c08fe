/*
 * Stores one reminder record for a student: its content, teacher message, date, time and week, all
 * as text.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

public class MygradesRemindHistoryBean extends AbstractModel {

	public String fdStudentId;

	public String content;
	public String currentDate;
	public String currentTime;
	public String teacherMessage;
	public String week;
}
