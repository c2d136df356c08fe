package com.talrotec.tikids.utils.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/** An extension of {@link ImageView} that supports rotation with animation. */
public class RotateImageView extends ColorFilterImageView 
{
    // Rotation speed of the animation.
    private static final int ANIMATION_SPEED = 270; // 270 degrees per second.

    // The current rotation angle.
    private int currentAngle = 0;

    // If currentAngle != startAngle, we are in an animation mode.
    private int startAngle = 0;

    // We always rotate to a position with the smallest angle. The target angle
    // should be in the range of [0, 360).
    private int targetAngle = 0;

    // Is the rotation clockwise or counterclockwise?
    private boolean clockwise = false;

    // Should we animate the rotation? The default is true.
    private boolean animationEnabled = true;

    // The rotation start and end times.
    private long animationStartTime = 0;
    private long animationEndTime = 0;

    public RotateImageView(Context context) 
    {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }

    /**
     * Starts an animated turn toward rotation, taken modulo 360. A request that equals the current
     * target does nothing, so repeated calls never restart the animation.
     */
    public final void setOrientation(int rotation) 
    {
        // Normalize the requested rotation into [0, 360).
        int targetAngle;
        if (rotation >= 0) {
            targetAngle = rotation % 360;
        } else {
            // Java's % keeps the sign of the left operand, so -90 % 360 is -90 and adding 360
            // gives 270.
            targetAngle = rotation % 360 + 360;
        }

        if (targetAngle != this.targetAngle) 
        {
            this.targetAngle = targetAngle;
            // The turn starts from wherever the view is now, so a new target set mid-animation
            // continues from the angle on screen.
            this.startAngle = currentAngle;

            animationStartTime = AnimationUtils.currentAnimationTimeMillis();
            int diff = this.targetAngle - currentAngle;
            diff = diff >= 0 ? diff : 360 + diff; // make it in range [0, 360).
            
            // Make it in range [-179, 180]. That's the shortest distance between the
            // two angles
            diff = diff > 180 ? diff - 360 : diff;

            clockwise = diff >= 0;

            // Duration grows with the distance: 90 degrees at 270 degrees per second ends 333 ms
            // after the start.
            animationEndTime = animationStartTime + Math.abs(diff) * 1000 / ANIMATION_SPEED;

            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) 
    {
        Drawable drawable = getDrawable();
        if (null != drawable) 
        {
            Rect bounds = drawable.getBounds();
            int w = bounds.right - bounds.left;
            int h = bounds.bottom - bounds.top;

            // A drawable with zero width or height is not drawn at all, and the animation does not
            // advance.
            if (w == 0 || h == 0) return;

            if (currentAngle != targetAngle) 
            {
                long time = AnimationUtils.currentAnimationTimeMillis();
                if (time < animationEndTime) 
                {
                    int deltaTime = (int) (time - animationStartTime);
                    // The angle comes from elapsed time, not frame count, so dropped frames do not
                    // slow the turn.
                    int angle = deltaTime * ANIMATION_SPEED / 1000;
                    if (!clockwise) angle = -angle;
                    angle = startAngle + angle;
                    // Wraps into [0, 360), e.g. 10 - 20 = -10 becomes 350.
                    angle = angle >= 0 ? angle % 360 : angle % 360 + 360;
                    currentAngle = angle;

                    // Each frame asks for another until the end time. After that, the angle snaps
                    // exactly to the target, which also ends the animation.
                    invalidate();
                } 
                else 
                {
                    currentAngle = targetAngle;
                }
            }

            int left = getPaddingLeft();
            int top = getPaddingTop();
            int right = getPaddingRight();
            int bottom = getPaddingBottom();

            int width = getWidth() - left - right;
            int height = getHeight() - top - bottom;

            int saveCount = canvas.save();

            // Scale down the image first if required.
            if (ScaleType.FIT_CENTER == getScaleType()) 
            {
                // Only scales down. Images smaller than the padded area keep their natural size.
                if ((width < w) || (height < h)) 
                {
                    float ratio = Math.min((float) width / w, (float) height / h);
                    canvas.scale(ratio, ratio, width / 2f, height / 2f);
                }
            }
            canvas.translate(left + width / 2, top + height / 2);
            // Negated, so a growing angle turns the image counterclockwise on screen.
            canvas.rotate(-currentAngle);
            // Centers the drawable on the pivot so it rotates about its own middle.
            canvas.translate(-w / 2, -h / 2);

            drawable.draw(canvas);
            // Restores the canvas so padding, scale and rotation do not affect later drawing.
            canvas.restoreToCount(saveCount);
        }
    }
}
