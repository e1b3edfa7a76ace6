/*
 * Cannon sprite whose animation comes from cannonNames by type, sized to its first action
 * rectangle and drawn rotated about its centre by the angle given to setAngle.
 */
package com.torvetec.fish;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.torvetec.fishing.scene.GameScene;
import com.torvetec.lib.anim.AnimManager;
import com.torvetec.lib.display.FrameAnimation;
import com.torvetec.lib.display.Texture;
import com.torvetec.lib.widget.Component;

public final class Cannon extends Component
{
  public static String[] cannonNames;
  private double angle = 0.0D;
  private Rect frame;
  private int level = 0;
  private Component barrel = null;
  private double recoil = 0.0D;

  public static void init()
  {
  }

  public final void setAngle(double angle)
  {
    this.angle = angle;
  }

  public final void drawRotated(Canvas canvas)
  {
    canvas.save();

    // The pivot is the centre: a 60 by 40 cannon at (100, 200) turns about (130, 220); save and
    // restore keep the turn off later draws.
    canvas.rotate((float)this.angle, this.posX + 0.5F * this.width, this.posY + 0.5F * this.height);

    super.draw(canvas);

    canvas.restore();
  }

  /**
   * A type of -1 uses cannonNames[4] at frame 0 and leaves level and selectedCannon
   * unchanged. Otherwise type indexes cannonNames (0 to 4), and level is also the start
   * frame.
   */
  public Cannon(int type, int level)
  {
    super(null);
    //根据firepower的不同来加载不同的炮
    if (type == -1)
    {
      setGraphic(Texture.createAnimation(AnimManager.getActor(cannonNames[4]), (short)0));
    }
    else
    {
      this.level = level;
      setGraphic(Texture.createAnimation(AnimManager.getActor(cannonNames[type]), (short)level));
      //记录当前使用的炮
      GameScene.selectedCannon = type;
    }
    try
    {
      // An exception while reading the rectangle is printed and leaves width and height as they
      // were.
      this.frame = ((FrameAnimation)this.texture).sheet.getActionRect(0);
      this.width = this.frame.width();
      this.height = this.frame.height();
      setSize(this.frame.width(), this.frame.height());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  static
  {
    // Index 4 is the graphic used for type -1.
    cannonNames = new String[] { "one_huopao", "two_huopao", "three_huopao", "four_huopao", "jiguang_huopao" };
  }
}
