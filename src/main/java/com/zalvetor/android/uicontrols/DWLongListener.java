package com.zalvetor.android.uicontrols;

/**
 * 控件长按侦听器接口
 */
public interface DWLongListener {
	/**
     * 在长按事件发生
     */
    public void OnLong(boolean isDown);
}
