/*
 * Network task for the syllabus save request: when a response arrives it shows a send-succeeded
 * toast on the detail screen's parent activity. It reaches the detail screen through
 * SyllabusSaveClickListener, then SyllabusSubmitClickListener, then ConfirmDateClickListener.
 */
package com.talrotec.tikids.activitys.information;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

final class SubmitResponseTask extends NetTask {

	final SyllabusSaveClickListener parent;

	SubmitResponseTask(SyllabusSaveClickListener paramSyllabusSaveClickListener,
			IProtocalDisposeJSON paramIProtocalDisposeJSON, Object paramObject) {
		super(paramIProtocalDisposeJSON, paramObject);
		this.parent = paramSyllabusSaveClickListener;
	}

	@Override
	protected void onResponse(NetTask paramNetTask, Object paramObject) {
		// The response object is not inspected, so every call to onResponse shows success.
		new CustomToast(this.parent.parent.owner.detail.getParent())
				.show(this.parent.parent.owner.detail.getResources().getString(
						R.string.toast_message_send_succeed));
	}

}
