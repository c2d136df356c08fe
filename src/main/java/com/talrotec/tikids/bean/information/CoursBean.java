/*
 * Holds one weekday's morning and afternoon timetable text for a class, linked to an
 * OffLineMainBean. packString builds the timetable text from CoursItemBean entries, packData sends
 * the weekday and both texts, and saveToDB links the row to its parent before storing it.
 */
package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;
import com.framework.protocal.PPack;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.ConstantUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 周课件Bean
 */
public class CoursBean extends AbstractModel implements IOffLineSubBean {
	/** 星期日 */
	public static final int SUNDAY = 0;
	/** 星期一 */
	public static final int MONDAY = 1;
	/** 星期二 */
	public static final int TUESDAY = 2;
	/** 星期三 */
	public static final int WEDNESDAY = 3;
	/** 星期四 */
	public static final int THURSDAY = 4;
	/** 星期五 */
	public static final int FRIDAY = 5;
	/** 星期六 */
	public static final int SATURDAY = 6;
	
	/** 星期名称 */
	public static final HashMap WEEKNAME = new HashMap();
	static {
		// The keys are weekday numbers as strings, matching the SUNDAY..SATURDAY constants, so
		// weekday 0 looks up "0".
		WEEKNAME.put("1", ConstantUtils.getInstance().getResourcesString("R.string.mondy"));
		WEEKNAME.put("2", ConstantUtils.getInstance().getResourcesString("R.string.tuesday"));
		WEEKNAME.put("3", ConstantUtils.getInstance().getResourcesString("R.string.wednesday"));
		WEEKNAME.put("4", ConstantUtils.getInstance().getResourcesString("R.string.thursday"));
		WEEKNAME.put("5", ConstantUtils.getInstance().getResourcesString("R.string.fri"));
		WEEKNAME.put("6", ConstantUtils.getInstance().getResourcesString("R.string.saturday"));
		WEEKNAME.put("0", ConstantUtils.getInstance().getResourcesString("R.string.weekday"));
	}
	/** 星期几 */
	public int weekday;
	/** onlineid类型的唯一标记 */
	public String sylClassId;
	/** 班级ID */
	public String classId;
	/** 周 **/
	public String week;
	/** 上午课程表s */
	public String amcontent;
	/** 下午课程表 */
	public String pmcontent;
	/** ID高速外键 */
	public String lParentId;

	public CoursBean() {

	}

	public CoursBean(int weekday) {
		this.weekday = weekday;
	}

	public String getPratentId() {
		return lParentId;
	}

	@Override
	public void packData(PPack pPack) {
		// Only weekday and the two content fields are sent; class ids, week and the parent key are
		// not.
		pPack.pushInt("weekday", weekday);
		pPack.pushStr("amContent", amcontent);
		pPack.pushStr("pmContent", pmcontent);
	}

	public String packString(ArrayList<CoursItemBean> list) {
		StringBuilder builder = new StringBuilder();
		// A null list is treated as empty.
		int size = list == null ? 0 : list.size();
		String temp;
		for (int i = 0; i < size; i++) {
			temp = list.get(i).packString();
			// Items that pack to a blank string are skipped, and the others are joined by "&". For
			// example, items "8:00@read", "" and "9:00@math" give "8:00@read&9:00@math".
			if (StringUtils.isNotBlank(temp)) {
				builder.append(temp);
				builder.append("&");
			}
		}
		if (builder.length() > 0) {
			// Drops the trailing "&". With no non-blank item, the default resource text is
			// returned instead of an empty string.
			builder.setLength(builder.length() - 1);
		} else {
			builder.append(ConstantUtils.getInstance().getResourcesString("R.string.msg_no_default"));
		}

		return builder.toString();
	}

	@Override
	public boolean saveToDB(OffLineMainBean parentBean) {
		if (StringUtils.isBlank(_id)) {
			_id = UUID.randomUUID().toString();
		}
		// The parent's key is copied just before the save, so the stored row points at the given
		// parent.
		lParentId = parentBean._id;
		return super.saveToDB(CacheManager.getInstance().getWritableDatabase());
	}
}
