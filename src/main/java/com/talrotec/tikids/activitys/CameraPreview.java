/*
 * Hosts one SurfaceView as the camera preview surface. setCamera stores the camera, reads its
 * supported preview sizes, attaches the surface holder and requests layout. onMeasure then picks
 * previewSize from those sizes, and onLayout centres the surface at that size's aspect ratio.
 * surfaceChanged writes the preview and picture sizes into the camera parameters and restarts the
 * preview. surfaceChanged dereferences camera and previewSize, so setCamera and a measure pass
 * must both have run before the surface changes.
 */
package com.talrotec.tikids.activitys;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.analytics.agent.ErrorLogger;

import java.io.IOException;
import java.util.List;

public final class CameraPreview extends ViewGroup
  implements SurfaceHolder.Callback
{
  /**
   * Written only by onMeasure; stays null until a measure pass runs with supported sizes known.
   */
  Camera.Size previewSize;
  /**
   * Raw list taken from Camera.Parameters; null until setCamera receives a non-null camera.
   */
  List supportedPreviewSizes;
  Camera camera;
  final MediaRecorderActivity activity;
  private final String tag;
  SurfaceHolder surfaceHolder;
  SurfaceView surfaceView;
  CameraPreview(MediaRecorderActivity mediaRecorderActivity, Context context)
  {
    super(context);
    this.activity = mediaRecorderActivity;
    this.tag = "Preview";
    this.surfaceView = new SurfaceView(context);
    addView(this.surfaceView);
    this.surfaceHolder = this.surfaceView.getHolder();
    this.surfaceHolder.addCallback(this);
    // 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS, the type older Android versions require for a
    // camera preview surface.
    this.surfaceHolder.setType(3);
  }

  public final void setCamera(Camera camera)
  {
    this.camera = camera;
    // A null camera only clears the field; the earlier sizes and previewSize are kept.
    if (this.camera != null) {
      this.supportedPreviewSizes = this.camera.getParameters().getSupportedPreviewSizes();
      try
      {
        this.camera.setPreviewDisplay(this.surfaceHolder);
      }
      catch (IOException exception)
      {
        // The IOException is logged and not rethrown, so requestLayout below still runs.
        exception.printStackTrace();
        ErrorLogger.log(this.activity, exception.toString());
      }
      // Triggers a new measure pass, so onMeasure can choose previewSize from the sizes just read.
      requestLayout();
    }
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    // Child 0 is the SurfaceView added in the constructor; layout is skipped when the bounds did
    // not change.
    if (changed && (getChildCount() > 0))
    {
      View child = getChildAt(0);
      int width = right - left;
      int height = bottom - top;
      int previewWidth;
      int previewHeight;
      if (this.previewSize != null) {
        previewWidth = this.previewSize.width;
        previewHeight = this.previewSize.height;
      } else {
        // With no chosen size the preview aspect equals the view's, so the surface fills the whole
        // view.
        previewHeight = height;
        previewWidth = width;
      }
      // center the surface inside the view, keeping the preview's aspect ratio
      if (width * previewHeight > height * previewWidth) {
        // The view is wider than the preview, so the surface takes the full height and leaves
        // equal bars left and right.
        int scaledWidth = previewWidth * height / previewHeight;
        child.layout((width - scaledWidth) / 2, 0, (scaledWidth + width) / 2, height);
      } else {
        // Example: view 1080x1920, preview 1280x720 gives 1080*720 < 1920*1280, so scaledHeight =
        // 720*1080/1280 = 607 (integer division), top = (1920-607)/2 = 656 and bottom =
        // (607+1920)/2 = 1263.
        int scaledHeight = previewHeight * width / previewWidth;
        child.layout(0, (height - scaledHeight) / 2, width, (scaledHeight + height) / 2);
      }
    }
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    setMeasuredDimension(width, height);
    if (this.supportedPreviewSizes != null) {
      List sizes = this.supportedPreviewSizes;
      // With height 0 and a non-zero width the ratio is infinite, no size passes the ratio test,
      // and the fallback loop decides.
      double targetRatio = (double) width / height;
      Camera.Size optimalSize;
      if (sizes != null) {
        optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        // prefer a size whose aspect ratio is close to the view's
        for (Camera.Size size : (List<Camera.Size>) sizes) {
          // Example: a 1080x1920 view has ratio 0.5625, while 1280x720 has ratio 1.78. The
          // difference is over 0.1, so that size is rejected; in portrait every landscape size is
          // rejected this way.
          if (!(Math.abs((double) size.width / size.height - targetRatio) > 0.1)
              && Math.abs(size.height - height) < minDiff) {
            minDiff = Math.abs(size.height - height);
            optimalSize = size;
          }
        }
        // When no size matched the ratio, aspect is ignored and the size whose height is nearest
        // the view height is used.
        if (optimalSize == null) {
          double minHeightDiff = Double.MAX_VALUE;
          for (Camera.Size size : (List<Camera.Size>) sizes) {
            if (Math.abs(size.height - height) < minHeightDiff) {
              minHeightDiff = Math.abs(size.height - height);
              optimalSize = size;
            }
          }
        }
      } else {
        optimalSize = null;
      }
      // An empty size list leaves previewSize null.
      this.previewSize = optimalSize;
    }
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    // Dereferences camera and previewSize without checks, so both must be non-null when the
    // surface changes.
    Camera.Parameters parameters = this.camera.getParameters();
    parameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
    // 256 is ImageFormat.JPEG.
    parameters.setPictureFormat(256);
    List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
    int pictureSizeCount;
    if (supportedPictureSizes == null) {
      pictureSizeCount = 0;
    } else {
      pictureSizeCount = supportedPictureSizes.size();
    }
    Camera.Size pictureSize = null;
    // take the larger of the first and the last supported picture size
    if (pictureSizeCount > 0) {
      pictureSize = supportedPictureSizes.get(0);
      if (pictureSizeCount > 1) {
        Camera.Size lastSize = supportedPictureSizes.get(supportedPictureSizes.size() - 1);
        // The last size wins if it is larger in either dimension. For example, first 640x480 and
        // last 4000x3000 gives 4000x3000; a single size is used as is.
        if (pictureSize.width < lastSize.width || pictureSize.height < lastSize.height) {
          pictureSize = lastSize;
        }
      }
    }
    if (pictureSize == null)
      pictureSize = this.camera.new Size(this.previewSize.width, this.previewSize.height);
    parameters.setPictureSize(pictureSize.width, pictureSize.height);
    System.out.println("optimalPreviewSize=====" + this.previewSize.width + "," + this.previewSize.height);
    System.out.println("supportedPictureSize=====" + pictureSize.width + "," + pictureSize.height);
    requestLayout();
    // The preview is stopped before setParameters and started after it, because Camera does not
    // accept a preview size change while the preview is running.
    this.camera.stopPreview();
    this.camera.setParameters(parameters);
    this.camera.startPreview();
  }

  @Override
  public final void surfaceCreated(SurfaceHolder holder)
  {
    try
    {
      // The surface can be created before setCamera has supplied a camera; in that case setCamera
      // attaches the holder later.
      if (this.camera != null)
        this.camera.setPreviewDisplay(holder);
    }
    catch (IOException exception)
    {
      ErrorLogger.log(this.activity, exception.toString());
    }
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder)
  {
    // Only the preview is stopped; the camera itself stays open.
    if (this.camera != null)
        this.camera.stopPreview();
  }
}
