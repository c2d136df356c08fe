/*
 * Models a new class notification that is sent to the server with file attachments and also stored
 * locally. packData writes the text fields into a PPack, followed by a comma-joined list of the
 * attachments' remote names. saveToDB assigns an id if there is none, stamps the creation time,
 * and sets each attachment's send state to 0. It then saves each attachment under this
 * notification's id and finally saves the notification itself. Attachments are held as a raw List
 * whose elements are cast to UploadRecordBean.
 */
package com.talrotec.tikids.bean.information;

import com.framework.protocal.PPack;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.bean.upload.AbstractUploadTaskBean;
import com.talrotec.tikids.utils.ScreenUtils;

import java.util.List;
import java.util.UUID;
import java.util.Vector;

//添加一个新通知
public class NotificationBean extends AbstractUploadTaskBean {
	
	public String title ;//题目
	public String content ;//内容
	public String classId ;//班级id
	public String informTypeId ;//通知的类型
	public String lCreateDate;//创建时间
	public String smsContext;// 短信内容
	
	private List uploadFiles;// 附件
	
	@Override
	public int getUploadFileSize() {
		// A null attachment list counts as zero files.
		return getUploadFiles() == null ? 0 : getUploadFiles().size();
	}
	public List getUploadFiles() {
		return uploadFiles;
	}
	@Override
	public List getUploadRecordBeans() {
		// Returns the same list as getUploadFiles, so the upload records and the attachments are
		// one list.
		return uploadFiles;
	}
	@Override
	public void packData(PPack pPack) {

		pPack.pushStr("title", title);
		pPack.pushStr("content", content);
		pPack.pushStr("classId", classId);
		pPack.pushStr("informTypeId", informTypeId);
		pPack.pushStr("smsContext", smsContext);
		//上传附件需要
		if(uploadFiles == null)
			uploadFiles = new Vector();
		StringBuffer fileName = new StringBuffer();
		int size = uploadFiles.size();
		for(int i = 0;i <size;i++){
			UploadRecordBean record = (UploadRecordBean)uploadFiles.get(i);
			fileName.append(record.qRemoteName);
			fileName.append(",");
		}
		// Drops the trailing comma, so remote names "a" and "b" give "a,b". With no attachments
		// the buffer stays empty and "fileName" is pushed as an empty string.
		fileName.setLength(fileName.length() > 0 ? fileName.length() - 1 : 0);
		pPack.pushStr("fileName", fileName.toString());
	}

	@Override
	public boolean saveToDB() {
		if(StringUtils.isBlank(_id))
			_id = UUID.randomUUID().toString();
				
		lCreateDate = ScreenUtils.getCurrentTime();
		
		int size = uploadFiles == null ? 0 : uploadFiles.size();

		for(int i = 0;i < size;i ++){
			UploadRecordBean record = (UploadRecordBean)uploadFiles.get(i);
			try{
				// An exception while setting the state is printed, and the record is still saved
				// below.
				record.setSendResultState(0);			
			}
			catch(Exception e){
				e.printStackTrace();
			}
			// Records are saved under _id, so the id must be assigned before this loop runs.
			record.saveToDB(_id);
		}
	
		return super.saveToDB(CacheManager.getInstance().getWritableDatabase());
	}
	public void setUploadFiles(List uploadFiles) {
		this.uploadFiles = uploadFiles;
	}

}
