/*
 * Button subclass with only the layout-inflation constructor; its setTextColor passes the colour
 * straight to Button and adds nothing.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class EnableButton extends Button {
    public EnableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }
}
