/*
 * Model pairing a video id with its front-end visibility flag.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

public class CcStatus extends AbstractModel{
	
	/**是否显示到前台。0：不显示;1：显示
	 */
	public String isVisible;
	
	/**视频id
	 */
	public String videoId;
}
