/*
 * Declares nothing, so implementing it adds no methods to a class.
 */
package com.talrotec.tikids.uiutils;

public interface ViewMarker {
	//标记接口
}
