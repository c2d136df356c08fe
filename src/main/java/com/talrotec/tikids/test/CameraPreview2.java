/*
 * A ViewGroup that holds one SurfaceView for camera preview, picks a preview size from the
 * camera's supported list and lays the surface out centered at that size's aspect ratio. setCamera
 * or bindCamera stores the camera and its supported sizes and requests layout. onMeasure then
 * chooses previewSize, onLayout uses it to letterbox the child, and surfaceChanged sends it to the
 * camera and restarts preview. camera, supportedSizes and previewSize are state shared by these
 * callbacks, so a size chosen in onMeasure reaches the camera only at the next surfaceChanged or
 * bindCamera.
 */
package com.talrotec.tikids.test;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

final class CameraPreview2 extends ViewGroup implements SurfaceHolder.Callback {
	
	private final String tag = "Preview";
	SurfaceView surfaceView;
	SurfaceHolder holder;
	/**
	 * Chosen in onMeasure; stays null until a measure pass runs with supportedSizes set.
	 */
	Camera.Size previewSize;
	List supportedSizes;
	Camera camera;
	
	CameraPreview2(final Context context) {
		super(context);
		surfaceView = new SurfaceView(context);
		addView(surfaceView);
		holder = surfaceView.getHolder();
		holder.addCallback(this);// important:必须设置callback，surfaceCreated和surfaceChanged才能被调用
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	/**
	 * Only a non-null camera refreshes supportedSizes and triggers layout; with null the old sizes
	 * stay.
	 */
	public final void setCamera(final Camera newCamera) {
		camera = newCamera;
		if(camera != null) {
			supportedSizes = camera.getParameters().getSupportedPreviewSizes();
			requestLayout();
		}
	}
	
	/**
	 * Unlike setCamera, this also attaches the surface and tries the current previewSize right
	 * away. A failed setPreviewDisplay is only logged.
	 */
	public final void bindCamera(final Camera newCamera) {
		setCamera(newCamera);
		try {
			newCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e(tag, "setPreviewDisplay failed", e);
		}
		final Camera.Size optimalSize = previewSize;
		// previewSize may still be the last camera's, so it is applied only where this camera has it.
		if(optimalSize != null && supportedSizes != null && supportedSizes.contains(optimalSize)) {
			final Camera.Parameters parameters = newCamera.getParameters();
			parameters.setPreviewSize(optimalSize.width, optimalSize.height);
			newCamera.setParameters(parameters);
		}
		requestLayout();
	}
	
	@Override
	protected final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		// Skipping unchanged layouts keeps the child where the last changed pass put it.
		if(!changed || getChildCount() <= 0) {
			return;
		}
		final View firstChild = getChildAt(0);
		final int width = r - l;
		final int height = b - t;
		int previewWidth;
		int previewHeight;
		if(previewSize != null) {
			previewWidth = previewSize.width;
			previewHeight = previewSize.height;
		} else {
			previewHeight = height;
			previewWidth = width;
		}
		// 按预览尺寸的宽高比居中放置子视图
		if(width * previewHeight > height * previewWidth) {
			// Example: a 1080x1920 view with a 640x480 preview gives 1080*480 = 518400, which is
			// not above 1920*640 = 1228800, so the else branch runs: forcedHeight = 480*1080/640 =
			// 810 and the child spans y 555 to 1365.
			final int forcedWidth = previewWidth * height / previewHeight;
			firstChild.layout((width - forcedWidth) / 2, 0, (width + forcedWidth) / 2, height);
		} else {
			final int forcedHeight = previewHeight * width / previewWidth;
			firstChild.layout(0, (height - forcedHeight) / 2, width, (height + forcedHeight) / 2);
		}
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measured size is the parent's offer resolved against the suggested minimum; the
		// preview size does not change it.
		final int minimumWidth = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		final int minimumHeight = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(minimumWidth, minimumHeight);
		if(supportedSizes != null) {
			final List sizes = supportedSizes;
			final double targetRatio = (double) minimumWidth / minimumHeight;
			Camera.Size optimalSize = null;
			if(sizes != null) {
				double minDiff = Double.MAX_VALUE;
				final Iterator sizeIterator = sizes.iterator();
				while (sizeIterator.hasNext()) {
					final Camera.Size size = (Camera.Size) sizeIterator.next();
					// Only sizes whose width/height ratio is within 0.1 of the view's ratio
					// qualify. For a 1080x1920 view (0.5625), a 640x480 size (1.333) is skipped.
					if(Math.abs((double) size.width / size.height - targetRatio) > 0.1) {
						continue;
					}
					// Among qualifying sizes, the one whose height is closest to the view height
					// wins; on a tie the first one seen is kept.
					if(Math.abs(size.height - minimumHeight) >= minDiff) {
						continue;
					}
					optimalSize = size;
					minDiff = Math.abs(size.height - minimumHeight);
				}
				// If no size is within the ratio tolerance, fall back to the closest height and
				// ignore ratio. The start value equals Double.MAX_VALUE.
				if(optimalSize == null) {
					double minHeightDiff = 1.7976931348623157E+308;
					for (final Camera.Size size : (List<Camera.Size>) sizes) {
						if(Math.abs(size.height - minimumHeight) >= minHeightDiff) {
							continue;
						}
						optimalSize = size;
						minHeightDiff = Math.abs(size.height - minimumHeight);
					}
				}
			}
			// An empty size list leaves previewSize null, so onLayout fills the whole view.
			previewSize = optimalSize;
		}
	}
	
	@Override
	public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
		if(this.camera == null) {
			return;
		}
		final Camera.Parameters paramaters = this.camera.getParameters();
		final Camera.Size optimalSize = this.previewSize;
		if(optimalSize != null) {
			paramaters.setPreviewSize(optimalSize.width, optimalSize.height);
		}
		requestLayout();
		this.camera.stopPreview();
		this.camera.setParameters(paramaters);
		this.camera.startPreview();
	}
	
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		try {
			if(camera != null) {
				camera.setPreviewDisplay(holder);
			}
		} catch (IOException e) {
			Log.e(tag, "setPreviewDisplay failed", e);
		}
	}
	
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		if(camera != null) {
			camera.stopPreview();
		}
	}
	
}
