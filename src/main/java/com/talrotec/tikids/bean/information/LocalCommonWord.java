/*
 * Local common phrase exposed through INetCommonOrLocalCommon, with a read-write selection flag.
 */
package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;

public class LocalCommonWord extends AbstractModel implements
		INetCommonOrLocalCommon {
	public String id;
	/** 内容或图片自定义文件名 */
	public String fdContent;
	/** 编号 */
	public String fdCode;
	/** 利用率 */
	public int liveness;
	/** 是否已被选择 */
	public int isSelect;
	/** 是否是本地数据 */
	public int isLocal;

	@Override
	public String getFdContent() {
		return fdContent;
			}

	@Override
	public String getFdCode() {
		return fdCode;
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Returns the constant 1, not the isLocal field, so every instance of this class reports
	 * itself as local.
	 */
	@Override
	public int isLocal() {
		return 1;
	}

	@Override
	public int getLiveness() {
		return liveness;
	}

	@Override
	public int getSelect() {
		return isSelect;
	}

	@Override
	public void setSelect(int isSelect) {
		this.isSelect = isSelect;
	}

}
