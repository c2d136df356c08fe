package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;

/**
 * 周课件接收Bean
 */
public class CoursReceiveBean extends AbstractModel {
	/** uuid */
	public String uuid;
	/** onlineid类型的唯一标记 */
	public String sylClassId;
	/** 班级ID */
	public String classId;
	/** 日期 **/
	public String date;
	/** 上午课程表s */
	public String amContent;
	/** 下午课程表 */
	public String pmContent;
	/** 周 */
	public String week;
}
