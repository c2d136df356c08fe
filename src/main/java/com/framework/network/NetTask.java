/*
 * Runs one protocol request as an AsyncTask. send checks the user's online flag, network type and,
 * when required, a stored session before calling execute; doInBackground then skips requests
 * repeated within deltaTime, and run packs the data, POSTs it with up to three attempts, and
 * parses rtnCode and msg. The outcome goes to mHandResult, posted to the handler of the creating
 * thread, which calls onResponse, handleErr or the session listeners and ends in resopnseFinished.
 * Cookies per URL, last success times per protocol key and the listener list are static and shared
 * by all tasks.
 */
package com.framework.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.framework.R;
import com.framework.activity.IBaseActivity;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.framework.utils.KBMCLog;
import com.framework.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * NetTask.java
 * 
 * 
 *         所有网络通信 都使用该类
 * 
 */
public abstract class NetTask extends AsyncTask {
	/**
	 * connect returns these bytes when cancelled after opening the output stream; run compares the
	 * result text with the same literal to spot that case.
	 */
	private static final String CANCEL_STR = "**##**";

	private static final int TRYCOUNTTOTAL = 3; // 尝试的次数
	
	public  static final int USER_NET_STATUS_OFFLINE = 0;
	
	public  static final int USER_NET_STATUS_ONLINE = 1;

	public static final String APP_MOBILESYNC_URL="/mobisync";

	String mResult = null; // 请求回来的数据
	Object parseObj = null;
	IProtocalDisposeJSON protocal;
	Object packObj;
	/**
	 * Counts failed attempts; reaching TRYCOUNTTOTAL is how mHandResult and run tell that every
	 * attempt failed.
	 */
	int tryCount = 0;
	String TAG = NetTask.class.getName();
	/**
	 * Holds null until setContext is called, so send on a task without a context finishes at once
	 * with -4.
	 */
	protected WeakReference mCtxRef = new WeakReference(null); // 弱应用，避免内存泄露
	private boolean mConnectFinish = false;// 连接的标识
	private volatile boolean mCanceled = false; // 网络连接是否被取消
	private HttpURLConnection mCon; // 当前的连接
	/**
	 * Maps a protocol URL to the last set-cookie header received from it, sent back as the cookie
	 * on later requests to that URL.
	 */
	public static Map sessionMap = Collections.synchronizedMap(new HashMap<>()); // 请求回来后。保存下来session
	private static List<IOnSessionInvalidListener> sessionInvalidListener = new ArrayList<IOnSessionInvalidListener>(); // session



	public NetTask(IProtocalDisposeJSON iProtocal, Object packObj) {
		this(iProtocal, packObj, 0);

	}

	public NetTask(IProtocalDisposeJSON iProtocal, Object packObj, long delta) {
		super();
		this.protocal = iProtocal;
		this.packObj = packObj;
		this.deltaTime = delta;
		// The throttle key joins protocol class and interval, e.g. class name "a.B" with delta
		// 5000 gives "a.B5000", so the same protocol with another interval is timed separately.
		lastVistTimeKey = iProtocal.getClass().getName() + delta;
		// 没有 Looper 的线程中 不能创建handler
		if (Looper.myLooper() != null) {
			// mHandResult is posted to this handler; with no handler it runs directly on the
			// background thread.
			mHandler = new Handler();
		}
	}

	public int retCode = -1; // 异常code
	public String retMsg = ""; // 异常信息

	static Map lastVistTime = Collections.synchronizedMap(new HashMap());// 上次调取队列的时间

	String lastVistTimeKey = "";

	/**
	 * Example: delta 5000 with the last success 3000 ms ago makes doInBackground skip the request
	 * and finish with -1.
	 */
	long deltaTime = 0;// 协议重复调取间隔,单位ms,0表示忽略此标志

	Handler mHandler;

	protected abstract void onResponse(NetTask task, Object obj);

	private Runnable mHandResult = new Runnable() {
		@Override
		public void run() {
			// Only when every attempt failed; with a handler the finish is reported here.
			if (tryCount == TRYCOUNTTOTAL) {// 尝试三次后，提示
				if (mHandler != null) {
					handleErr(-1,
							getStringByResourcesId(R.string.kbmc_task_outtime));
					resopnseFinished(-1, packObj);
				}
			} else if (mResult != null) {
				try {
					/** 对返回的数据进行处理 */
					if (retCode == 1) {
						onResponse(NetTask.this, parseObj);
					}
					// session失效
					else if (retCode == 2) {
						// Drops the stored cookie so the next request to this URL goes out without
						// it.
						sessionMap.remove(protocal.getUrl());
						handleErr(retCode, retMsg);
						// 回调session失效
						handleSessionInvalid((IBaseActivity) mCtxRef.get());
					}
					// 返回错误
					else if (retCode == 0) {
						handleErr(retCode, retMsg);
					} else if (retCode == -1) {

					} else {
						// 非正常返回状态 ，但是还是在结束
						onResponse(NetTask.this, parseObj);

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs for every response that had text, including codes -1 and 0, so the
					// caller always gets its finish callback.
					resopnseFinished(NetTask.this.retCode, NetTask.this.packObj);
				}
			} else {
				KBMCLog.w(TAG, "HandResult:result is null");
				// Reached when no body arrived, for example after cancellation ended the retry
				// loop early.
				resopnseFinished(-4, packObj);
			}
		}
	};



	@Override
	protected void onPostExecute(Object result) {
	}

	/**
	 * 统一处理异常
	 * 
	 * @param code
	 * @param msg
	 */
	final void handleErr(int code, String msg) {
		IBaseActivity a = (IBaseActivity) mCtxRef.get();
		if (a != null) {
			a.handleResopnseCodeErr(code, msg);
		}
	}

	/**
	 * 请求结束后，发送请求的界面 做的处理
	 * 
	 * @param pid
	 * @param obj
	 *            发送的数据对象
	 */
	private void handleResopnseFinished(int pid, Object obj) {
		IBaseActivity a = (IBaseActivity) mCtxRef.get();
		if (a != null) {
			a.handleResopnseFinished(pid, obj);
		}
	}

	public boolean isConnectFinish() {
		return this.mConnectFinish;
	}

	public void setContext(IBaseActivity context) {

		mCtxRef = new WeakReference(context);
	}

	private long getLastVistTime() {

		// A key never stored gives 0, so the first request for a protocol is never throttled.
		Long l = (Long) lastVistTime.get(lastVistTimeKey);
		if (l == null) {
			return 0;
		}

		return l.longValue();
	}

	private void setLastVistTime() {

		lastVistTime.put(lastVistTimeKey, Long.valueOf(System
				.currentTimeMillis()));
	}

	/**
	 * 取消网络任务
	 */
	public void cancelTask() {
		// Only sets a flag, seen before the next attempt in run and after the output stream opens
		// in connect.
		this.mCanceled = true;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// This local shadows the field: it is the time since the last successful request for
			// this key.
			long deltaTime = System.currentTimeMillis() - getLastVistTime();
			if ((this.deltaTime != 0) && (deltaTime < this.deltaTime)) {
				// 小于间隔的时间，不执行
				postFinished(-1, null);
			} else {
				run();
			}
		} catch (Exception e) {
			System.out.println("netTask doInBackground exception=");
			e.printStackTrace();
			postFinished(-4, null);
		}
		return null;
	}

	/**
	 * 正式执行网络操作
	 */
	public void run() {
		KBMCLog.d(TAG, " run()");

		// packPID runs before packData so the packed text carries this protocol's PID.
		protocal.packPID();
		String outStr = protocal.packData(packObj);
		KBMCLog.d(TAG, "out Str:" + outStr);
		byte[] data = outStr.getBytes();
		byte[] result = null;
		// Stops on a body, on cancellation, or after three failed attempts.
		while ((result == null) && (!mCanceled) && (tryCount < TRYCOUNTTOTAL)) {
			try {
				result = connect(data);

			} catch (Exception e) {
				e.printStackTrace();
				if ((e.getMessage() != null)
						&& (e.getMessage().contains("android.os.NetworkOnMainThreadException"))) {
					// A request made on the main thread will fail every time, so it is treated as
					// cancelled and not retried.
					this.mCanceled = true;
				} else {
					if (!mCanceled) {
						KBMCLog.d(
								TAG,
								new StringBuilder(
										String.valueOf(Thread.currentThread()
												.getId()))
										.append(" : IOException. May be time out")
										.toString());
						try {
							// Waits tryCount seconds before the next try: 0 s after the first
							// failure, 1 s after the second, 2 s after the third.
							Thread.sleep(tryCount < 10 ? tryCount * 1000
									: 10000L);

						} catch (InterruptedException ex) {

						}
					}
				}
			} finally {
				if (result == null) {
					// A non-200 reply returns null without an exception, so it also counts as a
					// failed attempt but without the wait.
					this.tryCount += 1;
				}

			}
		}
		boolean iscanceled = (result != null) && (new String(result).equals("**##**"));
		if (iscanceled) {
			// -3 marks cancellation; resopnseFinished passes it on to onResopnseFinished as 1.
			postFinished(-3, packObj);
		} else {
			// Reported here only without a handler; otherwise mHandResult reports it.
			if (tryCount >= TRYCOUNTTOTAL && mHandler == null) {
				postFinished(-1, packObj);
			}
			mConnectFinish = true;
			if (result != null) {
				try {
					mResult = new String(result,"UTF-8");
					
					KBMCLog.d(TAG, "in Str:" + mResult);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} // 处理成字符串，后面的操作都基于该字符串
			}

			if (mResult != null) {
				// Reset first so that a body that fails to parse leaves -1, which mHandResult
				// answers only with the finish callback.
				retCode = -1;
				try {
					PParse pParse = new PParse(mResult);
					retCode = pParse.popInt("rtnCode");
					retMsg = pParse.popString("msg");
					parseObj = null;

					// 如果是正常返回状态. 才进行后面的数据解析.否则进行其它逻辑
					if (retCode == 1) {
						parseObj = protocal.parseData(mResult);
						// Only a successful reply restarts the throttle interval.
						setLastVistTime();
					} else if (retCode == 2) {

					} else if (retCode == 0) {

					} else {
						// Codes other than 1, 2 and 0 are still parsed, since mHandResult hands
						// them to onResponse.
						parseObj = protocal.parseData(mResult);
					}
				} catch (Exception e) {
					KBMCLog.d(TAG, "mResult:" + e);
				}

			}
			if (mHandler != null) {
				mHandler.post(mHandResult);
			} else {
				mHandResult.run();
			}
		}
	}

	/**
	 * Returns the response body for status 200, null for any other status, or the cancel marker;
	 * network failures surface as IOException for run to retry.
	 */
	private byte[] connect(byte[] data) throws IOException {
		if (data == null) {
			throw new NullPointerException();

		}
		HttpURLConnection conn = null;
		InputStream is = null;
		ByteArrayOutputStream bos = null;
		byte[] buffer = null;
		try {
			/**
			 * 语言设置
			 */
			StringBuilder builder = new StringBuilder(
					Locale.getDefault().getDisplayLanguage());
			String language = "en";
			// Any display language whose name contains "中文" sends zh; all others send en.
			if (builder.indexOf("中文") != -1)
				language = "zh";

			String appUrl = protocal.getUrl();
			KBMCLog.d(TAG, "appUrl = " + appUrl);

			conn = (HttpURLConnection) new URL(appUrl).openConnection();
			// 打开写入属性
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestProperty("Connection", "Keep-Alive");
			// Connecting may take up to 10 s and reading up to 60 s per attempt.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(60000);
			// 设置URL访问方法
			conn.setRequestMethod("POST");
			// 数值的方式，传递数据的长度
			conn.setRequestProperty("Content-type", "application/octest-stream");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			
			// 添加session
			String session = getCurrentSession();
			if (session != null) {
				conn.addRequestProperty("cookie", session);
			}

			conn.addRequestProperty("Accept-Language", language);

			this.mCon = conn;
			OutputStream outputStream = conn.getOutputStream();
			// Checked after the connection opens but before the body is written, so a cancelled
			// task sends nothing.
			if (mCanceled) {
				return CANCEL_STR.getBytes();
			}
			if (outputStream != null) {
				outputStream.write(data);
				outputStream.flush();
				outputStream.close();
			}
			int code = conn.getResponseCode();

			if (code != 200) {
				KBMCLog.w(TAG, "code:" + code);
				return null;
			}
			is = conn.getInputStream();

			/** 保存返回的sessioin */
			String newSession = conn.getHeaderField("set-cookie");
			if (newSession != null) {
				// A new cookie replaces the stored one for this URL.
				setCurrentSession(newSession);
			}

			int character = 0;
			bos = new ByteArrayOutputStream();
			// Reads one byte per call until end of stream.
			while ((character = is.read()) != -1) {
				bos.write(character);
			}
			buffer = bos.toByteArray();
			return buffer;
		} finally {
			// Closed in finally so the connection is released on every return and exception.
			if (conn != null)
				conn.disconnect();
			// 关闭流时的异常忽略
			try {
				if (is != null)
					is.close();
				if (bos != null)
					bos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 发送结束的回调
	 * 
	 * @param code
	 */
	protected void onResopnseFinished(int code, Object packObj) {
	}

	/**
	 * Ends the loop of the worker thread this reply came on, once nothing more is to come to it.
	 * The main thread's loop is left running.
	 */
	protected static void quitWorkerLooper() {
		Looper looper = Looper.myLooper();
		if (looper != null && looper != Looper.getMainLooper()) {
			looper.quit();
		}
	}

	/**
	 * 发送结束的回调
	 * 
	 * @param code
	 */
	protected void resopnseFinished(int code, Object packObj) {
		// Only onResopnseFinished sees the code; the activity is given the protocol PID in its
		// place.
		int retcode = code == -3 ? 1 : code;
		try {
			handleResopnseFinished(protocal.getPID(), packObj);
			onResopnseFinished(retcode, packObj);
		} catch (Exception e) {
			KBMCLog.d(TAG, e.toString());
		} finally {
			// Runs even if a callback throws, so the activity's progress indicator is always
			// hidden.
			onTaskOver();
		}
	}

	/**
	 * 请求结束后 通知界面隐藏进度
	 */
	private void onTaskOver() {
		IBaseActivity a = (IBaseActivity) mCtxRef.get();
		if (a != null) {
			a.hideProcess(this);
		}
	}

	private void postFinished(final int code, final Object obj) {
		// Always posts to the main thread, whichever thread created the task.
		new Handler(Looper.getMainLooper()).post(() -> resopnseFinished(code, obj));
	}

	/**
	 * 清空请求队列的时间间隔
	 */
	public static void clear() {

		// After this, every protocol's next request skips the throttle check.
		lastVistTime.clear();
	}

	/**
	 * 获取已经存在的session
	 * 
	 * @return
	 */
	private String getCurrentSession() {
		return (String) sessionMap.get(protocal.getUrl());
	}

	/**
	 * 设置session
	 */
	private void setCurrentSession(String session) {
		sessionMap.put(protocal.getUrl(), session);
	}

	public void send() {
		IBaseActivity a = (IBaseActivity) mCtxRef.get();
		KBMCLog.d(TAG, "send ....");
		if (a != null) {

			// 网络
			if (CacheManager.getInstance().getUserNetStatus() == USER_NET_STATUS_ONLINE) {
				KBMCLog.d(TAG, "send .... USER_NET_STATUS_ONLINE");
				int networkType = CacheManager.getInstance().getNetworkType();
				// Network type 0 means no connection: the user is told and the task finishes with
				// -2 without executing.
				if (networkType != 0) {
                	// session
					if (protocal.isNeedsSession()) {
						String currentSession = this.getCurrentSession();
						if (StringUtils.isBlank(currentSession)) {
							KBMCLog.d(TAG, "send .... session失效处理");
							handleErr(2, null);
							// 回调session失效
							handleSessionInvalid((IBaseActivity) mCtxRef.get());
							// A required but blank session fails before any request, with the same
							// code 2 a server reply would give.
							resopnseFinished(2, null);
						} else {
							KBMCLog.d(TAG, "send .... session有效");
							this.execute();
						}
					} else {
						this.execute();
					}
				} else {
					handleErr(-2,
							getStringByResourcesId(R.string.kbmc_task_nonet));
					resopnseFinished(-2, null);
				}

			} else {
				// 离线
				resopnseFinished(-2, null);
			}

		} else {
			resopnseFinished(-4, null);
		}

	}

	/**
	 * 重新发送
	 */
	public void reSend() {
		// Cleared so the new run gets all three attempts and is not stopped by an earlier
		// cancelTask.
		this.tryCount = 0;
		this.mCanceled = false;
		// An AsyncTask runs once per instance: one that already ran (answered "session ended")
		// runs its request again on a thread of its own.
		if (getStatus() != Status.PENDING) {
			// Calling run directly bypasses doInBackground, so the deltaTime throttle does not
			// apply; the result is still posted to the handler from the constructor when there is
			// one.
			new Thread(this::run).start();
			return;
		}
		this.execute();
	}

	/**
	 * 获取字符串
	 * 
	 * @param id
	 * @return
	 */
	final String getStringByResourcesId(int id) {
		return (CacheManager.getInstance().getApplication()).getResources()
				.getString(id);
	}

	/**
	 * 添加session监听
	 * 
	 * @param url
	 * @param l
	 *            监听器
	 */
	public static void addOnSessionInvalidListener(String url,
			IOnSessionInvalidListener l) {

		// A listener already in the list is not added twice; every listener is called for any
		// URL's session loss.
		if (!sessionInvalidListener.contains(l)) {
			sessionInvalidListener.add(l);
		}
	}

	/**
	 * 处理session失效
	 * 
	 * @param mBaseActivity
	 *            发送的activity
	 * 
	 */
	final void handleSessionInvalid(IBaseActivity mBaseActivity) {

		if (mBaseActivity != null) {
			// Nothing is called when the activity is already gone; otherwise every non-null
			// listener gets the activity, this task and the protocol URL.
			int size = sessionInvalidListener.size();
			for (int i = 0; i < size; i++) {
				IOnSessionInvalidListener li = sessionInvalidListener.get(i);
				if (li != null) {
					li.onSessionInvalidLlistener(mBaseActivity, this,
							protocal.getUrl());
				}
			}

		}
	}

}
