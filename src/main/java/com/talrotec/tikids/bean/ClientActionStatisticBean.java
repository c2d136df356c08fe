/*
 * Model for client action statistics carrying only a date string.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

/**
 * 客户端动作统计
 * 
 */
public class ClientActionStatisticBean extends AbstractModel {
	private static final long serialVersionUID = 1L;
	public String date;
}
