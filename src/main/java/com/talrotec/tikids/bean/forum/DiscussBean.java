/*
 * Model for one reply under a discussion topic, exposing the poster through IUserInfo. Parsing
 * keys the record by fdUuId, while sending packs only the topic id, title and content.
 */
package com.talrotec.tikids.bean.forum;

import com.framework.model.AbstractModel;
import com.framework.protocal.PPack;
import com.framework.protocal.PParse;

/**
 * 讨论
 */
public class DiscussBean extends AbstractModel implements IUserInfo{
	/**
	 * 话题ID
	 */
	public String topicId;
	/**
	 * 评论ID
	 */
	public String fdUuId;
	
	  /**
	   * 标题
	   */
	  public String fdTitle;
	  
	  /**
	   * 发送内容
	   */
	  public String fdContent;
	  
	  /**
	   * 时间
	   */
	  public String fdCreateDate;
	  
	  /**
	   * 用户名
	   */
	  public String nickname;
	  
	  /**
	   * 跟帖人的头像
	   */
	  public String imagePath;
	  
	  /**
	   * 用户ID
	   */
	  public String userId;
	  
	  /**
	   * 跟帖人的类型
	   */
	  public int type;

	/**
	 * 是否关注
	 */
	public int ishaveFollow;
	  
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
	public String getUserId() {
		return userId;
	}
	
	/**
	 * Runs the inherited parse first, so _id gets fdUuId as left by that parse.
	 */
	@Override
	public void parseData(PParse uu) {
		super.parseData(uu);
		_id = fdUuId;
	}
	
	/**
	 * The topic id goes out under the key fdTopicId, not topicId; nickname, image, user and type
	 * fields are not sent.
	 */
	public void packSendData(PPack uu) {
		uu.pushStr("fdTopicId", topicId);
    	uu.pushStr("fdTitle", fdTitle);
    	uu.pushStr("fdContent", fdContent);
	}
}
