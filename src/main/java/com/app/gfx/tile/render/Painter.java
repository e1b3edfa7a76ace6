/*
 * Wraps an Android Canvas and Paint for the renderer. setTarget must supply both before any
 * drawing call, and every method then draws onto that target with the shared paint. The rectangle
 * helpers switch the paint style only for the call and then put it back. drawClipped draws a
 * sub-rectangle of a bitmap at a point under one of eight orientations, and drawAlignedText moves
 * the text position according to flag bits.
 */
package com.app.gfx.tile.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class Painter {
    private Matrix matrix = new Matrix();
    /**
     * Maps the orientation index used by tile data to a canvas transform code handled in
     * drawClipped. The flip in FrameAnimation swaps index 0 with 4, which map to codes 0 and 2,
     * the plain and mirrored draws.
     */
    public static final int[] orientationKeys = new int[8];
    public static final int[] orientationDegrees = new int[8];
    private Canvas canvas;
    private Paint paint;

    public final void setTarget(Canvas canvas, Paint paint) {
        this.canvas = canvas;
        this.paint = paint;
    }

    public final Canvas getCanvas() {
        return canvas;
    }

    public final Paint getPaint() {
        return paint;
    }

    public final void setColor(int color) {
        paint.setColor(color);
    }

    public final void fillRect(int x, int y, int width, int height) {
        Paint.Style savedStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
        paint.setStyle(savedStyle);
    }

    public final void strokeRect(int x, int y, int width, int height) {
        Paint.Style savedStyle = paint.getStyle();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, y, x + width, y + height, paint);
        paint.setStyle(savedStyle);
    }

    public final void drawBitmap(Bitmap bitmap, int x, int y) {
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    public static void drawClipped(Painter painter, Bitmap bitmap, int srcX, int srcY, int srcWidth, int srcHeight, int destX, int destY, int orientationIndex) {
        int orientation = orientationKeys[orientationIndex];

        // The source rectangle is clamped to the bitmap: srcX 10 with width 20 on a 25-pixel
        // bitmap shrinks the width to 15. A negative start moves to 0 without changing the size.
        if(srcX < 0) {
            srcX = 0;
        }

        if(srcY < 0) {
            srcY = 0;
        }

        if(srcX + srcWidth > bitmap.getWidth()) {
            srcWidth -= srcX + srcWidth - bitmap.getWidth();
        }

        if(srcY + srcHeight > bitmap.getHeight()) {
            srcHeight -= srcY + srcHeight - bitmap.getHeight();
        }

        Canvas canvas = painter.canvas;
        Paint paint = painter.paint;
        // save and the matching restore keep the transform and clip local to this call.
        canvas.save();
        // orientationKeys holds transform codes: 5, 3 and 6 turn clockwise by 90, 180 and 270, 2
        // mirrors, and 7, 1 and 4 mirror and turn.
        switch(orientation) {
            // Every transform pivots on the destination point, so the turned image stays anchored
            // at destX, destY.
            case 5:
                canvas.rotate(90.0F, destX, destY);
                break;
            case 3:
                canvas.rotate(180.0F, destX, destY);
                break;
            case 6:
                canvas.rotate(270.0F, destX, destY);
                break;
            case 2:
                canvas.scale(-1.0F, 1.0F, (float)destX, (float)destY);
                break;
            case 7:
                canvas.scale(-1.0F, 1.0F, (float)destX, (float)destY);
                canvas.rotate(270.0F, destX, destY);
                break;
            case 1:
                canvas.scale(-1.0F, 1.0F, (float)destX, (float)destY);
                canvas.rotate(180.0F, destX, destY);
                break;
            case 4:
                canvas.scale(-1.0F, 1.0F, (float)destX, (float)destY);
                canvas.rotate(90.0F, destX, destY);
        }

        // Anti-aliasing is turned on in the shared paint and stays on after the call.
        paint.setAntiAlias(true);
        // The clip limits drawing to the clamped size. The bitmap is shifted so the source corner
        // lands at the destination, so srcX 8 draws the bitmap at destX - 8.
        canvas.clipRect(destX, destY, destX + srcWidth, destY + srcHeight);
        canvas.drawBitmap(bitmap, destX - srcX, destY - srcY, paint);
        canvas.restore();
    }

    public final int measureWidth(String text) {
        return (int)paint.measureText(text);
    }

    private static int measureFontHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Height runs from the font top to its descent, rounded up, plus 2: top -20.3 and descent
        // 5.1 give 26 + 2 = 28.
        return (int)Math.ceil((double)(metrics.descent - metrics.top)) + 2;
    }

    public final int getTextHeight() {
        return measureFontHeight(this.paint);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    /**
     * The paint is set to left alignment, so the shifts below decide placement. Bit 1 centers
     * horizontally and bit 8 right-aligns. With bit 16 clear, bit 2 moves the baseline down half a
     * line and bit 32 a full line. Width 40 at x 100 with bit 1 draws from x 80.
     */
    public final void drawAlignedText(String text, int x, int y, int alignment) {
        paint.setTextAlign(Paint.Align.LEFT);
        if((alignment & 4) != 1) {
            if((alignment & 1) != 0) {
                x -= measureWidth(text) >> 1;
            } else if((alignment & 8) != 0) {
                x -= measureWidth(text);
            }
        }

        if((alignment & 16) == 0) {
            if((alignment & 2) != 0) {
                y += measureFontHeight(this.paint) >> 1;
            } else if((alignment & 32) != 0) {
                y += measureFontHeight(this.paint);
            }
        }

        this.canvas.drawText(text, (float)x, (float)y, this.paint);
    }

    static {
        orientationKeys[0] = 0;
        orientationKeys[1] = 6;
        orientationKeys[2] = 3;
        orientationKeys[3] = 5;
        orientationKeys[4] = 2;
        orientationKeys[5] = 1;
        orientationKeys[6] = 7;
        orientationKeys[7] = 4;
        orientationDegrees[0] = 0;
        orientationDegrees[1] = 90;
        orientationDegrees[2] = 180;
        orientationDegrees[3] = 270;
        orientationDegrees[4] = 8192;
        orientationDegrees[5] = 16384;
        orientationDegrees[6] = 8282;
        orientationDegrees[7] = 8462;
    }
}
