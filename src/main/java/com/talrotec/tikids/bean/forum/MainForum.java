/*
 * Model for one forum post in the school or class circle, exposing the poster through IUserInfo.
 * Parsing keys the record by fdUuId and, for school posts, fills className with a resource string.
 * Publishing goes through packPublish, which sends the content, type, file data and class, and an
 * upload FileInfo can be attached separately.
 */
package com.talrotec.tikids.bean.forum;

import com.framework.model.AbstractModel;
import com.framework.protocal.PPack;
import com.framework.protocal.PParse;
import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.bean.ConstantUtils;

public class MainForum extends AbstractModel implements IUserInfo {

	/**
	 * 学校圈
	 */
	public static final int TYPE_SCHOOL = 0;
	/**
	 * 班级圈
	 */
	public static final int TYPE_CLASSES = 1;

	/**
	 * 主键
	 */
	public String fdUuId;

	/**
	 * 标题
	 */
	public String fdTitle;

	/**
	 * 内容
	 */
	public String fdContent;

	/**
	 * 接受者Id
	 */
	public String fdReceiverId;
	/**
	 * 是否置顶
	 */
	public int fdIsTop;

	/**
	 * 置顶用户ID
	 */
	public String fdTopUserId;

	/**
	 * 是否屏蔽
	 */
	public int fdIsShield;

	/**
	 * 屏蔽用户ID
	 */
	public String fdShieldUserId;

	/**
	 * 图片相对路径
	 */
	public String fdImagePath;

	/**
	 * 类型：0:学校圈,1：班级圈,其他
	 */
	public int fdType;

	/**
	 * 读取数量
	 */
	public int fdReadCount;

	/**
	 * 回复数
	 */
	public int fdReplyCount;

	/**
	 * 创建时间
	 */
	public String fdCreateDate;

	/**
	 * 发帖人的头像
	 */
	public String imagePath;

	/**
	 * 用户名
	 */
	public String nickname;

	/**
	 * 发帖人的类型
	 */
	public int type;

	/**
	 * 用户ID
	 */
	public String userId;

	/**
	 * 图片文件内容
	 */
	public String fileData;
	
	/**
	 * 图片文件名
	 */
	public String fileName;

	public String classId;

	public String className;
	/**
	 * 是否有关注
	 */
	public int ishaveFollow;
	
	/**
	 * Not parsed or packed here; it is set and read only through the accessors below.
	 */
	private FileInfo uploadFileInfo;

	@Override
	public String getImagePath() {
		return imagePath;
	}

	@Override
	public String getNickName() {
		return nickname;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public void setNickName(String nickName) {
		this.nickname = nickName;
	}

	@Override
	public void parseData(PParse uu) {
		super.parseData(uu);
		_id = fdUuId;
		// fdType 0 equals TYPE_SCHOOL. Only then is className replaced, by the string found under
		// the key R.string.allclass, so class posts keep their parsed className.
		if (fdType == 0) {
			className = ConstantUtils.getInstance().getResourcesString("R.string.allclass");
		}
	}

	@Override
	public String getUserId() {
		return userId;
	}
	
	/**
	 * The title key always carries an empty string, so fdTitle is never sent. Fields such as
	 * fdImagePath and fdReceiverId are not packed either.
	 */
	public void packPublish(PPack uu){
		uu.pushStr("fdTitle", "");
    	uu.pushStr("fdContent", fdContent);
    	uu.pushInt("fdType", fdType);
    	uu.pushStr("fileData", fileData);
    	uu.pushStr("fileName", fileName);
    	uu.pushStr("classId", classId);
	}
	
	@Override
	public void packData(PPack uu) {
	}

	public FileInfo getUploadFileInfo() {
		return uploadFileInfo;
	}

	public void setUploadFileInfo(FileInfo uploadFileInfo) {
		this.uploadFileInfo = uploadFileInfo;
	}
	
}
