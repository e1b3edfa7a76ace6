/*
 * Pairs a bitmap with the opacity that RefDrawer applies while drawing it.
 */
package com.app.cg;

import android.graphics.Bitmap;

/**
 * One of the scene's whole pictures, drawn with an opacity of 0 to 255.
 */
final class ImageRefObject extends BaseObject {
	Bitmap bitmap;
	short opacity;
}
