package com.zalvetor.android.uicontrols;

/**
 * 控件事件侦听器接口
 */
public interface DWListener {
	/**
     * 在单击事件结束发生
     */
    public void OnClick();

    /**
     * 在双击事件发生
     */
    public void OnDoubleClick();
}
