/*
 * A RadioButton that, when the count set through setNumber is above zero, draws a badge bitmap in
 * its top-right corner with the count in white centered on it. setNumber triggers both a redraw
 * and a new layout.
 */
package com.talrotec.tikids.uiutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.talrotec.tikids.assistant.unicom.R;

public class CustRadioButton extends RadioButton{
	Bitmap badge;
	int number;
	public CustRadioButton(Context context){
		this(context,null);
	}
	public CustRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBadge();
	}
	public CustRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBadge();
	}

	private void loadBadge(){
		// Decoded once per instance and reused on every draw. The one-argument constructor reaches
		// this through the two-argument one with null attributes.
		badge = BitmapFactory.decodeResource(getResources(), R.drawable.number);
	}
	
	public final void setNumber(int num){
		number = num;
		this.invalidate();
		this.requestLayout();
	}
	
	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		if ( number > 0 ){
			Paint p =   new Paint();
			canvas.drawBitmap(badge, getWidth()-badge.getWidth(), 0, p);
			
			Paint p2 = new Paint();
			p2.setColor(Color.WHITE);
			// Text size is in raw pixels.
			p2.setTextSize(14);
			String drawStr = number + "";
			Rect r = new Rect();
			// x is the badge's horizontal center. y puts the text baseline 5 px below the badge's
			// middle, so a 30 px high badge gives y 20.
			int x = getWidth()-badge.getWidth() + (badge.getWidth()/2);
			int y = badge.getHeight()/2 + 5;
			p2.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(number+"", x, y, p2);
		}
	}

}
