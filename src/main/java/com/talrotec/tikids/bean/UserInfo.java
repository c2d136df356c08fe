/*
 * Describes users by uuid list, nick names and head images. packData sends only uuids, under the
 * key uuid, plus headImageDate, which keeps its preset default unless changed.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;
import com.framework.protocal.PPack;

public class UserInfo extends AbstractModel {

	public String uuids;
	public String nickNames;
	public String headImages;
	public String headImageDate = "2001-12-12";

	@Override
	public void packData(PPack p) {
		p.pushStr("uuid", uuids);
		p.pushStr("headImageDate", headImageDate);
	}

}
