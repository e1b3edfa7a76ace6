/*
 * A Component whose draw runs the base drawing a second time while it is pressed.
 */
package com.torvetec.lib.widget;

import android.graphics.Canvas;

import com.torvetec.lib.display.Displayable;

public final class ButtonComponent extends Component {
   public ButtonComponent(Displayable parent) {
      super(parent);
   }

   @Override
   public final void draw(Canvas canvas) {
      super.draw(canvas);
      if (this.pressed) {
         super.draw(canvas);
      }

   }
}
