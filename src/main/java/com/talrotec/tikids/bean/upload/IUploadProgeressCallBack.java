/*
 * Callback that receives an upload's progress value and speed together.
 */
package com.talrotec.tikids.bean.upload;

public interface IUploadProgeressCallBack {
	public void updateProgeress(Long progress, double speed);

}
