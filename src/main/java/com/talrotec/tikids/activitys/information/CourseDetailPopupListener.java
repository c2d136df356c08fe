/*
 * Shows a small bubble with the anchor cell's tag text when a course cell is tapped, placed near
 * that cell, then closes the long-press popup and schedules the bubble to close after five
 * seconds. The inflated view and the window go into tempView and syllabusPopupWindow on the detail
 * screen, and PopupDismissTask dismisses whatever window that field holds when it fires.
 */
package com.talrotec.tikids.activitys.information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;

import java.util.Timer;
import java.util.TimerTask;

final class CourseDetailPopupListener implements View.OnClickListener {
    final CourserDetail detail;
    private final View anchor;

    CourseDetailPopupListener(CourserDetail paramCourserDetail,
                              View paramView) {
        this.detail = paramCourserDetail;
        this.anchor = paramView;
    }

    @Override
    public void onClick(View paramView) {
        LayoutInflater localLayoutInflater = (LayoutInflater) this.detail
                .getSystemService("layout_inflater");

        this.detail.tempView = localLayoutInflater.inflate(
                R.layout.xiangxi, null);
        LinearLayout localLinearLayout = (LinearLayout) this.detail.tempView
                .findViewById(R.id.xiangxilay);

        ((TextView) this.detail.tempView.findViewById(R.id.xiangxitext))
                .setText(((TextView) this.anchor).getTag() + "");

        // A fixed 300 by 100 pixel window, replaced on every tap; the previous window object is
        // simply overwritten in the field.
        this.detail.syllabusPopupWindow = new PopupWindow(
                this.detail.tempView, 300, 100);

        this.detail.syllabusPopupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int w = anchor.getWidth();
        int h = anchor.getHeight();
        int tempX = location[0];
        int tempY = location[1];

        int[] location2 = new int[2];
        ((View) paramView.getParent()).getLocationOnScreen(location2);

        // Cells with id after6event or after3event get the bubble moved 15 left and 50 up; every
        // other cell gets it 1 right and 15 down. E.g. an anchor at window position (100, 400)
        // gives (85, 350) for those two ids and (101, 415) otherwise.
        if ((this.anchor.getId() == R.id.after6event)
                || (this.anchor.getId() == R.id.after3event)) {
            tempX -= 15;
            tempY -= 50;
        } else {
            tempX++;
            tempY += 15;
        }
        this.detail.syllabusPopupWindow.setBackgroundDrawable(this.detail.getResources()
                .getDrawable(R.drawable.xiangxikuai));

        Animation localAnimation = AnimationUtils.loadAnimation(this.detail,
                R.anim.popup_enter);
        localAnimation.setDuration(200L);
        // The 200 ms popup_enter animation plays on the inner layout, and style 0 turns off the
        // window's own animation so only this one runs.
        localLinearLayout.startAnimation(localAnimation);
        this.detail.syllabusPopupWindow.setAnimationStyle(0);
        // Gravity 51 is TOP | LEFT (48 | 3), so tempX and tempY are offsets from the top-left of
        // rootView's window.
        this.detail.syllabusPopupWindow.showAtLocation(this.detail.rootView, 51, tempX,
                tempY);
        this.detail.longPressPopupWindow.dismiss();
        // Each click starts a new Timer. After 5000 ms its thread hands the dismiss to the UI
        // thread, and the Timer is cancelled once that is done.
        final Timer dismissTimer = new Timer();
        final TimerTask dismissTask = new PopupDismissTask(this);
        dismissTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    dismissTask.run();
                } finally {
                    dismissTimer.cancel();
                }
            }
        }, 5000L);
    }
}
