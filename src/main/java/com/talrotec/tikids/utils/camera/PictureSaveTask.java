/*
 * Writes a captured JPEG to a new media file on a background thread and hands the path, or null on
 * failure, to the FilePathCallback on the UI thread. The path taken depends on the owner's
 * rotationSupportValue and firstUseValue. When rotation support is blank or "yes", the bytes are
 * written directly, and on first use the EXIF orientation decides whether to record "no" and
 * rewrite the file. Otherwise writeImageFile decodes and writes. The saved file is then sent to
 * the media scanner.
 */
package com.talrotec.tikids.utils.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;

import com.framework.utils.StringUtils;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.activitys.FilePathCallback;
import com.talrotec.tikids.utils.MediaCaptureHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class PictureSaveTask extends AsyncTask 
{
    final CameraController owner;
    FilePathCallback listener;//通过回调返回保持相片的路径
	int orientation = 0;
    
    public PictureSaveTask(CameraController object, FilePathCallback resultListener)
    {
    	owner = object;
    	listener = resultListener;
    }

    /**
     * 保存图片
     * @param pictureData  拍摄的图片数据
     * @return  图片保存地址，失败时为null
     */
    private String saveImage(byte[]... pictureData)
    {
        String path = null;
        // A new target file is created for each save and kept on the owner, which every later step
        // reads.
        owner.outputFile = MediaCaptureHelper.createMediaFile(1);
        try 
        {
        	if(StringUtils.isBlank(owner.rotationSupportValue) || owner.rotationSupportValue.equalsIgnoreCase("yes"))
        	{
        		FileOutputStream fileOutputStream = new FileOutputStream(owner.outputFile);
        		try
        		{
        			fileOutputStream.write(pictureData[0]);
        		}
        		finally
        		{
        			fileOutputStream.close();
        		}
        		//检测是否支持自动旋转
        		if(StringUtils.isBlank(owner.firstUseValue))
        		{
        			ExifInterface exif = new ExifInterface(owner.outputFile.getAbsolutePath());
        		    String imagePic_Angle = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        		        
        		    //部分设备支持自动旋转，再次进行设置
        		    if(StringUtils.isNotBlank(imagePic_Angle) && !imagePic_Angle.equals("0"))
        		    {
        		        // Only the in-memory and stored flag change here, so later saves from this
        		        // controller take the writeImageFile branch.
        		        owner.rotationSupportValue = "no";// 将获得的参数没有自动旋转的标记，设置为no
        		        TikidsApp.getInstance().pushStringToPrefs(CameraController.keyRotationSupport, owner.rotationSupportValue);
        		        	
        		        //删除图片文件
        		        owner.outputFile.delete();
        				owner.outputFile = MediaCaptureHelper.createMediaFile(1);

        		        //重新调用图片存储的功能函数
        		        writeImageFile(pictureData[0]);
        		    }

        		    // 存入保存文件第一次的标记
		        	TikidsApp.getInstance().pushStringToPrefs(CameraController.keyFirstUse, CameraController.keyFirstUse);
        		}
            
        	}
        	else
        	{
        		writeImageFile(pictureData[0]);
        	}
        	
            // Asks the media scanner to index the new file so it shows up in galleries.
            owner.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(owner.outputFile)));
        	
        } catch (Exception e) 
        {
            e.printStackTrace();
            // Any failure, including the RuntimeException from writeImageFile, nulls outputFile so
            // the listener receives null.
            owner.outputFile = null;
        }

        if (owner.outputFile != null) {
        	path = owner.outputFile.getAbsolutePath();
        }
        
        return path;
    }
    
    /**
     * 写图片文件
     *
     * @param pictureData 图片数据
     * @return 照片是否需要旋转
     * @throws java.io.FileNotFoundException
     */
    private boolean writeImageFile(byte[] pictureData) throws FileNotFoundException
    {
    	// Decodes the JPEG at RGB_565 only to read its size for needRotate; the file receives the
    	// original bytes unchanged.
    	boolean needRotate = false;
    	
    	BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inSampleSize = 1;
        bfo.inDither = false;
        bfo.inPurgeable = true;
        bfo.inInputShareable = true;
        bfo.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length, bfo);
		
        //保存图片之前根据方向判断照片是否需要旋转
		switch (orientation) 
		{
		// At 90 a turn is needed only for a landscape decode such as 1600x1200; 180 and 270 always
		// need one, and any other value needs none.
		case 90:
			if (bitmap.getHeight() < bitmap.getWidth())
			{
				needRotate = true;
			}
			break;
		case 270:
			needRotate = true;
			break;
		case 180:
			needRotate = true;
			break;
	    default:
			break;
		}

		FileOutputStream fileOutputStream = new FileOutputStream(owner.outputFile);
		
		//将图像数据写入文件
		try 
		{
			fileOutputStream.write(pictureData);
		} catch (IOException e) 
		{
			// Write errors are rethrown unchecked so the catch in saveImage turns them into a null
			// path.
			throw new RuntimeException(e);
		}
	    finally
	    {
	    	try {
	    		fileOutputStream.close();
	    		// Recycling frees the pixel memory held by the decode.
	    		if (bitmap != null && !bitmap.isRecycled())
	    			bitmap.recycle();//回收图片所占的内存
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	    
		return needRotate;
    }

    public final void setOrientation(int degree){
        orientation = degree;
    }
    
	@Override
	protected Object doInBackground(Object... params) 
	{
		// params is the byte[][] passed by PictureCallbackHandler; only its first element is
		// saved.
		return saveImage((byte[][]) params);
	}
	
	/**
	 * 拍照，保存相片，返回发送图片的路径
	 */
	@Override
	protected void onPostExecute(Object result) 
	{
		// Runs on the UI thread; path is null when saving failed.
		String path = (String)result;
		// 通过回调接口返回图片地址
		listener.onFileSaved(path);
		
		super.onPostExecute(result);
	}
}
