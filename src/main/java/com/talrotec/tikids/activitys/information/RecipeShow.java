/*
 * Shows one week's recipe, read from the local database, as five meal sections, each with a line
 * of text and a horizontal strip of images. ensureUI reads the week from the starting intent,
 * binds views, adapters and click listeners, and registers a receiver for the datesmenu broadcast,
 * which onDestroy unregisters. Every onResume calls refreshMenu, which clears all five sections
 * and refills them from the first matching MenuDetailedBean row. loadImage serves bitmaps from a
 * soft-reference cache or starts an async fetch. loadOriginImage opens an image only when its
 * cached file exists.
 */
package com.talrotec.tikids.activitys.information;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.framework.activity.AbstractActivity;
import com.framework.utils.AsyncGetSimpleCacheImageTask;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.MenuDetailedBean;
import com.talrotec.tikids.uiutils.HorizontialListView;
import com.talrotec.tikids.utils.AppUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipeShow extends AbstractActivity implements ViewSwitcher.ViewFactory{

	private TextView breakfastText;// 早餐文本内容
	private TextView extraBreakfastText;// 早加餐
	private TextView lunchText;// 午餐
	private TextView extraLunchText;// 午加餐
	private TextView supperText;// 晚餐
	
	private HorizontialListView breakfastList;
	private HorizontialListView extraBreakfastList;
	private HorizontialListView lunchList;
	private HorizontialListView extraLunchList;
	private HorizontialListView supperList;
	BaseAdapter breakfastAdapter;//早餐栏适配器
	BaseAdapter extraBreakfastAdapter;//早加餐适配器
	BaseAdapter lunchAdapter;//午餐适配器
	BaseAdapter extraLunchAdapter;//午加餐适配器
	BaseAdapter supperAdapter;//晚餐适配器
	
	private String week;// 由Intent的weeks参数传入，用于查询食谱
	/*
	 * 接收datesmenu广播
	 */
	private BroadcastReceiver dateReceiver = new DatesMenuReceiver(this);
	/**
	 * Maps an image key to a SoftReference holding its Bitmap, so the collector may clear entries
	 * under memory pressure. loadImage reads it and falls back to an async fetch when an entry is
	 * missing or cleared.
	 */
	Map imageCache = new HashMap();
	/*
	 * 食谱数据
	 */
	private List menuDetailList = new ArrayList();
	
	/**
	 * Image names for each meal, filled by refreshMenu from the part after the ampersand in that
	 * meal's content.
	 */
	List<String> breakfastItems = new ArrayList<String>();//单独存储早餐栏详细内容
	List<String> extraBreakfastItems = new ArrayList<String>();
	List<String> lunchItems = new ArrayList<String>();
	List<String> extraLunchItems = new ArrayList<String>();
	List<String> supperItems = new ArrayList<String>();
	
	/**
	 * Same mapping as NotificationActivity.buildCachePath: the last URL path segment appended to
	 * the cache directory, or null for a malformed URL.
	 */
	static String buildCachePath(String url) {
		String fileName = null;
		try {
			String filePath = new URL(url).getFile();

			String[] fileNames = filePath.split(File.separator);

			String localFileName = filePath;

			if (fileNames != null && fileNames.length > 0)
				localFileName = fileNames[fileNames.length - 1];

			fileName = CacheManager.getInstance().getAbsoluteKbmcPath(false)
					+ localFileName;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return fileName;
	}
	/*
	 * 按week查询食谱，刷新各餐的文字和图片
	 */
	final void refreshMenu() {
		
		// Everything is cleared and the adapters notified first, so a week with no row, or a meal
		// with empty content, shows nothing instead of the previous week's data.
		breakfastItems.clear();
		extraBreakfastItems.clear();
		lunchItems.clear();
		extraLunchItems.clear();
		supperItems.clear();
		
		breakfastAdapter.notifyDataSetChanged();
		extraBreakfastAdapter.notifyDataSetChanged();
		lunchAdapter.notifyDataSetChanged();
		extraLunchAdapter.notifyDataSetChanged();
		supperAdapter.notifyDataSetChanged();
		
		breakfastText.setText("");
		extraBreakfastText.setText("");
		lunchText.setText("");
		extraLunchText.setText("");
		supperText.setText("");
		
		MenuDetailedBean detailedBean = new MenuDetailedBean();
		// Only the first row for this week is used; any further rows are ignored.
		menuDetailList = detailedBean.queryAll(CacheManager.getInstance().getReadableDatabase(), "week = ?",
				new String[] { week });
		if (null != menuDetailList && menuDetailList.size() > 0) {
			detailedBean = (MenuDetailedBean) menuDetailList.get(0);
			
		 // 早餐
			int index = 0, count = 0;
			// Each meal string has the form text&images. The text part is split on commas and its
			// non-blank pieces are rejoined with single commas. The image part is split on commas
			// as it is. For example rice,,soup&a.jpg,b.jpg shows rice,soup and lists a.jpg and
			// b.jpg. Parts after a second ampersand are ignored. The same steps repeat below for
			// the other four meals.
			String content = detailedBean.zaocanContent;
			String[] contentList = content.split("&");
			// An empty string splits into one empty element, so it is the length check that sends
			// empty content to the else branch.
			if (content.length() > 0 && contentList.length > 0) {
				breakfastItems.clear();
				// When the text part is blank the text stays as cleared above, but the images can
				// still be filled.
				if(StringUtils.isNotBlank(contentList[0])){
					String[] imgList = contentList[0].split(",");
					if(imgList.length > 0){
						StringBuffer buffer = new StringBuffer();
						for ( index = 0, count = imgList.length; index < count; index++) {
							if(StringUtils.isNotBlank(imgList[index])){
								buffer.append(imgList[index]);
								buffer.append(",");
							}
						}
							// Drops the trailing comma left by the loop. A text part of only
							// blanks and commas, such as " , ", leaves the buffer empty, so the
							// text becomes empty.
							if (buffer.length() > 0) buffer.delete(buffer.length() - 1, buffer.length());
							breakfastText.setText(buffer.toString());
					}else{
						// Reached when the text part is only commas, because split drops trailing
						// empty strings and returns an empty array.
						breakfastText.setText("");
					}
				}
				
				// Without an ampersand there is no image part and the list stays empty.
				if (contentList.length > 1) {
					String[] imgNamesList = contentList[1].split(",");
					for (index = 0, count = imgNamesList.length; index < count; index++) {
						breakfastItems.add(imgNamesList[index]);
					}
					breakfastAdapter.notifyDataSetChanged();
				}
			} else {
				breakfastText.setText("");
			}
			
		// 早加餐
			content = detailedBean.zaojiacanContent;
			contentList = content.split("&");
			if (content.length() > 0 && contentList.length > 0) {
				extraBreakfastItems.clear();
				if(StringUtils.isNotBlank(contentList[0])){
					String[] imgList = contentList[0].split(",");
					if(imgList.length > 0){
						StringBuffer buffer = new StringBuffer();
						for ( index = 0, count = imgList.length; index < count; index++) {
							if(StringUtils.isNotBlank(imgList[index])){
								buffer.append(imgList[index]);
								buffer.append(",");
							}
						}
							if (buffer.length() > 0) buffer.delete(buffer.length() - 1, buffer.length());
							extraBreakfastText.setText(buffer.toString());
					}else{
						extraBreakfastText.setText("");
					}
				}
				
				if (contentList.length > 1) {
					String[] imgNamesList = contentList[1].split(",");
					for (index = 0, count = imgNamesList.length; index < count; index++) {
						extraBreakfastItems.add(imgNamesList[index]);
					}
					extraBreakfastAdapter.notifyDataSetChanged();
				}
			} else {
				extraBreakfastText.setText("");
			}
			
			
			// 午餐
			index = 0;
			count = 0;
			content = detailedBean.wucanContent;
			contentList = content.split("&");
			if (content.length() > 0 && contentList.length > 0) {
				lunchItems.clear();
				if(StringUtils.isNotBlank(contentList[0])){
					String[] imgList = contentList[0].split(",");
					if(imgList.length > 0){
						StringBuffer buffer = new StringBuffer();
						for ( index = 0, count = imgList.length; index < count; index++) {
							if(StringUtils.isNotBlank(imgList[index])){
								buffer.append(imgList[index]);
								buffer.append(",");
							}
						}
							if (buffer.length() > 0) buffer.delete(buffer.length() - 1, buffer.length());
							lunchText.setText(buffer.toString());
					}else{
						lunchText.setText("");
					}
				}
				
				if (contentList.length > 1) {
					String[] imgNamesList = contentList[1].split(",");
					for (index = 0, count = imgNamesList.length; index < count; index++) {
						lunchItems.add(imgNamesList[index]);
					}
					lunchAdapter.notifyDataSetChanged();
				}
			} else {
				lunchText.setText("");
			}
			
		// 午加餐
			index = 0;
			count = 0;
			content = detailedBean.wujiacanContent;
			contentList = content.split("&");
			if (content.length() > 0 && contentList.length > 0) {
				extraLunchItems.clear();
				if(StringUtils.isNotBlank(contentList[0])){
					String[] imgList = contentList[0].split(",");
					if(imgList.length > 0){
						StringBuffer buffer = new StringBuffer();
						for ( index = 0, count = imgList.length; index < count; index++) {
							if(StringUtils.isNotBlank(imgList[index])){
								buffer.append(imgList[index]);
								buffer.append(",");
							}
						}
							if (buffer.length() > 0) buffer.delete(buffer.length() - 1, buffer.length());
							extraLunchText.setText(buffer.toString());
					}else{
						extraLunchText.setText("");
					}
				}
				
				if (contentList.length > 1) {
					String[] imgNamesList = contentList[1].split(",");
					for (index = 0, count = imgNamesList.length; index < count; index++) {
						extraLunchItems.add(imgNamesList[index]);
					}
					extraLunchAdapter.notifyDataSetChanged();
				}
			} else {
				extraLunchText.setText("");
			}
			
		// 晚餐
			index = 0;
			count = 0;
			content = detailedBean.wancanContent;
			contentList = content.split("&");
			if (content.length() > 0 && contentList.length > 0) {
				supperItems.clear();
				if(StringUtils.isNotBlank(contentList[0])){
					String[] imgList = contentList[0].split(",");
					if(imgList.length > 0){
						StringBuffer buffer = new StringBuffer();
						for ( index = 0, count = imgList.length; index < count; index++) {
							if(StringUtils.isNotBlank(imgList[index])){
								buffer.append(imgList[index]);
								buffer.append(",");
							}
						}
							if (buffer.length() > 0) buffer.delete(buffer.length() - 1, buffer.length());
							supperText.setText(buffer.toString());
					}else{
						supperText.setText("");
					}
				}
				
				if (contentList.length > 1) {
					String[] imgNamesList = contentList[1].split(",");
					for (index = 0, count = imgNamesList.length; index < count; index++) {
						supperItems.add(imgNamesList[index]);
					}
					supperAdapter.notifyDataSetChanged();
				}
			} else {
				supperText.setText("");
			}

		}

	}

	// 本地已缓存的图片才打开查看
	void loadOriginImage(String url) {
		String localFile = buildCachePath(url);
		if (StringUtils.isNotBlank(localFile) && new File(localFile).exists()) {
			AppUtils.showImagePopup(this, Uri.parse(localFile));
		}
	}

	/**
	 * Tags the view with its key before loading. A cache hit sets the bitmap at once. A miss
	 * starts AsyncGetSimpleCacheImageTask, whose callback receives this activity and loadingView
	 * but not the view itself.
	 */
	public final void loadImage(final String data, final ImageView view,
			final View loadingView) {
		view.setTag(data);

		SoftReference imgbytes = ((SoftReference) imageCache.get(data));

		Bitmap bitmap = null;

		// An entry can still exist after its bitmap has been collected; get() then returns null
		// and the image is fetched again.
		if (imgbytes != null)
			bitmap = ((Bitmap) imgbytes.get());

		if (bitmap == null) {
			AsyncGetSimpleCacheImageTask task = new AsyncGetSimpleCacheImageTask(
					data, new RecipeImageCallback(this, loadingView));

			task.execute(data);
		} else {
			view.setImageBitmap(bitmap);
		}
	}

	@Override
	public void ensureUI(Bundle savedInstanceState) {
		setContentView(R.layout.recipe_show);
		// The week must be set before onResume, because refreshMenu queries with it;
		// getStringExtra returns null when the extra is absent.
		this.week = this.getIntent().getStringExtra("weeks");
		
		
		breakfastText = (TextView)findViewById(R.id.breakfastTextContent);
		extraBreakfastText = (TextView)findViewById(R.id.extraBreakfastTextContent);
		lunchText = (TextView)findViewById(R.id.lunchTextContent);
		extraLunchText = (TextView)findViewById(R.id.extraLunchTextContent);
		supperText = (TextView)findViewById(R.id.supperTextContent);
		
		breakfastList = (HorizontialListView)findViewById(R.id.breakfastImageContent);
		extraBreakfastList = (HorizontialListView)findViewById(R.id.extraBreakfastImageContent);
		lunchList = (HorizontialListView)findViewById(R.id.lunchImageContent);
		extraLunchList = (HorizontialListView)findViewById(R.id.extraLunchImageContent);
		supperList = (HorizontialListView)findViewById(R.id.supperImageContent);

		// Registered here and unregistered in onDestroy. The two must stay paired, because
		// unregisterReceiver throws for a receiver that is not registered.
		IntentFilter filter = new IntentFilter();
		filter.addAction("datesmenu");
		this.registerReceiver(dateReceiver, filter);
		
		// Each strip gets its own adapter and click-listener class; the supper strip uses the ones
		// numbered 1.
		breakfastAdapter = new RecipeImageAdapter2(this);
		breakfastList.setListAdapter(breakfastAdapter);
		breakfastList.setOnItemClickListener(new RecipeImageClickListener2(this));
		
		extraBreakfastAdapter = new RecipeImageAdapter3(this);
		extraBreakfastList.setListAdapter(extraBreakfastAdapter);
		extraBreakfastList.setOnItemClickListener(new RecipeImageClickListener3(this));
		
		lunchAdapter = new RecipeImageAdapter4(this);
		lunchList.setListAdapter(lunchAdapter);
		lunchList.setOnItemClickListener(new RecipeImageClickListener4(this));

		extraLunchAdapter = new RecipeImageAdapter5(this);
		extraLunchList.setListAdapter(extraLunchAdapter);
		extraLunchList.setOnItemClickListener(new RecipeImageClickListener5(this));

		supperAdapter = new RecipeImageAdapter1(this);
		supperList.setListAdapter(supperAdapter);
		supperList.setOnItemClickListener(new RecipeImageClickListener1(this));
	
	}

	@Override
	public void fillData() {
	
	}

	@Override
	public void loadData(Intent starter) {
	
	}

	@Override
	public void refreshUI() {

	}
	

	@Override
	public View makeView() {
		// Same ViewFactory hook as in NotificationActivity: a black, fill-parent ImageView with
		// FIT_CENTER scaling.
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0xff000000);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}


	@Override
	public void onDestroy() {
		// Undoes the registration made in ensureUI before the activity is destroyed.
		unregisterReceiver(dateReceiver);

		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// refreshMenu runs on every resume, so returning to the screen always re-reads the week
		// from the database.
		super.onResume();
		refreshMenu();
	}

	@Override
	public void refreshUI(Object mTask) {

	}
}
