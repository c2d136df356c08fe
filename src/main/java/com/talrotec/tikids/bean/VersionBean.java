/*
 * Holds version check data for an app, with server and local versions and file sizes. parseData
 * copies the parsed id into _id after the inherited parsing.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;
import com.framework.protocal.PParse;

public class VersionBean extends AbstractModel {
	public int isSuccess;
	public int isNews;
	public String id;
	public String appName;
	public String appUrl;
	public String serverVersion;
	public String localVersion;
	public long serverFileSize;
	public long localFileSize;

	@Override
	public void parseData(PParse p) {
		super.parseData(p);
		_id = id;
	}

}
