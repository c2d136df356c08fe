/*
 * Renders a mixed list of classes and students, reading each item as IClassesOrStudent. getView
 * picks the row layout by the item's kind, keeps the row's views in a ClassStudentHolder stored as
 * the view's tag, hides the check button and sets the name. Class rows get a text colour and a
 * selected or unselected drawable based on isSelected. Student rows load their icon through
 * AppUtils.loadImageIntoCache, using the shared imageCache and baotu as the default drawable.
 */
package com.talrotec.tikids.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.IClassesOrStudent;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

public final class ClassStudentAdapter extends BaseAdapter {

	/**
	 * Passed to every AppUtils.loadImageIntoCache call from this adapter, so all rows share one
	 * cache.
	 */
	HashMap imageCache = new HashMap();

	/**
	 * The constructor keeps the caller's list reference, so getCount and getView see later changes
	 * to it on the next redraw; it must not be null, or getCount fails.
	 */
	List items = null;
	boolean enabled=true;

	public ClassStudentAdapter(List list) {
		items = list;
		enabled=true;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		ClassStudentHolder holder = null;
		View view1;

		// Each element must implement IClassesOrStudent or this cast throws.
		IClassesOrStudent iclassesorstudent = (IClassesOrStudent) items.get(i);

		// classes and students use different item layouts
		if (view == null
				|| (((iclassesorstudent instanceof Classes) && (view.getId() != R.layout.secondnavitem)) || ((iclassesorstudent instanceof Student) && (view
						.getId() != R.layout.cust_viewitem)))) {

			if (iclassesorstudent instanceof Classes) {
				view1 = LayoutInflater.from(viewgroup.getContext()).inflate(
						R.layout.secondnavitem, null);

			} else {
				view1 = LayoutInflater.from(viewgroup.getContext()).inflate(
						R.layout.cust_viewitem, null);
			}

			holder = new ClassStudentHolder(this);
			holder.nameText = (TextView) view1.findViewById(R.id.title);
			view1.findViewById(R.id.title).setSelected(true);
			holder.checkButton = (Button) view1.findViewById(R.id.checkBox1);
			holder.avatarView = (ImageView) view1.findViewById(R.id.image);
			view1.setTag(holder);
		} else {
			view1 = view;
			holder = (ClassStudentHolder) view1.getTag();
		}

		// A layout without a checkBox1 view gives a null button, hence the check before hiding it.
		if (holder.checkButton != null) {
			holder.checkButton.setVisibility(View.GONE);
		}

		holder.nameText.setSelected(true);
		holder.nameText.setText(iclassesorstudent.getName());
		Drawable dr = null;

		// Only class rows get a drawable here; for students dr stays null, which clears any image
		// left on a recycled row before the icon load below.
		if (iclassesorstudent instanceof Classes) {

			if (iclassesorstudent.isSelected() == 1) {

				((TextView) holder.nameText).setTextColor(viewgroup.getContext()
						.getResources().getColor(R.color.txt_classes_foucs));
				dr = viewgroup.getContext().getResources()
						.getDrawable(R.drawable.banji_sel);
			} else {
				((TextView) holder.nameText).setTextColor(viewgroup.getContext()
						.getResources().getColor(R.color.txt_classes_normal));
				dr = viewgroup.getContext().getResources()
						.getDrawable(R.drawable.banji_unsel);
			}
		}
		holder.avatarView.setImageDrawable(dr);

		if (!(iclassesorstudent instanceof Classes)) {

			AppUtils.loadImageIntoCache(imageCache, holder.avatarView,
					viewgroup, iclassesorstudent.getIcon(), R.drawable.baotu);
		}
		
		return view1;
	}
}
