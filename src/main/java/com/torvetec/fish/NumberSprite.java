package com.torvetec.fish;

import com.torvetec.lib.display.Texture;
import com.torvetec.lib.widget.Component;

public final class NumberSprite extends Component
{
  private int digitIndex = 0;
  private byte mode;

  @Override
  public final void move(float paramFloat1, float paramFloat2)
  {
    super.move(paramFloat1, paramFloat2);
  }

  @Override
  public final void setPos(float paramFloat1, float paramFloat2)
  {
    // Only posY changes; posX keeps its constructor value.
    this.posY = paramFloat2;
    byte b = this.mode;
  }

  public NumberSprite(float paramFloat1, float paramFloat2)
  {
    super(null);
    this.posX = paramFloat1;
    this.posY = paramFloat2;
    setGraphic(Texture.createText("{i:shuzi:6:2}00"));
    // Starts hidden until visible is set.
    this.visible = false;
  }
}
