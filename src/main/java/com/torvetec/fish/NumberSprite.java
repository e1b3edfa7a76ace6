/*
 * Hidden component at the given position whose text texture is built from a fixed markup string;
 * move only passes through to Component.
 */
package com.torvetec.fish;

import com.torvetec.lib.display.Texture;
import com.torvetec.lib.widget.Component;

public final class NumberSprite extends Component
{
  private int digitIndex = 0;
  private byte mode;

  @Override
  public final void move(float dx, float dy)
  {
    super.move(dx, dy);
  }

  @Override
  public final void setPos(float x, float y)
  {
    this.posY = y;
  }

  public NumberSprite(float x, float y)
  {
    super(null);
    this.posX = x;
    this.posY = y;
    setGraphic(Texture.createText("{i:shuzi:6:2}00"));
    this.visible = false;
  }
}
