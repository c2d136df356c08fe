/*
 * Static helpers for a file browser. They pick a storage root (external storage when mounted,
 * otherwise the data directory), list a directory into sorted, type-filtered FileInfo lists, and
 * format byte counts. They also split and extend '/'-separated path strings and report free space
 * through StatFs. Listings build each FileInfo with a null size, so sizes are read from disk only
 * when asked for.
 */
package com.framework.utils.filemanager;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileManager {
	private static final String SD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static final String MOBILE_PATH = Environment.getDataDirectory()
			.getAbsolutePath();

	/**
	 * Reports true when nothing exists at path, so an already-missing file counts as deleted.
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			return file.delete();
		}
		return true;
	}

	/**
	 * 在文件名的扩展名前追加内容
	 * 
	 * @param fileName
	 * @param append
	 * @return
	 */
	public static String fileNameAppend(String fileName, String append) {
		// Inserts append before the last dot; a name with no dot or only a leading dot gets it at
		// the end. For example ("a.txt", "_1") gives "a_1.txt", and ".hidden" gives ".hidden_1".
		int index = fileName.lastIndexOf(".");
		if (index == -1 || index == 0) {
			return fileName + append;
		} else {
			return fileName.substring(0, index) + append
					+ fileName.substring(index, fileName.length());
		}
	}

	/**
	 * 返回目录下所有文件和文件夹的FileInfo列表
	 */
	public static List findDirectoryOrFileInfo(String path) {
		return findFileInfo(path, FileInfo.All);
	}

	public static List findFileInfo(String path) {
		return findFileInfo(path, FileInfo.NOTDIRECTORY);
	}

	/**
	 * type为FileInfo的类型常量，All为全部，NOTDIRECTORY为非文件夹
	 * 
	 * @param path
	 * @param type
	 * @return
	 */
	public static List findFileInfo(String path, int type) {
		List list = new ArrayList();

		synchronized (list) {
			list.clear();
			File filepath = new File(path);
			File[] files = filepath.listFiles();
			// listFiles returns null for a non-directory or unreadable path; that and an empty
			// directory both yield an empty list.
			if (files == null || files.length == 0) {
				return list;
			}
			for (int i = 0, length = files.length; i < length; i++) {
				String name = files[i].getName();
				int index = name.lastIndexOf('.');
				String extension = null;
				if (index != -1) {
					extension = name.substring(index + 1).toLowerCase();
				}
				int fileType = FileInfo.switchIcon(extension, files[i]);
				// NOTDIRECTORY drops folders and keeps everything else, and All keeps every entry.
				// Any other value keeps only entries whose switchIcon code equals it, e.g. PHOTO
				// keeps image extensions only.
				if (FileInfo.NOTDIRECTORY == type
						&& fileType == FileInfo.DIRECTORY) {
					continue;
				}
				if (FileInfo.All == type || FileInfo.NOTDIRECTORY == type
						|| type == fileType) {
					FileInfo item = new FileInfo(name, files[i]
							.getAbsolutePath(), fileType, null, files[i]
							.isDirectory());
					list.add(item);
				}
			}

			// Sorts by FileInfo.compareTo: folders first, then by name.
			Collections.sort(list);
			return list;
		}
	}

	/**
	 * Divides by 1024 up to three times with integer division, dropping remainders, then puts a
	 * comma every three digits from the right. For example 1,500,000 bytes gives 1464 KB, which
	 * becomes 1 MB, so the result is "1MB". 1023 stays in bytes as "1,023B".
	 */
	public static String formatFromSize(long size) {
		int count = 0;
		String unit = "B";
		if (size >= 1024) {
			unit = "KB";
			size = size / 1024;
			if (size >= 1024) {
				unit = "MB";
				size = size / 1024;
				if (size >= 1024) {
					unit = "GB";
					size = size / 1024;
				}
			}
		}

		StringBuilder builder = new StringBuilder(Long.toString(size));
		count = builder.length() - 3;
		while (count > 0) {
			builder.insert(count, ',');
			count -= 3;
		}
		return builder.append(unit).toString();
	}

	/**
	 * Groups a digit string from the right with no unit: "1234567" becomes "1,234,567".
	 */
	public static String formatString(String size) {
		int count = size.length();
		while (count > 3) {
			size = size.substring(0, count - 3) + "," + size.substring(count -3);
			count = count - 3;
		}
		return size;
	}

	public static FileInfo getFileInfo(String path) {
		File file = new File(path);
		String name = file.getName();
		int index = name.lastIndexOf('.');
		String extension = null;
		if (index != -1) {
			extension = name.substring(index + 1).toLowerCase();
		}
		int fileType = FileInfo.switchIcon(extension, file);
		// Size is passed as null, so it is read on demand.
		FileInfo item = new FileInfo(name, file.getAbsolutePath(), fileType,
				null, file.isDirectory());
		return item;
	}

	/**
	 * 取得可用空间
	 * 
	 * @param path
	 * @return
	 */
	private static long getFreeSize(String path) {

		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		long availableBlocks = stat.getAvailableBlocks();

		// Free bytes are available blocks times block size, multiplied as long.
		return availableBlocks * blockSize;
	}

	/**
	 * Return an InputStream for the file at the given path, or null if it does not exist.
	 * 
	 * @param path
	 * @return InputStream the input stream
	 * @throws FileNotFoundException
	 */
	public static InputStream getInputStreamByPath(String path)
			throws FileNotFoundException {
		// Gives null, not an exception, when path does not exist; FileNotFoundException can still
		// come from a path that exists but cannot be opened.
		InputStream is = null;
		File f = (new File(path));
		if (f.exists()) {
			is = new FileInputStream(path);
		}
		return is;
	}

	/**
	 * 取得手机内存可用空间大小
	 * 
	 * @return
	 */
	public static long getMobileFreeSize() {
		return getFreeSize(MOBILE_PATH);
	}

	/**
	 * Drops one trailing '/' and cuts at the last '/'. For example "/sdcard/music/" gives
	 * "/sdcard", "/sdcard" gives "/", and "/" is returned unchanged. A path with no '/' makes
	 * substring(0, -1) throw StringIndexOutOfBoundsException.
	 */
	public static String getParentPath(String mCurrentPath) {
		if (!mCurrentPath.equals("/")) {
			// 如果末尾有‘/’则去掉
			if (mCurrentPath.endsWith("/")) {
				mCurrentPath = mCurrentPath.substring(0, mCurrentPath.length() - 1);
			}
			mCurrentPath = mCurrentPath.substring(0, mCurrentPath.lastIndexOf("/"));
			if (mCurrentPath.equals("")) {
				mCurrentPath = "/";
			}
		}
		return mCurrentPath;
	}

	public static String getPath() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return MOBILE_PATH;
		}
		return SD_PATH;
	}

	public static String getPathName(String path) {
		// A path with no '/' or only a leading one is returned whole, e.g. "/a" stays "/a" while
		// "/a/b" gives "b".
		int index = path.lastIndexOf('/');
		if (index == -1 || index == 0) {
			return path;
		} else {
			return path.substring(index + 1);
		}
	}

	// 获取文件名/最后一个目录名
	public static String getPathName2(String path) {
		// Trims trailing slashes one per pass until the last char is not '/'. For example "/a/b//"
		// becomes "/a/b/", then "/a/b", and returns "b"; "/a/" gives "a".
		while (true) { // 干脆来个死循环好了
			int index = path.lastIndexOf('/');
			// 没有'/',或者是根目录，返回整个path
			if (index == -1 || path.equals("/")) {
				return path;
			}
			// '/'在第一位，取'/'之后到末尾的字符串
			if (index == 0 && path.length() > 1) {
				return path.substring(1);
			}
			if (index == path.length() - 1) {
				// '/'在最后一位，舍去"/"字符
				path = path.substring(0, path.length() - 1);
				continue;
			}
			return path.substring(index + 1);
		}
	}

	/**
	 * 取得SD卡可用空间大小
	 * 
	 * @return -1 for sd card not exists
	 */
	public static long getSDFreeSize() {
		if (SD_PATH == null) {
			System.out.println("SD卡不存在");
			return -1;
		}
		return getFreeSize(SD_PATH);
	}

	public static String getSDPath() {
		return SD_PATH;
	}

	public static boolean hasSD() {
		return SD_PATH != null;
	}

	/**
	 * Resolves path under getPath() and creates any missing directories; the mkdirs result is not
	 * checked, so f is returned either way.
	 */
	public static File mkDir(String path) {
		if (getPath() == null) {
			return null;
		}
		File f = new File(getPath(), path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return f;
	}

	/**
	 * 1.要处理的文件路径 2.要处理的文件路径的"."加的内容
	 * 
	 * @param filePath
	 * @param append
	 * @return
	 */
	public static String pathNameAppend(String filePath, String append) {
		// Looks for the dot only within the last path segment, so dots in directory names are
		// skipped; addIndex shifts that position back into the full string. For example
		// ("/x.d/f.txt", "_2") gives index 1 and addIndex 5, which yields "/x.d/f_2.txt".
		int index = filePath.substring(filePath.lastIndexOf("/") + 1).lastIndexOf(".");
		// 没有"."
		if (index == -1 || index == 0) {
			return filePath + append;
		} else {
			int addIndex = filePath.lastIndexOf("/") + 1;
			return filePath.substring(0, index + addIndex) + append
					+ filePath.substring(index + addIndex);
		}
	}

}
