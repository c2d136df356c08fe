/*
 * Sends offline health report records to the server. upload() stores the activity and handler and
 * then starts an OffLineMainThread. That thread queries the pending records and calls uploadBean
 * for each one. buildParams turns the first lGroup 0 reminder of a record into request parameters,
 * first uploading its voice file if it has one. The fields params, remindBeans and voiceResult are
 * shared and overwritten for each record.
 */
package com.talrotec.tikids.upload.providers;

import android.os.Handler;

import com.app.recorder.VoiceRecorder;
import com.app.recorder.VoiceButtonView;
import com.framework.activity.IBaseActivity;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.information.OffLineMainBean;
import com.talrotec.tikids.bean.information.RemindBean;
import com.talrotec.tikids.bean.upload.AbstractUploadManager;
import com.talrotec.tikids.protocol.information.HealthReportRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OffLineMainUploadManager extends BaseUploadProvider
{
    IBaseActivity activity;
    Handler handler;
    /**
     * Rebuilt by each buildParams call, and set to null when building the voice upload task fails.
     */
    Map params;
    /**
     * The lGroup 0 reminders of the record built last. OffLineMainSendTask takes its own list of
     * these when it is constructed.
     */
    List remindBeans;

    VoiceButtonView voiceResult = null;

    VoiceRecorder voiceUploader;

    public OffLineMainUploadManager(AbstractUploadManager abstractuploadmanager)
    {
        super(abstractuploadmanager);
        voiceUploader = new VoiceRecorder(CacheManager.getInstance().getApplication().getBaseContext());
        voiceUploader.setSaveUrl(TikidsApp.getInstance().getVoiceUploadUrl());
        // The save path is the cache path returned for false with "voice" appended.
        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(CacheManager.getInstance().getAbsoluteKbmcPath(false)))).append("voice");
        voiceUploader.setSavePath(stringbuilder.toString());
    }

    public static List queryOffLineMainBeans()
    {
    	// Only records with lType 0 and lIsSend 0 are pending. lCreateDate is passed as the
    	// ordering argument.
    	String s = "lType = ? and lIsSend=0";
    	String[] as = new String[1];
    	as[0] = "0";
        String s1 = "lCreateDate";
        OffLineMainBean offlinemainbean1 = new OffLineMainBean();
        return offlinemainbean1.queryAll(CacheManager.getInstance().getReadableDatabase(), s, as, s1);
    }

    /**
     * Returns null when the record has no lGroup 0 reminders, or when building the voice upload
     * task fails. Only the first reminder's values go into the request.
     */
    private Object buildParams(OffLineMainBean offlinemainbean)
    {
        params = new HashMap();
        String s = "lGroup=? and lParentId = ?";
        String[] as = new String[2];
        as[0] = "0";
        as[1] = offlinemainbean._id;
        RemindBean remindbean1 = new RemindBean();
        remindBeans = remindbean1.queryAll(CacheManager.getInstance().getWritableDatabase(), s, as);
        if(remindBeans != null && remindBeans.size() > 0)
        {
	        RemindBean remindbean = (RemindBean)remindBeans.get(0);
	        if(StringUtils.isNotBlank(remindbean.voiceFilePath))
	        {
	            // A null result means no voice upload task could be built, so the record gets no
	            // parameters this pass.
	            voiceResult = voiceUploader.buildUploadTask(remindbean.voiceFilePath);
	            if(voiceResult == null) {
	                params = null;
	                return null;
	            } else{
	                // Clearing the path and saving means a later retry builds no new voice upload
	                // for this reminder.
	                remindbean.voiceFilePath = "";
	                // teacherMessage becomes \001-separated fields: the marker 1, the file name
	                // and the duration. For example, the file name "x" with a duration of 5 gives
	                // "\0011\001x\0015". Any earlier text is replaced.
	                remindbean.teacherMessage = (new StringBuilder("\001")).append(1).append("\001").append(voiceResult.fileName).append("\001").append(remindbean.duration).toString();
	                remindbean.saveToDB(CacheManager.getInstance().getWritableDatabase());
	            }
	        }
	        params.put("studentIds",remindbean.lStudentId);
	        params.put("classId",remindbean.classId);
	        params.put("diet",remindbean.diet);
	        params.put("drinkWater",remindbean.drinkWater);
	        params.put("sleep",remindbean.sleep);
	        params.put("stool",remindbean.stool);
	        params.put("moodHealth",remindbean.moodHealth);
	        params.put("abnormal",remindbean.abnormal);
	        params.put("toilet",remindbean.toilet);
	        params.put("temperature",remindbean.temperature);
	        params.put("medication",remindbean.medication);
	        params.put("teacherMessage",remindbean.teacherMessage);
	        params.put("publisherId",remindbean.publisherId);
	        params.put("templateType",remindbean.templateType);
	        params.put("checkerFlag",remindbean.checkerFlag);
	        return params;
        }
        return null;
        
    }


    /**
     * Only records with lIsSend 0 are sent. When buildParams returns null, no task is sent and the
     * stored record is left as it is.
     */
    protected final void uploadBean(OffLineMainBean offlinemainbean)
    {
        if(offlinemainbean.lIsSend == 0)
        if (buildParams(offlinemainbean) == null)
        {
            
            return;
        }else{
        	OffLineMainSendTask task = new OffLineMainSendTask(this, new HealthReportRequest(), buildParams(offlinemainbean), offlinemainbean);
        	activity.sendTask(task);
        }
    }

    /**
     * The activity must be set before the thread starts, because uploadBean calls
     * activity.sendTask from that thread.
     */
    public final void upload(IBaseActivity ibaseactivity, Handler handler1)
    {
        activity = ibaseactivity;
        handler = handler1;
        (new OffLineMainThread(this)).start();
    }

    
}
