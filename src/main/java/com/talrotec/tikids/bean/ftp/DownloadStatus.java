package com.talrotec.tikids.bean.ftp;

/**
 * Result of FtpManager.download; Local_Bigger_Remote is also returned when the sizes are equal.
 */
public enum DownloadStatus {
	Remote_File_Noexist, //远程文件不存在
	Local_Bigger_Remote, //本地文件大于远程文件
	Download_From_Break_Success,//下载文件断点续传成功
	Download_From_Break_Failed, //下载文件断点续传失败
	Download_New_Success,//全新下载文件成功
	Download_New_Failed;//全新下载文件失败
}
