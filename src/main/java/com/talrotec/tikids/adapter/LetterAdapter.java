package com.talrotec.tikids.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.recorder.VoiceRecorder;
import com.framework.activity.IBaseActivity;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.forum.LetterBean;

import java.util.Hashtable;
import java.util.List;

public final class LetterAdapter extends CachedBaseAdapter {
	private String myKey = "me";
	private String otherKey = "KEY_OTHER";
	User currentUser = (User) CacheManager.getInstance().getUserBean();
	Hashtable viewCache = new Hashtable();
	VoiceRecorder v_recorder;
	List letterBeans = null;
	IBaseActivity activity;
	String draft = "";

	public LetterAdapter(List letterBeans, IBaseActivity activity) {
		super();
		this.letterBeans = letterBeans;
		this.activity = activity;
		this.v_recorder = new VoiceRecorder(CacheManager.getInstance().getApplication().getBaseContext());
		this.v_recorder.setUploadUrl(TikidsApp.getInstance().getVoiceDownloadUrl());
		this.v_recorder.setSavePath(CacheManager.getInstance().getAbsoluteKbmcPath(false)+"voice");
	}

	public void stopPlayback() {
		v_recorder.stopPlayback();
	}

	@Override
	public int getCount() {
		return letterBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LetterBean messageBeans = (LetterBean) letterBeans.get(position);
		View contentView = null;
		LetterItemHolder holder = null;
		if (messageBeans.getUserId().equals(currentUser.getUserId())) {
			contentView = View.inflate(parent.getContext(),
					R.layout.hdlt_wdtz_sxxq_f_item, null);
			holder = new LetterItemHolder(this);
			bindHolder(contentView, holder);
			contentView.setTag(holder);
			viewCache.put(myKey, contentView);
		} else {
			contentView = View.inflate(parent.getContext(),
					R.layout.hdlt_wdtz_sxxq_z_item, null);
			holder = new LetterItemHolder(this);
			bindHolder(contentView, holder);
			contentView.setTag(holder);
			viewCache.put(otherKey, contentView);
		}
		
		String[] vContent = messageBeans.content
				.split("\u0001", 4);
		if (vContent.length > 3) {
			if (vContent[1].equals("0")) {
				holder.dateText.setVisibility(View.VISIBLE);
				holder.dateText
						.setText(vContent[2]);

				holder.voiceLayout.setVisibility(View.GONE);
				holder.voiceDurationText.setVisibility(View.GONE);
				holder.voiceIcon.setVisibility(View.GONE);
			} else {
				holder.dateText.setVisibility(View.GONE);
				holder.voiceLayout.setVisibility(View.VISIBLE);
				holder.voiceDurationText.setVisibility(View.VISIBLE);
				holder.voiceIcon.setVisibility(View.VISIBLE);
				
				holder.voiceDurationText
				.setText(vContent[(vContent.length - 1)] + "''");
			}
		} else {
			holder.dateText.setVisibility(View.VISIBLE);
			holder.dateText
					.setText(messageBeans.content);

			holder.voiceLayout.setVisibility(View.GONE);
			holder.voiceDurationText.setVisibility(View.GONE);
			holder.voiceIcon.setVisibility(View.GONE);
		}
		// 设置时间
		holder.timeText.setText(messageBeans.createDate);

		holder.voiceLayout
				.setOnClickListener(new GroupVoiceClickListener(this,vContent,messageBeans,holder));
		return contentView;
	}

	private static void bindHolder(View contentView, LetterItemHolder holder) {
		holder.dateText = (TextView) contentView
				.findViewById(R.id.tv_wdtz_tzxq_jzhf);
		holder.timeText = (TextView) contentView
				.findViewById(R.id.tv_wdtz_tzxq_rq);
		// 姓名
		holder.nameText = (TextView) contentView.findViewById(R.id.tv_letter_me);
		holder.voiceLayout = (FrameLayout) contentView
				.findViewById(R.id.fl_forum_play);
		holder.voiceDurationText = (TextView) contentView
				.findViewById(R.id.tv_forum_duration);
		holder.voiceIcon = (ImageView) contentView
				.findViewById(R.id.iv_forum_icon);
	}
}
