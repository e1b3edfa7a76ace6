/*
 * Holds the parsed tables of one animation and derives action bounds and screen scaling from them.
 * Image regions live in parts, and raw frames are runs of frames located by frameStarts and
 * frameLengths. An action's entries sit in actionInfo from actionIndex[action] at a stride of two,
 * and the low 10 bits of an entry pick a run in actionFrames through actionFrameStarts and
 * actionFrameCounts. An action frame record with a negative partIndex stands for a whole raw
 * frame, and AnimPlayer extends this class to draw the same data.
 */
package com.torvetec.lib.anim;

import android.graphics.Rect;

import com.torvetec.lib.TorvetecActivity;

/**
 * 		动画数据模型
 * 
 */
public class AnimData {
	public static short[] scratchShorts = new short[4];
	public static short[] spareShorts = new short[4];

	public String animName;

	public short actionCount;
	public short actionEntryCount;
	public short actionFrameRecordCount;
	public short frameRecordCount;
	public int frameTotal;
	public short actionFrameTotal;

	public short shortValueA;
	public short shortValueB;
	
	public short shortValueC;

	public short[] frameStarts;
	public byte[] frameLengths;
	public PartRecord[] parts;

	public FrameRecord[] frames;

	public short[] shortTableA;
	public short[] shortTableB;
	public byte[] byteTableC;

	public short[] actionInfo;
	public short[] actionIndex;
	public byte[] actionFrameCounts;
	public short[] actionFrameStarts;
	public FrameRecord[] actionFrames;
	
	public byte[] byteTableA;
	public byte[] byteTableB;

	public BitmapHolder[] bitmaps;
	
	public byte[] extraBytes;

	/**
	 * 水平镜像时翻转类型的映射表
	 */
	public final byte[] flipMap = {4, 6, 5, 7, 0, 2, 1, 3};

	private int cursor = 0;
	private boolean stopped = false;

	AnimData(String animName) {
		this.animName = animName;
	}

	/**
	 * Reads bits 10 to 14 of the entry that direction selects, two shorts per direction; an entry
	 * of 0x1C05 gives (0x1C05 >> 10) & 0x1f = 7, while its low 10 bits, 5, are the tile code.
	 * Neither argument is range-checked.
	 */
	public final int getActionValue(int actionID, int direction) {
		return actionInfo[actionIndex[actionID] + (direction << 1)] >> 10 & 0x1f;
	}

	/**
	 * 获得最大帧边界
	 * 
	 * @return Rect 帧的最大边界
	 */
	public final Rect getActionBounds(int actionID) throws Exception {
		if (actionID >= actionCount || actionID < 0) {
			throw new Exception("actionID is Error");
		}
		
		Rect rect = new Rect();
		// Only the action's first entry is measured, so the result covers one step of the action.
		int rawFrameID = actionInfo[actionIndex[actionID]];
		int tileCodeID = rawFrameID & 0x3ff;
		int i = 0;

		// These start outside any real extent so the first record replaces them; with an empty run
		// they survive, and the short casts below turn them into left -1, top -1, right 1, bottom
		// 1.
		int minX = 65535;
		int minY = 65535;
		
		int maxX = -65535;
		int maxY = -65535;

		for (i = 0; i < actionFrameCounts[tileCodeID]; i++) {
			int subFrameIndex = actionFrameStarts[tileCodeID] + i; 
			int tmpPartIndex = actionFrames[subFrameIndex].partIndex;
			int offsetX = actionFrames[subFrameIndex].offsetX;
			int offsetY = actionFrames[subFrameIndex].offsetY;

			if ((offsetX & 32768) != 0) {
				offsetX |= -65536;
			}

			if ((offsetY & 32768) != 0) {
				offsetY |= -65536;
			}

			// A negative part index refers to a raw frame: -3 selects raw frame 2 through
			// Math.abs(-3) - 1, and that frame's box, shifted by this record's offset, is merged
			// in.
			if ((tmpPartIndex & 32768) != 0) {
				tmpPartIndex |= -65536;
			}
			if (tmpPartIndex < 0) {
				Rect tmp = getFrameBounds(Math.abs(tmpPartIndex) - 1, offsetX,offsetY);
				if(minX > tmp.left){
					minX = tmp.left;
				}
				if(minY > tmp.top){
					minY = tmp.top;
				}
				if(maxX < tmp.right){
					maxX = tmp.right;
				}
				if(maxY < tmp.bottom){
					maxY = tmp.bottom;
				}
			} else {
				// A plain part spans offset to offset plus size; offset (-4, 6) with a 20 by 10
				// part covers x from -4 to 16 and y from 6 to 16.
				int sx = offsetX;
				int sy = offsetY;
				short sw = parts[tmpPartIndex].width;
				short sh = parts[tmpPartIndex].height;

				int minSx = sx, minSy = sy;
				int maxEx = sx + sw, maxEy = sy + sh;
				
				if (minX > minSx) {
					minX = minSx;
				}
				if (minY > minSy) {
					minY = minSy;
				}

				if (maxX < maxEx) {
					maxX = maxEx;
				}
				if (maxY < maxEy) {
					maxY = maxEy;
				}
			}
		}
		rect.left = (short) minX;
		rect.top = (short) minY;
		rect.right = (short) maxX;
		rect.bottom = (short) maxY;
		return rect;
	}

	/**
	 * 缩放所有的参数
	 */
	public final void scaleAll() {
		// Each call multiplies again, so it must run once per load; every compound assignment
		// casts its product back to short.
		int i = 0;
		// 碎片素材
		for (i = 0; i < parts.length; i++) {
			PartRecord part = parts[i];
			part.srcX *= TorvetecActivity.screenScaleX;
			part.srcY *= TorvetecActivity.screenScaleY;

			part.width *= TorvetecActivity.screenScaleX;
			part.height *= TorvetecActivity.screenScaleY;
		}

		// 动作帧
		for (i = 0; i < actionFrames.length; i++) {
			FrameRecord frame = actionFrames[i];
			frame.offsetX *= TorvetecActivity.screenScaleX;
			frame.offsetY *= TorvetecActivity.screenScaleY;
		}
	}

	/**
	 * Returns the box of raw frame rawFrameId moved by (allX, allY); the rect is rewritten after
	 * every record, and a zero-length frame leaves it at all zeros, which callers then merge as a
	 * box at the origin.
	 */
	private Rect getFrameBounds(int rawFrameId, int allX, int allY) {
		Rect rect = new Rect();
		int minX = 65535, minY = 65535;
		int maxX = -65535, maxY = -65535;
		for (int i = 0; i < frameLengths[rawFrameId]; i++) {
			int partIndex = frames[frameStarts[rawFrameId] + i].partIndex;

			int offsetX = frames[frameStarts[rawFrameId] + i].offsetX;
			int offsetY = frames[frameStarts[rawFrameId] + i].offsetY;
			if ((offsetX & 32768) != 0) {
				offsetX = (short) (offsetX | -65536);
			}

			if ((offsetY & 32768) != 0) {
				offsetY = (short) (offsetY | -65536);
			}
			int nX = offsetX + allX;
			int nY = offsetY + allY;

			short nW = parts[partIndex].width;
			short nH = parts[partIndex].height;

			if (minX > nX) {
				minX = nX;
			}
			if (minY > nY) {
				minY = nY;
			}
			if (maxX < nX + nW) {
				maxX = nX + nW;
			}
			if (maxY < nY + nH) {
				maxY = nY + nH;
			}
			rect.left = (short) minX;
			rect.top = (short) minY;
			rect.right = (short) maxX;
			rect.bottom = (short) maxY;
		}
		return rect;
	}

	/**
	 * 获得帧的最大边界
	 * 
	 * @return Rect 帧的最大边界
	 */
	public final Rect getActionRect(int actionID) throws Exception {
		// Computes the same box as getActionBounds, from the action's first entry.
		if (actionID >= actionCount || actionID < 0) {
			throw new Exception("actionID is Error");
		}
		Rect rect = new Rect();
		int rawFrameID = actionInfo[actionIndex[actionID]];
		int tileCodeID = rawFrameID & 0x3ff;
		int i = 0;

		int minX = 65535;
		int minY = 65535;
		
		int maxX = -65535;
		int maxY = -65535;

		for (i = 0; i < actionFrameCounts[tileCodeID]; i++) {
			int subFrameIndex = actionFrameStarts[tileCodeID] + i; 
			int tmpPartIndex = actionFrames[subFrameIndex].partIndex;
			int offsetX = actionFrames[subFrameIndex].offsetX;
			int offsetY = actionFrames[subFrameIndex].offsetY;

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
				Rect tmp = getFrameBounds(Math.abs(tmpPartIndex) - 1, offsetX,offsetY);
				if(minX > tmp.left){
					minX = tmp.left;
				}
				if(minY > tmp.top){
					minY = tmp.top;
				}
				if(maxX < tmp.right){
					maxX = tmp.right;
				}
				if(maxY < tmp.bottom){
					maxY = tmp.bottom;
				}
			} else {
				int sx = offsetX;
				int sy = offsetY;
				short sw = parts[tmpPartIndex].width;
				short sh = parts[tmpPartIndex].height;

				int minSx = sx, minSy = sy;
				int maxEx = sx + sw, maxEy = sy + sh;
				
				if (minX > minSx) {
					minX = minSx;
				}
				if (minY > minSy) {
					minY = minSy;
				}

				if (maxX < maxEx) {
					maxX = maxEx;
				}
				if (maxY < maxEy) {
					maxY = maxEy;
				}
			}
		}
		rect.left = (short) minX;
		rect.top = (short) minY;
		rect.right = (short) maxX;
		rect.bottom = (short) maxY;
		return rect;
	}

	public final void stop() {
		stopped = true;
	}
	
}
