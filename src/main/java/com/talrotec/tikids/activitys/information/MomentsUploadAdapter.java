/*
 * Shows progress rows for pending moment uploads. setTasks keeps the full task list for
 * getTaskCount and copies at most its first three tasks into visibleTasks, which is all the list
 * displays. Each row writes its views into the activity's upload fields. It builds a summary line
 * from the MomentsBean's student names, file type and upload-record count. It then shows the
 * task's progress as a percentage on one of two progress bars, chosen by network state.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.bean.information.MomentsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 上传进度的适配器
 */
public final class MomentsUploadAdapter extends BaseAdapter {

    final MomentsActivity activity;

    /**
     * Full task list as last passed to setTasks; it may be null, which getTaskCount reports as 0.
     */
    List tasks;// 上传任务列表

    /**
     * Holds at most three tasks; the adapter's count and items come only from this list.
     */
    List visibleTasks = new ArrayList();// 要显示的任务列表

    public MomentsUploadAdapter(MomentsActivity createInformActivity) {
        activity = createInformActivity;
    }

    public final int getTaskCount() {
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Example: with 5 tasks, visibleTasks gets tasks 0 to 2 while getTaskCount still returns 5.
     * With 2 tasks, both are copied. With null, the visible list is only cleared.
     */
    public final void setTasks(List tasks2) {
        tasks = tasks2;
        int count = tasks2 == null ? 0 : tasks2.size();
        visibleTasks.clear();
        if (count > 2) {
            for (int i = 0; i < 3; i++) {
                visibleTasks.add((IUploadTaskBean) tasks.get(i));
            }
        } else if (tasks != null) {
            visibleTasks.addAll(tasks);
        }
    }

    public final int getCount() {
        return visibleTasks.size();
    }

    public final Object getItem(int position) {
        return visibleTasks.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        convertView = activity.layoutInflater.inflate(R.layout.info_moment_uploadprogress_item, null);
        StringBuffer students = new StringBuffer();
        IUploadTaskBean uploadTaskBean = (IUploadTaskBean) visibleTasks.get(position);
        // Each row built overwrites the activity's upload view fields, so after a pass over the
        // list they point at whichever row was built last.
        activity.uploadTimeText = (TextView) convertView.findViewById(R.id.tv_moment_uploadfile_time);
        activity.uploadTimeText.setText(((MomentsBean) uploadTaskBean).shootTime);
        activity.uploadSummaryText = (TextView) convertView.findViewById(R.id.tv_moment_uploadfile_summary);
        activity.uploadProgressBar = (ProgressBar) convertView.findViewById(R.id.pb_moment_uploadprogress);
        activity.uploadProgressBarBlue = (ProgressBar) convertView.findViewById(R.id.pb_moment_uploadprogress_blue);
        activity.percentageText = (TextView) convertView.findViewById(R.id.tv_percentage);

        // 显示上传节点的时间，学生和本次上传的内容
        activity.uploadProgressBar.setVisibility(View.GONE);
        activity.uploadProgressBarBlue.setVisibility(View.GONE);
        if (DataCache.getInstance().getCurrentLanguage().equals("zh")) {
            String deng = activity.getResources().getString(R.string.student);
            String upload = activity.getResources().getString(R.string.info_moment_uploadfile);
            String[] names = ((MomentsBean) uploadTaskBean).studentsName.split(",");
            // At most three names are joined. Example: "A,B,C,D" gives "A,B,C", then the deng
            // string, the count 4 and the student string are added, and the result is formatted
            // into the upload text.
            int namesLength = names.length > 3 ? 3 : names.length;
            for (int i = 0; i < namesLength; i++) {// 将被上传的学生名称拍接成一条字符串
                students.append(names[i]);
                if (names.length != 1) {// 多个名字之间用逗号隔开
                    if (i != namesLength - 1) {
                        students.append(",");
                    }
                }
            }
            String fileType = "";
            if (((MomentsBean) uploadTaskBean).fileType == 6) {// 图片
                fileType = activity.getResources().getString(R.string.info_moment_uploadfile_image);
            } else {
                fileType = activity.getResources().getString(R.string.info_moment_uploadfile_vedio);// 视频
            }
            int uploadSize = 0;
            // The number shown is the count of real upload records, or 0 when there are none.
            List beans = ((MomentsBean) uploadTaskBean).getRealUploadRecordBeans();
            uploadSize = beans == null ? 0 : beans.size();
            String uploadText = "";
            if (names.length > 3) {
                uploadText = students.toString();
                uploadText += activity.getResources().getString(R.string.deng) + names.length + deng;
                uploadText = (String.format(upload, uploadText) + uploadSize + fileType);
            } else {
                uploadText = (String.format(upload, students.toString()) + uploadSize + fileType);

            }
            activity.uploadSummaryText.setText(uploadText);
        } else {
            // Other languages format the upload string with the record count and the file-type
            // string with the total number of names; no names are listed.
            String upload = activity.getResources().getString(R.string.info_moment_uploadfile);
            String[] names = ((MomentsBean) uploadTaskBean).studentsName.split(",");
            String fileType = "";
            if (((MomentsBean) uploadTaskBean).fileType == 6) {// 图片
                fileType = activity.getResources().getString(R.string.info_moment_uploadfile_image);
            } else {
                fileType = activity.getResources().getString(R.string.info_moment_uploadfile_vedio);// 视频
            }
            List beans = ((MomentsBean) uploadTaskBean).getRealUploadRecordBeans();
            int uploadSize = beans == null ? 0 : beans.size();
            String uploadText = (String.format(upload, uploadSize) + String.format(fileType, names.length));
            activity.uploadSummaryText.setText(uploadText);
        }

        long current = uploadTaskBean.getProgeress();// 上传进度
        // Progress above 100 is capped to 99 before conversion; values up to 100 pass unchanged.
        current = current > 100 ? 99 : current;

        // While the network is disconnected the blue bar shows progress, and otherwise the default
        // bar does. Both bars were hidden above, so exactly one is visible per row.
        if (TikidsApp.getInstance().isNetworkDisconnected()) {
            activity.uploadProgressBarBlue.setVisibility(View.VISIBLE);
            activity.uploadProgressBarBlue.setProgress(MomentsActivity.toPercent(current));
            activity.percentageText.setText(MomentsActivity.toPercent(current) + "%");
        } else {
            activity.uploadProgressBar.setVisibility(View.VISIBLE);
            activity.percentageText.setText(MomentsActivity.toPercent(current) + "%");
            activity.uploadProgressBar.setProgress(MomentsActivity.toPercent(current));
        }
        return convertView;
    }

}
