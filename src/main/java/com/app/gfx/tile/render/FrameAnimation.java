/*
 * Draws and times one animation sequence whose data lives in the owning PageTable. Each entry in
 * edges is a pair of shorts. For an entry, the low 10 bits of its first short pick a glyph whose
 * parts are packed ints in lines, and bits 10 to 14 give how many ticks it lasts. drawFrame
 * resolves each part to a Tile and sub-image and draws it. advanceFrame and isFrameFinished share
 * a two-element, caller-owned state array: the current slot and the tick count within that slot.
 */
package com.app.gfx.tile.render;

import com.app.game.gfx.tile.Tile;

public abstract class FrameAnimation {
    public short[] frames = new short[12];
    public PageTable owner;
    private static short[] scratchBuffer = new short[4];
    private static short[] spareBuffer = new short[4];

    public FrameAnimation(PageTable page) {
        this.owner = page;
    }

    public final void drawFrame(Painter painter, int frameIndex, int frameKey, int offsetX, int offsetY, boolean flip) {
        // nodeOffsets gives the start of this sequence in edges, and slot frameKey sits at twice
        // its index: start 10 and slot 3 read edges[16].
        int nodeIndex = this.owner.edges[this.owner.nodeOffsets[frameIndex] + (frameKey << 1)] & 1023;

        int e;
        // glyphFlags holds the part count of each glyph, and glyphOffsets holds its first index in
        // lines.
        for(e = 0; e < this.owner.glyphFlags[nodeIndex]; ++e) {
            int nodeOffset = this.owner.glyphOffsets[nodeIndex];
            // Packed part: bits 18-27 value index, 9-17 and 0-8 signed x/y offsets, 28-30 orientation
            int edgeIndex = this.owner.lines[nodeOffset + e] >> 18 & 1023;
            int offset = this.owner.lines[nodeOffset + e] >> 9 & 511;
            int edgeOffset = this.owner.lines[nodeOffset + e] & 511;
            int orientation = this.owner.lines[nodeOffset + e] >> 28 & 7;
            // Sign-extends the 9-bit field: 510 has bit 8 set and becomes -2.
            if((offset & 256) != 0) {
                offset |= -512;
            }

            if((edgeOffset & 256) != 0) {
                edgeOffset |= -512;
            }

            // The value splits into a tile group id in the high half and a sub-image id in the low
            // half.
            int groupId = this.owner.values[edgeIndex] >> 16 & 0xffff;
            int subId = this.owner.values[edgeIndex] & 0xffff;
            Tile tile = this.owner.findTile(groupId);
            // Parts whose group has no loaded tile are skipped.
            if(tile != null) {
                // Flipping swaps the orientation codes in pairs and mirrors x as -offset - size. A
                // part at x 4 with width 10 lands at -14. Codes 1, 3, 6 and 7 are turned a quarter,
                // so they mirror by frame height instead of width.
                if(flip) {
                    if(orientation == 0) {
                        orientation = 4;
                    } else if(orientation == 4) {
                        orientation = 0;
                    } else if(orientation == 2) {
                        orientation = 5;
                    } else if(orientation == 5) {
                        orientation = 2;
                    } else if(orientation == 1) {
                        orientation = 6;
                    } else if(orientation == 3) {
                        orientation = 7;
                    } else if(orientation == 6) {
                        orientation = 1;
                    } else if(orientation == 7) {
                        orientation = 3;
                    }

                    if(orientation != 1 && orientation != 3 && orientation != 6 && orientation != 7) {
                        offset = -offset - tile.frameWidth(subId);
                    } else {
                        offset = -offset - tile.frameHeight(subId);
                    }
                }

                // Part offsets are relative to the sprite origin offsetX, offsetY.
                tile.draw(painter, subId, offset + offsetX, edgeOffset + offsetY, orientation);
            }
        }
    }

    /**
     * frameState[0] is the current slot and frameState[1] the ticks spent in it. The tick counts
     * up first, so a slot of duration 3 advances on the third call and a slot of duration 0
     * advances on every call. Past the last slot, whose count comes from nodeFlags, the slot wraps
     * to 0.
     */
    public final void advanceFrame(short frameIndex, short[] frameState) {
        frameState[1]++;
        int frameSlot = frameState[0];
        int duration = this.owner.edges[this.owner.nodeOffsets[frameIndex] + (frameSlot << 1)] >> 10 & 31;

        if(frameState[1] >= duration) {
            frameState[1] = 0;
            ++frameState[0];
            if(frameState[0] >= this.owner.nodeFlags[frameIndex]) {
                frameState[0] = 0;
            }
        }

    }

    /**
     * True only on the last tick of the sequence. With durations 2 and 3 the total is 5, and state
     * slot 1, tick 2 gives 2 + 2 = 4, which equals 5 - 1.
     */
    public final boolean isFrameFinished(int frameIndex, short[] frameState) {
        int totalTicks = 0;
        int i = 0;

        for(i = 0; i < this.owner.nodeFlags[frameIndex]; ++i) {
            totalTicks += this.owner.edges[this.owner.nodeOffsets[frameIndex] + (i << 1)] >> 10 & 31;
        }

        int elapsedTicks = 0;

        for(i = 0; i < frameState[0]; ++i) {
            elapsedTicks += this.owner.edges[this.owner.nodeOffsets[frameIndex] + (i << 1)] >> 10 & 31;
        }

        return elapsedTicks + frameState[1] == totalTicks - 1;
    }
}
