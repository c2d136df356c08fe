/*
 * Shows a student's remind history, one row per MygradesRemindHistoryBean plus a final footer row.
 * Each history row is inflated fresh and shows the date, weekday, time and HTML content in a
 * WebView. It also lists the teacher's messages as text views or tappable voice entries. Voice
 * taps go through RemindVoiceClickListener, RemindVoiceDownloadListener and
 * RemindVoicePlayListener, which share this adapter's voicePlayer, playingId and voiceIcon. Only
 * the first row shows the add-remind button.
 */
package com.talrotec.tikids.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.recorder.VoiceRecorder;
import com.framework.activity.IBaseActivity;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.MygradesRemindHistoryBean;
import com.talrotec.tikids.bean.Student;

import java.util.List;

public final class RemindHistoryAdapter extends BaseAdapter{

	/**
	 * Id of the bean whose voice is playing; RemindVoicePlayListener sets it on start and clears
	 * it on stop, as does stopVoice. Empty when nothing plays.
	 */
	String playingId = "";
	/**
	 * Icon of the most recently tapped voice item. Playback always animates this icon.
	 */
	public ImageView voiceIcon = null;
	List items = null;

	IBaseActivity activity;
	
	Student student;

	/**
	 * One player for all rows; each voice tap installs its own playback listener on it before
	 * playing.
	 */
	VoiceRecorder voicePlayer;

	public final void stopVoice() {
		if (voicePlayer != null)
			voicePlayer.stopPlayback();
		playingId = "";
	}

	public RemindHistoryAdapter(List list,IBaseActivity acty) {

		items = list;
		activity = acty;
		// Set up with the app's voice download URL and a save path made of the cache directory
		// plus "voice".
		voicePlayer = new VoiceRecorder(CacheManager.getInstance().getApplication().getBaseContext());
		voicePlayer.setUploadUrl(TikidsApp
				.getInstance().getVoiceDownloadUrl());
		voicePlayer.setSavePath(CacheManager.getInstance().getAbsoluteKbmcPath(false)+"voice");
		
	}
	
	public final void setStudent(Student stu) {
		student = stu;
	}
	
	
	@Override
	public final int getCount() {
		// One extra row for the footer, so even an empty list gives a count of 1.
		return items.size()+1;
	}

	@Override
	public final Object getItem(int i) {
		return i;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}
	
	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		RemindHistoryHolder holder = null;
		View view1;
		// the last row is the "more" footer
		if(i==this.getCount()-1){
			TextView moreText = new TextView(viewgroup.getContext());
			view1 = moreText;
			moreText.setText(CacheManager.getInstance().getApplication().getResources().getString(R.string.footer_more));
			moreText.setTextColor(Color.BLACK);
			moreText.setTextSize(18);
			moreText.setGravity(Gravity.CENTER);
			moreText.setPadding(0, 20, 0, 20);
			// With no history the footer row is still returned, only invisible.
			if(items==null||items.size()==0){
				moreText.setVisibility(View.INVISIBLE);
			}else{
				moreText.setVisibility(View.VISIBLE);
			}
		}else{
			// Rows are never reused: each call inflates a new view, so the message views added
			// below are never appended to a previous item's list.
			view1 = LayoutInflater.from(viewgroup.getContext()).inflate(
					R.layout.mygrades_remind_history_main_item, null);

			holder = new RemindHistoryHolder(this);
			holder.voiceLayout = (RelativeLayout)view1.findViewById(R.id.rl_voice);
			holder.addButton = (Button)view1.findViewById(R.id.bt_mygrades_remind_history_addremind);
			holder.addButton.setVisibility(View.GONE);
			holder.dateText = (TextView)view1.findViewById(R.id.tv_mygrades_remind_history_currentDate);
			holder.weekText = (TextView)view1.findViewById(R.id.tv_mygrades_remind_history_week);
			holder.timeText = (TextView)view1.findViewById(R.id.tv_mygrades_remind_history_currentTime);
			holder.contentView = (WebView)view1.findViewById(R.id.wv_mygrades_remind_history_content);
			holder.contentView.setBackgroundColor(0);
			holder.contentView.getSettings().setDefaultTextEncodingName("utf-8");
			holder.contentView.getSettings().setAllowFileAccess(true);
			holder.contentView.setVerticalScrollBarEnabled(false);
			holder.contentView.setHorizontalScrollBarEnabled(false);
			holder.messageGroupLayout = (LinearLayout)view1.findViewById(R.id.message_group_layout);
			
			view1.setTag(holder);
			final MygradesRemindHistoryBean bean = (MygradesRemindHistoryBean) items.get(i);
			
			
			// The first history row is labelled as today and carries the only visible add button.
			if(i == 0){
				holder.addButton.setVisibility(View.VISIBLE);
				holder.dateText.setText(CacheManager.getInstance().getApplication().getResources().getString(R.string.flow_today));
			}else {
				holder.addButton.setVisibility(View.GONE);
				holder.dateText.setText(bean.currentDate);
			}
			holder.weekText.setText(bean.week);
			holder.timeText.setText(bean.currentTime);
			holder.contentView.loadDataWithBaseURL(null, bean.content, "text/html", "UTF-8", null);
			
			holder.addButton.setOnClickListener(new RemindAddClickListener(this, viewgroup));
			
			String mess = bean.teacherMessage;
			
			if(mess!=null&&!mess.equals("")){
				
				// messages are separated by '&', their fields by \001: [1] type ("0" text, "1" voice), [2] text or voice path, [3] voice length
				String[] ms = mess.split("&(?=[^&\001]*\001[01]\001)");
				for (int j = 0; j < ms.length; j++) {
					// The type is read from field 1; entries of any other type add nothing.
					if(ms[j].split("\001", -1)[1].equals("0")){
						
						TextView textView = new TextView(viewgroup.getContext());
						textView.setText(ms[j].split("\001")[2]);
						LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						textView.setTextColor(viewgroup.getResources().getColor(R.color.black2));
						textView.setTextSize(16);
						textView.setLayoutParams(lp);
						holder.messageGroupLayout.addView(textView);
					}else if(ms[j].split("\001", -1)[1].equals("1")){
						
						final String path = ms[j].split("\001", -1)[2];
						
						View voiceview = LayoutInflater.from(viewgroup.getContext()).inflate(
								R.layout.mygrades_remind_history_voice_item, null);
						
						FrameLayout voiceLayout = (FrameLayout)voiceview.findViewById(R.id.fl_mygrades_remind_history_voice);
						TextView voiceDurationText = (TextView)voiceview.findViewById(R.id.tv_forum_duration);
						
						final ImageView itemIcon = (ImageView) voiceview.findViewById(R.id.iv_forum_icon);
						
						// The listener captures this entry's path and bean. voiceIcon is
						// set to this item's icon when it is tapped.
						final RemindVoiceClickListener voiceListener = new RemindVoiceClickListener(this, path ,bean);
						voiceLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Recording this entry's icon before the shared listener chain
								// starts is what lets RemindVoicePlayListener animate the right
								// icon.
								voiceIcon = itemIcon;
								voiceListener.onClick(v);
							}
						});
						voiceDurationText.setText(ms[j].split("\001")[3]+"''");
						// Voice entries are added with wrap-content width and a fixed height of 50
						// pixels.
						holder.messageGroupLayout.addView(voiceview, LayoutParams.WRAP_CONTENT, 50);
					}
				}
			}
		}
		return view1;
	}

}
