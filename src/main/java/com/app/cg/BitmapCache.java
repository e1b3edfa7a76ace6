/*
 * Shared pictures and sound loader of a scene, with the counts that size the global tables.
 */
package com.app.cg;

import android.graphics.Bitmap;

import com.app.gfx.core.tile.ImageLoader;

/**
 * The scene's pictures by image id, the loader of its sounds, and the sizes of the global tables.
 */
final class BitmapCache {
	Bitmap[] bitmaps;
	ImageLoader loader;
	short imageCount;
	short soundCount;
	short indexCount;
}
