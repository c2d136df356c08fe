/*
 * Row holder for UploadHistoryAdapter that caches a history row's text views, buttons, thumbnail
 * grid and both progress bars.
 */
package com.talrotec.tikids.adapter;

import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class UploadViewHolder {

	TextView recipientView;
	Button resendButton;
	TextView statusView;
	TextView sendTimeView;
	ProgressBar uploadProgress;
	TextView classView;
	Button deleteButton;
	GridView imageGrid;
	TextView percentageView;
	ProgressBar blueProgress;
}
