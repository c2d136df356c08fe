/*
 * Collects static helpers for the app: date strings and ages, image loading through soft-reference
 * bitmap caches, a full-screen image popup, FTP connection setup, local user lookups and storage
 * folders. Image loading first shows a cached placeholder. It then either reuses a cached bitmap
 * or starts an AsyncGetSimpleCacheImageTask whose CachingImageCallback stores the result in the
 * same map and sets it on the view. Relative image paths and derived FTP hosts both come from
 * getBbtsUrl. Loading the class reads a resource through TikidsApp, so the application instance
 * must exist first.
 */
package com.talrotec.tikids.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.framework.activity.IBaseActivity;
import com.framework.utils.AsyncGetSimpleCacheImageTask;
import com.framework.utils.CacheManager;
import com.framework.utils.IImageCallBack;
import com.framework.utils.ImageUtil;
import com.framework.utils.StringUtils;
import com.framework.utils.filemanager.FileManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.UserInfo;
import com.talrotec.tikids.bean.forum.IUserInfo;
import com.talrotec.tikids.bean.ftp.FtpManager;
import com.talrotec.tikids.net.UserListRequest;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils
{
	/**
	 * Maps a key string, either a drawable id as text or an image url, to a SoftReference of
	 * Bitmap. Entries can be cleared under memory pressure, so every reader must handle a null
	 * referent.
	 */
	static HashMap bitmapCache = new HashMap();
	static HashMap secondaryCache = new HashMap();
	private static Hashtable urlCache = new Hashtable();
	/**
	 * Read from resources when the class loads and published under KEY_URL_BBTM by the static
	 * block.
	 */
	public static final String PRODUCTION_URL = TikidsApp.getInstance().getResources().getString(R.string.url_bbtm_production);

	static
	{
		ConstantUtils.getInstance().pushStr("KEY_URL_BBTM", PRODUCTION_URL);
	}

	/**
	 * Reads the server base url from resources on every call and republishes it under KEY_URL_BBTS
	 * before returning it.
	 */
	public static String getBbtsUrl()
	{
		String url = TikidsApp.getInstance().getResources().getString(R.string.url_bbts_bjlt);
		ConstantUtils.getInstance().pushStr("KEY_URL_BBTS", url);
		return url;
	}

	/**
	 * Returns whole years from a yyyy-MM-dd birth date to today as a string, or the localized
	 * unknown text if parsing or anything else throws. Someone born in month 9 of a year and
	 * checked in month 6 fourteen years later gets 14 - 1 = 13. Negative results are clamped to 0.
	 */
	public static String calculateAge(String birthDay)
	{
		String age = CacheManager.getInstance().getApplication().getResources().getString(R.string.unknown);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
			Date date = format.parse(birthDay);
			Calendar currentDate = Calendar.getInstance();
			if (currentDate.before(date))
			{
				throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
			}
			int yearNow = currentDate.get(Calendar.YEAR);
			int monthNow = currentDate.get(Calendar.MONTH);
			int dayNow = currentDate.get(Calendar.DAY_OF_MONTH);
			currentDate.setTime(date);
			int yearBirth = currentDate.get(Calendar.YEAR);
			int monthBirth = currentDate.get(Calendar.MONTH);
			int dayBirth = currentDate.get(Calendar.DAY_OF_MONTH);
			int ageInt = yearNow - yearBirth;
			// An earlier current month means the birthday is still ahead this year; equal months
			// fall through to the day check.
			if (monthNow <= monthBirth)
			{
				if (monthNow == monthBirth)
				{
					if (dayNow < dayBirth)
					{
						ageInt--;
					}
				}
				else
				{
					ageInt--;
				}
			}
			if (ageInt < 0)
			{
				ageInt = 0;
			}
			age = ageInt + "";
		}
		catch (Exception e)
		{
		}
		return age;
	}

	/**
	 * Shows the image file behind uri in a popup 100 pixels larger than the screen each way, and
	 * does nothing if the file is missing. The activity must implement ViewSwitcher.ViewFactory
	 * and contain the popupwindowpanel view, and MainActivity.screenMetrics must already be set. A
	 * tap or the back key dismisses the popup, and BitmapPopupWindow then recycles the bitmap.
	 */
	public static void showImagePopup(Activity activity, Uri uri)
	{
		System.gc();
		String path = uri.getPath();
		boolean flag = new File(path).exists();
		if (flag)
		{
			int height = MainActivity.screenMetrics.heightPixels + 100;
			int width = MainActivity.screenMetrics.widthPixels + 100;
			Bitmap bitmap = ImageUtil.getBitmapByPath(uri.getPath(), -1, width * height);
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
			View popupView = inflater.inflate(R.layout.popup_window_layout, null);
			ImageSwitcher switcher = (ImageSwitcher) popupView.findViewById(R.id.switcher);
			PopupWindow ppw = new BitmapPopupWindow(popupView, bitmap);
			ppw.setFocusable(true);
			ppw.setHeight(height);
			ppw.setWidth(width);
			// Lets the switcher hold focus in touch mode so its key listener receives the back
			// key.
			switcher.setFocusableInTouchMode(true);
			View.OnKeyListener listener = new PopupKeyListener(ppw);
			switcher.setOnKeyListener(listener);
			switcher.setInAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
			switcher.setOutAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
			switcher.setFactory((ViewSwitcher.ViewFactory) activity);
			View.OnClickListener listenerv = new PopupClickListener(ppw);
			switcher.setOnClickListener(listenerv);
			System.out.println(bitmap.getRowBytes());
			((ImageView) switcher.getCurrentView()).setImageBitmap(bitmap);
			ppw.showAtLocation((View) activity.findViewById(R.id.popupwindowpanel), Gravity.CENTER_VERTICAL, 200, 20);
			ppw.update();
		}
	}

	public static void filterSpecialChars(EditText textBox)
	{
		textBox.addTextChangedListener(new SpecialCharFilter());
	}

	public static void loadImage(ImageView imageView, View hostView, String imageUrl)
	{
		loadImageWithDefault(imageView, hostView, imageUrl, R.drawable.baotu);
	}

	public static void loadImageWithDefault(ImageView imageView, View hostView, String imageUrl, int defaultResource)
	{
		loadImageIntoCache(bitmapCache, imageView, hostView, imageUrl, defaultResource);
	}

	public static void dismissWindow(PopupWindow ppw)
	{
		if (ppw != null)
		{
			ppw.dismiss();
		}
	}

	public static void clearText(TextView textBox)
	{
		textBox.setText("");
	}

	/**
	 * Looks up local UserInfo rows for each IUserInfo in models. If any are found, it sends a
	 * NotifyAdapterTask carrying them, so the adapter is refreshed on response. Ids 7 and 9 give
	 * the clause uuids in ('7','9'), with the trailing comma trimmed first. An empty list issues
	 * no query.
	 */
	public static void loadUsersAndRefresh(IBaseActivity activity, BaseAdapter adapter, ArrayList models)
	{
		StringBuffer userIds = new StringBuffer();
		int count = models.size();
		for (int index = 0; index < count; index++)
		{
			IUserInfo userInfo = (IUserInfo) models.get(index);
			userIds.append("'");
			// double single quotes so an id cannot break out of the SQL literal
			userIds.append(String.valueOf(userInfo.getUserId()).replace("'", "''"));
			userIds.append("'");
			userIds.append(",");
		}
		if (userIds.length() > 0)
		{
			userIds.setLength(userIds.length() - 1);
			UserInfo userInfo = new UserInfo();
			String where = "uuids in (" + userIds.toString() + ")";
			List userList = userInfo.queryAll(CacheManager.getInstance().getReadableDatabase(), where, null);
			if (userList != null && userList.size() > 0)
			{
				activity.sendTask(new NotifyAdapterTask(new UserListRequest(), userList, adapter), false);
			}
		}
	}

	public static void disconnectFtp(FtpManager ftpManager) throws IOException
	{
		if (ftpManager != null)
		{
			ftpManager.disconnect();
		}
	}

	/**
	 * Shows the default drawable at once and tags the view with imageUrl. It then swaps in the
	 * cached bitmap for imageUrl, or starts an async download whose callback caches and sets the
	 * result. The placeholder is keyed by its resource id as text, the download by the url as
	 * given. A blank url leaves only the placeholder.
	 */
	public static void loadImageIntoCache(HashMap cache, ImageView imageView, View hostView, String imageUrl, int defaultResource)
	{
		SoftReference<Bitmap> ref = (SoftReference<Bitmap>) cache.get(defaultResource + "");
		Bitmap bitmap = ref != null ? ref.get() : null;
		if (bitmap == null)
		{
			bitmap = BitmapFactory.decodeResource(hostView.getResources(), defaultResource);
			ref = new SoftReference<Bitmap>(bitmap);
			cache.put(defaultResource + "", ref);
		}
		imageView.setImageBitmap(bitmap);
		imageView.setTag(imageUrl);
		if (StringUtils.isNotBlank(imageUrl))
		{
			ref = (SoftReference<Bitmap>) cache.get(imageUrl);
			if (ref != null)
			{
				bitmap = ref.get();
				if (bitmap != null)
				{
					imageView.setImageBitmap(bitmap);
					return;
				}
			}
			// The callback stores under imageUrl itself, not the joined full url, so the lookup
			// above finds it next time.
			IImageCallBack callback = new CachingImageCallback(cache, imageUrl, imageView);
			AsyncGetSimpleCacheImageTask task = new AsyncGetSimpleCacheImageTask(imageUrl, callback);
			if (imageUrl.startsWith("http"))
			{
				task.execute(imageUrl);
			}
			else
			{
				// relative path: join it to the server base url
				String bbtsUrl = AppUtils.getBbtsUrl();
				String str = bbtsUrl;
				// Adds a slash only when neither side has one. A base ending in /srv plus
				// img/a.png gives /srv/img/a.png, and a base ending in /srv/ adds nothing.
				boolean hasSlash = str.endsWith("/") ? true : imageUrl.startsWith("/");
				bbtsUrl = bbtsUrl + (hasSlash ? "" : "/") + imageUrl;
				task.execute(bbtsUrl);
			}
		}
	}

	/**
	 * Each date and time helper builds a new SimpleDateFormat per call, using the default locale
	 * and time zone.
	 */
	public static String getCurrentDate()
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date());
	}

	public static String getCurrentTime()
	{
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		return format.format(new Date());
	}

	public static String getCurrentShortTime()
	{
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(new Date());
	}

	/**
	 * Connects an FtpManager on port 21 using ftplogin, ftpip and ftppassword from preferences. If
	 * any of the three is empty, it derives all of them from the server url and the cached User
	 * instead. Returns null when no host is left after parsing, and lets connection IOExceptions
	 * propagate.
	 */
	public static FtpManager createFtpManager() throws IOException
	{
		FtpManager mgr = new FtpManager();
		String login = CacheManager.getInstance().getApplicationHelper().popStringFromPrefs("ftplogin");
		String ip = CacheManager.getInstance().getApplicationHelper().popStringFromPrefs("ftpip");
		String pwd = CacheManager.getInstance().getApplicationHelper().popStringFromPrefs("ftppassword");
		boolean isEmpty = TextUtils.isEmpty(login) || TextUtils.isEmpty(ip) || TextUtils.isEmpty(pwd);
		if (isEmpty)
		{
			// no stored ftp settings: derive host and credentials from the server url and user
			User user = (User) CacheManager.getInstance().getUserBean();
			ip = "";
			String url = AppUtils.getBbtsUrl();
			String[] urls = url.split("/");
			int length = 0;
			length = urls.length;
			if (length >= 2)
			{
				ip = urls[2];
				String[] temp = null;
				temp = ip.split(":");
				length = temp != null ? temp.length : 0;
				if (length > 0)
				{
					ip = temp[0];
				}
			}
			System.out.println("ftp url === " + ip);
			if (!StringUtils.isNotBlank(ip))
			{
				return null;
			}
			// A host starting with a digit, such as a numeric address, is used as is; any other
			// name gets an ftp. prefix.
			Pattern p = Pattern.compile("^(\\d+)(.*)");
			Matcher m = p.matcher(ip);
			boolean flag = m.matches();
			if (!flag)
			{
				ip = "ftp." + ip;
			}
			login = ConstantUtils.alias + user.userName.toLowerCase().trim();
			pwd = user.password.toLowerCase();
		}
		mgr.connect(ip, 21, login, pwd);
		return mgr;
	}

	/**
	 * Returns true only when PackageManager can read package information for fileName inside
	 * getAppRootDir; a null result or any exception gives false.
	 */
	public static boolean isPackageArchiveValid(Context context, String fileName)
	{
		try
		{
			String filePath = AppUtils.getAppRootDir() + "/" + fileName;
			PackageManager mgr = context.getPackageManager();
			PackageInfo info = mgr.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
			if (info != null)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Returns the App folder under CacheManager's root path and creates it if absent. When mkdirs
	 * fails, it falls back to FileManager.mkDir with the path lacking the added leading slash.
	 */
	public static File getAppRootDir()
	{
		CacheManager.getInstance();
		String rootDir = CacheManager.getRootPath() + File.separator + "/3ikids/3iPad/App";
		String dirName = "/" + rootDir;
		File root = new File(dirName);
		if (!root.exists())
		{
			boolean flag = root.mkdirs();
			if (!flag)
			{
				root = FileManager.mkDir(rootDir);
			}
		}
		return root;
	}

	public static String getCurrentDateTime()
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}

	public static String getLocalizedDate()
	{
		return DateFormat.getDateInstance(DateFormat.FULL).format(new Date());
	}

	public static String getTrimmedText(TextView textView)
	{
		String text = textView.getText().toString();
		text = text.trim();
		return text;
	}

	/**
	 * Returns the text after the last separator, so a/b/c.jpg gives c.jpg. split drops trailing
	 * empty parts, so a/b/ gives b, and an empty path gives an empty string.
	 */
	public static String getLastPathSegment(String path)
	{
		String parts[] = path.split(File.separator);
		int count = parts != null ? parts.length : 0;
		String file = null;
		if (count > 0)
		{
			file = parts[count - 1];
		}
		return file;
	}

	/**
	 * Returns the per-user folder on external storage, creating it if needed. Returns null if it
	 * is absent and cannot be created, which createMediaFile checks for.
	 */
	public static File getUserMediaDir()
	{
		File dir = new File(android.os.Environment.getExternalStorageDirectory() + "/KBMC/MdiaStorageDir/" + CacheManager.getInstance().getUserBean().getUserName());
		boolean result = true;
		if (!dir.exists())
		{
			result = dir.mkdirs();
			if (!result)
			{
				dir = null;
			}
		}
		return dir;
	}

	/**
	 * Takes the text before the first comma of the full localized date, which is the weekday in
	 * locales that write it first. Otherwise it formats the weekday with the EEEE pattern.
	 */
	public static String getWeekday()
	{
		String weekday = getLocalizedDate();
		boolean containsSeparator = weekday.contains(",");
		if (containsSeparator)
		{
			String[] parts = weekday.split(",");
			weekday = parts[0];
		}
		else
		{
			SimpleDateFormat format = new SimpleDateFormat("EEEE");
			weekday = format.format(new Date());
		}
		return weekday;
	}
}
