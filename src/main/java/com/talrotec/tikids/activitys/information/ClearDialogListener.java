/*
 * Asks for confirmation before clearing a text view in CourserDetail. It shows a titled dialog
 * whose confirm action is a ClearTextConfirmListener for the same view and whose cancel action is
 * a DismissDialogListener2.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

final class ClearDialogListener implements View.OnClickListener {
    final CourserDetail detail;
    private final View view;

    ClearDialogListener(CourserDetail courserDetail, View view) {
        this.detail = courserDetail;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is hosted by the activity three steps up the getParent chain, so
        // CourserDetail must sit that deep in nested activities.
        AlertDialogUtils.showTitledDialog(detail.getParent().getParent()
                        .getParent(), "",
                detail.getResources().getString(R.string.alertdialog_text_case),
                new ClearTextConfirmListener(this, view), new DismissDialogListener2(this));
    }
}
