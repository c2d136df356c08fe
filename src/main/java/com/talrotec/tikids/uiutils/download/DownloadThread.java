package com.talrotec.tikids.uiutils.download;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one block of a FileDownloader's file (block threadId, 1-based) by an HTTP range request,
 * from the length already saved for it, and writes it at its place in the file. A failure leaves
 * getDownloadedLength at -1, and the downloader starts the block again from its last progress.
 */
final class DownloadThread extends Thread {
	private final FileDownloader downloader;
	private final URL url;
	private final File file;
	private final int blockSize;
	private final int threadId;
	private volatile int downloadedLength;
	private volatile boolean finished = false;

	DownloadThread(FileDownloader downloader, URL url, File file, int blockSize, Integer downloadedLength,
			int threadId) {
		this.downloader = downloader;
		this.url = url;
		this.file = file;
		this.blockSize = blockSize;
		this.downloadedLength = downloadedLength.intValue();
		this.threadId = threadId;
	}

	@Override
	public void run() {
		int start = blockSize * (threadId - 1) + downloadedLength;
		int end = blockSize * threadId - 1;
		HttpURLConnection connection = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
			in = connection.getInputStream();
			out = new RandomAccessFile(file, "rwd");
			out.seek(start);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
				downloadedLength += length;
				downloader.setThreadProgress(threadId, downloadedLength);
				downloader.addCompleted(length);
			}
			out.close();
			in.close();
			finished = true;
		} catch (Exception e) {
			e.printStackTrace();
			downloadedLength = -1;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	boolean isFinished() {
		return finished;
	}

	long getDownloadedLength() {
		return downloadedLength;
	}
}
