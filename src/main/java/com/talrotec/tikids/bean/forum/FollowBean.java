/*
 * Model for one followed user in the follow or fans lists, keyed by fdUuId. Unlike a fan entry,
 * its relation flag starts true and getUserId returns followId.
 */
package com.talrotec.tikids.bean.forum;

import com.framework.model.AbstractModel;
import com.framework.protocal.PParse;

public class FollowBean extends AbstractModel implements IFollowOrFansBean{
    private boolean	hasRelation	= true;
	// 主键
	public String fdUuId;
	
	public String followId;
	
	public String imagePath;
	
	public String nickname;
	
	public int type;
	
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
	public void parseData(PParse uu) {
		super.parseData(uu);
		_id = fdUuId;
	}

	/**
	 * Always -1, since this class keeps no follow-status field; callers of IshaveFollow get a
	 * constant rather than parsed data.
	 */
	@Override
	public int IshaveFollow() {
		return -1;
	}

	@Override
	public String getUserId() {
		return followId;
	}
}
