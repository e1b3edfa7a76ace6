/*
 * Draws a width-by-height region of a bitmap at a destination point under one of eight flip or
 * rotate types, by transforming the canvas about that point, clipping to the region and drawing
 * the whole bitmap shifted.
 */
package com.torvetec.lib.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

public final class RegionRenderer {
	public static void drawRegion(Canvas g2D, Paint p, Bitmap mImage, float x_src, float y_src, int width, int height, int transform, float x_dest, float y_dest) {
		try {
			g2D.save();
			// Types outside 1 to 7, including 0, draw the region untransformed.
			switch (transform) {
			case 1:// 顺时针旋转270度
				g2D.rotate(270, x_dest, y_dest);
				x_dest -= width;
				break;
			case 2:// 顺时针旋转180度
				g2D.rotate(180, x_dest, y_dest);
				x_dest -= width;
				y_dest -= height;
				break;
			case 3:// 顺时针旋转90度
				g2D.rotate(90, x_dest, y_dest);
				y_dest -= height;
				break;
			case 4:// 水平翻转
				g2D.scale(-1, 1, x_dest, y_dest);
				x_dest -= width;
				break;
			case 5:// 水平翻转后顺时针旋转180度
				g2D.scale(-1, 1, x_dest, y_dest);
				g2D.rotate(180, x_dest, y_dest);
				y_dest -= height;
				break;
			case 6:// 水平翻转后顺时针旋转270度
				g2D.scale(-1, 1, x_dest, y_dest);
				g2D.rotate(270, x_dest, y_dest);
				y_dest -= height;
				x_dest -= width;
				break;
			case 7:// 水平翻转后顺时针旋转90度
				g2D.scale(-1, 1, x_dest, y_dest);
				g2D.rotate(90, x_dest, y_dest);
				break;
			}
			g2D.clipRect(x_dest, y_dest, x_dest + width, y_dest + height);
			// Shifting by the source corner puts pixel (x_src, y_src) at the clip corner: source
			// 32,0 drawn at 100,50 places the bitmap at 68,50.
			g2D.drawBitmap(mImage, x_dest - x_src, y_dest - y_src, p);
			g2D.restore();
		} catch (Exception e) {
			Log.e("Graphics", "drawRegion");
			e.printStackTrace();
			g2D.restore();
		}
	}
}
