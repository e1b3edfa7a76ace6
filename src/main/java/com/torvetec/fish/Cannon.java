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

  public final void setAngle(double paramDouble)
  {
    this.angle = paramDouble;
  }

  public final void drawRotated(Canvas paramCanvas)
  {
    paramCanvas.save();

    // Rotates by angle degrees about the cannon's centre. restore() keeps the rotation off later
    // draws.
    paramCanvas.rotate((float)this.angle, this.posX + 0.5F * this.width, this.posY + 0.5F * this.height);

    super.draw(paramCanvas);

    paramCanvas.restore();
  }

  /**
   * A paramInt1 of -1 uses cannonNames[4] at frame 0 and leaves level and selectedCannon
   * unchanged. Otherwise paramInt1 indexes cannonNames (0 to 4), and paramInt2 is both the start
   * frame and the level.
   */
  public Cannon(int paramInt1, int paramInt2)
  {
    super(null);
    //根据firepower的不同来加载不同的炮
    if (paramInt1 == -1)
    {
      setGraphic(Texture.createAnimation(AnimManager.getActor(cannonNames[4]), (short)0));
    }
    else
    {
      this.level = paramInt2;
      setGraphic(Texture.createAnimation(AnimManager.getActor(cannonNames[paramInt1]), (short)paramInt2));
      //记录当前使用的炮
      GameScene.selectedCannon = paramInt1;
    }
    try
    {
      // If frame 0 can't be read, the error is only printed and the size stays unchanged.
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
    String[] arrayOfString = new String[5];
    arrayOfString[0] = "one_huopao";
    arrayOfString[1] = "two_huopao";
    arrayOfString[2] = "three_huopao";
    arrayOfString[3] = "four_huopao";
    arrayOfString[4] = "jiguang_huopao";
    cannonNames = arrayOfString;
  }
}
