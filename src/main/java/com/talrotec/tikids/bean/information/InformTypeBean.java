/*
 * Notice type parsed from the server, shown by its name.
 */
package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;
import com.framework.protocal.PParse;

public class InformTypeBean extends AbstractModel {
	/** 通知类型id */
	public String id;
	/** 通知类型名称 */
	public String informTypeName;

	@Override
	public void parseData(PParse pParse) {
		super.parseData(pParse);
		// The parsed server id becomes the model key.
		_id = id;
	}

	@Override
	public String toString() {
		// String conversion gives the type name.
		return informTypeName;
	}

}
