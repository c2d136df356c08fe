/*
 * Plain model of a common phrase with LocalCommonWord's fields, without implementing
 * INetCommonOrLocalCommon.
 */
package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;

public class NewCommonWord extends AbstractModel {
	public String id;
	/** 内容或图片自定义文件名 */
	public String fdContent;
	/** 编号 */
	public String fdCode;
	/** 利用率 */
	public int liveness;
	/** 是否已被选择 */
	public int isSelect;
	/** 是否是本地数据 */
	public int isLocal;

}
