/*
 * Upload task for a self-posted moment: text fields, student ids, shooting details and the files
 * to upload. uploadFiles is the list this task reports, packs and saves, and uploadRealFiles is a
 * separate list returned by getRealUploadRecordBeans. packData sends the fields plus comma-joined
 * remote names of thumbnails and videos, and saveToDB stores each file under this task's key
 * before storing the task.
 */
package com.talrotec.tikids.bean.information;

import com.framework.protocal.PPack;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.bean.upload.AbstractUploadTaskBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 自发消息的上传任务Bean
 */
public class MomentsBean extends AbstractUploadTaskBean {
	/** 待审核 */
	public static final int CHECKEDFLAG_UNAUDITED = 0;
	/** 审核通过 */
	public static final int CHECKEDFLAG_PUBLISH = 1;
	/** 屏蔽 */
	public static final int CHECKEDFLAG_SHIELD = 2;
	/** 审核通过(非老师用默认值) */
	public static final int CHECKEDFLAG_PUBLISH_0 = 3;

	public String sendUserId;
	public String classId;
	/** 自发消息类型 */
	public int type;
	/** 数量 */
	public int count;
	/** 大小 */
	public int size;

	public int isSelected;
	/** 自发消息名称 */
	public String name;
	/** 自发消息内容 */
	public String content;
	/** 学生ID */
	public String studentIds;
	/** 文件/音频/视频拍摄时间 */
	public String shootTime;
	/** 图片拍摄场所 */
	public String shootPlace;

	/** 自发消息文件（文件名,根据状态不同值不同） */
	private List uploadFiles;
	/** 自发消息文件（文件路径） */
	public List<UploadRecordBean> uploadRealFiles = new ArrayList<UploadRecordBean>();

	public String studentsName;
	public String className;
	/** 文件类型 */
	public int fileType;

	public int studentCount;
	public String upload_history_studentNames;
	/** 上传ID */
	public String uploadId;
	/** 显示点赞的学生 */
	public String moments_upload_studentNames;
	/** 上传视频时返回的视频ID */
	public String videoId;
	/** 自发消息详情时 音频的MP3文件地址 */
	public String voiceFilePath;
	/** 服务器ID */
	public String serverId;

	/** 审核状态（0：待审核，1：审核通过，2：屏蔽） */
	public int checkedFlag;

	/** 当前操作标识 */
	public int actionType;

	/**
	 * Returns uploadRealFiles, not the list used by packing, saving or getUploadFileSize.
	 */
	public List getRealUploadRecordBeans() {
		return uploadRealFiles;
	}

	@Override
	public int getUploadFileSize() {
		// Counts uploadFiles, giving 0 when it is null.
		return getUploadRecordBeans() == null ? 0 : getUploadRecordBeans()
				.size();
	}

	public List getUploadFiles() {
		return uploadFiles;
	}

	@Override
	public List getUploadRecordBeans() {
		return uploadFiles;
	}

	public String getVideoId() {
		return videoId;
	}

	@Override
	public void packData(PPack pPack) {
		pPack.pushStr("uuid", _id);
		pPack.pushStr("classId", classId);
		pPack.pushInt("type", type);
		pPack.pushInt("count", count);
		pPack.pushInt("size", size);
		pPack.pushStr("name", name);
		pPack.pushStr("content", content);
		pPack.pushStr("studentIds", studentIds);
		pPack.pushStr("shootTime", shootTime);
		pPack.pushStr("shootPlace", shootPlace);
		pPack.pushStr("videoId", videoId);

		// A null list is replaced by an empty one, so later calls see a non-null list.
		if (uploadFiles == null) {
			uploadFiles = new ArrayList<UploadRecordBean>();
		}
		StringBuffer buffer1 = new StringBuffer();
		StringBuffer buffer2 = new StringBuffer();

		UploadRecordBean uploadRecordBean;
		// This local size hides the field from here on; the field was already sent above.
		int size = uploadFiles.size();
		for (int i = 0; i < size; i++) {
			// Every element must be an UploadRecordBean, or the cast throws ClassCastException.
			uploadRecordBean = (UploadRecordBean) uploadFiles.get(i);
			uploadRecordBean.parentBean = this;

			// Only files with qType 6 and isThumbnail 1 go into imageName, and only qType 4 goes
			// into videoName; other files are not named.
			if (uploadRecordBean.qType == 6
					&& uploadRecordBean.isThumbnail==1) {
				buffer1.append(uploadRecordBean.qRemoteName);
				buffer1.append(",");
			} else if (uploadRecordBean.qType== 4) {
				buffer2.append(uploadRecordBean.qRemoteName);
				buffer2.append(",");
			}
		}
		// Removes the trailing comma: "A.jpg,B.jpg," becomes "A.jpg,B.jpg", and an empty buffer
		// stays empty.
		buffer1.setLength(buffer1.length() > 0 ? buffer1.length() - 1 : 0);
		buffer2.setLength(buffer2.length() > 0 ? buffer2.length() - 1 : 0);
		pPack.pushStr("imageName", buffer1.toString());
		pPack.pushStr("videoName", buffer2.toString());

	}

	@Override
	public boolean saveToDB() {
		// The key must exist before the loop, because each file is saved with it as its parent id.
		if (StringUtils.isBlank(_id)) {
			_id = UUID.randomUUID().toString();
		}
		UploadRecordBean uploadRecordBean;
		int size = uploadFiles == null ? 0 : uploadFiles.size();
		for (int i = 0; i < size; i++) {
			uploadRecordBean = (UploadRecordBean) uploadFiles.get(i);
			try {
				// 0 is always accepted, so every file is saved with its result state reset to 0.
				uploadRecordBean.setSendResultState(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			uploadRecordBean.saveToDB(_id);
		}

		return super.saveToDB(CacheManager.getInstance().getWritableDatabase());
	}

	public void setUploadFiles(List uploadFiles) {
		this.uploadFiles = uploadFiles;
	}

	/**
	 * 设置视频ID
	 * 
	 * @param videoId
	 */
	public void setVideoId(String videoId) {
		try {
			// A null or empty id throws an undeclared checked Exception and keeps the old value.
			if (videoId == null || videoId.isEmpty()) {
				throw new Exception("视频ID非法");
			}
			this.videoId = videoId;
		} catch (Throwable e) {
			throw rethrow(e);
		}

	}

	@Override
	public String toString() {
		return "MomentsBean [sendUserId=" + sendUserId + ", classId=" + classId
				+ ", type=" + type + ", count=" + count + ", size=" + size
				+ ", isSelected=" + isSelected + ", name=" + name
				+ ", content=" + content + ", studentIds=" + studentIds
				+ ", shootTime=" + shootTime + ", shootPlace=" + shootPlace
				+ ", uploadFiles=" + uploadFiles + ", uploadRealFiles="
				+ uploadRealFiles + ", studentsName=" + studentsName
				+ ", className=" + className + ", fileType=" + fileType
				+ ", studentCount=" + studentCount
				+ ", upload_history_studentNames="
				+ upload_history_studentNames
				+ ", moments_upload_studentNames="
				+ moments_upload_studentNames + ", videoId=" + videoId
				+ ", voiceFilePath=" + voiceFilePath + ", serverId="
				+ serverId + ", checkedFlag=" + checkedFlag + "]";
	}

	/** 不经声明地抛出受检异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
