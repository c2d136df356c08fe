/*
 * Declares a single no-argument callback method and carries no data.
 */
package com.talrotec.tikids.bean.upload;

public interface IUploadFileCallBack {
	public void callback();
}
