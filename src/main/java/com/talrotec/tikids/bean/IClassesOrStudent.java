/*
 * Common view over classes and students in selection lists: name, icon, id, counters and a
 * selected flag using UN_SELECTED or SELECTED.
 */
package com.talrotec.tikids.bean;

public interface IClassesOrStudent {
	static final int UN_SELECTED = 0;
	static final int SELECTED = 1;
	static final int MOMENT = 0;
	static final int REMIND = 1;

	String getName();

	String getIcon();

	/**
	 * 获取ID
	 */
	String getId();

	int getIsFinish();

	/**
	 * 
	 * @return -1为班级
	 */
	int getIsmenber();

	int getSendCount(int sendType);

	int isSelected();

	void setSelected(int isSelected);

}
