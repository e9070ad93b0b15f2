package com.zalvetor.android.core.graphics;

/**
 * Anchor bits for drawing, the same values as utils.Tools. DWGraphics switches on their sums,
 * e.g. 20 = TOP | LEFT, 17 = TOP | HCENTER, 33 = BOTTOM | HCENTER.
 */
public interface ITrans {
	int HCENTER = 1 << 0;
	int VCENTER = 1 << 1;
	int LEFT = 1 << 2;
	int RIGHT = 1 << 3;
	int TOP = 1 << 4;
	int BOTTOM = 1 << 5;
}
