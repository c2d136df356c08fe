/*
 * Records up to three minutes of MPEG-4 video behind a landscape-locked, full-screen preview with
 * a popup control panel. onResume schedules ShowControlsTask to show the popup, and its buttons
 * route to listener classes that call start and stop. start releases the preview camera and
 * reopens it for MediaRecorder; stop releases the recorder and that camera. RecordTimerTask ticks
 * elapsedSeconds once a second through timerHandler and stops recording at 180 seconds, while
 * OrientationListener calls updateOrientation to rotate the buttons and the timer. Fields are
 * package-visible because these helper classes read and write them directly.
 */
package com.talrotec.tikids.test;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.analytics.agent.ErrorLogger;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.framework.utils.filemanager.FileManager;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.utils.MediaCaptureHelper;
import com.talrotec.tikids.utils.camera.CameraController;
import com.talrotec.tikids.utils.camera.RotateImageView;

import java.io.File;
import java.util.List;

public class MediaRecorderActivity extends Activity
{
    /**
     * The three labels are loaded once, when the class is initialised, from the application's
     * resources. startOrStopClick compares the button text with them to decide whether to start or
     * stop.
     */
    private static final String rephotographLabel = CacheManager.getInstance()
            .getApplication().getResources()
            .getString(R.string.rephotograph);
    private static final String beginLabel = CacheManager.getInstance()
            .getApplication().getResources()
            .getString(R.string.begin);
    private static final String ceaseLabel = CacheManager.getInstance()
            .getApplication().getResources()
            .getString(R.string.cease);
    /**
     * Path of the file from the latest start; it is used for the thumbnail, for playback and for
     * deletion on retake.
     */
    String videoPath = null;
    Button playButton, startStopButton;
    RotateImageView okButton, cancelButton, retakeButton;
    private MediaRecorder mediaRecorder;
    /**
     * True while the preview camera from openCamera is held; releaseCamera checks it so that
     * camera is stopped and released only once.
     */
    boolean cameraOpened = false;
    /**
     * Seconds recorded so far; start resets it and RecordTimerTask increments it.
     */
    int elapsedSeconds = 0;
    /**
     * When true, onPause leaves the recording and popup alone, and onResume does not show another
     * popup.
     */
    boolean keepRunning;
    /**
     * Tells RecordToggleClickListener whether the next click starts recording (true) or stops it.
     */
    boolean firstStart = true;
    Handler timerHandler = new Handler();
    Runnable timerTask = new RecordTimerTask(this);
    // current rotation in degrees
    int orientation = 90;
    View controlView;
    PopupWindow controlPopup;
    SurfaceView previewSurface;
    private CameraSurfaceCallback previewCallback;
    AnimationDrawable recordingAnimation;
    /**
     * Fill-after animations for the timer text; updateOrientation picks one for 90, 180 or 270
     * degrees.
     */
    Animation rotateRightAnimation, rotate180Animation, rotate270Animation;
    TextView timerText;
    ImageView previewImage;
    Camera camera;
    OrientationListener orientationListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both window settings are applied before setContentView, since requestWindowFeature must
        // come before any content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.video);

        timerText = (TextView) findViewById(R.id.txtSecond);
        previewImage = (ImageView) findViewById(R.id.imgPreview);
        previewImage.setVisibility(View.GONE);

        previewSurface = (SurfaceView) findViewById(R.id.previewSV);
        // The push-buffers surface type is what the legacy Camera preview needed on older
        // platforms.
        previewSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        previewSurface.getHolder().setKeepScreenOn(true);
        previewCallback = new CameraSurfaceCallback(this, (byte) 0);
        previewSurface.getHolder().addCallback(previewCallback);

        rotateRightAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_right);
        rotateRightAnimation.setFillAfter(true);

        rotate180Animation = AnimationUtils.loadAnimation(this, R.anim.rotate_180);
        rotate180Animation.setFillAfter(true);

        rotate270Animation = AnimationUtils.loadAnimation(this, R.anim.rotate_270);
        rotate270Animation.setFillAfter(true);

        orientationListener = new OrientationListener(this, this);
        // Enabled here and disabled only in onDestroy, so rotation updates keep arriving even
        // while the activity is paused.
        orientationListener.enable();
    }

    @Override
    protected void onDestroy()
    {
        orientationListener.disable();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        ErrorLogger.endPage(this.getClass().getSimpleName());
        ErrorLogger.flush(this);

        // Unless recording is meant to keep running, pausing stops any recording, releases the
        // camera, closes the popup and finishes the activity.
        if (keepRunning == false)
        {
            stop(null);
            releaseAndFinish();
            dismissControls();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {

        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {

        }
    }

    @Override
    protected void onResume()
    {
        // Locks the activity to landscape on every resume; the check avoids asking again when
        // landscape is already requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();

        ErrorLogger.startPage(this.getClass().getSimpleName());
        ErrorLogger.init(this);

        if (keepRunning == false)
        {
            // The popup is shown 500 ms later because PopupWindow.showAtLocation needs the decor
            // view attached to a window, which may not be true yet right after onResume.
            new Handler().postDelayed(new ShowControlsTask(this), 500);
        }
    }

    /**
     * Stops and releases the preview camera only when openCamera succeeded. The surface callback
     * is removed in either case.
     */
    void releaseCamera()
    {
        if (cameraOpened)
        {
            cameraOpened = false;
            camera.stopPreview();
            camera.release();
        }

        previewSurface.getHolder().removeCallback(previewCallback);
    }

    /**
     * The OK and cancel buttons are rotated on every call, but the timer text gets a new animation
     * only when the degree changes. Going from 90 to 270 clears the old animation and applies
     * rotate270Animation. Degree 0, or any other value, clears it and applies none. The stored
     * orientation is updated in all cases.
     */
    static void updateOrientation(MediaRecorderActivity activity, int degree)
    {
        if (activity.okButton != null)
        {
            activity.okButton.setOrientation(degree);
        }
        if (activity.cancelButton != null)
        {
            activity.cancelButton.setOrientation(degree);
        }

        if (activity.orientation != degree)
        {
            int previous = activity.orientation;
            activity.timerText.clearAnimation();
            switch (degree)
            {
                case 90:
                    activity.timerText.setAnimation(activity.rotateRightAnimation);
                    break;
                case 180:
                    activity.timerText.setAnimation(activity.rotate180Animation);
                    break;
                case 270:
                    activity.timerText.setAnimation(activity.rotate270Animation);
                    break;
                default:
                    break;
            }
        }

        activity.orientation = degree;
    }

    /**
     * cameraOpened is set before Camera.open and reset to false if any step of the
     * open-and-preview sequence throws.
     */
    static void openCamera(MediaRecorderActivity activity)
    {
        try
        {
            activity.cameraOpened = true;
            activity.camera = Camera.open();
            activity.camera.setPreviewDisplay(activity.previewSurface.getHolder());
            activity.camera.getParameters();
            activity.camera.startPreview();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(activity, e.toString());
            activity.cameraOpened = false;
        }
    }

    /**
     * Inflates the control panel, wires each button to its listener class and shows the panel as a
     * full-height popup at the right edge. Play and OK start hidden until a recording exists. The
     * buttons are stored on the activity so the listeners and the timer can toggle their
     * visibility.
     */
    static void showControlPopup(MediaRecorderActivity activity)
    {
        activity.controlView = View.inflate(activity,
                R.layout.moment_video_control, null);
        activity.okButton = (RotateImageView) activity.controlView
                .findViewById(R.id.btnOk);
        activity.cancelButton = (RotateImageView) activity.controlView
                .findViewById(R.id.btnCancel);
        activity.retakeButton = (RotateImageView) activity.controlView
                .findViewById(R.id.iv_chongpai);
        activity.playButton = (Button) activity.controlView
                .findViewById(R.id.iv_play);
        activity.playButton.setVisibility(View.GONE);
        activity.okButton.setVisibility(View.GONE);

        activity.startStopButton = (Button) activity.controlView
                .findViewById(R.id.btnStartOrStop);
        activity.startStopButton
                .setOnClickListener(new RecordToggleClickListener(activity));
        activity.retakeButton.setOnClickListener(new RetakeClickListener(
                activity));
        activity.okButton.setOnClickListener(new ResultClickListener(activity));
        activity.cancelButton
                .setOnClickListener(new ActionClickListener(activity));
        activity.playButton.setOnClickListener(new PlayClickListener(activity));

        // An alpha of 100 out of 255 makes the panel background partly see-through over the
        // preview.
        activity.controlView.getBackground().setAlpha(100);
        activity.controlPopup = new PopupWindow(activity.controlView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        activity.controlPopup
                .setAnimationStyle(R.style.PopupAnimationRight);
        activity.controlPopup.setOutsideTouchable(true);

        activity.controlPopup.showAtLocation(
                activity.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    /**
     * Picks a size in three passes, each keeping the candidate whose height is closest to
     * targetHeight. The first pass looks only at sizes at most 1.5 times the target width and
     * within 0.1 of the target aspect ratio. The second drops the ratio test, and the third drops
     * both tests. For a 640x480 target (ratio 1.333), 720x480 (ratio 1.5) fails the ratio test,
     * while 640x480 passes with a height distance of 0. Ties keep the earlier size. The result is
     * null only for a null or empty list.
     */
    static Camera.Size chooseBestSize(List<Camera.Size> sizes, int targetWidth, int targetHeight)
    {
        double ideaRatio = (double) targetWidth / targetHeight;

        Camera.Size size = null;
        if (sizes != null)
        {
            double v = Double.MAX_VALUE;
            for (Camera.Size item : sizes)
            {
                double ratio = (double) item.width / item.height;

                // Width filter: for a target width of 640, anything wider than 960 is skipped.
                if (((double) item.width / targetWidth) > 1.5) continue;
                if (Math.abs(ratio - ideaRatio) > 0.1) continue;

                if (Math.abs(item.height - targetHeight) < v)
                {
                    v = Math.abs(item.height - targetHeight);
                    size = item;
                }
            }

            if (size == null)
            {
                v = Double.MAX_VALUE;
                for (Camera.Size item : sizes)
                {
                    if (((double) item.width / targetWidth) > 1.5) continue;

                    if (Math.abs(item.height - targetHeight) < v)
                    {
                        v = Math.abs(item.height - targetHeight);
                        size = item;
                    }
                }
            }

            if (size == null)
            {
                v = Double.MAX_VALUE;
                for (Camera.Size item : sizes)
                {
                    if (Math.abs(item.height - targetHeight) < v)
                    {
                        v = Math.abs(item.height - targetHeight);
                        size = item;
                    }
                }
            }
        }

        return size;
    }

    /**
     * Records into a new media file. The preview camera is released first so that Camera.open can
     * get the device; the camera is then unlocked and handed to MediaRecorder. The recorder is
     * configured in the order the platform requires: sources, then output format, then encoders
     * and sizes, then output file, then prepare and start. On any exception the recorder and
     * camera are both released and nulled, so stop and later starts find no half-built state.
     */
    public void start(View view)
    {
        try
        {
            releaseCamera();

            File mediaFile = MediaCaptureHelper.createMediaFile(2);
            videoPath = mediaFile.getPath();

            mediaRecorder = new MediaRecorder();
            camera = Camera.open();

            Camera.Parameters params = camera.getParameters();
            int cameraRotation = CameraController.normalizeRotation(CameraController.defaultOrientation);
            params.setRotation(cameraRotation);
            params.setRotation(90); // 竖屏
            camera.setParameters(params);

            // The camera must be unlocked before MediaRecorder.setCamera so the recorder can take
            // it over.
            camera.unlock();

            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            mediaRecorder
                    .setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(320, 240);
            mediaRecorder.setVideoEncodingBitRate(1600000);
            // Matches the 180 ticks at which RecordTimerTask stops the recording itself.
            mediaRecorder.setMaxDuration(180000); // 3分钟
            mediaRecorder.setPreviewDisplay(previewSurface.getHolder()
                    .getSurface());
            mediaRecorder.setOutputFile(mediaFile.getAbsolutePath());
            mediaRecorder.prepare();

            mediaRecorder.start();

            elapsedSeconds = 0;
            // The first tick is posted one second ahead; RecordTimerTask reposts itself every
            // second until stop removes it.
            timerHandler.postDelayed(timerTask, 1000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(this, e.toString());
            if (mediaRecorder != null)
            {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (camera != null)
            {
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * The button label decides the action. Begin or rephotograph starts a recording, and
     * rephotograph first deletes the previous file. Any other label stops the recording and shows
     * a thumbnail and a play button for the saved file.
     */
    public void startOrStopClick(View view)
    {
        Button button = (Button) view;
        String text = button.getText().toString();
        if (beginLabel.equals(text) || rephotographLabel.equals(text))
        {

            timerText.setText("0");
            if (rephotographLabel.equals(text))
            {
                if (StringUtils.isNotBlank(videoPath))
                {
                    FileManager.deleteFile(videoPath);
                }
            }

            button.setText(ceaseLabel);
            okButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);

            previewImage.setVisibility(View.GONE);

            start(view);
        }
        else
        {
            stop(view);

            button.setText(rephotographLabel);
            okButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);

            if (StringUtils.isNotBlank(videoPath))
            {
                previewImage.setVisibility(View.VISIBLE);
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
                        videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                previewImage.setImageBitmap(thumbnail);

                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * MediaRecorder.stop throws RuntimeException when no valid data was recorded, so the exception
     * is caught and the recorder is still released.
     */
    public void stop(View view)
    {
        if (mediaRecorder != null)
        {
            try
            {
                mediaRecorder.stop();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;

            // The camera is released only inside the recorder branch, while the timer callback is
            // removed in every case.
            if (camera != null)
            {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        timerHandler.removeCallbacks(timerTask);
    }

    /**
     * Dismisses the popup and releases the preview camera before finishing.
     */
    public final void releaseAndFinish()
    {
        dismissControls();
        releaseCamera();
        finish();
    }

    /**
     * The popup is nulled only when it was showing, so later calls do nothing.
     */
    final void dismissControls()
    {
        if (controlPopup != null && controlPopup.isShowing())
        {
            controlPopup.dismiss();
            controlPopup = null;
        }
    }
}
