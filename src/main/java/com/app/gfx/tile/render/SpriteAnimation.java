/*
 * Concrete FrameAnimation over one PageTable, whose init does nothing.
 */
package com.app.gfx.tile.render;

public final class SpriteAnimation extends FrameAnimation {
    public SpriteAnimation(PageTable table) {
        super(table);
    }

    public static void init() {
    }
}
