package com.talrotec.tikids.uiutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.talrotec.tikids.styles.StyleableIds;

/**
 * A sliding panel: a handle and a content view; a tap on the handle or a drag or fling of it
 * shows or hides the content with a slide. Attributes (StyleableIds.attrsOctet): animationDuration,
 * position (0 top, 1 bottom, 2 left, 3 right), handle and content (child ids), linearFlying,
 * bringToFrontOnTap, openedHandle and closedHandle (the handle's backgrounds).
 * Along the major axis the helpers keep a vertical panel's offset and extent in offsetX and
 * horizontalExtent, a horizontal panel's in offsetY and verticalExtent.
 */
public class Panel extends LinearLayout {

	PanelState state = PanelState.READY;
	/** 1 vertical (top or bottom), 0 horizontal. */
	int orientation;
	int position;
	int duration;
	boolean linear;
	boolean bringToFrontOnTap;
	Interpolator interpolator;
	float velocity;
	float offsetX;
	float offsetY;
	int horizontalExtent;
	int verticalExtent;
	/** The last extents the content had while shown, for sliding it out of GONE. */
	int minHorizontalExtent;
	int minVerticalExtent;
	/** True while the running slide hides the content. */
	boolean hideOnFinish;

	private final int handleId;
	private final int contentId;
	private final Drawable openedHandle;
	private final Drawable closedHandle;
	View handle;
	View content;

	final Runnable animationRunnable = new PanelAnimationRunnable(this);
	final PanelAnimationListener animationListener = new PanelAnimationListener(this);
	final GestureDetector gestureDetector;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrsOctet);
		duration = a.getInteger(0, 750);
		position = a.getInteger(1, 1);
		handleId = a.getResourceId(2, 0);
		contentId = a.getResourceId(3, 0);
		linear = a.getBoolean(4, false);
		bringToFrontOnTap = a.getBoolean(5, false);
		openedHandle = a.getDrawable(6);
		closedHandle = a.getDrawable(7);
		a.recycle();
		orientation = position < 2 ? 1 : 0;
		setOrientation(orientation == 1 ? VERTICAL : HORIZONTAL);
		gestureDetector = new GestureDetector(context, new PanelGestureListener(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(handleId);
		content = findViewById(contentId);
		handle.setOnTouchListener(new PanelTouchListener(this));
		handle.setOnClickListener(new PanelClickListener(this));
		setHandleBackground(content.getVisibility() != VISIBLE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		horizontalExtent = content.getHeight();
		verticalExtent = content.getWidth();
		if (horizontalExtent > 0) {
			minHorizontalExtent = horizontalExtent;
		}
		if (verticalExtent > 0) {
			minVerticalExtent = verticalExtent;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (state == PanelState.TRACKING || state == PanelState.FLYING) {
			canvas.translate(offsetY, offsetX);
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * Starts a toggle when the panel is at rest: a hidden content is made visible so it can slide
	 * in. False while a slide runs.
	 */
	boolean prepareToggle() {
		if (state != PanelState.READY) {
			return false;
		}
		state = PanelState.ABOUT_TO_ANIMATE;
		hideOnFinish = content.getVisibility() == VISIBLE;
		if (!hideOnFinish) {
			content.setVisibility(VISIBLE);
		}
		return true;
	}

	static float clamp(float value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	/**
	 * After a slide: the handle takes the background of the new state.
	 */
	static void onAnimationFinished(Panel panel) {
		panel.setHandleBackground(panel.hideOnFinish);
	}

	private void setHandleBackground(boolean closed) {
		Drawable background = closed ? closedHandle : openedHandle;
		if (background != null) {
			handle.setBackgroundDrawable(background);
		}
	}
}
