/*
 * Submit button for the syllabus week. It finds the days whose morning and afternoon content both
 * end in one of two placeholder suffixes. If there are none, it shows the normal send dialog.
 * Otherwise it lists those days in a text dialog whose confirm runs SyllabusSaveClickListener.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.information.CoursBean;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

import java.util.ArrayList;
import java.util.List;

final class SyllabusSubmitClickListener implements
		View.OnClickListener {
	final ConfirmDateClickListener owner;
	private final Classes classes;

	SyllabusSubmitClickListener(ConfirmDateClickListener paramClickListener, Classes paramClass) {
		super();
		this.owner = paramClickListener;
		this.classes = paramClass;
	}

	@Override
	public void onClick(View paramView) {
		List<String> localArrayList = new ArrayList<String>();
		// The loop has no condition and leaves only through the size check at its top.
		for (int i = 0;; ++i) {
			if (i >= this.owner.detail.courseBeans.size()) {
				// With no unset days, the plain send dialog appears and the method returns;
				// otherwise control moves on to the second loop.
				if (localArrayList.size() != 0) {
					break;
				}
				this.owner.detail.showSendDialog(this.classes);

				return;
			}
			CoursBean localCoursBean = (CoursBean) this.owner.detail.courseBeans
					.get(i);
			// Taken together, the four flags mean that am and pm each end with "暂无" or "@", in any
			// mix. E.g. am "x@" with pm "暂无" counts, but am "x@" with pm "math" does not.
			Boolean localBoolean1 = Boolean
					.valueOf(localCoursBean.amcontent.endsWith("暂无")
							&& localCoursBean.pmcontent.endsWith("暂无"));
			Boolean localBoolean2 = Boolean
					.valueOf(localCoursBean.amcontent.endsWith("@")
							&& localCoursBean.pmcontent.endsWith("暂无"));
			Boolean localBoolean3 = Boolean
					.valueOf(localCoursBean.amcontent.endsWith("暂无")
							&& localCoursBean.pmcontent.endsWith("@"));
			Boolean localBoolean4 = Boolean
					.valueOf(localCoursBean.amcontent.endsWith("@")
							&& localCoursBean.pmcontent.endsWith("@"));
			if ("true".equals(String.valueOf(localBoolean1))) {
				// Indices are stored as strings and parsed back in the second loop.
				localArrayList.add(new StringBuilder(String.valueOf(i))
						.toString());
				continue;
			}
			if ("true".equals(String.valueOf(localBoolean2))) {
				localArrayList.add(new StringBuilder(String.valueOf(i))
						.toString());
				continue;
			}
			if ("true".equals(String.valueOf(localBoolean3))) {
				localArrayList.add(new StringBuilder(String.valueOf(i))
						.toString());
				continue;
			}
			if ("true".equals(String.valueOf(localBoolean4)))
				localArrayList.add(new StringBuilder(String.valueOf(i))
						.toString());
		}

		StringBuffer localStringBuffer = new StringBuffer();
		for (int j = 0;; ++j) {
			if (j >= localArrayList.size()) {
				AlertDialogUtils.showTextDialog(this.owner.detail.getParent()
						.getParent().getParent(), localStringBuffer.toString()
						+ "课程没有设置,是否要提交", new SyllabusSaveClickListener(this,
						this.classes));

				return;
			}
			// Stored indices are 0-based, so the day number is index + 1; e.g. indices "0" and "2"
			// build "周1周3" ahead of the fixed message.
			int k = 1 + Integer.parseInt((String) localArrayList.get(j));
			localStringBuffer.append("周");
			localStringBuffer.append(new StringBuilder(String.valueOf(k))
					.toString());
		}
	}
}
