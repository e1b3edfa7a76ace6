/*
 * Runs one swimming fish sprite on the fishing screen, plus static lists of coin, score and level
 * popups that every fish's draw pass prunes and draws. spawn loads the fish's numbers from
 * GameConfig, puts it just outside a screen edge aimed at the middle, and adds it to
 * FishingView.fishes. drawAndMove is the per-frame step: it draws the fish, moves it by its state,
 * and on a catch pays the reward into GameScene fields and Prefs. Movement comes from random
 * rerolls (updateMovement), a scripted turn path (setPath with startMove), or copying a leader
 * (follow). Hits come from checkBulletHit, hitFishAt and hitFishInArea, and reset removes the fish
 * from the shared list once it swims far off screen.
 */
package com.torvetec.fish;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.torvetec.config.GameConfig;
import com.torvetec.fishing.scene.GameScene;
import com.torvetec.fishing.scene.SoundManager;
import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.anim.AnimManager;
import com.torvetec.lib.display.FrameAnimation;
import com.torvetec.lib.display.TextTexture;
import com.torvetec.lib.display.Texture;
import com.torvetec.lib.effect.MoveEffect;
import com.torvetec.lib.resource.Prefs;
import com.torvetec.lib.widget.Component;
import com.lekoo.Fishing.R;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public final class Fish extends Component {

	private JSONObject config;

	
	protected byte stateFlag = 0; 
	public boolean visible2 = false;
	/**
	 * Pixels moved per frame along angle; velocityX and velocityY are derived from it in setAngle.
	 */
	private double speed = 2;
	/**
	 * Heading in radians; setAngle keeps rotation in degrees in step with it.
	 */
	private double angle = 0; 
	private double velocityX = 1;
	private double velocityY = 1;
	/**
	 * While true drawAndMove still draws the fish but skips all state handling, so it does not
	 * move.
	 */
	private boolean paused = true;
	/**
	 * Degrees for the canvas rotation in drawAndMove; drawAndMove adds 90 or 180 to it, depending
	 * on type.
	 */
	public double rotation = 0;
	/**
	 * Countdown of frames: in free swimming startSwim runs when it reaches zero, and in "defence"
	 * and "escape" the fish returns to "move".
	 */
	public int frames= 0; 

	/**
	 * Leader whose angle, speed, velocity and frames are copied each step; position is not copied,
	 * so the offset chosen in follow is kept.
	 */
	private Fish target = null;
	
	/**
	 * Handled values are "move", "die", "defence" and "escape"; drawAndMove turns any other value
	 * into "move".
	 */
	private String state = "";
	
	/**
	 * Read from the config key "speed" and scaled to form the speed ranges used in updateAll,
	 * startSwim and spawn.
	 */
	private double baseSpeed = 0; 
	
	/**
	 * Config index passed to GameConfig.getFish; types 4, 8 and 10 also get a 90-degree draw
	 * offset instead of 180.
	 */
	private int type = 0;

	/**
	 * Set by startMove and cleared by reset; while true drawAndMove follows the path vectors
	 * instead of the frame-count rerolls.
	 */
	private boolean headingToPoint = false;
	
	/**
	 * Per-frame turn in radians; drawAndMove adds it only when it is at least .01.
	 */
	private double drift = 0;
	/**
	 * Bounds for drift, overwritten from the config keys maxRR and minRR in spawn.
	 */
	private double maxTurnRate = .06, minTurnRate = .01;
	/**
	 * Chance that a fish survives a successful catch roll and keeps swimming; a negative value is
	 * treated as 1.
	 */
	private float defenceOdds = 0.5f;
	/**
	 * Compared with the incoming damage in onHit; the further apart they are, the lower the first
	 * roll's odds.
	 */
	private int power = 0;
	/**
	 * Created on a level up: a scaled light sprite at screen center and a banner that slides from
	 * above the screen to its center.
	 */
	public static Component lightSprite,levelupSprite;
	
	/**
	 * Current segment of the path and the ticks spent on a straight segment.
	 */
	private int pathIndex = 0, pathTicks = 0;
	
	private static RectF debugRect;
	private static Paint debugPaint;
	
	private static Paint fillPaint = new Paint();
	private static Paint strokePaint = new Paint(); 
	
	/**
	 * Each fish keeps its own path: setPath replaces it and reset clears it.
	 */
	private Vector pathDistances = new Vector(),
		pathSpeeds = new Vector();
	
	/**
	 * Last dead flag passed to onHit; true forces the "die" state.
	 */
	private boolean dead = true;
	/**
	 * Reward for catching this fish, read from the config key "price" and copied into reward on
	 * the catch.
	 */
	private int price ;
	private boolean hasFollowers = false;  
	/**
	 * Shared by all fish; follow appends to it and setHasFollowers clears it.
	 */
	private static Vector followers = new Vector();
	
	/**
	 * Coins flying toward the gold label; drawn and pruned in every drawAndMove call.
	 */
	private static Vector coinSprites = new Vector();
	
	/**
	 * Reward number popups rising from caught fish; drawAndMove removes them once they reach the
	 * band above the screen.
	 */
	public static Vector scoreTexts = new Vector();
	
	private static Vector levelTexts = new Vector();
	
	/**
	 * Price of the fish whose catch was paid out most recently.
	 */
	public static int reward ;

	public static int level = 0;

	// Outcome of the last catch roll in checkBulletHit.
	private static boolean hit = false;

	/**
	 * Center of the fish when it was last hit; null for fish caught by a level up.
	 */
	private Point lastHitPoint = null;

	private int fishIndex = 0;

	/**
	 * Actor names indexed by the constructor's texIndex, so valid indices are 0 to 22; any other
	 * index throws ArrayIndexOutOfBoundsException.
	 */
	private String[] fishNames = {
			"fish001",
			"fish002",
			"fish003",
			"fish004", 
			"fish005",
			"fish006", 
			"fish007",
			"fish008",
			"fish009",
			"fish010",
			"fish011",
			"fish012",
			"fish013",
			"fish014",
			"fish015",
			"fish016",
			"fish017",
			"fish018",
			"fish019",
			"fish020",
			"fish021",
			"fish022",
			"fish023"
	}; 
	
	private int defaultSize = 65;

	/**
	 * Rectangle of frame 0 of the sheet, which sets the fish's width and height.
	 */
	protected Rect bounds; 

	private NumberSprite scorePopup;
	private Component scoreSprite;
	private Component coinSprite;

	/**
	 * Builds the animated graphic and sizes the fish from its first action rectangle. The fish
	 * stays paused and outside FishingView.fishes until spawn runs.
	 */
	public Fish(float x, float y, int texIndex) {
		super(null);
		
		fishIndex = texIndex;
		
		setGraphic(Texture.createAnimation(AnimManager.getActor(fishNames[texIndex]), (short) 0));	
		
		try{
			
			// If the texture is not a FrameAnimation or has no action 0, the exception is printed
			// and width and height keep their defaults.
			bounds = ((FrameAnimation)texture).sheet.getActionRect(0);
			width = bounds.width();
			height = bounds.height();
		
			setSize(bounds.width(), bounds.height());
		} catch(Exception e){
			e.printStackTrace(); 
		}
		
		posX = x;
		posY = y;
	}

	/**
	 * Rerolls every listed fish with fixed arguments: baseSpeed 3 passes 39 and 6 as the speed
	 * bounds. fixedFrames 999999 keeps the free-swim countdown from expiring soon, and
	 * changeChance 1 makes the drift turn apply at once.
	 */
	public static void updateAll(){
		for(int i = 0; i < FishingView.fishes.size(); i++)
			if(FishingView.fishes.elementAt(i) != null)
				((Fish) FishingView.fishes.elementAt(i)).updateMovement(((Fish) FishingView.fishes.elementAt(i)).baseSpeed * 13D, (int)((Fish) FishingView.fishes.elementAt(i)).baseSpeed << 1, 999999, 1D);

	}
	
	/**
	 * Goes through setAngle so velocityX and velocityY pick up the new magnitude right away.
	 */
	private void setSpeed(double speed) {
		this.speed = speed;
		setAngle(angle);
	}

	// Picks a new random speed; free-swimming fish also get a random turn drift.
	private void updateMovement(double minSpeed, double maxSpeed, int fixedFrames, double changeChance) {

		// A follower ignores the reroll and mirrors its leader's motion, which keeps the group in
		// formation.
		if (target != null) {
			paused = false;
			copyFrom(target);
			return;
		}
		
		if (headingToPoint) {
			setSpeed(MathUtil.randomDouble(minSpeed, maxSpeed));
		} else {
			setSpeed(MathUtil.randomDouble(minSpeed, maxSpeed));

		      // Random sign, so the drift turns either way with equal odds.
		      int dir = MathUtil.chance(.5D) ? 1 : -1;
		      drift = (MathUtil.randomDouble(maxTurnRate, minTurnRate) * dir);

		      // An applied drift is zeroed so drawAndMove does not keep turning by it.
		      if (MathUtil.chance(changeChance)) {
		        setAngle(angle + drift);
		        drift = 0;
		      }

		}
		// A positive fixedFrames is used as given; otherwise MathUtil.randomDouble(100, 50) picks
		// the count, truncated to int.
		frames = (int) (fixedFrames > 0 ? fixedFrames : MathUtil.randomDouble(100.0D, 50.0D));

	}

	  /**
	   * Tests the center of each fish against a rectangle built from area.height and angle, with
	   * angle passed to Math.sin and Math.cos as radians. Each fish inside that is not dying gets
	   * onHit with dead true, so it is caught outright.
	   */
	  public static void hitFishInArea(
			  Component area, 
			  double angle,
			  float x, 
			  float y)
	  {

	    for (int i = 0; i < FishingView.fishes.size(); ++i){
	      Fish f = (Fish)FishingView.fishes.elementAt(i);
	      Point p = new Point((int)f.posX + (f.width >> 1), 
	        (int)f.posY + (f.height >> 1));

	      if (angle < 0.0D){
		        if (angle > -20.0D){
		        	// Example with area.height 200, angle -0.5 and scale 1: the height is
		        	// |200·cos(-0.5)| = 175, and the width is 95 + 280 = 375, starting 140 px left
		        	// of area.posX.
		        	int rectHeight = Math.abs((int)(area.height * Math.cos(angle)));
		        	// The top edge is set 175 px above the cannon's vertical center in that
		        	// example; the rectangle's height stays the full area.height.
		        	float rectWidth = Math.abs((int)(area.height * Math.sin(angle))) + (280F * TorvetecActivity.screenScaleX);
		        	if (f.state != "die" && 
			          pointInRect(p.x, p.y, (area.posX - 140F * TorvetecActivity.screenScaleX), 
			        		  (float)FishingView.cannon.posY + FishingView.cannon.height/2 - rectHeight, 
			        		  rectWidth, 
			        		  (float)area.height)){
		        		f.onHit(100, p, true);
		        	}
		        }
		        else {
		        	int rectHeight = Math.abs((int)(area.height * Math.cos(angle)));
		        	// Below -20 the extra width drops from 280 to 70 scaled pixels, centered on
		        	// area.posX.
		        	float rectWidth = Math.abs((int)(area.height * Math.sin(angle))) + (70F * TorvetecActivity.screenScaleX);
			          
			        if (f.state != "die" && 
			          pointInRect(p.x, p.y, 
			        		  (area.posX - 70F * TorvetecActivity.screenScaleX), 
			        		  (float)FishingView.cannon.posY + FishingView.cannon.height/2 - rectHeight, 
			        		  rectWidth, 
			        		  (float)area.height)){
			        	f.onHit(100, p, true);
			        }
		        }
		      }
	      else if (angle < 20.0D){
		        // From 0 up to 20 the rectangle starts at the given x and y, widened 140 scaled
		        // pixels to the left.
		        if (f.state != "die" && 
		          pointInRect(p.x, p.y, 
		        		  (float)x - 140F * TorvetecActivity.screenScaleX, 
		        		  (float)y, 
		        		  Math.abs((int)(area.height * Math.sin(angle))) + 140F * TorvetecActivity.screenScaleX, 
		        		  Math.abs((int)(area.height * Math.cos(angle))))){
		        	f.onHit(100, p, true);
		        }
	      }
	      else if (f.state != "die" && 
	        pointInRect(p.x, p.y, 
	        		x, 
	        		y,
	            Math.abs((int)(area.height * Math.sin(angle))), 
	            Math.abs((int)(area.height * Math.cos(angle))))){
	        	f.onHit(100, p, true);
	      }
	    }
	  }
	  
	  public static void hitFishAt(Component area, int damage ) {
		  for (int i = 0; i < FishingView.fishes.size(); i++) {
			  
			  Fish fish = (Fish) FishingView.fishes.elementAt(i);
			  
			  Point p = new Point((int) fish.posX + (fish.width >> 1), (int) fish.posY
					  + (fish.height >> 1));
			  // cos(0) is 1, so the rectangle is exactly the area component's own bounds.
			  // Passing dead as false leaves the outcome to onHit's rolls.
			  if ((fish.state != "die")
					  && (pointInRect(p.x, p.y, (float) (area.posX * Math.cos(0D)),
							  (float) (area.posY * Math.cos(0D)), area.width, area.height))) {
				  
				  // The damage goes to onHit's power and defence rolls.
				  fish.onHit(damage, p, false);
				  
			  }
		  }
	  }

	  // True when the point lies inside the rectangle, edges included.
	  public static boolean pointInRect(int x, int y, float rx, float ry, float w, float h)
	  {
	    return !((x < rx) || (x > rx + w) || (y < ry) || 
	      (y > ry + h));
	  }

	  // Returns true when the hit kills the fish.
	  private boolean onHit(int damage, Point p, boolean dead)
	  {
	    // Records where the fish was hit; dead true or a negative damage ends the fish at once
	    // without rolls.
	    this.lastHitPoint = p;
	    this.dead = dead;

	    if (this.dead){
	      this.state = "die";
	      return true;
	    }

	    if (damage < 0){
	      this.state = "die";
	      return true;
	    }

	    // Example: damage 30 and power 20 give r = 10 and first-roll odds (88 − 20 − 10) / 100 =
	    // 0.58. A failed roll leaves the state unchanged.
	    float r = (float)Math.abs(damage - this.power);
	    float defenceAddOdds = (88 - power - r)/100;
	    
	    if (MathUtil.chance(defenceAddOdds))
	    {
	      // Example: defenceOdds 0.5 and damage 30 give 0.5 − 0.075 = 0.425 as the chance to
	      // survive. A negative result, such as with damage 400, becomes 1.
	      float normalOdds = this.defenceOdds - damage / 400.0F;
	      if (normalOdds < 0){
	    	  normalOdds = 1;
	      }
	      if (MathUtil.chance(normalOdds))
	      {
	        this.state = "move";
	      }
	      else {
	        state = "die";
	        return true; 
	      }
	    }
	    else { 
	      return false; 
	    }
	    
	    // Reached only after the fish survived with "move", so the result is true only when the
	    // state became "die".
	    return false;
	  }
	  
	  // The catch chance depends on the bullet type and the bullet level.
	  public static boolean checkBulletHit(Bullet bullet){
		// The test uses the bullet's center point, so a bullet counts only where its center
		// overlaps a fish's box.
		Point bPos = new Point((int)bullet.posX + (bullet.width>>1), (int)bullet.posY + (bullet.height>>1));
		if (FishingView.fishes == null) {
			return false;
		}
		// Stops at the first listed fish under the bullet that is not dying, so one bullet
		// resolves against at most one fish.
		for (int i = 0; i < FishingView.fishes.size(); i++){
			Fish fish = (Fish)FishingView.fishes.elementAt(i);
			if(pointInRect(bPos.x, bPos.y, fish.posX, fish.posY, fish.width, fish.height)){

				if(fish.state != "die"){
					// Catch odds per displayId and Bullet.level: id 0 never catches at levels 0–1,
					// then 6% to 10% for levels 2–6. Id 1 gives 7% to 13% and id 2 gives 10% to
					// 16% for levels 0–6, and id 3 rises from 20% to 50% in 5% steps.
					double r = Math.random();
					// For a displayId or level outside these tables hit keeps its value from the
					// previous call, because it is a static field.
					if(bullet.displayId == 0){
						if(Bullet.level == 0 || Bullet.level == 1){
							hit = false;
						}else if(Bullet.level == 2){
							if(r <= .06){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 3){
							if(r <= .07){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 4){
							if(r <= .08){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 5){
							if(r <= .09){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 6){
							if(r <= .1){
								hit = true;
							}else{
								hit = false;
							}
						}
					}else if(bullet.displayId == 1){
						if(Bullet.level == 0){
							if(r <= .07){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 1){
							if(r <= .08){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 2){
							if(r <= .09){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 3){
							if(r <= .1){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 4){
							if(r <= .11){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 5){
							if(r <= .12){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 6){
							if(r <= .13){
								hit = true;
							}else{
								hit = false;
							}
						}
					}else if(bullet.displayId == 2){
						if(Bullet.level == 0){
							if(r <= .1){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 1){
							if(r <= .11){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 2){
							if(r <= .12){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 3){
							if(r <= .13){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 4){
							if(r <= .14){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 5){
							if(r <= .15){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 6){
							if(r <= .16){
								hit = true;
							}else{
								hit = false;
							}
						}
					}else if(bullet.displayId == 3){
						if(Bullet.level == 0){
							if(r <= .2){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 1){
							if(r <= .25){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 2){
							if(r <= .30){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 3){
							if(r <= .35){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 4){
							if(r <= .40){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 5){
							if(r <= .45){
								hit = true;
							}else{
								hit = false;
							}
						}else if(Bullet.level == 6){
							if(r <= .5){
								hit = true;
							}else{
								hit = false;
							}
						}
					}

					if(hit){
						
						double odds = fish.defenceOdds;
						if(odds < 0) odds = 1;
						
						// A caught fish still survives with probability defenceOdds; only a failed
						// roll sets "die".
						if(MathUtil.chance(odds)){
				    	     fish.state = "move";
				    	}else {
				    		fish.state = "die"; 
							return true;
						}
					}
					
				  	// Returns true for any contact with a live fish, whether or not it was caught.
				  	return true;
				}
			}
		}
		
		// Also returned when the bullet's center is over no fish or only over dying ones.
		return false;
	  }

	  /**
	   * Example: speed 2 and angle π/2 give a velocity of about (0, 2) and a rotation of 90. With
	   * screen y pointing down, that moves the fish straight down.
	   */
	  private void setAngle(double angle) {
	    this.angle = angle;
	    this.velocityX = (this.speed * Math.cos(this.angle));
	    this.velocityY = (this.speed * Math.sin(this.angle));
	    this.rotation = MathUtil.radToDeg(this.angle);
	  }

	  /**
	   * A null leader changes nothing; the leader's frames countdown is copied as well, so both
	   * reroll in step.
	   */
	  private void copyFrom(Fish f) {
	    if (f != null){
	      this.angle = f.angle;
	      this.speed = f.speed;
	      this.velocityX = f.velocityX;
	      this.velocityY = f.velocityY;

	      if (this.rotation != f.rotation) {
	        this.rotation = f.rotation;
	      }

	      this.frames = f.frames;
	    }
	  }

	  /**
	   * Example: baseSpeed 5 passes 6.0 and 4.0 as the speed bounds. fixedFrames 0 picks a random
	   * countdown, and the drift turn applies at once with chance 0.6.
	   */
	  private void startSwim() {
	    paused = false;
	    updateMovement(baseSpeed * 1.2D, baseSpeed * .8D, 0, .6D);
	  }

	  // Leaves the scene once far off screen, otherwise moves one step.
	  private void stepForward(){
		   // The limits are 120 scaled px left and right, 100 above and 200 below. At a scale of 1
		   // every spawn position in spawn lies inside them, so a new fish is not removed on its
		   // first step.
		   if ((posX < -120 * TorvetecActivity.screenScaleX) || 
			        (posX > TorvetecConfig.CONF_SCREEN_WIDTH + 120 * TorvetecActivity.screenScaleX) || 
			        (posY < -100 * TorvetecActivity.screenScaleY) || 
			        (posY > TorvetecConfig.CONF_SCREEN_HEIGHT + 200 * TorvetecActivity.screenScaleY)){ 
			        	reset(); 
			 }
			 else
			 {
			        // Followers refresh their velocity from the leader before moving, so a
			        // leader's turn is picked up the same frame.
			        if (target != null)
			        {
			          paused = false;
			          copyFrom(target);
			        } 
			        
			        posX = (float)(posX + velocityX);
			        posY = (float)(posY + velocityY);
			  }
	  }
	  
	  /**
	   * Draws the fish rotated about its center and advances it by its state. It then draws the
	   * shared coin, score and level sprites and prunes those that arrived, and draws debugRect
	   * when it is set.
	   */
	  public final void drawAndMove(Canvas canvas){
		  canvas.save();
		  if(this.type == 4 || this.type == 8 || this.type == 10)
			  canvas.rotate((float)(rotation + 90f), posX+((float)width)*0.5f, posY+((float)height)*0.5f);
		  else 
			  canvas.rotate((float)(rotation + 180f), posX+((float)width)*0.5f, posY+((float)height)*0.5f);
		  // The rotation sits between save and restore, so it applies only to the fish body and
		  // not to the popups drawn after it.
		  super.draw(canvas);
		  canvas.restore();
		  
		  if (!paused){ 
		  	if (state.equals("move")){
		  		if (headingToPoint)
		  			{
		  			// pathSpeeds needs at least as many entries as pathDistances, because
		  			// pathIndex wraps on pathDistances' size but indexes both.
		  			if (pathSpeeds.size() > 0 && pathDistances.size() > 0) {
		  				double pathSpeed = ((Double)pathSpeeds.elementAt(pathIndex)).doubleValue();
		  				double pathDistance = ((Double)pathDistances.elementAt(pathIndex)).doubleValue();

		  				// A zero turn step is a straight segment: pathDistance counts ticks.
		  				// Example: 30 moves to the next segment on the 31st call, wrapping to
		  				// index 0 after the last one.
		  				if (pathSpeed == 0.0D)
		  				{
		  					if (++this.pathTicks > pathDistance)
		  					{
		  						this.pathTicks = 0;
		  						pathIndex = (++pathIndex < pathDistances.size()) ? pathIndex : 0;
		  						pathSpeed = ((Double)pathSpeeds.elementAt(pathIndex)).doubleValue();
		  						pathDistance = ((Double)pathDistances.elementAt(pathIndex)).doubleValue();
		  					}
		  				}
		  				else if (Math.abs(pathDistance - angle) <= ((pathSpeed < 0.0D) ? -pathSpeed : pathSpeed)) {
		  					pathIndex = (++pathIndex < pathDistances.size()) ? pathIndex : 0;
		  					pathSpeed = ((Double)pathSpeeds.elementAt(pathIndex)).doubleValue();
		  					pathDistance = ((Double)pathDistances.elementAt(pathIndex)).doubleValue();
		  				}
		  				// The turn step is added every frame of a turning segment, including the
		  				// frame in which the segment changes.
		  				if (pathSpeed != 0.0D) {
		  					setAngle(pathSpeed + angle);
		  				}
		  			}
		  			stepForward();
		  			}
		  		else
		  		{
		  			// Free swimming: while frames remain, the fish drifts and moves; at zero,
		  			// startSwim rerolls speed, drift and countdown.
		  			frames -=1;
		  			if (frames > 0){
		  				// Only drifts of at least .01 are applied here, so negative drifts never
		  				// turn the fish per frame.
		  				if (!(drift < .01D))
		  					setAngle(angle + drift);

		  				stepForward();
		  			} else{
		  				startSwim();
		  			}
		  		} 
		  	} 
		  	
		  	else  if (state.equals("die")){
		  		((FrameAnimation)texture).reset();
		  		((FrameAnimation)texture).setMode((byte) 2, new short[]{1});
		  		// Pausing makes the die branch run once, so the reward is paid a single time per
		  		// catch.
		  		paused = true;
		  		texture.setHandler(2, new SpriteCallback(this));

		  		// When scoreTexts is null it is only created, and this catch skips the payout
		  		// block; the coin below is still launched.
		  		if(scoreTexts == null){
		  			scoreTexts = new Vector();
		  		} else {
			  	this.scorePopup = new NumberSprite(this.posX + ((float)this.width)*0.5f, this.posY + ((float)this.height)*0.5f);
			  	
			  	this.scoreSprite = new Component(this);
			  	scoreSprite.setGraphic(Texture.createAnimation(AnimManager.getActor("shuzi"), (short) 7));
			  	scoreSprite.texture.applyState((byte) 1);
	
			  	try {
			  		Rect rect = ((FrameAnimation)scoreSprite.texture).sheet.getActionRect(0);
					scoreSprite.width = rect.width();
					scoreSprite.height = rect.height();
			     	} catch(Exception e){ 
					e.printStackTrace();
				}
				// Places the sprite 2.5 widths left of the popup's position.
				scoreSprite.setPos(scorePopup.posX - scoreSprite.width*5*0.5f  , scorePopup.posY);
				levelTexts.addElement(scoreSprite);
				scoreTexts.addElement(this.scorePopup);
				
				reward = price;

				// Gold is reloaded from Prefs before the reward is added, so the stored value is
				// the base and both labels show it.
				if(Prefs.hasInt("fishGold"))
				{
					GameScene.fishGold = Prefs.getInt("fishGold");
				}
		  		if(GameScene.totalGoldLabel != null)
		  		{
		  			((TextTexture)GameScene.totalGoldLabel.texture).setText(String.valueOf(GameScene.fishGold));
		  		}
				// Rewards of 30 use hint slot 0, 40 uses slot 1, and any other reward of at least
				// 30 uses slot 2.
				if(reward >= 30)
				{
					if(reward == 30)
						GameScene.rewardHintBar.setScore(0, reward);
					else if(reward == 40)
						GameScene.rewardHintBar.setScore(1, reward);
					else
						GameScene.rewardHintBar.setScore(2, reward);
					GameScene.rewardHintBar.setPos(20.0F * TorvetecActivity.screenScaleX, 150.0F * TorvetecActivity.screenScaleY);
				}
				GameScene.fishGold += reward;
		  		if(GameScene.totalGoldLabel != null)
		  		{
		  			((TextTexture)GameScene.totalGoldLabel.texture).setText(String.valueOf(GameScene.fishGold));
		  		}
				Prefs.putInt("fishGold", GameScene.fishGold);

				if(Prefs.hasInt("currentLevelExp"))
				{
					GameScene.currentLevelExp = Prefs.getInt("currentLevelExp");
				}
				GameScene.currentLevelExp += reward;
				Prefs.putInt("currentLevelExp", GameScene.currentLevelExp);
				// The same reward also feeds the charge and progress counters in FishingView.
				FishingView.addCharge(reward);
				FishingView.advanceProgress(reward);

				if(Prefs.hasInt("roleLevel"))
				{
					GameScene.roleLevel = Prefs.getInt("roleLevel");
				}
				if(Prefs.hasObject("roleLevelExpArr"))
				{
					GameScene.roleLevelExpTable = (int[]) Prefs.getObject("roleLevelExpArr");
				}
				// Example: threshold 100, stored exp 90 and reward 30 give 120, which is clamped
				// to 100. The subtraction below then leaves 0, so the extra 20 is not carried
				// over.
				if(GameScene.currentLevelExp >= GameScene.roleLevelExpTable[GameScene.roleLevel])
				{
					GameScene.currentLevelExp = GameScene.roleLevelExpTable[GameScene.roleLevel];
					// The level-up effects and the level increment happen only while roleLevel is
					// at most 99.
					if(GameScene.roleLevel <= 99)
					{
						(lightSprite = new Component(this))
								.setGraphic(Texture.createAnimation(AnimManager.getActor("wang_light"), (short) 6));
						lightSprite.setPos((float)(TorvetecConfig.CONF_SCREEN_WIDTH / 2), (float)(TorvetecConfig.CONF_SCREEN_HEIGHT / 2));
						((FrameAnimation)lightSprite.texture).setMode((byte) 3);
						lightSprite.texture.applyState((byte) 2);
						lightSprite.texture.state.matrix.setScale(4.0F, 4.0F, lightSprite.posX, lightSprite.posY);

						// On level up, roughly half of the fish on screen are caught at once.
						for(int i1 = 0; i1 < FishingView.fishes.size(); i1++)
						{
							// Fish caught this way only get the "die" state. Each one pays out
							// through its own drawAndMove call.
							if(MathUtil.chance(0.5))
								((Fish) FishingView.fishes.elementAt(i1)).onHit(0, null, true);
						}
						if(SoundManager.soundOn)
							SoundManager.playSound(R.raw.levelup);

						// Runs after the clamp, so the new level always starts at zero experience.
						GameScene.currentLevelExp -= GameScene.roleLevelExpTable[GameScene.roleLevel];
						GameScene.roleLevel++;
						Prefs.putInt("roleLevel", GameScene.roleLevel);
						Prefs.putInt("currentLevelExp", GameScene.currentLevelExp);
						FishingView.updateLevelBar();

						(levelupSprite = new Component(this))
								.setGraphic(Texture.createAnimation(AnimManager.getActor("level_up"), (short) 0));
						levelupSprite.setPos(TorvetecConfig.CONF_SCREEN_WIDTH * 0.5F, -100.0F * TorvetecActivity.screenScaleX);
						MoveEffect.create(levelupSprite, TorvetecConfig.CONF_SCREEN_WIDTH * 0.5F, TorvetecConfig.CONF_SCREEN_HEIGHT * 0.5F, 0.9F, (byte)1);
					}
				}
				if(GameScene.currentLevelLabel != null)
					((TextTexture)GameScene.currentLevelLabel.texture).setText(String.valueOf(GameScene.roleLevel));
				if(GameScene.totalExpLabel != null)
				{
					((TextTexture)GameScene.totalExpLabel.texture).setText(String.valueOf(GameScene.roleLevelExpTable[GameScene.roleLevel]));
				}
				if(GameScene.currentExpLabel != null)
				{
					((TextTexture)GameScene.currentExpLabel.texture).setText(String.valueOf(GameScene.currentLevelExp));
				}
				
				// The popup shows the reward, and both popups move up by five screen heights with
				// 438/20 = 21.9 as the effect argument.
				NumberSprite numSpr = scorePopup;
				numSpr.texture.setParams(new Object[] { Integer.valueOf(reward) });
				numSpr.visible = true;
				MoveEffect.create(numSpr, numSpr.posX, numSpr.posY - TorvetecConfig.CONF_SCREEN_HEIGHT * 5, 438.0F/20F, (byte)1);
				MoveEffect.create(scoreSprite, scoreSprite.posX, scoreSprite.posY - TorvetecConfig.CONF_SCREEN_HEIGHT * 5, 438.0F/20F, (byte)1);
		  		}

		  		if(coinSprites == null){
		  			coinSprites = new Vector();
		  		}
		  	
		  		// A coin starts at the fish's center and flies toward the gold pile label with
		  		// 684/360 = 1.9 as the effect argument.
		  		coinSprite = new Component(this);
		  		coinSprite.setGraphic(Texture.createAnimation(AnimManager.getActor("jinbi"), (short) 0));
			  	coinSprite.setPos(this.posX + ((float)this.width)*0.5f, this.posY + ((float)this.height)*0.5f);
			  	coinSprites.addElement(coinSprite);
				MoveEffect.create(coinSprite, GameScene.pileGoldLabel.posX + GameScene.pileGoldLabel.width / 2 + 2, GameScene.pileGoldLabel.posY + GameScene.pileGoldLabel.height * .5f, 684.0F/360F, (byte)1);	
	
		  	} else if (state.equals("defence"))
			{
				// Post-decrement: frames 3 moves the fish three times, then the state returns to
				// "move" with frames at −1.
				if (frames-- > 0) {
						stepForward();
				} else {
						state = "move";
				}
			}			
			else if(state.equals("escape"))
			{
				if (frames-- > 0) {
					stepForward();
				} else {
					state = "move";
				}
			}
			else {
				// Unknown states become "move" without moving the fish this frame.
				state = "move"; 
			}
	
			} 

		  // Coins are dropped once they reach the gold icon.
		  if (coinSprites != null) {
			  // A coin counts as arrived when inside x label.posX + w/4 to + 3w/4 and y label.posY
			  // + h/4 to + 5h/4. After a removal the loop skips the following coin for this frame,
			  // and it is checked on the next call.
			  float cX = GameScene.pileGoldLabel.posX + GameScene.pileGoldLabel.width / 4;
			  float cY = GameScene.pileGoldLabel.posY + GameScene.pileGoldLabel.height / 4;
			  for (int i = 0; i < coinSprites.size(); i++) {
				  if ((((Component)coinSprites.elementAt(i)).posX < cX) || 
				  (((Component)coinSprites.elementAt(i)).posX > cX + GameScene.pileGoldLabel.width / 2) || 
				  (((Component)coinSprites.elementAt(i)).posY < cY) ||
				  (((Component)coinSprites.elementAt(i)).posY > cY + GameScene.pileGoldLabel.height)) {
					  ((Component)coinSprites.elementAt(i)).draw(canvas);
					}
				  else {
					  coinSprites.removeElementAt(i);
					}
			}
		}
		  
		  if (Fish.scoreTexts != null) {
			  
			  // Example with height 480: a popup is removed once it lies within the screen width
			  // and between y −240 and 0, so it vanishes just above the screen while rising.
			  float scoreY = -TorvetecConfig.CONF_SCREEN_HEIGHT/2; 
			  for (int i = 0; i < scoreTexts.size(); i++) {
				  if ((((NumberSprite)scoreTexts.elementAt(i)).posX < 0.0F) || 
					  (((NumberSprite)scoreTexts.elementAt(i)).posX > (0.0F + TorvetecConfig.CONF_SCREEN_WIDTH)) || 
					  (((NumberSprite)scoreTexts.elementAt(i)).posY < scoreY) ||
					  (((NumberSprite)scoreTexts.elementAt(i)).posY > 0 + TorvetecConfig.CONF_SCREEN_HEIGHT * .5f + scoreY)) {
					  ((NumberSprite)scoreTexts.elementAt(i)).draw(canvas); 
					}
				  else {
					  scoreTexts.removeElementAt(i); 
					}
				}
		}
		  
		  if (levelTexts != null) {
			  // Same band as the score popups: y from −H/2 to 0, within the screen width.
			  float levelY = -TorvetecConfig.CONF_SCREEN_HEIGHT/2;
			  for (int j = 0; j < levelTexts.size(); j++) {
				 if ((((Component)Fish.levelTexts.elementAt(j)).posX < 0.0F) || 
						 (((Component)Fish.levelTexts.elementAt(j)).posX > (0.0F + TorvetecConfig.CONF_SCREEN_WIDTH)) || 
						 (((Component)Fish.levelTexts.elementAt(j)).posY < levelY) ||
						 (((Component)Fish.levelTexts.elementAt(j)).posY > TorvetecConfig.CONF_SCREEN_HEIGHT / 2 + levelY)) {
					 ((Component)levelTexts.elementAt(j)).draw(canvas);
					 }
				 else {
					 levelTexts.removeElementAt(j);
					}
				}
			}
		  
		  if( debugRect != null )
			  canvas.drawRect(debugRect, Fish.debugPaint);

	  }


	  // A zero delta flag keeps the value as a tick count, otherwise it is converted to radians.
	  public final void setPath(JSONArray degreeToRadianArray, JSONArray degreesDelta) {
	    // This local type indexes degreesDelta in step with i. degreesDelta must be non-null
	    // whenever degreeToRadianArray is, or optInt on it throws a NullPointerException.
	    int type = 0;
	    int i = 0;

	    Vector tempDistances = new Vector();
	    // Example: values [30, 90] with deltas [0, 5] give segments (30 ticks, 0 turn) and
	    // (1.5708, 0.0873 per frame). The fish swims straight for 30 ticks, then turns 5° per
	    // frame toward 90°.
	    if (degreeToRadianArray != null) {
	      for (; i < degreeToRadianArray.length(); ++type) {
	        int f = degreeToRadianArray.optInt(i);

	        if (degreesDelta.optInt(type) == 0)
	          tempDistances.addElement((double) f);
	        else {
	          tempDistances.addElement(MathUtil.degToRad(f));
	        }

	        ++i;
	      }
	    }

	    Vector angleDeltas = new Vector();
	    if (degreesDelta != null) {
	      for (int j = 0; j < degreesDelta.length(); ++j) {
	        angleDeltas.addElement(MathUtil.degToRad(degreesDelta.optInt(j)));
	      }
	    }
	    // Turn steps are stored in radians per frame.
	    pathDistances = tempDistances;
	    pathSpeeds = angleDeltas;
	    // pathTicks is not reset here, so a straight segment can finish early if ticks were left
	    // from an earlier path.
	    pathIndex = 0;
	  }

	  
	  public final void follow(Fish leader) { 	
		  
	    // A null leader only clears the leader. Otherwise the fish is placed within ±45 px horizontally
	    // and ±40 px vertically of the leader and joins the shared followers list.
	    this.target = leader;
	    if (this.target != null){
	      paused = false;
	      // The leader is locked while this fish joins the static followers list and takes its
	      // offset.
	      synchronized(target) {
	        if (followers == null)
	          followers = new Vector();
	        followers.addElement(this);

	        // The offsets are unscaled pixels, unlike the screen margins elsewhere.
	        this.posX = (float)MathUtil.randomDouble(this.target.posX - 45.0F, this.target.posX + 45.0F);
	        this.posY = (float)MathUtil.randomDouble(this.target.posY - 40.0F, this.target.posY + 40.0F);

	        copyFrom(this.target);
	      }
	    }
	  }

	  @Override
	  public final void setPressed(boolean pressed) {
	    // Stores the flag only; no other press handling runs.
	    this.pressed = pressed;
	  }

	  /**
	   * Removal from fishes is done under its lock. state returns to "move" so a later spawn
	   * starts swimming.
	   */
	  public final void reset() {
	    // Pausing and clearing the path stop movement before the fish leaves the list.
	    this.paused = true;
	    this.headingToPoint = false;
	    pathDistances.clear();
	    pathSpeeds.clear();
	    // Because followers is static, releasing them affects every fish in the shared list.
	    if (hasFollowers) {
	    	setHasFollowers(false);
	    }
	    // target is cleared before the locked block, so the leader branch inside sees null.
	    target = null;
	    // Locked so spawn's add and this removal on the same list do not interleave.
	    synchronized (FishingView.fishes) {
	      if (FishingView.fishes.indexOf(this) >= 0) {
	        FishingView.fishes.removeElement(this);

	        if (target != null) {
	          target.paused = false;
	          target.visible = false;
	        }

	      }

	    }

	    state = "move";
	  }

	  /**
	   * Each listed follower gets follow(null) and stops copying a leader; passing true also
	   * starts a new empty list.
	   */
	  public final void setHasFollowers(boolean hasFollowers) {
	    this.hasFollowers = hasFollowers;
	    if (followers != null) {
	      for (int i = 0; i < followers.size(); i++) {
	        if (followers.elementAt(i) != null) {
	          ((Fish) followers.elementAt(i)).follow(null);
	        }
	      }
	      // follow(null) never adds to followers, so clearing after the loop loses nothing.
	      // A true flag starts a fresh list.
	      followers.clear();
	    }
	    if (hasFollowers) {
	      followers = new Vector();
	    }
	  }

	  public final void startMove(double speed, double angle) {
	    // headingToPoint switches drawAndMove to path following. Speed is set before angle so the
	    // velocity uses both new values.
	    this.headingToPoint = true;
	    target = null;
	    setSpeed(speed);
	    setAngle(angle);
	    // Puts the fish back into "move" so drawAndMove takes the path branch on its next call.
	    this.state = "move";
	  }

	  
	  /**
	   * Loads the type's numbers, starts swimming, places the fish just outside a random screen
	   * edge and aims it at the central area. It also adds the fish to FishingView.fishes if it is
	   * not there yet.
	   */
	  public final void spawn(int type) {
	    
	    this.type = type; 
	    
		// The config is loaded only while null, so a later spawn with another type keeps reading
		// the first type's values.
		if (this.config == null) {
			this.config = (JSONObject) GameConfig.getFish(this.type);
		}
		 	// A missing key throws JSONException: fields read before it take the new values and
		 	// the rest keep their old ones.
		 	try {
		       this.maxTurnRate = this.config.getDouble("maxRR");
		       this.minTurnRate = this.config.getDouble("minRR");
		       this.defenceOdds = (float) this.config.getDouble("defenceOdds");
		       this.power = this.config.getInt("power");
		       this.baseSpeed = this.config.getInt("speed");
		       this.price = this.config.getInt("price");

		     } catch (JSONException ex) {
		       ex.printStackTrace();
		    }
		    rotation = 0D;
		    paused = false;
		    // state is set to "move" right before the check, so startSwim is the branch taken.
		    state = "move";
		    if (state.equals("move")) {
		    	startSwim();
		    } else if (state.equals("die")){
		    }
		    else if (state.equals("defence"))
		    	updateMovement(this.baseSpeed * .7D, this.baseSpeed * .4D, 0, MathUtil.randomDouble(70, 0D));
			else if (state.equals("escape"))
				updateMovement((int)this.baseSpeed << 1, this.baseSpeed * 1.2D, 0, 0.6D);
		    
		    // Start just outside one of the four screen edges.
		    switch (MathUtil.randomInt(4, 0)) {
		    // Below the bottom edge, 50 to 90 scaled px past it, across the full width plus
		    // margins.
		    case 1:
		    		posX = (float)MathUtil.randomDouble(-100, TorvetecConfig.CONF_SCREEN_WIDTH + 100 * TorvetecActivity.screenScaleX);
		    		posY = (float)MathUtil.randomDouble(TorvetecConfig.CONF_SCREEN_HEIGHT + 90 * TorvetecActivity.screenScaleY, TorvetecConfig.CONF_SCREEN_HEIGHT + 50 * TorvetecActivity.screenScaleY);
		    		break;
		    // On the left edge at −100 scaled px, anywhere from above to below the screen.
		    case 2:
		    		posX = (float)MathUtil.randomDouble(-100 * TorvetecActivity.screenScaleX, -100 * TorvetecActivity.screenScaleX);
		    		posY = (float)MathUtil.randomDouble(-90 * TorvetecActivity.screenScaleY, TorvetecConfig.CONF_SCREEN_HEIGHT + 90 * TorvetecActivity.screenScaleY);
		    		break;
		    // Past the right edge by 60 to 100 scaled px.
		    case 3:
		    		posX = (float)MathUtil.randomDouble(TorvetecConfig.CONF_SCREEN_WIDTH + 60 * TorvetecActivity.screenScaleX,TorvetecConfig. CONF_SCREEN_WIDTH + 100 * TorvetecActivity.screenScaleX);
		    		posY = (float)MathUtil.randomDouble(-90 * TorvetecActivity.screenScaleY, TorvetecConfig.CONF_SCREEN_HEIGHT + 90 * TorvetecActivity.screenScaleY);
		    		break;
		    // Above the top edge by 50 to 90 scaled px.
		    default: 
		    		posX = (float)MathUtil.randomDouble(-100 * TorvetecActivity.screenScaleX, TorvetecConfig.CONF_SCREEN_WIDTH + 100 * TorvetecActivity.screenScaleX);
		    		posY = (float)MathUtil.randomDouble(-90 * TorvetecActivity.screenScaleY, -50 * TorvetecActivity.screenScaleY);

		    		break;
		    }
		    
		   MathUtil.angleBetween(posX, posY, MathUtil.randomDouble(TorvetecConfig.CONF_SCREEN_WIDTH * .4D, TorvetecConfig.CONF_SCREEN_WIDTH * .6D), 
		      MathUtil.randomDouble(TorvetecConfig.CONF_SCREEN_HEIGHT * .4D, TorvetecConfig.CONF_SCREEN_HEIGHT * .6D));
		    // Aims at a random point in the central box spanning 40% to 60% of the screen's width
		    // and height.
		    setAngle(MathUtil.angleBetween(posX, posY, MathUtil.randomDouble(TorvetecConfig.CONF_SCREEN_WIDTH * .4D, TorvetecConfig.CONF_SCREEN_WIDTH * .6D), 
		      MathUtil.randomDouble(TorvetecConfig.CONF_SCREEN_HEIGHT * .4D, TorvetecConfig.CONF_SCREEN_HEIGHT * .6D)));

		    // The indexOf check means spawning a fish that is already listed does not add it
		    // twice.
		    synchronized (FishingView.fishes) {
		      if (FishingView.fishes.indexOf(this) < 0)
		        FishingView.fishes.addElement(this);
		    }

	  }
}
