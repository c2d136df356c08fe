/*
 * Model for one private letter, used both for server data and for rows read back from SQLite. A
 * letter created locally gets one id for _id, localId and fdUuId through setLocalUuid, while a
 * parsed one takes _id from fdUuId. packSendData sends only the receivers, content and anonymity
 * flag, and queryBySql rebuilds letters from a raw query.
 */
package com.talrotec.tikids.bean.forum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.framework.model.AbstractDBModel;
import com.framework.model.AbstractModel;
import com.framework.protocal.PPack;
import com.framework.protocal.PParse;
import com.framework.utils.KBMCLog;

import java.util.ArrayList;

public  class LetterBean extends AbstractModel implements IUserInfo{
	
	public String fdUuId;

    public String groupId;

	public int letterType;
	
	public String senderId;
	
	public String imagePath;
	
	public String nickname;

	public int type;
      
	public String content;
	
	/**
	 * Defaults to 1, so packSendData sends isAnonymity 1 unless the caller changes it.
	 */
	public int isAnonymity = 1;
	// 创建时间 
	
	public String createDate;
//	语音路径::本地有语音时有
	public String voiceFilePath;      
//	语音时长::本地有语音时有  
	public String duration;

	  public String receiverId;

	  public String receiverId2;
	 
	  public String localId;
	  // 0发送成功 1发送中 2发送失败
	  public int state;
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
		return senderId;
	}
	
	@Override
	public void parseData(PParse uu) {
		super.parseData(uu);
		_id = fdUuId;
	}
	
	public void packSendData(PPack uu) {
    	uu.pushStr("receiverId", receiverId);
    	uu.pushStr("receiverId2", receiverId2);
    	uu.pushStr("content", content);
    	uu.pushInt("isAnonymity", isAnonymity);
	}
	
	/**
	 * Example: setLocalUuid("x") leaves _id, localId and fdUuId all equal to "x", so the letter
	 * can be matched by any of them.
	 */
	public void setLocalUuid(String uu){
		_id = uu;
		localId = _id;
		fdUuId = _id;
	}
	
	/**
	 * Returns an empty list when db is null. Otherwise each cursor row becomes a new instance of
	 * the runtime class, made by reflection and filled by fillData, so a subclass gets its own
	 * type back. An exception stops the loop, keeping the rows added so far. This method logs the
	 * row count and then closes the cursor it opened.
	 */
	public ArrayList queryBySql(SQLiteDatabase db,String sql){
		ArrayList al = new ArrayList();
		if(db!=null){
			Cursor c = db.rawQuery(sql,null);
			try{
				if(c.getCount()>0){
					for(int i=0;i<c.getCount();i++){
						c.moveToPosition(i);
						AbstractDBModel data = (AbstractDBModel) Class.forName(getClass().getName()).newInstance();
						data.fillData(c);
						al.add(data);		
					}
				}
			}catch(Exception e){
				
			}
			KBMCLog.i(AbstractDBModel.class.getSimpleName(), new StringBuffer("queryAll whereClause:").append(sql).append(",count=").append(c.getCount()).toString());
			c.close();
		}
		return al;
	}
	@Override
	public String toString() {
		return "LetterBean [fdUuId=" + fdUuId + ", groupId=" + groupId
				+ ", letterType=" + letterType + ", senderId=" + senderId
				+ ", imagePath=" + imagePath + ", nickname=" + nickname
				+ ", type=" + type + ", content=" + content + ", isAnonymity="
				+ isAnonymity + ", createDate=" + createDate
				+ ", voiceFilePath=" + voiceFilePath + ", duration=" + duration
				+ ", receiverId=" + receiverId + ", receiverId2=" + receiverId2
				+ ", localId=" + localId + ", state=" + state + "]";
	}
	
}
