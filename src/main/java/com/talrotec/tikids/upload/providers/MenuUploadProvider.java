/*
 * Offline upload provider for menu records with type code "2". buildPayload loads the menu rows
 * under a parent record, attaches each row's file record, and drops rows of an already sent parent
 * that have no file record. It puts the meal date and the remaining rows in the payload. When rows
 * remain, it sets an UploadFileCallback on the parent bean so their files can be uploaded later.
 */
package com.talrotec.tikids.upload.providers;

import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.bean.information.MenuBean;
import com.talrotec.tikids.bean.information.OffLineMainBean;
import com.talrotec.tikids.bean.upload.AbstractUploadManager;
import com.talrotec.tikids.net.BaseProtocol;
import com.talrotec.tikids.protocol.information.MenuSaveRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MenuUploadProvider extends OfflineUploadProvider
{
  public MenuUploadProvider(AbstractUploadManager manager)
  {
    super(manager);
  }

  @Override
  public final BaseProtocol createProtocol()
  {
    BaseProtocol menuSaveRequest = new MenuSaveRequest();
    return menuSaveRequest;
  }

  @Override
  public final String getTypeCode()
  {
	  return "2";
  }

  @Override
  public final Object buildPayload(OffLineMainBean bean)
  {
    HashMap payload = new HashMap();
    MenuBean menuBean = new MenuBean();
    String[] selectionArgs = { bean._id };
    List menus = menuBean.queryAll(CacheManager.getInstance().getReadableDatabase(), "lParentId=?", selectionArgs);

    int i = menus == null ? 0 : menus.size();
    List removed = new ArrayList();
    for (int j = 0; j < i; j++) {
      menuBean = (MenuBean)menus.get(j);
      UploadRecordBean uploadRecordBean = new UploadRecordBean();
      String[] recordArgs = { menuBean._id };
      // The file record is looked up by qParentId, and query fills uploadRecordBean in place, so a
      // blank _id means no record was found.
      uploadRecordBean.query(CacheManager.getInstance().getReadableDatabase(), "qParentId=?", recordArgs);
      if (!StringUtils.isNotBlank(uploadRecordBean._id)){
        // an already sent menu without a file record is dropped
        if (bean.lIsSend == 1) {
          menuBean.deleteById(CacheManager.getInstance().getWritableDatabase(), menuBean._id);
          removed.add(menuBean);
        }
      }
      else
    	  menuBean.setUpFile(uploadRecordBean);
    }
    // Dropped rows are removed after the loop so the indices used inside it stay valid.
    menus.removeAll(removed);
    int k = menus.size();
    payload.put(MenuSaveRequest.MEAL_DATE_KEY, bean.actionDate);
    payload.put(MenuSaveRequest.RECIPE_LIST_KEY, menus);
    // Example: 3 rows with one dropped gives k = 2, so a callback for those two rows is set. With
    // k = 0 no callback is set here, and OfflineUploadProvider then deletes a parent that has
    // already been sent.
    if (k > 0){
    	UploadFileCallback uploadFileCallback=new UploadFileCallback(this, menus);
    	bean.setUploadFileTask(uploadFileCallback);
    }
    return payload;
  }
}
