/*
 * Feeds the notification-type popup list from the activity's informTypes list, one button per
 * type. Each button carries a TypeSelectListener holding its position. That listener stores the
 * chosen type on the activity, puts its name on the type button and closes the popup.
 */
package com.talrotec.tikids.activitys.information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.InformTypeBean;

/**
 * 通知类型列表
 */
final class InformTypeAdapter extends BaseAdapter {

    final NotificationActivity activity;

    InformTypeAdapter(NotificationActivity notificationActivity) {
        activity = notificationActivity;
    }

    @Override
    public final int getCount() {
        return activity.informTypes.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.informTypes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call rather than reusing convertView, so each row
        // starts from the layout's defaults.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_notification_type_selector_item, null);
        Button textView = (Button) convertView.findViewById(R.id.txt_type_name);
        textView.setTextColor(activity.getResources().getColor(R.color.notification_type_textcolor));
        // Backgrounds alternate by position: rows 0, 2 and 4 get history_left, and rows 1, 3 and 5
        // get history_left2.
        if (position % 2 == 0) {
            textView.setBackgroundResource(R.drawable.history_left);
        } else {
            textView.setBackgroundResource(R.drawable.history_left2);
        }
        textView.setText(((InformTypeBean) activity.informTypes.get(position)).informTypeName);
        // change selected status
        View.OnClickListener selectListener = new TypeSelectListener(this, position);
        textView.setOnClickListener(selectListener);
        return convertView;
    }

}
