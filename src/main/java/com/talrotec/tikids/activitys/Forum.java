/*
 * Shows private letters exchanged with the parent (fdBaBaUserId) of each student in the current
 * class, on a two-page ViewFlipper. Page 0 lists one letter group per student. Page 1 shows one
 * student's letters, with text and voice reply controls. onResume recounts attendance for the
 * header, reloads groups from the local database and a sync request, and schedules a refresh 30
 * seconds later; onResult opens page 1 for the chosen student and requests that parent's info.
 * reloadLetters fills the shared letterList from the database and records a createDate, which
 * requestNewLetters sends as updateTime, while stateCodeValue and currentUserId steer what goBack
 * does.
 */
package com.talrotec.tikids.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.app.recorder.VoiceRecorder;
import com.app.recorder.VoiceButtonView;
import com.framework.activity.AbstractActivity;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.ResultCallback;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.adapter.LetterAdapter;
import com.talrotec.tikids.adapter.LetterGroupAdapter;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.bean.forum.LetterBean;
import com.talrotec.tikids.bean.forum.LetterGroupBean;
import com.talrotec.tikids.bean.forum.OffLineLetterBean;
import com.talrotec.tikids.net.forum.LetterGroupSyncRequest;
import com.talrotec.tikids.net.forum.LetterSendRequest;
import com.talrotec.tikids.net.forum.PrivateLetterRefreshRequest;
import com.talrotec.tikids.net.forum.PrivateLetterSyncRequest;
import com.talrotec.tikids.utils.AppUtils;
import com.talrotec.tikids.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("rawtypes")
public class Forum extends AbstractActivity implements ViewSwitcher.ViewFactory, ResultCallback {

    // 头像区域
    RelativeLayout    topLayout;
    ImageView         userIcon;

    // 人物信息区域
    TextView          classNameView;    // 班级名称
    TextView          teacherNameView;

    // 用户选中信息
    Classes           currentClass;
    Student           student;

    LetterGroupBean   letterGroup;

    EditText          replyEdit;
    public String     replyText; // 回复内容
    Button            sendButton; // 发送按钮
    LinearLayout      detailMsgLayout;
    Button            voiceMessageButton;
    Button            msgEditButton;

    Button            talkButton;
    FrameLayout       playRadioLayout;
    TextView          durationView;            // 音频时长
    ImageView         radioPlayIcon;
    Button            deleteButton;
    ImageView         recordIcon;
    LinearLayout      radioTeacherLayout;

    TextView          hintView;

    TextView          letterCountView;
    
    String            selectedId              = null;

    /**
     * 100 is the resting value; onResult sets 12 when it opens the detail page, and goBack checks
     * for 12 to switch the main tab and reset to 100.
     */
    int               stateCodeValue          = 100;

    ViewFlipper       viewFlipper;

    Button            backButton;
    Button            newLetterButton;

    /**
     * letterAdapter is built on this same list instance, so every clear or addAll here must be
     * followed by notifyDataSetChanged for the list view to update.
     */
    List              letterList              = new ArrayList();
    LetterAdapter     letterAdapter           = new LetterAdapter(letterList, this);

    /**
     * Backs groupAdapter in the same way; loadLetterGroups replaces its contents in place rather
     * than assigning a new list.
     */
    List              groupList               = new ArrayList();
    private LetterGroupAdapter groupAdapter            = new LetterGroupAdapter(groupList, this);

    HashMap           userMapCache            = new HashMap();

    // 保存当前选择的班级，用来判断班级是否改变
    Classes           selectedClass           = null;

    /**
     * These six counters are recomputed from zero on every onResume from the class roll book; they
     * feed the header text only.
     */
    int               vacateCount             = 0;
    int               outCount                = 0;
    int               normalCount             = 0;
    int               inCount                 = 0;
    int               pendingCount            = 0;
    int               studentTotal            = 0;

    /**
     * The parent user id of the student whose letters are open; empty on the group page, and used
     * as the userId of sync, refresh and draft queries.
     */
    String            currentUserId           = "";

    Timer             timer                   = null;
    TimerTask         timerTask               = null;

    int               pageIndex               = 0;
    String            draftText               = "";

    Handler           refreshHandler          = new ForumMessageHandler(this);
    Handler           messageHandler          = new CountdownHandler(this);
    
    TextView          leftView;
    TextView          rightView;
    
    TextView          classNameTop;
    TextView          studentCountView;
    TextView          rollbookMsgView;
    TextView          leaveStudentView;
    String            titleText;

    /**
     * Runs during field initialisation, when letterGroup has no value yet, so buildUserMap takes
     * its early return and this starts as an empty map.
     */
    HashMap           rollbookUserMap         = buildUserMap();

    // 页尾的更多
    private View      footerView;
    Button            moreButton;
    private ListView  letterListView;
    private ListView  groupListView;

    Dialog            dialog;
    AnimationDrawable animDrawable;

    VoiceButtonView   audioListener;
    Handler           handler;
    Runnable          delayedTask;
    /**
     * Set by reloadLetters from the stored letters, or null when none are stored;
     * requestNewLetters sends it as updateTime.
     */
    String            lastCreateDate;

    /**
     * Delegates to goBack, so this path and the hardware back key leave the detail page the same
     * way.
     */
    public void wdsx_fanhui(View v) {
        goBack();
    }

    /**
     * 检测是否含有编码大于 \u0100 的字符
     */
    public static boolean hasWideChar(String s) {
        // Scans every char and stops at the first one above 256; an empty string returns false.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 256) {
                return true;
            }

        }
        return false;
    }

    /**
     * 从本地数据库重新加载当前学生的通信记录
     */
    static void reloadLetters(Forum forum) {
        // Clearing and notifying first removes stale letters from screen before the database
        // queries run.
        forum.letterList.clear();
        forum.letterAdapter.notifyDataSetChanged();

        List groups = new LetterGroupBean().queryAll(CacheManager.getInstance().getWritableDatabase(),
                "studentId =?", new String[] { forum.student._id });
        // A null query result is treated as zero groups, which later selects the receiverId query
        // instead of the groupId one.
        int groupCount = groups == null ? 0 : groups.size();

        String firstGroupId;
        String secondGroupId;
        // Only the first two groups are used. With one group both ids are the same, so the OR
        // query matches that single group; with none the ids are empty and unused.
        if (groupCount > 1) {
            firstGroupId = ((LetterGroupBean) groups.get(0))._id;
            secondGroupId = ((LetterGroupBean) groups.get(1))._id;
        } else if (groupCount == 1) {
            firstGroupId = secondGroupId = ((LetterGroupBean) groups.get(0))._id;
        } else {
            firstGroupId = "";
            secondGroupId = "";
        }

        // 标记为已读
        for (int i = 0; i < groupCount; i++) {
            ((LetterGroupBean) groups.get(i)).isRead = 1;
            ((LetterGroupBean) groups.get(i)).saveToDB(CacheManager.getInstance().getWritableDatabase());
        }

        CacheManager.getInstance().getUserBean().getUserId();

        List letters;
        // Without groups, letters are matched by the parent's id as receiver and come back in the
        // default order of queryAll, with no sort argument given.
        if (groupCount == 0) {
            letters = new LetterBean().queryAll(CacheManager.getInstance().getWritableDatabase(), "receiverId=?",
                    new String[] { forum.student.fdBaBaUserId });
        } else {
            letters = new LetterBean().queryAll(CacheManager.getInstance().getWritableDatabase(),
                    "groupId= ? or groupId= ?", new String[] { secondGroupId, firstGroupId }, "createDate desc");
        }
        // Normalises a null result so addAll below always gets a list.
        if (letters == null) {
            letters = new ArrayList();
        }

        if (letters != null && letters.size() > 0) {
            // In the group branch letters are sorted newest first, so the first element is the
            // newest letter. Its createDate becomes the updateTime sent by requestNewLetters. It
            // stays null when nothing is stored.
            forum.lastCreateDate = ((LetterBean) letters.get(groupCount == 0 ? letters.size() - 1 : 0)).createDate;
        } else {
            forum.lastCreateDate = null;
        }

        // AppUtils.loadUsersAndRefresh receives the adapter and the filled list after the first
        // notify, so the letters show before that call finishes.
        forum.letterList.addAll(letters);
        forum.letterAdapter.notifyDataSetChanged();
        AppUtils.loadUsersAndRefresh(forum, forum.letterAdapter, (ArrayList) forum.letterList);
    }

    static SQLiteDatabase getDatabase() {
        return CacheManager.getInstance().getWritableDatabase();
    }

    /**
     * Playback is stopped first so a voice message does not keep playing after the page changes.
     */
    private void goBack() {
        if (letterAdapter != null) {
            letterAdapter.stopPlayback();
        }

        // 12 means onResult opened the detail page; the main tab is reselected and the selected
        // parent cleared. Otherwise the group list is re-synced from the server.
        if (stateCodeValue == 12) {
            DataCache.mainActivityInstance.checkTabRadio(MainActivity.tabMyClass);
            stateCodeValue = 100;
            currentUserId = "";

            viewFlipper.setDisplayedChild(0);

        } else {
            viewFlipper.setDisplayedChild(0);
            loadRemoteGroups();
        }
        // Both branches restart the 30 second refresh timer, replacing any pending one.
        scheduleRefresh(0);

        // Keeps a following back key press in dispatchKeyEvent on its confirmExit branch.
        ConstantUtils.isGoToMain = true;
    }

    /**
     * 按班级来加载群组
     */
    final void loadLetterGroups() {
        // Also stored in selectedClass, which onResume compares by reference to detect a class
        // change.
        selectedClass = TikidsApp.getInstance().getCurrentClass();

        LetterGroupBean letterGroupBean = new LetterGroupBean();
        // The inner query keeps groups with an empty nickname in the current class whose student
        // still exists in Student; the outer GROUP BY returns one row per studentId, listed newest
        // lastLetterTime first.
        String sql = " select * from (select * from LetterGroupBean where nickname = ''" + " and  classId ='"
                + selectedClass._id + "'" + " and studentId in (select _id from Student) "
                + "order by lastLetterTime ) a " + " group by a.studentId order by lastLetterTime desc";

        ArrayList ar = (ArrayList) letterGroupBean.queryBySql(CacheManager.getInstance().getWritableDatabase(), sql);
        // A null result is shown as an empty group list rather than leaving old groups in place.
        if (ar == null) {
            ar = new ArrayList();
        }

        groupList.clear();
        groupList.addAll(ar);
        groupAdapter.notifyDataSetChanged();
    }

    final void loadRemoteGroups() {
        LetterGroupSyncRequest request = new LetterGroupSyncRequest();
        
        // Runs the group sync request through ResumeRefreshTask with false as sendTask's second
        // argument; requestNewLetters passes true instead.
        ResumeRefreshTask task = new ResumeRefreshTask(this, request);
        sendTask(task, false);
    }

    final void requestBabaInfo() {
        Map params = new HashMap();
        // currentUserId must already hold the parent's id; onResult sets it just before calling
        // this.
        params.put("userId", currentUserId);
        PrivateLetterSyncRequest request = new PrivateLetterSyncRequest();
        IntegerResponseTask task = new IntegerResponseTask(this, request, params);
        sendTask(task, false);
    }

    private HashMap buildUserMap() {
        HashMap result = new HashMap();

        // No group or a blank studentId yields an empty map, with no database query.
        if (letterGroup == null 
            || StringUtils.isBlank(letterGroup.studentId)) {
            return result;
        }

        String where = " studentId=?";

        String[] args = { letterGroup.studentId };

        ArrayList ar = (ArrayList) new LetterGroupBean().queryAll(CacheManager.getInstance().getWritableDatabase(),
                where, args);

        int userCount = ar == null ? 0 : ar.size();
        LetterGroupBean tmpUser = null;

        // Keys and values are the same userId, so duplicates collapse. The loop stops once two
        // distinct ids are held, so the map never has more than two entries; for example ids A, A,
        // B, C give {A, B}.
        for (int i = 0; i < userCount; i++) {
            tmpUser = (LetterGroupBean) ar.get(i);
            result.put(tmpUser.userId, tmpUser.userId);

            if (result.size() > 1) {
                break;
            }
        }

        return result;
    }

    /**
     * Both references are nulled after cancelling, so calling this again, or on a Forum that never
     * started a timer, does nothing.
     */
    static void cancelTimer(Forum forum) {
        if (forum.timer != null) {
            forum.timer.cancel();
            forum.timer = null;
        }
        if (forum.timerTask != null) {
            forum.timerTask.cancel();
            forum.timerTask = null;
        }
    }

    static void requestNewLetters(Forum forum) {
        Map params = new HashMap();
        // Together with updateTime this asks for letters of the current parent relative to
        // lastCreateDate; a null date is put into the map as is.
        params.put("userId", forum.currentUserId);
        params.put("updateTime", forum.lastCreateDate);
        forum.sendTask(new ReloadTask(forum, new PrivateLetterRefreshRequest(), params), true);
    }

    /**
     * 重置输入界面
     */
    public final void resetInputView() {
        // Clears the edit box, the saved draft and the pending reply text together so none of them
        // can be resent.
        replyEdit.setText("");
        draftText = "";
        replyText = "";

        // Restores the text input and hides the talk button, the playback area and the voice edit
        // controls.
        replyEdit.setVisibility(View.VISIBLE);
        detailMsgLayout.setVisibility(View.VISIBLE);

        talkButton.setVisibility(View.GONE);
        playRadioLayout.setVisibility(View.GONE);

        durationView.setVisibility(View.GONE);
        radioPlayIcon.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        msgEditButton.setVisibility(View.GONE);
    }

    /**
     * 刷新草稿数：发给当前家长、离线时保存在本地的通信（OffLineLetterBean）条数
     */
    final void updateDraftCount() {
        // Counts letters addressed to the current parent that are held locally in
        // OffLineLetterBean; for example 3 stored rows show "3", and 0 hides the badge.
        List drafts = new OffLineLetterBean().queryAll(getDatabase(), "receiverId=?",
                new String[] { currentUserId });
        int count = drafts == null ? 0 : drafts.size();
        letterCountView.setText(String.valueOf(count));
        letterCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 启动自动刷新
     */
    public final void scheduleRefresh(int refreshImmediately) {
        // The old runnable is removed through the old handler before the field is replaced;
        // otherwise it would still fire later alongside the new one.
        if (delayedTask != null) {
            handler.removeCallbacks(delayedTask);
        }

        // new Handler() binds to the looper of the calling thread, so the refresher runs there.
        handler = new Handler();
        delayedTask = new PeriodicRefresher(this, refreshImmediately);

        // The first run is always 30 000 ms after this call; refreshImmediately is only passed on
        // to PeriodicRefresher.
        handler.postDelayed(delayedTask, 30 * 1000);

    }

    /**
     * 发送通信内容
     * 
     * @param letterBean
     */
    public final void sendLetter(LetterBean letterBean) {
        // The soft keyboard is hidden from the reply box before the send request is queued.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);

        // RefreshResponseTask carries the letter bean to LetterSendRequest and is sent with false
        // as sendTask's second argument.
        RefreshResponseTask task = new RefreshResponseTask(this, new LetterSendRequest(), letterBean);
        sendTask(task, false);
    }

    /**
     * 显示通信详情
     */
    @Override
    public final void onResult(Object data) {
        // data must be a HashMap holding the selected Student under "currentStudent"; a null data
        // leaves every field and the page unchanged.
        if (data != null) {
            HashMap temp = (HashMap) data;

            stateCodeValue = 12;
            student = (Student) temp.get("currentStudent");

            // The page flips to the detail view, and the parent's info is requested, only when a
            // student was supplied.
            if (student != null) {
                currentUserId = student.fdBaBaUserId;

                teacherNameView.setText(getResources().getString(R.string.hdlt_letter_baba, student.fdName));
                requestBabaInfo();

                viewFlipper.setDisplayedChild(1);
            }
        }

    }

    protected final boolean deleteRecursive(File dir) {
        boolean success = true;

        // Children are deleted depth first; the first failure returns false at once and the
        // remaining entries and this directory are kept.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // For a plain file this is the only step; for a directory it runs after all children were
        // removed.
        return dir.delete();
    }

    public final void stopVoicePlaying() {
        // The animation is stopped only if it is running, and the icon is then reset to its static
        // play frame.
        if (animDrawable != null && animDrawable.isRunning()) {
            animDrawable.stop();
        }

        radioPlayIcon.setVisibility(View.VISIBLE);
        radioPlayIcon.setBackgroundResource(R.drawable.radio_msg_play3);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of the back key is handled; key repeats and all other keys go
        // to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // When the flag is false the back key leaves the detail page; goBack sets the flag to
            // true, so the next back press asks to confirm exit.
            if (!ConstantUtils.isGoToMain) {
                goBack();
            } else {
                DataCache.mainActivityInstance.confirmExit();
            }
            ConstantUtils.isGoToMain = true;
            // Returning true consumes the back key, so the activity is not finished here.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public View makeView() {
        // Supplies each child of a ViewSwitcher: a full-size image view on an opaque black
        // background, scaled to fit and centred.
        ImageView ivGood = new ImageView(this);
        ivGood.setBackgroundColor(0xFF000000);
        ivGood.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivGood.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return ivGood;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as consumed here; the back key has already been handled in
        // dispatchKeyEvent.
        return true;
    }

    /**
     * Static, so the latest values set by ensureUI are shared by all instances of this activity.
     */
    public static int       screenHeight;
    public static DisplayMetrics displayMetrics;
    VoiceRecorder           voiceHelper;

    @Override
    protected void onPause() {
        // handler and delayedTask are set by scheduleRefresh, which onResume calls, so the pending
        // refresh is removed while the page is paused.
        DataCache.getInstance().unRegisterForumObserver();
        voiceHelper.stopPlayback();
        handler.removeCallbacks(delayedTask);
        super.onPause();
    }

    @Override
    public void ensureUI(Bundle bundle) {
        setContentView(R.layout.hdlt_wdsx_main);
        displayMetrics = ScreenUtils.getDisplayMetrics(this);
        screenHeight = ScreenUtils.getScreenHeight(this);

        // Caches the class once here; onResume reads it again and recounts students for it.
        currentClass = TikidsApp.getInstance().getCurrentClass();

        leftView = (TextView)findViewById(R.id.tv_left);
        rightView = (TextView)findViewById(R.id.tv_right);
        // The brackets around the leave list stay hidden until onResume finds at least one student
        // on leave.
        leftView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        
        classNameTop = (TextView) findViewById(R.id.tv_mygrades_main_top_classname);
        studentCountView = (TextView) findViewById(R.id.tv_mygrades_main_top_rollbook_stucount);
        rollbookMsgView = (TextView) findViewById(R.id.tv_mygrades_main_top_rollbookmsg);
        leaveStudentView = (TextView) findViewById(R.id.tv_mygrades_main_top_leavestu);
        // Makes a long list of names on leave scrollable inside its text view.
        leaveStudentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        letterCountView = (TextView)findViewById(R.id.txt_letter_baba_count);

        letterCountView.setVisibility(View.GONE);

        titleText = getResources().getString(R.string.mygrades_litianduixiang);

        new ShadowCheckListener(this);

        // 标签
        topLayout = (RelativeLayout) findViewById(R.id.rl_letter_top);
        userIcon = (ImageView) findViewById(R.id.iv_letter_usericon);
        classNameView = (TextView) findViewById(R.id.banjiname);
        teacherNameView = (TextView) findViewById(R.id.tv_letter_chenhu);

        backButton = (Button) findViewById(R.id.bt_mygrades_sendletter_main_goback);

        viewFlipper = (ViewFlipper) findViewById(R.id.vf_hdlt_wdsx_zk);
        newLetterButton = (Button)findViewById(R.id.bt_jygy_main_sendnewletter);

        letterListView = (ListView) findViewById(R.id.lv_hdlt_wdsx_sxxq);
        footerView = getLayoutInflater().inflate(R.layout.footer_more, null);
        moreButton = (Button) footerView.findViewById(R.id.btn_letter_more);
        // The footer is added before the adapter is set on this list at the setAdapter call below;
        // older Android releases reject addFooterView once an adapter is in place.
        letterListView.addFooterView(footerView);

        groupListView = (ListView) findViewById(R.id.lv_hdlt_wdsx);
        groupListView.setAdapter(groupAdapter);
        moreButton.setOnClickListener(new ActionClickListener(this));
        letterListView.setAdapter(letterAdapter);
        letterListView.setOnScrollListener(new ScrollStateListener(this));
        groupListView.setOnItemClickListener(new LetterGroupItemClickListener(this));

        // ===========================信息详细回复输入信息============
        replyEdit = (EditText) findViewById(R.id.ed_hdlt_wdsx_item_hf);

        sendButton = (Button) findViewById(R.id.bt_hdlt_wdsx_item_fs);
        detailMsgLayout = (LinearLayout) findViewById(R.id.ll_forum_detail_msg);
        voiceMessageButton = (Button) findViewById(R.id.bt_forum_teache_voicemessage);
        msgEditButton = (Button) findViewById(R.id.bt_forum_msg_bj);
        talkButton = (Button) findViewById(R.id.bt_forum_holding_down_the_talk);
        playRadioLayout = (FrameLayout) findViewById(R.id.fl_play_radio_msg);
        durationView = (TextView) findViewById(R.id.tv_moments_duration);
        radioPlayIcon = (ImageView) findViewById(R.id.iv_forum_icon);
        deleteButton = (Button) findViewById(R.id.bt_moments_msg_delete);

        radioTeacherLayout = (LinearLayout) findViewById(R.id.ll_forum_radio_teacher_msg);

        voiceMessageButton.setOnClickListener(new ShowInputClickListener(this));
        msgEditButton.setOnClickListener(new ResetVoiceClickListener(this));
        deleteButton.setOnClickListener(new DeleteVoiceClickListener(this));
        playRadioLayout.setOnClickListener(new ForumSendClickListener(this));

        sendButton.setOnClickListener(new SendLetterClickListener(this));
        newLetterButton.setOnClickListener(new ReturnToMainClickListener(this));

        // LengthInputFilter and AppUtils.filterSpecialChars both act on replyEdit as the user
        // types.
        InputFilter[] filterArray = { new LengthInputFilter(this) };
        replyEdit.setFilters(filterArray);

        AppUtils.filterSpecialChars(replyEdit);

        // The activity always starts on the group list page, filled from the local database right
        // after.
        viewFlipper.setDisplayedChild(0);

        loadLetterGroups();

        voiceHelper = new VoiceRecorder(this);
        voiceHelper.setRecordListener(new VoiceRecordCallback(this));
        voiceHelper.setUploadUrl(TikidsApp.getInstance().getVoiceDownloadUrl());
        voiceHelper.setSaveUrl(TikidsApp.getInstance().getVoiceUploadUrl());
        // Voice files are kept under the cache path returned by CacheManager, in a "voice"
        // subfolder.
        voiceHelper.setSavePath(CacheManager.getInstance().getAbsoluteKbmcPath(false) + "voice");

        voiceHelper.setDialogProvider(new VoiceDialogFactory(this));

        voiceHelper.setPlaybackListener(new RadioPlaybackCallback(this));

        // Touches on the talk button go straight to the recorder's own listener.
        talkButton.setOnTouchListener(voiceHelper.getTouchListener());
    }

    @Override
    public void fillData() {
    }

    @Override
    public void refreshUI(Object data) {

    }

    @Override
    public void refreshUI() {
    }

    @Override
    public void loadData(Intent it) {

    }

    @Override
    protected void onResume() {
        // Reference comparison: a different Classes object returns to the group list, even if it
        // describes the same class.
        if (selectedClass != TikidsApp.getInstance().getCurrentClass()) {
            viewFlipper.setDisplayedChild(0);
        }
        selectedClass = TikidsApp.getInstance().getCurrentClass();
        classNameView.setText(selectedClass.fdClassName);

        DataCache.getInstance().registerForumObserver(this);
        
        currentClass = TikidsApp.getInstance().getCurrentClass();
        List studentList3 = new ArrayList();
        // A copy of the class's students; only its size is used, as studentTotal.
        studentList3.addAll(DataCache.getInstance().getStudentByClassesId(currentClass));

        // 在校人数，出入校人数，记考勤人员
        studentTotal = 0;
        vacateCount = 0; // 请假
        inCount = 0; // 入校
        outCount = 0; // 出校
        normalCount = 0;
        pendingCount = 0;

        // 请假人员
        StringBuffer vacateNameBuffer = new StringBuffer();

        // 全部人员
        studentTotal = studentList3.size();

        // 取考勤
        Hashtable rollbookStudent = DataCache.getInstance().getRollbookStudent(currentClass);
        Iterator rollbookIter = rollbookStudent.keySet().iterator();

        String rollbookStudnetId = null;
        // 统计计算状态
        while (rollbookIter.hasNext()) {
            rollbookStudnetId = (String) rollbookIter.next();
            RollbookBean bean = (RollbookBean) rollbookStudent.get(rollbookStudnetId);

            // A student counts as in school only with an inTime and no outTime; any outTime counts
            // as left instead.
            if (StringUtils.isNotBlank(bean.inTime) && StringUtils.isBlank(bean.outTime)) {
                inCount++;// 已入校
            }

            if (StringUtils.isNotBlank(bean.outTime)) {
                outCount++;// 已出校
            }

            // 请假
            if (bean.isVacate == 1) {
                vacateCount++;
                vacateNameBuffer.append(bean.fdName);
                vacateNameBuffer.append("、");
            }
        }

        // 去掉最后一个、
        vacateNameBuffer.setLength(vacateNameBuffer.length() == 0 ? 0 : vacateNameBuffer.length() - 1);

        // Example: 30 students, 20 in school, 5 left, 2 on leave gives pendingCount 15 and
        // normalCount 30 − 20 − 2 − 5 = 3 not yet arrived.
        pendingCount = inCount - outCount;
        // 未到校人员
        normalCount = studentTotal - inCount - vacateCount - outCount;

        classNameTop.setText(currentClass.fdClassName);
        studentCountView.setText(String.format(getResources().getString(R.string.mygrades_main_top_rollbook),
                currentClass.lStudentCount));
        rollbookMsgView.setText(String.format(getResources().getString(R.string.mygrades_main_top_rollbook2),
                normalCount, inCount, outCount, vacateCount));
        if (vacateCount == 0) {
            leftView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            
            leaveStudentView.setVisibility(View.GONE);
        } else {
            leftView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
            
            leaveStudentView.setVisibility(View.VISIBLE);
            leaveStudentView.setText(vacateNameBuffer.toString());
        }

        // Local groups are shown first, then the remote sync request is sent and the refresh timer
        // restarted.
        loadLetterGroups();
        loadRemoteGroups();

        scheduleRefresh(0); // 启动自动刷新

        super.onResume();
    }

}
