/*
 * Loads a picture cut into frames and draws single frames of it. load reads the picture name,
 * fetches the file's bytes through loadBytes and decodes them, then reads four shorts per frame
 * into one flat array. The size getters and draw index that array at frame times four.
 */
package com.app.game.gfx.tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.gfx.tile.render.AssetOpener;
import com.app.gfx.tile.render.Painter;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A picture cut into frames. Its file holds the picture's name under cg/ (UTF), the frame count
 * (short) and, per frame, its x, y, width and height in the picture (shorts).
 */
public final class Tile {
	private Bitmap bitmap;
	private short[] frames;

	public static Tile load(DataInputStream stream) throws IOException {
		Tile tile = new Tile();
		byte[] picture = loadBytes("cg/" + stream.readUTF());
		tile.bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
		// The count shifted left by 2 is the count times 4: 3 frames need 12 shorts.
		tile.frames = new short[stream.readShort() << 2];
		for (int i = 0; i < tile.frames.length; i++) {
			tile.frames[i] = stream.readShort();
		}
		return tile;
	}

	public final int frameWidth(int frame) {
		// Frame f's shorts start at f*4: x, then y, width at +2 and height at +3. Frame 2 uses
		// indexes 8 to 11.
		return frames[(frame << 2) + 2];
	}

	public final int frameHeight(int frame) {
		return frames[(frame << 2) + 3];
	}

	public final void draw(Painter painter, int frame, int x, int y, int orientation) {
		// Cuts the frame's rectangle out of the bitmap and places it at x,y with the given
		// orientation.
		Painter.drawClipped(painter, bitmap, frames[frame << 2], frames[(frame << 2) + 1],
				frameWidth(frame), frameHeight(frame), x, y, orientation);
	}

	/**
	 * The whole content of a file of the scene, or null when it is missing.
	 */
	public static byte[] loadBytes(String path) throws IOException {
		InputStream stream = AssetOpener.open(path);
		// A missing file gives null here instead of an exception.
		if (stream == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies 4096 bytes at a time until read reports -1 at the end of the stream.
		for (int count; (count = stream.read(buffer)) != -1;) {
			bytes.write(buffer, 0, count);
		}
		stream.close();
		return bytes.toByteArray();
	}
}
