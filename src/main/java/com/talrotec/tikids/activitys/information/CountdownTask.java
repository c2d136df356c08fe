package com.talrotec.tikids.activitys.information;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    final TalkStateCallback owner;

    CountdownTask(TalkStateCallback owner) {
        this.owner = owner;
    }

    /**
     * Runs on the Timer thread, so it only decrements and posts, and talkTimeHandler updates the
     * label. The value can go below zero, which the handler shows as 0.
     */
    public final void run() {
        owner.activity.remainingSeconds--;
        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putInt("time", owner.activity.remainingSeconds);
        msg.setData(data);
        owner.activity.talkTimeHandler.sendMessage(msg);
    }
}
