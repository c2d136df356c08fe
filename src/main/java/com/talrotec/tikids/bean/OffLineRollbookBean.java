/*
 * A rollbook entry that also keeps the local operation time as text.
 */
package com.talrotec.tikids.bean;

public class OffLineRollbookBean extends RollbookBean {

	public String opTime;// 本地操作时间
}
