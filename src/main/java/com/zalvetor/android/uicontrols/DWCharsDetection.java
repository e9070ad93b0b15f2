package com.zalvetor.android.uicontrols;

import java.util.regex.Pattern;

/**
 * 字符检测。null 或空串时四个方法都返回 false。
 */
public class DWCharsDetection {
	private static final Pattern MAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * true when the text holds a special character: anything but a letter or digit of any
	 * script (Chinese counts as letters) or a space. Symbols, punctuation, control characters and
	 * surrogate pairs (emoji) are special.
	 */
	public static boolean detectionSpecific(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != ' ') {
				return true;
			}
		}
		return false;
	}

	/**
	 * true when the text is not empty and holds only the digits 0-9.
	 */
	public static boolean detectionNumbers(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * true when the text is not empty and holds only the letters a-z, A-Z and the digits 0-9.
	 */
	public static boolean detectionLetterNumbers(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * true when the text looks like an e-mail address: name@domain.tld.
	 */
	public static boolean detectionMail(String str) {
		return str != null && MAIL.matcher(str).matches();
	}
}
