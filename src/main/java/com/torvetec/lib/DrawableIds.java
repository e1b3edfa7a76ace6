/*
 * Holds the drawable resource id constant for the loading image.
 */
package com.torvetec.lib;

public final class DrawableIds {
	public static final int loadingImage = 0x7f020001;
}
