/*
 * Reads the binary config file cg/config.bin into static fields shared by the renderer: a page
 * count, a tile count and a set of short frame tables, skipping the other header values. The
 * static tiles and pages arrays are only sized here, with null slots, and only if not already
 * allocated. getInstance lazily creates one instance, but loadConfig needs none.
 */
package com.app.gfx.tile.render;

import com.app.game.gfx.tile.Tile;

import java.io.DataInputStream;

public final class ConfigLoader {
    public static ConfigLoader instance;
    public static short tileCount;
    public static int pageCount;
    public static short[][] frameTables;
    public static Tile[] tiles;
    public static PageTable[] pages;

    public static ConfigLoader getInstance() {
        if(instance == null) {
            instance = new ConfigLoader();
        }

        return instance;
    }

    public static void loadConfig() {
        try {
            int i = 0;
            DataInputStream stream = new DataInputStream(AssetOpener.open("cg/config.bin"));
            byte tableCount = stream.readByte();

            // The leading byte gives the table count, and one int more than that count is skipped.
            for (int j = 0; j < tableCount + 1; j++) {
                stream.readInt();
            }

            stream.readShort();
            stream.readShort();
            stream.readShort();
            stream.readShort();
            pageCount = stream.readShort();
            stream.readShort();
            tileCount = stream.readShort();
            if(tiles == null) {
                tiles = new Tile[tileCount];
            }

            if(pages == null) {
                pages = new PageTable[pageCount];
            }

            // Each table is stored as a short length followed by that many shorts.
            frameTables = new short[tableCount][];

            for(i = 0; i < tableCount; ++i) {
                frameTables[i] = new short[stream.readShort()];

                for (int j = 0; j < frameTables[i].length; j++) {
                    frameTables[i][j] = stream.readShort();
                }
            }

            // A second count of records, each two shorts and three bytes, is read and discarded.
            tableCount = stream.readByte();

            for(i = 0; i < tableCount; ++i) {
                stream.readShort();
                stream.readShort();
                stream.readByte();
                stream.readByte();
                stream.readByte();
            }

            stream.close();
        } catch (Exception e) {
            System.out.println("cg/config.binis  failing Load");
        }

    }
}
