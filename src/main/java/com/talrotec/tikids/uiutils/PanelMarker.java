/*
 * Empty interface; implementing it adds no methods to a type.
 */
package com.talrotec.tikids.uiutils;

public interface PanelMarker {

}
