/*
 * Confirm action of the clear dialog: empties the given view, which must be a TextView or the cast
 * throws, then calls saveAmContent and savePmContent on the owning CourserDetail and closes its
 * long-press popup.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.TextView;

final class ClearTextConfirmListener implements View.OnClickListener {
    final ClearDialogListener owner;
    private final View view;

    ClearTextConfirmListener(ClearDialogListener clearDialogListener, View view) {
        this.owner = clearDialogListener;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ((TextView) view).setText("");
        owner.detail.saveAmContent();
        owner.detail.savePmContent();
        owner.detail.longPressPopupWindow.dismiss();
    }
}
