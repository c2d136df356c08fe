/*
 * Model for one conversation in the letter list, holding the other user, the last letter's text
 * and time, a read flag, a send state and a linked student. queryBySql rebuilds such entries from
 * SQLite rows, and getStudentShowName builds a display name from the student cache plus chenghu.
 */
package com.talrotec.tikids.bean.forum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.framework.model.AbstractDBModel;
import com.framework.model.AbstractModel;
import com.framework.protocal.PParse;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.Student;

import java.util.ArrayList;

public class LetterGroupBean extends AbstractModel  implements IUserInfo{
	
	public static final int STATE_SUCSSES  = 0;
	
	public static final int STATE_SENDING = 1;
	
	public static final int STATE_ERROR = 2;
	
	public String fdUuId;
	
	public String localId;
	
	public String userId;
	
	public String imagePath;
	
	public String nickname;
	
	public int type;
	
	public String lastLetterContent;
	
	public String lastLetterTime;
	
	/**
	 * 是否阅读
	 */
	public int isRead;

    public String classId;
    
    public String studentId;
    
    public String studentImagePath;
    
    public String studentName;
    
	 public  String chenghu; 
	 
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
		return userId;
	}
	
	@Override
	public void parseData(PParse uu) {
		super.parseData(uu);
		_id = fdUuId;
	}
	
	/**
	 * Walks the rows the same way as LetterBean.queryBySql. A null db gives an empty list. Each
	 * row becomes a reflected instance of the runtime class filled by fillData. An exception ends
	 * the loop. The cursor is closed before returning.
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
			new StringBuffer("queryAll whereClause:").append(sql).append(",count=").append(c.getCount());
			c.close();
		}
		return al;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	
	/**
	 * Looks the student up by userId, not studentId. Example: fdName "Lily" with chenghu null
	 * gives "Lily"; if no student is found the result is "".
	 */
	public String getStudentShowName(){
		Student stu = ConstantUtils.getInstance().getStudentIdByUuid(userId);
		if(stu==null) return "";
		return (stu.fdName==null?"":stu.fdName)+(chenghu==null?"":chenghu);
	}

}
