/*
 * Model for a deleted letter; after the inherited parse, _id is copied from id.
 */
package com.talrotec.tikids.bean.forum;

import com.framework.model.AbstractModel;
import com.framework.protocal.PParse;

public class DeleteLetterBean extends AbstractModel{
	public String id;
	public String lastCreateDate;
	@Override
	public void parseData(PParse uu) {
		super.parseData(uu);
		_id = id;
	}
}
