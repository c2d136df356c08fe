/*
 * Letter whose redeclared voice fields hide LetterBean's same-named ones.
 */
package com.talrotec.tikids.bean.forum;

public class OffLineLetterBean extends LetterBean{
	//语音路径::本地有语音时有
	public String voiceFilePath;      
	//语音时长::本地有语音时有  
	public String duration;
}
