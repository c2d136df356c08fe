/*
 * Drives a screen where a teacher composes a moment for the current class. Media files from a
 * picker, the camera or other capture results collect in mediaItems, chosen common words collect
 * in selectedWordCodes, and a voice note and a student selection are kept in further fields.
 * Static helpers take the activity as a parameter and read or write its package-private fields, so
 * the listener and handler objects built in the instance initializer can reach the same state.
 * onCreate binds the upload service before the UI exists, and ensureUI finds and wires the views.
 * onResume registers the upload receiver and observer, and onPause removes them again. Queued and
 * failed upload counts from the moment upload provider reach the screen through
 * refreshUploadProgress.
 */
package com.talrotec.tikids.activitys.information;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.app.recorder.VoiceRecorder;
import com.analytics.agent.ErrorLogger;
import com.framework.activity.AbstractActivity;
import com.framework.base.ibase.OnTabActivityResultListener;
import com.framework.utils.CacheManager;
import com.framework.utils.ImageUtil;
import com.framework.utils.StringUtils;
import com.framework.utils.filemanager.FileInfo;
import com.framework.utils.filemanager.FileManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.adapter.ClassStudentAdapter;
import com.talrotec.tikids.adapter.StudentSelectAdapter;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.IClassesOrStudent;
import com.talrotec.tikids.bean.MediaFileBean;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.bean.information.NewCommonWord;
import com.talrotec.tikids.bean.upload.AbstractUploadManager;
import com.talrotec.tikids.bean.upload.UploadObserver;
import com.talrotec.tikids.protocol.information.SchoolWordsRequest;
import com.talrotec.tikids.uiutils.HorizontialListView;
import com.talrotec.tikids.uiutils.ImageCompressor;
import com.talrotec.tikids.uiutils.MyViewGroup;
import com.talrotec.tikids.uiutils.NavigationBarUtils;
import com.talrotec.tikids.upload.UploadManagerImpl;
import com.talrotec.tikids.upload.UploadBinder;
import com.talrotec.tikids.upload.cc.UploadService;
import com.talrotec.tikids.utils.AppUtils;
import com.talrotec.tikids.utils.ClassMemberComparator;
import com.talrotec.tikids.utils.GlobalState;
import com.talrotec.tikids.utils.LivenessComparator;
import com.talrotec.tikids.utils.MediaCaptureHelper;
import com.talrotec.tikids.utils.ScreenUtils;
import com.talrotec.tikids.utils.SelectedWordComparator;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ViewFactory through makeView and UploadObserver through onUploadChanged; the observer
 * callback does no work itself and only posts refreshRunnable onto refreshHandler.
 */
public class MomentsActivity extends AbstractActivity implements ViewSwitcher.ViewFactory, OnTabActivityResultListener,
		UploadObserver {

	/**
	 * Static, so every instance shares it, and it holds the metrics set by the last ensureUI.
	 * showStudentDialog and onResume read it to pick fixed pixel sizes for known screen
	 * resolutions.
	 */
	public static DisplayMetrics displayMetrics;

	// Returns value - 1, but never less than 0
	static int toPercent(long value) {
		// toPercent(5) gives 4; toPercent(0) and negative values give 0.
		int index = (int) (value - 1L);
		return index < 0 ? 0 : index;
	}

	/**
	 * Brings the progress list, the fail badge and the offline prompt up to date from the moment
	 * provider's queued and failed uploads. uploadProgressList must carry a MomentsUploadAdapter
	 * or no adapter at all, and currentClass must be set, because the rebuild path queries it.
	 */
	static void refreshUploadProgress(MomentsActivity activity) {
		List queuedUploads = UploadManagerImpl.getInstance().getMomentProvider().getQueuedUploads();
		MomentsUploadAdapter adapter = (MomentsUploadAdapter) activity.uploadProgressList.getAdapter();
		// The fail badge is cleared and shown only while failed uploads outnumber
		// GlobalState.pendingCount.
		if (UploadManagerImpl.getInstance().getMomentProvider().getFailUploads() != null
				&& UploadManagerImpl.getInstance().getMomentProvider().getFailUploads().size()
				> GlobalState.pendingCount) {
			activity.failCountText.setText("");
			// Example: 3 failed uploads with pendingCount 1 pass the outer check and give a
			// difference of 2, so the badge ends up visible.
			if (UploadManagerImpl.getInstance().getMomentProvider().getFailUploads().size()
					- GlobalState.pendingCount == 0) {
				activity.failCountText.setVisibility(View.GONE);
			}
			else {
				activity.failCountText.setVisibility(View.VISIBLE);
			}
		}
		// Example: 4 queued uploads against an adapter holding 4 tasks only rebind the rows here.
		// 3 queued against 4 held instead rebuild the list, reload the class and redraw its
		// counters.
		if (adapter != null && queuedUploads != null && queuedUploads.size() == adapter.getTaskCount()) {
			activity.uploadAdapter.setTasks(queuedUploads);
			adapter.notifyDataSetChanged();
		}
		else {
			activity.refreshUploadList(queuedUploads);
			// query refills currentClass in place from the readable database by its own id, so
			// updateClassStats on the next line sees fresh counts.
			activity.currentClass.query(CacheManager.getInstance().getReadableDatabase(), activity.currentClass.getId());
			activity.updateClassStats(activity.currentClass);
		}
		// The prompt shows only while the network is down and at least one upload is still queued;
		// a null queue counts as zero. With a connection it is always hidden.
		if (TikidsApp.getInstance().isNetworkDisconnected()) {
			if ((queuedUploads == null ? 0 : queuedUploads.size()) > 0) {
				activity.offlinePrompt.setVisibility(View.VISIBLE);
			}
			else {
				activity.offlinePrompt.setVisibility(View.GONE);
			}
		}
		else {
			activity.offlinePrompt.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the tick on a row view when the student at the same position in students has
	 * isSelected equal to 1. position must be a valid index into students, the list handed to
	 * studentAdapter.
	 */
	static void updateSelectionMark(MomentsActivity activity, View view, int position) {
		IClassesOrStudent student = (IClassesOrStudent) activity.students.get(position);
		ImageView selectedMark = (ImageView) view.findViewById(R.id.iv_selected);
		if (student.isSelected() == 1) {
			selectedMark.setVisibility(View.VISIBLE);
		}
		else {
			selectedMark.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds records for the first fileCount entries of mediaItems, so fileCount must not
	 * exceed its size. Each call gives the bean a new uploadFiles list.
	 */
	static void prepareUpload(MomentsActivity activity, MomentsBean bean, int fileCount, int count) {
		// The date is formatted once and reused for shootTime and for every record's folder
		// argument, so all files of one moment carry the same day even if the loop runs past
		// midnight.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		bean.shootTime = new StringBuilder(String.valueOf(date)).append(" ").append(AppUtils.getCurrentTime())
				.toString();
		bean.count = count;
		List uploadFiles = new ArrayList();
		bean.setUploadFiles(uploadFiles);
		// An int sum of getOldFileSize over the original files only; the thumbnail records added
		// below are not counted.
		int totalSize = 0;
		for (int index = 0; index < fileCount; ++index) {
			UploadRecordBean record = new UploadRecordBean();
			FileInfo info = (FileInfo) activity.mediaItems.get(index);
			totalSize = info.getOldFileSize() + totalSize;
			record.initFromFileInfo(info,
					new StringBuilder(String.valueOf(CacheManager.getInstance().getUserBean().getUserName()))
							.append("/moment/").toString(), date);
			record.qType = activity.mediaType;
			// Compression runs only for mediaType 6 while skipCompress is false. If it throws, the
			// exception is printed and logged, and the record is still added below.
			if (activity.mediaType == 6 && !activity.skipCompress) {
				try {
					ImageCompressor.compressImage(record.getqLocalPath());
				}
				catch (Exception e) {
					e.printStackTrace();
					ErrorLogger.log(activity, e.toString());
				}
			}
			uploadFiles.add(record);
			// Only main records go into uploadRealFiles, while uploadFiles also gets each
			// thumbnail. Example: three pictures add three entries here and six to uploadFiles.
			bean.uploadRealFiles.add(record);
			if (activity.mediaType == 6) {
				// Upload a thumbnail alongside each picture
				String localName = record.qLocalName;
				// The thumbnail bitmap is read from info.path() and saved by ImageUtil under the
				// picture's qLocalName. Its record is flagged with isThumbnail 1 before it is
				// initialised.
				String thumbnailPath = ImageUtil.savePhotoSDCard(false, "",
						ImageUtil.getBitmapByPath(info.path(), -1, 307200), localName);
				FileInfo thumbnailInfo = new FileInfo(thumbnailPath);
				UploadRecordBean thumbnail = new UploadRecordBean();
				thumbnail.isThumbnail = 1;
				thumbnail.initFromFileInfo(thumbnailInfo,
						new StringBuilder(String.valueOf(CacheManager.getInstance().getUserBean().getUserName()))
								.append("/moment/").toString(), date);
				thumbnail.qType = activity.mediaType;
				uploadFiles.add(thumbnail);
				// Re-initialised after the thumbnail record exists: the picture's remote name is made
				// from the thumbnail's, in the same folder. Moving this above the thumbnail step
				// would lose that link.
				record.initFromFileInfo(info, thumbnail.qRemoteOnlyName,
						new StringBuilder(String.valueOf(CacheManager.getInstance().getUserBean().getUserName()))
								.append("/moment/").toString(), date);
			}
		}
		// Set once after the loop, so size covers exactly the first fileCount originals.
		bean.size = totalSize;
	}

	/**
	 * Sets the selected flag back to 0 on every element; a null list is treated as empty. Every
	 * element must implement IClassesOrStudent or the cast throws.
	 */
	static void clearSelection(List list) {
		int count = list != null ? list.size() : 0;
		for (int index = 0; index < count; ++index) {
			((IClassesOrStudent) list.get(index)).setSelected(0);
		}
	}

	/**
	 * Builds a quoted, comma-separated list of fdStudentId values from the class's rollbook rows
	 * that have an inTime and no outTime, ready for an SQL IN clause. Example: ids a and b give
	 * 'a','b' once the trailing comma is cut. With no matching row it returns null instead of an
	 * empty string.
	 */
	private static String buildStudentIdList(Classes classes) {
		String studentList = "";
		StringBuffer buffer = new StringBuffer();
		List list = new RollbookBean().queryAll(CacheManager.getInstance().getReadableDatabase(),
				" classesId = ? and (inTime is Not Null and inTime <>'') and (outTime is  Null or outTime ='')",
				new String[] { classes._id });
		int count = list != null ? list.size() : 0;
		for (int index = 0; index < count; ++index) {
			buffer.append("'");
			buffer.append(((RollbookBean) list.get(index)).fdStudentId);
			buffer.append("'");
			buffer.append(",");
		}
		studentList = buffer.toString();
		if (studentList.length() == 0) return null;
		return studentList.substring(0, studentList.length() - 1);
	}

	/**
	 * Refills students for the given class. With enrolledRadio checked, it keeps only students
	 * whose fdBaBaUserId or fdMaMaUserId is non-empty and whose fdUuId is in buildStudentIdList,
	 * ordered by fdName. Otherwise it takes DataCache's list for the class. enrolledRadio is
	 * assigned in showStudentDialog, so this needs the dialog to have been built.
	 */
	static void loadStudentsForClass(MomentsActivity activity, Classes classes) {
		activity.students.clear();
		List list;
		if (activity.enrolledRadio.isChecked()) {
			list = new ArrayList();
			String studentIds = buildStudentIdList(classes);
			// With no rollbook id the query is skipped and the list stays the empty one made
			// above.
			if (StringUtils.isNotBlank(studentIds)) {
				list = new Student().queryAll(CacheManager.getInstance().getReadableDatabase(),
						" classesId = ? and (fdBaBaUserId is Not Null and fdBaBaUserId <>''  or fdMaMaUserId is Not Null and fdMaMaUserId <>'') and fdUuId in ("
								+ studentIds + ")", new String[] { classes._id }, "fdName");
			}
		}
		else {
			list = DataCache.getInstance().getStudentByClassesId(classes);
		}
		if (!ScreenUtils.isEmpty(list)) {
			// addAll copies the elements into students before list.clear() below empties the
			// source list.
			activity.students.addAll(list);
		}
		list.clear();
	}

	/**
	 * Cancels and forgets both refreshTimer and refreshTask. Setting them to null makes a second
	 * call do nothing and lets other code test for null to see that no countdown is running.
	 */
	static void cancelRefreshTimer(MomentsActivity activity) {
		if (activity.refreshTimer != null) {
			activity.refreshTimer.cancel();
			activity.refreshTimer = null;
		}
		if (activity.refreshTask != null) {
			activity.refreshTask.cancel();
			activity.refreshTask = null;
		}
	}

	// Returns a hint text when no media is selected, otherwise an empty string
	static String getValidationMessage(MomentsActivity activity) {
		StringBuilder builder = new StringBuilder();
		// Only mediaItems is checked; empty text or no chosen words give no message here.
		if (activity.mediaItems.size() == 0) {
			builder.append(activity.getResources().getString(R.string.toast_pic));
		}
		return builder.toString();
	}

	/**
	 * Builds the bean for a new post from the user id, the selected word codes joined with & and
	 * the class id from DataCache. Example: codes A, B and C give A&B&C, which is also stored in
	 * activity.shootPlace. mediaType 4 maps to type 1 and 6 maps to type 0; any other mediaType
	 * leaves type at the bean's default.
	 */
	static MomentsBean createMomentsBean(MomentsActivity activity) {
		MomentsBean bean = new MomentsBean();
		bean.sendUserId = CacheManager.getInstance().getUserBean().getUserId();
		StringBuffer buffer = new StringBuffer();
		int count = activity.selectedWordCodes != null ? activity.selectedWordCodes.size() : 0;
		for (int index = 0; index < count; ++index) {
			buffer.append((String) activity.selectedWordCodes.get(index));
			if (index != activity.selectedWordCodes.size() - 1) {
				buffer.append("&");
			}
		}
		activity.shootPlace = buffer.toString();
		activity.shootPlace.trim();
		bean.shootPlace = activity.shootPlace;
		bean.classId = DataCache.getCurrentClassStudent();
		if (activity.mediaType == 4) {
			bean.type = 1;
		}
		else if (activity.mediaType == 6) {
			bean.type = 0;
		}
		return bean;
	}

	/**
	 * Clears the guard that showStudentDialog checks. Until this runs, every later call to that
	 * method returns without building a dialog.
	 */
	static void resetDialogFlag(MomentsActivity activity) {
		activity.isDialogShowing = false;
	}

	/**
	 * Empties both student lists behind the navigation strip and invalidates classStudentAdapter
	 * so the strip drops its rows. It then broadcasts the GoToIndex action to any receiver
	 * registered for it.
	 */
	static void clearStudentsAndGoToIndex(MomentsActivity activity) {
		activity.classStudentList.clear();
		activity.selectedStudents.clear();
		activity.classStudentAdapter.notifyDataSetInvalidated();
		Intent intent = new Intent();
		intent.setAction("GoToIndex");
		activity.sendBroadcast(intent);
	}

	/**
	 * Holds the hint popup created by showHintAt. refreshStudentList dismisses it and sets it to
	 * null.
	 */
	PopupWindow popupWindow;
	ColorStateList redColor;

	String shootPlace;
	Button photoButton;
	Button videoButton;
	Button mediaPickButton;
	String draftContent;
	HorizontialListView bottomList;
	FrameLayout tipLayout;
	/**
	 * Set to 1 in onResume after a media hand-off has been loaded.
	 */
	int mediaReady;
	TextView uploadTimeText;
	TextView uploadSummaryText;
	TextView percentageText;

	TextView offlinePrompt;
	ProgressBar uploadProgressBar;
	ProgressBar uploadProgressBarBlue;
	Button historyButton;
	ListView historyList;
	ListView uploadProgressList;
	/**
	 * onResume compares this field by reference with the app's current class. A different object
	 * resets the composer and fetches words again.
	 */
	Classes currentClass;
	VoiceRecorder voiceRecorder;
	private MyViewGroup wordGrid;
	Button sendButton;
	EditText contentEdit;
	AnimationDrawable loadingAnimation;
	Dialog talkDialog;

	TextView talkTimeText;
	private Handler studentGridHandler;
	private Handler refreshHandler;
	private UploadStatusReceiver uploadStatusReceiver;
	UploadBinder uploadBinder;
	MomentsBean pendingMoment;
	RadioGroup studentFilterGroup;
	LinearLayout historyLayout;
	RadioButton memberRadio;
	RadioButton enrolledRadio;
	Button teacherVoiceButton;
	LinearLayout msgLayout;
	LinearLayout radioMsgLayout;
	Button msgEditButton;
	Button talkButton;
	TextView durationText;
	ImageView forumIcon;
	FrameLayout playRadioLayout;
	Button deleteButton;
	ImageView talkIconView;
	String studentUnit;
	public String currentUploadId;
	TextView failCountText;
	HorizontialListView navList;
	private Intent uploadServiceIntent;

	Button modifyStudentsButton;
	TextView guardianCountText;
	ImageView rightIcon;
	ImageView leftIcon;
	View popupView;
	RelativeLayout photoBackground;

	TextView classNameText;
	TextView studentCountText;
	int checkedRadioId;
	Dialog studentDialog;
	Button dataButton;
	TextView imageCountText;
	TextView radioCountText;
	String tipText;
	TextView finishText;
	List<IUploadTaskBean> uploadBeans;

	/**
	 * The camera capture target. The request 3000 branch of onActivityResult reads its path, so it
	 * must be set before that request is started.
	 */
	public File cameraFile;
	/**
	 * Paired with refreshTask; cancelRefreshTimer cancels both and sets both to null.
	 */
	Timer refreshTimer = null;
	TimerTask refreshTask = null;
	int remainingSeconds = 0;
	boolean skipCompress;
	private Hashtable hashtableCache;
	ScrollListener scrollListener;
	/**
	 * Backing list of classStudentAdapter, which navList shows. It is only cleared in place and
	 * never replaced, so the adapter keeps the same list object.
	 */
	List classStudentList;
	List<IClassesOrStudent> selectedStudents;
	/**
	 * Backing list of studentAdapter. loadStudentsForClass refills it in place, and
	 * updateSelectionMark reads it by position.
	 */
	List<IClassesOrStudent> students;
	Classes selectedClass;
	ClassMemberComparator studentComparator;
	BaseAdapter classStudentAdapter;
	BaseAdapter studentAdapter;
	/**
	 * Guards showStudentDialog against opening a second dialog; resetDialogFlag clears it.
	 */
	boolean isDialogShowing;
	private LivenessComparator livenessComparator;
	/**
	 * When non-zero, the next onResume skips the class check and the stats refresh once, then sets
	 * it back to 0.
	 */
	int skipResume;
	/**
	 * Set by updateClassStats: 1 for a finished class showing all-time counts, 2 for today's
	 * counts.
	 */
	int flowMode;
	String voicePath;
	/**
	 * FileInfo entries for the chosen media, in the order they were added. prepareUpload reads its
	 * first fileCount entries, and fileListAdapter is notified after each change.
	 */
	List mediaItems;
	boolean pickBusy;
	int lastIndex;
	int anchorIndex;
	private List commonWords;
	/**
	 * Word codes kept as strings. loadCommonWords marks matching words as selected, and
	 * createMomentsBean joins them with &.
	 */
	List selectedWordCodes;
	int maxMediaCount;
	MomentsUploadAdapter uploadAdapter;
	LayoutInflater layoutInflater;
	/**
	 * 0 when nothing is chosen. onActivityResult sets 4 for request codes 500 and 200 and 6 for
	 * other capture results, and loadSelectedMedia sets 6. prepareUpload and createMomentsBean
	 * branch on this value.
	 */
	int mediaType;
	private Bitmap cachedBitmap;
	StringBuffer historyNames;
	StringBuffer uploadNames;
	SelectedWordComparator selectedWordComparator;
	private Runnable refreshRunnable;
	HashMap mediaMap;
	Handler handler;
	Handler talkTimeHandler;
	private ServiceConnection uploadConnection;
	private BaseAdapter fileListAdapter;

	{
		skipCompress = false;
		hashtableCache = new Hashtable();
		scrollListener = new ScrollListener(this);
		classStudentList = new ArrayList();
		selectedStudents = new ArrayList();
		students = new ArrayList();
		selectedClass = null;
		studentComparator = new ClassMemberComparator();
		classStudentAdapter = new ClassStudentAdapter(classStudentList);
		studentAdapter = new StudentSelectAdapter(students);
		isDialogShowing = false;
		livenessComparator = new LivenessComparator();
		skipResume = 0;
		flowMode = 1;
		voicePath = "";
		mediaItems = new ArrayList();
		pickBusy = false;
		lastIndex = 0;
		anchorIndex = 0;
		commonWords = new ArrayList();
		selectedWordCodes = new ArrayList();
		maxMediaCount = 9;
		uploadAdapter = new MomentsUploadAdapter(this);
		layoutInflater = null;
		mediaType = 0;
		cachedBitmap = null;
		historyNames = new StringBuffer();
		uploadNames = new StringBuffer();
		selectedWordComparator = new SelectedWordComparator();
		refreshRunnable = new MomentsRefreshRunnable(this);
		mediaMap = new HashMap();
		handler = new MomentsMessageHandler(this);
		talkTimeHandler = new TalkTimeHandler(this);
		uploadConnection = new UploadServiceConnection(this);
		fileListAdapter = new FileListAdapter(this);
	}

	/**
	 * Replaces mediaItems with the files named in the media_selected_list object taken through
	 * ConstantUtils.popObject. A non-empty hand-off hides the tip and forces mediaType 6. An empty
	 * or missing one leaves mediaItems empty and re-enables the capture buttons.
	 */
	private void loadSelectedMedia() {
		if (mediaItems != null) mediaItems.clear();
		List fileBeans = (List) ConstantUtils.getInstance().popObject("media_selected_list");
		int count = fileBeans != null ? fileBeans.size() : 0;
		for (int index = 0; index < count; ++index) {
			FileInfo fileInfo = FileManager.getFileInfo(((MediaFileBean) fileBeans.get(index)).filePath);
			mediaItems.add(fileInfo);
		}
		if (count != 0) {
			tipLayout.setVisibility(View.GONE);
			mediaType = 6;
		}
		if (mediaItems == null || mediaItems.size() <= 0) {
			enableMediaButtons();
		}
		fileListAdapter.notifyDataSetChanged();
	}

	/**
	 * When online, it sends a SchoolWordsRequest through MomentsNetTask without waiting. When
	 * offline, it redraws from the words already in the local database.
	 */
	private void fetchCommonWords() {
		if (!TikidsApp.getInstance().isNetworkDisconnected()) {
			sendTask(new MomentsNetTask(this, new SchoolWordsRequest()), false);
		}
		else {
			reloadWords();
		}
	}

	/**
	 * Replaces commonWords with every NewCommonWord row whose fdContent is non-empty. It sets
	 * isSelect to 1 on each word whose fdCode appears in selectedWordCodes, sorts with
	 * livenessComparator and rebuilds the grid. Example: selected codes X and Y against rows X and
	 * Z mark only X. Z keeps the isSelect value it was loaded with.
	 */
	private void loadCommonWords() {
		commonWords.clear();
		commonWords = new NewCommonWord().queryAll(CacheManager.getInstance().getReadableDatabase(),
				" fdContent is Not Null and fdContent <>'' ", null);
		if (selectedWordCodes != null && selectedWordCodes.size() > 0) {
			int wordCount = commonWords != null ? commonWords.size() : 0;
			for (int index = 0; index < wordCount; ++index) {
				NewCommonWord word = (NewCommonWord) commonWords.get(index);
				for (int selIndex = 0; selIndex < selectedWordCodes.size(); ++selIndex) {
					if (word.fdCode.equals(selectedWordCodes.get(selIndex))) word.isSelect = 1;
				}
			}
		}
		Collections.sort(commonWords, livenessComparator);
		refreshWordGrid();
	}

	/**
	 * Only dismisses and forgets the hint popup from showHintAt. showStudentDialog calls it first,
	 * so the hint does not stay open while the dialog opens.
	 */
	final void refreshStudentList() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Switches the counters on isFinish. The value 1 shows the finish line with the teacher name,
	 * the month label, flowMode 1 and the all-time image and radio counts. Any other value hides
	 * that line, shows the today label, flowMode 2 and today's counts, and loads tipText. Example:
	 * isFinish 0 with todayImageCount 5 shows 5.
	 */
	private void updateClassStats(Classes classes) {
		if (classes.isFinish == 1) {
			String format = getResources().getString(R.string.flow_finish);
			String teacherName = ((User) CacheManager.getInstance().getUserBean()).teacherName;
			finishText.setVisibility(View.VISIBLE);
			finishText.setText(String.format(format, teacherName));

			dataButton.setText(getResources().getString(R.string.flow_month));
			flowMode = 1;
			imageCountText.setText(new StringBuilder(String.valueOf(classes.allImageCount)).toString());
			radioCountText.setText(new StringBuilder(String.valueOf(classes.allRadioCount)).toString());
		}
		else {
			finishText.setVisibility(View.GONE);
			dataButton.setText(getResources().getString(R.string.flow_today));
			flowMode = 2;
			imageCountText.setText(new StringBuilder(String.valueOf(classes.todayImageCount)).toString());
			radioCountText.setText(new StringBuilder(String.valueOf(classes.todayRadioCount)).toString());
			// A non-blank allPercentage that is not a number makes parseFloat throw
			// NumberFormatException.
			if (StringUtils.isNotBlank(classes.allPercentage)) {
				Integer
						.parseInt(new DecimalFormat("#").format(Float.parseFloat(classes.allPercentage) * 100.0f));
			}
			tipText = getResources().getString(R.string.flow_tishi);
		}
	}

	private void refreshUploadList(List uploadItems) {
		int count = uploadItems != null ? uploadItems.size() : 0;
		if (count == 0) uploadItems = new ArrayList();
		// 0 is the View.VISIBLE value, so this undoes the GONE set in ensureUI even when the queue
		// is empty.
		uploadProgressList.setVisibility(0);

		uploadAdapter.setTasks(uploadItems);
		// The adapter is set again each time, so the ListView rebinds from the list just handed to
		// it.
		uploadProgressList.setAdapter(uploadAdapter);
	}

	/**
	 * Returns the composer to its empty state. It clears the text, word codes, media, mediaType,
	 * all three student lists and the voice note views and path. It re-enables the send button
	 * with its normal label and color, and calls TikidsApp.clearMediaFiles with false.
	 */
	final void resetComposer() {
		AppUtils.clearText(contentEdit);
		selectedWordCodes.clear();
		mediaType = 0;
		mediaItems.clear();

		tipLayout.setVisibility(View.VISIBLE);
		enableMediaButtons();
		refreshWordGrid();
		fileListAdapter.notifyDataSetChanged();
		guardianCountText.setVisibility(View.GONE);
		leftIcon.setVisibility(View.GONE);
		rightIcon.setVisibility(View.GONE);
		classStudentList.clear();
		selectedStudents.clear();
		students.clear();
		classStudentAdapter.notifyDataSetChanged();
		sendButton.setClickable(true);
		sendButton.setText(getResources().getString(R.string.send));
		sendButton.setTextColor(getResources().getColor(R.color.Black));

		forumIcon.setVisibility(View.GONE);
		msgLayout.setVisibility(View.VISIBLE);
		radioMsgLayout.setVisibility(View.GONE);
		durationText.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		playRadioLayout.setVisibility(View.GONE);
		voicePath = "";
		durationText.setText("");
		TikidsApp.clearMediaFiles(Boolean.valueOf(false));
	}

	/**
	 * Enables the photo, video and pick buttons, restores their normal backgrounds and shows the
	 * tip. loadSelectedMedia and onActivityResult call it when mediaItems is empty, and
	 * resetComposer calls it always.
	 */
	public final void enableMediaButtons() {
		photoButton.setEnabled(true);
		videoButton.setEnabled(true);
		mediaPickButton.setEnabled(true);
		photoButton.setClickable(true);
		videoButton.setClickable(true);
		mediaPickButton.setClickable(true);
		photoButton.setBackgroundResource(R.drawable.btn_paizhao);
		mediaPickButton.setBackgroundResource(R.drawable.btn_tianjia);
		videoButton.setBackgroundResource(R.drawable.btn_sheying);
		tipLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Rebuilds the word grid from commonWords. Each word gets an inflated checkbox with its
	 * fdContent as text, the selected state when isSelect is 1, and a CommonWordClickListener for
	 * that word. Removing the old views first keeps repeated calls from duplicating words.
	 */
	private void refreshWordGrid() {
		wordGrid.removeAllViews();
		int count = commonWords == null ? 0 : commonWords.size();
		for (int index = 0; index < count; ++index) {
			NewCommonWord word = (NewCommonWord) commonWords.get(index);
			View wordView = LayoutInflater.from(this).inflate(R.layout.monment_chebox,
					null);
			CheckBox wordCheckBox = (CheckBox) wordView.findViewById(R.id.checkBoxword);
			wordCheckBox.setText(word.fdContent);
			if (word.isSelect == 1) wordCheckBox.setSelected(true);
			wordCheckBox.setOnClickListener(new CommonWordClickListener(this, word));
			wordGrid.addView(wordView);
		}
	}

	@SuppressWarnings("deprecation")
	public final void showHintAt(String tip, View view) {
		popupView = View.inflate(this, R.layout.select_student_popupwindow, null);
		popupWindow = new PopupWindow(popupView, -2, -2);
		LinearLayout popupLayout = (LinearLayout) popupView.findViewById(R.id.ll_selectstu_popu);
		TextView tipText = (TextView) popupView.findViewById(R.id.tv_selectstu_tishi);
		tipText.setText(tip);
		int[] viewPos = new int[2];
		view.getLocationInWindow(viewPos);
		int width = view.getWidth();
		int height = view.getHeight();
		int x = viewPos[0];
		int y = viewPos[1];
		View parentView = (View) view.getParent();
		parentView.getLocationOnScreen(new int[2]);
		popupWindow
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectstudent_prpup));
		int xPadding = popupWindow.getBackground().getMinimumWidth() / 4;
		int yPadding = popupWindow.getBackground().getMinimumHeight() + 5;
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_enter);
		animation.setDuration(200);
		popupLayout.startAnimation(animation);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(0);
		popupWindow.showAtLocation(view, 51, x - xPadding, y - yPadding);
	}

	/**
	 * When true, prepareUpload queues pictures without compressing them.
	 */
	public final void setSkipCompress(boolean skipCompress) {
		this.skipCompress = skipCompress;
	}

	/**
	 * Deletes a file, or a directory tree depth first. It returns false as soon as any child fails
	 * to delete, leaving the remaining entries, because a directory can only be deleted once it is
	 * empty.
	 */
	protected final boolean deleteRecursively(File file) {
		boolean deleted = false;
		if (file.isDirectory()) {
			String[] children = file.list();
			for (String child : children) {
				if (!deleteRecursively(new File(file, child))) return deleted;
			}
		}
		deleted = file.delete();
		return deleted;
	}

	public final void reloadWords() {
		loadCommonWords();
		// loadCommonWords already rebuilt the grid, so this draws the same words again;
		// removeAllViews stops them from doubling.
		refreshWordGrid();
	}

	@SuppressLint({ "NewApi" })
	public final void showStudentDialog() {
		refreshStudentList();
		if (!isDialogShowing) {
			isDialogShowing = true;
			refreshHandler.postDelayed(new StudentListUpdater(this), 10L);
			studentDialog = new StudentSelectDialog(this, this);
			studentDialog.getWindow().getDecorView().setSystemUiVisibility(4);
			studentDialog.setContentView(R.layout.moments_select_classes_and_student_dlg);
			TextView hintText = (TextView) studentDialog.findViewById(R.id.iv_select_student_sendcount);
			hintText.setText(getResources().getString(R.string.selectstudent_bottom_sendcount));
			classNameText = (TextView) studentDialog.findViewById(R.id.iv_select_student_classname);
			studentCountText = (TextView) studentDialog.findViewById(R.id.iv_select_student_stucount);
			studentFilterGroup = (RadioGroup) studentDialog.findViewById(R.id.rg_stu);
			memberRadio = (RadioButton) studentDialog.findViewById(R.id.btn_member);
			enrolledRadio = (RadioButton) studentDialog.findViewById(R.id.btn_yiruxiao);
			studentFilterGroup.setOnCheckedChangeListener(new ClassCheckedChangeListener(this));
			classNameText.setText(currentClass.fdClassName);
			studentCountText.setText(String.format(getResources().getString(R.string.selectstu_stucount),
					Integer.valueOf(currentClass.lStudentCount)));
			studentGridHandler.post(new StudentGridSetupRunnable(this));
			Window window = studentDialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.x = 0;
			params.y = 80;
			// params.y is 80 with navigation buttons and 33 without; the fallback heights below
			// subtract it.
			if (NavigationBarUtils.isNavigationButtonsEnabled())
				params.y = 80;
			else
				params.y = 33;
			params.width = displayMetrics.widthPixels;
			if (displayMetrics.heightPixels == 1200 && displayMetrics.widthPixels == 1824) {
				params.height = 1145;
				params.width = displayMetrics.widthPixels;
			}
			else if (displayMetrics.heightPixels == 1200 && displayMetrics.widthPixels == 1920) {
				params.height = 1145;
			}
			else if (displayMetrics.heightPixels == 1128 && displayMetrics.widthPixels == 1920) {
				params.height = 1073;
			}
			else if (displayMetrics.heightPixels == 600 && displayMetrics.widthPixels == 982) {
				params.height = 570;
			}
			else if (displayMetrics.heightPixels == 800 && displayMetrics.widthPixels == 1216) {
				params.height = 757;
				params.width = displayMetrics.widthPixels;
			}
			else if (displayMetrics.heightPixels == 720 && displayMetrics.widthPixels == 1024) {
				params.height = 677;
			}
			else if (displayMetrics.heightPixels == 600 && displayMetrics.widthPixels == 1024
					&& displayMetrics.xdpi != 160.0) {
				params.height = 567;
			}
			else if (displayMetrics.heightPixels == 800 && displayMetrics.widthPixels == 1280) {
				params.height = 757;
			}
			else if (displayMetrics.heightPixels > 500 && displayMetrics.heightPixels <= 600) {
				params.height = 600 - params.y;
			}
			else if (displayMetrics.heightPixels == 736 && displayMetrics.widthPixels == 1280) {
				params.height = 698;
			}
			else {
				// Example: a 1280 by 720 screen matches no listed pair and gets 720 minus
				// params.y.
				params.height = displayMetrics.heightPixels - params.y;
			}

			params.alpha = 1.0f;
			params.flags = 2048;
			window.setAttributes(params);
			studentDialog.show();
		}
	}

	/**
	 * Stops the voice note animation if it is running, then shows forumIcon with the
	 * radio_msg_play3 background.
	 */
	public final void showStaticPlayIcon() {
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
		forumIcon.setVisibility(View.VISIBLE);
		forumIcon.setBackgroundResource(R.drawable.radio_msg_play3);
	}

	/**
	 * Runs SendStatusUpdater on a new plain thread rather than the UI thread. Android views may
	 * only be changed on the UI thread, so any view change from it has to be posted back.
	 */
	public final void startSendStatus() {
		new Thread(new SendStatusUpdater(this)).start();
	}

	/**
	 * Finds and wires every view of the layout. Order matters: wordGrid is found before
	 * loadCommonWords draws into it, and uploadProgressList before refreshUploadList. tipLayout
	 * and bottomList are found only near the end, so nothing earlier may touch them. It also sets
	 * displayMetrics, configures the voice recorder and creates uploadStatusReceiver for onResume
	 * to register.
	 */
	@Override
	public void ensureUI(Bundle bundle) {
		setContentView(R.layout.info_moments);
		uploadServiceIntent = new Intent(this, UploadService.class);
		photoBackground = (RelativeLayout) findViewById(R.id.rl_moments_photo_bj);
		currentClass = TikidsApp.getInstance().getCurrentClass();
		commonWords.clear();
		wordGrid = (MyViewGroup) findViewById(R.id.wordgridView);
		failCountText = (TextView) findViewById(R.id.splendid_fail_jobs_num_tv);
		loadCommonWords();
		navList = (HorizontialListView) findViewById(R.id.nav_top_msg_listview);
		modifyStudentsButton = (Button) findViewById(R.id.btn_modif_students);
		guardianCountText = (TextView) findViewById(R.id.shoujiarencount);
		modifyStudentsButton.setOnClickListener(new FinishCheckClickListener(this));
		navList.setListAdapter(classStudentAdapter);
		navList.setScrollListener(new ViewVisibilityListener(this));
		offlinePrompt = (TextView) findViewById(R.id.tv_offline_prompt);
		redColor = getBaseContext().getResources().getColorStateList(R.color.mon_red);
		refreshHandler = new Handler();
		studentGridHandler = new Handler();
		leftIcon = (ImageView) findViewById(R.id.im_main_top_gv_left);
		rightIcon = (ImageView) findViewById(R.id.imageViewright);
		dataButton = (Button) findViewById(R.id.bt_moment_data);
		imageCountText = (TextView) findViewById(R.id.tv_moments_imagecount);
		radioCountText = (TextView) findViewById(R.id.tv_moments_radiocount);
		finishText = (TextView) findViewById(R.id.tv_flow_finish);
		displayMetrics = ScreenUtils.getDisplayMetrics(this);
		historyButton = (Button) findViewById(R.id.bt_moment_history);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		uploadProgressList = (ListView) findViewById(R.id.lv_moment_uploadprogress);
		// Hidden here, but refreshUploadList two lines down makes it visible again.
		uploadProgressList.setVisibility(View.GONE);
		historyList = (ListView) findViewById(R.id.gv_upload_history);
		refreshUploadList(UploadManagerImpl.getInstance().getMomentProvider().getQueuedUploads());
		historyLayout = (LinearLayout) findViewById(R.id.ll_history);
		contentEdit = (EditText) findViewById(R.id.moments_edt_content);
		new IntentFilter().addAction("android.net.conn.CONNECTIVITY_CHANGE");
		msgLayout = (LinearLayout) findViewById(R.id.ll_moments_msg);
		radioMsgLayout = (LinearLayout) findViewById(R.id.ll_moments_radiomsg);
		playRadioLayout = (FrameLayout) findViewById(R.id.fl_play_radio_msg);
		forumIcon = (ImageView) findViewById(R.id.iv_forum_icon);
		teacherVoiceButton = (Button) findViewById(R.id.bt_moments_teache_voicemessage);
		msgEditButton = (Button) findViewById(R.id.bt_moments_msg_bj);
		talkButton = (Button) findViewById(R.id.bt_moments_holding_down_the_talk);
		durationText = (TextView) findViewById(R.id.tv_moments_duration);
		deleteButton = (Button) findViewById(R.id.bt_moments_msg_delete);
		forumIcon.setVisibility(View.GONE);
		msgLayout.setVisibility(View.VISIBLE);
		radioMsgLayout.setVisibility(View.GONE);
		durationText.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		playRadioLayout.setVisibility(View.GONE);
		voiceRecorder = new VoiceRecorder(this);
		voiceRecorder.setRecordListener(new TalkStateCallback(this));
		voiceRecorder.setUploadUrl(TikidsApp.getInstance().getVoiceDownloadUrl());
		voiceRecorder.setSaveUrl(TikidsApp.getInstance().getVoiceUploadUrl());
		voiceRecorder.setSavePath(new StringBuilder(String.valueOf(CacheManager.getInstance()
				.getAbsoluteKbmcPath(false))).append("voice").toString());
		voiceRecorder.setDialogProvider(new TalkDialogFactory(this));
		voiceRecorder.setPlaybackListener(new RecordPlaybackCallback(this));
		// talkButton passes its touch events straight to the recorder's own touch listener.
		talkButton.setOnTouchListener(voiceRecorder.getTouchListener());
		playRadioLayout.setOnClickListener(new PlayClickListener(this));
		teacherVoiceButton.setOnClickListener(new MomentsResetClickListener(this));
		msgEditButton.setOnClickListener(new MomentsBackClickListener(this));
		deleteButton.setOnClickListener(new MomentsDeleteClickListener(this));
		sendButton = (Button) findViewById(R.id.send);
		sendButton.setOnClickListener(new MomentsSendClickListener(this));
		photoButton = (Button) findViewById(R.id.tv_img);
		videoButton = (Button) findViewById(R.id.tv_vedio);
		mediaPickButton = (Button) findViewById(R.id.wenjian_img);
		mediaPickButton.setOnClickListener(new MediaPickClickListener(this));
		photoButton.setOnClickListener(new CameraCaptureClickListener(this));
		videoButton.setOnClickListener(new VideoCaptureClickListener(this));
		bottomList = (HorizontialListView) findViewById(R.id.ll_jcsj_bottom);
		tipLayout = (FrameLayout) findViewById(R.id.fl_jcsj_tishi);
		bottomList.setListAdapter(fileListAdapter);
		historyButton.setOnClickListener(new UploadProgressDismissListener(this));
		dataButton.setOnClickListener(new FlowPeriodToggleListener(this));
		AppUtils.filterSpecialChars(contentEdit);
		uploadStatusReceiver = new UploadStatusReceiver(this);
	}

	@Override
	public void fillData() {
	}

	@Override
	public void loadData(Intent intent) {
	}

	/**
	 * Supplies each ViewSwitcher child: an ImageView with both sizes -1, the MATCH_PARENT value,
	 * scaled with FIT_CENTER.
	 */
	@Override
	public View makeView() {
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(-16777216);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		return imageView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		FileInfo fileInfo = MediaCaptureHelper.handleActivityResult(this, requestCode, resultCode, intent);
		switch (requestCode) {
			case 1000:
				if (intent != null) {
					ArrayList<String> paths = intent.getStringArrayListExtra("filePath");
					// A null path list counts as zero files, so the tip stays visible.
					int fileCount = paths == null ? 0 : paths.size();
					for (int index = 0; index < fileCount; ++index) {
						mediaItems.add(FileManager.getFileInfo((String) paths.get(index)));
					}
					if (fileCount != 0) {
						tipLayout.setVisibility(View.GONE);
					}
					fileListAdapter.notifyDataSetChanged();
				}
				break;
			case 2000:
				if (intent != null) {
					String filePath = intent.getStringExtra("vadiofilePath");
					if (StringUtils.isNotBlank(filePath)) {
						mediaItems.add(FileManager.getFileInfo(filePath));
						tipLayout.setVisibility(View.GONE);
						fileListAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 3000:
				if (resultCode == -1) {
					mediaItems.add(FileManager.getFileInfo(cameraFile.getAbsolutePath()));
					tipLayout.setVisibility(View.GONE);
					fileListAdapter.notifyDataSetChanged();
				}
				break;
			default:
				if (fileInfo != null) {
					// Asks the media scanner to scan the external storage directory URI after a
					// capture.
					sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
							Uri.parse("file://" + Environment.getExternalStorageDirectory())));
					// Example: request 200 or 500 makes this a mediaType 4 item; any other code,
					// such as 100, gives 6.
					if (requestCode == 500 || requestCode == 200) {
						mediaType = 4;
					}
					else {
						mediaType = 6;
					}
					mediaItems.add(fileInfo);
					tipLayout.setVisibility(View.GONE);
					fileListAdapter.notifyDataSetChanged();
				}
		}
		if (mediaItems == null || mediaItems.size() <= 0) {
			enableMediaButtons();
		}
		fileListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		if (ConstantUtils.isGoToMain) {
			DataCache.mainActivityInstance.confirmExit();
		}
		ConstantUtils.isGoToMain = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		uploadServiceIntent = new Intent(this, UploadService.class);
		bindService(uploadServiceIntent, uploadConnection, 1);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Unbinding a connection that is not bound makes Android throw IllegalArgumentException,
		// which is why this must match the bind in onCreate.
		unbindService(uploadConnection);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Mirrors onResume. It clears the static instance, keeps the typed text in draftContent,
		// and stops pending refreshes, upload callbacks and the upload status receiver so no update
		// reaches a paused screen.
		DataCache.momentActivityInstance = null;
		// Matches the registerReceiver in onResume, keeping the receiver registered exactly while
		// the screen is resumed.
		unregisterReceiver(uploadStatusReceiver);
		// Concatenating with an empty string turns the Editable into a String snapshot taken at
		// this moment.
		draftContent = "" + contentEdit.getText();
		refreshHandler.removeCallbacks(refreshRunnable);
		UploadManagerImpl.getInstance().deregisterUploadObserver(this);
		voiceRecorder.stopPlayback();
		if (loadingAnimation != null && loadingAnimation.isRunning()) loadingAnimation.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		registerReceiver(uploadStatusReceiver, new IntentFilter("video.upload"));
		DataCache.momentActivityInstance = this;
		UploadManagerImpl.getInstance().registerUploadObserver(this);
		contentEdit.setText(draftContent);
		refreshHandler.post(refreshRunnable);
		if (skipResume == 0) {
			// The comparison is by reference, not by id, so a reloaded object for the same class
			// also resets the composer.
			if (currentClass != TikidsApp.getInstance().getCurrentClass()) {
				fetchCommonWords();
				resetComposer();
			}
			currentClass = TikidsApp.getInstance().getCurrentClass();
			currentClass.query(CacheManager.getInstance().getReadableDatabase(), currentClass.getId());
			updateClassStats(currentClass);
			// Repeats updateClassStats' finish line for the app's current class, which
			// currentClass was just set to.
			if (TikidsApp.getInstance().getCurrentClass().isFinish == 1) {
				String format = getResources().getString(R.string.flow_finish);
				finishText.setVisibility(View.VISIBLE);
				String teacherName = ((User) CacheManager.getInstance().getUserBean()).teacherName;
				finishText.setText(String.format(format, teacherName));
			}
			else {
				finishText.setVisibility(View.GONE);
			}
		}
		else {
			// Applies to this one resume only; the next resume runs the full refresh again.
			skipResume = 0;
		}
		if (TikidsApp.appReady) {
			loadSelectedMedia();
			mediaReady = 1;
			TikidsApp.appReady = false;
		}
		// Words are drawn from the database first and then fetched. When offline, fetchCommonWords
		// reloads the same rows a second time.
		reloadWords();
		fetchCommonWords();
		LinearLayout.LayoutParams navLayoutParams = (LinearLayout.LayoutParams) historyLayout
				.getLayoutParams();
		// topMargin is 30 with navigation buttons and 60 without.
		if (NavigationBarUtils.isNavigationButtonsEnabled()) {
			navLayoutParams.topMargin = 30;
			historyLayout.setLayoutParams(navLayoutParams);
		}
		else {
			navLayoutParams.topMargin = 60;
			historyLayout.setLayoutParams(navLayoutParams);
		}
		LinearLayout.LayoutParams photoLayoutParams = (LinearLayout.LayoutParams) photoBackground
				.getLayoutParams();
		// Example: a 1920 by 1200 screen gets a 430 pixel photo area, and any size not listed gets
		// 180.
		if (displayMetrics.heightPixels == 1200 && displayMetrics.widthPixels == 1824) {
			photoLayoutParams.height = 430;
		}
		else if (displayMetrics.heightPixels == 1200 && displayMetrics.widthPixels == 1920) {
			photoLayoutParams.height = 430;
		}
		else if (displayMetrics.heightPixels == 1128 && displayMetrics.widthPixels == 1920) {
			photoLayoutParams.height = 400;
		}
		else if (displayMetrics.heightPixels == 720 && displayMetrics.widthPixels == 1024) {
			photoLayoutParams.height = 260;
		}
		else if (displayMetrics.heightPixels == 600 && displayMetrics.widthPixels == 1024
				&& displayMetrics.xdpi != 160.0) {
			photoLayoutParams.height = 210;
		}
		else if (displayMetrics.heightPixels == 736 && displayMetrics.widthPixels == 1280) {
			photoLayoutParams.height = 250;
		}
		else {
			photoLayoutParams.height = 180;
		}
		photoBackground.setLayoutParams(photoLayoutParams);
		super.onResume();
	}

	@Override
	public void onUploadChanged(AbstractUploadManager uploadManager) {
		refreshHandler.post(refreshRunnable);
	}

	@Override
	public void refreshUI() {
	}

	@Override
	public void refreshUI(Object object) {
	}

}
