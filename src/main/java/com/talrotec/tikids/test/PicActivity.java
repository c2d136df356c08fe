/*
 * Shows a camera preview on a SurfaceView and starts autofocus on click. A PreviewSurfaceCallback
 * is registered on the surface in onCreate, and onClick passes a new FocusCallback to
 * camera.autoFocus. camera must already be assigned before any click, since onClick uses it
 * directly.
 */
package com.talrotec.tikids.test;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.talrotec.tikids.assistant.unicom.R;

public class PicActivity extends Activity {
	SurfaceView previewSurface;
	Camera camera;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic);

		previewSurface = (SurfaceView) this.findViewById(R.id.previewSV);
		previewSurface.getHolder().setType(
				SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		previewSurface.getHolder().setKeepScreenOn(true);
		previewSurface.getHolder().addCallback(new PreviewSurfaceCallback(this, (byte) 0));
	}

	public void onClick(View view) {
		FocusCallback fc = new FocusCallback(this, (byte) 0);
		camera.autoFocus(fc);
	}
}
