/*
 * Bullet sprite fired from the cannon toward the last touch point. The public constructor picks
 * the graphic for the current background and turns the vector from the cannon centre to GameView's
 * touch into a fixed per-step offset. It also charges levelIndex+1 gold and saves the rest to
 * Prefs. Each move() call tests the position against the progress label's field and the screen. A
 * bullet that leaves the screen, or hits a fish outside the field, is taken out of
 * FishingView.bullets and replaced by a NetEffect; otherwise it advances one step.
 */
package com.torvetec.fish;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.torvetec.config.GameConfig;
import com.torvetec.fishing.scene.GameScene;
import com.torvetec.fishing.scene.SoundManager;
import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.anim.AnimManager;
import com.torvetec.lib.display.FrameAnimation;
import com.torvetec.lib.display.TextTexture;
import com.torvetec.lib.display.Texture;
import com.torvetec.lib.resource.Prefs;
import com.torvetec.lib.widget.Component;
import com.lekoo.Fishing.GameView;
import com.lekoo.Fishing.R;

import org.json.JSONObject;

public final class Bullet extends Component
{
  public int range;
  private float angle = 0.0F;
  private Rect spriteFrame;
  private float angleDeg = 0.0F;
  public Point hitPoint = null;
  public int coin;
  private int typeIndex = 1;
  public float speed;
  public boolean active = true;
  private int state = 0;

  /**
   * level comes from each constructor and power from spawn; both are shared by every bullet.
   */
  public static int level = 0;
  public static int power = 0;
  private static double velocityScale = 30.0D;
  public static String[] bulletNames;
  private int counter = 0;
  private double rotation = 0.0D;

  public static Bullet instance = null;

  public static int hit = 0;
  public static boolean inField = false;
  private double dx;
  private double dy;

  private Bullet() { //private修饰，只能在内部使用
    super(null);
  }

  public final void setRotation(double rotation) {
    this.rotation = rotation;
  }

  @Override
  public final void draw(Canvas canvas) {
    // save and restore keep the rotation from tilting later draws.
    canvas.save();

    //安卓Canvas的rotate()支持三个参数，其中第一个参数是指旋转角度（角度值，正值顺时针旋转，负值逆时针旋转）。第二、三个参数是指旋转的中心点。
    canvas.rotate((float)this.rotation, this.posX + this.width / 2, this.posY + 0.5F * this.height);
    super.draw(canvas);

    canvas.restore();
  }

  public static Bullet spawn(float x, float y) {
    if (instance == null) {
      instance = new Bullet();
    }
    instance.state = 1;
    //加载子弹的详细信息
    JSONObject missile = (JSONObject) GameConfig.getMissile(FishingView.backgroundType);
    // speed, range, coin and power come from the info entry at levelIndex in the missile config
    // for the current background.
    JSONObject levelInfo = missile.optJSONArray("info").optJSONObject(FishingView.levelIndex);
    instance.speed = (float) levelInfo.optDouble("speed");
    instance.range = levelInfo.optInt("range");
    instance.coin = levelInfo.optInt("coin");
    power = levelInfo.optInt("power");
    instance.hitPoint = null;
    instance.active = true;
    instance.posX = x;
    instance.posY = y;


    instance.angleDeg = 1.0F;
    MathUtil.degToRad(instance.angleDeg - 90.0F);
    instance.counter = 0;
    // Running move() once at spawn ends a bullet that starts off screen or on a fish outside the
    // field.
    instance.move();
    return instance;
  }

  public final void move()
  {
    // The field spans the progress label's width and runs from 100 scaled units above its top to
    // 550 below its bottom: with screenScaleY 2, that is 200 above and 1100 below.
    if ((this.posX < GameScene.labelProgress.posX) || (this.posX > GameScene.labelProgress.posX + GameScene.labelProgress.width) || (this.posY < GameScene.labelProgress.posY - 100.0F * TorvetecActivity.screenScaleY) || (this.posY > GameScene.labelProgress.posY + GameScene.labelProgress.height + 550.0F * TorvetecActivity.screenScaleY)) {
      inField = false;
    }
    else {
      inField = true;
    }
    boolean outOfBounds;
    // In the removal test below, Fish.checkBulletHit is called for every on-screen bullet, but a
    // hit ends the bullet only outside the field.
    if ((this.posX < 0.0F) || (this.posX > TorvetecConfig.CONF_SCREEN_WIDTH) || (this.posY < 0.0F) || (this.posY > TorvetecConfig.CONF_SCREEN_HEIGHT))
      outOfBounds=true;
    else {
      outOfBounds=false;
    }
    //如果子弹超出界面 或者 子弹在鱼的范围类(不在竞技场内)
    if ((outOfBounds) || ((Fish.checkBulletHit(this)) && (!inField)))
    {
      // The membership test and the removal run together under the bullets lock.
      synchronized (FishingView.bullets)
      {
        if (FishingView.bullets.indexOf(this) >= 0)
          FishingView.bullets.removeElement(this);
      }

      // The net is centred on the bullet: posX 100 and width 20 give x 110.
      float x = this.posX + 0.5F * this.width;
      float y = this.posY + 0.5F * this.height;
      NetEffect.create(this.state, level, x, y, this.hitPoint, this.active);

      if (GameScene.pileGoldLabel != null) {
          ((FrameAnimation)GameScene.pileGoldLabel.texture).setMode((byte)4, new short[] { 0 });
      }
      if (GameScene.actionGoldLabel != null)
      {
          ((FrameAnimation)GameScene.actionGoldLabel.texture).setMode((byte)4, new short[] { 0 });
      }
    }
    else
    {
      posX = (float)(posX + this.dx);
      posY = (float)(posY + this.dy);
    }
  }

  /**
   * Sets the static level for every bullet. FishingView.cannon must be set, and
   * backgroundType must index bulletNames (0 to 3).
   */
  public Bullet(float x, float y, int frameIndex)
  {
    super(null);
    level = frameIndex;
    //加载子弹对应的图片
    setGraphic(Texture.createAnimation(AnimManager.getActor(bulletNames[FishingView.backgroundType]), (short)frameIndex));
    // Size comes from the first action rectangle; an exception is printed and construction goes
    // on.
    try
    {
        //获取子弹图片
      this.spriteFrame = ((FrameAnimation)this.texture).sheet.getActionRect(0);
      this.width = this.spriteFrame.width();
      this.height = this.spriteFrame.height();
      setSize(this.spriteFrame.width(), this.spriteFrame.height());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    //计算子弹的方向
    angle = (float)((Math.PI - Math.atan2(FishingView.cannon.posY + FishingView.cannon.height/2 - GameView.touchY, GameView.touchX - (FishingView.cannon.posX + 0.5F * FishingView.cannon.width))) * this.width / Math.PI);

    //赋给子弹的初始位置
    angle = (angle < 1 ? 1 : angle);
    posX = (x - this.width / 2);
    posY = (y - this.height / 2);

    //计算子弹的偏移大小
    dx = velocityScale * TorvetecActivity.screenScaleX * -Math.cos(angle * Math.PI / this.width);
    // Together with dx, dividing by width undoes angle's scaling, so the step points from the
    // cannon centre toward the touch: a touch straight above gives angle width/2, dx 0 and dy
    // -30·screenScaleY.
    dy = velocityScale * TorvetecActivity.screenScaleY * -Math.sin(angle * Math.PI / this.width);

    //读取保存的金币数
    if(Prefs.hasInt("fishGold"))
        GameScene.fishGold= Prefs.getInt("fishGold");
    //判断金币是否不足
    if(GameScene.fishGold<(FishingView.levelIndex+1)){
        // After the saved count is reloaded, too little gold only sets hit to 1; the bullet is
        // still made and nothing is taken.
        hit=1;
    }else{
        hit=0;
        // Example: levelIndex 2 with 5 gold costs 3, leaving 2, which is saved at once.
        GameScene.fishGold -= FishingView.levelIndex+1;
        Prefs.putInt("fishGold",GameScene.fishGold);
    }
    //播放音乐文件_dropcoin
    if (SoundManager.soundOn) {
        SoundManager.playSound(R.raw.dropcoin);
    }
    //更新界面总金币数
    if (GameScene.totalGoldLabel != null) {
        ((TextTexture)GameScene.totalGoldLabel.texture).setText(String.valueOf(GameScene.fishGold));
    }
    //更新堆金币数
    if (GameScene.pileGoldLabel != null) {
        ((FrameAnimation)GameScene.pileGoldLabel.texture).setMode((byte)1, new short[] { 1 });
    }
    if (GameScene.actionGoldLabel != null) {
        ((FrameAnimation)GameScene.actionGoldLabel.texture).setMode((byte)1, new short[] { 1 });
    }
  }

  static {
    //子弹名称，资源名
    bulletNames = new String[] { "zidan", "zidan_air", "zidan_ice", "zidan_light" };
  }
}
