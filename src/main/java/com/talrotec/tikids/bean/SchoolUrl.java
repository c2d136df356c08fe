/*
 * Stores a school url with its uuid. AUTHORITY is a shared constant that can be read without an
 * instance.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

public class SchoolUrl extends AbstractModel {
	public static final String AUTHORITY = "com.talrotec.tikids.assistant.schoolprovider";
	public String uuid;
	public String url;
}
