/*
 * Holds the tag and attribute characters of a guide markup, but analyticGuide parses nothing: it
 * logs a debug line for null text and returns null for any input.
 */
package com.zalvetor.android.uicontrols;

import com.zalvetor.android.utils.Tools;

/**
 * 向导解析类
 * ==============================
 *  <guide i="interface" e="element" d="direct" [p="picture"] t="text">
 *  ==============================
 */
public class DWGuideAnalytic {
	/**标示**/
	public final String GUIDE_HEAD = "<guide";
	public final char GUIDE_END = '>';
	public final char GUIDE_EQUAL = '=';
	public final char GUIDE_DECOLLATOR = ' ';
	
	public final char GUIDE_INTERFACE = 'i';
	public final char GUIDE_ELEMENT = 'e';
	public final char GUIDE_DIRECT = 'd';
	public final char GUIDE_PICTURE = 'p';
	public final char GUIDE_TEXT = 't';
	
	public DWGuideAnalytic(){}
	
	/**
	 * Callers get null in every case, non-null text included.
	 */
	public DWGuideObject analyticGuide( String text ){
		if( text == null ){
			Tools.debugPrintln("引导解析,空的文本!");
		}
		return null;
		
	}
	
}
