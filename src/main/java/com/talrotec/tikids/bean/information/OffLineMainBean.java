/*
 * Parent record for one offline batch of items, typed as remind, course or menu. Saving it first
 * saves each sub-bean, passing this bean so the child can link to its _id, and then saves its own
 * row. Sub-beans, an upload callback and an action date are attached through plain setters.
 */
package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.upload.IUploadFileCallBack;
import com.talrotec.tikids.utils.ScreenUtils;

import java.util.List;
import java.util.UUID;

public class OffLineMainBean extends AbstractModel {
	public static final int TYPE_REMIND = 0;// 提醒
	public static final int TYPE_COURSE = 1;// 安排作业
	public static final int TYPE_MENU = 2;// 班级食谱

	public int lType;// 类型
	public String lCreateDate;// 创建日期
	public int lIsSend;// 是否已发送
	public String lDate;
	public String objUsers;

	private List OffLineSubBeans; // 子类数据

	private IUploadFileCallBack uploadFileTask;
	
	public String actionDate;

	public OffLineMainBean() {
	}

	/**
	 * Gives a new record a random UUID id, the given type and the current time. The no-argument
	 * constructor leaves all three unset.
	 */
	public OffLineMainBean(int type) {
		_id = UUID.randomUUID().toString();
		lType = type;
		lCreateDate = ScreenUtils.getCurrentTime();
	}

	public List getOffLineSubBeans() {
		return OffLineSubBeans;
	}

	public IUploadFileCallBack getUploadFileTask() {
		return uploadFileTask;
	}

	public boolean saveToDB() {
		// A null sub-bean list is treated as empty. Each element must implement IOffLineSubBean,
		// or the cast throws ClassCastException.
		int size = OffLineSubBeans == null ? 0 : OffLineSubBeans.size();
		for (int i = 0; i < size; i++) {
			IOffLineSubBean subBean = (IOffLineSubBean) OffLineSubBeans.get(i);
			subBean.saveToDB(this);
		}
		return super.saveToDB(CacheManager.getInstance().getWritableDatabase());
	}

	public void setOffLineSubBeans(List offLineSubBeans) {
		OffLineSubBeans = offLineSubBeans;
	}

	public void setUploadFileTask(IUploadFileCallBack uploadFileTask) {
		this.uploadFileTask = uploadFileTask;
	}

}
