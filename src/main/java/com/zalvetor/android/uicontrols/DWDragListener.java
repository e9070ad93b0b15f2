/*
 * Callback interface, notified through OnDrag with the control being dragged.
 */
package com.zalvetor.android.uicontrols;

import com.zalvetor.android.uicontrols.controls.DWControl;

/**
 * DWDragListener
 * 拖拽监听
 */
public interface DWDragListener {

	public void OnDrag(DWControl control);
}
