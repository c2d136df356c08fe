/*
 * Fills a list with a mix of class and student entries, each cast to IClassesOrStudent. Classes
 * use the secondnavitem layout, and their title color and icon show whether the class is selected.
 * Students use the cust_viewitem layout, and their avatar is loaded from the entry's icon through
 * AppUtils into this adapter's imageCache. Each row keeps its child views in an ItemViewHolder
 * stored as the view tag, so a recycled row does not repeat the findViewById lookups.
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

public final class ClassesAdapter extends BaseAdapter {
	/**
	 * Each element must implement IClassesOrStudent; getView casts it without checking.
	 */
	List items;

	/** 图片缓存器 */
	HashMap imageCache = new HashMap();

	/**
	 * enabled is set here, but no code in this class reads it.
	 */
	public ClassesAdapter(List items) {
		this.items = items;
		this.enabled = true;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns no item and id 0 for every position, so callers must read the items list directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;

		IClassesOrStudent c = (IClassesOrStudent) items.get(position);
		// A fresh row is inflated when nothing is recycled or when the recycled view's id does not
		// match the layout chosen for this item's kind; otherwise the holder stored in the tag is
		// reused.
		if (convertView == null
				|| (c instanceof Classes && convertView.getId() != R.layout.secondnavitem)
				|| (c instanceof Student && convertView.getId() != R.layout.cust_viewitem)) {
			if (c instanceof Classes) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.secondnavitem, null);
			} else {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.cust_viewitem, null);
			}
			// The holder is built only for new rows and then stored as the view tag, which is how
			// the else branch finds it again.
			holder = new ItemViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.findViewById(R.id.title).setSelected(true);
			holder.checkBox = (Button) convertView.findViewById(R.id.checkBox1);
			holder.iconView = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// checkBox is null-checked because the inflated layout may not contain checkBox1; when it
		// is present it is always hidden.
		if(holder.checkBox != null){
			holder.checkBox.setVisibility(View.GONE);
		}
		holder.titleView.setSelected(true);
		holder.titleView.setText(c.getName());
		// d stays null for students, so the icon below is cleared before the async avatar load,
		// and no stale class icon shows on a recycled row.
		Drawable d = null;

		if (c instanceof Classes) {
			// isSelected returns an int, and any value other than 1 gets the unselected color and
			// icon.
			if (c.isSelected() == 1) {// 该班级在选中状态
				holder.titleView.setTextColor(parent.getContext()
						.getResources().getColor(R.color.txt_classes_foucs));
				d = (Drawable) parent.getContext().getResources()
						.getDrawable(R.drawable.banji_sel);
			} else {
				holder.titleView.setTextColor(parent.getContext().getResources()
						.getColor(R.color.txt_classes_normal));
				d = (Drawable) parent.getContext().getResources()
						.getDrawable(R.drawable.banji_unsel);
			}
		}

		holder.iconView.setImageDrawable(d);

		// else if be student then set header icon
		if (!(c instanceof Classes)) {
			String icon = c.getIcon();
			// Passes the adapter's imageCache so an avatar is cached per adapter, with baotu
			// passed as the drawable resource argument.
			AppUtils.loadImageIntoCache(imageCache,holder.iconView, parent, icon,
					R.drawable.baotu);
		}
		return convertView;
	}

	boolean enabled;
}
