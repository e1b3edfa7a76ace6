/*
 * Hosts an EmbeddedRenderer as a component named "cg". Touch coordinates are scaled and offset by
 * the margins, and only releases are forwarded to the renderer's controller. Each draw updates the
 * controller before rendering either straight to the canvas or through an offscreen bitmap.
 */
package com.torvetec.lib.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.external.sdk.view.EmbeddedRenderer;
import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.TorvetecConfig;

public final class ScaledView extends Component {
   /**
    * Offscreen target sized to the configured screen, used only when a scale factor is not 1.
    */
   private Bitmap buffer = Bitmap.createBitmap(TorvetecConfig.CONF_SCREEN_WIDTH,
         TorvetecConfig.CONF_SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
   private Canvas bufferCanvas;
   private Rect dstRect;
   private Paint paint;
   private Rect srcRect;
   EmbeddedRenderer renderer;

   public ScaledView() {
      super(null);
      this.componentName = "cg";
      this.bufferCanvas = new Canvas(this.buffer);
      this.srcRect = new Rect(0, 0, 0, 0);
      this.dstRect = new Rect(0, 0, 0, 0);
      this.paint = new Paint();
      this.renderer = new EmbeddedRenderer(TorvetecActivity.instance);
      this.renderer.init();
      this.renderer.controller.setFolder(TorvetecActivity.deviceId);
   }

   @Override
   public final void onTouchEvent(MotionEvent event) {
      // Maps by scale and then margin: with scale 1.5 and margin 20, x 100 becomes 170, truncated
      // to a whole pixel.
      event.setLocation(
            (float) ((int) (event.getX() * TorvetecActivity.screenScaleX
                  + TorvetecActivity.marginX)),
            (float) ((int) (event.getY() * TorvetecActivity.screenScaleY
                  + TorvetecActivity.marginY)));
      if (event.getAction() == MotionEvent.ACTION_UP) {
         this.renderer.controller.onTouch(event);
      }

   }

   @Override
   public final void draw(Canvas canvas) {
      // The controller advances even when there is no canvas to draw on.
      this.renderer.controller.update();
      if (canvas != null) {
         if (TorvetecActivity.screenScaleX == 1.0F
               && TorvetecActivity.screenScaleY == 1.0F) {
            this.renderer.draw(canvas);
         } else {
            this.renderer.draw(this.bufferCanvas);
            // Source and destination are both the configured screen size, so the buffer is copied
            // at 1:1.
            this.srcRect.set(0, 0, this.buffer.getWidth(),
                  this.buffer.getHeight());
            int width = TorvetecConfig.CONF_SCREEN_WIDTH;
            int height = TorvetecConfig.CONF_SCREEN_HEIGHT;
            this.dstRect.set(0, 0, width, height);
            canvas.drawBitmap(this.buffer, this.srcRect, this.dstRect,
                  this.paint);
         }
      }

   }
}
