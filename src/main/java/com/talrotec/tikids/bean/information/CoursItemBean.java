/*
 * Represents one timetable entry as a time and a remark.
 */
package com.talrotec.tikids.bean.information;

import com.framework.utils.StringUtils;

import java.io.Serializable;

/**
 * 课件列表项Bean
 */
public class CoursItemBean implements Serializable {
	/** 时间与备注的分隔符 */
	public static final String THREE_SPLIT_TAG = "@";
	/** 课件索引下标 */
	public int lIndex;
	/** 时间 */
	public String lTime = "";
	/** 备注 */
	public String lRemark = "";

	/**
	 * 特定数据包装
	 */
	public String packString() {
		StringBuilder builder = new StringBuilder();
		// Returns "time@remark" when either part is non-blank, otherwise an empty string. For
		// example, lTime "8:00" with an empty remark gives "8:00@".
		if (StringUtils.isNotBlank(lTime) || StringUtils.isNotBlank(lRemark)) {
			builder.append(lTime);
			builder.append(THREE_SPLIT_TAG);
			builder.append(lRemark);
		}
		return builder.toString();
	}
}
