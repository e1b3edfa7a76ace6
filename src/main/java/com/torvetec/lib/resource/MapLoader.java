/*
 * Reads an animation resource from a big-endian stream into a new AnimPlayer, filling its tables
 * in stream order: image names, parts, frames, action frames, actions, action info, two four-short
 * tables and trailing bytes. Each count comes before its data, so reading one value too many or
 * too few shifts every later field. The player is then stopped, and its images are either scaled
 * at once or marked not to preload.
 */
package com.torvetec.lib.resource;

import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.anim.AnimPlayer;
import com.torvetec.lib.anim.BitmapHolder;
import com.torvetec.lib.anim.FrameRecord;
import com.torvetec.lib.anim.PartRecord;

import java.io.IOException;

public final class MapLoader {
	public static AnimPlayer loadMap(BinaryInput input, String name)
			throws IOException {
		AnimPlayer animPlayer = new AnimPlayer(name);
		input.mark(4);
		// An unsigned byte, so there are 0 to 255 images.
		short imageCount = (short)(input.readByte() & 255);
		animPlayer.bitmaps = new BitmapHolder[imageCount];
		animPlayer.pendingNames = new String[imageCount];

		for (int i = 0; i < imageCount; i++) {
			animPlayer.pendingNames[i] = input.readString();
			// This byte counts extra names. A value of 2 means 3 names, of which the last 2 are
			// read and dropped.
			short imgCount = (short)((input.readByte() & 255) + 1);
			// only the first image name is kept, the rest are skipped
			for (short j = 1; j < imgCount; j++) {
				input.readString();
			}
		}

		// Each part takes 9 bytes: an unsigned image index, then shorts for source x, source y,
		// width and height.
		animPlayer.parts = new PartRecord[input.readShort()];

		for (short i = 0; i < animPlayer.parts.length; i++) {
			animPlayer.parts[i] = new PartRecord();
			animPlayer.parts[i].bitmapIndex = input.readByte() & 255;
			animPlayer.parts[i].srcX = input.readShort();
			animPlayer.parts[i].srcY = input.readShort();
			animPlayer.parts[i].width = input.readShort();
			animPlayer.parts[i].height = input.readShort();
		}

		animPlayer.frameTotal = input.readShort();
		// With a count of 0 or less, frameLengths stays null, but frameStarts below still reads
		// frameTotal + 1 shorts.
		if (animPlayer.frameTotal > 0) {
			animPlayer.frameLengths = new byte[animPlayer.frameTotal];
			input.readFully(animPlayer.frameLengths);
		}

		// One more start than frames, so 3 frames read 4 shorts.
		animPlayer.frameStarts = new short[animPlayer.frameTotal + 1];

		for (short i = 0; i < animPlayer.frameStarts.length; i++) {
			animPlayer.frameStarts[i] = input.readShort();
		}

		animPlayer.frameRecordCount = input.readShort();
		// Each record takes 7 bytes: a flip byte and three shorts. With a count of 0, frames stays
		// null, whereas actionFrames below is always allocated.
		if (animPlayer.frameRecordCount > 0) {
			animPlayer.frames = new FrameRecord[animPlayer.frameRecordCount];

			for (short i = 0; i < animPlayer.frames.length; i++) {
				animPlayer.frames[i] = new FrameRecord();
				animPlayer.frames[i].flipType = input.readByte();
				animPlayer.frames[i].partIndex = input.readShort();
				animPlayer.frames[i].offsetX = input.readShort();
				animPlayer.frames[i].offsetY = input.readShort();
			}
		}

		animPlayer.actionFrameTotal = input.readShort();
		// Two bytes per entry here, then one byte each and actionFrameTotal + 1 shorts.
		animPlayer.byteTableA = new byte[animPlayer.actionFrameTotal << 1];
		input.readFully(animPlayer.byteTableA);
		animPlayer.actionFrameCounts = new byte[animPlayer.actionFrameTotal];
		input.readFully(animPlayer.actionFrameCounts);
		animPlayer.actionFrameStarts = new short[animPlayer.actionFrameTotal + 1];

		for (short i = 0; i < animPlayer.actionFrameStarts.length; i++) {
			animPlayer.actionFrameStarts[i] = input.readShort();
		}

		animPlayer.actionFrameRecordCount = input.readShort();
		animPlayer.actionFrames = new FrameRecord[animPlayer.actionFrameRecordCount];

		for (short i = 0; i < animPlayer.actionFrameRecordCount; i++) {
			animPlayer.actionFrames[i] = new FrameRecord();
			animPlayer.actionFrames[i].flipType = input.readByte();
			animPlayer.actionFrames[i].partIndex = input.readShort();
			animPlayer.actionFrames[i].offsetX = input.readShort();
			animPlayer.actionFrames[i].offsetY = input.readShort();
		}

		animPlayer.actionCount = input.readShort();
		animPlayer.byteTableB = new byte[animPlayer.actionCount];
		input.readFully(animPlayer.byteTableB);
		animPlayer.byteTableC = new byte[animPlayer.actionCount];
		input.readFully(animPlayer.byteTableC);
		// actionCount + 1 shorts follow the two byte tables of actionCount bytes each.
		animPlayer.actionIndex = new short[animPlayer.actionCount + 1];

		for (short i = 0; i < animPlayer.actionIndex.length; i++) {
			animPlayer.actionIndex[i] = input.readShort();
		}

		animPlayer.actionEntryCount = input.readShort();
		// Two shorts per actionEntryCount entry.
		animPlayer.actionInfo = new short[animPlayer.actionEntryCount << 1];

		for (short i = 0; i < animPlayer.actionInfo.length; i++) {
			animPlayer.actionInfo[i] = input.readShort();
		}

		animPlayer.shortValueA = input.readShort();
		animPlayer.shortValueB = input.readShort();
		// Both counts are read first, then 4 shorts per A entry, then 4 per B entry. Counts 2 and
		// 1 read 8 shorts, then 4.
		animPlayer.shortTableA = new short[animPlayer.shortValueA << 2];
		animPlayer.shortTableB = new short[animPlayer.shortValueB << 2];

		for (short i = 0; i < animPlayer.shortTableA.length; i++) {
			animPlayer.shortTableA[i] = input.readShort();
		}

		for (short i = 0; i < animPlayer.shortTableB.length; i++) {
			animPlayer.shortTableB[i] = input.readShort();
		}

		animPlayer.shortValueC = input.readShort();
		// Five bytes per entry.
		animPlayer.extraBytes = new byte[animPlayer.shortValueC * 5];
		input.readFully(animPlayer.extraBytes);
		animPlayer.stop();

		// Scaling is deferred only when the screen scale is at least 0.5 and the name contains one
		// of these substrings. At scale 0.4, every map is scaled here.
		if (TorvetecActivity.screenScaleX >= 0.5
				&& (animPlayer.animName.contains("fish")
						|| animPlayer.animName.contains("shuipao")
						|| animPlayer.animName.contains("huopao") || animPlayer.animName.contains("wang") || animPlayer.animName.contains("texiao") || animPlayer.animName.contains("level") || animPlayer.animName.contains("jinbi") || animPlayer.animName.contains("zidan"))) {
			animPlayer.preload = false;
		} else {
			animPlayer.scaleAll();
		}

		return animPlayer;
	}
}
