/*
 * Maps the recorder's amplitude readings to one of four level images on the dialog's record icon.
 * It does nothing until VoiceDialogFactory.getDialog has set recordIcon.
 */
package com.talrotec.tikids.activitys;

import com.app.recorder.AmplitudeListener;
import com.talrotec.tikids.assistant.unicom.R;

final class VolumeLevelCallback implements AmplitudeListener {
	final VoiceDialogFactory owner;

	VolumeLevelCallback(VoiceDialogFactory owner) {
		this.owner = owner;
	}

	@Override
	public final void onAmplitude(double amplitude) {
		// Tracing the branches: a negative value gives msg_1. A value of 15000 fails every earlier
		// test and stops at the 14000 to 17000 branch, giving msg_3. Exactly 28000 still gives
		// msg_3 because that test uses <=. Since every comparison with NaN is false, a NaN reading
		// matches no branch and leaves the current image in place.
		if (owner.forum.recordIcon == null)
			return;
		// Below 200 gives msg_1, below 14000 msg_2, up to 28000 msg_3, above 28000 msg_4. Each
		// band takes its lower bound.
		if (amplitude < 0.0D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_1);
		else if (amplitude < 200D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_1);
		else if (amplitude >= 200D && amplitude < 400D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_2);
		else if (amplitude >= 400D && amplitude < 800D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_2);
		else if (amplitude >= 800D && amplitude < 1600D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_2);
		else if (amplitude >= 1600D && amplitude < 3200D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_2);
		else if (amplitude >= 3200D && amplitude < 5000D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_2);
		else if (amplitude >= 5000D && amplitude < 7000D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_2);
		else if (amplitude >= 7000D && amplitude < 10000D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_2);
		else if (amplitude >= 10000D && amplitude < 14000D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_2);
		else if (amplitude >= 14000D && amplitude < 17000D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_3);
		else if (amplitude >= 17000D && amplitude < 20000D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_3);
		else if (amplitude >= 20000D && amplitude < 24000D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_3);
		else if (amplitude >= 24000D && amplitude <= 28000D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_3);
		else if (amplitude > 28000D)
			owner.forum.recordIcon.setImageResource(R.drawable.msg_4);
	}
}
