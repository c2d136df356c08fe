/*
 * A ProgressBar that draws a white, anti-aliased text label centered over the bar after the bar
 * itself is drawn. The text size is 25 raw pixels.
 */
package com.talrotec.tikids.uiutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgress extends ProgressBar {
	private String label = "";
	private Paint textPaint;
    private void initPaint( ) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(25);
    }
    public MyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    public MyProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override protected synchronized void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	Rect bounds = new Rect();
    	textPaint.getTextBounds(label, 0, label.length(), bounds);
    	// Subtracting the text bounds' center from the view center centers the glyphs rather than
    	// the baseline. Bounds with centerY -9 in a 40 px high view give baseline y 29.
    	int x = getWidth() / 2 - bounds.centerX();
    	int y = getHeight() / 2 - bounds.centerY();
    	canvas.drawText(label, x, y, textPaint);     
    }

    @Override public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }
}
