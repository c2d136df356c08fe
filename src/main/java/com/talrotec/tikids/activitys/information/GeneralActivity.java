/*
 * Screen for a general notice that only sets the info_putongxinxi layout. Its fill, refresh and
 * load hooks are empty, so it reads no Intent data and shows only what the layout itself holds.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.os.Bundle;

import com.framework.activity.AbstractActivity;
import com.talrotec.tikids.assistant.unicom.R;

/**
 * 普通通知
 */
public class GeneralActivity extends AbstractActivity {

    @Override
    public void ensureUI(Bundle savedInstanceState) {
        setContentView(R.layout.info_putongxinxi);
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
}
