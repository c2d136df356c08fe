/*
 * Builds a viewer around one ZoomState: ZoomTouchListener gets it to update from touches,
 * ImageZoomView observes it and redraws, and the zoom-in, zoom-out and reset click listeners are
 * given this activity, whose package-visible zoomState and zoomControls fields they can reach.
 * Window flags and the no-title feature are set before setContentView, and all views are looked up
 * after it.
 */
package com.talrotec.tikids.uiutils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ZoomControls;

import com.talrotec.tikids.assistant.unicom.R;

/**
 * A full-screen viewer for the image file named by the "pathName" extra. It has zoom buttons and a
 * zoom view driven by touch, and a tap shows or hides the zoom buttons.
 */
public class ImageViewZoomActivity extends Activity {
	
	private Button dismissButton;
	ZoomControls zoomControls;
	private Bitmap bitmap;
	private ImageZoomView zoomView;
	ZoomState zoomState;
	private ZoomTouchListener touchHandler;
	
	// Shows or hides the zoom controls.
	static void toggleZoomControls(ImageViewZoomActivity activity){
		if (activity.zoomControls != null) {
			if (activity.zoomControls.getVisibility() == View.VISIBLE) {
				activity.zoomControls.hide();
			} else if (activity.zoomControls.getVisibility() == View.GONE) {
				activity.zoomControls.show();
			}
		}
	}
	
	/**
	 * The View argument is unused.
	 */
	public void dismiss(View v){
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android throws if a window feature is requested after setContentView, so this order is
		// required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_zoom_layout);
		dismissButton = (Button)findViewById(R.id.bt_hdkj_icondialog_dismiss);
		Intent i = this.getIntent();
		Bundle b = i.getExtras();
		String pathname = b.getString("pathName");
		// decodeFile returns null for an unreadable path, and the zoom view then draws nothing
		// because its onDraw skips a null image.
		bitmap = BitmapFactory.decodeFile(pathname);
		zoomState = new ZoomState();
		touchHandler = new ZoomTouchListener();
		// The same ZoomState goes to the zoom view below, so touch changes reach it through its
		// observer update.
		touchHandler.setZoomState(zoomState);
		this.zoomControls = (ZoomControls)this.findViewById(R.id.zoomCtrl);
		zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this));
		zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this));
		zoomView = (ImageZoomView)this.findViewById(R.id.zoomView);
		zoomView.setImage(this.bitmap);
		zoomView.setZoomModel(zoomState);
		zoomView.setOnTouchListener(touchHandler);
		zoomView.setOnClickListener(new ZoomResetClickListener(this));
	}

	int zoomCount = 0;
	

	@Override
	protected void onResume(){
		super.onResume();
	}
}
