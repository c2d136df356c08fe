/*
 * Feeds one checkbox row for each entry of RemindSituationView's abnormalNames list. Each row's
 * label is that key mapped through keyToText, and its checked state comes from abnormalSelected. A
 * CheckedChangeListener keeps abnormalSelected in step with later taps.
 */
package com.talrotec.tikids.activitys.information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.talrotec.tikids.assistant.unicom.R;

final class CheckBoxAdapter extends BaseAdapter {

	final RemindSituationView owner;

	CheckBoxAdapter(RemindSituationView owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {

		return owner.abnormalNames.size();
	}

	@Override
	public Object getItem(int i) {

		// The position itself serves as both the item and its id.
		return i;
	}

	@Override
	public long getItemId(int i) {

		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {

		// A fresh row is inflated on every call and the recycled view argument is ignored, so
		// scrolling rebuilds each row.
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(owner.activity).inflate(
				R.layout.infromation_chebox, null);
		CheckBox checkbox = (CheckBox) linearLayout.findViewById(R.id.checkBoxyichang);
		// The label is looked up by key, and textToKey maps it back, so the selection list holds
		// keys rather than labels.
		checkbox.setText(owner.keyToText.get(owner.abnormalNames.get(i)));
		// a rebuilt row shows whether its key is already selected, before the listener is attached
		checkbox.setChecked(owner.abnormalSelected.contains(owner.textToKey.get("" + checkbox.getText())));
		checkbox.setOnCheckedChangeListener(new CheckedChangeListener(this));
		return linearLayout;
	}

}
