/*
 * Shared contract for follow and fan entries: id, mutable relation flag, follow status.
 */
package com.talrotec.tikids.bean.forum;

public interface IFollowOrFansBean extends IUserInfo{
	public String getUuId();
	
	public boolean hasRelation();
	
	public void setRelation(boolean hasRelation);
	
	public int IshaveFollow();
}
