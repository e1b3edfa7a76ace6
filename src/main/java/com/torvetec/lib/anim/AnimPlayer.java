/*
 * Draws an animation's actions, raw frames and digit strings onto a Canvas and manages the
 * lifetime of its images. Each draw walks the records inherited from AnimData and hands every part
 * to RegionRenderer, and a negative part index recurses one level through drawFramePart.
 * loadPending fills bitmaps from pendingNames after parsing, and addRef and releaseRef count group
 * users, releasing all images when the count runs out.
 */
package com.torvetec.lib.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.torvetec.lib.resource.ImageCache;
import com.torvetec.lib.widget.LoadListener;

/**
 * 动画演绎类
 * 
 */
public final class AnimPlayer extends AnimData {

	public String[] pendingNames;
	public boolean preload = true;
	private int refCount = 0;

	public AnimPlayer(String name) {
		super(name);
	}

	/**
	 * 渲染碎片帧
	 * 
	 * @param g2D
	 * @param rawFrameID
	 * @param allX
	 * @param allY
	 * @param x
	 * @param y
	 * @param mirrored
	 *            是否水平镜像
	 * @param paint
	 */
	private void drawFramePart(Canvas g2D, int rawFrameID, float allX, float allY, int x, int y, boolean mirrored, Paint paint) {
		int i = 0;
		for (i = 0; i < frameLengths[rawFrameID]; i++) {
			int partIndex = frames[frameStarts[rawFrameID] + i].partIndex; 
			int offsetX = frames[frameStarts[rawFrameID] + i].offsetX;
			short offsetY = frames[frameStarts[rawFrameID] + i].offsetY;
			byte flipType = frames[frameStarts[rawFrameID] + i].flipType;
			if ((offsetX & 32768) != 0) {
				offsetX |= -65536;
			}
			if ((offsetY & 32768) != 0) {
				offsetY |= -65536;
			}

			// Mirroring maps the flip type and reflects the part around x = 0: offset 10 with
			// width 20 becomes -30, so the part spans -30 to -10 instead of 10 to 30. Types 6 and
			// 7 use height because their rotations lay the part's height along x.
			if (mirrored) {
				flipType = flipMap[flipType];
				if (flipType == 6 || flipType == 7) {
					offsetX = -(offsetX) - parts[partIndex].height;
				} else {
					offsetX = -(offsetX) - parts[partIndex].width;
				}
			}
			drawPart(g2D, bitmaps[parts[partIndex].bitmapIndex],parts[partIndex], x + (offsetX + allX), y + (offsetY + allY), flipType, paint);
		}
	}

	/**
	 * 渲染图片分部
	 * 
	 * @param g2D
	 * @param holder
	 *            BitmapHolder
	 * @param part
	 *            PartRecord零散图块
	 * @param x
	 * @param y
	 * @param flip
	 *            修饰符
	 */
	private static void drawPart(Canvas g2D, BitmapHolder holder, PartRecord part, float x, float y, int flip, Paint paint) {
		// Parts whose holder or bitmap is absent draw nothing.
		if (holder != null) {
			if (holder.bitmap != null) {
				RegionRenderer.drawRegion(g2D, paint, holder.bitmap, part.srcX,part.srcY, part.width, part.height,flip, x, y);
			}
		}
	}

	/**
	 * 渲染当前的帧
	 * 
	 * @param g2D
	 * @param actionID
	 * @param frameID
	 * @param allX
	 * @param allY
	 * @param mirrored
	 *            是否水平镜像
	 * @param paint
	 */
	public final void drawFrame(Canvas g2D, int actionID, int frameID, float allX, float allY, boolean mirrored, Paint paint) {
		if (actionID >= actionCount || actionID < 0) {
			Log.w("Animation", "drawFrameWithNoSuit ActionID is Error! "+ actionID + " actioncnt " + actionCount + " name is " + animName);
			return;
		}
		// Step frameID is read at a stride of two from the action's start; only actionID is
		// checked, so frameID must lie within the action's steps.
		int rawFrameID = actionInfo[actionIndex[actionID] + (frameID << 1)];
		int tileCodeID = rawFrameID & 0x3ff;
		int i = 0;
		for (i = 0; i < actionFrameCounts[tileCodeID]; i++) {
			int tmpPartIndex = actionFrames[actionFrameStarts[tileCodeID] + i].partIndex;
			int offsetX = actionFrames[actionFrameStarts[tileCodeID] + i].offsetX;
			int offsetY = actionFrames[actionFrameStarts[tileCodeID] + i].offsetY;
			byte flip = actionFrames[actionFrameStarts[tileCodeID] + i].flipType;

			if ((offsetX & 32768) != 0) {
				offsetX |= -65536;
			}

			if ((offsetY & 32768) != 0) {
				offsetY |= -65536;
			}

			if ((tmpPartIndex & 32768) != 0) {
				tmpPartIndex |= -65536;
			}
			if (tmpPartIndex < 0) {
				// For a raw-frame reference only the offset is negated here; drawFramePart then
				// mirrors each inner part by its own size.
				if (mirrored)
					offsetX = -(offsetX);
				drawFramePart(g2D, Math.abs(tmpPartIndex) - 1, allX, allY, offsetX, offsetY, mirrored, paint);
			} else {
				if (mirrored) {
					flip = flipMap[flip];
					if (flip == 6 || flip == 7) {
						offsetX = -(offsetX) - parts[tmpPartIndex].height;
					} else {
						offsetX = -(offsetX) - parts[tmpPartIndex].width;
					}
				}
				// This path reads the bitmap directly, so images must be loaded by loadPending and
				// not yet released.
				RegionRenderer.drawRegion(g2D, paint,
										bitmaps[parts[tmpPartIndex].bitmapIndex].bitmap,
										parts[tmpPartIndex].srcX,
										parts[tmpPartIndex].srcY,
										parts[tmpPartIndex].width,
										parts[tmpPartIndex].height, flip, allX+ offsetX, allY+ offsetY);
			}
		}
	}

	/**
	 * 画数字
	 * 
	 * @param g2D
	 *            Canvas
	 * @param content
	 *            String 字符串内容
	 * @param actionID
	 *            int 所在的组
	 * @param allX
	 * @param allY
	 * @param paint
	 */

	public final void drawNumber(Canvas g2D, String content, int actionID, float allX, float allY, Paint paint) {

		int rawFrameID = 0;
		int tileCodeID = 0;
		int index = 0;
		// 空格前进的宽度：上一个部件的宽度
		float advance = 10f;

		if (actionID >= actionCount || actionID < 0) {
			Log.w("Animation", "drawNumber ActionID is Error!");
			return;
		}
		// content must hold only digits and spaces: digit d selects step d of the action, so the
		// action needs ten steps ordered 0 to 9. A space moves by the width of the last plain part
		// drawn, or 10 before any.
		byte[] buf = content.getBytes();
		int i = 0;
		for (i = 0; i < buf.length; i++) {
			index = buf[i];

			if (index != ' ') {
				rawFrameID = actionInfo[actionIndex[actionID]+ ((index - '0') << 1)];
				tileCodeID = rawFrameID & 0x3ff;
				float nextX = allX;
				// Each record of a glyph adds the current advance, so a one-part glyph of width 12
				// moves the pen 12 and a two-part glyph moves it by both widths; raw-frame
				// references leave advance unchanged.
				for (int j = 0; j < actionFrameCounts[tileCodeID]; j++) {

					int tmpPartIndex = actionFrames[actionFrameStarts[tileCodeID]+ j].partIndex;
					int offsetX = actionFrames[actionFrameStarts[tileCodeID]+ j].offsetX;
					int offsetY = actionFrames[actionFrameStarts[tileCodeID]+ j].offsetY;
					byte flip = actionFrames[actionFrameStarts[tileCodeID]+ j].flipType;

					if ((offsetX & 32768) != 0) {
						offsetX |= -65536;
					}

					if ((offsetY & 32768) != 0) {
						offsetY |= -65536;
					}

					if ((tmpPartIndex & 32768) != 0) {
						tmpPartIndex |= -65536;
					}
					if (tmpPartIndex < 0) {
						// The record offsets go in as x and y while allX is the pen position, with
						// mirroring off.
						drawFramePart(g2D, Math.abs(tmpPartIndex) - 1, allX, allY, offsetX, offsetY, false, paint);
					} else {
						drawPart(g2D, bitmaps[parts[tmpPartIndex].bitmapIndex],parts[tmpPartIndex], allX + offsetX, allY + offsetY, flip, paint);
						advance = parts[tmpPartIndex].width;
					}
					nextX += advance;
				}
				allX = nextX;
			} else {
				allX += advance;
			}
		}
	}

	public final void loadPending(LoadListener listener) {
		String[] names;
		int count;
		int k;
		int dest = 0;
		// Both branches load the same images in order, the first also reporting one unit per
		// image. bitmaps must be at least as long as pendingNames, and a second call fails because
		// pendingNames is null by then.
		if (listener != null) {
			names = pendingNames;
			count = names.length;
			for (k = 0; k < count; k++) {
				String pname = names[k];
				bitmaps[dest] = ImageCache.loadImage(pname, preload);
				listener.addProgress(1);
				dest = (short) (dest + 1);
			}
			pendingNames = null;
		} else {
			names = pendingNames;
			count = names.length;
			for (k = 0; k < count; k++) {
				String pname = names[k];
				bitmaps[dest] = ImageCache.loadImage(pname, preload);// 加载完图片
				dest = (short) (dest + 1);
			}
			pendingNames = null;
		}
	}

	public final void addRef() {
		refCount++;
	}

	public final boolean releaseRef() {
		refCount--;
		// At zero or below every image goes back to ImageCache and bitmaps is cleared, so the
		// player must not draw afterwards; true tells the caller to forget it.
		if (refCount <= 0) {
			Log.i("releaseAnim", "name is " + animName + " is releasing...");
			BitmapHolder[] holders = bitmaps;
			int count = holders.length;
			for (int k = 0; k < count; k++) {
				BitmapHolder holder = holders[k];
				ImageCache.releaseImage(holder);
			}
			bitmaps = null;
			return true;
		}
		return false;
	}
}
