/*
 * Runs a timed fish wave. startWave needs the player's stored gold to be at least 150; it then
 * disables the formation sprite, plays the flood effect, picks a fish map and one queue item from
 * it, fixes the fish id for the whole wave and resumes this class's timer. onTick spawns fish for
 * each queue entry at that entry's own interval, with a cap per entry "id", and after 200 ticks
 * resumes FishingView's timer. init must run first, because the timer id is created only there.
 * All of this state is static and shared.
 */
package com.torvetec.fish;

import android.util.Log;

import com.torvetec.config.GameConfig;
import com.torvetec.fishing.scene.GameScene;
import com.torvetec.fishing.scene.SoundManager;
import com.torvetec.lib.display.FrameAnimation;
import com.torvetec.lib.effect.MoveEffect;
import com.torvetec.lib.resource.Prefs;
import com.torvetec.lib.resource.Ticker;
import com.torvetec.lib.resource.TimerManager;
import com.lekoo.Fishing.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FishWaveManager implements Ticker {
    private static JSONObject currentWave;
    private static HashMap queueById;
    private static int currentFishId;
    private static JSONObject queueItem;
    private static JSONArray angleDef;
    private static JSONArray angleInt;
    public static short taskId = -1;

    public static boolean running = false;
    /**
     * Counts live fish for each queue entry id. Entry ids must lie in 0 to 9, or onTick indexes
     * past the array. It has package access because SpawnCountReleaser decrements it.
     */
    static int[] spawnedPerType = new int[10];
    public static int tickCount = 0;
    private static JSONArray queue;
    private static int lastIndex = 0;

    public static void startWave() {
        if (!running) {
            if (Prefs.hasInt("fishGold")) {
                GameScene.fishGold = Prefs.getInt("fishGold");
            }
            // Below this gold value no wave starts: the else branch keeps the wave timer suspended
            // and resumes normal spawning.
            int startThreshold = 150;
            if (GameScene.fishGold >= startThreshold) {
                if (GameScene.formationSprite != null) {
                    GameScene.formationSprite.setValid(false);
                }

                Fish.updateAll();
                if (SoundManager.soundOn) {
                    SoundManager.playSound(R.raw.flood);
                }

                if (FishingView.waterWave != null) {
                    FishingView.waterWave.setPos(GameScene.gameBg.width, GameScene.gameBg.posY);
                    ((FrameAnimation) FishingView.waterWave.texture).setMode((byte) 3);
                    FishingView.waterWave.texture.applyState((byte) 2);
                    FishingView.waterWave.texture.state.matrix.setScale(2.0f, 2.0f, FishingView.waterWave.posX + FishingView.waterWave.width * 0.5f,
                            FishingView.waterWave.posY + FishingView.waterWave.height * 0.5f);
                    MoveEffect.create(FishingView.waterWave, GameScene.gameBg.posX - GameScene.gameBg.width * 0.5f,
                            GameScene.gameBg.posY, 10.0f, (byte) (0x00|0x01));
                }

                FishingView.sceneActive = true;

                for (int i = 0; i < spawnedPerType.length; i++) {
                    spawnedPerType[i] = 0;
                }

                running = true;

                int currentType = 0;

                if (Prefs.hasBoolean("gameFirstEnter")) {
                    FishingView.firstEnter = Prefs.getBoolean("gameFirstEnter");
                }

                // When startState is 0, only a player who has not entered before gets map 12 and a
                // 9000 charge. Otherwise currentWave is not assigned here, so if it is null the
                // check below ends the wave.
                if (FishingView.startState == 0) {
                    // The very first wave of a new player always uses fish map 12.
                    if (!FishingView.firstEnter) {
                        FishingView.firstEnter = true;
                        Prefs.putBoolean("gameFirstEnter", FishingView.firstEnter);
                        currentWave = (JSONObject) GameConfig.getFishMap(12);
                        FishingView.addCharge(9000);
                        FishingView.startState = 1;
                    }
                } else {
                    // randomInt(19, 0) picks one of maps 0 to 18.
                    currentType = MathUtil.randomInt(19, 0);
                    currentWave = (JSONObject) GameConfig.getFishMap(currentType);

                    Log.i("tag", "type       ==========" + currentType);
                }

                if (currentWave == null) {
                    stopWave();
                    return;
                }

                queueById = new HashMap();
                // The map needs a "queue" array, an entry with the drawn id or with id 0, and that
                // entry needs "fishIds". If any of these is missing, the code below throws
                // NullPointerException.
                queue = currentWave.optJSONArray("queue");
                for (int i = 0; i < queue.length(); i++) {
                    queueById.put(queue.optJSONObject(i).optInt("id"), queue.optJSONObject(i));
                }
                // The index lies in 0 to size-1; a missing id falls back to item 0.
                int itemIndex = MathUtil.randomInt(queueById.size(),
                        0);
                queueItem = (JSONObject) queueById.get(itemIndex);

                if (queueItem == null)
                    queueItem = (JSONObject) queueById.get(0);

                Log.i("tag", "queueItem  ===========" + queueItem);

                JSONArray fishIds = queueItem.optJSONArray("fishIds");

                // An empty fishIds gives index 0 and optInt's default of 0, so currentFishId is 0
                // and createFish then picks a random id for each spawn.
                int fishIndex = MathUtil.randomInt(fishIds.length(), 0);

                currentFishId = fishIds.optInt(fishIndex);
                TimerManager.resumeTimer(taskId);
                tickCount = 0;
            } else {
                TimerManager.suspendTimer(FishWaveManager.taskId);
                TimerManager.resumeTimer(FishingView.timerId);
            }
        }
    }

    private static void stopWave() {
        if (GameScene.formationSprite != null) {
            GameScene.formationSprite.setValid(true);
        }
        FishWaveManager.running = false;
        currentWave = null;
        TimerManager.suspendTimer(FishWaveManager.taskId);
        tickCount = 0;
    }

    /**
     * Registers this ticker with TimerManager only on the first call and always leaves it
     * suspended, so onTick runs only after startWave resumes it.
     */
    public final void init() {
        if (taskId == -1) {
            taskId = TimerManager.addTimer(this, 130,
                    (byte) 2);
        }

        TimerManager.suspendTimer(FishWaveManager.taskId);
    }

    @Override
    public final void onTick(short id) {
        if (running) {
            tickCount++;
            // A wave lasts 200 ticks, then normal spawning resumes.
            if (tickCount > 200) {
                TimerManager.resumeTimer(FishingView.timerId);
                FishingView.frameCounter = 0;
                running = false;
                stopWave();
                return;
            }

            for (int i = 0; i < queue.length(); i++) {
                JSONObject waveItem = queue.optJSONObject(i);
                // An entry spawns on ticks divisible by its "interval": interval 5 gives ticks 5,
                // 10 … 200, which is 40 tries per wave. An interval of 0 makes the modulo throw
                // ArithmeticException.
                if ((tickCount % waveItem.optInt("interval")) == 0) {
                    int type = waveItem.optInt("id");
                    if (spawnedPerType[type] >= waveItem.optInt("max"))
                        continue;
                    // Map coordinates are multiplied by 1.6 before createFish centres them and
                    // applies the screen scale. The map's angle is in degrees.
                    Fish fish = FishFactory.createFish(1, currentFishId,
                            waveItem.optInt("x") * 1.6F, waveItem.optInt("y") * 1.6F);
                    fish.startMove(waveItem.optInt("speed"), MathUtil.degToRad(waveItem.optInt("angle")));
                    JSONObject angleCircle = queueItem.optJSONObject("angleCircle");
                    if (angleCircle != null) {
                        // angleDef and angleInt are overwritten on each spawn from the same queue
                        // item, so every fish in the wave gets the same path data.
                        angleDef = angleCircle.optJSONArray("def");
                        angleInt = angleCircle.optJSONArray("int");
                        fish.setPath(angleDef, angleInt);
                    }
                    spawnedPerType[type] = spawnedPerType[type] + 1;

                    // When the fish's texture raises event 2, SpawnCountReleaser takes one off
                    // this entry's count, freeing a slot under "max".
                    fish.texture.setHandler(2,
                            new SpawnCountReleaser(type));
                }
            }
        }
    }
}
