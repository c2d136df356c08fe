package com.talrotec.tikids.bean.information;

/**
 * Child rows of an OffLineMainBean; saveToDB links each one to the parent's _id.
 */
public interface IOffLineSubBean {
	/** 返回父ID */
	public String getPratentId();

	/**
	 * 数据保存入库
	 * 
	 * @param parentBean
	 * @return
	 */
	public boolean saveToDB(OffLineMainBean parentBean);
}
