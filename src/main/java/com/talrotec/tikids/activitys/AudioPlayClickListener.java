package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.bean.information.RemindHistoryBean;

final class AudioPlayClickListener implements android.view.View.OnClickListener
{

    private final String[]          teacherParts;
    private final RemindViewHolder holder;
    private final RemindHistoryBean  bean;
	final RemindHistoryAdapter parentAdapter;

	AudioPlayClickListener(RemindHistoryAdapter adapter, String[] teacherParts,
            RemindViewHolder holder, RemindHistoryBean bean) { 
        this.parentAdapter = adapter;
        this.teacherParts = teacherParts;
        this.holder = holder;
        this.bean = bean; 
    }

    @Override
    public final void onClick(View arg0)
    {
    	
        // Only audio entries act here: part 1 must be "1" and part 2 names the file. With fewer
        // than three parts, the click does nothing.
        if (teacherParts.length > 2 && teacherParts[1].equals("1"))
        {
            parentAdapter.owner.audioHelper.uploadFile(teacherParts[2],
                    new AudioDownloadCallback(this, holder, bean));
        }
    }

}
