/*
 * Reads four JSON arrays from raw resources (scenes, fish, fish maps and missiles) into static
 * maps keyed by each element's integer "id", and hands back the stored JSONObject for an id. Each
 * load method must run before its getter, because until then that map field is null and a lookup
 * throws NullPointerException. On a parse error the stack trace is printed, and the map keeps the
 * entries stored before the failing element, which may be none. Both the keys and the lookup ids
 * are boxed to Integer, so an int id finds its entry.
 */
package com.torvetec.config;

import com.torvetec.lib.resource.Utils;
import com.lekoo.Fishing.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public final class GameConfig {
    private static HashMap sceneMap;

    private static HashMap fishMap;

    private static HashMap fishMapsMap;

    private static HashMap missileMap;

    /**
     * Returns that fish's config object, or null when no loaded element has this id.
     */
    public static Object getFish(int id) {
        return fishMap.get(id);
    }

    /**
     * Rebuilds the map from scratch on every call; entries that give the same "id" leave only
     * the last one read.
     */
    public static final void loadScenes() {
        String jsonStr = Utils.readRawResource(R.raw.scene);
        sceneMap = new HashMap();
        try {
            JSONArray scenes = new JSONArray(jsonStr);
            for (int i = 0; i < scenes.length(); i++) {
                sceneMap.put(scenes.getJSONObject(i).getInt("id"), scenes.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static Object getDefaultScene() {
        // The element with id -1 acts as the default scene. Without one this returns null, which
        // FishFactory.pickFishId treats as having no scene config.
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
        try {
            JSONArray fish = new JSONArray(jsonStr);
            for (int i = 0; i < fish.length(); i++) {
                fishMap.put(fish.getJSONObject(i).getInt("id"), fish.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static final void loadFishMaps() {
        String jsonStr = Utils.readRawResource(R.raw.fishmaps);
        fishMapsMap = new HashMap();
        try {
            JSONArray fishMaps = new JSONArray(jsonStr);
            for (int i = 0; i < fishMaps.length(); i++) {
                fishMapsMap.put(fishMaps.getJSONObject(i).getInt("id"), fishMaps.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static final void loadMissiles() {
        String jsonStr = Utils.readRawResource(R.raw.missile);
        missileMap = new HashMap();
        try {
            JSONArray missiles = new JSONArray(jsonStr);
            for (int i = 0; i < missiles.length(); i++) {
                missileMap.put(missiles.getJSONObject(i).getInt("id"), missiles.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
