/*
 * Builds the settings screen, which shows the signed-in user's name, teacher name, score, current
 * class and avatar, and opens modal dialogs for switching class, changing the password and reading
 * the about text. onCreate reads the user bean from CacheManager and the class list from
 * DataCache, fills the views, and decides whether the class-switch button is shown. onClick and
 * showAboutDialog each build a dialog into the shared currentDialog field and wire helper listener
 * classes that are given this activity. onActivityResult decodes a camera or gallery image into
 * the avatar's background and stores returned video or audio paths in coursewarePath. Both dialog
 * builders read displayMetrics, so they rely on onCreate having run first.
 */
package com.talrotec.tikids.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.activity.AbstractActivity;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.framework.utils.filemanager.FileInfo;
import com.framework.utils.filemanager.FileManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.CoursewarePath;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.Syllabus;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.utils.AppUtils;
import com.talrotec.tikids.utils.MediaCaptureHelper;
import com.talrotec.tikids.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用设置类
 */
public class SettingActivity extends AbstractActivity implements View.OnClickListener {


    /**
     * Request code that onActivityResult matches before it reads the captured file from
     * MediaCaptureHelper.capturePath.
     */
    private static final int REQUEST_CAMERA = 100;
    private int statusIdle = 0;
    private int statusActive = 1;

    /**
     * Passed as the format argument of about_para3 when the about text is built.
     */
    private String VersionInfo() {
        return getResources().getString(R.string.VersionInfo);
    }

    /**
     * Set as the avatar view's tag in onCreate, after the default picture is drawn.
     */
    private String iconTag = "iv_setting_usericeon";

    String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    Map classMap=new HashMap();
    Map studentMap =new HashMap();
    Classes currentClass=null;


    Button changePasswordButton;
    List emptyList1;
    List emptyList2;

    /**
     * Receives videoPath and audioPath from result codes 10 and 20 in onActivityResult; each path
     * is only replaced when a non-null value comes back.
     */
    private CoursewarePath coursewarePath = new CoursewarePath();
    /**
     * Filled in onCreate; onClick sizes the class dialog from widthPixels, and showAboutDialog
     * compares exact pixel sizes.
     */
    public DisplayMetrics displayMetrics;
    RadioGroup classRadioGroup;
    RadioButton classOneRadio;
    RadioButton classTwoRadio;
    Button selectClassButton;
    TextView teacherNameView;
    TextView currentClassView;
    Button confirmClassButton;
    Button noButton;
    Button confirmPasswordButton;
    Button cancelPasswordButton;
    EditText oldPasswordField;
    EditText newPasswordField;
    EditText confirmNewPasswordField;
    String spareText1;
    String spareText2;
    String spareText3;
    ImageView userIconView;
    TikidsApp app;

    /**
     * Holds whichever dialog was opened most recently; each dialog builder replaces it before
     * wiring its listeners.
     */
    Dialog currentDialog;
    Button aboutButton;
    Button copyrightButton;
    List<Syllabus> syllabusList;
    /**
     * Comes from DataCache in onCreate; the class dialog reads entries 0 and 1 by index.
     */
    List<Classes> myClasses;


    /**
     * Creates the two lists as empty ArrayLists at construction, so they are non-null before
     * onCreate runs.
     */
    public SettingActivity() {
        super();
        emptyList1 = new ArrayList();
        emptyList2 = new ArrayList();
    }

    @Override
    public void ensureUI(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Opens the class-switch dialog; the button only gets VISIBLE in onCreate when there
            // are two or more classes, and only the first two classes get a radio button.
            case R.id.bt_setting_selectclass:
                currentDialog = new FullHeightPopupDialog(this, this);
                currentDialog.setContentView(R.layout.setting_selectgrades_dialog);
                currentDialog.getWindow().getDecorView().setSystemUiVisibility(4);
                currentDialog.getWindow().getDecorView().setOnTouchListener(new HideKeyboardTouchListener22(this));

                classRadioGroup = (RadioGroup) this.currentDialog.findViewById(R.id.rg_setting_selectclass);
                classOneRadio = (RadioButton) this.currentDialog.findViewById(R.id.rd_classone);
                classTwoRadio = (RadioButton) this.currentDialog.findViewById(R.id.rd_classtwo);

                classOneRadio.setText(myClasses.get(0).fdClassName);
                classTwoRadio.setText(myClasses.get(1).fdClassName);

                //根据当前的班级id，选择那个menu
                if (TikidsApp.getInstance().getCurrentClass()._id.equals(myClasses.get(0)._id)) {
                    // Matching is by _id with equals, so the current class's _id must be non-null;
                    // any id other than the first class's, including a third class, checks the
                    // second button.
                    classRadioGroup.check(R.id.rd_classone);
                } else {
                    classRadioGroup.check(R.id.rd_classtwo);
                }

                //绑定事件
                classOneRadio.setOnCheckedChangeListener(new FirstClassCheckListener(this));
                // The listeners are attached after check() has run, so the initial selection does
                // not fire them.
                classTwoRadio.setOnCheckedChangeListener(new SecondClassCheckListener(this));


                confirmClassButton = (Button) this.currentDialog.findViewById(R.id.bt_setting_confirm);
                confirmClassButton.setOnClickListener(new ConfirmClassListener(this));

                noButton = (Button) this.currentDialog.findViewById(R.id.bt_setting_no);
                noButton.setOnClickListener(new DismissDialogListener(this));

                // The attributes are read before show() and written back after it; on a
                // 1920-pixel-wide screen the dialog becomes 960 by 480, since the height is half
                // the width.
                WindowManager.LayoutParams xiugaimimaWindow = this.currentDialog.getWindow().getAttributes();
                this.currentDialog.show();


                xiugaimimaWindow.width = displayMetrics.widthPixels / 2;
                xiugaimimaWindow.height = (int) (xiugaimimaWindow.width / 2);

                xiugaimimaWindow.alpha = 1.0f;
                currentDialog.getWindow().setAttributes(xiugaimimaWindow);

                break;

            // Opens the password dialog; the old, new and confirm fields all get the same
            // character filter, and the change itself is left to ChangePasswordListener.
            case R.id.bt_setting_xiugaimima:
                currentDialog = new FullHeightSettingDialog(this, this);

                currentDialog.setContentView(R.layout.setting_xiugaimima_dialog);
                currentDialog.getWindow().getDecorView().setSystemUiVisibility(4);
                currentDialog.getWindow().getDecorView().setOnTouchListener(new HideKeyboardTouchListener2(this));

                confirmPasswordButton = (Button) this.currentDialog.findViewById(R.id.bt_setting_quedingxiugai);
                cancelPasswordButton = (Button) this.currentDialog.findViewById(R.id.bt_setting_quxiaoxiugeai);
                oldPasswordField = (EditText) this.currentDialog.findViewById(R.id.ed_setting_oldpassword);
                newPasswordField = (EditText) this.currentDialog.findViewById(R.id.ed_setting_newpassword);
                confirmNewPasswordField = (EditText) this.currentDialog.findViewById(R.id.ed_setting_querennewpassword);

                AppUtils.filterSpecialChars(oldPasswordField);
                AppUtils.filterSpecialChars(newPasswordField);
                AppUtils.filterSpecialChars(confirmNewPasswordField);

                confirmPasswordButton.setOnClickListener(new ChangePasswordListener(this));
                cancelPasswordButton.setOnClickListener(new CancelDialogListener(this));

                this.currentDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        // The window format, fullscreen flag and no-title feature are set before setContentView,
        // because Android requires requestWindowFeature to be called before content is added.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setSystemUiVisibility only exists from API level 11, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            this.getWindow().getDecorView().setSystemUiVisibility(4);
        }
        
        
        setContentView(R.layout.main_setting);

        currentClass=TikidsApp.getInstance().getCurrentClass();


        this.displayMetrics = ScreenUtils.getScreenMetrics(this);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        this.getWindow().setLayout(-1, -1);

        ((Button) this.findViewById(R.id.btn_close)).
                setOnClickListener(new SettingSaveListener(this));
        

        // Loads every syllabus row from the cached readable database when the screen is created.
        syllabusList = new Syllabus().queryAll(
    					CacheManager.getInstance().getReadableDatabase());

        aboutButton = (Button) this.findViewById(R.id.bt_setting_about);
        copyrightButton = (Button) this.findViewById(R.id.bt_setting_banquan);

        TextView usernameView = (TextView) this.findViewById(R.id.setting_username);
        TextView scoreView = (TextView) this.findViewById(R.id.setting_fdScore);


        // 切换班级按钮
        this.selectClassButton = (Button) this.findViewById(R.id.bt_setting_selectclass);

        DataCache.getInstance();
        myClasses = DataCache.getMyClasses();

        //是否显示更换班级按钮

        if (myClasses == null || myClasses.size() <= 0) {

        } else {
            // With exactly one class the button is hidden; with null or an empty list its
            // visibility from the layout is left as it is.
            if (myClasses.size() <= 1) {
                //只有一个班级时，不再显示
                selectClassButton.setVisibility(View.GONE);
            } else {
                selectClassButton.setVisibility(View.VISIBLE);
            }
        }

        this.teacherNameView = (TextView) this.findViewById(R.id.tv_setting_teachername);
        this.currentClassView = (TextView) this.findViewById(R.id.tv_setting_currclass);

        this.selectClassButton.setOnClickListener(this);
        

        // The cached user bean is cast to User here and below, so it must be a User instance or
        // the cast throws.
        this.teacherNameView.setText(
				((User)CacheManager.getInstance().getUserBean()).teacherName);


        usernameView.setText(CacheManager.getInstance().getUserBean().getUserName());
        scoreView.setText(
                ((User) CacheManager.getInstance().getUserBean()).getFdScore());
        this.currentClassView.setText(TikidsApp.getInstance().getCurrentClass().fdClassName);

        this.changePasswordButton = (Button) this.findViewById(R.id.bt_setting_xiugaimima);
        this.changePasswordButton.setOnClickListener(this);

        scoreView.setSelected(true);
        usernameView.setSelected(true);
        teacherNameView.setSelected(true);
        currentClassView.setSelected(true);

        app = (TikidsApp) this.getApplication();

        //用户图标
        userIconView = (ImageView) this.findViewById(R.id.iv_setting_usericeon);
        // The bundled default avatar is drawn first, so a picture shows even when the server path
        // is blank or the load fails.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.laoshi);

        userIconView.setImageBitmap(bitmap);
        userIconView.setTag(iconTag);

        //加载服务器图片
        CacheManager.getInstance().getUserBean();
        User user = (User) CacheManager.getInstance().getUserBean();

        String imagePath = user.serverimagePath;

        // Only a non-blank serverimagePath triggers the remote load, which keeps the same drawable
        // as its default.
        if (StringUtils.isNotBlank(imagePath)) {
            AppUtils.loadImageWithDefault(userIconView, this.findViewById(R.id.iv_setting_usericeon), imagePath, R.drawable.laoshi);
        }

        aboutButton.setOnClickListener(new SettingRefreshListener(this));

        copyrightButton.setOnClickListener(new OpenPolicyListener(this));
    }

    /**
     * 显示关于信息时 显示的对话框
     */
    public final void showAboutDialog() {
        // Builds and shows the about dialog, which the about button's listener opens.
        currentDialog = new FullHeightProgressDialog(this, this);
        currentDialog.setContentView(R.layout.setting_about_dialog);
        currentDialog.getWindow().getDecorView().setSystemUiVisibility(4);
        currentDialog.getWindow().getDecorView().setOnTouchListener(new HideKeyboardOnTouchListener(this));

        Button closeAboutButton = (Button) currentDialog.findViewById(R.id.btn_about_close);

        closeAboutButton.setOnClickListener(new CloseDialogListener(this));

        TextView contentView = (TextView) currentDialog.findViewById(R.id.text_about);
        // An exact 1920 by 1200 screen gets longer tab runs before each centred line; any other
        // size picks its padding by language instead.
        if (displayMetrics.heightPixels == 1200 && displayMetrics.widthPixels == 1920) {
            contentView.setText("\t\t" + getResources().getString(R.string.about_para1) + "\n"
                    + "\t\t" + getResources().getString(R.string.about_para2) + "\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
                    + getResources().getString(R.string.about_para3, VersionInfo()) + "\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
                    + getResources().getString(R.string.about_para4) + "\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
                    + getResources().getString(R.string.about_para5) + "\n"
                    + "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
                    + getResources().getString(R.string.about_para6));
        }
        else {
            // Only the exact language code "zh" takes this layout; every other language takes the
            // else branch with slightly different tab counts.
            if (DataCache.getInstance().getCurrentLanguage().equals("zh")) {
                contentView.setText("\t\t" + getResources().getString(R.string.about_para1) + "\n"
                        + "\t\t" + getResources().getString(R.string.about_para2) + "\n\t\t\t\t\t\t\t\t\t\t\t"
                        + getResources().getString(R.string.about_para3, VersionInfo()) + "\n\t\t\t\t\t\t\t\t\t\t\t"
                        + getResources().getString(R.string.about_para4) + "\n\t\t\t\t\t\t\t\t\t\t\t"
                        + getResources().getString(R.string.about_para5) + "\n"
                        + "\t\t\t\t\t\t\t\t"
                        + getResources().getString(R.string.about_para6));
            } else {
                contentView.setText("\t\t" + getResources().getString(R.string.about_para1) + "\n"
                        + "\t\t" + getResources().getString(R.string.about_para2) + "\n\t\t\t\t\t\t\t\t\t\t\t"
                        + getResources().getString(R.string.about_para3, VersionInfo()) + "\n\t\t\t\t\t\t\t\t\t\t\t\t"
                        + getResources().getString(R.string.about_para4) + "\n\t\t\t\t\t\t\t\t\t\t"
                        + getResources().getString(R.string.about_para5) + "\n"
                        + "\t\t\t\t\t\t\t\t\t\t\t"
                        + getResources().getString(R.string.about_para6));
            }
        }

        // As in the class dialog, the attributes are read before show() and applied after it.
        WindowManager.LayoutParams windowParams = this.currentDialog.getWindow().getAttributes();

        currentDialog.show();

        // The static screenDensity value from MainActivity chooses the x and y offsets; 752 gives
        // 50 and 10, anything else 300 and 100.
        int phoneScreenWidth = MainActivity.screenDensity;
        if (phoneScreenWidth == 752) {
            windowParams.x = 50;
            windowParams.y = 10;
        } else {
            windowParams.x = 300;
            windowParams.y = 100;
        }

        // Starts from a fixed 1040 by 600 size; each exact-resolution check below then sets x and
        // y to 0 and the size to the full screen, for example 1280 by 736.
        windowParams.width = 1040;
        windowParams.height = 600;

        // 1920*1200
        if (displayMetrics.heightPixels == 1200 && displayMetrics.widthPixels == 1920) {
            windowParams.x = 0;
            windowParams.y = 0;
            windowParams.width = (displayMetrics.widthPixels) - 0;
            windowParams.height = (displayMetrics.heightPixels) - 0;
        }
        //1280*736
        if (displayMetrics.heightPixels == 736 && displayMetrics.widthPixels == 1280) {
            windowParams.x = 0;
            windowParams.y = 0;
            windowParams.width = 1280;
            windowParams.height = 736;
        }
        // 1024*720
        if (displayMetrics.heightPixels == 720 && displayMetrics.widthPixels == 1024) {
            windowParams.x = 0;
            windowParams.y = 0;
            windowParams.width = 1024;
            windowParams.height = 720;
        }
        // 1920*1128
        if (displayMetrics.heightPixels == 1128 && displayMetrics.widthPixels == 1920) {
            windowParams.x = 0;
            windowParams.y = 0;
            windowParams.width = 1920;
            windowParams.height = 1128;
        }
        // 1824*1200
        if (displayMetrics.heightPixels == 1200 && displayMetrics.widthPixels == 1824) {
            windowParams.x = 0;
            windowParams.y = 0;
            windowParams.width = displayMetrics.widthPixels;
            windowParams.height = displayMetrics.heightPixels;
        }

        // Width and height are set to -1 (MATCH_PARENT) after every branch, so the sizes above are
        // replaced and only the x and y offsets chosen above reach the window.
        windowParams.width = -1;
        windowParams.height = -1;

        windowParams.alpha = 1.0f;
        currentDialog.getWindow().setAttributes(windowParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles results by request code; only the camera and gallery cases check resultCode,
        // while codes 10 and 20 check only that the returned intent is non-null.
        switch (requestCode) {
            //取得照片路径
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The captured path is shown in a toast, then captureUri is cleared before the
                    // file is decoded.
                    Toast.makeText(this, MediaCaptureHelper.capturePath, Toast.LENGTH_SHORT).show();
                    FileInfo fileInfo = FileManager.getFileInfo(MediaCaptureHelper.capturePath);
                    MediaCaptureHelper.captureUri = null;

                    if (fileInfo != null) {
                        //图片控件加载图片
                        Bitmap bitmap = BitmapFactory.decodeFile(MediaCaptureHelper.capturePath);
                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                        // The decoded photo goes into the avatar's background drawable; the image
                        // bitmap set in onCreate stays in place.
                        userIconView.setBackgroundDrawable(bd);
                    }

                    // capturePath is cleared whether or not the file was found, so a later result
                    // cannot reuse an old path.
                    MediaCaptureHelper.capturePath = null;
                }

                break;
            // Gallery result: the returned Uri is queried and the file path is read from the
            // MediaStore DATA column of the first row only.
            case 400:
                if (resultCode == RESULT_OK) {
                    //相册返回
                    Uri localUri = data.getData();
                    Cursor imgCursor = this.getContentResolver().query(localUri, null, null, null, null);
                    String imgSource = null;
                    if (imgCursor.moveToNext()) {
                        int index = imgCursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        imgSource = imgCursor.getString(index);
                        Toast.makeText(this, imgSource, Toast.LENGTH_SHORT).show();
                        FileInfo fileInfo = FileManager.getFileInfo(imgSource);
                        MediaCaptureHelper.captureUri = null;

                        if (fileInfo != null) {
                            //图片
                            Bitmap bitmap = BitmapFactory.decodeFile(imgSource);
                            BitmapDrawable bd = new BitmapDrawable(bitmap);
                            userIconView.setBackgroundDrawable(bd);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    imgCursor.close();

                }
                break;
            case 10:
                // A null intent, or one without a filePath extra, leaves the previous video path
                // unchanged.
                if (data != null) {
                    String videoPath = data.getStringExtra("filePath");
                    if (videoPath != null) {
                        this.coursewarePath.videoPath = videoPath;
                    }

                }

                break;

            case 20:
                // Same rule as the video case, applied to the audio path.
                if (data != null) {
                    String audioPath = data.getStringExtra("filePath");
                    if (audioPath != null) {
                        this.coursewarePath.audioPath = audioPath;
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * These AbstractActivity hooks are left empty; all setup happens in onCreate.
     */
    @Override
    public void fillData() {

    }

    @Override
    public void loadData(Intent intent) {
    }


    @Override
    public void refreshUI(final Object data) {

    }

    @Override
    public void refreshUI() {

    }
}
