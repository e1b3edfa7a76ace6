/*
 * Creates fish. spawnFish picks an id, looks up its config and creates either a single fish or a
 * leader with followers, while createFish builds and places one Fish. pickFishId takes its id
 * range from the default scene's "fishLevel" or, when there is no scene, from
 * GameScene.selectedIsland. It redraws until the id has a fish config, then rerolls some fish so
 * they appear less often. The static fields keep the latest pick and scene for other code to read.
 */
package com.torvetec.fish;

import com.torvetec.config.GameConfig;
import com.torvetec.fishing.scene.GameScene;
import com.torvetec.lib.TorvetecActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class FishFactory {
    private static JSONObject selectedFishConfig;

    public static int selectedFishId = 0;

    public static JSONObject currentFishConfig;

    public static int counter = 0;

    public static Fish createFish(int stage, int id, float x,
                                  float y) {
        Fish fish = new Fish(x, y, (id - 1) % 23);
        fish.spawn(id <= 0 ? pickFishId(stage) : id);
        // A value of -1 keeps the position that Fish set. Otherwise x and y give the fish's centre
        // in unscaled units: x=100, width 40 and screenScaleX 1.5 give posX (100-20)*1.5 = 120.
        if (x != -1) {
            fish.posX = (float) ((x - fish.width / 2) * TorvetecActivity.screenScaleX);
        }
        if (y != -1) {
            fish.posY = (float) ((y - fish.height / 2) * TorvetecActivity.screenScaleY);
        }
        return fish;
    }

    public static void spawnFish(int stage) {
        int id = pickFishId(stage);
        selectedFishConfig = (JSONObject) GameConfig.getFish(id);
        try {
            if (selectedFishConfig != null) {
                if (selectedFishConfig.getInt("maxNum") >= 5) {
                    // Big fish come as a leader with a group of followers.
                    int group = MathUtil.randomInt(selectedFishConfig.getInt("maxNum"), 1);
                    // randomInt(maxNum, 1) yields 1 to maxNum-1 followers, so maxNum 6 gives 1 to
                    // 5 followers plus this leader. Every fish is created with the chosen id, so
                    // no new pick is made.
                    Fish fish = createFish(stage, id, -1, -1);
                    fish.setHasFollowers(true);
                    while (group-- > 0) {
                        Fish follower = createFish(stage, id, -1, -1);
                        follower.follow(fish);
                    }

                } else {
                    createFish(stage, id, -1, -1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static int pickFishId(int max) {
        int id;
        int min;
        do {
            // Every branch replaces the max argument before it is used, so the range comes only
            // from the scene or the island. randomInt returns min to max-1, so island 0 gives ids
            // 1 to 9 and a scene with fishLevel 5 gives ids 1 to 5.
            currentFishConfig = (JSONObject) GameConfig.getDefaultScene();
            if (currentFishConfig == null) {
                // Without a scene config the fish id range depends on the selected island.
                int island = GameScene.selectedIsland;
                if (island == 0) {
                    max = 10;
                    min = 1;
                } else if (island == 1) {
                    max = 16;
                    min = 8;
                } else if (island == 2) {
                    max = 18;
                    min = 12;

                } else if (island == 3) {
                    max = 21;
                    min = 14;
                } else {
                    max = 24;
                    min = 13;
                }
            } else {
                min = 1;
                max = currentFishConfig.optInt("fishLevel") + 1;
            }
            if (max > 30) max = 30;

            // The loop repeats until GameConfig.getFish finds the id, so the range must contain at
            // least one configured fish or it never ends. When it exits, selectedFishConfig holds
            // that fish's config.
            id = selectedFishId = MathUtil.randomInt(max, min);
        } while ((selectedFishConfig = (JSONObject) GameConfig.getFish(id)) == null);
        try {
            // On island 0, four named fish are kept only with the given chance; otherwise the
            // whole pick starts again through recursion. Other names go on to the power check.
            if (GameScene.selectedIsland == 0) {
                if (selectedFishConfig.getString("name").equals("butterflyfish")) {
                    return MathUtil.chance(0.5) ? id : pickFishId(max);
                } else if (selectedFishConfig.getString("name").equals("allensbream")) {
                    return MathUtil.chance(0.5) ? id : pickFishId(max);
                } else if (selectedFishConfig.getString("name").equals("lanternfish")) {
                    return MathUtil.chance(0.1) ? id : pickFishId(max);
                } else if (selectedFishConfig.getString("name").equals("seaturtle")) {
                    return MathUtil.chance(0.1) ? id : pickFishId(max);
                }
            }
            // A fish with power 20 or more is redrawn half the time. In the other half, id is
            // returned whichever way the shark checks turn out.
            if (selectedFishConfig.getInt("power") >= 20) {
                if (MathUtil.chance(0.5)) {
                    if (selectedFishConfig.getString("name").equals("shark") && MathUtil
                            .chance(0.3)) {
                        return id;
                    }
                    if (selectedFishConfig.getString("name").equals("goldshark") && MathUtil
                            .chance(0.3)) {
                        return id;
                    }
                } else {
                    return pickFishId(max);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return id;
    }
}
