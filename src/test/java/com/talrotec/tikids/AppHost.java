package com.talrotec.tikids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talrotec.tikids.activitys.LoginActivity;
import com.talrotec.tikids.assistant.unicom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the start (bin/start): Robolectric stands in for the device. It creates the
 * Application named in the manifest, then the launcher activity, and reports the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws InterruptedException {
        JobTests.connectNetwork();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // lets the version check answer
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("The login screen is up: " + login.getClass().getSimpleName() + ", "
                + ((TextView) login.findViewById(R.id.tv_login_version)).getText());
    }
}
