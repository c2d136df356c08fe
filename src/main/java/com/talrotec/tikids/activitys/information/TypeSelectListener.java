/*
 * Click action for one row of the type popup. It stores the informTypes entry at its position as
 * the selected type and shows that type's name on the type button. It then dismisses the popup and
 * clears typePopup.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.bean.information.InformTypeBean;

/**
 * 通知类型选择监听器
 */
final class TypeSelectListener implements View.OnClickListener {

    final InformTypeAdapter adapter;

    private final int position;

    TypeSelectListener(InformTypeAdapter informTypeAdapter, int position2) {
        adapter = informTypeAdapter;
        position = position2;
    }

    public final void onClick(View v) {
        adapter.activity.selectedInformType = (InformTypeBean) adapter.activity.informTypes.get(position);
        adapter.activity.typeButton.setText(adapter.activity.selectedInformType.informTypeName);
        adapter.activity.typePopup.dismiss();
        adapter.activity.typePopup = null;
    }

}
