/*
 * Holds a teacher message parsed from protocol data.
 */
package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;
import com.framework.protocal.PParse;

import java.util.UUID;

/**
 * 常用教管理师留言Bean
 */
public class CommonTeacherMsgBean extends AbstractModel {
	public String id;
	
	public String schoolId;
	
	public String context;
	

	@Override
	public void parseData(PParse pParse) {
		super.parseData(pParse);
		// Every parse replaces the local key with a new random UUID.
		_id = UUID.randomUUID().toString();
	}

}
