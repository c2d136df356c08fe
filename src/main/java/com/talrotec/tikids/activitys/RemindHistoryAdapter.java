package com.talrotec.tikids.activitys;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.RemindHistoryBean;

/**
 * 提醒历史记录的数据源
 *
 * 
 */
public final class RemindHistoryAdapter extends BaseAdapter
{

    final RemindPageBase owner;

    public RemindHistoryAdapter(RemindPageBase parent)
    {
        this.owner = parent;
    }

    @Override
    public final int getCount()
    {
        return owner.items.size();
    }

    @Override
    public final Object getItem(int item)
    {
        return item;
    }

    @Override
    public final long getItemId(int id)
    {
        return (long)id;
    }

    @Override
    public final View getView(int type, View contentView, ViewGroup parent) {
		final RemindHistoryBean msgEntity;
		RemindViewHolder holder;
		if (contentView == null) {
			contentView = (RelativeLayout) LayoutInflater
					.from(owner.activity)
					.inflate(R.layout.histroy_listdetail, null);
			holder = new RemindViewHolder(owner);

			holder.timeView = (TextView) contentView
					.findViewById(R.id.his_detai_time);
			holder.titleView = (TextView) contentView
					.findViewById(R.id.his_detai_student);
			holder.sizeView = (TextView) contentView
					.findViewById(R.id.his_detai_content);
			holder.typeView = (TextView) contentView
					.findViewById(R.id.his_detai_statue);

			holder.container = (FrameLayout) contentView
					.findViewById(R.id.fl_play_radio_msg);
            holder.statusView = (TextView) contentView
                    .findViewById(R.id.tv_duration);
            holder.iconView = (ImageView) contentView
                    .findViewById(R.id.iv_forum_icon);
            holder.durationView = (TextView) contentView
                    .findViewById(R.id.tv_teacher_msg_text);
			contentView.setTag(holder);
		} else {
			holder = (RemindViewHolder) contentView
					.getTag();
		}

        holder.iconView
                .setBackgroundResource(R.drawable.radio_msg_play3);
		msgEntity = (RemindHistoryBean)owner.items.get(type);
        holder.iconView.setVisibility(View.GONE);
        holder.statusView.setText("");

        holder.statusView.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.GONE);

        if (StringUtils.isNotBlank(msgEntity.teacherMessage)) {
            String[] s = msgEntity.teacherMessage.split("\u0001");
            if (s.length > 1) {
                // 如果是消息
                if (s[1].equals("0")) {
                    holder.durationView.setVisibility(View.VISIBLE);
                    holder.durationView.setText(s.length > 2 ? s[2] : "");

                } else {
                    // 语音留言，隐藏留言框
                    holder.durationView.setVisibility(View.GONE);

                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setBackgroundResource(R.drawable.radio_msg_play3);
                    holder.statusView.setText(s[s.length - 1] + "''");
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.iconView.setVisibility(View.VISIBLE);

                }
            }
            // 当前播放中的留言显示播放动画
            if (owner.emptyHint.equals(msgEntity._id)) {
                holder.iconView
                        .setBackgroundResource(R.anim.radio_bofang_msg_anim);
                AnimationDrawable mAnimation = (AnimationDrawable) holder.iconView
                        .getBackground();
                mAnimation.start();

            }
            final String[] st = s;
            final RemindViewHolder vHolder = holder;            
            holder.container.setOnClickListener(new AudioPlayClickListener(this, st, vHolder, msgEntity));

        } else {
            holder.durationView.setText("");
            holder.durationView.setVisibility(View.GONE);
            holder.container.setOnClickListener(null);
        }

        holder.timeView.setText(msgEntity.fdTime);
        holder.titleView.setText(owner.activity.getResources().getString(R.string.selectstu) + ":\t"
                + msgEntity.fdStudentName);
        holder.sizeView.setText(msgEntity.fdContent);
        Resources resource = owner.activity.getBaseContext()
                .getResources();

        if (msgEntity.state == 0) {
            holder.typeView.setText(owner.activity.getResources().getString(
                    R.string.jcsj_status_unaudited));
            ColorStateList csl = resource.getColorStateList(R.color.hishui);
            if (csl != null) {
                holder.typeView
                        .setTextColor(csl);
            }

        } else if (1 == msgEntity.state) {
            holder.typeView.setText(owner.activity.getResources().getString(
                    R.string.jcsj_status_publish));
            ColorStateList csl = resource.getColorStateList(R.color.hislv1);
            if (csl != null) {
                holder.typeView
                        .setTextColor(csl);
            }

        } else {
            holder.typeView.setText(owner.activity.getResources().getString(
                    R.string.jcsj_status_shield));
            ColorStateList csl = resource.getColorStateList(R.color.hisred);
            if (csl != null) {
                holder.typeView
                        .setTextColor(csl);
            }

        }

        return contentView;
    }
}
