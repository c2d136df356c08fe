/*
 * Describes one file to upload: its local name and path, a generated remote name and path,
 * progress, send states and the owning task. initFromFileInfo fills in the names, saveToDB stores
 * the row under a parent id, and the delete methods remove the row, in one case only after the
 * local file is gone. The checked setters throw an undeclared checked Exception through rethrow.
 */
package com.talrotec.tikids.bean.ftp.bean;

import com.framework.model.AbstractDBModel;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.framework.utils.Util;
import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.bean.ftp.IUploadRecordBean;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;

import java.io.File;
import java.util.UUID;

/**
 * 上传文件列表的bean，该类已实现入库保存和删除操作
 */
public class UploadRecordBean extends AbstractDBModel implements
		IUploadRecordBean {
	/** 本地路径 */
	public String qLocalPath;
	/** 远程名称 */
	public String qRemoteName;
	/** 远程路径 */
	public String qRemotePath;
	/** 本地文件名 */
	public String qLocalName;
	/** 远程无后缀名 */
	public String qRemoteOnlyName;
	/** 父Id */
	public String qParentId;
	/** 进度 */
	public long qProgeress;

	// 发送状态
	public int sendState;

	// 上传返回状态
	public int sendResultState;
	/** 是否缩略图 */
	public int isThumbnail;

	/** 文件类型 */
	public int qType;

	/** 文件总大小 */
	public int qTotalSize;
	/** 上传速率 */
	public double qSpeed;
	
	/**
	 * The owning upload task; MomentsBean.packData sets this on each of its files.
	 */
	public IUploadTaskBean parentBean;
	public UploadRecordBean() {
	}

	public int getSendResultState() {
		return sendResultState;
	}

	/**
	 * Returns itself, so a standalone record can be used wherever an IUploadRecordBean is
	 * expected.
	 */
	@Override
	public UploadRecordBean getUploadRecordBean() {
		return this;
	}

	public String getqLocalPath() {
		return qLocalPath;
	}

	public long getqProgeress() {
		return qProgeress;
	}

	/**
	 * 根据fileInfo初始化数据
	 * 
	 * @param fileInfo
	 *            本地文件信息
	 * @param remoteLostPath
	 *            远程文件第一部分路径
	 * @param remoteParentPath
	 *            远程文件最后一部分路径
	 */
	public void initFromFileInfo(FileInfo fileInfo, String remoteLostPath,
			String remoteParentPath) {
		if (fileInfo != null) {
			qLocalName = fileInfo.name();
			qLocalPath = fileInfo.path();
			// The remote base name is Util.encryptPassword applied to a fresh random UUID,
			// uppercased, so each call gives a new name. A null fileInfo leaves every field
			// unchanged.
			qRemoteOnlyName = Util.encryptPassword(
					UUID.randomUUID().toString()).toUpperCase();
			qRemoteName = qRemoteOnlyName + "." + fileInfo.getFileExtension();

			// No separator is added between the two path parts: with remoteLostPath "/ftp",
			// remoteParentPath "/img" and remote name "AB.jpg", the result is "/ftp/img/AB.jpg".
			qRemotePath = remoteLostPath + remoteParentPath + "/" + qRemoteName;
		}
	}

	/**
	 * 根据fileInfo初始化数据
	 * 
	 * @param fileInfo
	 *            本地文件信息
	 * @param uuid
	 *            用于加密的uuid
	 * @param remoteLostPath
	 *            远程文件第一部分路径
	 * @param remoteParentPath
	 *            远程文件最后一部分路径
	 */
	public void initFromFileInfo(FileInfo fileInfo, String uuid,
			String remoteLostPath, String remoteParentPath) {
		if (fileInfo != null) {
			qLocalName = fileInfo.name();
			qLocalPath = fileInfo.path();
			// The caller supplies the UUID string instead of a random one; everything else matches
			// the other overload.
			qRemoteOnlyName = Util.encryptPassword(uuid).toUpperCase();
			qRemoteName = qRemoteOnlyName + "." + fileInfo.getFileExtension();

			qRemotePath = remoteLostPath + remoteParentPath + "/" + qRemoteName;
		}
	}

	public boolean saveToDB(String parentId) {
		qParentId = parentId;
		// A random UUID key is assigned only when none is set, so saving again keeps the same key.
		if (StringUtils.isBlank(_id)) {
			_id = UUID.randomUUID().toString();
		}
		return super.saveToDB(CacheManager.getInstance().getWritableDatabase());
	}

	/**
	 * 从数据库删除主表数据，但不保证关联的数据删除
	 * 
	 * @return true 成功 false 失败
	 */
	public boolean deleteById() {
		// Reports the result of the delete.
		return super.deleteById(CacheManager.getInstance().getWritableDatabase(), _id);
	}

	/**
	 * 删除记录和文件数据
	 * 
	 * @return
	 */
	public boolean deleteRecordAndFileById() {
		File file = new File(qLocalPath);
		boolean isSuc = false;
		// The row is deleted only after the local file was deleted. A missing file or a failed
		// file delete returns false and leaves the row.
		if (file.exists()) {
			isSuc = file.delete();
		}
		if (isSuc) {
			return deleteById();
		} else {
			return false;
		}
	}

	public void setSendResultState(int sendResultState) {
		try {
			// Only 0, 1 and 2 are accepted; any other value throws before the field changes.
			switch (sendResultState) {
			case 0:
			case 1:
			case 2:
				this.sendResultState = sendResultState;
				break;
			default:
				throw new Exception("上传返回状态值非法");
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	public void setqProgeress(long qProgeress) {
		try {
			// Accepts 0 to 100 inclusive: 100 is stored, while 101 or -1 throws and keeps the old
			// value.
			if (0 > qProgeress || 100 < qProgeress)
				throw new Exception("进度值不能小于0或大于100");
			this.qProgeress = qProgeress;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/** 不经声明地抛出受检异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the inferred type lets a checked exception leave without a throws clause.
		// Callers write "throw rethrow(e)" so the compiler sees that branch end.
		throw (T) thrown;
	}
}
