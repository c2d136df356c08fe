/*
 * Records one user action for upload: a timestamp and sub-module name as text, plus an int
 * operation number.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

public class UploadActionStatisticBean extends AbstractModel {

	private static final long serialVersionUID = 1L;

	public String timeStamp;// 时间戳

	public String subModule;// 子模块

	public int ops; // 此模块的操作编号

}
