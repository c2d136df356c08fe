/*
 * Adds or removes the tapped checkbox's key in RemindSituationView's shared abnormalSelected list,
 * finding the key by mapping the box's label through textToKey.
 */
package com.talrotec.tikids.activitys.information;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final CheckBoxAdapter owner;

	CheckedChangeListener(CheckBoxAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {

		if (flag) {
			// 就把当前这个选项选中

			owner.owner.abnormalSelected.add(owner.owner.textToKey.get("" + compoundbutton.getText())); //添加到abnormalSelected中
		} else {
			// 不选中这个
			for (int index = 0; index < owner.owner.abnormalSelected.size(); index++) {
				if (owner.owner.textToKey.get("" + compoundbutton.getText()).equals(owner.owner.abnormalSelected.get(index))) {
					// The index steps back after each removal so the element that shifted into
					// this slot is still checked, which removes every duplicate of the key.
					owner.owner.abnormalSelected.remove(index--);//从abnormalSelected集合中移除
				}
			}
		}

	}

}
