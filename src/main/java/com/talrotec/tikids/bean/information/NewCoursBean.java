/*
 * Holds one day's timetable for a class, with course items and upload files, linked to an
 * OffLineMainBean. packString joins CoursItemBean entries, and saveToDB copies the parent key
 * before storing the row.
 */
package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;
import com.framework.protocal.PPack;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.ConstantUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NewCoursBean extends AbstractModel implements IOffLineSubBean {
	public String id;
	public String uuid;
	/** onlineid类型的唯一标记 */
	public String sylClassId;
	/** 班级ID */
	public String classId;

	public String parentId;
	/** 周 **/
	public String week;
	/** 日期 **/
	public String date;
	
	/** 当天有的课件数量 */
	public int number;

	/** 当天课程表s */
	public String period;
	
	/** 判断是否发送成功 0：失败 ，1：成功*/
	public int isSend;
	
	/** 上传文件列表 */
	public List uploadRealFiles = new ArrayList();
	
	/** 存放课件列表 */
	public List itemBeanList = new ArrayList();

	
	/**
	 * Both lists start empty, so the getters return a non-null list until a setter replaces one.
	 */
	public NewCoursBean() {
	}

	/**
	 * 获取课件列表
	 * @return
	 */
	public List getItemBeanList() {
		return itemBeanList;
	}

	@Override
	public String getPratentId() {
		return parentId;
	}

	/**
	 * 获取真实上传数据列表
	 * @return
	 */
	public List getRealUploadRecordBeans() {
		return uploadRealFiles;
	}
	
	/**
	 * Adds nothing to the pack.
	 */
	@Override
	public void packData(PPack pPack) {
		
	}

	public String packString(ArrayList<CoursItemBean> list) {
		StringBuilder builder = new StringBuilder();
		int size = list == null ? 0 : list.size();
		String temp;
		for (int i = 0; i < size; i++) {
			temp = list.get(i).packString();
			// Blank items are skipped and the rest are joined by "&". For example, "8:00@read" and
			// "9:00@math" give "8:00@read&9:00@math".
			if (StringUtils.isNotBlank(temp)) {
				builder.append(temp);
				builder.append("&");
			}
		}
		if (builder.length() > 0) {
			// Removes the trailing "&". With no non-blank item, the default resource text is
			// returned.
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
		// The parent's key is stored in parentId, which getPratentId returns.
		this.parentId = parentBean._id;
		return super.saveToDB(CacheManager.getInstance().getWritableDatabase());
	}

	/**
	 * 设置课件列表
	 * @param itemBeanList
	 */
	public void setItemBeanList(List itemBeanList) {
		this.itemBeanList = itemBeanList;
	}

	
}
