/*
 * Opens the detail page for a tapped kindergarten notice. It flips the notice view to its second
 * child, clears the go-to-main flag, and resets the image to a placeholder. It fills the title,
 * content and date from the schoolNotices entry at the tapped position. When the notice has an
 * image path, it starts an asynchronous cached download and arms the image for a full-size popup.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.ErrorLogger;
import com.framework.utils.AsyncGetSimpleCacheImageTask;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.information.ClassNoticeBean;
import com.talrotec.tikids.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class KindergartenNoticeItemClickListener implements AdapterView.OnItemClickListener {
	
	final NotificationActivity activity;

	KindergartenNoticeItemClickListener(NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
		this.activity.noticeFlipper.setDisplayedChild(1);
		ConstantUtils.isGoToMain = false;
		this.activity.imageView.setImageResource(R.drawable.noticequesheng);
		this.activity.titleNameText.setText(this.activity.getResources().getString(R.string.youeryuangonggao));
		// The class name line is hidden here, unlike the class notice detail that shows the
		// current class.
		this.activity.classNameText.setVisibility(View.GONE);
		final ClassNoticeBean noticeBean = this.activity.schoolNotices.get(arg2);

		this.activity.titleText.setText(noticeBean.title);
		this.activity.contentText.setText("\t\t" + noticeBean.content);
		Date date = null;
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(noticeBean.time);
		} catch (ParseException e) {
			e.printStackTrace();
			ErrorLogger.log(this.activity, e.toString());
		}
		// An unparseable time leaves the date empty, while the failure is logged.
		final String noticeTime = date == null ? "" : sdf.format(date);
		this.activity.timeText.setText(noticeTime);
		if (StringUtils.isNotBlank(noticeBean.imaPath)) {
			this.activity.imageView.setVisibility(View.VISIBLE);
			AppUtils.getBbtsUrl();
			final String ROOT_URL = CacheManager.getInstance().getApplicationHelper().popStringFromPrefs("url");
			final StringBuffer buffer = new StringBuffer();
			// The full URI is the "url" preference, then commonPath, then imaPath, joined with no
			// separator added.
			buffer.append(ROOT_URL).append(noticeBean.commonPath).append(noticeBean.imaPath);
			final String uri = buffer.toString();
			// KindergartenNoticeImageCallback fills the image view later, when the download
			// completes.
			final AsyncGetSimpleCacheImageTask getImageTask = new AsyncGetSimpleCacheImageTask(noticeBean._id,
					new KindergartenNoticeImageCallback(this));
			getImageTask.execute(uri);

			// The popup listener gets the cache path built from the same URI; it acts only once a
			// file exists there.
			final String cachePath = NotificationActivity.buildCachePath(uri);
			this.activity.imageView.setOnClickListener(new OpenKindergartenImageClickListener(this, cachePath));
		} else {
			this.activity.imageView.setVisibility(View.GONE);
		}
	}
}
