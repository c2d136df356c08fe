/*
 * Receives the JPEG bytes from Camera.takePicture, records capture timing on the owning
 * CameraController, schedules the preview restart, and starts a PictureSaveTask with the rotation
 * set in openCamera.
 */
package com.talrotec.tikids.utils.camera;

import android.hardware.Camera;

final class PictureCallbackHandler implements Camera.PictureCallback
{
	final CameraController owner;
	/**
	 * 照片要旋转的角度
	 */
	int orientation = 0;
	
	PictureCallbackHandler(CameraController object)
	{
		owner = object;
		orientation = 0;
	}
	
	/**
	 * 设置要旋转的角度
	 * @param degree 旋转角度
	 */
	public final void setOrientation(int degree)
	{
		orientation = degree;
	}
	
	/**
	 * 拍摄照片后，完成后回调处理
	 */
	@Override
	public final void onPictureTaken(byte[] data, Camera camera)
	{
		try 
		{
			owner.pictureTime = System.currentTimeMillis();
			if (owner.shutterTime != 0)
				owner.elapsedMillis = owner.pictureTime - owner.shutterTime;
			else
				owner.elapsedMillis = owner.pictureTime - owner.startTime;
			// Preview resumes about 1200 ms after capture starts: elapsed 500 posts what 3 after
			// 700 ms, while elapsed 1500 gives -300 and restarts at once.
			long delay = 1200 - owner.elapsedMillis;
			if (delay < 0)
			    owner.startPreview();
			else
				owner.handler.sendEmptyMessageDelayed(3, delay);
			PictureSaveTask saveTask = new PictureSaveTask(owner, owner.resultListener);
			saveTask.setOrientation(orientation);
            saveTask.execute(new byte[][] { data });
		} catch (Exception e) 
		{
			// The exception is printed and dropped; if it happens before execute, no save runs for
			// this shot.
			e.printStackTrace();
		}
	}
}
