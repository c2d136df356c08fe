/*
 * Model for one fan entry in the follow or fans lists. hasRelation starts false and changes only
 * through setRelation; the follow status comes from the parsed ishaveFollow field, and the user id
 * given to IUserInfo callers is fansId rather than fdUuId.
 */
package com.talrotec.tikids.bean.forum;

import com.framework.model.AbstractModel;
import com.framework.protocal.PParse;

public class FansBean extends AbstractModel implements IFollowOrFansBean{
	
	private boolean hasRelation;
	
	public String fdUuId;
	
	public String fansId;
	
	public String imagePath;
	
	public String nickname;
	
	public int type;
	
	public int ishaveFollow;
	
	@Override
	public String getUuId() {
		return fdUuId;
	}

	@Override
	public boolean hasRelation() {
		return hasRelation;
	}

	@Override
	public void setRelation(boolean hasRelation) {
		this.hasRelation = hasRelation;
	}

	@Override
	public String getImagePath() {
		return imagePath;
	}

	@Override
	public String getNickName() {
		return nickname;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public void setNickName(String nickName) {
		this.nickname = nickName;
	}

	@Override
	public int IshaveFollow() {
		return ishaveFollow;
	}

	@Override
	public String getUserId() {
		return fansId;
	}
	
	/**
	 * _id is copied from fdUuId after the inherited parse.
	 */
	@Override
	public void parseData(PParse uu) {
		super.parseData(uu);
		_id = fdUuId;
	}
}
