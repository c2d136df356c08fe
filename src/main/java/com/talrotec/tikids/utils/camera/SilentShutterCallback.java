/*
 * Shutter callback for CameraController that does nothing when the shutter fires.
 */
package com.talrotec.tikids.utils.camera;

import android.hardware.Camera;

final class SilentShutterCallback implements Camera.ShutterCallback
{
	final CameraController owner;

	SilentShutterCallback(CameraController object)
	{
		owner = object;
	}

	@Override
	public final void onShutter()
	{
	}
}
