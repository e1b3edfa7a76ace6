/*
 * Lazily built drawing state for a Texture. addFlags ORs in new bits and creates only the objects
 * those bits need, keeping any that already exist.
 */
package com.torvetec.lib.display;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;

public final class RenderState {
	public byte flags;

	public Matrix matrix;
	public Path path;
	public ColorMatrix colorMatrix;
	public ColorMatrixColorFilter colorFilter;
	public float alpha = 1.0f;

	public RenderState(byte flags) {
		addFlags(flags);
	}

	public final void addFlags(byte flags) {
		this.flags |= flags;
		if (((flags & 2) != 0) && (this.matrix == null)) {
			this.matrix = new Matrix();
		}
		// Either bit 0x1 or bit 0x2 yields a path, so flags 3 from RoundRectClip gets both a
		// matrix and a path.
		if (((flags & 3) != 0) && (this.path == null)) {
			this.path = new Path();
		}
		if (((flags & 4) != 0) && (this.colorFilter == null)) {
			this.colorMatrix = new ColorMatrix();
			this.colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
		}
	}
}
