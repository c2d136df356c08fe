/*
 * Drives one android.hardware.Camera for a capture screen and holds the state its callbacks share.
 * openCamera opens the default camera, gives it a fixed picture rotation and attaches it to the
 * preview view. takePicture hands off to the shutter and picture callbacks, which read the timing
 * fields, handler and listener kept here and start a PictureSaveTask. startPreview restarts the
 * preview, and releaseCamera detaches and frees the camera. openCamera must run before takePicture
 * or startPreview can do anything.
 */
package com.talrotec.tikids.utils.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.widget.LinearLayout;

import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.activitys.CameraPreview;
import com.talrotec.tikids.activitys.FilePathCallback;

import java.io.File;

public final class CameraController
{
	public static int defaultCameraId = -1;
	/**
	 * Degrees fed to normalizeRotation in openCamera, so every opened camera gets this rotation
	 * whatever the display's current rotation is.
	 */
	public static int defaultOrientation = 90;//默认方向 
	
	CameraPreview previewView;//显示相机预览
	private Camera camera;
	/**
	 * 忙状态标记
	 */
	boolean busy = false;
	int screenWidth = TikidsApp.activeUserCount;//屏幕宽度
	int screenHeight = TikidsApp.lastVersionCode;//屏幕高度
	/**
	 * 拍照流程用的Handler
	 */
	Handler handler;
	/**
	 * 设置相关的界面
	 */
	LinearLayout overlayLayout;
	private final Camera.ShutterCallback shutterCallback = new SilentShutterCallback(this);
	private final PictureCallbackHandler pictureCallback = new PictureCallbackHandler(this);
	FilePathCallback resultListener;//保存图像回调事件
	/**
	 * pictureTime is reset in openCamera and set in onPictureTaken; elapsedMillis is measured from
	 * shutterTime when it is nonzero, else from startTime.
	 */
	long startTime, shutterTime, pictureTime;//统计图像捕获所用的时长
	public long elapsedMillis;
	File outputFile;//存放捕获的摄像图片
	Activity activity;
	
	static String keyFirstUse = "KEY_CAMERA_FIRSTUSECAMERA";//标记是否第一次使用拍照功能
	static String keyRotationSupport = "KEY_CAMERA_ISSUPPORTRATATION";//标准设备是否支持照相功能自动旋转
	String firstUseValue = "";
	/**
	 * Replaced by the stored preference in the constructor; PictureSaveTask treats a blank value
	 * the same as "yes" and may set it to "no" in memory.
	 */
	String rotationSupportValue = "yes";//设置图片自动旋转的初始值，方便后面的比较
	
	
	/**
	 * 相机初期化
	 * @param activity 调用相机的Acitivity
	 * @param workHandler 保存图像和父类通信用的Handler
	 * @param previewView 预览视图
	 * @param settingsView 设置界面
	 * @param resultListener 保存图像回调
	 */
	public CameraController(Activity activity, Handler workHandler, CameraPreview previewView,
			LinearLayout settingsView, FilePathCallback resultListener)
	{
		this.activity = activity;
		this.previewView = previewView;
		this.handler = workHandler;
		this.overlayLayout = settingsView;
		this.resultListener = resultListener; 
		this.firstUseValue = TikidsApp.getInstance().popStringFromPrefs(keyFirstUse);
		this.rotationSupportValue = TikidsApp.getInstance().popStringFromPrefs(keyRotationSupport);
	}
	
	/**
	 * 根据指定的方向设置照片的旋转角度
	 * @param rotation 旋转的方向
	 * @return 照片的旋转角度
	 */
	public static int normalizeRotation(int rotation) 
	{
		// Only the exact right angles pass through; any other value, such as 45 or -90, maps to 0.
		switch (rotation) 
		{
		case 90:
			return 90;
		case 180:
			return 180;
		case 270:
			return 270;
		case 0:
	    default:
	    	return 0;
		}
	}
	
	/**
	 * 打开相机
	 */
	public final void openCamera()
	{
	    this.pictureTime = 0;
	    
		this.camera = Camera.open();
		activity.getWindowManager().getDefaultDisplay().getRotation();
		int rotation = normalizeRotation(defaultOrientation);//按默认方向计算照片的旋转角度
		
		//设置通用预览和拍照参数
		Camera.Parameters params = camera.getParameters();
		
		params.setRotation(rotation);
	    camera.setParameters(params);
	    
	    pictureCallback.setOrientation(rotation);
	    
	    previewView.setCamera(camera);
	}
	
	/**
	 * 关闭相机，释放相机资源
	 */
	public final void closeCamera()
	{
		releaseCamera();
	}
	
	/**
	 * 异步拍照
	 */
	public final void takePicture()
	{
		// Raw and postview callbacks are null, so pictureCallback gets the JPEG bytes; camera must
		// already be open or this throws a NullPointerException.
		this.camera.takePicture(shutterCallback, null, null, pictureCallback);
	}
	
	/**
	 * 如果相机不为空，拍照完成后，开始预览
	 */
	public final void startPreview()
	{
		if (camera != null)
		{
			camera.startPreview();
			// Posts what 2 to the work handler 50 ms after the preview restarts.
			handler.sendEmptyMessageDelayed(2, 50L);
		}
	}
	
	/**
	 * 释放相机资源
	 */
	public final void releaseCamera() 
	{
		if (camera != null)
		{
			// The preview is detached before stop and release so the view no longer holds the
			// released camera; nulling the field makes repeated calls do nothing.
			previewView.setCamera(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
