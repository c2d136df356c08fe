/*
 * Topic parsed as a MainForum, then its nickname is re-read from userName and its type is set to
 * teacher.
 */
package com.talrotec.tikids.bean.forum;

import com.framework.protocal.PParse;

public class MyTopicBean extends MainForum{

	@Override
	public void parseData(PParse uu) {
		super.parseData(uu);
		this.nickname = uu.popString("userName");
		type = IUserInfo.TYPE_TEACHER;
	}
}
