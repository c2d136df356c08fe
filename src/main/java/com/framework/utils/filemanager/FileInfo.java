/*
 * Describes one file-system entry for a file browser: its name, path, lowercase extension, a type
 * code picked from that extension, and a size and modification date read from disk. Type codes map
 * to icons through getIconDrawbel, which reads static drawables that initFileBitmap loads once
 * from Resources. Until that load, every icon lookup returns null. Entries sort with directories
 * first and then by name. Each entry also carries UI state: a selection flag, an attached View, a
 * tag and a per-item drawable whose accessors are synchronized.
 */
package com.framework.utils.filemanager;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.framework.R;

import java.io.File;
import java.io.Serializable;
import java.sql.Date;

public class FileInfo implements Serializable, Comparable
{
	public static final int DIRECTORY = 1; //文件夹

	public static final int TXT = 2; //文本文件
	public static final int HTM = 3; //网页文件，*.html,*.htm
	public static final int MOVIE = 4; //电影，*.mp4
	public static final int MUSIC = 5; //音频文件，*.mp3
	public static final int PHOTO = 6; //图片*.jpg
	public static final int APK = 7; //应用文件*.apk
	public static final int ZIP = 8; //压缩包，*.zip
	public static final int UNKNOW = 9; //未知文件类型
	
	/**
	 * All and NOTDIRECTORY are filter values for FileManager.findFileInfo; switchIcon only ever
	 * returns codes 1 to 9.
	 */
	public static final int All = 10; //所有文件
	public static final int NOTDIRECTORY = 11; //非文件夹
	
	/**
	 * Shared icon cache; each field stays null until initFileBitmap runs with a non-null
	 * Resources.
	 */
	public static Drawable dApk= null;
	public static Drawable dDirectory= null;
	public static Drawable dHtm= null;
	public static Drawable dMovie= null;
	public static Drawable dMusic= null;
	public static Drawable dPhoto= null;
	public static Drawable dTxt= null;
	public static Drawable dUnknow= null;
	public static Drawable dZip= null;
	
	/**
	 * Any code without its own case, including UNKNOW, All and NOTDIRECTORY, falls to default and
	 * gets dUnknow.
	 */
	public static final Drawable getIconDrawbel(int type) {
		Drawable drawable=null;
		switch (type) {
		case DIRECTORY: 
			drawable=dDirectory;
			break;	
		case TXT: 
			drawable=dTxt;
			break;	
		case HTM: 
			drawable=dHtm;
			break;	
		case MOVIE:
			drawable=dMovie;
			break;
		case MUSIC: 
			drawable=dMusic;
			break;	
		case PHOTO:
			drawable=dPhoto;
			break;	
		case APK:
			drawable=dApk;
			break;	
		case ZIP:
			drawable=dZip;
			break;		
		default:
			drawable=dUnknow;
			break;
		}
		return drawable;
	}
	
	public static void initFileBitmap(Resources res){
		// dDirectory doubles as the loaded flag, so later calls reload nothing; a null res leaves
		// every icon null.
		if(res != null && dDirectory== null){
			dDirectory=res.getDrawable(R.drawable.kbmc_icon_folder);
			dTxt=res.getDrawable(R.drawable.kbmc_icon_txt);
			dHtm=res.getDrawable(R.drawable.kbmc_icon_htm);
			dMovie=res.getDrawable(R.drawable.kbmc_icon_movie);
			dMusic=res.getDrawable(R.drawable.kbmc_icon_music);
			dPhoto=res.getDrawable(R.drawable.kbmc_icon_photo);
			dApk=res.getDrawable(R.drawable.kbmc_icon_pkg);
			dZip=res.getDrawable(R.drawable.kbmc_icon_zip);
			dUnknow=res.getDrawable(R.drawable.kbmc_icon_unknow);
		}
	}
	
	/**
	 * A directory is typed before its extension is looked at. The match ignores case, and a null
	 * or unlisted extension gives UNKNOW. For example, a regular file with extension "PNG"
	 * lowercases to "png", which gives PHOTO.
	 */
	public static final int switchIcon(String _extension, File file) {
		int type=UNKNOW;
		if(file.isDirectory()){
			type=DIRECTORY;
			return type;
		}
		String extension=null;
		if(_extension!=null)
		extension=_extension.toLowerCase();
		if (extension == null)
			type=UNKNOW;
		else if (extension.equals("txt")|| extension.equals("doc")|| extension.equals("pdf"))
			type=TXT;
		else if (extension.equals("html") || extension.equals("htm")|| extension.equals("chm")|| extension.equals("xml"))
			type=HTM;
		else if (extension.equals("jpeg") || extension.equals("jpg")
				|| extension.equals("bmp")|| extension.equals("gif")|| extension.equals("png"))
			type=PHOTO;
		else if (extension.equals("rmvb") || extension.equals("rmb")
				|| extension.equals("avi")|| extension.equals("wmv") || extension.equals("mp4") || extension.equals("3gp") || extension.equals("flv"))
			type=MOVIE;
		else if (extension.equals("mp3")|| extension.equals("wav")|| extension.equals("wma"))
			type=MUSIC;
		else if (extension.equals("apk"))
			type=APK;
		else if (extension.equals("zip") ||  extension.equals("tar")|| extension.equals("bar")|| extension.equals("bz2")|| extension.equals("bz")
		        || extension.equals("gz")||extension.equals("rar"))
			type=ZIP;
	    return type;
	}
	
	/**
	 * When the five-argument constructor is given a null size, size and date stay null until
	 * size() or date() reads them from disk.
	 */
	String name = null, size = null;
	boolean canRead = false;
	int type, fileSize = 0;
	String path = null;
	String date = null;
	String fileExtension;
	boolean directory = false, selected = false;
	Drawable dr = null;
	private View view = null;
	private Object tag;

	/**
	 * Puts directories before files: if only o is a directory the result is 1, and if only this
	 * one is, -1. Otherwise names compare case-sensitively, so folder "b" against file "a" gives
	 * -1 and "b" sorts first.
	 */
	public int compareTo(FileInfo o)
	{
		if (o.directory)
			return directory ? name.compareTo(o.name) : 1;
		else
			return directory ? -1 : name.compareTo(o.name);
	}

	@Override
	public int compareTo(Object o)
	{
		return compareTo((FileInfo) o);
	}

	/**
	 * On first call reads length and lastModified from path and fills size, fileSize and date
	 * together. Here size gets formatString's plain digit grouping with no unit, e.g. 1234567
	 * becomes "1,234,567". If size() ran first, date is already set and nothing is reread.
	 */
	public final String date()
	{
		if (date == null)
		{
			File tmpFile = new File(path);
			size=FileManager.formatString(tmpFile.length()+ "");
			fileSize = (int) tmpFile.length();
			date = new Date(tmpFile.lastModified()).toLocaleString();
		}

		return date;
	}

	public final boolean directory()
	{
		return directory;
	}

	public final synchronized Drawable getDrawable()
	{
		return dr;
	}

	public String getFileExtension()
	{
		return fileExtension;
	}

	/**
	 * Calls size() so that fileSize is read from disk when size is still null. If the
	 * five-argument constructor was given a size, nothing is read and fileSize keeps its initial
	 * 0.
	 */
	public int getFileSize()
	{
		size();
		return fileSize;
	}
	
	public Drawable getIconDrawbel()
	{
		return FileInfo.getIconDrawbel(type);
		
	}
	//获得原始文件大小
	public int getOldFileSize()
	{
		// Reads the length from disk on every call, bypassing the cached fields.
		File tmpFile = new File(path);
		return (int) tmpFile.length();
	}

	public Object getTag()
	{
		return tag;
	}

	public final View getView()
	{
		return view;
	}

	public final void invertSelected()
	{
		selected = !selected;
	}

	public final boolean isApk()
	{
		return type == APK;
	}

	public boolean isCanRead()
	{
		// Checks readability again on each call and stores the result in canRead.
		canRead = new File(path).canRead();
		return canRead;
	}

	public final boolean isPhoto()
	{
		return type == PHOTO;
	}

	public final String name()
	{
		return name;
	}

	public final String path()
	{
		return path;
	}

	public final boolean selectted()
	{
		return selected;
	}

	public final synchronized void setDrawble(Drawable drawable)
	{
		// Synchronized like getDrawable, so a drawable set on one thread is seen by readers on
		// another.
		dr = drawable;
	}

	public final void setSelected(boolean s)
	{
		this.selected = s;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(Object tag)
	{
		this.tag = tag;
	}

	public final void setView(View view)
	{
		this.view = view;
	}

	public final String size()
	{
		// Fills size with formatFromSize (with unit suffix), plus fileSize and date, only while
		// size is null.
		if (size == null)
		{
			File tmpFile = new File(path);
			size=FileManager.formatFromSize(tmpFile.length());
			fileSize = (int) tmpFile.length();
			date = new Date(tmpFile.lastModified()).toLocaleString();
		}
		return size;
	}

	public final int type()
	{
		return type;
	}

	public FileInfo(String _path)
	{
		// Reads the length at once, so size is set eagerly here. The extension is the text after
		// the last dot, lowercased, or "" when there is no dot. For example "a.tar.gz" gives "gz",
		// which maps to ZIP.
		File file=new File(_path);
		name = file.getName();
		size=FileManager.formatFromSize(file.length());
		fileSize = (int) file.length();
		int index = name.lastIndexOf('.');
		if (index == -1)
			fileExtension = "";
		else
			fileExtension = name.substring(index + 1).toLowerCase();
		type=switchIcon(fileExtension, file);
		path=_path;
		directory = file.isDirectory();
	}
	
	public FileInfo(String _name, String _path,int fileType, String _size, boolean isfolder) {
		// Takes the caller's type, size and directory flag without touching disk; only the
		// extension is derived, from name, as in the other constructor.
		name = _name;
		size = _size;
		type = fileType;
		path = _path;
		directory = isfolder;
		int index = name.lastIndexOf('.');
		if (index == -1)
			fileExtension = "";
		else
			fileExtension = name.substring(index + 1).toLowerCase();
	}
	
}
