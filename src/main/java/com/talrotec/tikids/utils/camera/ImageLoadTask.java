/*
 * Decodes an image or a video thumbnail off the UI thread and shows it in an ImageView.
 * doInBackground loads a bitmap capped at a pixel budget. onPostExecute sizes the view's layout
 * params, sets the bitmap, passes it with callbackTag to the optional IImageCallBack, and hides
 * any loading views. Both constructors set mediaType to 6, so the image branch is the one taken.
 */
package com.talrotec.tikids.utils.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.utils.IImageCallBack;
import com.framework.utils.ImageUtil;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.uiutils.ImageZoomView;

//加载图片或视频缩略图并显示
public final class ImageLoadTask extends AsyncTask 
{
	private String path;
	private ImageView imageView;
	IImageCallBack callback;
	private String callbackTag;
	private Context context;

	private int mediaType;
	private int targetWidth;
	private final String imageDir = "images/";
	private boolean fixedSize = true;
	
	//加载进度动画
	private LinearLayout loadingLayout;  
	private TextView loadingText;
	private ImageZoomView zoomView = null;
	/**
	 * -1 means no height was given; the callback constructor leaves it at -1.
	 */
	private int targetHeight = -1;

	public ImageLoadTask(Context context, String path, ImageView image, int constrainedWidth, int constrainedHeight) {
		this.path = path;
		this.imageView = image;
		this.context = context;
		this.targetWidth = constrainedWidth;
		this.targetHeight = constrainedHeight;
		this.mediaType = 6;
		this.callbackTag = null;
	}

	public ImageLoadTask(Context context, String path, String callbackTag, ImageView image, int constrainedWidth, IImageCallBack callback) {
		this.path = path;
		this.imageView = image;
		this.context = context;
		this.targetWidth = constrainedWidth;
		this.mediaType = 6;
		this.callback = callback;
		this.callbackTag = callbackTag;
	}
	
	
	
	@Override
	protected Object doInBackground(Object... params) 
	{
		StringBuilder keyBuilder = new StringBuilder();
		keyBuilder.append(path).append(targetWidth);
		String filePath = keyBuilder.toString();

		Bitmap bitmap = null;
		// Pixel budget: with a height it is width times height (200x300 gives 60000), without one
		// it is width squared (200 gives 40000).
		if (mediaType == 6) {
			if(targetHeight != -1)
				bitmap = ImageUtil.getBitmapByPath(path, -1, targetWidth*targetHeight);
			else
				bitmap = ImageUtil.getBitmapByPath(path, -1, targetWidth*targetWidth);
		} else
			bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		
		return bitmap;
	}
	
	@Override
	protected void onPostExecute(Object result) 
	{
		Bitmap bitmap = (Bitmap) result;
		super.onPostExecute(bitmap);
		// A null bitmap leaves the view and the callback alone, but the loading views below are
		// still hidden.
		if (bitmap != null)
		{
			// When zoomView is set it takes the bitmap and the ImageView's layout params are left
			// as they are.
			if (zoomView != null)
				zoomView.setImage(bitmap);
			else
			{
				ViewGroup.LayoutParams lp = imageView.getLayoutParams();
				int orgHeight = bitmap.getHeight();
				int orgWidth = bitmap.getWidth();
				if(targetHeight != -1)
				{
					// With a height and fixedSize the slot is exactly targetWidth by targetHeight.
					if(fixedSize)
					{
						lp.width=targetWidth;
						lp.height=targetHeight;						
					}else 
					{
						// On a 1080-pixel-wide screen the threshold is 1080/5*3 = 648; a 1000x750
						// bitmap with targetWidth 500 gets height 750*500/1000 = 375, while
						// narrower bitmaps keep the current params.
						if (orgWidth >= (imageView.getResources().getDisplayMetrics().widthPixels/5*3)) // only at least 3/5 of the screen width
						{
							lp.height = orgHeight * targetWidth / orgWidth;
							lp.width = targetWidth;
						}
					}					
				}else 
				{
						// Without a height only the height changes, set to targetWidth; the width
						// stays as laid out.
						lp.height = targetWidth;
				}	
					// CENTER_CROP fills the sized slot and crops whatever overflows it.
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setLayoutParams(lp);
					imageView.setImageBitmap(bitmap);
			}
			
			
			// 加入展示图片之后，回调接口处理的业务
			if (callback != null)
					callback.imageLoaded(callbackTag, bitmap);
		}
		
		// 图片加载显示完成，隐藏加载进度
		if (loadingLayout != null && loadingLayout.isShown())
			loadingLayout.setVisibility(View.GONE);
		
		// 图片加载显示完成，隐藏加载进度文字
		if (loadingText != null && loadingText.isShown())
			loadingText.setVisibility(View.GONE);
		
	}
	
	@Override
	protected void onPreExecute() {
		// 显示加载文字
		super.onPreExecute();
		
		// Shown before loading starts; onPostExecute hides it again.
		if (loadingText != null && !loadingText.isShown()) {
			loadingText.setVisibility(View.VISIBLE);
		}
		
	}
}
