/*
 * Wraps one Apache Commons Net FTPClient to connect, upload, download and delete remote files,
 * plus a shell ping check of host reachability. Callers connect first, then run transfers on the
 * same client, then disconnect. upload and deleteFile first move to the home directory (or the
 * root), switch to passive binary mode, enter or create the remote directory through
 * CreateDirecroty, and then work on the file name stripped of its suffix. upload removes any
 * existing remote copy of that name and hands off to uploadFile, which streams the local file and
 * reports progress through the callback. uploadFile stops when the parent task is paused or
 * cancelled and renames the remote file to its full name once the transfer completes; download
 * resumes into a shorter local file or writes a new one and reports a DownloadStatus.
 */
package com.talrotec.tikids.bean.ftp;

import android.os.Handler;

import com.framework.utils.KBMCLog;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.bean.upload.IUploadProgeressCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FtpManager {

	/**
	 * Shared by every instance method; its working directory, mode and encoding carry over from
	 * one call to the next.
	 */
	public FTPClient ftpClient = new FTPClient();

	public FtpManager() {
		// Echoes every FTP command and reply to standard output; the 30-second timeouts are set
		// again in connect.
		ftpClient.addProtocolCommandListener(new PrintCommandListener(
				new PrintWriter(System.out), true));
		ftpClient.setDataTimeout(30000);
		ftpClient.setConnectTimeout(30000);

	}

	/**
	 * 判断上传条目是否被暂停
	 * 
	 * @param uploadBean
	 * @return
	 */
	private boolean isSuspend(UploadRecordBean uploadBean) {

		// A record without a parent task is never treated as suspended; either a paused or a
		// cancelled parent stops the write loop in uploadFile.
		if (uploadBean.parentBean != null
				&& (uploadBean.parentBean.getSendStatus() == IUploadTaskBean.SEND_CANCEL || uploadBean.parentBean
						.getSendStatus() == IUploadTaskBean.SEND_PAUSE)) {

			return true;

		}

		return false;

	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {

		// Manual connectivity check that prints the connect result and disconnects; an IOException
		// is ignored.
		FtpManager ftp = new FtpManager();
		try {
			boolean isConnect = ftp.connect("192.168.1.139", 21, "ftpuser",
					"<password>");
			System.out.println("isConnect = " + isConnect);
			ftp.disconnect();
		} catch (IOException e) {
		}

	}

	/**
	 * Ping指定Ip是否通畅
	 * false:不通；true:通
	 * 
	 * @param ipAddress
	 * @return
	 */
	public static boolean pingHost(String ipAddress) {
		boolean hostPingable = false;
		int PINGTIMEOUT = 8000;
		Process process = null;
		try {
			// Sends one ping packet with an 8-second deadline (8000 / 1000); exit code 0 counts as
			// reachable, any other code or an IOException as unreachable.
			process = Runtime.getRuntime().exec(
					"ping -c 1 -w " + PINGTIMEOUT / 1000 + " " + ipAddress);
			int status = process.waitFor();
			if (status == 0)
			{
				hostPingable = true;
			} else {
				hostPingable = false;
			}

			process.destroy();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			process.destroy();
			// Restores the interrupt flag so callers can still see the interruption; the method
			// then returns false.
			Thread.currentThread().interrupt();
		}

		return hostPingable;
	}

	/**
	 * Tries pingHost up to three times and stops at the first success, so an unreachable host can
	 * take about 24 seconds.
	 */
	public static boolean pingHostThree(String ipAddress) {
		boolean hostPingable = pingHost(ipAddress);

		if (hostPingable == false) {
			hostPingable = pingHost(ipAddress);
		}

		if (hostPingable == false) {
			hostPingable = pingHost(ipAddress);
		}

		return hostPingable;
	}

	public UploadStatus CreateDirecroty(String remote, FTPClient ftp)
			throws IOException {
		UploadStatus status = UploadStatus.Create_Directory_Success;
		// Keeps everything up to and including the last slash, so "a/b/c" gives "a/b/"; callers
		// pass a path containing a slash.
		String directory = remote.substring(0, remote.lastIndexOf("/") + 1);
		// If the server accepts the whole directory at once, the working directory is already
		// inside it and no creation is needed.
		if (!directory.equalsIgnoreCase("/")
				&& !ftp.changeWorkingDirectory(new String(directory
						.getBytes("GBK"), "iso-8859-1"))) {
			// 如果远程目录不存在，则递归创建远程服务器目录
			int start = 0;
			int end = 0;
			if (directory.startsWith("/")) {
				start = 1;
			}
			// Walks one segment at a time from the current directory: for "a/b/", start=0,end=1
			// gives "a", then start=2,end=3 gives "b", then indexOf returns -1 and the loop ends
			// inside a/b.
			end = directory.indexOf("/", start);
			while (true) {
				String subDirectory = new String(remote.substring(start, end)
						.getBytes("GBK"), "iso-8859-1");
				// Each segment is entered if it exists, otherwise created and entered; a failed
				// mkdir returns Create_Directory_Fail, leaving the working directory at the last
				// segment reached.
				if (!ftp.changeWorkingDirectory(subDirectory)) {
					if (ftp.makeDirectory(subDirectory)) {
						ftp.changeWorkingDirectory(subDirectory);
					} else {
						return UploadStatus.Create_Directory_Fail;
					}
				}

				start = end + 1;
				end = directory.indexOf("/", start);

				// 检查所有目录是否创建完毕
				if (end <= start) {
					break;
				}
			}
		}
		return status;
	}

	/**
	 * 
	 * 连接到FTP服务器
	 * 
	 * @param hostname
	 *            主机名
	 * 
	 * @param port
	 *            端口
	 * 
	 * @param username
	 *            用户名
	 * 
	 * @param password
	 *            密码
	 * 
	 * @return 是否连接成功
	 * 
	 * @throws IOException
	 */

	public boolean connect(String hostname, int port, String username,
			String password) throws IOException {
		ftpClient.setConnectTimeout(30000);// 设置连接超时时间
		ftpClient.setDataTimeout(30000);// 设置数据传输超时时间
		// Keep-alive interval in seconds for the control connection during long data transfers.
		ftpClient.setControlKeepAliveTimeout(60);
		ftpClient.connect(hostname, port);
		// The socket timeout can only be applied once the socket exists, so it follows connect().
		ftpClient.setSoTimeout(30000);
		ftpClient.setBufferSize(20480);
		ftpClient.setControlEncoding("GBK");

		// Login is tried only after a 2xx greeting; a refused greeting or a rejected login closes
		// the connection and returns false.
		if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
			if (ftpClient.login(username, password)) {
				return true;
			}
		}

		disconnect();

		return false;
	}

	/**
	 * Delete the remote file of an upload record on the FTP server.
	 * 
	 * @param record
	 *            upload record whose remote file is to be deleted.
	 * 
	 * @return Delete_Remote_Succed if the file was deleted or does not exist,
	 *         Delete_Remote_Faild if deleting failed, Create_Directory_Fail if
	 *         the remote directory could not be entered or created
	 * 
	 * @throws IOException
	 *             If an I/O error occurs while either sending a command to the
	 *             server or receiving a reply from the server.
	 */
	public UploadStatus deleteFile(UploadRecordBean record, Handler handler)
			throws IOException {
		String remotePath = record.qRemotePath;
		String localPath = record.qLocalPath;
		// Everything from the first dot on is dropped, so "dir/clip.a.mp4" targets "clip" inside
		// dir; a path without a dot throws StringIndexOutOfBoundsException.
		String sufixString = remotePath.substring(remotePath.indexOf("."));
		String prefixString = remotePath.substring(0, remotePath.indexOf("."));

		// Relative paths below resolve from the login home directory, or from the root when "~" is
		// not accepted.
		if (!ftpClient.changeWorkingDirectory("~")) {
			ftpClient.changeWorkingDirectory("/");
		}

		ftpClient.enterLocalPassiveMode();

		// 设置上传文件的类型为二进制类型
		ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

		ftpClient.setControlEncoding("GBK");

		String filename = null;

		if (prefixString.contains("/")) // 创建远程目录
		{
			filename = prefixString
					.substring(prefixString.lastIndexOf("/") + 1);
			if (CreateDirecroty(prefixString, ftpClient) == UploadStatus.Create_Directory_Fail) {
				return UploadStatus.Create_Directory_Fail;
			}
		} else {
			filename = prefixString;
		}

		UploadStatus status = UploadStatus.Delete_Remote_Faild;

		// A DELETE is sent only when the listing returns exactly one entry; zero or several
		// entries report Delete_Remote_Succed without deleting anything.
		if (ftpClient.listFiles(new String(filename.getBytes("GBK"),
				"iso-8859-1")).length == 1) {
			if (!ftpClient.deleteFile(new String(filename.getBytes("GBK"),
					"iso-8859-1"))) {
				System.out.println("ftp 文件删除失败! = " + filename);
				status = UploadStatus.Delete_Remote_Faild;
			} else {
				status = UploadStatus.Delete_Remote_Succed;
			}

		} else {
			status = UploadStatus.Delete_Remote_Succed;
		}

		return status;
	}

	/**
	 * 
	 * 断开与远程服务器的连接
	 * 
	 * @throws IOException
	 * 
	 */

	public void disconnect() throws IOException {
		if (ftpClient.isConnected()) {
			ftpClient.disconnect();
		}
	}

	/**
	 * Returns Remote_File_Noexist unless listing remotePath yields exactly one entry and
	 * Local_Bigger_Remote when the local file is at least as long; otherwise it resumes or starts
	 * fresh.
	 */
	public DownloadStatus download(String remotePath, String localPath)
			throws IOException {

		// 设置被动模式
		ftpClient.enterLocalPassiveMode();

		// 设置以二进制方式传输
		ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
		DownloadStatus status = DownloadStatus.Download_From_Break_Success;

		// 检查远程文件是否存在
		FTPFile[] files = ftpClient.listFiles(new String(remotePath
				.getBytes("GBK"), "iso-8859-1"));
		if (files.length != 1) {
			System.out.println(ConstantUtils.getInstance().getResourcesString(
					"R.string.downloadsuspend"));
			return DownloadStatus.Remote_File_Noexist;
		}

		long lRemoteSize = files[0].getSize();
		File f = new File(localPath);
		// 本地存在文件，进行断点下载
		if (f.exists()) {
			long localSize = f.length();
			// 判断本地文件大小是否大于远程文件大小
			if (localSize >= lRemoteSize) {
				System.out.println(ConstantUtils.getInstance()
						.getResourcesString("R.string.filenone"));

				return DownloadStatus.Local_Bigger_Remote;

			}
			// 进行断点续传，并记录状态
			FileOutputStream out = new FileOutputStream(f, true);
			try {
			// Starts the server at the local length to match the append-mode stream: a 400-byte
			// local copy of a 1000-byte file receives the last 600 bytes.
			ftpClient.setRestartOffset(localSize);
			InputStream in = null;

			in = ftpClient.retrieveFileStream(new String(remotePath
					.getBytes("GBK"), "iso-8859-1"));
			if (in == null) {
				return DownloadStatus.Download_From_Break_Failed;
			}

			byte[] bytes = new byte[1024];
			int c;

			while ((c = in.read(bytes)) != -1) {
				out.write(bytes, 0, c);
			}
			in.close();
			out.close();
			} finally {
				out.close();
			}

			// completePendingCommand reads the transfer's final reply after the data stream is
			// closed; without it, the next command on this client would read that stale reply.
			status = ftpClient.completePendingCommand() ? DownloadStatus.Download_From_Break_Success
					: DownloadStatus.Download_From_Break_Failed;

		} else {
			OutputStream out = new FileOutputStream(f);
			try {
			InputStream in = ftpClient.retrieveFileStream(new String(remotePath
					.getBytes("GBK"), "iso-8859-1"));
			if (in == null) {
				return DownloadStatus.Download_New_Failed;
			}
			byte[] bytes = new byte[1024];
			int c;

			while ((c = in.read(bytes)) != -1) {
				out.write(bytes, 0, c);
			}
			in.close();
			out.close();
			} finally {
				out.close();
			}
			status = ftpClient.completePendingCommand() ? DownloadStatus.Download_New_Success
					: DownloadStatus.Download_New_Failed;

		}

		return status;
	}

	/**
	 * 
	 * 上传文件到FTP服务器
	 * 
	 * @param bean
	 *            上传条目
	 * @param back
	 *            进度回调
	 * 
	 * @return 上传结果
	 * 
	 * @throws IOException
	 */

	public UploadStatus upload(UploadRecordBean bean, IUploadProgeressCallBack back)
			throws IOException {
		// Only an initial value; every path below overwrites it.
		UploadStatus status = UploadStatus.Upload_New_File_Failed;

		String remotePath = bean.qRemotePath;
		String localPath = bean.qLocalPath;

		KBMCLog.d("FtpManager", "remote=" + remotePath + ",local=" + localPath);

		String sufixString = remotePath.substring(remotePath.indexOf("."));
		String prefixString = remotePath.substring(0, remotePath.indexOf("."));

		if (!ftpClient.changeWorkingDirectory("~")) {
			ftpClient.changeWorkingDirectory("/");
		}

		ftpClient.enterLocalPassiveMode();

		// 设置上传文件的类型为二进制类型
		ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

		ftpClient.setControlEncoding("GBK");

		String filename = null;

		// For "v/x/clip.mp4", v/x is entered or created and the data goes to "clip", which
		// uploadFile renames to "clip.mp4" after success.
		if (prefixString.contains("/")) // 创建远程目录
		{
			filename = prefixString
					.substring(prefixString.lastIndexOf("/") + 1);
			if (CreateDirecroty(prefixString, ftpClient) == UploadStatus.Create_Directory_Fail) {
				return UploadStatus.Create_Directory_Fail;
			}
		} else {
			filename = prefixString;
		}

		// An existing remote file with the suffix-less name is deleted first, and both branches
		// pass offset 0; if that delete fails, nothing is sent.
		if (ftpClient.listFiles(
				new String(filename.getBytes("GBK"), "iso-8859-1")).length == 1) {

			if (!ftpClient.deleteFile(new String(filename.getBytes("GBK"),
					"iso-8859-1"))) {
				status = UploadStatus.Delete_Remote_Faild;
			} else {
				status = uploadFile(bean, back, filename, sufixString,
						new File(localPath), ftpClient, 0);
			}

		} else {
			status = uploadFile(bean, back, filename, sufixString, new File(
					localPath), ftpClient, 0);

		}

		return status;

	}

	/**
	 * Appends f from offset lRemoteSize to the suffix-less remote name, then renames it to
	 * filename + sufixString; exceptions are printed and swallowed, keeping the status reached so
	 * far.
	 */
	public UploadStatus uploadFile(UploadRecordBean bean,
			IUploadProgeressCallBack back, String filename, String sufixString,
			File f, FTPClient ftpClient, long lRemoteSize) {

		double speed;
		long sendPercent = 0;
		long fileTotalSize = 0;
		UploadStatus status = UploadStatus.Upload_From_Break_Failed;
		boolean renameSucced = false;

		// 跳转指定位置为指定长度的字节
		RandomAccessFile raf = null;
		OutputStream out = null;
		try {
			ftpClient.getRemoteAddress().getHostAddress();

			raf = new RandomAccessFile(f, "r");
			out = ftpClient.appendFileStream(new String(filename
					.getBytes("GBK"), "iso-8859-1"));

			fileTotalSize = f.length();
			// 小于99字节的文件也按至少1字节计算，避免除零
			long onePercentByte = Math.max(fileTotalSize / 99, 1);
			long onePercentCount = 0;

			// When resuming, the step counter and byte count start at the offset, so progress
			// counts bytes already on the server.
			if (lRemoteSize > 0) {
				ftpClient.setRestartOffset(lRemoteSize);// 设置断点位置
				onePercentCount = lRemoteSize / onePercentByte;
				sendPercent = lRemoteSize;
				raf.seek(lRemoteSize);
			}

			// 向远程服务器上传文件，并且进行监控
			byte[] bytes = new byte[10240];

			int c;

			long now = System.currentTimeMillis();

			while ((c = raf.read(bytes)) != -1) {
				// A paused or cancelled parent stops writing; the pending command is then not
				// completed and the status stays Upload_From_Break_Failed.
				if (isSuspend(bean)) {
					break;
				}
				out.write(bytes, 0, c);

				sendPercent += c;

				// 每上传一个百分比，回调更新进度和速度
				if (sendPercent / onePercentByte != onePercentCount) {
					// Share of the whole file sent, e.g. 4950 of 9900 bytes gives 50; a full 100
					// is held back as 99 so that 100 is reported only after the rename.
					long percent = 100 * sendPercent / fileTotalSize;

					long useTime = (System.currentTimeMillis() - now) + 1;

					now = System.currentTimeMillis();

					// One step's bytes over the elapsed milliseconds (plus one against division by
					// zero), scaled by 1024/1000: 100-byte steps after 50 ms give 100 / 51 * 1.024
					// ≈ 2.01.
					speed = (((double) onePercentByte) / useTime) * 1024 / 1000;

					onePercentCount = sendPercent / onePercentByte;

					if (percent == 100) {
						percent -= 1;
					}

					back.updateProgeress(percent, speed);
				}

			}

			out.flush();

			// Both streams are closed and set to null before the reply is read, so the finally
			// block does not close them again.
			raf.close();
			raf = null;
			out.close();
			out = null;

			if (!isSuspend(bean)) {
				boolean finsh = ftpClient.completePendingCommand();

				if (lRemoteSize > 0) {
					status = finsh ? UploadStatus.Upload_From_Break_Success
							: UploadStatus.Upload_From_Break_Failed;
				} else {
					status = finsh ? UploadStatus.Upload_New_File_Success
							: UploadStatus.Upload_New_File_Failed;
				}

				// Only a completed transfer is renamed; a failed rename turns success back into
				// the matching failure status.
				if (status == UploadStatus.Upload_New_File_Success
						|| status == UploadStatus.Upload_From_Break_Success) {
					renameSucced = ftpClient.rename(new String(filename
							.getBytes("GBK"), "iso-8859-1"), new String((filename
							+ sufixString).getBytes("GBK"), "iso-8859-1"));

					// 更新完成
					if (renameSucced) {
						back.updateProgeress(100L, 0);
					} else {
						status = lRemoteSize > 0 ? UploadStatus.Upload_From_Break_Failed
								: UploadStatus.Upload_New_File_Failed;
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (raf != null) {
					raf.close();
					if (out != null)
						out.close();
				}

			} catch (IOException e) {

			}

			// A successful rename always reports Upload_New_File_Success, also for a resumed
			// upload.
			if (renameSucced) {
				status = UploadStatus.Upload_New_File_Success;
			}
		}

		return status;

	}
}
