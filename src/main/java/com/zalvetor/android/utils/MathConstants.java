/*
 * Holds the square root of two and pi as double constants.
 */
package com.zalvetor.android.utils;

public final class MathConstants {

    public final static double sqrt2 = Math.sqrt(2);
    public final static double PI = Math.PI;
}
