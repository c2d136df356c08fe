/*
 * Changes a compound button's text shadow when its checked state changes. Checked uses the ARGB
 * colour 0xff3e1100 and unchecked uses white. Both use radius 1, no horizontal offset, and a
 * 1-pixel downward offset.
 */
package com.talrotec.tikids.activitys;

import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class ShadowCheckedListener implements OnCheckedChangeListener {
	
    final MainActivity activity;
    
    ShadowCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			buttonView.setShadowLayer(1.0f, 0, 1.0f,0xff3e1100);
		}else{
			buttonView.setShadowLayer(1.0f, 0, 1.0f,Color.WHITE);
		}
	}
}
