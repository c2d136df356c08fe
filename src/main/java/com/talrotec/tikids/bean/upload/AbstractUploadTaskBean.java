/*
 * Shared upload-task behaviour: it keeps a task's queue state, progress and result in fields
 * mirrored to the task's table, and reports cancel and completion to an optional
 * UploadJobListener. pause, resume, start and cancel set sendStatus and write only that column.
 * The delete methods remove the task row and its UploadRecordBean rows, or, once the result is 2,
 * keep the row and save a deletion scope instead. incrementProgeress adds up per-file progress of
 * 0 to 100 and marks the task finished when the total reaches 100 times the file count.
 */
package com.talrotec.tikids.bean.upload;

import com.framework.model.AbstractModel;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.bean.information.MomentsBean;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @功能描述：UploadTaskBean抽象类（所有UploadTaskBean的父类）
 */
public abstract class AbstractUploadTaskBean extends AbstractModel implements
		IUploadTaskBean {
	/**
	 * start and resume write 0, pause writes 1, cancel writes 2. On completion incrementProgeress
	 * writes 3 to the column but leaves this field as it is.
	 */
	public int sendStatus = 0; // 0 排队；1 暂停；2 取消
	public double qSpeed; // 上传进度的速率
	/**
	 * A sum of per-file percentages, so it can reach 100 × file count; getProgeress divides it
	 * back to an average.
	 */
	public long progeress; // 进度
	private UploadJobListener uploadJobListener;
	public int deleteScope = 2; // 1：从列表删除并删除文件；2：从列表删除
	public int isSended;// 是否发送成功，0:未发送；1：已发送
	/**
	 * Progress of the files already finished, 100 per file; the current file's value is added on
	 * top of it.
	 */
	public long tmpProgeress;// 临时缓存的数据
	/**
	 * incrementProgeress sets 1 on completion. A value of 2 makes the delete methods keep the row
	 * and makes incrementProgeress end the task.
	 */
	public int sendResultStatus = 0; // 上传结果

	public UploadJobListener getUploadJobListener() {
		return uploadJobListener;
	}

	public void setUploadJobListener(UploadJobListener uploadJobListener) {
		this.uploadJobListener = uploadJobListener;
	}

	@Override
	public boolean cancel() {
		sendStatus = 2;
		return updateSendStatusToDB();
	}

	@Override
	public void cancelFinished() {
		if (getDeleteScope() == 1) {
			// 从列表删除并删除文件
			deleteRecordAndFileById();
		} else {
			deleteById();
		}
	}

	/**
	 * @功能描述 删除数据库记录，但不删除文件
	 */
	@Override
	public boolean deleteById() {
		boolean isSuccess = true;
		// When the result is 2, the row is kept and only marked with scope 2 and status 2.
		// Otherwise the task row and each record row are deleted.
		if (this.getSendResultStatus() == 2) {
			this.setDeleteScope(2);
			this.sendStatus = 2;
			this.saveToDB(CacheManager.getInstance().getWritableDatabase());
		} else {
			deleteById(CacheManager.getInstance().getWritableDatabase(),
					this._id);
			int count = getUploadFileSize();
			List list = getUploadRecordBeans();
			// Stops at the first record whose delete fails; the records after it stay in place and
			// the method returns false.
			for (int i = 0; i < count && isSuccess; i++) {
				isSuccess = ((UploadRecordBean) list.get(i)).deleteById();
			}
		}
		// The listener is told of the cancel whether or not the deletes succeeded.
		if (uploadJobListener != null) {
			uploadJobListener.uploadCanceled(this);
		}
		return isSuccess;
	}

	/**
	 * @功能描述 删除数据库记录并且删除记录对应的文件
	 */
	@Override
	public boolean deleteRecordAndFileById() {
		boolean isSuccess = true;
		if (this.getSendResultStatus() != 2) {
			deleteById(CacheManager.getInstance().getWritableDatabase(),
					this._id);
			int count = getUploadFileSize();
			List list = getUploadRecordBeans();
			// Records are keyed by local path so that a file shared by several records is deleted
			// once. For a duplicate path the earlier record loses only its row, and the last one
			// deletes both row and file.
			Map deleteUploadRecordBeans = new HashMap();
			for (int i = 0; i < count; i++) {
				UploadRecordBean temp = (UploadRecordBean) list.get(i);
				Object previous = deleteUploadRecordBeans.put(temp.qLocalPath, temp);
				if (previous != null) {
					((UploadRecordBean) previous).deleteById();
				}
			}
			Collection recordBeans = deleteUploadRecordBeans.values();
			if (recordBeans != null) {
				Iterator iter = recordBeans.iterator();
				while (iter.hasNext()) {
					UploadRecordBean uploadRecordBean = (UploadRecordBean) iter
							.next();
					// Each result overwrites the one before it, so the return value reflects only
					// the last record.
					isSuccess = uploadRecordBean.deleteRecordAndFileById();
				}
			}
		} else {
			// A finished task keeps its row and records scope 1 instead of being deleted.
			this.setDeleteScope(1);
			this.setSendResultStatus(2);
			this.saveToDB(CacheManager.getInstance().getWritableDatabase());
		}
		if (uploadJobListener != null) {
			uploadJobListener.uploadCanceled(this);
		}
		return isSuccess;
	}

	/**
	 * @功能描述 上传是否成功
	 */
	@Override
	public boolean isSendSucced() {
		return isSended == 1;
	}

	@Override
	public boolean pause() {
		sendStatus = 1;
		return updateSendStatusToDB();
	}

	@Override
	public boolean resume() {
		sendStatus = 0;
		return updateSendStatusToDB();
	}

	/**
	 * Returns false if execSQL throws; the in-memory sendStatus has already been changed by then.
	 */
	private boolean updateSendStatusToDB() {
		boolean result = true;
		String sql = "update " + getTableName()
				+ " set sendStatus = ? where _id = ?";
		String[] condition = { sendStatus + "", _id };
		try {
			CacheManager.getInstance().getWritableDatabase()
					.execSQL(sql, condition);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	public boolean start() {
		sendStatus = 0;
		return updateSendStatusToDB();
	}

	@Override
	public void setSendResultStatus(int sendResultStatus) {
		this.sendResultStatus = sendResultStatus;
	}

	@Override
	public int getSendResultStatus() {
		return this.sendResultStatus;
	}

	/**
	 * @功能描述 累计上传进度，全部文件上传完成后更新上传结果并通知监听者
	 */
	@Override
	public synchronized void incrementProgeress(long value) {
		MomentsBean momentsBean = null;
		if (this instanceof MomentsBean) {
			momentsBean = (MomentsBean) this;
		}
		// Moment beans with fileType 4 report an overall value that replaces progeress. Others add
		// the current file's value to tmpProgeress: with two files, the first done (100) and the
		// second at 40, progeress is 140 and getProgeress is 70.
		if (momentsBean != null && momentsBean.fileType == 4) {
			progeress = value;
		} else {
			progeress = tmpProgeress + value;
		}

		// A result already set to 2 is saved and reported. Dropping the listener afterwards keeps
		// later calls from reporting it again.
		if (getSendResultStatus() == 2) {
			String sql = "update " + getTableName()
					+ " set sendResultStatus = ? where _id = ?";
			String[] condition = { "2", _id };
			CacheManager.getInstance().getWritableDatabase()
					.execSQL(sql, condition);
			this.sendResultStatus = 2;
			if (uploadJobListener != null) {
				uploadJobListener.uploadEnded(this);
				// 通知后丢弃监听，防止重复发送通知
				uploadJobListener = null;
			}
		} else if (value >= 100) {
			// Moment beans with type 4 are treated as a single unit: one value of 100 or more
			// completes the task whatever the file count.
			if (momentsBean != null && momentsBean.type == 4) {
				tmpProgeress = 100;
				if (tmpProgeress <= 100) {
					String sql = "update "
							+ getTableName()
							+ " set tmpProgeress = ?,progeress= ?  where _id = ?";
					String[] condition = { tmpProgeress + "",
							tmpProgeress + "", _id };
					CacheManager.getInstance().getWritableDatabase()
							.execSQL(sql, condition);
				}
				if (tmpProgeress == 100) {
					String sql = "update "
							+ getTableName()
							+ " set sendResultStatus = ?,sendStatus =? where _id = ?";
					this.sendResultStatus = 1;
					String[] condition = { "1", "3", _id };
					CacheManager.getInstance().getWritableDatabase()
							.execSQL(sql, condition);
					this.progeress = tmpProgeress;
					if (uploadJobListener != null) {
						uploadJobListener.uploadEnded(this);
					}
				}
			} else {
				// Each call with a value of 100 or more counts one finished file. With 3 files,
				// 100 and 200 are written as progress, and 300 matches 100 × 3, so the result is
				// set to 1 and the status to 3.
				tmpProgeress += 100;
				if (tmpProgeress < 100 * getUploadFileSize()) {
					String sql = "update "
							+ getTableName()
							+ " set tmpProgeress = ?,progeress= ?  where _id = ?";
					String[] condition = { tmpProgeress + "",
							tmpProgeress + "", _id };
					CacheManager.getInstance().getWritableDatabase()
							.execSQL(sql, condition);
				}
				if (tmpProgeress == 100 * getUploadFileSize()) {
					String sql = "update "
							+ getTableName()
							+ " set sendResultStatus = ?,sendStatus =? where _id = ?";
					this.sendResultStatus = 1;
					String[] condition = { "1", "3", _id };
					CacheManager.getInstance().getWritableDatabase()
							.execSQL(sql, condition);
					this.progeress = tmpProgeress;
					if (uploadJobListener != null) {
						uploadJobListener.uploadEnded(this);
					}
				}
			}
		}
	}

	/**
	 * 设置删除范围
	 * 
	 * @param flag
	 */
	@Override
	public void setDeleteScope(int flag) {
		this.deleteScope = flag;
	}

	@Override
	public int getDeleteScope() {
		return this.deleteScope;
	}

	@Override
	public void setSpeed(double speed) {
		qSpeed = speed;
	}

	@Override
	public double getSpeed() {
		return qSpeed;
	}

	@Override
	public long getProgeress() {
		// A count of zero is treated as one, so a task with no files returns progeress unchanged.
		int size = getUploadFileSize() == 0 ? 1 : getUploadFileSize();
		return progeress / (size);
	}

	@Override
	public int getSendStatus() {
		return sendStatus;
	}

	@Override
	public String getId() {
		return this._id;
	}

	/**
	 * @功能描述 更新到数据库
	 * @返回值 ： boolean 是否更新成功
	 */
	public boolean updateToDB() {
		return super.saveToDB(CacheManager.getInstance().getWritableDatabase());
	}

}
