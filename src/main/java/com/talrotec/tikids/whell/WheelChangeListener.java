package com.talrotec.tikids.whell;

/**
 * Told each time a wheel's current item changes by scrolling.
 */
public interface WheelChangeListener {

	void onWheelChanged(WheelView wheel);
}
