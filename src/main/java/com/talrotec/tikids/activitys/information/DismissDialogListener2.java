/*
 * Cancel action of the clear dialog: it closes the CourserDetail long-press popup, reached through
 * the owning ClearDialogListener, and leaves the text as it was.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener {
    final ClearDialogListener owner;

    DismissDialogListener2(ClearDialogListener clearDialogListener) {
        this.owner = clearDialogListener;
    }

    @Override
    public final void onClick(View v) {
        owner.detail.longPressPopupWindow.dismiss();
    }
}
