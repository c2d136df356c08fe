/*
 * Grid picker for media files that passes data through ConstantUtils' object store under string
 * keys. ensureUI takes the list stored under "media_list_by_type", or creates and stores a new
 * one, and binds it to a MediaFileAdapter. loadData calls loadMediaByType(6), which fills that
 * list from "media_file_list" with items of that type and collects those already marked selected.
 * On confirm, selectedItems is copied into the static selectedMedia, stored under
 * "media_selected_list", and the screen finishes.
 */
package com.talrotec.tikids.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.activity.AbstractActivity;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.MediaFileBean;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机,相册文件选择
 */
public class SelectMediaFileActivity extends AbstractActivity {
	
    private Button confirmButton;

    private Button cleanButton;
    
    private Button cameraButton;
    
    Toast toast;
    
    List mediaList;
    
    /**
     * Items of the loaded type that are marked selected; countView shows their count.
     */
    public List selectedItems;
    
    /**
     * Static, and recreated as an empty list in each ensureUI call, so it holds only the latest
     * confirmed selection.
     */
    public static List selectedMedia;
    
    MediaFileAdapter mediaAdapter;
    
    private GridView mediaGrid;
    
    TextView countView;
    
    /**
     * 按多媒体类型文件加载不同数据
     * @param fileType
     */
    final void loadMediaByType(int fileType) {
    	// Cleared in place rather than replaced because the adapter holds this same list object.
    	this.mediaList.clear();;
    	List data = (List)ConstantUtils.getInstance().popObject("media_file_list");
    	if(selectedItems!=null && selectedItems.size()>0){
        	selectedItems.clear();
        }
    	
    	MediaFileBean item = null;
    	for(int index=0;index<data.size(); index++){
    		item = (MediaFileBean)data.get(index);
    		// Only items whose fileType equals the argument are kept. With 6, a selected item of
    		// any other type is neither shown nor counted.
    		if(item.fileType == fileType) {
    			mediaList.add(item);
    			if(item.fileSelected)
    				selectedItems.add(item);
    		}
    	}
    	this.mediaAdapter.notifyDataSetChanged();
		this.countView.setText(selectedItems.size()+"");
    }
    
    /**
     * If "media_selected_list" holds nothing, a dialog with the delete_photo text is shown and the
     * screen stays open. Otherwise TikidsApp.appReady is set, and selectedMedia's contents are
     * replaced by selectedItems and stored back under the same key.
     */
    protected final void confirmSelection() {
    	// 选择指定的文件
    	List newSelectedList = (List)ConstantUtils.getInstance().popObject("media_selected_list");
    	if(newSelectedList ==null){
    		AlertDialogUtils.showSendDialog(this, R.string.delete_photo, new SelectMediaClearListener(this));
    	}else{
    		TikidsApp.appReady = true;
    		if(selectedMedia!=null){
    			selectedMedia.clear();
    		}
    		selectedMedia.addAll(selectedItems);
    		ConstantUtils.getInstance().pushObject("media_selected_list", selectedMedia);
			this.finish();
    	}
	}
	
	/**
	 * Shows a custom toast layout. With NO_GRAVITY, the camear_not_null text appears at fixed
	 * offsets (8, 170). With any other gravity, the camear_full text is offset from the view's
	 * window position. Example: a view at x=600, y=300 with width 100 gives offsets
	 * 600-100-120=380 and 300-50-40=210.
	 */
	protected final void showLimitToast(int gravity, View view) {
		toast = new Toast(this);
		LayoutInflater inflater = getLayoutInflater();
		View toastView = inflater.inflate(R.layout.mytoast, (ViewGroup)this.findViewById(R.id.toast_layout_root));
		
		TextView tvTitleToast = (TextView) toastView.findViewById(R.id.tvTitleToast);

		if (gravity == Gravity.NO_GRAVITY) {
			tvTitleToast.setText(getResources().getString(R.string.camear_not_null));
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 8, 170);
		} else {
			tvTitleToast.setText(getResources().getString(R.string.camear_full));
			int[] location = new int[2];
			view.getLocationInWindow(location);
			int buttonWidth = view.getWidth();  
			int buttonHeight = view.getHeight();
			int x = location[0];  
			int y = location[1];
			
			toast.setGravity(Gravity.CENTER_HORIZONTAL, x - buttonWidth - 120, y - buttonWidth/2 - 40);
		}
		
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastView);
		toast.show();
	}
	
	

	@Override
	public void ensureUI(Bundle savedInstanceState) {
		
		// requestWindowFeature must run before setContentView, which is why the window is set up
		// first.
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_media_file);
		
		this.mediaGrid = (GridView)this.findViewById(R.id.gridView);
		this.confirmButton = (Button)this.findViewById(R.id.bt_quding);
		this.cameraButton = (Button)this.findViewById(R.id.bt_gotocamera);
		this.cleanButton = (Button)this.findViewById(R.id.bt_clean);
		this.countView = (TextView)this.findViewById(R.id.tv_selectcount);
		
		mediaList = (List)ConstantUtils.getInstance().popObject("media_list_by_type");
		if(mediaList == null){
			mediaList = new ArrayList();
			ConstantUtils.getInstance().pushObject("media_list_by_type", mediaList);
		}
		// Both lists start empty on each ensureUI call, so any earlier confirmed selection is
		// dropped.
		selectedItems = new ArrayList();
		selectedMedia = new ArrayList();
		
		this.mediaAdapter = new MediaFileAdapter(
				mediaList, this, mediaGrid) ;
		mediaGrid.setAdapter(this.mediaAdapter);
		mediaGrid.setOnItemClickListener(new SelectMediaItemClickListener(this));
		cleanButton.setOnClickListener(new SelectMediaConfirmListener(this));
		cameraButton.setOnClickListener(new SelectMediaRecordListener(this));
		confirmButton.setOnClickListener(new SelectMediaConfirmListener2(this));

	}

	@Override
	public void fillData() {
	}

	@Override
	public void refreshUI() {
	}

	@Override
	public void refreshUI(Object data) {
	}

	@Override
	public void loadData(Intent intent) {
		
		// This screen always loads items of fileType 6.
		loadMediaByType(6);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Confirms on key down and consumes the key, so the default handling does not close the activity.
		if ( keyCode   ==   KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ){
			confirmSelection();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
	@Override
	protected void onResume() {
		// The current orientation is checked first, so landscape is requested only when it is not
		// already set.
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
