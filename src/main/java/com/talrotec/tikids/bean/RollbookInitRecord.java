/*
 * Keeps the record day and class id for attendance initialization, both as text.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

/**
 * 考勤初始化信息
 */
public class RollbookInitRecord extends AbstractModel {
	public String qRecordDay;
	public String qClassid;
}
