/*
 * Holds one Bitmap decoded from a resource stream. read stores the resource, decodes through
 * Tools.createBinImage and marks loading finished only if decoding produced a bitmap. dispose
 * recycles the bitmap and clears the flag.
 */
package com.zalvetor.android.core.graphics;

import android.graphics.Bitmap;

import com.zalvetor.android.core.resource.DWSerializable;
import com.zalvetor.android.core.resource.ResHead;
import com.zalvetor.android.core.resource.Resource;
import com.zalvetor.android.utils.Tools;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 图片资源（类型 1，.gnp）。数据是整个图片文件，可以去掉了 PNG 文件头和 IEND 结尾。
 * 它不引用别的资源。
 */
public class DWBitmap extends DWSerializable {
	private Bitmap m_image;

	public DWBitmap() {
	}

	@Override
	public void read(Resource res, DataInputStream inStream) throws IOException {
		m_resource = res;
		m_image = Tools.createBinImage(inStream);
		checkLoadFinished();
	}

	public Bitmap getImage() {
		return m_image;
	}

	/**
	 * Needs a loaded image: m_image is null before read and after dispose.
	 */
	public int getWidth() {
		return m_image.getWidth();
	}

	public int getHeight() {
		return m_image.getHeight();
	}

	@Override
	public void dispose() {
		if (m_image != null) {
			m_image.recycle();
			m_image = null;
		}
		m_loadFinished = false;
	}

	@Override
	public void updateComponent(ResHead key, DWSerializable resDW) {
		// No referenced resources to fill in.
	}

	@Override
	public void checkLoadFinished() {
		m_loadFinished = (m_image != null);
	}
}
