/*
 * Background thread that loads the pending offline records and hands each one, in query order, to
 * the owner's uploadBean.
 */
package com.talrotec.tikids.upload.providers;

import com.talrotec.tikids.bean.information.OffLineMainBean;

import java.util.List;

final class OffLineMainThread extends Thread
{

    final OffLineMainUploadManager owner;

    OffLineMainThread(OffLineMainUploadManager offlinemainuploadmanager)
    {
        super();
        owner = offlinemainuploadmanager;
    }

    public final void run()
    {
        // Both the database query and uploadBean run on this thread, not on the thread that called
        // upload().
        List list = OffLineMainUploadManager.queryOffLineMainBeans();
        int i = (list == null ? 0 : list.size());
        int j = 0;
        while(j < i) {
            OffLineMainBean offlinemainbean = (OffLineMainBean)list.get(j);
            owner.uploadBean(offlinemainbean);
            j++;
        }
    }

}
