/*
 * Lets an object expose the UploadRecordBean that describes its upload.
 */
package com.talrotec.tikids.bean.ftp;

import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;

public interface IUploadRecordBean {
   
	public UploadRecordBean getUploadRecordBean();
}
