/*
 * Offline upload provider for course syllabus records with type code "1". Each offline main record
 * is sent through a syllabus save request whose payload carries the class, the action date and the
 * child course rows.
 */
package com.talrotec.tikids.upload.providers;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.CoursBean;
import com.talrotec.tikids.bean.information.OffLineMainBean;
import com.talrotec.tikids.net.BaseProtocol;
import com.talrotec.tikids.protocol.information.SyllabusSaveRequest;
import com.talrotec.tikids.upload.UploadManagerImpl;

import java.util.ArrayList;
import java.util.HashMap;

public final class CourseUploadProvider extends OfflineUploadProvider
{
  public CourseUploadProvider(UploadManagerImpl manager)
  {
    super(manager);
  }

  @Override
  public final BaseProtocol createProtocol()
  {
    BaseProtocol syllabusSaveRequest = new SyllabusSaveRequest();
    return syllabusSaveRequest;
  }

  @Override
  public final String getTypeCode()
  {
	  return "1";
  }

  @Override
  public final Object buildPayload(OffLineMainBean bean)
  {
    HashMap payload = new HashMap();
    CoursBean coursBean = new CoursBean();
    String[] selectionArgs = { bean._id };
    // Children are matched on lParentId equal to the parent record's _id, and whatever queryAll
    // returns is put into the payload without filtering.
    ArrayList courses = coursBean.queryAll(CacheManager.getInstance().getReadableDatabase(), "lParentId=?", selectionArgs);
    payload.put("classId", bean.objUsers);
    payload.put("actionDate", bean.actionDate);
    payload.put("syllabusList", courses);
    return payload;
  }
}
