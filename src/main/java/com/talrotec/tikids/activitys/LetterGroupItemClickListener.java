/*
 * Opens the letter thread for the tapped group. It empties the current letter list, marks the
 * group read and saves it, then resolves the student and currentUserId from the group's userId.
 * When a student is found, it fills the header, flips to the detail page and starts its refresh.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.forum.LetterGroupBean;
import com.talrotec.tikids.utils.AppUtils;

final class LetterGroupItemClickListener implements AdapterView.OnItemClickListener {
	final Forum forum;

	LetterGroupItemClickListener(Forum forum) {
		this.forum = forum;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Clearing before notifyDataSetChanged lets the old thread's letters disappear right away,
		// even when no student is found below.
		if (forum.letterList != null) {
			forum.letterList.clear();
		}
		forum.letterAdapter.notifyDataSetChanged();
		forum.stateCodeValue = 100;
		forum.letterGroup = (LetterGroupBean) forum.groupList.get(position);
		forum.letterGroup.setIsRead(1);
		// Saved at once so the read flag survives even if the detail page is never shown.
		forum.letterGroup.saveToDB(Forum.getDatabase());
		forum.student = DataCache.getInstance().getStudentIdByUuid(
				forum.letterGroup.userId);
		forum.currentUserId = forum.letterGroup.getUserId();
		String.format(forum.titleText, DataCache.getInstance().getCustomObjectByKey(
				forum.currentUserId));
		// When no student maps to the group's userId, the list stays empty and the flipper stays
		// on its current page.
		if (forum.student != null) {
			forum.teacherNameView.setText(forum.getResources().getString(
					R.string.hdlt_letter_baba, forum.student.fdName));
			AppUtils.loadImageIntoCache(forum.userMapCache, forum.userIcon,
					parent, forum.student.fdImagePath, R.drawable.baotu);
			ConstantUtils.isGoToMain = false;
			forum.viewFlipper.setDisplayedChild(1);
			forum.requestBabaInfo();
			forum.scheduleRefresh(1);
		}
	}
}
