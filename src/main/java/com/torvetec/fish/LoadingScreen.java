/*
 * Lazily built singleton that holds a loading sprite at the centre of the scaled screen. On each
 * tick it opens a form for the last requested action: 99 opens exit, 100 opens gamepause, and any
 * other code does nothing.
 */
package com.torvetec.fish;

import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.anim.AnimManager;
import com.torvetec.lib.display.FrameAnimation;
import com.torvetec.lib.resource.Ticker;
import com.torvetec.lib.widget.Component;
import com.torvetec.lib.widget.FormManager;

public final class LoadingScreen
  implements Ticker
{
  private static LoadingScreen instance;
  private Component sprite;
  private int action = -1;
  private boolean pending;

  public final void requestAction(int action)
  {
    this.action = action;
    this.pending = true;
  }

  @Override
  public final void onTick(short timerId)
  {
    // action is not reset, so every tick repeats it until requestAction changes it.
    this.pending = false;
    //退出游戏
    if (this.action == 99)
        FormManager.open(null, "exit", new Object[] { true });
    //游戏暂停
    else if (this.action == 100)
        FormManager.open(null, "gamepause", new Object[] { true });
  }

  public static LoadingScreen getInstance()
  {
    if (instance == null)
    {
      instance = new LoadingScreen();
      instance.sprite = new Component(null);
      instance.sprite.setGraphic(FrameAnimation.createAnimation(AnimManager.getActor("UI_loading"), (short)2));
      // Halving by shift: width 800 at scale 1.5 gives 1200 >> 1 = 600.
      int centerX = (int)(TorvetecConfig.CONF_SCREEN_WIDTH * TorvetecActivity.screenScaleX) >> 1;
      int centerY = (int)(TorvetecConfig.CONF_SCREEN_HEIGHT * TorvetecActivity.screenScaleY) >> 1;
      instance.sprite.setPos(centerX, centerY);
      ((FrameAnimation)instance.sprite.texture).setMode((byte)1, new short[] { 0 });
    }
    return instance;
  }
}
