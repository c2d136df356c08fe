/*
 * Three panel modes, general, detail and close, with no behaviour attached.
 */
package com.app.hash;

/**
 * 口袋面板的模式
 */
public enum PanelMode {
	
	GENERAL,
	DETAIL,
	CLOSE;
}
