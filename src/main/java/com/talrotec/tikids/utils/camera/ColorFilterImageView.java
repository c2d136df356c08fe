/*
 * ImageView that tints itself with the icon_disabled_color resource when setEnabled(false) is
 * called and clears the tint on setEnabled(true). tintEnabled starts true and is never changed
 * here, so the tint is always applied.
 */
package com.talrotec.tikids.utils.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talrotec.tikids.assistant.unicom.R;

/**
 * An extension of {@link ImageView} that color filters its contents when
 * disabled.
 * 
 */
public class ColorFilterImageView extends ImageView {

	private final int disabledColor;
	private boolean tintEnabled = true;

	public ColorFilterImageView(Context context) {
		this(context, null);
	}

	public ColorFilterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.disabledColor = context.getResources()
				.getColor(R.color.icon_disabled_color);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (tintEnabled) {
			if (enabled) {
				clearColorFilter();
			} else {
				setColorFilter(disabledColor);
			}
		}
	}

}
