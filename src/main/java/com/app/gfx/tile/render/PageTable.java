/*
 * Holds one page of animation data read from a binary page file, and loads the page files and tile
 * files a set of pages needs. loadAll reads each requested page into its slot in the caller's
 * array. It records in a bitset every tile id those pages refer to, then loads only those tiles.
 * FrameAnimation reads the parsed arrays through the protected fields. findTile resolves group ids
 * against the static tiles array, which only setTiles assigns.
 */
package com.app.gfx.tile.render;

import com.app.game.gfx.tile.Tile;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PageTable {
    public short count;
    protected short[] ids;
    protected short[][] groupIds;
    protected short[][] subIds;
    protected short valueCount;
    protected int[] values;
    protected short glyphCount;
    protected byte[] glyphBytes;
    protected byte[] glyphFlags;
    protected short[] glyphOffsets;
    protected short lineCount;
    protected int[] lines;
    protected short nodeCount;
    protected byte[] nodeBytes;
    protected byte[] nodeFlags;
    protected short[] nodeOffsets;
    protected short edgeCount;
    protected short[] edges;
    protected short pointCount;
    protected short blockCount;
    protected short[] pointsA;
    protected short[] pointsB;
    protected short runCount;
    protected byte[] runBytes;
    protected short[] sortedIds;
    protected short[] pageIndex;
    public static Tile[] tiles;

    /**
     * Sections are read in a fixed order with no markers, so any change must match the file layout
     * exactly. Each section starts with its element count.
     */
    private void readTables(DataInputStream stream) throws IOException {
        count = stream.readShort();
        ids = new short[count];
        sortedIds = new short[count];
        groupIds = new short[count][];
        subIds = new short[count][];

        int i;
        for(i = 0; i < count; ++i) {
            ids[i] = stream.readShort();
            // sortedIds starts as a copy of ids, so findTile maps a matched id to the tile of the
            // same number.
            sortedIds[i] = ids[i];
        }

        for(i = 0; i < count; ++i) {
            short groupCount = stream.readShort();
            groupIds[i] = new short[groupCount];

            for(int j = 0; j < groupCount; ++j) {
                groupIds[i][j] = stream.readShort();
            }
        }

        for(i = 0; i < count; ++i) {
            // Sub-id lists use a byte count, unlike the short count of group lists.
            byte subCount = stream.readByte();
            subIds[i] = new short[subCount];

            for(int j = 0; j < subCount; ++j) {
                subIds[i][j] = stream.readShort();
            }
        }

        valueCount = stream.readShort();
        values = new int[valueCount];

        for(i = 0; i < valueCount; ++i) {
            values[i] = stream.readInt();
        }

        glyphCount = stream.readShort();
        glyphBytes = new byte[glyphCount << 1];
        stream.readFully(glyphBytes);
        glyphFlags = new byte[glyphCount];
        stream.readFully(glyphFlags);
        // Offset tables hold count + 1 shorts, and drawFrame uses entry n as the first index of
        // glyph n in lines.
        glyphOffsets = new short[glyphCount + 1];

        for(i = 0; i < glyphOffsets.length; ++i) {
            glyphOffsets[i] = stream.readShort();
        }

        lineCount = stream.readShort();
        lines = new int[lineCount];

        for(i = 0; i < lineCount; ++i) {
            lines[i] = stream.readInt();
        }

        nodeCount = stream.readShort();
        nodeBytes = new byte[nodeCount];
        stream.readFully(nodeBytes);
        nodeFlags = new byte[nodeCount];
        stream.readFully(nodeFlags);
        nodeOffsets = new short[nodeCount + 1];

        for(i = 0; i < nodeOffsets.length; ++i) {
            nodeOffsets[i] = stream.readShort();
        }

        edgeCount = stream.readShort();
        // Each edge is two shorts, and FrameAnimation decodes the first of them for glyph and
        // duration.
        edges = new short[edgeCount << 1];

        for(i = 0; i < edges.length; ++i) {
            edges[i] = stream.readShort();
        }

        pointCount = stream.readShort();
        blockCount = stream.readShort();
        // Both point tables hold four shorts per entry, and runs below take five bytes each.
        pointsA = new short[pointCount << 2];
        pointsB = new short[blockCount << 2];

        for(i = 0; i < pointsA.length; ++i) {
            pointsA[i] = stream.readShort();
        }

        for(i = 0; i < pointsB.length; ++i) {
            pointsB[i] = stream.readShort();
        }

        runCount = stream.readShort();
        runBytes = new byte[runCount * 5];
        stream.readFully(runBytes);
        if(pageIndex == null) {
            pageIndex = new short[count];
        }

        short[] tempOffsets = new short[count];
        System.arraycopy(pageIndex, 0, tempOffsets, 0, count);
    }

    /**
     * Sets one bit per referenced id, in word id / 64 at bit id % 64: id 70 sets bit 6 of word 1.
     * Ids must be non-negative and fall inside the array.
     */
    private void markUsedBits(long[] bits) {
        for(int i = 0; i < ids.length; ++i) {
            bits[ids[i] / 64] |= 1L << ids[i] % 64;

            for(int j = 0; j < subIds[i].length; ++j) {
                bits[subIds[i][j] / 64] |= 1L << subIds[i][j] % 64;
            }
        }
    }

    public static void setTiles(Tile[] tileArray) {
        tiles = tileArray;
    }

    /**
     * Only res.bin selects the .r and .rm suffixes, and any other name uses .a and .am. Page files
     * are named cg/ plus the page number, and tile files cg/ plus the tile index.
     */
    public static PageTable[] loadAll(String filename, int[] pageNumbers, PageTable[] tables, Tile[] tileArray) {
        boolean isLowerCase = filename.equals("res.bin");
        try {

            // One long per 64 tiles plus one, so 100 tiles give 2 words.
            long[] usedBits = new long[(tileArray.length >> 6) + 1];
            for(int i = 0; i < pageNumbers.length; ++i) {
                int pageNum = pageNumbers[i];
                InputStream pageStream = AssetOpener.open("cg/" + pageNum + (isLowerCase ? ".r" : ".a"));
                DataInputStream pageDataStream = new DataInputStream(pageStream);
                // tables must be long enough to index by page number, not by position in
                // pageNumbers.
                tables[pageNum] = new PageTable();
                tables[pageNum].readTables(pageDataStream);
                tables[pageNum].markUsedBits(usedBits);
                pageDataStream.close();
                pageStream.close();
            }

            for(int i = 0; i < tileArray.length; ++i) {
                // Tiles that no loaded page refers to keep their existing entry.
                if((usedBits[i >> 6] & (((long)1) << (i % 64))) != 0) {
                    InputStream tileStream = AssetOpener.open("cg/" + i + (isLowerCase ? ".rm" : ".am"));
                    DataInputStream tileDataStream = new DataInputStream(tileStream);
                    tileArray[i] = Tile.load(tileDataStream);
                    tileDataStream.close();
                    tileStream.close();
                }
            }

            return tables;
        } catch (Exception e) {
            e.printStackTrace();
            return tables;
        }
    }

    /**
     * Searches linearly for the first id equal to the group id. If none matches, index reaches
     * count and the array access below throws.
     */
    protected final Tile findTile(int id) {
        int index;
        for(index = 0; index < count; ++index) {
            if(ids[index] == id) {
                break;
            }
        }


        if(id == 25){


            System.out.println("");
        }


        // Reads the static tiles, so setTiles must have been called before any drawing.
        return tiles[sortedIds[index]];
    }
}
