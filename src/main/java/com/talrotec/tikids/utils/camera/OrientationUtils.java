/*
 * Static helpers that turn sensor and display rotation into right-angle degrees.
 */
package com.talrotec.tikids.utils.camera;

import android.app.Activity;
import android.view.OrientationEventListener;
import android.view.Surface;

public final class OrientationUtils 
{
    /**
     * Snaps with hysteresis: the previous value stays until the reading is at least 50 degrees
     * from it the short way round. With history 0, reading 40 keeps 0 and reading 340 (distance
     * 20) keeps 0, while reading 60 snaps to 90.
     */
    public static int snapOrientation(int orientation, int orientationHistory) 
    {
        boolean relocated = true;
        if (orientationHistory != OrientationEventListener.ORIENTATION_UNKNOWN) 
        {
        	int difference = Math.abs(orientation - orientationHistory);
            int diff = Math.min(difference, 360 - difference);
            relocated = (diff >= 50);
        }
        if (relocated) 
        {
            // Adding 45 before integer division rounds to the nearest right angle, and % 360 folds
            // readings near 360 back to 0, as in 350 to 395/90*90 = 360 to 0.
            orientation = ((orientation + 45) / 90 * 90) % 360;
            return orientation;
        } 
        else 
        {
            return orientationHistory;
        }
    }

    public static int getDisplayRotation(Activity activity) 
    {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        switch (rotation) 
        {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        // Any rotation value outside the four Surface constants gives 0.
        return 0;
    }
	
    private static float unitScale = 1.0f;
    private static int[] pointBuffer = new int[2];
}
