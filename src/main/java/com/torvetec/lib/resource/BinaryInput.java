package com.torvetec.lib.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.TorvetecConfig;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class BinaryInput extends DataInputStream {
	public final String magic = "RBS";
	private boolean valid = false;

	public BinaryInput(InputStream is) {
		super(is);

		if (is != null) {
			valid = true;
		}
	}

	public static Bitmap decodeImage(String fileName, boolean scale)
			throws IOException {
		InputStream is = Utils.openStream(fileName, TorvetecConfig.CONF_NORMAL_OPEN_FILE_MODE);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		if (is != null) {
			is.close();
		}
		if (scale) {
			int width = (int) (bitmap.getWidth() * TorvetecActivity.screenScaleX);
			int height = (int) (bitmap.getHeight() * TorvetecActivity.screenScaleY);
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		return bitmap;
	}

	// reads a zero-terminated single-byte string
	public final String readString() throws IOException {
		char c;
		ArrayList chars = new ArrayList();

		do {
			c = (char) (super.readByte() & 0xFF);
			chars.add(Character.valueOf(c));
		} while (c != '\u0000');

		char[] charArr = new char[chars.size() - 1];

		for (int i = 0; i < charArr.length; i++) {
			charArr[i] = ((Character) chars.get(i)).charValue();
		}

		return new String(charArr);
	}
}
