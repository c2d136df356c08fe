/*
 * Plain holder of a teacher's profile fields. Unlike most holders here, it does not extend
 * AbstractModel.
 */
package com.talrotec.tikids.bean;

public class Teacher {
	public String fdTeacherId;
	public String fdUserId;
	public String tempIsValidate;
	public String tempTiaoBanDate;
	public String classesId;
	public String fdName;
	public String fdTel;
	public String fdNationality;
	public String fdNation;
	public int fdSex;
	public String fdAddress;
	public String fdMemo;

}
