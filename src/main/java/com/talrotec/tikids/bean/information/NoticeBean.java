/*
 * Notice parsed from the server. Its identity is its fdUuId, which becomes the model key after
 * parsing and decides equality.
 */
package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;
import com.framework.protocal.PParse;

/**
 * 通知Bean
 */
public class NoticeBean extends AbstractModel {
	/** 类型 */
	public int type;
	/** uuid */
	public String fdUuId;
	/** 标题 */
	public String title;
	/** 图片路径 */
	public String commonPath;
	/** 图片本地路径 */
	public String imagePath;
	/** 内容 */
	public String content;
	/** 班级名称 */
	public String className;
	/** 班级Id */
	public String classId;
	/** 通知类型名称 */
	public String informTypeName;
	/** 创建时间 */
	public String createDate;
	/** “增删” 更新状态 0：新增 1 修改 2 删除 */
	public int operateCRUD;
	/** 文件路径 */
	public String affixPathName;
	/** 文件名 */
	public String affixFileName;
	/** 文件类型 */
	public String affixFileType;
	/** 文件大小 */
	public String affixLength;
	/** 已读了 */
	public int isRead;

	@Override
	public boolean equals(Object o) {
		boolean flag = false;
		if (o != null) {
			// Two notices with the same fdUuId are equal even if their other fields differ.
			// Subclass instances also compare by fdUuId.
			if (o instanceof NoticeBean) {
				flag = this.fdUuId.equals(((NoticeBean) o).fdUuId);
			}
		}
		return flag;
	}

	@Override
	public int hashCode() {
		// Returns the same value for every instance, which stays consistent with equals by fdUuId;
		// in hash collections all notices share one bucket.
		final int prime = 31;
		return prime;
	}

	@Override
	public void parseData(PParse pParse) {
		super.parseData(pParse);
		// The server uuid becomes the model key.
		_id = fdUuId;
	}

	@Override
	public String toString() {
		return "NoticeBean [fdUuId=" + fdUuId + ", title=" + title
				+ ", commonPath=" + commonPath + ", imagePath=" + imagePath
				+ ", content=" + content + ", className=" + className
				+ ", classId=" + classId + ", informTypeName=" + informTypeName
				+ ", createDate=" + createDate + ", operateCRUD=" + operateCRUD
				+ ", affixPathName=" + affixPathName + ", affixFileName="
				+ affixFileName + ", affixFileType=" + affixFileType
				+ ", affixLength=" + affixLength + ", type=" + type
				+ ", isRead=" + isRead + "]";
	}

}
