/*
 * Feeds the kindergarten notice list. Each row shows the entry at the same position in the
 * activity's schoolNotices list, with its title and date. Item and id are just the position, so
 * KindergartenNoticeItemClickListener indexes back into schoolNotices.
 */
package com.talrotec.tikids.activitys.information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ErrorLogger;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.ClassNoticeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class KindergartenNoticeAdapter extends BaseAdapter {
	
	final NotificationActivity activity;
	
	KindergartenNoticeAdapter(NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.schoolNotices.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return Integer.valueOf(arg0);
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(int position, View arg1, ViewGroup arg2) {
		 // A new notice_detail layout is inflated on every call; the recycled view is not reused.
		 RelativeLayout relativeLayout = (RelativeLayout)LayoutInflater.from(this.activity).inflate(R.layout.notice_detail, null);
		 TextView noticeTitle = (TextView) relativeLayout.findViewById(R.id.noticetitle111);
		 TextView noticeTime = (TextView) relativeLayout.findViewById(R.id.noticetime111);
         ClassNoticeBean noticeBean = this.activity.schoolNotices.get(position);
         
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		 Date date = null;
		try {
			// Parse stops after the yyyy-MM-dd part, so re-formatting drops any trailing time.
			date = sdf.parse(noticeBean.time);
		} catch (ParseException e) {
			e.printStackTrace();
			ErrorLogger.log(this.activity, e.toString());
		}
		 // Unlike the class list, an unparseable time shows an empty string rather than the raw
		 // text; the error is logged.
		 noticeTime.setText(date != null ? sdf.format(date) : "");
	   	 // Titles over 12 characters show their first 11 plus "...", so a 20-character title shows
	   	 // 11 characters and the ellipsis.
	   	 noticeTitle.setText((noticeBean.title.length() > 12) ? String.valueOf(noticeBean.title.substring(0, 11)) + "..." : noticeBean.title);
		return relativeLayout;
	}
}
