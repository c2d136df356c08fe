/*
 * Class model that implements IClassesOrStudent, so a class can appear in the same selection lists
 * as students. After parsing, parseData copies fdUuId into _id, which makes the uuid the value
 * getId returns. Equality and hashing depend on fdUuId alone, so two instances with the same uuid
 * but different counters compare equal. The counters and percentages are plain public fields
 * filled during parsing.
 */
package com.talrotec.tikids.bean;

import android.database.sqlite.SQLiteDatabase;

import com.framework.model.AbstractModel;
import com.framework.protocal.PParse;

import java.util.Map;

public class Classes extends AbstractModel implements IClassesOrStudent{
    /**
     * Suffix appended to the user id to form the SharedPreferences key under which ConstantUtils
     * stores this user's current class uuid.
     */
    public static final String CLASSES_KEY_ID="CLASSES_KEY_ID";

	public String fdClassName;
	public String fdUuId;
	public String fdImagePath; // 图片路径
	public int isFinish;
	public int huiYuanCoun;
	public int isSelected;//是否被选中,1被选中
	public int lStudentCount;
	public String allFlow;
	public String allPercentage;//所占百分比
	// 七天新增信息数
	public int hebdomadRadioCount;
	public int hebdomadImageCount;
	//总新增
	public int allRadioCount;
	public int allImageCount;
	public int surplusRadioCount;
	public int surplusImageCount;
	public int todayRadioCount;
	public int todayImageCount;
	public int currSelectDate;

	public int getcurrSelectDate() {
		return currSelectDate;
	}
	
	public int getHuiYuanCoun() {
		return huiYuanCoun;
	}

	/**
	 * A class reports 0 for every send type.
	 */
	@Override
	public int getSendCount(int sendType) {
		return 0;
	}

	@Override
	public int isSelected() {
		return isSelected;
	}

	@Override
	public void setSelected(int isSelected) {
		this.isSelected=isSelected;
	}

	@Override
	public String getName() {
		return fdClassName;
	}


	@Override
	public String getIcon() {
		// Classes carry no icon, so list code must handle a null icon.
		return null;
	}

	@Override
	public String getId() {
		return _id;
	}

	@Override
	public int getIsFinish() {
		return isFinish;
	}

	@Override
	public void parseData(PParse pp) {
		// The inherited parse must run first so fdUuId is filled before it is copied; if fdUuId
		// stays null, _id becomes null too.
		super.parseData(pp);
		this._id = this.fdUuId;
	}

	/**
	 * Returns -1, the value the interface uses to mark a class rather than a student.
	 */
	@Override
	public int getIsmenber() {
		return -1;
	}


    @Override
    public boolean saveToDB(final SQLiteDatabase db) {
        return super.saveToDB(db);
    }

    @Override
    public boolean saveToDB(final SQLiteDatabase db,Map content){
        return super.saveToDB(db,content);
    }


	/**
	 * Hashes fdUuId only, matching equals, so instances keep working as keys in hash maps and
	 * sets; a null uuid hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((fdUuId == null) ? 0 : fdUuId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Classes other = (Classes) obj;
		if (fdUuId == null) {
			if (other.fdUuId != null)
				return false;
		} else if (!fdUuId.equals(other.fdUuId))
			return false;
		return true;
	}

	
}
