/*
 * Draws a string in one of three ways: along state.path, as single or multi-line text with its own
 * Paint, or as glyphs from an AnimPlayer via drawNumber. A leading "{i:...}" tag picks a glyph
 * sheet; "{f:...}" sets typeface, size, colour and alignment. The tag is then cut from the text.
 * layout turns the text and the owner's size into offsets, so it reruns whenever the owner or the
 * text changes.
 */
package com.torvetec.lib.display;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.anim.AnimManager;
import com.torvetec.lib.anim.AnimPlayer;

public final class TextTexture extends Texture {
	private String text;
	private Paint paint;
	private short[] layout = null;

	private String[] lines;

	private AnimPlayer glyphSheet;
	private boolean wrapText = false;

	private short align;

	/**
	 * Example: width 100, 3 chars at spacing 10, align 2 gives 50 - 15 = 35, or 40 when bMono is
	 * false, which adds half a char. Align 4 gives 0 (or 5); unknown values give 0.
	 */
	private short computeX(int align, float fontHorzSpace, boolean bMono) {
		float offsetX = 0.0f;
		switch (align) {
		case 2:
			offsetX = (this.owner.width >> 1) - (this.text.length() * fontHorzSpace) / 2.0f;
			break;
		case 8:
			offsetX = this.owner.width - this.text.length() * fontHorzSpace;
			break;
		case 4:
			break;
		default:
			return 0;
		}
		return (short) (int) (bMono ? offsetX : offsetX + fontHorzSpace / 2.0f);
	}

	public TextTexture(String text) {
		this.text = text;
		this.paint = new Paint();
		parseText(text);
	}

	/**
	 * In glyph mode, layout holds the frame, the align, the x offset and half the frame height.
	 * Otherwise it is rebuilt as {x offset, baseline or line height}. Exceptions such as the
	 * NullPointerException with no owner set are printed, leaving layout as far as it got.
	 */
	private void layout() {
		try {
			if (this.glyphSheet != null) {
				Rect rect = this.glyphSheet.getActionRect(this.layout[0]);
				this.layout[2] = computeX(this.layout[1], rect.width(), false);
				this.layout[3] = ((short) (rect.height() >> 1));
			} else {
				this.layout = new short[2];
				this.lines = null;
				if (this.wrapText) {
					this.layout[1] = ((short) (this.paint.descent() - this.paint
							.ascent()));
					if (this.text != null) {
						int charCount = 0;
						int lineCount = 1;
						if (this.text.length() > 0) {
							charCount = this.paint.breakText(this.text, false,
									this.owner.width, null);
							// Lines are fixed chunks of charCount chars with no word breaks: 25
							// chars at 10 per line give ceil(2.5) = 3 lines, the last one holding
							// chars 20 to 24.
							lineCount = (int) Math.ceil((float) this.text.length()
									/ charCount);
						}

						this.lines = new String[lineCount];
						int remainChar = this.text.length();
						for (byte i = 0; i < this.lines.length - 1; i = (byte) (i + 1)) {
							this.lines[i] = this.text.substring(i * charCount,
									i * charCount + charCount);
						}
						this.lines[(lineCount - 1)] = this.text.substring(
								charCount * (lineCount - 1), remainChar);
					}
				} else if (this.text.contains("\\n")) {
					// This branch handles a literal backslash followed by n, the two-character
					// pair the regex matches; the next branch handles a real newline.
					this.lines = this.text.split("\\\\n");
					this.layout[1] = ((short) (this.paint.descent() - this.paint
							.ascent()));
				} else if (this.text.contains("\n")) {
					this.lines = this.text.split("\n");
					this.layout[1] = ((short) (this.paint.descent() - this.paint
							.ascent()));
				} else {
					// This baseline centres a single line vertically: ascent -20, descent 5 and
					// height 40 give 10 - 2.5 + 20 = 27.
					this.layout[1] = ((short) (-this.paint.ascent() / 2.0f
							- this.paint.descent() / 2.0f + (this.owner
							.height >> 1)));
				}
				this.layout[0] = computeX(this.align,
						this.paint.measureText(this.text) / this.text.length(),
						true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseText(String text) {
		if (text == null) {
			return;
		}
		// Example: "{i:n:2:2}42" gives sheet n, frame 2, align 2 and text "42". The frame must be
		// in 0..actionCount-1, or the tag stays in the text.
		if (text.startsWith("{i:")) {
			String imageInfo = text.substring(3, text.indexOf("}"));
			if (imageInfo.indexOf(":") == -1) {
				return;
			}
			String[] info = imageInfo.split(":");
			if (info.length < 3) {
				Log.w("TextTexture::parseText", "the text '" + text
						+ " starts with '{i:' tag, but has " + info.length
						+ " elements, it need 3 more elements, ignore...!!!");
				return;
			}
			short frame = -1;
			try {
				frame = Short.parseShort(info[1]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (frame < 0)
				return;
			AnimPlayer rm = AnimManager.getActor(info[0]);
			if ((rm == null) || (frame >= rm.actionCount))
				return;
			this.glyphSheet = rm;
			this.layout = new short[4];
			this.layout[0] = frame;
			this.layout[1] = Short.parseShort(info[2]);
		} else if (text.startsWith("{f:")) {
			String fontInfo = text.substring(3, text.indexOf("}"));
			if (fontInfo.indexOf(":") != -1) {
				String[] info = fontInfo.split(":");
				// split drops trailing empty fields, so with exactly five fields the fifth one,
				// the alignment, cannot be empty.
				if (info.length < 5) {
					Log.w("TextTexture::parseText", "the text '" + text
							+ " starts with '{f:' tag, but has " + info.length
							+ " elements, it need 5 more elements, ignore...!!!");
					return;
				}
				if (info[0].length() > 0) {
					Typeface tf = Typeface.create(info[0], 0); 
					this.paint.setTypeface(tf);
				}
				if (info[1].length() > 0) {
					this.paint.setTextSize(Float.parseFloat(info[1])
							* TorvetecActivity.screenScaleY);
				}
				if (info[2].length() > 0) {
					this.paint.setColor(Color.parseColor(info[2]));
				}
				// info[3] is not used
				Log.i("parse", "info[4] = " + info[4]);
				if (info[4].length() > 0) {
					this.align = Short.parseShort(info[4]);
				}
			}
		} else {
			return;
		}

		// The early returns above leave the tag in place; here everything after the first } is
		// kept.
		this.text = text.substring(text.indexOf("}") + 1);
	}

	protected final void draw(Canvas g, Paint paint, float x, float y) {
		// Text follows state.path when a flag bit above the low two is set and the path exists.
		if ((this.state != null) && ((this.state.flags & 0xFFFFFFFC) != 0) && (this.state.path != null)) {
			g.save();
			g.translate(x, y);
			g.drawTextOnPath(this.text, this.state.path, 0.0F, 0.0F, this.paint);
			g.restore();
		} else if (this.glyphSheet == null) {
			// With multiple lines, layout[1] is the line height, so line i sits at y +
			// height*(i+1) and gets no horizontal alignment.
			if (this.lines != null) {
				for (byte i = 0; i < this.lines.length; i = (byte) (i + 1)) {
					g.drawText(this.lines[i], x, this.layout[1] * (i + 1) + y, this.paint);
				}
			} else {
				g.drawText(this.text, x + this.layout[0], y + this.layout[1],
						this.paint);
			}
		} else {
			// Only this branch draws with the passed paint, so render's state alpha reaches glyphs
			// but not the other two branches, which use this.paint.
			this.glyphSheet.drawNumber(g, this.text, this.layout[0], x
					+ this.layout[2], y + this.layout[3], paint);
		}
	}

	public final void setParams(Object... params) {
		setText(String.valueOf(params[0]));
	}

	public final void setOwner(Displayable ui) {
		super.setOwner(ui);
		layout();
	}

	/**
	 * Paint settings and glyphSheet from an earlier tag stay in effect when the new text has no
	 * tag.
	 */
	public final void setText(String text) {
		this.text = text;
		parseText(text);
		layout();
	}
}
