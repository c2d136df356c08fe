/*
 * Keeps the moments screen's set of chosen common-word codes in step with a clicked checkbox. The
 * view's tag records whether this word is currently chosen, and selectedWordCodes in the activity
 * holds the codes. A click either removes the word or adds it, and an add is refused with a toast
 * once the limit is reached.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.CheckBox;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.NewCommonWord;

final class CommonWordClickListener implements View.OnClickListener {

    final MomentsActivity activity;

    private final NewCommonWord word;

    CommonWordClickListener(MomentsActivity activity, NewCommonWord word) {
        this.activity = activity;
        this.word = word;
    }

    public final void onClick(View view) {
        StringBuffer buffer = new StringBuffer();
        // A missing tag counts as not selected, so the first click on a fresh checkbox goes to the
        // add branch.
        if (view.getTag() != null && ((Boolean) view.getTag())) {
            view.setTag(Boolean.valueOf(false));
            activity.selectedWordCodes.remove(word.fdCode);
        } else {
            // at most five common words can be selected
            if (activity.selectedWordCodes.size() < 5) {
                view.setTag(Boolean.valueOf(true));
                activity.selectedWordCodes.add(word.fdCode);
            } else {
                ((CheckBox) view).setChecked(false);
                CustomToast customToast = new CustomToast(activity);
                customToast.show(activity.getResources().getString(R.string.alertdialog_text_onlywu));
            }
        }
    }
}
