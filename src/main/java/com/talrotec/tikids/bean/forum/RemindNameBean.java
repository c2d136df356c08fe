package com.talrotec.tikids.bean.forum;

import com.framework.model.AbstractModel;

/**
 * 温馨 提示bean
 */
public class RemindNameBean extends AbstractModel{
	
	
	/**
	 * 	id
	 */
	public String id;
	/**
	 * 	mid
	 */
	public int fdIntId;
	/**
	 * 	当前使用语言标识类型
	 */
	public String language;
	/**
	 * name
	 */
	public String fdName;
	/**
	 * 	序号
	 */
	public int fdOrderNum;
	/**
	 * 	父级Id
	 */
	public String fdParentId;
	
	
	//健康
	public static final String HEALTH = "HEALTH";
	//出勤
	public static final String SITUATION = "SITUATION";
	
	/**
	 * 所在学校
	 */
	public String schoolId;
	
	/**
	 * 对应方式  0：无更新 1:更新,2:删除
	 */
	public int operateCRUD;
}
