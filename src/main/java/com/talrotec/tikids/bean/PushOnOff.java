/*
 * Extends the rollbook entry with a local operation time string, like the offline entry.
 */
package com.talrotec.tikids.bean;

public class PushOnOff extends RollbookBean {

	public String opTime;// 本地操作时间

}
