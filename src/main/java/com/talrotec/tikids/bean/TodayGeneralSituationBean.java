/*
 * Stores one day's general situation note with the teacher message, and the server date and time
 * kept as text.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

@SuppressWarnings("serial")
public class TodayGeneralSituationBean extends AbstractModel {

	public String fdUuId;

	public String content;
	public String currentDate; // 服务器日期格式"2016-07-09"
	public String currentTime; // 服务器时间格式"23:52:53"
	public String teacherMessage;
}
