/*
 * Pairs a loaded Bitmap with its file name and a reference count that starts at 1; addRef and
 * release adjust it, and isReferenced is true while the count is above zero.
 */
package com.torvetec.lib.anim;

import android.graphics.Bitmap;

/**
 * 资源封装类，用于缓存系统的缓存
 *
 */
public final class BitmapHolder {
	public String fileName;
	public Bitmap bitmap = null;
	int refCount;

	private BitmapHolder(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.refCount = 1;
	}

	public BitmapHolder(Bitmap bitmap,String fileName) {
		this(bitmap);
		this.fileName = fileName;
	}
	
	public final void addRef() {
		refCount++;
	}

	public final void release() {
		refCount--;
	}

	public final boolean isReferenced() {
		return refCount > 0;
	}
}
