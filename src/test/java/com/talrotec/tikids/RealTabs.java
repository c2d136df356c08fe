package com.talrotec.tikids;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's own shadows of TabActivity, ActivityGroup, TabHost and TabSpec keep a list of tab
 * specs and start nothing, and its Activity shadow answers getParent() from a field of its own, so
 * no tab screen of the main screen would run, nor find the activity that hosts it. These shadows
 * let the framework's real tab code run, embedding each tab's activity through its
 * LocalActivityManager as on a device (robolectric.properties names them).
 */
public final class RealTabs {

    @Implements(Activity.class)
    public static class EmbeddedActivity extends ShadowActivity {
        @RealObject
        Activity real;

        /** The activity group that embeds this one, as the framework set it when attaching. */
        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(real, "mParent");
        }
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends EmbeddedActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
