/*
 * Runs a full-screen, landscape camera screen that takes photos and videos and collects the
 * resulting files into a shared media list. onCreate builds the preview, rotation animations,
 * orientation listener and CameraController, and fetches or creates the list stored under
 * "media_file_list" in ConstantUtils. onResume opens the camera and onPause closes it, while the
 * static helpers are called from listener classes to rotate buttons, show the control popup and
 * take pictures. Leaving goes through finishSelection, selectIcon or onActivityResult, each
 * releasing the camera and dismissing the popup before finish.
 */
package com.talrotec.tikids.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.utils.filemanager.FileManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.MediaFileBean;
import com.talrotec.tikids.uiutils.AlertDialogUtils;
import com.talrotec.tikids.utils.camera.CameraController;
import com.talrotec.tikids.utils.camera.ImageLoadTask;
import com.talrotec.tikids.utils.camera.RotateImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaRecorderActivity extends Activity {
    /**
     * Message handler given to CameraController in onCreate; the extra byte argument selects a
     * constructor and carries no data here.
     */
    private final Handler handler = new MediaRecorderHandler(this, (byte) 0);
    CameraController cameraController;
    CameraPreview previewView;
    MediaFileBean currentMediaFile;
    RelativeLayout previewLayout;
    CameraOrientationListener orientationListener;
    View controlView;
    RotateImageView takePhotoButton;
    RotateImageView takeVideoButton;
    RotateImageView previewThumb;
    TextView previewNumText;
    TextView tipText;
    PopupWindow previewPopup;
    Animation rotateRightAnim;
    Animation rotate180Anim;
    Animation rotate270Anim;
    /**
     * Starts at 90 because showMediaControls initially applies rotateRightAnim to the counter
     * badge, so the two agree before the first orientation change.
     */
    int currentRotation = 90;
    /**
     * Shared with other screens through ConstantUtils and SelectMediaFileActivity.selectedMedia,
     * so additions here are visible wherever that list is read.
     */
    List mediaList;
    private LinearLayout previewBackground;
    private LinearLayout previewContainer;
    private static final int REFRESH_TIME_INTERVAL = 500;

    // Rotates the control buttons and the counter badge to follow the device orientation.
    static void updateRotation(MediaRecorderActivity activity, int rotation) {
        // Each view is null until showMediaControls has inflated the control layout, so every
        // update is guarded.
        if (activity.takeVideoButton != null) {
            activity.takeVideoButton.setOrientation(rotation);
        }
        if (activity.takePhotoButton != null) {
            activity.takePhotoButton.setOrientation(rotation);
        }
        if (activity.previewThumb != null) {
            activity.previewThumb.setOrientation(rotation);
        }
        // The badge animation is only replaced when the rotation actually changes, which avoids
        // restarting the same animation on repeated sensor callbacks.
        if (activity.previewNumText != null && activity.currentRotation != rotation) {
            int previousRotation = activity.currentRotation;
            activity.previewNumText.clearAnimation();
            switch (rotation) {
                case 90:
                    activity.previewNumText.setAnimation(activity.rotateRightAnim);
                    break;
                case 180:
                    activity.previewNumText.setAnimation(activity.rotate180Anim);
                    break;
                case 270:
                    activity.previewNumText.setAnimation(activity.rotate270Anim);
                    break;
                // Any other rotation value, such as 0, leaves the badge with its animation
                // cleared, so it shows unrotated.
                default:
                    break;
            }
        }
        // Stored even when no view exists yet, so the next call compares against the latest
        // orientation.
        activity.currentRotation = rotation;
    }

    // Inflates the capture controls and shows them in a popup on the right edge.
    static void showMediaControls(MediaRecorderActivity activity) {
        activity.controlView = View.inflate(activity, R.layout.media_control, null);
        activity.takeVideoButton = (RotateImageView) activity.controlView.findViewById(R.id.take_video);
        activity.takePhotoButton = (RotateImageView) activity.controlView.findViewById(R.id.take_photo);
        activity.previewLayout = (RelativeLayout) activity.controlView.findViewById(R.id.preview_layout);
        activity.previewThumb = (RotateImageView) activity.controlView.findViewById(R.id.preview_view);
        activity.previewNumText = (TextView) activity.controlView.findViewById(R.id.preview_num);
        // Matches the initial currentRotation of 90, so the badge starts rotated to the right.
        activity.previewNumText.setAnimation(activity.rotateRightAnim);
        activity.tipText = (TextView) activity.controlView.findViewById(R.id.tv_camear_tishi);
        if (activity.mediaList != null) {
            // The badge shows how many files are already in the list, for example "3" after three
            // captures.
            activity.previewNumText.setText(String.valueOf(activity.mediaList.size()));
        }
        activity.previewThumb.setOnClickListener(new SelectIconClickListener(activity));
        activity.tipText.setOnClickListener(new SelectIconSecondClickListener(activity));
        // Alpha 100 out of 255 makes the control panel background partly transparent over the
        // preview.
        activity.controlView.getBackground().setAlpha(100);
        activity.previewPopup = new PopupWindow(activity.controlView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        activity.previewPopup.setAnimationStyle(R.style.PopupAnimationRight);
        activity.previewPopup.setOutsideTouchable(true);
        activity.previewPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        if (activity.mediaList.size() > 0) {
            // The thumbnail always shows the last file in the list, which is the most recently
            // added capture.
            activity.loadThumbnail(((MediaFileBean) activity.mediaList.get(activity.mediaList.size() - 1)).filePath);
        }
        activity.takeVideoButton.setOnClickListener(new RecorderClickListener(activity));
        activity.takePhotoButton.setOnClickListener(new RecordButtonClickListener(activity));
    }

    // Takes a picture only when more than 10 MB of storage is free.
    static void takePicture(MediaRecorderActivity activity) {
        activity.previewLayout.setVisibility(View.VISIBLE);
        // && binds tighter than ||, so a picture is taken if the SD card exists with enough space,
        // or if internal storage alone has enough. The integer divisions truncate: 11534336
        // (11·1024·1024) passes, while 11534335 becomes 10 and fails the > 10 test.
        if (FileManager.hasSD() && FileManager.getSDFreeSize() / 1024L / 1024L > 10L
                || FileManager.getMobileFreeSize() / 1024L / 1024L > 10L) {
            activity.cameraController.takePicture();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.donotspace),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature request must come before setContentView, so fullscreen and no-title
        // are set first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The preview is created before the layout and then added into the ll_previewSV container,
        // filling it through MATCH_PARENT parameters.
        previewView = new CameraPreview(this, this);
        setContentView(R.layout.camera_video);
        rotateRightAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_right);
        // setFillAfter keeps each rotation's end state after the animation finishes, so the badge
        // stays turned.
        rotateRightAnim.setFillAfter(true);
        rotate180Anim = AnimationUtils.loadAnimation(this, R.anim.rotate_180);
        rotate180Anim.setFillAfter(true);
        rotate270Anim = AnimationUtils.loadAnimation(this, R.anim.rotate_270);
        rotate270Anim.setFillAfter(true);

        orientationListener = new CameraOrientationListener(this, this);
        orientationListener.enable();
        previewBackground = (LinearLayout) findViewById(R.id.ll_preview_bg);
        previewContainer = (LinearLayout) findViewById(R.id.ll_previewSV);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        previewView.setLayoutParams(rlp);
        previewContainer.addView(previewView);
        cameraController = new CameraController(this, handler, previewView, previewBackground,
                new RecordedFileAddListener(this));

        // Reuses a list left in ConstantUtils by an earlier screen; only when none is found is a
        // fresh list created and pushed under the same key.
        mediaList = (List) ConstantUtils.getInstance().popObject("media_file_list");
        if (mediaList == null) {
            mediaList = new ArrayList<MediaFileBean>();
            ConstantUtils.getInstance().pushObject("media_file_list", mediaList);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    final void loadThumbnail(String filePath) {
        HashMap<String, SoftReference> map = (HashMap<String, SoftReference>) ConstantUtils.getInstance()
                .popObject("BitmapSoftReference");

        // A soft reference may have been cleared by the garbage collector, so a missing entry and
        // a cleared reference both fall through to reloading.
        SoftReference<Bitmap> reference = map.get(filePath);
        Bitmap bitmap = null;
        if (reference != null) {
            bitmap = reference.get();
        }

        if (bitmap != null) {
            previewThumb.setImageBitmap(bitmap);
        } else {
            // The load is sized to the thumbnail's current width and height; these are zero if the
            // view has not been laid out yet.
            ImageLoadTask currentLoadTask = new ImageLoadTask(this, filePath, previewThumb,
                    previewThumb.getWidth(), previewThumb.getHeight());
            currentLoadTask.execute();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishSelection();
        }
        // Always reports the key as unhandled, so the system's default back handling still runs
        // after finishSelection.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.analytics.agent.ErrorLogger.endPage(getClass().getSimpleName());
        com.analytics.agent.ErrorLogger.flush(this);
        // The camera is closed here and reopened in onResume, so it is never held while the screen
        // is in the background.
        cameraController.closeCamera();
        dismissPopup();
        orientationListener.disable();
    }


    public final void finishSelection() {
        List selectedList = (List) ConstantUtils.getInstance().popObject("media_selected_list");

        // With no selection list stored, the user is asked through a dialog and the method returns
        // without releasing the camera; the listener decides what happens next.
        if (selectedList == null) {
            AlertDialogUtils.showSendDialog(this, R.string.delete_photo, new SaveAndFinishClickListener(this));
            return;
        }
        cameraController.releaseCamera();
        dismissPopup();
        TikidsApp.appReady = true;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 8000 is handled; each returned path becomes an unselected MediaFileBean
        // of the returned type, and the type defaults to 6 when the extra is absent.
        if (resultCode == 8000) {
            ArrayList<String> s = data.getStringArrayListExtra("filePath");
            int filetype = data.getIntExtra("fileType", 6);
            for (int i = 0; i < s.size(); i++) {
                currentMediaFile = new MediaFileBean();
                currentMediaFile.filePath = s.get(i);
                currentMediaFile.fileType = filetype;
                currentMediaFile.fileSelected = false;
                mediaList.add(currentMediaFile);
            }
            // The file type value is written into TikidsApp.mediaCount as received.
            TikidsApp.mediaCount = filetype;
            SelectMediaFileActivity.selectedMedia = mediaList;
            cameraController.releaseCamera();
            dismissPopup();
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Landscape is requested before super.onResume, and only when not already set, to avoid a
        // needless orientation request.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onResume();
        com.analytics.agent.ErrorLogger.startPage(getClass().getSimpleName());
        com.analytics.agent.ErrorLogger.init(this);
        cameraController.openCamera();
        orientationListener.enable();
        // A new Handler created on the main thread runs RecorderTimerRunnable once after 500 ms,
        // once per resume.
        Handler handler = new Handler();
        handler.postDelayed(new RecorderTimerRunnable(this), REFRESH_TIME_INTERVAL);
    }


    final void dismissPopup() {
        if (previewPopup != null) {
            // The reference is cleared only after a showing popup is dismissed; a popup that is
            // not showing keeps its reference.
            if (previewPopup.isShowing()) {
                previewPopup.dismiss();
                previewPopup = null;
            }
        }
    }

    protected void selectIcon() {
        // Does nothing when no files have been captured, so the selection screen is never opened
        // with an empty list.
        if (mediaList.size() > 0) {
            cameraController.releaseCamera();
            dismissPopup();
            startActivity(new Intent(this, SelectMediaFileActivity.class));
            finish();
        }
    }

}
