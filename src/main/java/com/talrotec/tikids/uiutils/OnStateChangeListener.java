/*
 * Callback for a state change that carries two flags, handle and animating.
 */
package com.talrotec.tikids.uiutils;

public interface OnStateChangeListener {

    void onStateChanged(boolean handle, boolean animating);

}
