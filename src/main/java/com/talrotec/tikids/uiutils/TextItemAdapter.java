/*
 * Presents exactly one row showing the given text; getView also publishes that row's TextView
 * through AlertDialogUtils.messageText so other dialog code can reach it.
 */
package com.talrotec.tikids.uiutils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;

final class TextItemAdapter extends BaseAdapter {

	private final Context context;
	private final String text;

	TextItemAdapter(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public final int getCount() {
		return 1;
	}

	@Override
	public final Object getItem(int index) {
		return index;
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View view, ViewGroup viewgroup) {
		// A new row is inflated on every call and the recycled view is ignored, so messageText
		// always points at the most recently built row.
		view = View.inflate(context, R.layout.xxfb_send_dialog_item, null);
		AlertDialogUtils.messageText = (TextView) view.findViewById(R.id.tv_alertdialog_text);
		AlertDialogUtils.messageText.setText(text);
		return view;
	}
}
