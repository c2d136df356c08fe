/*
 * Applies Forum UI updates, keyed by msg.what, on the thread this Handler is bound to. 0 shows the
 * ftp_error toast and resets input. 1 shows a sending toast. 3 resets input, requests fresh data
 * and confirms the send. 4 only resets input. 5 hides the edit button. 8 updates the draft count,
 * confirms the save and resets input. Any other code is ignored.
 */
package com.talrotec.tikids.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

final class ForumMessageHandler extends Handler {

	final Forum forum;
	ForumMessageHandler(Forum forum) { this.forum = forum; }

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		// Toast提示信息
		case 0:
			// This toast uses the parent activity as its context, unlike the other cases, which
			// use forum itself.
			new CustomToast(forum.getParent()).show(forum.getResources()
					.getString(R.string.ftp_error));
			forum.resetInputView();
			break;
		// 发送中
		case 1:
			new CustomToast(forum)
					.show(forum.getResources().getString(
							R.string.prompt_forume_huifu_send));
			break;
		case 3:
			forum.resetInputView();
			forum.requestBabaInfo();

			// 发送完成刷新数据刷新界面显示
			new CustomToast(forum)
					.show(forum.getResources().getString(
							R.string.toast_forume_huifu_send_succeed));
			break;
		case 4:
			forum.resetInputView();
			break;
		case 5:
			forum.msgEditButton.setVisibility(View.GONE);
			break;
		// 保存草稿成功
		case 8:
			forum.updateDraftCount();
			new CustomToast(forum)
					.show(forum.getResources().getString(
							R.string.toast_message_send_offline_save_succeed));
			forum.resetInputView();
			break;
		default:
			break;
		}
	}
}
