/*
 * Reference-counted cache of decoded PNG bitmaps, keyed by the path given to loadImage without the
 * picture folder or ".png". Each loadImage is matched by a releaseImage, and the last release
 * removes the entry and recycles the bitmap.
 */
package com.torvetec.lib.resource;

import android.graphics.Bitmap;
import android.util.Log;

import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.anim.BitmapHolder;

import java.io.IOException;
import java.util.HashMap;

public final class ImageCache {
	public static final HashMap cache = new HashMap();

	/**
	 * A cached path gains a reference. A failed decode still caches a holder with a null bitmap.
	 */
	public static BitmapHolder loadImage(String path, boolean scale) {
		BitmapHolder holder;
		// A hit ignores scale, so the first load of a path decides whether it is scaled. A cached
		// failure is not retried.
		if (cache.containsKey(path)) {
			holder = (BitmapHolder) cache.get(path);
			holder.addRef();
		} else {
			String fileName = TorvetecConfig.CONF_PIC_PATH + path + ".png";
			Bitmap bitmap = null;

			try {
				bitmap = BinaryInput.decodeImage(fileName, scale);
			} catch (IOException e) {
				Log.i("TorvetecImageManager",
						("loadImage()-> img is miss : " + path + ".png") + e.getMessage());
			}

			holder = new BitmapHolder(bitmap, path);
			cache.put(path, holder);
		}

		return holder;
	}

	public static void releaseImage(BitmapHolder holder) {
		if (holder != null) {
			holder.release();

			if (!holder.isReferenced()) {
				cache.remove(holder.fileName);
				if (holder.bitmap != null) {
					holder.bitmap.recycle();
				}
			}
		}
	}
}
