package com.framework.utils.filemanager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LinuxShell {

	public static boolean isRoot(Runtime runtime, long size) throws IOException, InterruptedException{
		boolean isroot = false;
		Process process= null;
		// Root is assumed when su has written nothing to its error stream after sleeping size
		// milliseconds. The process is destroyed and its error reader closed before returning.
		process = Runtime.getRuntime().exec("su");
		Thread.sleep(size);
		BufferedReader in = new BufferedReader(new InputStreamReader(
                  process.getErrorStream()));
	    if(!in.ready()){
			process.destroy();
			isroot=true;
	    }
		in.close();
		process.destroy();
		return isroot;
	}
}
