/*
 * Holds a stored attendance history row. Two rows are equal when their fdUuId and studentId both
 * match, with null matching null; all other fields are ignored.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

public class RollbookHistoryBean extends AbstractModel {
	public String fdUuId;// 唯一标识
	public String studentId;// 学生ID
	public String inTime;
	public String outTime;
	public String currentDate;
	public int operateCRUD; // 操作状态
	public String fdUpdateDate;// 修改时间
	public int absence;

	/**
	 * Every instance returns the same value, which keeps hashCode consistent with equals whatever
	 * the fields hold.
	 */
	@Override
	public int hashCode() {
		return 31;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so an instance of a subclass never equals an instance of this
		// class.
		if (getClass() != obj.getClass())
			return false;
		RollbookHistoryBean other = (RollbookHistoryBean) obj;
		if (fdUuId == null) {
			if (other.fdUuId != null)
				return false;
		} else if (!fdUuId.equals(other.fdUuId))
			return false;
		if (studentId == null) {
			if (other.studentId != null)
				return false;
		} else if (!studentId.equals(other.studentId))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "RollbookHistoryBean [fdUuId=" + fdUuId + ", studentId="
				+ studentId + ", inTime=" + inTime + ", outTime=" + outTime
				+ ", currentDate=" + currentDate + ", operateCRUD="
				+ operateCRUD + ", fdUpdateDate=" + fdUpdateDate + ", absence="
				+ absence + "]";
	}
}
