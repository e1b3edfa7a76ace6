package com.torvetec.config;

import com.a.a.b_2;
import com.a.a.e_2;
import com.torvetec.lib.resource.Utils;
import com.lekoo.Fishing.R;

import java.util.HashMap;

public final class GameConfig {
    /**
     * Each map stays null until its load method runs, so a getter called earlier throws
     * NullPointerException.
     */
    private static HashMap sceneMap;

    private static HashMap fishMap;

    private static HashMap fishMapsMap;

    private static HashMap missileMap;

    public static Object getFish(int id) {
        return fishMap.get(id);
    }

    /**
     * Rebuilds the map from scratch on every call; entries that give the same d("id") leave only
     * the last one read.
     */
    public static final void loadScenes() {
        String jsonStr = Utils.readRawResource(R.raw.scene);
        sceneMap = new HashMap();
        for (Object o : b_2.a(jsonStr)) {
            sceneMap.put(((e_2) o).d("id"), (e_2) o);
        }

    }

    public static Object getDefaultScene() {
        // The default scene is stored under key -1; when it is absent, FishFactory picks fish ids
        // by island instead.
        return sceneMap.get(Integer.valueOf(-1));
    }

    public static Object getFishMap(int id) {
        return fishMapsMap.get(id);
    }

    public static Object getMissile(int id) {
        return missileMap.get(id);
    }

    public static final void loadFish() {
        String jsonStr = Utils.readRawResource(R.raw.fish);
        fishMap = new HashMap();
        for (Object o : b_2.a(jsonStr)) {
            fishMap.put(((e_2)o).d("id"), (e_2)o);
        }

    }

    public static final void loadFishMaps() {
        String jsonStr = Utils.readRawResource(R.raw.fishmaps);
        fishMapsMap = new HashMap();
        for (Object o : b_2.a(jsonStr)) {
            fishMapsMap.put(((e_2) o).d("id"), (e_2) o);
        }

    }

    public static final void loadMissiles() {
        String jsonStr = Utils.readRawResource(R.raw.missile);
        missileMap = new HashMap();
        for (Object o : b_2.a(jsonStr)) {
            missileMap.put(((e_2) o).d("id"), (e_2) o);
        }

    }
}
