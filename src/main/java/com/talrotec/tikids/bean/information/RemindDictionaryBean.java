/*
 * Dictionary row for reminder words. The constants are category keys stored as plain strings, and
 * lContent holds the entry's text.
 */
package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractDBModel;

//提醒词的字典表
public class RemindDictionaryBean extends AbstractDBModel {
	
	public final static String EXCEPTION = "exception";//异常
	public final static String OFFER = "offer";
	public final static String EAT = "eat";//饮食
	public final static String SLEEP = "sleep";//睡眠
	public final static String DRES = "dres";//穿衣
	public final static String GROW = "grow";//生长
	public final static String STUDY = "study";//学习
	
	/**
	 * Each numbered key is its base key with 1, 2 or 3 appended, e.g. "eat" and "eat1".
	 */
	public final static String EAT1 = "eat1";//饮食1
	public final static String EAT2 = "eat2";//饮食2
	public final static String EAT3 = "eat3";//饮食3
	public final static String SLEEP1 = "sleep1";//睡眠1
	public final static String SLEEP2 = "sleep2";//睡眠2
	public final static String SLEEP3 = "sleep3";//睡眠3
	public final static String STUDY1 = "study1";//学习1
	public final static String STUDY2 = "study2";//学习2
	public final static String STUDY3 = "study3"; //学习3
	public String lContent;//字典项数据
	
}
