/*
 * Event handler that frees one slot of a wave entry's spawn cap. FishWaveManager attaches one to
 * each fish it spawns, and handling the event decrements spawnedPerType for that entry.
 */
package com.torvetec.fish;

import com.torvetec.lib.display.EventHandler;
import com.torvetec.lib.display.Subscriber;

final class SpawnCountReleaser implements EventHandler {
    private final int type;

    SpawnCountReleaser(int type) {
        this.type = type;
    }

    @Override
    public final boolean handle(Subscriber sprite) {
        FishWaveManager.spawnedPerType[type] -= 1;
        return true;
    }
}
