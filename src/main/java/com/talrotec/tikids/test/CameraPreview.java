/*
 * Shows a full-screen camera preview in a CameraPreview2 view and lets the second options-menu
 * item switch to the next camera. onResume opens the default camera and hands it to the preview.
 * onPause detaches and releases it. The menu handler stops, detaches and releases the current
 * camera before it opens the next id, so the camera field is freed before it is replaced.
 */
package com.talrotec.tikids.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

public class CameraPreview extends Activity {
	/**
	 * Number of cameras, read once in onCreate; the switch handler uses it as the modulus when it
	 * picks the next camera id.
	 */
	int cameraCount;
	Camera camera;
	int currentCameraId;
	/**
	 * Copied into currentCameraId on every resume.
	 */
	int savedCameraId;

	private CameraPreview2 preview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView adds the preview.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		preview = new CameraPreview2(this);
		setContentView(preview);
		cameraCount = Camera.getNumberOfCameras();
	}

	/**
	 * 建立选项菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only the second item (Menu.FIRST + 1) is handled below; the first goes to the default
		// case and the superclass.
		menu.add(Menu.NONE, Menu.FIRST, 1, "苹果");
		menu.add(Menu.NONE, Menu.FIRST + 1, 2, "香蕉");
		return true;
	}

	/**
	 * 选项菜单的事件处理方法
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Switches cameras. With a single camera it only shows a dialog, and the open camera stays
		// as it is.
		case Menu.FIRST + 1: {
			if (cameraCount == 1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("one").setNeutralButton("Close", null);
				AlertDialog alert = builder.create();
				alert.show();
				break;
			}
			// The old camera is released first, since Camera.open throws while the device is still
			// held.
			if (camera != null) {
				camera.stopPreview();
				preview.setCamera(null);
				camera.release();
				camera = null;
			}

			// The next id wraps with modulo: with 2 cameras and current id 1, (1 + 1) % 2 = 0, so
			// camera 0 opens again.
			camera = Camera.open((currentCameraId + 1) % cameraCount);
			currentCameraId = (currentCameraId + 1) % cameraCount;
			preview.bindCamera(camera);
			camera.startPreview();
			break;
		}
		default: {
			return super.onOptionsItemSelected(item);
		}
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			preview.setCamera(null);
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Camera.open() without an id opens the default camera each time the activity returns to
		// the foreground.
		camera = Camera.open();
		currentCameraId = savedCameraId;
		preview.setCamera(camera);
	}
}
