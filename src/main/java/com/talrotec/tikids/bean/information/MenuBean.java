package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;
import com.framework.protocal.PPack;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.ftp.IUploadRecordBean;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;

import java.util.UUID;

/**
 * One meal entry with an attached upload record, stored under an OffLineMainBean. packData sends
 * the meal and the file's remote name, and saveToDB stores the file record first, keyed to this
 * meal, and then the meal itself.
 */
public class MenuBean extends AbstractModel implements IUploadRecordBean,
		IOffLineSubBean {
	/** 早餐 */
	public static final int KEY_ZAOCAN = 0;
	public static final int KEY_ZAOCAN_JIA = 1;
	/** 午餐 */
	public static final int KEY_WUCAN = 2;
	public static final int KEY_WUCAN_JIA = 3;
	/** 晚餐 */
	public static final int KEY_WANCAN = 4;

	/** 餐的类型 */
	public int mealType;
	/** 餐的内容 */
	public String mealContent;

	/**
	 * Starts as an empty record, so packing and saving have a file record even if none was set.
	 */
	private UploadRecordBean upFile = new UploadRecordBean();

	/** ID高速外键 */
	public String lParentId;

	public MenuBean() {
	}

	public MenuBean(int mealType) {
		this.mealType = mealType;
	}

	@Override
	public String getPratentId() {
		return lParentId;
	}

	public UploadRecordBean getUpFile() {
		return upFile;
	}

	@Override
	public UploadRecordBean getUploadRecordBean() {
		return upFile;
	}

	@Override
	public void packData(PPack pPack) {
		pPack.pushInt("mealType", mealType);
		pPack.pushStr("mealContent", mealContent);
		if (upFile != null) {
			// The file is sent by its generated remote name; if upFile is null, an empty name is
			// sent.
			pPack.pushStr("fileName", upFile.qRemoteName);
		} else {
			pPack.pushStr("fileName", "");
		}
	}

	@Override
	public boolean saveToDB(OffLineMainBean parentBean) {
		// The key must exist before the next lines, because the file record is saved with it as
		// its parent id.
		if (StringUtils.isBlank(_id)) {
			_id = UUID.randomUUID().toString();
		}
		lParentId = parentBean._id;

		upFile.saveToDB(_id);

		return super.saveToDB(CacheManager.getInstance().getWritableDatabase());
	}

	public void setUpFile(UploadRecordBean upFile) {
		this.upFile = upFile;
	}

}
