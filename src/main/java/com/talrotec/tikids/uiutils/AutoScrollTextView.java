/*
 * Draws a TextView's text itself as one line that slides to the left while scrolling is on, and
 * each click toggles scrolling. onDraw does not call the parent, so TextView's own rendering is
 * replaced. Each frame it re-reads the text, paint, baseline and width, draws the text shifted by
 * scrollOffset, and while scrolling moves the offset on and requests another frame. The flag and
 * offset survive recreation through AutoScrollTextView$SavedState.
 */
package com.talrotec.tikids.uiutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements View.OnClickListener {
	public static final String tag = AutoScrollTextView.class.getSimpleName();
	
	private float scrollStart = 0;
	private float scrollDelta = 0;
	private float scrollOffset = 0;
	private float baselineY = 0;
	private float originX = 0;
	private float scrollLimit = 0;
	public boolean scrolling = false;
	private Paint textPaint = null;
	private String text = "";
	
	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}
	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (scrolling){
			scrolling = false;
			invalidate();
		}else{
			scrolling = true;
			invalidate();
		}
	}
	
	@Override
	public void onDraw(Canvas canvas){
		textPaint = getPaint();
		text = getText().toString();
		baselineY = getBaseline();
		// Wrapping to minus the view width restarts the text just past the right edge, because x
		// is originX - scrollOffset and originX stays 0. With width 300 and text 500 px wide, the
		// offset runs from -300 to 500 and then jumps back.
		scrollStart = -getWidth();
		scrollLimit = textPaint.measureText(text);
		canvas.drawText(text, originX - scrollOffset, baselineY, textPaint);
		if (scrolling){
			// Half a pixel per drawn frame, so the speed follows the frame rate.
			scrollOffset += (0.5);
			if ( scrollOffset > scrollLimit ) {
                scrollOffset = scrollStart;
            }
			// Requesting a redraw from inside onDraw keeps the animation going until a click
			// clears scrolling.
			invalidate();
		}
		
	}
	@Override public void onRestoreInstanceState(Parcelable state) {
		// Any other state type goes to the parent unchanged.
		if( !(state instanceof AutoScrollTextView$SavedState) ) {
		    super.onRestoreInstanceState(state);
		    return;
		}
		AutoScrollTextView$SavedState ss = (AutoScrollTextView$SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		
		scrollOffset = ss.scrollOffset;
	    scrolling = ss.scrolling;
	 }
	 
	@Override public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		AutoScrollTextView$SavedState ss = new AutoScrollTextView$SavedState(superState);
		ss.scrollOffset = this.scrollOffset;
		ss.scrolling = this.scrolling;
	    return ss;
	}	 
}
