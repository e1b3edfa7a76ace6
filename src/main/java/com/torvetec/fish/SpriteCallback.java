/*
 * Event handler bound to one fish: each time it is handled it calls that fish's reset, then
 * returns true.
 */
package com.torvetec.fish;

import com.torvetec.lib.display.EventHandler;
import com.torvetec.lib.display.Subscriber;

final class SpriteCallback implements EventHandler {
    SpriteCallback(Fish sprite) {
        this.sprite = sprite;
    }

    @Override
    public final boolean handle(Subscriber subscriber) {
        sprite.reset();
        return true;
    }

    final Fish sprite;
}
