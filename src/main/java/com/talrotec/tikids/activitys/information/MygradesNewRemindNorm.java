/*
 * Shows a reminder page whose layout and controller depend on ConstantUtils.situationTemplateSet.
 * A value of "1" picks info_remind_norm with a RemindSituationView; any other value picks
 * info_remind with a RemindSendPage. The controller gets the "studentId" extra as its title,
 * refreshOnResume on every resume and setupViews on every pause, after navigation buttons are
 * re-enabled.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.framework.activity.AbstractActivity;
import com.talrotec.tikids.activitys.RemindPageBase;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.uiutils.NavigationBarUtils;

public class MygradesNewRemindNorm extends AbstractActivity {

    /**
     * Set in ensureUI; onResume and onPause call it, so they rely on ensureUI having run first.
     */
    RemindPageBase reminder;

    @Override
    public void ensureUI(Bundle savedInstanceState) {

        // Read once into a local, so the layout choice and the controller choice below use the
        // same value even if the static field changes in between.
        final String mode = ConstantUtils.situationTemplateSet;

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if ("1".equals(mode)) {
            setContentView(R.layout.info_remind_norm);
        } else {
            setContentView(R.layout.info_remind);
        }
        Intent intent = getIntent();
        String studentId = intent.getStringExtra("studentId");

        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        if ("1".equals(mode)) {
            reminder = new RemindSituationView(this, (byte) 0);
        } else {
            reminder = new RemindSendPage(this, (byte) 0);
        }

        // studentId is null when the extra is missing, and it is passed on as it is.
        reminder.setTitle(studentId);
    }

    @Override
    public void fillData() {
    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void refreshUI(Object data) {

    }

    @Override
    public void loadData(Intent intent) {

    }

    protected void onResume() {
        super.onResume();
        reminder.refreshOnResume();
    }

    protected void onPause() {
        super.onPause();
        NavigationBarUtils.enableNavigationButtons();
        reminder.setupViews();
    }

}
