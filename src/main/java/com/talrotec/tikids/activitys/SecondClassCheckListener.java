/*
 * When the second class's box is checked, emptyList2's content is replaced by myClasses entry 1
 * for ConfirmClassListener to apply. Unchecking the box leaves the list as it is.
 */
package com.talrotec.tikids.activitys;

import android.widget.CompoundButton;

import com.talrotec.tikids.bean.Classes;

/**
 * 
 * 第二个班级的复选框状态
 * 
 * 
 */
final class SecondClassCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	SecondClassCheckListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		if (flag) {
			activity.emptyList2.clear();
			// Requires myClasses to hold at least two classes.
			activity.emptyList2.add((Classes) activity.myClasses.get(1));
		}
	}
}
