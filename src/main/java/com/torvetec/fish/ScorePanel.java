/*
 * Panel that moves its children along with itself. After attach() has found two children by name,
 * setScore shows a score in one child's text and sets a mode on the other child's animation.
 */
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
  public final void move(float dx, float dy)
  {
    this.posX += dx;
    this.posY += dy;
    // Every child gets the same delta, so offsets within the panel are kept.
    for (short s = (short)(-1 + this.children.size()); s >= 0; s = (short)(s - 1))
      ((Displayable)this.children.get(s)).move(dx, dy);
  }

  /**
   * Needs attach() first, or hintGold and wordLabel are null. score is the score shown; kind
   * is the one mode-4 argument for wordLabel.
   */
  public final void setScore(int kind, int score)
  {
    this.score = score;
    ((TextTexture)this.hintGold.texture).setText(String.valueOf(score));
    ((FrameAnimation)this.wordLabel.texture).setMode((byte)4, new short[] {(short)kind});
  }

  @Override
  public final void setPos(float x, float y)
  {
    // The delta is taken before posX and posY change: moving from (10, 20) to (15, 20) shifts each
    // child by (5, 0).
    float dx = x - this.posX;
    float dy = y - this.posY;
    this.posX = x;
    this.posY = y;
    for (short s = (short)(-1 + this.children.size()); s >= 0; s = (short)(s - 1))
      ((Displayable)this.children.get(s)).move(dx, dy);
  }

  public ScorePanel(Component parent)
  {
    super(parent);
  }

  @Override
  public final void attach()
  {
    this.wordLabel = findChild("wordlabel");
    this.hintGold = findChild("hintgold");
  }
}
