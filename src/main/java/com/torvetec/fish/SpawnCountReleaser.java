package com.torvetec.fish;

import com.torvetec.lib.display.EventHandler;
import com.torvetec.lib.display.Subscriber;

final class SpawnCountReleaser implements EventHandler {
    @Override
    public final boolean handle(Subscriber sprite) {
        FishWaveManager.spawnedPerType[Fish.stage] -= 1;
        return true;
    }
}
