package com.talrotec.tikids.activitys.information;

import android.os.Looper;
import android.os.Message;

import com.framework.activity.IBaseActivity;
import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.information.OffLineMainBean;
import com.talrotec.tikids.bean.information.RemindBean;
import com.talrotec.tikids.protocol.information.HealthReportRequest;

final class SubmitThread extends Thread {

	final SubmitClickListener owner;
	private final RemindBean bean;
	private final String date;
	private final StringBuffer buffer;

	SubmitThread(SubmitClickListener owner, RemindBean bean, String date, StringBuffer buffer) {
		super();
		this.owner = owner;
		this.bean = bean;
		this.date = date;
		this.buffer = buffer;
	}

	@Override
	public void run() {
		// After a send, the loop at the end runs until SubmitResponseTask2 and SendRemindTask
		// have handled their replies and quit it.
		Looper.prepare();
		boolean sent = false;
		// 有网络
		String teacherMessage = owner.owner.teacherMessageEdit.getText().toString().trim();

		if (!TikidsApp.getInstance().isNetworkDisconnected()) {
			if (StringUtils.isNotBlank(owner.owner.teacherVoicePath)) {
				//（1 表示是语音）文件服务器路径，时常，语音留言 
				owner.owner.voicePlayer = owner.owner.audioHelper.buildUploadTask(owner.owner.teacherVoicePath);
				if (owner.owner.voicePlayer == null) {
					// FTP error
					Message failMsg = new Message();
					failMsg.what = 0;
					owner.owner.delayHandler.sendMessage(failMsg);
					owner.owner.contentMap.put("teacherMessage", "");
					if (owner.owner.remindBeans.get(0) != null) {
						owner.owner.remindBeans.get(0).teacherMessage = "";
					}
					return;
				} else {
					owner.owner.contentMap.put(
							"teacherMessage",
							new StringBuilder().append("\u0001").append("1").append("\u0001")
									.append(owner.owner.voicePlayer.fileName).append("\u0001")
									.append(owner.owner.voicePlayer.duration).toString());
					if (owner.owner.remindBeans.get(0) != null) {
						owner.owner.remindBeans.get(0).voiceFilePath = "";
						owner.owner.remindBeans.get(0).duration = "";
						owner.owner.remindBeans.get(0).teacherMessage = new StringBuilder().append("\u0001").append("1").append("\u0001")
								.append(owner.owner.voicePlayer.fileName).append("\u0001").append(owner.owner.voicePlayer.duration).toString();
					}
				}
			} else if (StringUtils.isNotBlank(teacherMessage)) {
				owner.owner.contentMap.put("teacherMessage", new StringBuilder().append("\u0001").append("0").append("\u0001")
						.append(teacherMessage).append("\u0001").toString());//（0 表示文字）
				if (owner.owner.remindBeans.get(0) != null) {
					owner.owner.remindBeans.get(0).voiceFilePath = "";
					owner.owner.remindBeans.get(0).duration = "";
					owner.owner.remindBeans.get(0).teacherMessage = new StringBuilder().append("\u0001").append("0").append("\u0001")
							.append(teacherMessage).append("\u0001").toString();
				}
			}

			IProtocalDisposeJSON request = new HealthReportRequest();

			NetTask sendTask = new SubmitResponseTask2(this, request, owner.owner.contentMap, buffer);
			((IBaseActivity) owner.owner.getHostActivity()).sendTask(sendTask);
			sent = true;

		}

		else {

			OffLineMainBean mainBean = new OffLineMainBean(0); //状况
			if (StringUtils.isNotBlank(owner.owner.teacherVoicePath)) {
				if (owner.owner.remindBeans.get(0) != null) {
					owner.owner.remindBeans.get(0).voiceFilePath = owner.owner.teacherVoicePath;
					owner.owner.remindBeans.get(0).duration = owner.owner.filePath;
				}
			} else if (StringUtils.isNotBlank(teacherMessage)) {
				if (owner.owner.remindBeans.get(0) != null) {
					owner.owner.remindBeans.get(0).voiceFilePath = "";
					owner.owner.remindBeans.get(0).duration = "";
					bean.teacherMessage = new StringBuilder().append("\u0001").append("0").append("\u0001").append(teacherMessage).append("\u0001")
							.toString();
				}
			}
			mainBean.objUsers = owner.owner.getTitle();
			mainBean.actionDate = date;
			mainBean.setOffLineSubBeans(owner.owner.remindBeans);
			mainBean.saveToDB();

			Message succeedMsg = new Message();
			succeedMsg.what = 2;
			owner.owner.delayHandler.sendMessage(succeedMsg);

			if (owner.owner.dataLoaded) {
				owner.owner.activity.finish();
			}

		}

		if (sent)
			Looper.loop();

	}

}
