/*
 * Drives the menus and in-game forms of a fishing game. applyTo sets up each form when it is
 * shown, chosen by its displayId, and dispatchExtra handles button events, routed by the displayId
 * of the form that raised them. runAction loads or seeds a group of persisted buffers. Gold,
 * level, experience, the unlock arrays and the chosen cannon and island live in public static
 * fields that other views read, while Prefs holds the stored copy, so most handlers reload a value
 * from Prefs, change it and write it straight back. The island and cannon pickers set
 * selectedIsland or selectedCannon before they open a confirmation box, because that box's applyTo
 * reads the index to fill in its text.
 */
package com.torvetec.fishing.scene;

import android.util.Log;

import com.torvetec.fish.Cannon;
import com.torvetec.fish.FishingView;
import com.torvetec.fish.MathUtil;
import com.torvetec.fish.ScorePanel;
import com.torvetec.fish.SharedState;
import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.ad.AdManager;
import com.torvetec.lib.anim.AnimManager;
import com.torvetec.lib.command.Command;
import com.torvetec.lib.display.FrameAnimation;
import com.torvetec.lib.display.TextTexture;
import com.torvetec.lib.display.Texture;
import com.torvetec.lib.effect.MoveEffect;
import com.torvetec.lib.resource.Prefs;
import com.torvetec.lib.resource.Utils;
import com.torvetec.lib.widget.Component;
import com.torvetec.lib.widget.FormManager;
import com.lekoo.Fishing.AppActivity;
import com.lekoo.Fishing.GameView;

import java.util.Vector;

/**
 * One Command instance serves many forms: applyTo caches the main, loading, help, game and select
 * forms in fields, and dispatchExtra later reaches back into those cached forms to refresh their
 * widgets.
 */
public final class GameScene extends Command {
   public static boolean isPaused = false;
   public static boolean isBusy = false;
   public static int idleTimeoutMs = 5000;
   public static int gameMode;
   public static int hintState;
   public static int selectedIndex;
   public static int pendingCannon;
   /**
    * The next two vectors are cleared and refilled each time the game form (displayId 4) is
    * applied, so their entries always belong to the most recently shown game form.
    */
   public static String pendingSceneName = "";
   public static Component formationSprite;
   public static Vector gameFormButtons = new Vector();
   public static Vector gameFormSprites = new Vector();
   private Component mainScene;
   private Component loadingScene;
   private Component unlockScene;
   private Component helpScene;
   private Component helpBg;
   private Component helpRightBtn;
   private Component helpLeftBtn;
   private Component helpCloseBtn;
   private Component gameStartBtn;
   private Component cannon1Btn;
   private Component cannon2Btn;
   private Component cannon3Btn;
   private Component cannon4Btn;
   public static Component labelProgress;
   public static Component pauseSprite;
   public static Component pileGoldLabel;
   public static Component actionGoldLabel;
   public static Component totalGoldLabel;
   public static Component proColorLabel;
   public static Component proLabel;
   public static Component currentExpLabel;
   public static Component totalExpLabel;
   public static Component currentLevelLabel;
   public static Component gamePauseSoundBtn;
   public static Component sendGoldTimer;
   public static Component introLabel;
   public static Component gameFormRoot;
   public static ScorePanel rewardHintBar;
   public static Component gameBg;
   public static Component giftSprite;
   public int frameCounter = 0;
   public int touchCount = 0;
   public short shakeLevel = 0;
   /**
    * Daily reward day index: 0 to 3 pick that day, and any other value is treated as the fifth day
    * in both the frame layout and the payout.
    */
   public static int dayRewardState = 0;
   /**
    * In-memory copy of the player's gold; the Prefs key "fishGold" is the stored value, and
    * handlers reload it before adding or subtracting so two paths can't work from a stale copy.
    */
   public static int fishGold = 0;
   /**
    * Index 0 to 3 into cannonUnlocked and cannonUnlockCost, set by the cannon buttons before the
    * gunbox or moreneedbox form opens and reads it.
    */
   public static int selectedCannon = 0;
   /**
    * Index 0 to 4 into islandUnlockCost, levelUpTo and sceneUnlocked; it also picks the background
    * actor when the game form is applied.
    */
   public static int selectedIsland = 0;
   /**
    * Player level, starting at 1; it indexes roleLevelExpTable, so it must stay within 1 to 99 for
    * the total-exp label to be filled.
    */
   public static int roleLevel = 1;
   public static int currentLevelExp = 0;
   /**
    * Experience needed per level: index 0 stays 0 and levels 1 to 99 get level*level*20 +
    * level*600 + 1000, so level 1 needs 1620 and level 2 needs 80 + 1200 + 1000 = 2280.
    */
   public static int[] roleLevelExpTable = new int[100];
   private int menuState = 0;
   public static Vector pendingItems = new Vector();
   /**
    * Set while the one-time 1000 gold bonus of the gift button is still available; stored under
    * "voteShow" so it stays used across restarts.
    */
   public static boolean canShowVote = true;
   /**
    * Whether the gift button may open the giftbox form; event 34 clears it and stores it under
    * "rewardShow" after granting its 5000 gold.
    */
   public static boolean rewardShow = true;
   private String[] gameFormButtonNames = new String[]{"gamehelp", "gamesound", "gameformpause", "labelfree", "gameformation", "gamegift", "btnreduce", "btnadd", "cannon1", "cannon2", "cannon3", "cannon4", "yes"};
   /**
    * Children named here are collected into gameFormButtons when the game form is applied.
    */
   private String[] gameFormLabelNames = new String[]{"gamegift", "labelup", "gameformpause", "currentlevel", "currentexp", "totalexp"};
   /**
    * Children named here are collected into gameFormSprites and slid up into place when the game
    * form is applied.
    */
   private String[] gameFormSpriteNames = new String[]{"procolorlabel", "labeldown", "actiongold", "coverlabel", "pilegold", "boxlabel", "totalgold", "labelprogress", "btnreduce", "btnadd", "cannon1", "cannon2", "cannon3", "cannon4", "gameformation", "labelfree", "sendgoldtimer"};
   /**
    * Selects the amount the goldgetbox form (displayId 7) shows: 0 is the current daily reward, 1
    * is 1000, 2 is 50 and any other value shows 10.
    */
   public static int goldGetKind = 0;
   private int[] cannonUnlockCost;
   private int[] islandUnlockCost;
   private int[] levelUpTo;
   private int[] dayRewardAmounts;
   /**
    * One frame index per reward day: 1 for a day already passed, 2 for the current day, 0 for a
    * day still ahead.
    */
   public static int[] dayRewardJudge;
   /**
    * Five island flags, 1 meaning unlocked; each flag is also used directly as the frame index of
    * that island's button.
    */
   public static int[] sceneUnlocked;
   /**
    * Four cannon flags, 1 meaning unlocked; whenever it is created fresh, only entry 0 is set, so
    * the first cannon starts usable.
    */
   public static int[] cannonUnlocked;
   /**
    * Current help page, kept in 0 to 4 and wrapping at both ends.
    */
   private int helpPageIndex;

   /**
    * Builds the price and level tables with slot 0 left at 0, since slot 0 is the free starting
    * cannon and island: cannon costs 0, 3000, 10000, 30000; island costs 0, 2000, 5000, 10000,
    * 30000; minimum player levels per island 0, 5, 12, 25, 35.
    */
   public GameScene() {
      int[] values = new int[4];
      values[1] = 3000;
      values[2] = 10000;
      values[3] = 30000;
      this.cannonUnlockCost = values;
      values = new int[5];
      values[1] = 2000;
      values[2] = 5000;
      values[3] = 10000;
      values[4] = 30000;
      this.islandUnlockCost = values;
      values = new int[5];
      values[1] = 5;
      values[2] = 12;
      values[3] = 25;
      values[4] = 35;
      this.levelUpTo = values;
      // Gold paid on each of the five reward days, also shown on the daily reward form and the
      // goldgetbox form.
      this.dayRewardAmounts = new int[]{500, 1000, 1500, 2000, 3000};
      this.helpPageIndex = 0;
   }

   /**
    * Music and sound fishes are always switched together, based on the current music flag. Frame
    * 0 of the sound button means on and frame 1 means off.
    */
   private void toggleSound() {
      // The button is looked up in mainScene on every call, so applyTo must already have seen the
      // main form (displayId 13); when this runs from the pause form, the main form's button is
      // updated as well.
      if(SoundManager.musicOn) {
         ((FrameAnimation)this.mainScene.findChild("gamesound").texture).setMode((byte)4, new short[]{(short)1});
         SoundManager.setMusicOn(false);
         SoundManager.setSoundOn(false);
      } else {
         ((FrameAnimation)this.mainScene.findChild("gamesound").texture).setMode((byte)4, new short[]{(short)0});
         SoundManager.setMusicOn(true);
         SoundManager.setSoundOn(true);
      }
   }

   /**
    * Supplies custom components by name: "GameForm" gives back the FishingView held by the game
    * view and "HintBar" builds a new ScorePanel under parent. Any other name, or an exception,
    * which is printed, gives null.
    */
   @Override
   public final Component lookup(Component parent, String name) {
      try {
         if(name.equals("GameForm")) {
            return ((GameView)TorvetecActivity.gameView).getFishingView();
         }
         if(name.equals("HintBar")) {
            return new ScorePanel(parent);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   @Override
   public final void runAction(int action) {
      // Only action 13 does anything. Each block below uses the same pattern: if the Prefs key is
      // missing, it stores a zeroed default so later runs load the same value; otherwise it casts
      // the stored object back, and a value of another type throws ClassCastException.
      switch(action) {
      case 13:
         if(!Prefs.hasObject("p_c_m_l")) {
            // 180 bytes filled as 90 pairs: pass i writes indices 2i and 2i+1, so i = 89 writes
            // 178 and 179, the last two slots. The byte counter is safe because 90 is below the
            // byte maximum of 127.
            SharedState.byteBuffer = new byte[180];
            for(byte i = 0; i < 90; i++) {
               SharedState.byteBuffer[i << 1] = 0;
               SharedState.byteBuffer[(i << 1) + 1] = 0;
            }

            Prefs.putObject("p_c_m_l", SharedState.byteBuffer);
         } else {
            SharedState.byteBuffer = (byte[])Prefs.getObject("p_c_m_l");
         }

         if(!Prefs.hasObject("p_s_m_c")) {
            SharedState.dataBytes = new byte[3];
            for(byte i = 0; i < 3; i++) {
               SharedState.dataBytes[i] = 0;
            }

            // Unlike the other defaults, this three-byte buffer starts with its middle entry set
            // to 1.
            SharedState.dataBytes[1] = 1;
            Prefs.putObject("p_s_m_c", SharedState.dataBytes);
         } else {
            SharedState.dataBytes = (byte[])Prefs.getObject("p_s_m_c");
         }

         if(Prefs.hasObject("p_p_t_s")) {
            SharedState.lastTime = ((Long)Prefs.getObject("p_p_t_s")).longValue();
         } else {
            SharedState.lastTime = 0L;
            Prefs.putObject("p_p_t_s", Long.valueOf(SharedState.lastTime));
         }

         if(!Prefs.hasObject("p_l_c_s")) {
            SharedState.intBuffer = new int[90];
            for(byte i = 0; i < 90; i++) {
               SharedState.intBuffer[i] = 0;
            }

            Prefs.putObject("p_l_c_s", SharedState.intBuffer);
         } else {
            SharedState.intBuffer = (int[])Prefs.getObject("p_l_c_s");
         }

         if(!Prefs.hasObject("p_p_m_l")) {
            SharedState.keyBytes = new byte[8];
            for(byte i = 0; i < 8; i++) {
               SharedState.keyBytes[i] = 0;
            }

            Prefs.putObject("p_p_m_l", SharedState.keyBytes);
         } else {
            SharedState.keyBytes = (byte[])Prefs.getObject("p_p_m_l");
         }

         if(Prefs.hasObject("p_h_r")) {
            SharedState.initialized = ((Boolean)Prefs.getObject("p_h_r")).booleanValue();
         } else {
            SharedState.initialized = false;
            Prefs.putObject("p_h_r", Boolean.valueOf(SharedState.initialized));
         }

         if(Prefs.hasObject("p_g_c")) {
            SharedState.startTime = ((Long)Prefs.getObject("p_g_c")).longValue();
            // A stored value ends the action here; the two lines below run only on first use, to
            // seed 0.
            break;
         }

         SharedState.startTime = 0L;
         Prefs.putObject("p_g_c", Long.valueOf(SharedState.startTime));
         break;
      default:
         break;
      }
   }

   @Override
   public final void applyTo(Component form) {
      // The form is cached first, by displayId, so later events can reach it through these fields
      // even after other forms have opened.
      if(form.displayId == 13) {
         this.mainScene = form;
      }

      if(form.displayId == 2) {
         this.loadingScene = form;
      }

      if(form.displayId == 9) {
         this.helpScene = form;
      }

      if(form.displayId == 4) {
         gameFormRoot = form;
      }

      if(form.displayId == 17) {
         this.unlockScene = form;
      }

      switch(form.displayId) {
      case 1:
         // Daily reward form: it loads the stored day, rebuilds the five frame states from it and
         // shows the five payouts.
         if(Prefs.hasInt("dayRewardJudgeState")) {
            dayRewardState = Prefs.getInt("dayRewardJudgeState");
         }

         if(!Prefs.hasObject("dayRewardJudgeArr")) {
            dayRewardJudge = new int[5];
            for(int i = 0; i < dayRewardJudge.length; i++) {
               dayRewardJudge[i] = 0;
            }

            Prefs.putObject("dayRewardJudgeArr", dayRewardJudge);
         } else {
            dayRewardJudge = (int[])Prefs.getObject("dayRewardJudgeArr");
         }

         // Days before the current day get 1, the current day gets 2 and later days get 0. For
         // example, state 2 gives {1, 1, 2, 0, 0}, and a state of 4 or above marks day five as
         // current.
         if(dayRewardState == 0) {
            dayRewardJudge[0] = 2;
            dayRewardJudge[1] = 0;
            dayRewardJudge[2] = 0;
            dayRewardJudge[3] = 0;
            dayRewardJudge[4] = 0;
         } else if(dayRewardState == 1) {
            dayRewardJudge[0] = 1;
            dayRewardJudge[1] = 2;
            dayRewardJudge[2] = 0;
            dayRewardJudge[3] = 0;
            dayRewardJudge[4] = 0;
         } else if(dayRewardState == 2) {
            dayRewardJudge[0] = 1;
            dayRewardJudge[1] = 1;
            dayRewardJudge[2] = 2;
            dayRewardJudge[3] = 0;
            dayRewardJudge[4] = 0;
         } else if(dayRewardState == 3) {
            dayRewardJudge[0] = 1;
            dayRewardJudge[1] = 1;
            dayRewardJudge[2] = 1;
            dayRewardJudge[3] = 2;
            dayRewardJudge[4] = 0;
         } else {
            dayRewardJudge[0] = 1;
            dayRewardJudge[1] = 1;
            dayRewardJudge[2] = 1;
            dayRewardJudge[3] = 1;
            dayRewardJudge[4] = 2;
         }

         // The rebuilt array is written back so the stored copy always matches dayRewardState.
         Prefs.putObject("dayRewardJudgeArr", dayRewardJudge);
         ((TextTexture)form.findChild("rewardcountone").texture).setText(String.valueOf(this.dayRewardAmounts[0]));
         ((TextTexture)form.findChild("rewardcounttwo").texture).setText(String.valueOf(this.dayRewardAmounts[1]));
         ((TextTexture)form.findChild("rewardcountthree").texture).setText(String.valueOf(this.dayRewardAmounts[2]));
         ((TextTexture)form.findChild("rewardcountfour").texture).setText(String.valueOf(this.dayRewardAmounts[3]));
         ((TextTexture)form.findChild("rewardcountfive").texture).setText(String.valueOf(this.dayRewardAmounts[4]));
         ((FrameAnimation)form.findChild("rewardone").texture).setMode((byte)4, new short[]{(short)dayRewardJudge[0]});
         ((FrameAnimation)form.findChild("rewardtwo").texture).setMode((byte)4, new short[]{(short)dayRewardJudge[1]});
         ((FrameAnimation)form.findChild("rewardthree").texture).setMode((byte)4, new short[]{(short)dayRewardJudge[2]});
         ((FrameAnimation)form.findChild("rewardfour").texture).setMode((byte)4, new short[]{(short)dayRewardJudge[3]});
         ((FrameAnimation)form.findChild("rewardfive").texture).setMode((byte)4, new short[]{(short)dayRewardJudge[4]});
         break;
      case 2:
         // Music is paused while this form is up; event 14 from the same form resumes it.
         SoundManager.pauseMusic();
         break;
      // Game form: it starts the game music, parks the reward hint off-screen, slides the HUD in,
      // loads gold, level, experience and cannon unlocks, and fills the HUD labels.
      case 4:
         SoundManager.loadMusic(Integer.valueOf(com.lekoo.Fishing.R.raw.background_01), (byte)2);
         SoundManager.startMusic();
         // The child named "battlebtn" is switched off as soon as the game form is applied.
         form.findChild("battlebtn").setValid(false);
         gameFormRoot = form;
         if(form != null) {
            rewardHintBar = (ScorePanel)gameFormRoot.findChild("rewardhint");
            ((FrameAnimation)rewardHintBar.texture).setMode((byte)4, new short[]{(short)0});
            // The hint bar starts at frame 0 with a score of 0, placed two bar widths to the left
            // of x = 0 at a scaled y of 150; event 26 later moves it along the same line.
            rewardHintBar.setScore(0, 0);
            rewardHintBar.setPos(-rewardHintBar.width * 2, 150.0F * TorvetecActivity.screenScaleY);
         }

         gameFormRoot = form;
         if(form != null) {
            // Both vectors are emptied before refilling, so opening the game form again does not
            // leave entries from an earlier form.
            if(gameFormButtons == null) {
               gameFormButtons = new Vector();
            } else {
               gameFormButtons.clear();
            }

            for(int i = 0; i < this.gameFormLabelNames.length; ++i) {
               gameFormButtons.addElement(gameFormRoot.findChild(this.gameFormLabelNames[i]));
            }

            if(gameFormSprites == null) {
               gameFormSprites = new Vector();
            } else {
               gameFormSprites.clear();
            }

            for(int i = 0; i < this.gameFormSpriteNames.length; ++i) {
               gameFormSprites.addElement(gameFormRoot.findChild(this.gameFormSpriteNames[i]));
            }

            // Each sprite is first pushed down by 200 scaled pixels, and its move target is then
            // computed from that new spot minus 200, which is its original position, so it slides
            // back up into place. The loop stops at the first child that isn't found, so later
            // sprites in the list are not animated.
            int spriteCount = gameFormSprites.size();

            // slide the sprites up into place from below the screen
            for(int i = 0; i < spriteCount; ++i) {
               Component sprite = (Component)gameFormSprites.elementAt(i);
               if(sprite == null) {
                  break;
               }

               sprite.setPos(sprite.posX, sprite.posY + 200.0F * TorvetecActivity.screenScaleY);
               MoveEffect.create(sprite, sprite.posX, sprite.posY - 200.0F * TorvetecActivity.screenScaleY, 1.9F, (byte)1);
            }
         }

         Log.i("tag", "gameform \uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1aTo successfully enter the gameform UI");
         pileGoldLabel = form.findChild("pilegold");
         actionGoldLabel = form.findChild("actiongold");
         totalGoldLabel = form.findChild("totalgold");
         proColorLabel = form.findChild("procolorlabel");
         labelProgress = form.findChild("labelprogress");
         proLabel = form.findChild("prolabel");
         currentExpLabel = form.findChild("currentexp");
         totalExpLabel = form.findChild("totalexp");
         currentLevelLabel = form.findChild("currentlevel");
         gameBg = form.findChild("gamebg");
         formationSprite = form.findChild("gameformation");
         giftSprite = form.findChild("gamegift");
         pauseSprite = form.findChild("gameformpause");
         sendGoldTimer = form.findChild("sendgoldtimer");
         form.findChild("labelfree").setValid(false);
         // Each flag and value below is taken from Prefs only when stored; otherwise the static
         // keeps its current value.
         if(Prefs.hasBoolean("rewardShow")) {
            rewardShow = Prefs.getBoolean("rewardShow");
         }

         // The table is computed only when Prefs has none and is loaded afterwards, so a change to
         // the formula has no effect on a table that is already stored.
         if(!Prefs.hasObject("roleLevelExpArr")) {
            for(int level = 1; level < roleLevelExpTable.length; ++level) {
               roleLevelExpTable[level] = level * level * 20 + level * 600 + 1000;
            }

            Prefs.putObject("roleLevelExpArr", roleLevelExpTable);
         } else {
            roleLevelExpTable = (int[])Prefs.getObject("roleLevelExpArr");
         }

         if(Prefs.hasInt("roleLevel")) {
            roleLevel = Prefs.getInt("roleLevel");
         }

         // A fresh cannon array unlocks only the first cannon and is stored at once, so the cannon
         // buttons and event handlers all see the same defaults.
         if(!Prefs.hasObject("isCannonUnlockArr")) {
            cannonUnlocked = new int[4];
            for(int i = 0; i < 4; i++) {
               cannonUnlocked[i] = 0;
            }

            cannonUnlocked[0] = 1;
            Prefs.putObject("isCannonUnlockArr", cannonUnlocked);
         } else {
            cannonUnlocked = (int[])Prefs.getObject("isCannonUnlockArr");
         }

         if(Prefs.hasInt("fishGold")) {
            fishGold = Prefs.getInt("fishGold");
         }

         if(Prefs.hasInt("currentLevelExp")) {
            currentLevelExp = Prefs.getInt("currentLevelExp");
         }

         // These two calls run after level, gold and experience have been loaded from Prefs above.
         FishingView.updateLevelBar();
         FishingView.computeMoveSpeed();
         // Islands 0 to 3 map to background actors UI_scene1 to UI_scene4; any other index,
         // including 4, gets UI_scene5.
         if(selectedIsland == 0) {
            gameBg.setGraphic(Texture.createAnimation(AnimManager.getActor("UI_scene1"), (short)0));
         } else if(selectedIsland == 1) {
            gameBg.setGraphic(Texture.createAnimation(AnimManager.getActor("UI_scene2"), (short)0));
         } else if(selectedIsland == 2) {
            gameBg.setGraphic(Texture.createAnimation(AnimManager.getActor("UI_scene3"), (short)0));
         } else if(selectedIsland == 3) {
            gameBg.setGraphic(Texture.createAnimation(AnimManager.getActor("UI_scene4"), (short)0));
         } else {
            gameBg.setGraphic(Texture.createAnimation(AnimManager.getActor("UI_scene5"), (short)0));
         }

         if(Prefs.hasBoolean("voteShow")) {
            canShowVote = Prefs.getBoolean("voteShow");
         }

         ((FrameAnimation)form.findChild("gamegift").texture).setMode((byte)4, new short[]{(short)0});
         // The cannon buttons are cached so the cannon purchase (event 52) can update them later.
         // The first button is always set to frame 1, and the others use their unlock flag, 0
         // locked and 1 unlocked.
         this.cannon1Btn = form.findChild("cannon1");
         this.cannon2Btn = form.findChild("cannon2");
         this.cannon3Btn = form.findChild("cannon3");
         this.cannon4Btn = form.findChild("cannon4");
         ((FrameAnimation)this.cannon1Btn.texture).setMode((byte)4, new short[]{(short)1});
         ((FrameAnimation)this.cannon2Btn.texture).setMode((byte)4, new short[]{(short)cannonUnlocked[1]});
         ((FrameAnimation)this.cannon3Btn.texture).setMode((byte)4, new short[]{(short)cannonUnlocked[2]});
         ((FrameAnimation)this.cannon4Btn.texture).setMode((byte)4, new short[]{(short)cannonUnlocked[3]});
         ((FrameAnimation)pileGoldLabel.texture).setMode((byte)4, new short[]{(short)0});
         ((FrameAnimation)actionGoldLabel.texture).setMode((byte)4, new short[]{(short)0});
         ((FrameAnimation)form.findChild("labelprogress").texture).setMode((byte)4, new short[]{(short)0});
         ((TextTexture)totalGoldLabel.texture).setText(String.valueOf(fishGold));
         ((TextTexture)currentExpLabel.texture).setText(String.valueOf(currentLevelExp));
         ((TextTexture)totalExpLabel.texture).setText(String.valueOf(roleLevelExpTable[roleLevel]));
         ((TextTexture)currentLevelLabel.texture).setText(String.valueOf(roleLevel));
         break;
      case 5:
         // Pause form: the sound button shows frame 0 when music is on and frame 1 when it is off,
         // and the music is paused while the form is open.
         gamePauseSoundBtn = form.findChild("gamepausesound");
         if(SoundManager.musicOn) {
            ((FrameAnimation)gamePauseSoundBtn.texture).setMode((byte)4, new short[]{(short)0});
         } else {
            ((FrameAnimation)gamePauseSoundBtn.texture).setMode((byte)4, new short[]{(short)1});
         }

         ((FrameAnimation)form.findChild("gamecontinue2").texture).setMode((byte)4, new short[]{(short)0});
         ((FrameAnimation)form.findChild("gamepausehelp").texture).setMode((byte)4, new short[]{(short)0});
         ((FrameAnimation)form.findChild("gamepauseback").texture).setMode((byte)4, new short[]{(short)0});
         SoundManager.pauseMusic();
         break;
      case 7:
         // Only the label is set here; the handler that opened this form has already added the
         // gold. The daily amount uses min(state, 4), so a state of 7 still shows the day-five
         // 3000.
         if(goldGetKind == 0) {
            if(Prefs.hasInt("dayRewardJudgeState")) {
               dayRewardState = Prefs.getInt("dayRewardJudgeState");
            }

            ((TextTexture)form.findChild("goldgetlabel").texture).setText(String.valueOf(this.dayRewardAmounts[Math.min(dayRewardState, 4)]));
         } else if(goldGetKind == 1) {
            ((TextTexture)form.findChild("goldgetlabel").texture).setText(String.valueOf(1000));
         } else if(goldGetKind == 2) {
            ((TextTexture)form.findChild("goldgetlabel").texture).setText(String.valueOf(50));
         } else {
            ((TextTexture)form.findChild("goldgetlabel").texture).setText(String.valueOf(10));
         }
         break;
      case 8:
         ((FrameAnimation)form.findChild("gunboxbglabel").texture).setMode((byte)4, new short[]{(short)(selectedCannon - 1)});
         break;
      case 9:
         // move the help widgets off screen to the right, then slide them back in
         this.helpBg = form.findChild("helpbg");
         this.helpBg.posX += 480.0F * TorvetecActivity.screenScaleX;
         this.helpBg.posY += 0.0F;
         this.helpCloseBtn = this.helpScene.findChild("helpclose");
         this.helpCloseBtn.posX += 480.0F * TorvetecActivity.screenScaleX;
         this.helpCloseBtn.posY += 0.0F;
         this.helpLeftBtn = this.helpScene.findChild("helpleftbtn");
         this.helpLeftBtn.posX += 480.0F * TorvetecActivity.screenScaleX;
         this.helpLeftBtn.posY += 0.0F;
         this.helpRightBtn = this.helpScene.findChild("helprightbtn");
         this.helpRightBtn.posX += 480.0F * TorvetecActivity.screenScaleX;
         this.helpRightBtn.posY += 0.0F;
         // Each widget moves back by 480 scaled pixels to where it started, which gives a slide-in
         // from the right; the help page frame is reset to page 0 even though helpPageIndex keeps
         // its last value.
         MoveEffect.create(this.helpBg, this.helpBg.posX - 480.0F * TorvetecActivity.screenScaleX, this.helpBg.posY, 0.5F, (byte)1);
         MoveEffect.create(this.helpCloseBtn, this.helpCloseBtn.posX - 480.0F * TorvetecActivity.screenScaleX, this.helpCloseBtn.posY, 0.5F, (byte)1);
         MoveEffect.create(this.helpLeftBtn, this.helpLeftBtn.posX - 480.0F * TorvetecActivity.screenScaleX, this.helpLeftBtn.posY, 0.5F, (byte)1);
         MoveEffect.create(this.helpRightBtn, this.helpRightBtn.posX - 480.0F * TorvetecActivity.screenScaleX, this.helpRightBtn.posY, 0.5F, (byte)1);
         ((FrameAnimation)this.helpBg.texture).setMode((byte)4, new short[]{(short)0});
         break;
      case 10:
         ((TextTexture)form.findChild("lockislandlabel").texture).setText(String.valueOf(this.islandUnlockCost[selectedIsland]));
         break;
      case 11:
         ((TextTexture)form.findChild("leveluptolabel").texture).setText(String.valueOf(this.levelUpTo[selectedIsland]));
         break;
      case 13:
         Log.i("tag", "main \uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\u8fdb\u6765\u4e86");
         // Main form: the start button and intro label are cached for events 46 and 47, and the
         // intro animation starts with frame 6 of the UI_fengmian actor.
         this.gameStartBtn = form.findChild("gamestart");
         introLabel = form.findChild("label2");
         ((FrameAnimation)form.findChild("gamestart").texture).setMode((byte)4, new short[]{(short)0});
         introLabel.setGraphic(Texture.createAnimation(AnimManager.getActor("UI_fengmian"), (short)6));
         ((FrameAnimation)introLabel.texture).setMode((byte)1, new short[]{(short)0});
         SoundManager.loadMusic(Integer.valueOf(com.lekoo.Fishing.R.raw.background_02), (byte)2);
         SoundManager.startMusic();
         // Music and sound are switched on every time the main form is applied, before the button
         // frame below is chosen from musicOn.
         SoundManager.setMusicOn(true);
         SoundManager.setSoundOn(true);
         if(SoundManager.musicOn) {
            ((FrameAnimation)form.findChild("gamesound").texture).setMode((byte)4, new short[]{(short)0});
         } else {
            ((FrameAnimation)form.findChild("gamesound").texture).setMode((byte)4, new short[]{(short)1});
         }
         break;
      case 14:
         ((TextTexture)form.findChild("moreneedboxlabel").texture).setText(String.valueOf(this.cannonUnlockCost[selectedCannon]));
         break;
      case 17:
         // Island select form: it seeds or loads the unlock flags, sets each island button's frame
         // from its flag and labels islands 1 to 4 with their required levels.
         SoundManager.loadMusic(Integer.valueOf(com.lekoo.Fishing.R.raw.background_03), (byte)2);
         SoundManager.startMusic();
         if(!Prefs.hasObject("isSceneUnlockArr")) {
            sceneUnlocked = new int[5];
            for(int i = 0; i < 4; i++) {
               sceneUnlocked[i] = 0;
            }

            // Only island 0 is marked unlocked in a fresh array, and the array is stored
            // immediately.
            sceneUnlocked[0] = 1;
            Prefs.putObject("isSceneUnlockArr", sceneUnlocked);
         } else {
            sceneUnlocked = (int[])Prefs.getObject("isSceneUnlockArr");
         }

         ((FrameAnimation)form.findChild("selectback").texture).setMode((byte)4, new short[]{(short)0});
         ((FrameAnimation)form.findChild("maldives").texture).setMode((byte)4, new short[]{(short)sceneUnlocked[1]});
         ((FrameAnimation)form.findChild("reef").texture).setMode((byte)4, new short[]{(short)sceneUnlocked[2]});
         ((FrameAnimation)form.findChild("coralsea").texture).setMode((byte)4, new short[]{(short)sceneUnlocked[3]});
         ((FrameAnimation)form.findChild("bermuda").texture).setMode((byte)4, new short[]{(short)sceneUnlocked[4]});
         ((TextTexture)form.findChild("labelmald").texture).setText(String.valueOf(this.levelUpTo[1]));
         ((TextTexture)form.findChild("labelreef").texture).setText(String.valueOf(this.levelUpTo[2]));
         ((TextTexture)form.findChild("labelcoral").texture).setText(String.valueOf(this.levelUpTo[3]));
         ((TextTexture)form.findChild("labelberm").texture).setText(String.valueOf(this.levelUpTo[4]));
         break;
      case 18:
         // Copies the activity's music and sound flags into Prefs under "on" and "sndon" before
         // SoundManager is initialised with the activity.
         Prefs.putBoolean("on", AppActivity.musicOn);
         Prefs.putBoolean("sndon", AppActivity.soundOn);
         SoundManager.init(AppActivity.instance);
         break;
      default:
         break;
      }
   }

   @Override
   public final boolean dispatchExtra(byte event, String[] args) {
      // The click sound plays for every event while sound is on, including events that no case
      // below handles.
      if(SoundManager.soundOn) {
         SoundManager.playSound(com.lekoo.Fishing.R.raw.button_click);
      }

      switch(event) {
      // Events 1 and 3 open or close the form named in args[0] whatever the source form is, so
      // args must hold at least one element for them.
      case 1:
         FormManager.open(null, args[0], new Object[]{Boolean.valueOf(true)});
         return true;
      case 3:
         FormManager.closeByName(args[0]);
         return true;
      default:
         // All other events are routed by the displayId of the form that raised them. The method
         // returns true for any source form listed below, even when the event itself matches no
         // case, and false for any other source.
         switch(this.source.displayId) {
         case 1:
            switch(event) {
            case 12:
               FormManager.closeByCode(1);
               break;
            // Claim the daily reward: gold and day are reloaded, the day's amount is added with
            // days 4 and up capped at the fifth payout (state 1 adds 1000, state 6 adds 3000), and
            // the total is stored before goldgetbox opens with goldGetKind 0 to show the same
            // amount. The day state is not advanced here.
            case 13:
               goldGetKind = 0;
               if(Prefs.hasInt("fishGold")) {
                  fishGold = Prefs.getInt("fishGold");
               }

               if(Prefs.hasInt("dayRewardJudgeState")) {
                  dayRewardState = Prefs.getInt("dayRewardJudgeState");
               }

               if(dayRewardState >= 4) {
                  fishGold += this.dayRewardAmounts[4];
               } else {
                  fishGold += this.dayRewardAmounts[dayRewardState];
               }

               Prefs.putInt("fishGold", fishGold);
               FormManager.closeByCode(1);
               FormManager.open(null, "goldgetbox", new Object[0]);
               break;
            default:
               break;
            }
            break;
         case 2:
            switch(event) {
            // Event 14 resumes the music paused by applyTo for this form and lets the fishing
            // scene run again; event 15 posts message 14 to the activity.
            case 14:
               SoundManager.resumeMusic();
               FormManager.closeByCode(2);
               FishingView.sceneActive = true;
               break;
            case 15:
               AppActivity.instance.postMessageId(14);
               break;
            default:
               break;
            }
            break;
         case 4:
            // The unlock flags are reloaded before any game-form event, so the cannon buttons act
            // on the latest stored purchases.
            if(!Prefs.hasObject("isCannonUnlockArr")) {
               cannonUnlocked = new int[4];
               for(int i = 0; i < 4; i++) {
                  cannonUnlocked[i] = 0;
               }

               cannonUnlocked[0] = 1;
               Prefs.putObject("isCannonUnlockArr", cannonUnlocked);
            } else {
               cannonUnlocked = (int[])Prefs.getObject("isCannonUnlockArr");
            }

            switch(event) {
            case 18:
               // While FishingView.laserMode is set, the cannon buttons and the level buttons
               // (events 27 and 28) do nothing.
               if(!FishingView.laserMode) {
                  selectedCannon = 0;
                  FishingView.pendingText = Cannon.cannonNames[0];
                  GameView.instance.fishingView.setCannon(Cannon.cannonNames[0], 0);
               }
               break;
            // Event 19 chooses cannon index 1, event 20 index 3 and event 21 index 2. A locked
            // cannon pauses the scene and opens gunbox with selectedCannon already set, which
            // gunbox and moreneedbox read for their frame and price.
            case 19:
               if(!FishingView.laserMode) {
                  selectedCannon = 1;
                  if(cannonUnlocked[1] == 0) {
                     FishingView.sceneActive = false;
                     FormManager.open(null, "gunbox", new Object[0]);
                  } else {
                     FishingView.pendingText = Cannon.cannonNames[1];
                     GameView.instance.fishingView.setCannon(Cannon.cannonNames[1], 1);
                  }
               }
               break;
            case 20:
               if(!FishingView.laserMode) {
                  selectedCannon = 3;
                  if(cannonUnlocked[3] == 0) {
                     FishingView.sceneActive = false;
                     FormManager.open(null, "gunbox", new Object[0]);
                  } else {
                     FishingView.pendingText = Cannon.cannonNames[3];
                     GameView.instance.fishingView.setCannon(Cannon.cannonNames[3], 3);
                  }
               }
               break;
            case 21:
               if(!FishingView.laserMode) {
                  selectedCannon = 2;
                  if(cannonUnlocked[2] == 0) {
                     FishingView.sceneActive = false;
                     FormManager.open(null, "gunbox", new Object[0]);
                  } else {
                     FishingView.pendingText = Cannon.cannonNames[2];
                     GameView.instance.fishingView.setCannon(Cannon.cannonNames[2], 2);
                  }
               }
               break;
            case 22:
               // Event 22 hides the formation sprite and resets fish spawning every time, then
               // charges 150 gold only if the player has at least that much; with 140 gold the
               // reset still happens and nothing is charged.
               if(formationSprite != null) {
                  formationSprite.setValid(false);
               }

               GameView.instance.fishingView.resetSpawn();
               if(Prefs.hasInt("fishGold")) {
                  fishGold = Prefs.getInt("fishGold");
               }

               if(fishGold >= 150) {
                  fishGold -= 150;
                  ((TextTexture)totalGoldLabel.texture).setText(String.valueOf(fishGold));
                  Prefs.putInt("fishGold", fishGold);
               }
               break;
            case 23:
               // The gift button grants 1000 gold once while voteShow is true. After that, one
               // random roll picks the result: below 0.1 adds 50 gold, below 0.5 shows an ad,
               // below 0.8 opens the giftbox if rewardShow is still set and otherwise shows an ad,
               // and anything else adds 50 experience.
               if(Prefs.hasBoolean("voteShow")) {
                  canShowVote = Prefs.getBoolean("voteShow");
               }

               if(canShowVote) {
                  canShowVote = false;
                  goldGetKind = 1;
                  Prefs.putBoolean("voteShow", canShowVote);
                  if(Prefs.hasInt("fishGold")) {
                     fishGold = Prefs.getInt("fishGold");
                  }

                  // goldgetbox builds its text from goldGetKind, set just above, not from
                  // fishGold, so opening it before the gold is added doesn't change the amount
                  // shown.
                  FormManager.open(null, "goldgetbox", new Object[0]);
                  fishGold += 1000;
                  Prefs.putInt("fishGold", fishGold);
                  if(totalGoldLabel != null) {
                     ((TextTexture)totalGoldLabel.texture).setText(String.valueOf(fishGold));
                  }
                  break;
               }

               // The roll is drawn once and compared against rising thresholds, giving the bands
               // 10% gold, 40% ad, 30% giftbox or ad, and 20% experience.
               double roll = Math.random();
               if(roll < 0.1D) {
                  goldGetKind = 2;
                  if(Prefs.hasInt("fishGold")) {
                     fishGold = Prefs.getInt("fishGold");
                  }

                  FormManager.open(null, "goldgetbox", new Object[0]);
                  fishGold += 50;
                  Prefs.putInt("fishGold", fishGold);
                  if(totalGoldLabel != null) {
                     ((TextTexture)totalGoldLabel.texture).setText(String.valueOf(fishGold));
                  }
                  break;
               }

               if(roll < 0.5D) {
                  AdManager.getInstance(TorvetecActivity.instance).showAd("gamepause");
                  break;
               }

               if(roll < 0.8D) {
                  if(Prefs.hasBoolean("rewardShow")) {
                     rewardShow = Prefs.getBoolean("rewardShow");
                  }

                  if(rewardShow) {
                     FishingView.sceneActive = false;
                     FormManager.open(null, "giftbox", new Object[0]);
                     break;
                  }

                  AdManager.getInstance(TorvetecActivity.instance).showAd("gamepause");
                  break;
               }

               if(Prefs.hasInt("currentLevelExp")) {
                  currentLevelExp = Prefs.getInt("currentLevelExp");
               }

               // Adds 50 to currentLevelExp, stores it and updates the exp label.
               currentLevelExp += 50;
               Prefs.putInt("currentLevelExp", currentLevelExp);
               if(currentExpLabel != null) {
                  ((TextTexture)currentExpLabel.texture).setText(String.valueOf(currentLevelExp));
               }
               break;
            case 24:
               // Prefs are saved before the view receives event 100 and the scene is paused.
               Prefs.save();
               TorvetecActivity.gameView.handleEvent(100, 0);
               FishingView.sceneActive = false;
               break;
            case 26:
               if(rewardHintBar != null) {
                  // The hint bar is placed at x = 0 and moved to three bar widths left of that, so
                  // it is shown and then slides off to the left.
                  rewardHintBar.setPos(0.0F, 150.0F * TorvetecActivity.screenScaleY);
                  MoveEffect.create(rewardHintBar, -rewardHintBar.width * 3.0F, 150.0F * TorvetecActivity.screenScaleY, 3.0F, (byte)1);
               }
               break;
            case 27:
               if(!FishingView.laserMode) {
                  GameView.instance.fishingView.previousLevel();
               }
               break;
            case 28:
               if(!FishingView.laserMode) {
                  GameView.instance.fishingView.nextLevel();
               }
               break;
            case 29:
               // Event 29 opens the island select form and resets the fishing view, the same as
               // event 33 on the pause form.
               FormManager.openAsync(null, "select", true, new Object[0]);
               GameView.instance.fishingView.reset();
               break;
            default:
               break;
            }
            break;
         case 5:
            switch(event) {
            // Pause form: event 30 closes it and resumes play and music, 31 toggles sound and
            // updates this form's button frame to match, 32 opens help and 33 returns to island
            // select.
            case 30:
               FormManager.closeByCode(5);
               FishingView.sceneActive = true;
               SoundManager.resumeMusic();
               break;
            case 31:
               this.toggleSound();
               if(gamePauseSoundBtn != null) {
                  if(SoundManager.musicOn) {
                     ((FrameAnimation)gamePauseSoundBtn.texture).setMode((byte)4, new short[]{(short)0});
                  } else {
                     ((FrameAnimation)gamePauseSoundBtn.texture).setMode((byte)4, new short[]{(short)1});
                  }
               }
               break;
            case 32:
               FormManager.open(null, "help", new Object[0]);
               break;
            case 33:
               FormManager.openAsync(null, "select", true, new Object[0]);
               GameView.instance.fishingView.reset();
               break;
            default:
               break;
            }
            break;
         case 6:
            switch(event) {
            // Event 34 closes the giftbox, opens the store page, resumes the scene, clears
            // rewardShow so event 23 won't offer the giftbox again, and adds 5000 gold. Event 35
            // only closes the box and resumes.
            case 34:
               FormManager.closeByCode(6);
               Utils.openUri("market://details?id=com.lekoo.Fishing");
               FishingView.sceneActive = true;
               rewardShow = false;
               Prefs.putBoolean("rewardShow", rewardShow);
               if(Prefs.hasInt("fishGold")) {
                  fishGold = Prefs.getInt("fishGold");
               }

               fishGold += 5000;
               Prefs.putInt("fishGold", fishGold);
               break;
            case 35:
               FormManager.closeByCode(6);
               FishingView.sceneActive = true;
               break;
            default:
               break;
            }
            break;
         case 7:
            switch(event) {
            case 36:
               FormManager.closeByCode(7);
               break;
            default:
               break;
            }
            break;
         case 8:
            switch(event) {
            // From gunbox, event 37 opens moreneedbox, which shows the price of selectedCannon,
            // and event 38 closes gunbox and resumes the scene.
            case 37:
               FormManager.open(null, "moreneedbox", new Object[0]);
               break;
            case 38:
               FormManager.closeByCode(8);
               FishingView.sceneActive = true;
               break;
            default:
               break;
            }
            break;
         case 9:
            switch(event) {
            case 39:
               // Events 39 and 42 both go to the next help page, wrapping 4 to 0, so there are
               // five pages numbered 0 to 4; the background frame index is the page number.
               if(this.helpPageIndex <= 4) {
                  if(this.helpPageIndex == 4) {
                     this.helpPageIndex = 0;
                  } else {
                     ++this.helpPageIndex;
                  }
               }

               if(this.helpBg != null) {
                  ((FrameAnimation)this.helpBg.texture).setMode((byte)4, new short[]{(short)this.helpPageIndex});
               }
               break;
            case 40:
               // Event 40 goes to the previous page, wrapping 0 to 4.
               if(this.helpPageIndex >= 0) {
                  if(this.helpPageIndex == 0) {
                     this.helpPageIndex = 4;
                  } else {
                     --this.helpPageIndex;
                  }
               }

               if(this.helpBg != null) {
                  ((FrameAnimation)this.helpBg.texture).setMode((byte)4, new short[]{(short)this.helpPageIndex});
               }
               break;
            case 41:
               FormManager.closeByCode(9);
               break;
            case 42:
               if(this.helpPageIndex <= 4) {
                  if(this.helpPageIndex == 4) {
                     this.helpPageIndex = 0;
                  } else {
                     ++this.helpPageIndex;
                  }
               }

               if(this.helpBg != null) {
                  ((FrameAnimation)this.helpBg.texture).setMode((byte)4, new short[]{(short)this.helpPageIndex});
               }
               break;
            default:
               break;
            }
            break;
         case 10:
            // Island unlock box: the flags are reloaded so a purchase is marked in the stored
            // array, which the select form has already created.
            if(Prefs.hasObject("isSceneUnlockArr")) {
               sceneUnlocked = (int[])Prefs.getObject("isSceneUnlockArr");
            }

            switch(event) {
            case 43:
               if(Prefs.hasInt("fishGold")) {
                  fishGold = Prefs.getInt("fishGold");
               }

               // Too little gold closes this box and opens notenoughbox in its place; with 4000
               // gold, island 2 (cost 5000) is refused.
               if(fishGold < this.islandUnlockCost[selectedIsland]) {
                  FormManager.closeByCode(10);
                  FormManager.open(null, "notenoughbox", new Object[0]);
                  break;
               }

               if(SoundManager.soundOn) {
                  SoundManager.playSound(com.lekoo.Fishing.R.raw.unlock);
               }

               // The price is deducted and the island flag set, both stored at once; for example,
               // 6000 gold minus 5000 for island 2 leaves 1000.
               fishGold -= this.islandUnlockCost[selectedIsland];
               Prefs.putInt("fishGold", fishGold);
               sceneUnlocked[selectedIsland] = 1;
               Prefs.putObject("isSceneUnlockArr", sceneUnlocked);
               // If the select form has been seen, its island buttons are refreshed from the
               // stored flags so the newly bought island shows as unlocked without reopening the
               // form.
               if(this.unlockScene != null) {
                  if(!Prefs.hasObject("isSceneUnlockArr")) {
                     sceneUnlocked = new int[5];
                     for(int i = 0; i < 4; i++) {
                        sceneUnlocked[i] = 0;
                     }

                     Prefs.putObject("isSceneUnlockArr", sceneUnlocked);
                  } else {
                     sceneUnlocked = (int[])Prefs.getObject("isSceneUnlockArr");
                  }

                  ((FrameAnimation)this.unlockScene.findChild("selectback").texture).setMode((byte)4, new short[]{(short)0});
                  ((FrameAnimation)this.unlockScene.findChild("maldives").texture).setMode((byte)4, new short[]{(short)sceneUnlocked[1]});
                  ((FrameAnimation)this.unlockScene.findChild("reef").texture).setMode((byte)4, new short[]{(short)sceneUnlocked[2]});
                  ((FrameAnimation)this.unlockScene.findChild("coralsea").texture).setMode((byte)4, new short[]{(short)sceneUnlocked[3]});
                  ((FrameAnimation)this.unlockScene.findChild("bermuda").texture).setMode((byte)4, new short[]{(short)sceneUnlocked[4]});
               }

               FormManager.closeByCode(10);
               break;
            case 44:
               FormManager.closeByCode(10);
               break;
            default:
               break;
            }
            break;
         case 11:
            switch(event) {
            case 45:
               FormManager.closeByCode(11);
               break;
            default:
               break;
            }
            break;
         case 13:
            switch(event) {
            case 46:
               // Event 46 swaps the intro animation at random, half the time to frame 8 and
               // otherwise to frame 6 of the same actor.
               if(introLabel != null) {
                  if(MathUtil.chance(0.5D)) {
                     introLabel.setGraphic(Texture.createAnimation(AnimManager.getActor("UI_fengmian"), (short)8));
                     ((FrameAnimation)introLabel.texture).setMode((byte)1, new short[]{(short)1});
                  } else {
                     introLabel.setGraphic(Texture.createAnimation(AnimManager.getActor("UI_fengmian"), (short)6));
                     ((FrameAnimation)introLabel.texture).setMode((byte)1, new short[]{(short)1});
                  }
               }
               break;
            case 47:
               // Starting the game sets the start button to frame 1, opens island select, pauses
               // the fishing scene and runs the daily reward check.
               if(this.gameStartBtn != null) {
                  ((FrameAnimation)this.gameStartBtn.texture).setMode((byte)4, new short[]{(short)1});
               }

               FormManager.openAsync(null, "select", true, new Object[0]);
               FishingView.sceneActive = false;
               FishingView.checkDailyReward();
               break;
            case 48:
               // Event 48 opens a web page, 49 toggles sound, 50 opens help and 51 sends event 99
               // to the game view.
               Utils.openUri("http://studio.example/mobile/en/html/a.html");
               break;
            case 49:
               this.toggleSound();
               break;
            case 50:
               FormManager.open(null, "help", new Object[0]);
               break;
            case 51:
               TorvetecActivity.gameView.handleEvent(99, 0);
               break;
            default:
               break;
            }
            break;
         case 14:
            switch(event) {
            case 52:
               // Cannon purchase: too little gold opens notenoughbox on top of this box; that
               // box's event 55 then closes it, this box and gunbox together.
               if(Prefs.hasInt("fishGold")) {
                  fishGold = Prefs.getInt("fishGold");
               }

               if(fishGold < this.cannonUnlockCost[selectedCannon]) {
                  FormManager.open(null, "notenoughbox", new Object[0]);
                  break;
               }

               if(SoundManager.soundOn) {
                  SoundManager.playSound(com.lekoo.Fishing.R.raw.unlock);
               }

               // The price is deducted and the cannon flag set, both stored at once; for example,
               // 12000 gold minus 10000 for cannon index 2 leaves 2000.
               fishGold -= this.cannonUnlockCost[selectedCannon];
               Prefs.putInt("fishGold", fishGold);
               cannonUnlocked[selectedCannon] = 1;
               Prefs.putObject("isCannonUnlockArr", cannonUnlocked);
               ((FrameAnimation)(selectedCannon == 1 ? this.cannon2Btn : selectedCannon == 2 ? this.cannon3Btn : this.cannon4Btn).texture)
                     .setMode((byte)4, new short[]{(short)cannonUnlocked[selectedCannon]});
               // If the game form is known, its four cannon buttons and gold label are refreshed
               // from the stored values, so the HUD matches the purchase without reopening the
               // form.
               if(gameFormRoot != null) {
                  if(!Prefs.hasObject("isCannonUnlockArr")) {
                     cannonUnlocked = new int[4];
                     for(int i = 0; i < 4; i++) {
                        cannonUnlocked[i] = 0;
                     }

                     cannonUnlocked[0] = 1;
                     Prefs.putObject("isCannonUnlockArr", cannonUnlocked);
                  } else {
                     cannonUnlocked = (int[])Prefs.getObject("isCannonUnlockArr");
                  }

                  if(Prefs.hasInt("fishGold")) {
                     fishGold = Prefs.getInt("fishGold");
                  }

                  this.cannon1Btn = gameFormRoot.findChild("cannon1");
                  this.cannon2Btn = gameFormRoot.findChild("cannon2");
                  this.cannon3Btn = gameFormRoot.findChild("cannon3");
                  this.cannon4Btn = gameFormRoot.findChild("cannon4");
                  ((FrameAnimation)this.cannon1Btn.texture).setMode((byte)4, new short[]{(short)1});
                  ((FrameAnimation)this.cannon2Btn.texture).setMode((byte)4, new short[]{(short)cannonUnlocked[1]});
                  ((FrameAnimation)this.cannon3Btn.texture).setMode((byte)4, new short[]{(short)cannonUnlocked[2]});
                  ((FrameAnimation)this.cannon4Btn.texture).setMode((byte)4, new short[]{(short)cannonUnlocked[3]});
                  ((TextTexture)gameFormRoot.findChild("totalgold").texture).setText(String.valueOf(fishGold));
               }

               // Success, cancel (53) and close (54) all shut both this box and gunbox and resume
               // the scene, so play never stays paused behind them.
               FormManager.closeByCode(14);
               FormManager.closeByCode(8);
               FishingView.sceneActive = true;
               break;
            case 53:
               FormManager.closeByCode(14);
               FormManager.closeByCode(8);
               FishingView.sceneActive = true;
               break;
            case 54:
               FormManager.closeByCode(14);
               FormManager.closeByCode(8);
               FishingView.sceneActive = true;
               break;
            default:
               break;
            }
            break;
         case 15:
            switch(event) {
            case 55:
               // Closes the not-enough box, the cannon price box and gunbox in one step, then
               // resumes the scene.
               FormManager.closeByCode(15);
               FormManager.closeByCode(14);
               FormManager.closeByCode(8);
               FishingView.sceneActive = true;
               break;
            default:
               break;
            }
            break;
         case 16:
            switch(event) {
            case 56:
               // Event 56 closes form 16 and resumes both the scene and the music.
               FormManager.closeByCode(16);
               FishingView.sceneActive = true;
               SoundManager.resumeMusic();
               break;
            default:
               break;
            }
            break;
         case 17:
            // Island select: the flags and player level are reloaded first, and a missing level is
            // seeded as 1, so the checks below use the stored values.
            if(Prefs.hasObject("isSceneUnlockArr")) {
               sceneUnlocked = (int[])Prefs.getObject("isSceneUnlockArr");
            }

            if(Prefs.hasInt("roleLevel")) {
               roleLevel = Prefs.getInt("roleLevel");
            } else {
               roleLevel = 1;
               Prefs.putInt("roleLevel", roleLevel);
            }

            switch(event) {
            case 57:
               // Island 0 is free and always opens the game form, then starts the scene.
               selectedIsland = 0;
               FormManager.openAsync("GameForm", "gameform", true, new Object[0]);
               GameView.instance.fishingView.initScene();
               break;
            case 58:
               // For islands 1 to 4, selectedIsland is set before any box opens because those
               // boxes read it. A locked island opens levelneedbox if the player is below its
               // level, otherwise islandunclockbox; for example, level 10 on island 2 (needs 12)
               // gets levelneedbox.
               selectedIsland = 1;
               if(sceneUnlocked[1] == 0) {
                  if(roleLevel < this.levelUpTo[selectedIsland]) {
                     FormManager.open(null, "levelneedbox", new Object[0]);
                  } else {
                     FormManager.open(null, "islandunclockbox", new Object[0]);
                  }
               } else {
                  FormManager.openAsync("GameForm", "gameform", true, new Object[0]);
                  GameView.instance.fishingView.initScene();
               }
               break;
            case 59:
               selectedIsland = 2;
               if(sceneUnlocked[2] == 0) {
                  if(roleLevel < this.levelUpTo[selectedIsland]) {
                     FormManager.open(null, "levelneedbox", new Object[0]);
                  } else {
                     FormManager.open(null, "islandunclockbox", new Object[0]);
                  }
               } else {
                  FormManager.openAsync("GameForm", "gameform", true, new Object[0]);
                  GameView.instance.fishingView.initScene();
               }
               break;
            case 60:
               selectedIsland = 3;
               if(sceneUnlocked[3] == 0) {
                  if(roleLevel < this.levelUpTo[selectedIsland]) {
                     FormManager.open(null, "levelneedbox", new Object[0]);
                  } else {
                     FormManager.open(null, "islandunclockbox", new Object[0]);
                  }
               } else {
                  FormManager.openAsync("GameForm", "gameform", true, new Object[0]);
                  GameView.instance.fishingView.initScene();
               }
               break;
            case 61:
               selectedIsland = 4;
               if(sceneUnlocked[4] == 0) {
                  if(roleLevel < this.levelUpTo[selectedIsland]) {
                     FormManager.open(null, "levelneedbox", new Object[0]);
                  } else {
                     FormManager.open(null, "islandunclockbox", new Object[0]);
                  }
               } else {
                  FormManager.openAsync("GameForm", "gameform", true, new Object[0]);
                  GameView.instance.fishingView.initScene();
               }
               break;
            case 62:
               // Events 62 and 63 both save Prefs and go back to the main form.
               Prefs.save();
               FormManager.openAsync(null, "main", true, new Object[0]);
               break;
            case 63:
               Prefs.save();
               FormManager.openAsync(null, "main", true, new Object[0]);
               break;
            default:
               break;
            }
            break;
         default:
            // Returning false signals that this Command has no handler for the source form.
            return false;
         }

         return true;
      }
   }
}
