/*
 * Binds each upload task, cast to MomentsBean, into a history row with send time, class,
 * recipients, an audit status and a grid of thumbnails. The mode field decides the row's extras: 0
 * shows the status with a delete button, 1 shows progress with a cancel button, and 2 shows a
 * resend button. The row's buttons get ItemActionListener and ResendClickListener. Its grid gets
 * ImageGridAdapter and GridItemClickListener. All four hold this adapter to reach the activity and
 * the shared thumbnailCache. getCount reports zero until setUploadTasks supplies a list.
 */
package com.talrotec.tikids.adapter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.framework.activity.IBaseActivity;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.bean.information.MomentsBean;

import java.util.HashMap;
import java.util.List;

/**
 * 发送记录列表适配器
 */
public final class UploadHistoryAdapter extends BaseAdapter {

	/**
	 * Elements must be IUploadTaskBean instances that are also MomentsBean, since getView casts to
	 * both.
	 */
	List uploadTasks;

	IBaseActivity activity;

	/**
	 * Kept for ItemActionListener, which reads it from here.
	 */
	DisplayMetrics displayMetrics;

	/***
	 * 显示内容模式<br>
	 * 0记录 1进度 2重发
	 */
	int mode = 0;

	{
		// The instance initializer sets mode to 0 again before the constructor runs.
		mode = 0;// 默认进入的时显示任务状态<记录>
	}

	/**
	 * 获取应用程序的资源集
	 */
	Resources resources = CacheManager.getInstance().getApplication()
			.getBaseContext().getResources();
	/** 缩略图缓存 */
	HashMap thumbnailCache = new HashMap();
	String lastKey = null;

	/** 未审核可显示文字 */
	public String unauditedText = "";
	/** 发布可显示文字 */
	public String publishText = "";
	/** 屏蔽可显示文字 */
	public String shieldText = "";
	/** 状态可显示文字:初始化为发布 */
	public String statusText = "";
	/** 文字颜色的ColorStateList */
	ColorStateList textColor;

	/**
	 * Returns the whole task list rather than a filtered selection.
	 */
	public List getSelectedItems() {
		return uploadTasks;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public UploadHistoryAdapter(IBaseActivity activity,
			DisplayMetrics displayMetrics) {
		this.activity = activity;
		this.displayMetrics = displayMetrics;
	}

	public void setUploadTasks(List uploadTasks) {
		this.uploadTasks = uploadTasks;
	}

	@Override
	public int getCount() {
		// A null list means no rows, so getView is never asked for a position.
		return uploadTasks == null ? 0 : uploadTasks.size();
	}

	@Override
	public Object getItem(int position) {
		return uploadTasks == null ? null : (IUploadTaskBean) uploadTasks
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is created on every call but is replaced by the tag's holder when a row is
		// recycled.
		UploadViewHolder holder = new UploadViewHolder();
		IUploadTaskBean task = (IUploadTaskBean) uploadTasks.get(position);

		// bean may be null. The grid height is then left unchanged, and the grid adapter reports
		// zero cells.
		List bean = ((MomentsBean)task).getRealUploadRecordBeans();
		if (bean != null) {
			int size = bean.size();
		}

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.upload_history_item, null);
			// The status strings are refreshed only when a row is inflated, and are shared by all
			// rows afterwards.
			unauditedText = convertView.getResources().getString(
					R.string.jcsj_status_unaudited);
			publishText = convertView.getResources().getString(
					R.string.jcsj_status_publish);
			shieldText = convertView.getResources().getString(
					R.string.jcsj_status_shield);

			statusText = publishText;
			
			holder.statusView = (TextView) convertView
					.findViewById(R.id.txt_upload_history_status);
			holder.sendTimeView = (TextView) convertView
					.findViewById(R.id.tv_sendtime);
			holder.classView = (TextView) convertView
					.findViewById(R.id.tv_sendclass);
			holder.recipientView = (TextView) convertView
					.findViewById(R.id.tv_recipient);
			holder.resendButton = (Button) convertView
					.findViewById(R.id.bt_upload_history_chongfa);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.bt_upload_history_del_or_cancel);
			holder.imageGrid = (GridView) convertView
					.findViewById(R.id.gv_image);
			holder.uploadProgress = (ProgressBar) convertView
					.findViewById(R.id.pb_history_pb);
			holder.blueProgress = (ProgressBar) convertView
					.findViewById(R.id.pb_history_blue);
			holder.percentageView = (TextView) convertView
					.findViewById(R.id.tv_upload_history_percentage);
			convertView.findViewById(R.id.tv_recipient).setSelected(true);
			convertView.setTag(holder);
		} else {
			holder = (UploadViewHolder) convertView.getTag();
		}

		// Views are reset to the mode-0 defaults on every bind, because a recycled row may carry
		// mode 1 or 2 state.
		holder.deleteButton.setVisibility(View.VISIBLE);
		holder.deleteButton.setText(parent.getResources().getString(
				R.string.jcsj_upload_history_delete));

		holder.statusView.setVisibility(View.VISIBLE);
		holder.resendButton.setVisibility(View.INVISIBLE);
		// checkedFlag 0 is gray, 2 is red, and 1 or 3 are green with the publish text. Any other
		// value keeps the color and text left by the recycled row.
		if (((MomentsBean)task).checkedFlag == 0) {// 发布
			textColor = resources.getColorStateList(R.color.ash);
			if (textColor != null) {
				holder.statusView.setTextColor(textColor);
			}
			holder.statusView.setText(publishText);

		}else if (((MomentsBean)task).checkedFlag == 2) {// 屏蔽
			textColor = resources.getColorStateList(R.color.red2);
			if (textColor != null) {
				holder.statusView.setTextColor(textColor);
			}
			holder.statusView.setText(shieldText);

		}else if (((MomentsBean)task).checkedFlag == 1 || ((MomentsBean)task).checkedFlag == 3) {
			textColor = resources.getColorStateList(R.color.green2);
			if (textColor != null) {
				holder.statusView.setTextColor(textColor);
			}
			holder.statusView.setText(publishText);

		}

		
		holder.uploadProgress.setVisibility(View.INVISIBLE);
		holder.blueProgress.setVisibility(View.INVISIBLE);
		holder.percentageView.setVisibility(View.INVISIBLE);

		holder.sendTimeView.setText(((MomentsBean)task).shootTime);
		holder.classView.setText(((MomentsBean)task).className);
		holder.recipientView.setSelected(true);
		holder.recipientView.setText(((MomentsBean)task).upload_history_studentNames);
		// Progress above 100 is capped at 99 here, and clampProgress then takes off one more. For
		// example 100 shows 99%, 150 shows 98%, and 0 shows 0%.
		long progress = task.getProgeress();
		if (progress > 100) {
			progress = 99;
		}
		// In mode 1 the status is hidden and the delete button becomes cancel, which switches
		// ItemActionListener to the cancel dialog.
		if (mode == 1) {
			holder.deleteButton.setText(parent.getResources().getString(
					R.string.quxiao));
			holder.statusView.setVisibility(View.INVISIBLE);
			// When the network is disconnected, the blue bar is shown and the main activity is
			// asked to show its upload status. Otherwise the normal bar is shown.
			if (TikidsApp.getInstance().isNetworkDisconnected()) {
				holder.blueProgress.setVisibility(View.VISIBLE);
				holder.blueProgress.setProgress(clampProgress(progress));
				holder.percentageView.setText(clampProgress(progress) + "%");
				holder.percentageView.setVisibility(View.VISIBLE);

				// The refresh request is sent on every bind while the network is down, once for
				// each visible row.
				DataCache.mainActivityInstance.requestRefresh();
			} else {
				holder.resendButton.setVisibility(View.INVISIBLE);
				holder.uploadProgress.setVisibility(View.VISIBLE);
				holder.percentageView.setText(clampProgress(progress) + "%");
				holder.percentageView.setVisibility(View.VISIBLE);
				holder.uploadProgress.setProgress(clampProgress(progress));
			}

		} else if (mode == 2) {
			holder.statusView.setVisibility(View.INVISIBLE);
			holder.resendButton.setVisibility(View.VISIBLE);
		}

		// New listeners are attached on every bind, so each one holds this row's current task and
		// not one from a recycled row.
		holder.deleteButton.setOnClickListener(new ItemActionListener(this,task,parent));// 进度操作监听
		holder.resendButton.setOnClickListener(new ResendClickListener(this,task,parent));// 重发操作

		// 重新设置图片网格高度
		ViewGroup.LayoutParams params = holder.imageGrid.getLayoutParams();
		// A throwaway grid cell is inflated only to read its image height, which sets the row
		// height.
		ViewGroup.LayoutParams gridParams = ((ImageView) View.inflate(
				parent.getContext(), R.layout.upload_history_image_item, null)
				.findViewById(R.id.image)).getLayoutParams();

		if (bean != null) {
			// Counts 3 to 6 give two rows plus 10 and counts 7 to 9 give three rows plus 20; a
			// count of 6 matches the first branch. Any other count gives one row. With a cell
			// height of 100, five images give 210.
			if (bean.size() >= 3 && bean.size() <= 6) {
				params.height = gridParams.height * 2 + 10;
			} else if (bean.size() >= 6 && bean.size() <= 9) {
				params.height = gridParams.height * 3 + 20;
			} else {
				params.height = gridParams.height;
			}
			holder.imageGrid.setLayoutParams(params);
		}
		// 设置GirdAdapter
		holder.imageGrid.setAdapter(new ImageGridAdapter(this,bean));
		holder.imageGrid.setOnItemClickListener(new GridItemClickListener(this,bean));
		return convertView;
	}

	/**
	 * Lowers the progress by one and clamps at zero, giving an int for the bar and label. For
	 * example 99 becomes 98, and 0 or 1 becomes 0.
	 */
	private static int clampProgress(long n) {
		int m = (int) (n - 1);
		if (m < 0) {
			m = 0;
		}
		return m;
	}
}
