/*
 * Maps each amplitude the recorder reports to one of four level icons on the recording dialog's
 * iconView. Below 200, negatives included, it shows msg_1, and from 200 up to under 14000 it shows
 * msg_2. From 14000 through 28000 it shows msg_3, and above 28000 it shows msg_4.
 */
package com.talrotec.tikids.activitys.information;

import com.app.recorder.AmplitudeListener;
import com.talrotec.tikids.assistant.unicom.R;

final class VolumeLevelListener implements AmplitudeListener {

	final DialogFactory owner;

	VolumeLevelListener(DialogFactory owner) {
		this.owner = owner;
	}

	@Override
	public void onAmplitude(double amplitude) {
		// iconView stays null until DialogFactory.getDialog sets it, and updates are skipped until
		// then.
		if (owner.owner.iconView != null) {
			if (amplitude < 0)
			{
				owner.owner.iconView.setImageResource(R.drawable.msg_1);
			} else if (amplitude < 200.0) {
				// For example, 150 falls here and shows msg_1.
				owner.owner.iconView.setImageResource(R.drawable.msg_1);
			} else if ((amplitude >= 200.0) && (amplitude < 400.0)) {
				// Every band from 200 up to under 14000 shows msg_2, so 5000 and 12000 look the
				// same.
				owner.owner.iconView.setImageResource(R.drawable.msg_2);
			} else if ((amplitude >= 400.0) && (amplitude < 800.0)) {
				owner.owner.iconView.setImageResource(R.drawable.msg_2);
			} else if ((amplitude >= 800.0) && (amplitude < 1600.0)) {
				owner.owner.iconView.setImageResource(R.drawable.msg_2);
			} else if ((amplitude >= 1600.0) && (amplitude < 3200.0)) {
				owner.owner.iconView.setImageResource(R.drawable.msg_2);
			} else if ((amplitude >= 3200.0) && (amplitude < 5000.0)) {
				owner.owner.iconView.setImageResource(R.drawable.msg_2);
			} else if ((amplitude >= 5000.0) && (amplitude < 7000.0)) {
				owner.owner.iconView.setImageResource(R.drawable.msg_2);
			}

			else if ((amplitude >= 7000.0) && (amplitude < 10000.0)) {
				owner.owner.iconView.setImageResource(R.drawable.msg_2);
			}

			else if ((amplitude >= 10000.0) && (amplitude < 14000.0)) {
				owner.owner.iconView.setImageResource(R.drawable.msg_2);
			}

			else if ((amplitude >= 14000.0) && (amplitude < 17000.0)) {
				// From 14000 the third icon applies, and 28000 itself still falls in the last
				// closed band.
				owner.owner.iconView.setImageResource(R.drawable.msg_3);
			}

			else if (amplitude >= 17000.0 && amplitude < 20000.0) {
				owner.owner.iconView.setImageResource(R.drawable.msg_3);
			} else if (amplitude >= 20000.0 && amplitude < 24000.0) {
				owner.owner.iconView.setImageResource(R.drawable.msg_3);
			} else if (amplitude >= 24000.0 && amplitude <= 28000.0) {
				owner.owner.iconView.setImageResource(R.drawable.msg_3);
			} else if (amplitude > 28000.0) {
				// Only values strictly above 28000, such as 30000, reach msg_4; a NaN amplitude
				// matches no branch and leaves the icon unchanged.
				owner.owner.iconView.setImageResource(R.drawable.msg_4);
			}
		}
	}

}
