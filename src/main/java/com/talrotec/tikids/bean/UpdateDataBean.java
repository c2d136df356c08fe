/*
 * Holds an update check result: a status code with its text and download url, exposed through
 * getters, setters and toString.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

public class UpdateDataBean extends AbstractModel {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts at -1, so an instance that was never given a status reports -1.
	 */
	public int updateStatus = -1;
	public String updateText, updateUrl;

	public int getUpdateStatus() {
		return updateStatus;
	}

	public String getUpdateText() {
		return updateText;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateStatus(int updateStatus) {
		this.updateStatus = updateStatus;
	}

	public void setUpdateText(String updateText) {
		this.updateText = updateText;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	@Override
	public String toString() {
		return "UpdateDataBean [updateStatus=" + updateStatus + ", updateUrl="
				+ updateUrl + ", updateText=" + updateText + "]";
	}

}
