/*
 * Ends the video picker without a choice by returning result code 2000 with an empty
 * "vadiofilePath" extra, the same code and key that VideoItemClickListener uses for a real pick.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.view.View;

final class CancelPickClickListener implements View.OnClickListener {
    final VadioActivity activity;

    CancelPickClickListener(VadioActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, MomentsActivity.class);
        // The intent's target class does not route the result; setResult hands it to whichever
        // activity started this one.
        intent.putExtra("vadiofilePath", "");
        activity.setResult(2000, intent);
        activity.finish();
    }
}
