/*
 * Draws a bitmap panned and zoomed by an observed ZoomState and redraws whenever that state
 * notifies observers. Each draw takes the pan point as a fraction of the bitmap's width and
 * height, puts it at the view center, and picks the bitmap region that fills the view at the
 * current zoom. That region is then clipped to the bitmap, and the destination shrinks by the
 * matching amount, so the picture is never stretched. zoomScale, the image aspect ratio over the
 * view's, is recomputed on setImage and each layout and passed to the state's clampZoomUp and
 * clampZoomDown to get separate x and y zoom.
 */
package com.talrotec.tikids.uiutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

public class ImageZoomView extends View implements Observer {

	private Bitmap image;

	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private Rect sourceRect = new Rect();

	private Rect destRect = new Rect();

	private ZoomState zoomModel;

	private float zoomScale;
	
	/**
	 * Create the ImageZoomView.
	 * @param attrs The view attribute set.
	 */
	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Determine the ratio of the image's aspect ratio to the view's.
	 */
	private void updateAspectRatio() {
		// Before the first layout the view has no size, so onLayout calls this again once width
		// and height are known.
		if (image != null) {
			float imageAspect = (float) image.getWidth()
					/ (float) image.getHeight();
			float viewAspect = (float) getWidth() / (float) getHeight();
			zoomScale = imageAspect / viewAspect;
		}
	}

	public final void setImage(final Bitmap image) {
		this.image = image;
		updateAspectRatio();
		invalidate();
	}

	
	public final void setZoomModel(final ZoomState zoomModel) {
		// Only the current state triggers redraws after the old one is detached.
		if (this.zoomModel != null) {
			this.zoomModel.deleteObserver(this);
		}
		this.zoomModel = zoomModel;
		this.zoomModel.addObserver(this);
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if ( image != null && zoomModel != null) {

			final int canvasWidth = getWidth();
			final int canvasHeight = getHeight();

			final int bitmapWidth = image.getWidth();
			final int bitmapHeight = image.getHeight();
			
			// Translation amount for bitmap.
			final float panX = zoomModel.getPanX();
			final float panY = zoomModel.getPanY();

			// Zooms for bitmap
			final float zoomX = zoomModel.clampZoomUp(zoomScale) * canvasWidth
					/ bitmapWidth;
			final float zoomY = zoomModel.clampZoomDown(zoomScale)
					* canvasHeight / bitmapHeight;

			// Setting the source and destination rectangles 

			sourceRect.left = (int) (panX * bitmapWidth - canvasWidth / (zoomX * 2));
			sourceRect.top = (int) (panY * bitmapHeight - canvasHeight / (zoomY * 2));
			sourceRect.right = (int) (canvasWidth / zoomX + sourceRect.left);
			sourceRect.bottom = (int) (canvasHeight / zoomY + sourceRect.top);

			destRect.left = 0;
			destRect.top = 0;
			destRect.right = canvasWidth;
			destRect.bottom = canvasHeight;

			// A source edge past the bitmap is clipped there, and the matching destination edge
			// moves in by the clipped amount times the zoom, leaving that strip empty. Left -100
			// at zoomX 2 makes destRect.left 200.
			if (sourceRect.left < 0) {
				destRect.left += -sourceRect.left * zoomX;
				sourceRect.left = 0;
			}

			if (sourceRect.right > bitmapWidth) {
				destRect.right -= (sourceRect.right - bitmapWidth) * zoomX;
				sourceRect.right = bitmapWidth;
			}

			if (sourceRect.top < 0) {
				destRect.top += -sourceRect.top * zoomY;
				sourceRect.top = 0;
			}

			if (sourceRect.bottom > bitmapHeight) {
				destRect.bottom -= (sourceRect.bottom - bitmapHeight) * zoomY;
				sourceRect.bottom = bitmapHeight;
			}

			canvas.drawBitmap(image, sourceRect, destRect, paint);
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int left,
			final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateAspectRatio();
	}

	@Override
	public void update(final Observable observable, final Object data) {
		// Called when the state notifies observers; the new values are read in the next onDraw.
		invalidate();
	}

}
