/*
 * Shows a popup next to a long-pressed roll book row with the student's name and father's number,
 * and places it by hand. The popup view and window are stored in the activity's popupView and
 * popupWindow, which lets the tap and scroll listeners close it through dismissPopup. The row's
 * position is compared with its parent's position and size. A branch chosen from the screen
 * metrics then picks one of four background drawables and shifts the coordinates by fixed pixel
 * offsets. The window is then shown at the shifted point.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Student;

final class RollbookItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RollbookActivity activity;

    RollbookItemLongClickListener(RollbookActivity rollbookActivity) {
        activity = rollbookActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        // The student is read from the list's own adapter at the pressed position.
        Student student = (Student)((Adapter)adapterview.getAdapter()).getItem(i);
        activity.popupView = View.inflate(activity, R.layout.popupwindow, null);
        LinearLayout linearlayout = (LinearLayout)activity.popupView.findViewById(R.id.ll_rollbook_popu);
        TextView textview = (TextView)activity.popupView.findViewById(R.id.tv_rollbook_longclick_stunmae);
        TextView textview1 = (TextView)activity.popupView.findViewById(R.id.tv_rollbook_longclick_fathercontact);
        textview.setText(student.fdName);
        // A father's number of "0" means there is none, so the contact line is left empty.
        if(student.fdBaBaTel.equals("0"))
            textview1.setText("");
        else
            textview1.setText(student.fdBaBaTel);

        // Both sizes are -2, which is WRAP_CONTENT, so the window takes the size of its layout.
        activity.popupWindow = new PopupWindow(activity.popupView, -2, -2);
        int itemLocation[] = new int[2];
        // The row's position is read in window coordinates and the parent's, below, on screen; x
        // and y start at the row's top-left corner and are shifted from there.
        view.getLocationInWindow(itemLocation);
        int itemWidth = view.getWidth();
        view.getHeight();
        int x = itemLocation[0];
        int y = itemLocation[1];
        View parentView = (View)view.getParent();
        int parentLocation[] = new int[2];
        parentView.getLocationOnScreen(parentLocation);
        int parentX = parentLocation[0];
        int parentY = parentLocation[1];
        int parentWidth = parentView.getWidth();
        int parentHeight = parentView.getHeight();
        // halfParentWidth divides the left column from the right in the tests below; for a parent
        // 800 pixels wide it is 400.
        int halfParentWidth = parentWidth / 2;
        // Pick the popup background by the item's position and shift the popup next to it,
        // with offsets tuned for each known screen resolution
        if(RollbookActivity.screenMetrics.heightPixels == 600 && RollbookActivity.screenMetrics.widthPixels == 1024 && RollbookActivity.screenMetrics.xdpi != 160F) {
            // When the item's y is above the parent's top, the popup moves 90 down as well as
            // sideways. The half of the parent the item starts in picks left-top or right-top. If
            // x equals halfParentWidth + parentX exactly, neither case matches and no background is
            // set.
            if(y < parentY)
            {
                // Once y < parentY holds, the first and third tests are always true, so only the x
                // test chooses between left-top and right-top.
                if(y < parentY && x < halfParentWidth + parentX && y < parentY + (double)parentHeight * 0.60000000000000001D)
                {
                    activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_lefttop_bj));
                    x += 130;
                    y += 90;
                } else
                if(y < parentY && x > halfParentWidth + parentX && y < parentY + (double)parentHeight * 0.60000000000000001D)
                {
                    activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_righttop_bj));
                    x -= 245;
                    y += 90;
                }
            } else
            if(x < halfParentWidth + itemWidth && y < (double)parentHeight * 0.60000000000000001D)
            {
                // A row at or below the parent's top reaches here. These tests compare x and y
                // with the parent's size alone, without its screen offset, and add itemWidth to
                // the column split. Example: with a parent 800 wide and 400 high and a row 150
                // wide at (200, 150), 200 < 550 and 150 < 240, so left-top is chosen and x becomes
                // 330.
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_lefttop_bj));
                x += 130;
            } else
            if(x > halfParentWidth + itemWidth && y < (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_righttop_bj));
                // A row right of halfParentWidth + itemWidth in the upper 60% takes the right-top
                // background and moves 245 pixels left.
                x -= 245;
            } else
            if(x < halfParentWidth + itemWidth && y > parentHeight / 2)
            {
                // The lower cases test against half the parent height, while the upper cases use
                // 60%. So for a 400-high parent, a row with y from 200 to 239 still takes an upper
                // case. At y = 240, a left-column row lands here.
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_rightbottom_bj));
                x += itemWidth;
                y -= 180;
            } else
            if(x > itemWidth + halfParentWidth && y > parentHeight / 2)
            {
                // Example: a row at (600, 300) in the same parent has 600 > 550 and 300 > 200, so
                // it moves to (350, 120).
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_leftbottom_bj));
                x -= 250;
                y -= 180;
            }
        } else
        if(RollbookActivity.screenMetrics.heightPixels > 500 && RollbookActivity.screenMetrics.heightPixels <= 600) {
            // This branch takes every remaining screen whose height is above 500 and at most 600.
            // That includes a 1024x600 screen whose xdpi is exactly 160. Its tests and offsets
            // match the first branch.
            if(y < parentY)
            {
                if(y < parentY && x < halfParentWidth + parentX && y < parentY + (double)parentHeight * 0.60000000000000001D)
                {
                    activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_lefttop_bj));
                    x += 130;
                    y += 90;
                } else
                if(y < parentY && x > halfParentWidth + parentX && y < parentY + (double)parentHeight * 0.60000000000000001D)
                {
                    activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_righttop_bj));
                    x -= 245;
                    y += 90;
                }
            } else
            if(x < halfParentWidth + itemWidth && y < (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_lefttop_bj));
                x += 130;
            } else
            if(x > halfParentWidth + itemWidth && y < (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_righttop_bj));
                x -= 245;
            } else
            if(x < halfParentWidth + itemWidth && y > parentHeight / 2)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_rightbottom_bj));
                x += itemWidth;
                y -= 180;
            } else
            if(x > itemWidth + halfParentWidth && y > parentHeight / 2)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_leftbottom_bj));
                x -= 250;
                y -= 180;
            }
        } else
        if(RollbookActivity.screenMetrics.heightPixels == 736 && RollbookActivity.screenMetrics.widthPixels == 1280) {
            // A 1280x736 screen uses larger offsets: 140 or 230 pixels sideways, and 245 pixels up
            // for the lower cases.
            if(y < parentY)
            {
                if(y < parentY && x < halfParentWidth + parentX && y < parentY + (double)parentHeight * 0.60000000000000001D)
                {
                    activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_lefttop_bj));
                    x += 140;
                    y += 90;
                } else
                if(y < parentY && x > halfParentWidth + parentX && y < parentY + (double)parentHeight * 0.60000000000000001D)
                {
                    activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_righttop_bj));
                    x -= 230;
                    y += 90;
                }
            } else
            if(x < halfParentWidth + itemWidth && y < (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_lefttop_bj));
                x += 140;
            } else
            if(x > halfParentWidth + itemWidth && y < (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_righttop_bj));
                x -= 230;
            } else
            if(x < halfParentWidth + itemWidth && y > (double)parentHeight * 0.60000000000000001D)
            {
                // Here the lower-left case needs y above 60% of the parent height rather than
                // half. So for a 400-high parent, a left-column row at y = 240 fits neither this
                // case nor the upper test and gets no background.
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_rightbottom_bj));
                // The popup starts 20 pixels left of the row's right edge rather than exactly at
                // it.
                x = x + itemWidth - 20;
                y -= 245;
            } else
            if(x > itemWidth + halfParentWidth && y > parentHeight / 2)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_leftbottom_bj));
                x -= 220;
                y -= 245;
            }
        } else
        if(RollbookActivity.screenMetrics.heightPixels == 720 && RollbookActivity.screenMetrics.widthPixels == 1024) {
            // The 1024x720 branch repeats the 1280x736 tests and offsets unchanged.
            if(y < parentY)
            {
                if(y < parentY && x < halfParentWidth + parentX && y < parentY + (double)parentHeight * 0.60000000000000001D)
                {
                    activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_lefttop_bj));
                    x += 140;
                    y += 90;
                } else
                if(y < parentY && x > halfParentWidth + parentX && y < parentY + (double)parentHeight * 0.60000000000000001D)
                {
                    activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_righttop_bj));
                    x -= 230;
                    y += 90;
                }
            } else
            if(x < halfParentWidth + itemWidth && y < (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_lefttop_bj));
                x += 140;
            } else
            if(x > halfParentWidth + itemWidth && y < (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_righttop_bj));
                x -= 230;
            } else
            if(x < halfParentWidth + itemWidth && y > (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_rightbottom_bj));
                x = x + itemWidth - 20;
                y -= 245;
            } else
            if(x > itemWidth + halfParentWidth && y > parentHeight / 2)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_leftbottom_bj));
                x -= 220;
                y -= 245;
            }
        } else
        if(RollbookActivity.screenMetrics.heightPixels == 1128 && RollbookActivity.screenMetrics.widthPixels == 1920) {
            // Both 1920-wide screens shift by 200 or 270 pixels sideways and 245 pixels up; this
            // branch and the 1200-high one below are identical.
            if(y < parentY)
            {
                if(y < parentY && x < halfParentWidth + parentX && y < parentY + (double)parentHeight * 0.60000000000000001D)
                {
                    activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_lefttop_bj));
                    x += 200;
                    y += 90;
                } else
                if(y < parentY && x > halfParentWidth + parentX && y < parentY + (double)parentHeight * 0.60000000000000001D)
                {
                    activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_righttop_bj));
                    x -= 270;
                    y += 90;
                }
            } else
            if(x < halfParentWidth + itemWidth && y < (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_lefttop_bj));
                x += 200;
            } else
            if(x > halfParentWidth + itemWidth && y < (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_righttop_bj));
                x -= 270;
            } else
            if(x < halfParentWidth + itemWidth && y > (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_rightbottom_bj));
                // Unlike the 736- and 720-high branches, the popup starts exactly at the row's
                // right edge.
                x += itemWidth;
                y -= 245;
            } else
            if(x > itemWidth + halfParentWidth && y > parentHeight / 2)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_leftbottom_bj));
                x -= 270;
                y -= 245;
            }
        } else
        if(RollbookActivity.screenMetrics.heightPixels == 1200 && RollbookActivity.screenMetrics.widthPixels == 1920) {
            if(y < parentY)
            {
                if(y < parentY && x < halfParentWidth + parentX && y < parentY + (double)parentHeight * 0.60000000000000001D)
                {
                    activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_lefttop_bj));
                    x += 200;
                    y += 90;
                } else
                if(y < parentY && x > halfParentWidth + parentX && y < parentY + (double)parentHeight * 0.60000000000000001D)
                {
                    activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_righttop_bj));
                    x -= 270;
                    y += 90;
                }
            } else
            if(x < halfParentWidth + itemWidth && y < (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_lefttop_bj));
                x += 200;
            } else
            if(x > halfParentWidth + itemWidth && y < (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_righttop_bj));
                x -= 270;
            } else
            if(x < halfParentWidth + itemWidth && y > (double)parentHeight * 0.60000000000000001D)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_rightbottom_bj));
                x += itemWidth;
                y -= 245;
            } else
            if(x > itemWidth + halfParentWidth && y > parentHeight / 2)
            {
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rollbook_popup_leftbottom_bj));
                x -= 270;
                y -= 245;
            }
        }
        // The enter animation runs on the popup's content for 200 ms, and the window's animation
        // style is set to 0 so the window adds no animation of its own.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.popup_enter);
        animation.setDuration(200L);
        linearlayout.startAnimation(animation);
        activity.popupWindow.setAnimationStyle(0);
        // 51 is Gravity.TOP | Gravity.LEFT, so x and y place the popup's top-left corner. If no
        // branch matched, that point is the row's own top-left and no background is set.
        activity.popupWindow.showAtLocation(view, 51, x, y);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
