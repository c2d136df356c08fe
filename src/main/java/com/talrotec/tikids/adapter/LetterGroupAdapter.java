/*
 * Fills the list of letter groups from LetterGroupBean items. Each row shows the student avatar,
 * nickname, student name and last letter time, plus a preview of the last letter and an unread dot
 * when getIsRead is 0. The preview is either plain text or a voice length, chosen by splitting
 * lastLetterContent on \001. The comment count is the number of LetterBean rows with the group's
 * id, queried from the cache database each time a row is bound.
 */
package com.talrotec.tikids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.activity.IBaseActivity;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.forum.LetterBean;
import com.talrotec.tikids.bean.forum.LetterGroupBean;
import com.talrotec.tikids.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LetterGroupAdapter extends CachedBaseAdapter {

	/**
	 * Shared by every avatar load in this adapter.
	 */
	HashMap imageCache = new HashMap();

	List groups = null;

	IBaseActivity activity;

	public LetterGroupAdapter(List grouplist,IBaseActivity acty) {
		groups = grouplist;
		activity = acty;
		
	}

	@Override
	public final int getCount() {
		return groups.size();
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
		GroupViewHolder holder = null;
		View view1;
		if (view == null) {
			view1 = LayoutInflater.from(viewgroup.getContext()).inflate(
					R.layout.hdlt_main_luntan_item, null);
			holder = new GroupViewHolder(this);
			holder.avatarView = (ImageView) view1
					.findViewById(R.id.iv_hdlt_main_usericon);
			holder.dateText = (TextView) view1
					.findViewById(R.id.tv_hdlt_main_item_ftrq);
			holder.timeText = (TextView) view1
					.findViewById(R.id.tv_hdlt_main_item_ftsj);
			holder.contentText = (TextView) view1
					.findViewById(R.id.tv_hdlt_main_tiezi);
			holder.voiceDurationText = (TextView) view1
					.findViewById(R.id.tv_hdlt_main_voice);
			holder.nicknameText = (TextView) view1
					.findViewById(R.id.tv_hdlt_main_username);
			holder.commentCountText = (TextView) view1
					.findViewById(R.id.tv_pinglunshu);
			holder.unreadDot = (ImageView) view1
					.findViewById(R.id.jygy_main_wedu_bj);
			holder.studentNameText = (TextView) view1
					.findViewById(R.id.tv_hdlt_main_studentname);
			holder.myReplyIcon = (ImageView) view1
					.findViewById(R.id.iv_wdtz_huifuicon);
			holder.replyIcon = (ImageView) view1
					.findViewById(R.id.iv_main_huifuicon);

			// Initial visibility for a new row. The reply icon stays hidden and the own-reply icon
			// stays shown across reuse, since the binding below never touches them.
			holder.replyIcon.setVisibility(View.GONE);
			holder.myReplyIcon.setVisibility(View.VISIBLE);
			holder.unreadDot.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
			view1.setTag(holder);
		} else {
			view1 = view;
			holder = (GroupViewHolder) view1.getTag();
		}

		// Everything from here runs for both new and recycled rows, so each view it touches is set
		// on every call.
		final LetterGroupBean bean = (LetterGroupBean) groups.get(i);

		holder.unreadDot.setVisibility(View.GONE);
		AppUtils.loadImageIntoCache(imageCache, holder.avatarView, viewgroup,
				bean.studentImagePath, R.drawable.baotu);
		holder.nicknameText.setText(bean.getNickName());
		holder.studentNameText.setText(bean.getStudentShowName());
		holder.dateText.setText(bean.lastLetterTime);
		holder.voiceDurationText.setVisibility(View.GONE);

		// fields are separated by \001: [1] is the type ("0" text), [2] the text, the last one the voice length
		String[] parts = bean.lastLetterContent.split("\001",4);
		// With limit 4 there are at most four parts, so parts[parts.length-1] is parts[3].
		// Example: "x\0011\001p\00112" gives ["x","1","p","12"]; the type is not "0", so 12'' is
		// shown. Fewer than four parts falls back to the raw content.
		if(parts.length>3){
			if(parts[1].equals("0")){
				holder.voiceDurationText.setVisibility(View.GONE);
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setText(parts[2]);
			}else{
				holder.contentText.setVisibility(View.GONE);
				holder.voiceDurationText.setVisibility(View.VISIBLE);
				holder.voiceDurationText.setText(parts[parts.length-1]+"''");
				
			}
		}else{
			holder.contentText.setVisibility(View.VISIBLE);
			holder.voiceDurationText.setVisibility(View.GONE);
			holder.contentText.setText(bean.lastLetterContent);
		}
		
		
		if (bean.getIsRead() == 0) {
			holder.unreadDot.setVisibility(View.VISIBLE);
		} else {
			holder.unreadDot.setVisibility(View.GONE);
		}
		// Runs a database query on every bind; a null result counts as zero.
		List letters = (List)new LetterBean().queryAll(CacheManager
				.getInstance().getReadableDatabase(), "groupId=?",
				new String[] { bean._id });
		holder.commentCountText.setText(new StringBuilder().append(
				(letters==null?new ArrayList():letters).size()).toString());
		
		return view1;
	}

}
