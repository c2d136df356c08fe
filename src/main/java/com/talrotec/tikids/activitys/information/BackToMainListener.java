/*
 * Click handler that switches the app to MainActivity's tabMyClass tab through the instance held
 * in DataCache; the stored activity is not read by the click.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.bean.DataCache;

final class BackToMainListener implements View.OnClickListener {
    final CourseHistoryActivity activity;

    BackToMainListener(CourseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DataCache.mainActivityInstance
                .switchToTab(MainActivity.tabMyClass);
    }
}
