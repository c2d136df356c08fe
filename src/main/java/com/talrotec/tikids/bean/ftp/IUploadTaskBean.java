package com.talrotec.tikids.bean.ftp;

import java.util.List;

/**
 * Contract for an upload task that groups several upload records, covering send and result status
 * codes, start/pause/resume/cancel control, progress and speed, and deletion.
 */
public interface IUploadTaskBean {
    public static final int  DELETE_RECORD_FILE =1;
    public static final int  DELETE_RECORD =2;
	
	/**
	 * Send status codes; FtpManager.isSuspend treats SEND_PAUSE and SEND_CANCEL as the signal to
	 * stop writing upload data.
	 */
	int SEND_DEFAULT     = 0;
	int SEND_PAUSE       = 1;
	int SEND_CANCEL        = 2;
	int SEND_FINSH       = 3;
	int SEND_FAIl        = 4;
	
	/**
	 * Result codes, kept apart from the send status and read and written through
	 * getSendResultStatus and setSendResultStatus.
	 */
	int SEND_RESULT_DEFAULT     = 0;
	int SEND_RESULT_SUCCED      = 1;
	int SEND_RESULT_FAIL        = 2;
	
	int getSendStatus();
	
	int getSendResultStatus();
	
	void setSendResultStatus(int status);

    boolean start();

    boolean pause();

    boolean resume();

    boolean cancel();
    
    void cancelFinished();
    
    boolean saveToDB();
    
    int getDeleteScope();
    
    void setDeleteScope(int scope);

    void incrementProgeress(long delta);

    /**
     * 返回已经上传文件的个数
     * 从0计数
     * @return
     */
    long getProgeress();

    /**
     * 返回上传文件总个数
     * 从1计数
     * @return
     */
    int getUploadFileSize();

    List getUploadRecordBeans();

    double getSpeed();

    void setSpeed(double speed);
    
    String getId();
    
    boolean deleteById();
    
    boolean deleteRecordAndFileById();
    
    boolean isSendSucced();
    
    }
