/*
 * Student selection dialog for MomentsActivity, using the bklistDialog style.
 */
package com.talrotec.tikids.activitys.information;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.talrotec.tikids.assistant.unicom.R;

final class StudentSelectDialog extends Dialog {

    final MomentsActivity activity;

    StudentSelectDialog(MomentsActivity activityRef,
            Context context) {
        super(context, R.style.bklistDialog);
        activity = activityRef;
    }

    /**
     * 销毁对话框
     */
    @Override
    public final void dismiss() {
        // The activity's flag is reset before the dialog closes; Dialog.cancel() also ends in
        // dismiss(), so a back-key close resets it too.
        MomentsActivity.resetDialogFlag(activity);
        super.dismiss();
    }

    /**
     * 显示对话框
     */
    @Override
    public final void show() {
        // The decor view stays GONE during super.show() and is set VISIBLE right after it.
        getWindow().getDecorView().setVisibility(View.GONE);
        super.show();
        getWindow().getDecorView().setVisibility(View.VISIBLE);
    }

}
