/*
 * Save handler for the syllabus name dialog. It reads and trims the typed name and, depending on
 * the detail screen's selectedTimeIndex, either renames the given syllabus or creates a new one.
 * Both paths keep the name-keyed map, the database and the event list in step, then close the
 * dialog.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.Toast;

import com.framework.utils.CacheManager;
import com.framework.utils.CustomToast;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Syllabus;

final class SyllabusSaveListener implements View.OnClickListener {

	private final Syllabus syllabus;
	final CourserDetail detail;

	SyllabusSaveListener(CourserDetail coursedetail, Syllabus syllabus1) {
		detail = coursedetail;
		syllabus = syllabus1;
	}

	@Override
	public final void onClick(View view) {
		String name = detail.syllabusNameEdit.getText().toString().trim();
		// A blank name shows a prompt and returns, leaving the dialog open.
		if (StringUtils.isBlank(name) || name == null) {
			new CustomToast(detail).show(detail.getResources().getString(
					R.string.kebiao_prompt));
			return;
		}
		// Index 1 renames the syllabus passed in; any other value creates a new record.
		if (detail.selectedTimeIndex == 1) {
			Syllabus syllabus1 = (Syllabus) detail.syllabusByName.get(name);
			// A name already held by a record with a different _id is rejected. Keeping the same
			// name on the same syllabus passes.
			if (syllabus1 != null && !syllabus1._id.equals(syllabus._id)) {
				Toast.makeText(detail,
						detail.getResources().getString(R.string.kebiao_repeat),
						Toast.LENGTH_LONG).show();
				return;
			}
			// The old key is removed before the new one is added, so the map stays keyed by the
			// current name.
			detail.syllabusByName.remove(syllabus.syllabusName);
			syllabus.syllabusName = name;
			syllabus.saveToDB(CacheManager.getInstance().getWritableDatabase());
			detail.syllabusByName.put(name, syllabus);
			// The index is reset so the next save creates a new record unless it is set to 1
			// again.
			detail.selectedTimeIndex = 0;
		} else {
			Syllabus syllabus2 = new Syllabus();
			// The new record uses its name as its _id as well, which makes a duplicate name a
			// duplicate id.
			syllabus2._id = name;
			syllabus2.syllabusName = name;
			syllabus2.isSelect = 1;
			if (detail.syllabusByName.containsKey(name)) {
				Toast.makeText(detail,
						detail.getResources().getString(R.string.kebiao_repeat),
						Toast.LENGTH_LONG).show();
				return;
			}
			detail.syllabusByName.put(name, syllabus2);
			syllabus2.saveToDB(CacheManager.getInstance().getWritableDatabase());
			// Reloads the detail screen's data after the insert.
			detail.loadData(null);
		}
		detail.eventAdapter.notifyDataSetChanged();
		detail.syllabusDialog.dismiss();
	}
}
