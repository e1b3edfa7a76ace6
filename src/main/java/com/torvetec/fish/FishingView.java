/*
 * Runs the fishing scene: each frame it reads the shared touch state to aim and fire, then draws
 * the background effects, fish, bullets, laser, nets, the experience bar, form widgets and the
 * cannon, in that order. initScene builds the shared static state (lists, cannon, water effects,
 * timer sentinels) and calls startGame, which spawns the first fish and registers a repeating
 * timer. onTick handles two timers: one keeps the fish count topped up, restarts wave spawning and
 * saves Prefs, and the other counts down a free-gold grant. Most state is static and is read and
 * written together with GameScene, GameView, Fish, Bullet and NetEffect, so the static helpers for
 * the experience bar, laser charge and daily reward work without an instance. reset clears the
 * lists and cancels the spawn and wave timers so that initScene can rebuild the scene.
 */
package com.torvetec.fish;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.torvetec.config.GameConfig;
import com.torvetec.fishing.scene.GameScene;
import com.torvetec.fishing.scene.SoundManager;
import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.anim.AnimManager;
import com.torvetec.lib.display.Displayable;
import com.torvetec.lib.display.FrameAnimation;
import com.torvetec.lib.display.Texture;
import com.torvetec.lib.display.TextTexture;
import com.torvetec.lib.resource.Prefs;
import com.torvetec.lib.resource.Ticker;
import com.torvetec.lib.resource.TimerManager;
import com.torvetec.lib.widget.Component;
import com.torvetec.lib.widget.FormManager;
import com.lekoo.Fishing.GameView;
import com.lekoo.Fishing.R;

import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * Serves both as the component drawn each frame and as the Ticker that TimerManager calls back
 * with a timer id.
 */
public final class FishingView extends Component implements Ticker {

	/**
	 * Set when the laser fires.
	 */
	boolean shooting;
	/**
	 * Both are in degrees. aimAngle is recomputed from the touch point each frame, and shootAngle
	 * freezes it at the moment the laser fires so the laser sprite keeps that rotation.
	 */
	private double  aimAngle, shootAngle;
	/**
	 * waterTimer counts draw frames between bubble relocations, and saveTimer counts spawn-timer
	 * ticks between Prefs.save calls.
	 */
	private int     waterTimer, saveTimer;
	private FishWaveManager spawner;
	/**
	 * Picks one of four bubble positions and is re-rolled every 100 frames.
	 */
	private double randomValue;
	private Rect    cannonRect;
	public  Component      laserSprite;
	public  Bullet         bullet;
	/**
	 * Passed to FishFactory.spawnFish, and set from GameScene.selectedIsland in initScene.
	 */
	private int     spawnIndex;

	/**
	 * Cycles levelIndex through 0..6, so 6 wraps to 0, then rebuilds the cannon from
	 * backgroundType and the new level.
	 */
	public final void nextLevel() {
		if ( levelIndex <= 6 )
			if ( levelIndex == 6 ) {
				levelIndex = 0;
			} else {
				levelIndex += 1;
			}

		// With no cannon yet, a default Cannon(0, 0) is built and placed without measuring its
		// frame.
		if ( cannon == null ) {
			cannon = new Cannon( 0, 0 );
			// Centres the cannon horizontally and puts its top 1.4 cannon heights above the screen
			// bottom. For example, a height of 50 on a 480 px screen gives y = 480 - 70 = 410.
			cannon.setPos( TorvetecConfig.CONF_SCREEN_WIDTH / 2 - cannon.width / 2, TorvetecConfig.CONF_SCREEN_HEIGHT - cannon.height * 7 / 5 );
			Cannon.init();
		} else {
			cannon = new Cannon( backgroundType, levelIndex % 7 );

			try {
				// The size comes from the first frame rect of the sheet. If that lookup throws,
				// the sizes set by the constructor are kept and the stack trace is printed.
				cannonRect = ( (FrameAnimation) cannon.texture ).sheet.getActionRect( 0 );
				cannon.width = cannonRect.width();
				cannon.height = cannonRect.height();
			} catch ( Exception e ) {
				e.printStackTrace();
			}

			cannon.setPos( TorvetecConfig.CONF_SCREEN_WIDTH / 2 - cannon.width / 2, TorvetecConfig.CONF_SCREEN_HEIGHT - cannon.height * 7 / 5 );
			Cannon.init();
		}
	}

	/**
	 * Mirror of nextLevel: levelIndex steps down, and 0 wraps to 6.
	 */
	public final void previousLevel() {
		if ( levelIndex >= 0 )
			if ( levelIndex == 0 ) {
				levelIndex = 6;
			} else {
				levelIndex -= 1;
			}

		if ( cannon == null ) {
			cannon = new Cannon( 0, 0 );
			cannon.setPos( TorvetecConfig.CONF_SCREEN_WIDTH / 2 - cannon.width / 2, TorvetecConfig.CONF_SCREEN_HEIGHT - cannon.height * 7 / 5 );
			Cannon.init();
		} else {
			cannon = new Cannon( backgroundType, levelIndex % 7 );

			try {
				cannonRect = ( (FrameAnimation) cannon.texture ).sheet.getActionRect( 0 );
				cannon.width = cannonRect.width();
				cannon.height = cannonRect.height();
			} catch ( Exception e ) {
				e.printStackTrace();
			}

			cannon.setPos( TorvetecConfig.CONF_SCREEN_WIDTH / 2 - cannon.width / 2, TorvetecConfig.CONF_SCREEN_HEIGHT - cannon.height * 7 / 5 );
			Cannon.init();
		}
	}

	public FishingView() {
		// Built with a null parent.
		super( null );
		shootAngle = 0.0D;
		laserSprite = null;
		aimAngle = 0.0D;
		spawnIndex = 1;
		waterTimer = 0;
		shooting = false;
		saveTimer = 0;
		topEffectTimer = 0;
		bottomEffectTimer = 0;

		// blackPaint is static and is recreated by each new instance. draw fills progressRect with
		// it to cover the part of the bar not yet earned.
		blackPaint = new Paint();
		blackPaint.setColor( 0xff000000 );
		blackPaint.setStyle( Paint.Style.FILL );
	}

	/**
	 * Shifts the left edge of the black cover right by barStep per unit, revealing the bar. The
	 * width check runs before the shift, so the last call can push left past right. For example,
	 * with barStep 4 and exp = 10, the edge moves 40 px.
	 */
	public static void advanceProgress( int exp ) {
		if ( progressRect == null || progressRect.right - progressRect.left <= 0 ) {
			return;
		} else {
			progressRect.left += barStep * exp;
		}
	}

	/**
	 * Ignored while the laser is active. The charge indicator rises by moveSpeed * amount.
	 */
	public static void addCharge( int amount ) {
		if ( !laserMode ) {
			// A smaller posY moves the indicator up. For example, with moveSpeed 0.25 a call with
			// amount 100 lifts it by 25 px.
			GameScene.proColorLabel.posY -= ( moveSpeed * amount );
			GameScene.proColorLabel.setPos( GameScene.proColorLabel.posX, GameScene.proColorLabel.posY );

			// charge bar is full: swap in the laser cannon
			if ( GameScene.proColorLabel.posY <= GameScene.labelProgress.posY + 15 * TorvetecActivity.screenScaleY ) {
				// Clamps the indicator so it stops exactly at the full mark instead of
				// overshooting it.
				GameScene.proColorLabel.posY = GameScene.labelProgress.posY + 15 * TorvetecActivity.screenScaleY;
				GameScene.proColorLabel.setPos( GameScene.proColorLabel.posX, GameScene.proColorLabel.posY );

				if ( SoundManager.soundOn ) {
					SoundManager.playSound( R.raw.laser_charge );
				}
				cannon.visible = false;
				// The -1 argument selects the laser cannon. It is placed flush with the screen
				// bottom, without the 1.4-height offset that normal cannons use.
				cannon = new Cannon( -1, 0 );
				try {
					Rect cannonRect = ( (FrameAnimation) cannon.texture ).sheet.getActionRect( 0 );
					cannon.width = cannonRect.width();
					cannon.height = cannonRect.height();
				} catch ( Exception e ) {
					e.printStackTrace();
				}

				cannon.setPos( TorvetecConfig.CONF_SCREEN_WIDTH / 2 - cannon.width / 2, TorvetecConfig.CONF_SCREEN_HEIGHT - cannon.height );
				laserMode = true;
				// laserTimer counts draw frames from here on. updateAimAndShoot fires only once it
				// reaches 40.
				laserTimer = 0;
			}
		}
	}

	/**
	 * Decides whether to open the daily reward form. The flag, the reward state and the next
	 * reward date are all persisted in Prefs, so the decision carries over between launches.
	 */
	public static void checkDailyReward() {
		java.util.Date now = new java.util.Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
		// Today's date is also published to GameView.today.
		String today = GameView.today = simpleDateFormat.format( now );
		// The in-memory flag is replaced only when the key exists, so its current value stands
		// otherwise.
		if ( Prefs.hasBoolean( "dayRewardJudge" ) ) {
			GameView.firstRewardGiven = Prefs.getBoolean( "dayRewardJudge" );
		}

		// First reward ever: the state starts at 0, the form opens, and the next eligible date is
		// set to tomorrow.
		if ( !GameView.firstRewardGiven ) {
			GameScene.dayRewardState = 0;
			Prefs.putInt( "dayRewardJudgeState", GameScene.dayRewardState );
			GameView.firstRewardGiven = true;
			Prefs.putBoolean( "dayRewardJudge", GameView.firstRewardGiven );
			FormManager.open( null, "dayreward" );

			// Adding one DATE unit through Calendar rolls correctly over month and year ends
			// before the date is formatted as yyyy-MM-dd.
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			calendar.setTime( new java.util.Date() );
			calendar.add( java.util.Calendar.DATE, 1 );
			java.util.Date tomorrow = calendar.getTime();
			FishingView.nextRewardDate = new SimpleDateFormat( "yyyy-MM-dd" ).format( tomorrow );
			Prefs.putString( "timerArr", FishingView.nextRewardDate );
		}
		else {
			if ( Prefs.hasString( "timerArr" ) ) {
				FishingView.nextRewardDate = Prefs.getString( "timerArr" );
			}

			if ( Prefs.hasBoolean( "onlyClickOnce" ) ) {
				FishingView.clickedToday = Prefs.getBoolean( "onlyClickOnce" );
			}

			// Both strings use the same yyyy-MM-dd format, so plain equality means the stored date
			// is today. Any other day, earlier or later, takes the else branch.
			if ( today.equals( FishingView.nextRewardDate ) ) {
				FishingView.clickedToday = true;
				Prefs.putBoolean( "onlyClickOnce", FishingView.clickedToday );

				if ( Prefs.hasInt( "dayRewardJudgeState" ) ) {
					GameScene.dayRewardState = Prefs.getInt( "dayRewardJudgeState" );
				}

				// The state is reloaded from Prefs before being advanced, so it builds on the
				// persisted value rather than on the static default.
				GameScene.dayRewardState += 1;
				Prefs.putInt( "dayRewardJudgeState", GameScene.dayRewardState );
				FormManager.open( null, "dayreward" );

				java.util.Calendar calendar = java.util.Calendar.getInstance();
				calendar.setTime( new java.util.Date() );
				calendar.add( java.util.Calendar.DATE, 1 );
				java.util.Date tomorrow = calendar.getTime();
				FishingView.nextRewardDate = new SimpleDateFormat( "yyyy-MM-dd" ).format( tomorrow );
				Prefs.putString( "timerArr", FishingView.nextRewardDate );
			}
			else {
				if ( Prefs.hasInt( "dayRewardJudgeState" ) ) {
					GameScene.dayRewardState = Prefs.getInt( "dayRewardJudgeState" );
				}
				if ( Prefs.hasObject( "dayRewardJudgeArr" ) ) {
					GameScene.dayRewardJudge = (int[]) Prefs.getObject( "dayRewardJudgeArr" );
				}

				// States of 4 or more use the fifth day's entry, as the reward form does. An entry
				// of 2 only reschedules; any other value advances the state and opens the dialog.
				if ( GameScene.dayRewardJudge[Math.min( GameScene.dayRewardState, 4 )] != 2 ) {
					GameScene.dayRewardState += 1;
					Prefs.putInt( "dayRewardJudgeState", GameScene.dayRewardState );
					FormManager.open( null, "dayreward" );
				}
				else {
					// This branch reschedules the date to tomorrow and leaves the state and the
					// dialog alone.
					java.util.Calendar calendar = java.util.Calendar.getInstance();
					calendar.setTime( new java.util.Date() );
					calendar.add( java.util.Calendar.DATE, 1 );
					java.util.Date tomorrow = calendar.getTime();

					FishingView.nextRewardDate = new SimpleDateFormat( "yyyy-MM-dd" ).format( tomorrow );
					Prefs.putString( "timerArr", FishingView.nextRewardDate );
				}
			}
		}
	}

	/**
	 * Reloads the experience table and the role level, then rebuilds the black cover over the
	 * level bar. barStep = bar width / experience needed for this level, and the cover is then
	 * shifted by the current experience. For example, a 200 px bar with 400 needed gives barStep
	 * 0.5, and 100 experience reveals 50 px.
	 */
	public static void updateLevelBar() {

		if ( Prefs.hasObject( "roleLevelExpArr" ) ) {
			GameScene.roleLevelExpTable = (int[]) Prefs.getObject( "roleLevelExpArr" );
		}

		if ( Prefs.hasInt( "roleLevel" ) ) {
			GameScene.roleLevel = Prefs.getInt( "roleLevel" );
		}


		// Without proLabel nothing is rebuilt, and progressRect and barStep keep their earlier
		// values.
		if ( GameScene.proLabel != null ) {
			FishingView.barStep = GameScene.proLabel.width / ( (float) GameScene.roleLevelExpTable[GameScene.roleLevel] );
			// The cover spans the whole bar plus 3 scaled pixels above and below, so the bar
			// starts fully hidden.
			progressRect = new RectF( GameScene.proLabel.posX, GameScene.proLabel.posY - 3 * TorvetecActivity.screenScaleY, GameScene.proLabel.posX + GameScene.proLabel.width, GameScene.proLabel.posY
			        + GameScene.proLabel.height + 3 * TorvetecActivity.screenScaleY );

			if ( Prefs.hasInt( "currentLevelExp" ) ) {
				GameScene.currentLevelExp = Prefs.getInt( "currentLevelExp" );
			}

			// A fresh rectangle is built on each call, so the stored experience is applied once
			// from the fully covered state and never added on top of an earlier shift.
			FishingView.advanceProgress( GameScene.currentLevelExp );
		}
	}

	/**
	 * Spreads the indicator's travel over 2000 units of addCharge. For example, with a gap of 515
	 * px and a scale of 1, (515 - 15) / 2000 = 0.25 px per unit.
	 */
	public static void computeMoveSpeed() {
		// Both labels are required. When either is missing, moveSpeed keeps its previous value.
		if ( GameScene.proColorLabel != null && GameScene.labelProgress != null )
			FishingView.moveSpeed = ( ( GameScene.proColorLabel.posY - GameScene.labelProgress.posY ) - 15 * TorvetecActivity.screenScaleY ) / 2000;
	}

	/**
	 * Seeds the scene with seven fish, creates the spawn timer once per initScene through the -2
	 * sentinel, then sets startState from the persisted gameFirstEnter flag.
	 */
	private void startGame() {
		int n = 6;

		// spawns seven fish (n = 6 down to 0)
		while ( n-- >= 0 ) {
			FishFactory.spawnFish( spawnIndex );
		}

		if ( FishingView.timerId == -2 )
			FishingView.timerId = TimerManager.addTimer( this, 1000, (byte) 2 );
		if ( Prefs.hasBoolean( "gameFirstEnter" ) ) {
			FishingView.firstEnter = Prefs.getBoolean( "gameFirstEnter" );
		}
		// When the flag is false, startState is 0 and wave spawning starts at once through
		// resetSpawn, which suspends the spawn timer just created.
		if ( !FishingView.firstEnter ) {
			startState = 0;
			resetSpawn();
		} else {
			startState = 1;
		}
	}

	/**
	 * Returns true only when the scene is active and there is no cannon. Every other path returns
	 * false, including the ones that fire.
	 */
	private boolean updateAimAndShoot() {
		boolean flag = false;

		if ( sceneActive ) {
			if ( cannon == null ) {
				flag = true;
				return flag;
			}

			// atan2(dx, upward dy) converted to degrees gives 0 for straight up and grows
			// clockwise. A touch level with the cannon centre and to its right gives 90, and a
			// touch to its left gives -90.
			aimAngle = ( Math.atan2( GameView.touchX - ( cannon.posX + cannon.width * 0.5F ), cannon.posY + cannon.height * 0.5F - GameView.touchY ) * 180.0D ) / Math.PI;

			// touchDown is cleared here, so a single press is handled at most once.
			if ( GameView.touchDown ) {
				GameConfig.loadMissiles();
				GameView.touchDown = false;

				if ( laserMode ) {
					// Taps made within 40 frames of the charge completing are used up without
					// firing. They still rotate the cannon below.
					if ( laserTimer >= 40 ) {
						laserTimer = 0;
						laserMode = false;
						if ( SoundManager.soundOn ) {
							SoundManager.playSound( R.raw.laser_shoot );
						}
						shooting = true;
						shootAngle = aimAngle;
						laserSprite = new Component( this );
						laserSprite.setGraphic( Texture.createAnimation( AnimManager.getActor( "texiao" ), (short) 0 ) );

						try {
							Rect rect1 = ( (FrameAnimation) laserSprite.texture ).sheet.getActionRect( 0 );
							laserSprite.width = rect1.width();
							laserSprite.height = rect1.height();
						} catch ( Exception e1 ) {
							e1.printStackTrace();
						}

						// Centres the laser sprite horizontally on the cannon with its bottom edge
						// at the cannon centre, so it extends upward before the canvas is rotated.
						laserSprite.setPos( cannon.posX + cannon.width / 2 - laserSprite.width / 2, cannon.posY + cannon.height / 2 - laserSprite.height );
						Log.i( "tag", "   Math.sin(loserAngle)==== " + Math.sin( ( -shootAngle * Math.PI ) / 180D ) );
						Log.i( "tag", "   Math.cos(loserAngle)==== " + Math.cos( ( -shootAngle * Math.PI ) / 180D ) );
						// This is the point one sprite height from the cannon centre along the
						// shot direction. At shootAngle 0, sin is 0 and cos is 1, so it lies
						// directly above the centre. The point and the angle in radians go to
						// Fish.hitFishInArea.
						float laserX = cannon.posX + cannon.width / 2 - (float) ( laserSprite.height * Math.sin( ( -shootAngle * Math.PI ) / 180D ) );
						float laserY = cannon.posY + cannon.height / 2 - (float) ( laserSprite.height * Math.cos( ( -shootAngle * Math.PI ) / 180D ) );

						Fish.hitFishInArea( this.laserSprite, ( -shootAngle * Math.PI ) / 180D, laserX, laserY );
						( (FrameAnimation) laserSprite.texture ).setMode( (byte) 2, new short[] { 1 } );
						laserSprite.texture.setHandler( 2, new LaserEndListener( this ) );

						// Returns to the selected cannon. setCannon rebuilds only if the name
						// differs.
						setCannon( Cannon.cannonNames[GameScene.selectedCannon], backgroundType );
						// Drops the charge indicator to the screen bottom, emptying the charge bar
						// for the next addCharge cycle.
						GameScene.proColorLabel.setPos( GameScene.proColorLabel.posX, TorvetecConfig.CONF_SCREEN_HEIGHT );
					}
				} else {
					// Gold is reread from Prefs on each tap, so values changed elsewhere are seen.
					if ( Prefs.hasInt( "fishGold" ) )
						GameScene.fishGold = Prefs.getInt( "fishGold" );

					// Firing needs at least levelIndex + 1 gold. For example, levelIndex 3 needs 4
					// gold, and with less Bullet.hit is 1 and no bullet is made.
					if ( GameScene.fishGold < levelIndex + 1 )
						Bullet.hit = 1;
					else
						Bullet.hit = 0;

					// fireCounter rises once per draw, so bullets are at least five frames apart.
					// The counter is reset even when gold is short.
					if ( fireCounter >= 5 ) {
						fireCounter = 0;
						if ( Bullet.hit == 0 ) {
							bullet = new Bullet( cannon.posX + cannon.width * 0.5F, cannon.posY + cannon.height / 2, levelIndex );
							bullet.setRotation( aimAngle );
							bullets.addElement( bullet );

							Bullet.spawn( cannon.posX + cannon.width / 2, cannon.posY + cannon.height / 2 );
							// Once it is in the bullets list, the field is cleared, so the list
							// alone holds the live bullets.
							bullet = null;
						}
					}
				}

				// The cannon turns only on a tap. Between taps aimAngle is still updated but not
				// shown.
				cannon.setAngle( aimAngle );
			}
		}
		return flag;
	}

	/**
	 * Creates the water effects and the lists only when they are missing, reloads the
	 * configuration tables, marks the scene active and places the cannon. It then resets the timer
	 * and wave state before calling startGame.
	 */
	public final void initScene() {
		if ( waterWave == null ) {
			waterWave = new Component( this );
			waterWave.setGraphic( Texture.createAnimation( AnimManager.getActor( "shuibo" ), (short) 0 ) );

			try {
				Rect rect = ( (FrameAnimation) waterWave.texture ).sheet.getActionRect( 0 );
				waterWave.width = rect.width();
				waterWave.height = rect.height();
			} catch ( Exception e ) {
				e.printStackTrace();
			}

			// The wave starts half a screen to the left of the view.
			waterWave.setPos( -TorvetecConfig.CONF_SCREEN_WIDTH / 2, 0.0F );
		}

		if ( waterBubble == null ) {
			waterBubble = new Component( this );
			waterBubble.setGraphic( Texture.createAnimation( AnimManager.getActor( "shuipao" ), (short) 0 ) );

			try {
				Rect rect1 = ( (FrameAnimation) waterBubble.texture ).sheet.getActionRect( 0 );
				waterBubble.width = rect1.width();
				waterBubble.height = rect1.height();
			} catch ( Exception e1 ) {
				e1.printStackTrace();
			}

			waterBubble.setPos( TorvetecConfig.CONF_SCREEN_WIDTH / 2, TorvetecConfig.CONF_SCREEN_HEIGHT * 0.5F );

			( (FrameAnimation) waterBubble.texture ).setMode( (byte) 3 );
			// Enlarges the bubble 1.5 times around its own position.
			waterBubble.texture.applyState( (byte) 2 );
			waterBubble.texture.state.matrix.setScale( 1.5F, 1.5F, waterBubble.posX, waterBubble.posY );
		}
		if ( fishes == null )
			fishes = new Vector();
		if ( bullets == null )
			bullets = new Vector();
		if ( nets == null )
			nets = new Vector();

		// The fish, map and scene tables are reloaded on every initScene call, not only the first.
		GameConfig.loadFish();
		GameConfig.loadFishMaps();
		GameConfig.loadScenes();


		sceneActive = true;

		if ( cannon == null ) {
			cannon = new Cannon( 0, 0 );

			try {
				cannonRect = ( (FrameAnimation) cannon.texture ).sheet.getActionRect( 0 );
				cannon.width = cannonRect.width();
				cannon.height = cannonRect.height();
			} catch ( Exception e2 ) {
				e2.printStackTrace();
			}
		}

		cannon.setPos( TorvetecConfig.CONF_SCREEN_WIDTH / 2 - cannon.width / 2, TorvetecConfig.CONF_SCREEN_HEIGHT - cannon.height * 7 / 5 );
		Cannon.init();

		// The -2 and -1 sentinels make startGame and draw create fresh timers; the last gold timer
		// is cancelled first.
		timerId = -2;
		TimerManager.cancelTimer( goldTimerId );
		goldTimerId = -1;

		// Clearing the wave manager's task id and running flag lets resetSpawn start a new wave
		// sequence.
		FishWaveManager.taskId = -1;
		FishWaveManager.running = false;
		spawnIndex = GameScene.selectedIsland;

		startGame();
	}

	/**
	 * cannonName is used only for the name comparison. The rebuilt cannon comes from backgroundType
	 * and levelIndex.
	 */
	public final void setCannon( String cannonName, int background ) {
		backgroundType = background;
		// When there is no cannon, a default Cannon(0, 0) is built whatever name is passed.
		if ( cannon == null ) {
			cannon = new Cannon( 0, 0 );
			cannon.setPos( TorvetecConfig.CONF_SCREEN_WIDTH / 2 - cannon.width / 2, TorvetecConfig.CONF_SCREEN_HEIGHT - cannon.height * 7 / 5 );
			Cannon.init();
		} else if ( !cannonName.equals( cannon.componentName ) ) {
			cannon = new Cannon( backgroundType, levelIndex % 7 );

			try {
				cannonRect = ( (FrameAnimation) cannon.texture ).sheet.getActionRect( 0 );
				cannon.width = cannonRect.width();
				cannon.height = cannonRect.height();
			} catch ( Exception e ) {
				e.printStackTrace();
			}

			cannon.setPos( TorvetecConfig.CONF_SCREEN_WIDTH / 2 - cannon.width / 2, TorvetecConfig.CONF_SCREEN_HEIGHT - cannon.height * 7 / 5 );
			Cannon.init();
		}
	}

	@Override
	public final void onTick( short timerId ) {
		int i;

		if ( FishingView.timerId == timerId ) {
			// keep 35 fish in the scene
			i = 35 - fishes.size();
			// This loop ends only because spawnFish adds to fishes; a spawn that adds nothing
			// would never finish.
			while ( i > 0 ) {
				FishFactory.spawnFish( spawnIndex );
				i = 35 - fishes.size();
			}

			FishingView.frameCounter++;

			saveTimer++;
			// Every 300 spawn ticks the wave spawner is restarted, and every 30 ticks Prefs are
			// saved.
			if ( FishingView.frameCounter >= 300 ) {
				resetSpawn();
				FishingView.frameCounter = 0;
			}
			if ( saveTimer >= 30 ) {
				Prefs.save();
				saveTimer = 0;
			}
		}

		// Counts down from 60 and shows each value. The tick after reaching 0 adds 10 gold and
		// restarts at 60, so each grant takes 61 ticks.
		if ( FishingView.goldTimerId == timerId ) {
			if ( GameScene.sendGoldTimer == null ) {
				// With no countdown label, no gold is granted on this tick.
				return;
			}

			if ( FishingView.goldCountdown <= 0 ) {
				FishingView.goldCountdown = 60;
				if ( Prefs.hasInt( "fishGold" ) )
					GameScene.fishGold = Prefs.getInt( "fishGold" );

				GameScene.fishGold += 10;

				Prefs.putInt( "fishGold", GameScene.fishGold );

				if ( GameScene.totalGoldLabel != null )
					( (TextTexture) GameScene.totalGoldLabel.texture ).setText( String.valueOf( GameScene.fishGold ) );
			} else {
				FishingView.goldCountdown--;
				( (TextTexture) GameScene.sendGoldTimer.texture ).setText( String.valueOf( FishingView.goldCountdown ) );
			}
		}
	}

	/**
	 * Frame counters that control how long Fish.lightSprite and Fish.levelupSprite stay on screen.
	 */
	private int topEffectTimer, bottomEffectTimer;

	@Override
	public final void draw( Canvas canvas ) {
		updateAimAndShoot();

		if ( Prefs.hasInt( "fishGold" ) ) {
			GameScene.fishGold = Prefs.getInt( "fishGold" );
		}

		// The gold grant runs only while gold is below 1000. At 1000 or more, the countdown shows
		// 0 and the timer is suspended.
		if ( GameScene.fishGold < 1000 ) {
			if ( FishingView.goldTimerId == -1 )
				FishingView.goldTimerId = TimerManager.addTimer( this, 1000, (byte) 2 );
			TimerManager.resumeTimer( FishingView.goldTimerId );
		} else {
			FishingView.goldCountdown = 0;
			if ( GameScene.sendGoldTimer != null )
				( (TextTexture) GameScene.sendGoldTimer.texture ).setText( String.valueOf( FishingView.goldCountdown ) );

			TimerManager.suspendTimer( FishingView.goldTimerId );
		}

		// Both counters advance once per frame and gate the bullet rate and the laser delay.
		FishingView.fireCounter++;
		laserTimer++;

		if ( children != null && children.size() > 0 ) {
			// Children are drawn from last to first, so earlier entries end up on top.
			for ( short i = (short) ( children.size() - 1 ); i >= 0; i-- ) {
				Displayable c = (Displayable) children.get( i );

				c.draw( canvas );
			}
		}

		if ( waterBubble != null ) {
			waterTimer++;

			// Re-rolls the bubble position every 100 frames. Above 0.88 it goes to the top left,
			// above 0.66 to the top right, above 0.33 to the centre, and otherwise to the bottom
			// right.
			if ( waterTimer >= 100 ) {
				randomValue = Math.random();
				waterTimer = 0;
			}

			if ( randomValue > 0.88D ) {
				waterBubble.setPos( TorvetecConfig.CONF_SCREEN_WIDTH / 8, TorvetecConfig.CONF_SCREEN_HEIGHT / 8 );
				waterBubble.draw( canvas );
			} else if ( randomValue > 0.66D ) {
				waterBubble.setPos( ( TorvetecConfig.CONF_SCREEN_WIDTH * 4 ) / 5, TorvetecConfig.CONF_SCREEN_HEIGHT / 12 );
				waterBubble.draw( canvas );
			} else if ( randomValue > 0.33D ) {
				waterBubble.setPos( TorvetecConfig.CONF_SCREEN_WIDTH / 2, TorvetecConfig.CONF_SCREEN_HEIGHT * 0.5F );
				waterBubble.draw( canvas );
			} else {
				waterBubble.setPos( ( TorvetecConfig.CONF_SCREEN_WIDTH * 4 ) / 5, ( TorvetecConfig.CONF_SCREEN_HEIGHT * 5 ) / 6 );
				waterBubble.draw( canvas );
			}

		}

		if ( fishes != null ) {
			// Each fish moves as it is drawn.
			for ( int i = 0; i < fishes.size(); i++ ) {
				( (Fish) fishes.elementAt( i ) ).drawAndMove( canvas );
			}
		}
		if ( Fish.lightSprite != null ) {
			Fish.lightSprite.draw( canvas );
			topEffectTimer++;
			// The light effect is drawn 31 frames and the level-up effect 20 frames before each is
			// cleared, because the counter is checked after drawing.
			if ( topEffectTimer > 30 ) {
				Fish.lightSprite = null;
				topEffectTimer = 0;
			}
		}

		if ( Fish.levelupSprite != null ) {
			Fish.levelupSprite.draw( canvas );
			bottomEffectTimer++;
			if ( bottomEffectTimer >= 20 ) {
				Fish.levelupSprite = null;
				bottomEffectTimer = 0;
			}
		}

		if ( waterWave != null ) {
			waterWave.draw( canvas );
		}

		if ( bullets != null ) {
			for ( int i = 0; i < bullets.size(); i++ ) {
				// Each bullet is drawn before it moves, so a move shows on the next frame.
				if ( bullets.elementAt( i ) != null ) {
					( (Bullet) bullets.elementAt( i ) ).draw( canvas );
					( (Bullet) bullets.elementAt( i ) ).move();
				}
			}
		}

		if ( laserSprite != null ) {
			canvas.save();
			// The canvas is rotated by shootAngle around the cannon centre so the upright laser
			// sprite points along the shot. save and restore keep the rotation from affecting
			// later layers.
			canvas.rotate( (float) shootAngle, cannon.posX + cannon.width / 2, cannon.posY + cannon.height * 0.5F );
			laserSprite.draw( canvas );
			canvas.restore();
		}

		if ( nets != null ) {
			// totalCount rises once per frame while nets exist. Nets show for maxCount + 1
			// frames, then one frame is skipped and the count resets.
			if ( NetEffect.totalCount <= NetEffect.maxCount ) {
				// Nets are drawn from last to first. The size recheck skips indexes that no longer
				// exist if the list shrinks during the loop.
				for ( int i = nets.size() - 1; i >= 0; i-- ) {
					if ( i < nets.size() ) {
						if ( i == 0 )
							NetEffect.totalCount++;

						if ( nets.elementAt( i ) != null && NetEffect.alpha >= 0.0F ) {
							( (NetEffect) nets.elementAt( i ) ).drawAt( canvas, ( (NetEffect) nets.elementAt( i ) ).posX, ( (NetEffect) nets.elementAt( i ) ).posY );
						}
					}
				}
			} else {
				NetEffect.totalCount = 0;
			}
		}


		if ( GameScene.proLabel != null ) {
			GameScene.proLabel.draw( canvas );
		}
		if ( progressRect != null ) {
			// Drawn after proLabel so the black cover hides the part of the bar not yet earned.
			canvas.drawRect( progressRect, blackPaint );

		}
		if ( GameScene.gameFormButtons != null ) {
			for ( int j = 0; j < GameScene.gameFormButtons.size(); j++ ) {
				( ( (Component) GameScene.gameFormButtons.elementAt( j ) ) ).draw( canvas );
			}
		}

		if ( GameScene.gameFormSprites != null ) {
			for ( int k = 0; k < GameScene.gameFormSprites.size(); k++ ) {
				( (Component) GameScene.gameFormSprites.elementAt( k ) ).draw( canvas );
			}
		}


		if ( GameScene.rewardHintBar != null ) {
			effectTimer++;
			GameScene.rewardHintBar.draw( canvas );

			// The hint bar is drawn for 41 frames, then moved off screen to the left. effectTimer
			// keeps cycling while the bar exists.
			if ( effectTimer > 40 ) {
				GameScene.rewardHintBar.setPos( -800.0f * TorvetecActivity.screenScaleX, 150.0f * TorvetecActivity.screenScaleY );
				effectTimer = 0;
			}
		}

		if ( cannon != null ) {
			cannon.drawRotated( canvas );
		}
	}

	/**
	 * Empties the shared lists but keeps the list objects, and cancels the spawn and wave timers
	 * while leaving the gold timer alone. It also clears progressRect, so no bar cover is drawn
	 * until updateLevelBar runs again.
	 */
	public static void reset() {
		if ( fishes != null ) {
			fishes.clear();
		}

		if ( FishingView.bullets != null ) {
			FishingView.bullets.clear();
		}
		if ( FishingView.nets != null ) {
			FishingView.nets.clear();
		}
		if ( GameScene.gameFormButtons != null ) {
			GameScene.gameFormButtons.clear();
		}
		if ( GameScene.gameFormSprites != null ) {
			GameScene.gameFormSprites.clear();
		}

		TimerManager.cancelTimer( FishingView.timerId );
		TimerManager.cancelTimer( FishWaveManager.taskId );

		FishingView.sceneActive = false;
		FishingView.frameCounter = 0;
		NetEffect.totalCount = 0;

		FishingView.progressRect = null;
	}

	/**
	 * Pauses the spawn timer and starts a wave through a single reused FishWaveManager. init runs
	 * before the static startWave.
	 */
	public final void resetSpawn() {
		TimerManager.suspendTimer( FishingView.timerId );

		if ( spawner == null ) {
			spawner = new FishWaveManager();
		}
		spawner.init();
		FishWaveManager.startWave();
	}

	/**
	 * The sentinels -2 and -1 mean the spawn timer and the gold timer have not been created yet.
	 */
	public static short timerId = -2;
	public static short goldTimerId = -1;
	/**
	 * Ticks left before the next free-gold grant.
	 */
	public static int goldCountdown = 60;
	public static int frameCounter = 0;
	public static int fireCounter = 0;
	/**
	 * True from a full charge until the laser is fired.
	 */
	public static boolean laserMode = false;
	private static int laserTimer = 0;
	public static int effectTimer = 0;

	/**
	 * backgroundType and levelIndex choose which cannon is built, and levelIndex also sets the
	 * gold needed per shot.
	 */
	public static int backgroundType = 0;
	public static int levelIndex = 0;
	/**
	 * Static so that addCharge and the other static helpers can swap it.
	 */
	public static Cannon cannon;

	public static boolean sceneActive = false;

	/**
	 * Live bullets, drawn and moved each frame.
	 */
	public static Vector bullets;

	public static Vector nets;
	public static Component waterBubble;
	public static Component waterWave;
	public static Vector fishes;

	/**
	 * Next date the daily reward is due, as yyyy-MM-dd, persisted under timerArr.
	 */
	public static String nextRewardDate;
	public static String pendingText = "";
	public static boolean clickedToday = false;
	public static boolean firstEnter = false;

	/**
	 * Set by startGame: 0 when wave spawning started at once, 1 otherwise.
	 */
	public static int startState = 0;

	public static Paint blackPaint;
	/**
	 * The black cover over the level bar. Its left edge marks how much of the bar is revealed, and
	 * null means no cover is drawn.
	 */
	public static RectF progressRect;
	/**
	 * Pixels revealed per experience point, set by updateLevelBar.
	 */
	private static float barStep;
	/**
	 * Pixels the charge indicator rises per unit passed to addCharge, set by computeMoveSpeed.
	 */
	private static float moveSpeed;
}
