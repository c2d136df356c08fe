/*
 * Shared view of a common phrase, including its selection flag.
 */
package com.talrotec.tikids.bean.information;

public interface INetCommonOrLocalCommon {

	String getFdContent();

	String getFdCode();

	String getId();

	int isLocal();

	int getLiveness();

	int getSelect();

	void setSelect(int select);

}
