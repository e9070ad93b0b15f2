/*
 * Declares an empty class with no fields or methods.
 */
package com.zalvetor.android.uicontrols;

public class DWEvent {
}
