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
	 * report is passed to decodeImage as its scale flag. A cached path gains a reference. A failed
	 * decode still caches a holder with a null bitmap.
	 */
	public static BitmapHolder loadImage2(String path, boolean report) {
		BitmapHolder holder;
		if (cache.containsKey(path)) {
			holder = (BitmapHolder) cache.get(path);
			holder.addRef();
		} else {
			String path2 = TorvetecConfig.CONF_PIC_PATH + path + ".png";
			Bitmap bitmap = null;

			try {
				bitmap = BinaryInput.decodeImage(path2, report);
			} catch (IOException e) {
				Log.i("TorvetecImageManager",
						("loadImage()-> img is miss : " + path + ".png") + e.getMessage());
			}

			holder = new BitmapHolder(bitmap, path);
			cache.put(path, holder);
		}

		return holder;
	}

	/**
	 * Null is ignored. Once unreferenced, the holder leaves the cache and its bitmap is recycled,
	 * so the holder must not be used after that.
	 */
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
