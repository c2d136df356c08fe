/*
 * Common view of a user: id, avatar path, nickname and a type, where 0 marks a student and 1 a
 * teacher.
 */
package com.talrotec.tikids.bean.forum;

public interface IUserInfo {
	
	/**
	 * 学生
	 */
	public static final int TYPE_STUDENT = 0;
	
	
	/**
	 * 老师
	 */
	public static final int TYPE_TEACHER = 1;
	
	public String getUserId(); 
	
	public String getImagePath();
	
	public String getNickName();
	
	public int getType();
	
	public void setImagePath(String imagePath);
	
	public void setNickName(String nickName);
}
