/*
 * Model holding a user's account, version, storage and traffic totals and usage, notify callback
 * and expiry flag, all as strings.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

public class CcUser extends AbstractModel{
	
	public String userId;
	
	public String version;
	
	public String account;
	
	public String spaceTotal;
	
	public String spaceUsed;
	
	
	public String trafficTotal;
	
	public String trafficUsed;
	
	/**转码服务的回调接口
	 */
	public String notifyUrl;
	
	
	/**正式用户为空（若有结果，值为1则不是正式用户，0则为正式用户）
	 */
	public String expired;
}
