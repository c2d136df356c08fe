/*
 * Runs the login screen. On start it clears any cached session and, when online and not arriving
 * from a logout, sends a version check. Otherwise it fills the form with the most recent local
 * user. On tap, onClick either sends a LoginProtocol request or, offline, matches the name and
 * encrypted password against the local User table and enters MainActivity directly. The activated
 * flag from checkActivation gates every login attempt, and the uu field carries the user being
 * logged in through to enterMain.
 */
package com.talrotec.tikids.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.activity.AbstractActivity;
import com.framework.model.imodel.IUserBean;
import com.framework.network.NetTask;
import com.framework.utils.CacheManager;
import com.framework.utils.CustomToast;
import com.framework.utils.StringUtils;
import com.framework.utils.Util;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.net.LoginProtocol;
import com.talrotec.tikids.net.VersionRequest;
import com.talrotec.tikids.service.HoldSessionService;
import com.talrotec.tikids.service.SendOffLineService;
import com.talrotec.tikids.uiutils.AlertDialogUtils;
import com.talrotec.tikids.utils.AppUtils;
import com.talrotec.tikids.utils.NetworkMonitor2;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class LoginActivity extends AbstractActivity implements View.OnClickListener {
	User uu ;
	private EditText userEditText;
	private EditText passEditText;
	private Button loginButton;
	private boolean activated = false;
	boolean needAutoLogin = false;
	TextView versionText;
	ProgressDialog progressDialog;
	String serverUrl;
	String serverAddress;
	public static String logoutExtra = "KEY_LOGOUT";
	public static String loginExtra = "KEY_LOGIN";
	int retryCount;
	long lastEventTime;

	@Override
	public void loadData(Intent data) {
	}

	/** Fills the login fields with the most recently logged-in user. */
	final void loadLastUser() {
		
		 uu=null;
		 Intent it=getIntent();
		
		
			// Sorting by lastLoginTime descending makes element 0 the latest login, and an empty
			// or null result leaves uu null so the fields stay blank.
			List<User> list = new User().queryAll(CacheManager.getInstance().getGlobalReadableDatabase(),null, null," lastLoginTime desc");
			int len = 0;
			if (list != null)
				len = list.size();
			if (len>0){
			 uu=list.get(0);}
		if (uu!=null){
			 userEditText.setText(uu.userName);
			// The stored password is restored only when isSavePwd is 1; the value put here is what
			// onClick later sees in the password field.
			if(uu.isSavePwd==1){
				passEditText.setText(uu.password);
			}
		}
	}

	private void checkActivation() {
		
	// This is called from ensureUI before any click and again from onResume, so activated is set
	// before onClick checks it.
	String bbtsUrl = AppUtils.getBbtsUrl();
	if(StringUtils.isNotBlank(bbtsUrl)){
		activated = true;
	}else{
		activated = true;
	}
	}


	@Override
	public void ensureUI(Bundle savedInstanceState) {
		// The window flags and requestWindowFeature come before setContentView because Android
		// rejects window features requested after content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Clearing pending network tasks and the cached user means a screen reached after logout
		// starts without a session.
		NetTask.clear();
		CacheManager.getInstance().setUser((IUserBean) null);

		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.login);
		
		versionText = (TextView) this.findViewById(R.id.tv_login_version);
		versionText.setText("教师助手 V"+TikidsApp.getInstance().getVersionName());
		
		checkActivation();

		loginButton = (Button) findViewById(R.id.logon);
		userEditText = (EditText) this.findViewById(R.id.yonghuming);
		passEditText = (EditText) this.findViewById(R.id.mima);
		userEditText.setSelectAllOnFocus(true);
		passEditText.setSelectAllOnFocus(true);
		
		new User().query(CacheManager.getInstance()
				.getGlobalReadableDatabase(), "isSavePwd=?", null);
		
		loginButton.setOnClickListener(this);
		Intent it=getIntent();
		
		boolean isLogout = it.getBooleanExtra(logoutExtra, false);
		uu=null;
		// A logout return or no network skips the version check and goes straight to prefilling
		// the form; on the check path this method does not call loadLastUser.
		if(NetworkMonitor2.isNetworkAvailable(LoginActivity.this)&&(!isLogout)){
			VersionRequest verR=new VersionRequest();
				HashMap<String, Object> data=new HashMap<String, Object>();
				data.put("version", TikidsApp.getInstance().getVersionName()+"");
				data.put("versionNo", TikidsApp.getInstance().getVersionCode()+"");
				
				this.sendTask(new LoginTask(this,verR, data), getString(R.string.version_check_version));
		}else{
		
		this.loadLastUser();
		
	}



	}

	/** Shows the dialog announcing a new version, offering to download it from the given url. */
	final void showNewVersionDialog(String url, String versionInfo) {
		// The progressDialog field is created before the dialog is shown; the dialog's two
		// listeners receive this activity, one to download from url and one to retry login.
		progressDialog = new ProgressDialog(this);
		AlertDialogUtils.showTitledDialog(this, "",
				String.valueOf(getResources().getString(R.string.version_has_new_version)) + versionInfo,
				new UpdateDownloadClickListener(this, url), new LoginRetryClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logon:
			 uu=new User();
			 uu.userName=userEditText.getText().toString();

				 uu.password=passEditText.getText().toString();
				 if (StringUtils.isBlank(uu.password)){
					 uu.password="";
				 }
		// Lengths 1 to 30 count as typed plaintext: for "abc123", op keeps "abc123" and password
		// becomes its encrypted form. An empty password skips both branches and is stopped by the
		// blank check below.
		if(uu.password.length()>0&&uu.password.length()<31){
			uu.op=uu.password;
			uu.password=Util.encryptPassword(uu.password);
		}
		else if(uu.password.length()>0){
			// a password this long is taken as already encrypted
			User oldUser=new User();
			// op is copied from the stored row with the same user name, since the plaintext is not
			// available here.
			oldUser.query(CacheManager.getInstance().getGlobalReadableDatabase(), "userName=?", new String[]{uu.userName});
			uu.op=oldUser.op;
		}
			if(activated){
				needAutoLogin = true;

				if (StringUtils.isNotBlank(uu.userName)
						&& StringUtils.isNotBlank(uu.password)){
					if (NetworkMonitor2.isNetworkAvailable(this)==true) {
					
						LoginProtocol lp = new LoginProtocol();
						// sessionRequesting and a net status of 1 are set before the task is sent,
						// marking an online login in progress.
						TikidsApp.sessionRequesting = true;
						HashMap<String, Object> data=new HashMap<String, Object>();
						data.put("version", TikidsApp.getInstance().getVersionName()+"");
						data.put("versionNo", TikidsApp.getInstance().getVersionCode()+"");
						data.put("loginUser", uu);
						data.put("deviceID", TikidsApp.getInstance().getDeviceID());
						CacheManager.getInstance().setUserNetStatus(1);
						this.sendTask(new LoginSuccessTask(this,
								lp, data));
					}else {
						User user=new User();
						// The offline match compares the encrypted password, so a prefilled long
						// password and a freshly encrypted short one are checked the same way.
						List<User> list=user.queryAll(CacheManager.getInstance().getGlobalReadableDatabase(), "userName=? and password=?", new String[]{uu.userName,uu.password});
						if ((list!=null)&&list.size()>0){
							User u=list.get(0);
							// The matched user's settings sets are copied into ConstantUtils
							// before entering the main screen, which is how an offline session
							// gets them without the server.
							ConstantUtils.situationTemplateSet=u.situationTemplateSet;
							ConstantUtils.situationSet=u.situationSet;
							ConstantUtils.syllabusSet=u.syllabusSet;
							ConstantUtils.recipeSet=u.recipeSet;
							ConstantUtils.momentSet=u.momentSet;
							ConstantUtils.classInfoSet=u.classInfoSet;
							ConstantUtils.schoolInfoSet=u.schoolInfoSet;
							CacheManager.getInstance().setUser(list.get(0));
								CacheManager.getInstance().setUserNetStatus(0);
						enterMain();
							
						}
						
						else{
							String msg;
							
							// The second lookup only picks the message: a known name means the
							// password was wrong; an unknown name means the user cannot log in
							// offline.
							list=user.queryAll(CacheManager.getInstance().getGlobalReadableDatabase(), "userName=?", new String[]{uu.userName});
							if ((list!=null)&&list.size()>0){
								passEditText.requestFocus();
								msg=getResources().getString(R.string.login_password_err);
							}else{
								userEditText.requestFocus();
								msg=getResources().getString(R.string.login_notnet_err);
							}
							new CustomToast(LoginActivity.this).show(	msg
									);
							}
						}
			
				}
				else{
						// Name is checked first, so when both are blank only the user-name hint is
						// shown.
						if (StringUtils.isBlank(uu.userName)){
							userEditText.requestFocus();
							Toast.makeText(this, getResources().getString(R.string.login_username_hint), Toast.LENGTH_SHORT).show();
						}
						else if (StringUtils.isBlank(uu.password)){
							passEditText.requestFocus();
							Toast.makeText(this, getResources().getString(R.string.login_password_hint), Toast.LENGTH_SHORT).show();
						}
					}
			}else{
				new CustomToast(LoginActivity.this).show(getResources().getString(R.string.toast_login_not_activate));
			}
		break;
		}

	}

	final void enterMain(){
		((TikidsApp) getApplication()).saveUserLogin(uu);
		Intent it=new Intent(this,MainActivity.class);
		it.putExtra(loginExtra, true);
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
		finish();
	}

	/** Starts the session service, opens the main screen and restarts the offline sending service. */
	final void startSessionAndEnterMain() {
		startService(new Intent(this, HoldSessionService.class));
		enterMain();
		Intent offLine = new Intent(this, SendOffLineService.class);
		// Stopping before starting makes a running offline-send service go through a stop request
		// first, instead of only receiving a new start.
		stopService(offLine);
		startService(offLine);
	}

	final void downloadApk(String serverUrl){
		// The download runs on its own thread so the UI thread is not blocked.
		new LoginDownloadThread(this,serverUrl).start();
	}

	



	final void installApk(){
		Intent it=new Intent(Intent.ACTION_VIEW);
		// The package file is resolved under the app root directory using apkPath, which starts as
		// an empty string.
		File file = new File(AppUtils.getAppRootDir(),apkPath);
		
		
    	
		it.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK makes the package installer start as a separate task.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		
		
		startActivity(it);
		
	}
	

	 String apkPath="";
	@Override
	protected void onResume() {
		super.onResume();
		checkActivation();
	}
	Handler handler=new Handler();
	@Override
	public void handleResopnseCodeErr(int responseCode, String msg) {
		super.handleResopnseCodeErr(responseCode, msg);
		if(StringUtils.isNotBlank(msg)){
			// Focus moves to whichever field the server message names, with the user name checked
			// before the password.
			if(msg.contains(getResources().getString(R.string.username))){
				userEditText.requestFocus();
			}else if(msg.contains(getResources().getString(R.string.password))){
				passEditText.requestFocus();
			}
		}
		
	}


	@Override
	public void refreshUI(Object data) {
		
	}
	@Override
	public void refreshUI() {
		
	}

	@Override
	public void fillData() {
		
	}
	
	
}
