/*
 * Carries a user id and an update time. The tag table is created with each instance, so it starts
 * non-null.
 */
package com.talrotec.tikids.bean;

import java.util.Hashtable;

public class SyncUserInfo {
	public String userId;
	public long updateTime;
	public Hashtable tagKeys = new Hashtable();
}
