/*
 * Five states of a Panel's slide, set by its touch, gesture and animation handlers.
 */
package com.talrotec.tikids.uiutils;

enum PanelState {
    ABOUT_TO_ANIMATE, ANIMATING, READY, TRACKING, FLYING;
}
