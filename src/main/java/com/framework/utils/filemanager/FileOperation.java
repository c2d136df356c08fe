/*
 * Static helpers that copy one file in 4 KB chunks, creating the destination's parent directories
 * first. They also add up the sizes of regular files under a directory tree, recursing into
 * subfolders. The String size overload opens the path and recurses through the File overload.
 */
package com.framework.utils.filemanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileOperation {
	/**
	 * 将源文件拷贝到目标文件路径，目标目录不存在时自动创建
	 * 
	 * @param srcFileName
	 * @param destFileName
	 */
	public static void copyFile(String srcFileName, String destFileName) throws IOException {
		File srcFile = new File(srcFileName);

		// 源文件不存在则返回
		if (!srcFile.exists())
			return;

		InputStream is = new FileInputStream(srcFileName);// 读入原文件
		try {
			// The parent directories are made before FileOutputStream opens the target, since
			// opening a file does not create its folders.
			File fileout = new File(destFileName).getParentFile();
			if (!fileout.exists()) {
				fileout.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(destFileName);
			try {
				byte[] buffer = new byte[1024 * 4];
				while (true) {
					// read returns -1 at end of input; each chunk writes only the ins bytes
					// actually read.
					int ins = is.read(buffer);
					if (ins == -1) {
						// Both streams are closed here at the end of input, and by the finally blocks on error.
						is.close();
						fos.close();
						return;
					} else
						fos.write(buffer, 0, ins);
				}
			} finally {
				fos.close();
			}
		} finally {
			is.close();
		}
	}

	/**
	 * 读出文件夹的大小
	 * 
	 * @param dir
	 */
	public static long getDirectorySize(File dir) {
		long size = 0;
		// listFiles is null when dir is not a readable directory, and then dir's own length is
		// returned, so a plain file gives its size. Only file lengths are summed, not directory
		// entries.
		File[] subFiles = dir.listFiles();
		if (subFiles == null) {
			size = dir.length();
		} else {
			for (int i = 0, len = subFiles.length; i < len; i++) {
				if (subFiles[i].isDirectory()) {
					size += getDirectorySize(subFiles[i]);
				} else {
					size += subFiles[i].length();
				}
			}
		}
		return size;
	}

	/**
	 * 读出文件夹的大小
	 * 
	 * @param dirPath
	 */
	public static long getDirectorySize(String dirPath) {
		long size = 0;
		File dir = new File(dirPath);
		File[] subFiles = dir.listFiles();
		if (subFiles == null) {
			size = dir.length();
		} else {
			for (int i = 0, len = subFiles.length; i < len; i++) {
				if (subFiles[i].isDirectory()) {
					size += getDirectorySize(subFiles[i]);
				} else {
					size += subFiles[i].length();
				}
			}
		}
		return size;
	}

}
