package com.torvetec.fish;

import com.torvetec.lib.display.Displayable;
import com.torvetec.lib.display.FrameAnimation;
import com.torvetec.lib.display.TextTexture;
import com.torvetec.lib.widget.Component;

public final class ScorePanel extends Component {
  private Component hintGold;
  public int score;

  private Component wordLabel;

  @Override
  public final void move(float paramFloat1, float paramFloat2)
  {
    this.posX += paramFloat1;
    this.posY += paramFloat2;
    // Children get the same delta, so they keep their offset from the panel.
    for (short s = (short)(-1 + this.children.size()); s >= 0; s = (short)(s - 1))
      ((Displayable)this.children.get(s)).move(paramFloat1, paramFloat2);
  }

  /**
   * Needs attach() first, or hintGold and wordLabel are null. paramInt2 is the score shown;
   * paramInt1 is the one mode-4 argument for wordLabel.
   */
  public final void setScore(int paramInt1, int paramInt2)
  {
    this.score = paramInt2;
    ((TextTexture)this.hintGold.texture).setText(String.valueOf(paramInt2));
    ((FrameAnimation)this.wordLabel.texture).setMode((byte)4, new short[] {(short)paramInt1});
  }

  @Override
  public final void setPos(float paramFloat1, float paramFloat2)
  {
    // Children only take move(), so the new position becomes a delta. For example, posX going from
    // 10 to 30 moves each child by 20.
    float f1 = paramFloat1 - this.posX;
    float f2 = paramFloat2 - this.posY;
    this.posX = paramFloat1;
    this.posY = paramFloat2;
    for (short s = (short)(-1 + this.children.size()); s >= 0; s = (short)(s - 1))
      ((Displayable)this.children.get(s)).move(f1, f2);
  }

  public ScorePanel(Component paramComponent)
  {
    super(paramComponent);
  }

  @Override
  public final void attach()
  {
    this.wordLabel = findChild("wordlabel");
    this.hintGold = findChild("hintgold");
  }
}
