/*
 * Static helpers for degree and radian conversion, random draws and the angle between two points.
 */
package com.torvetec.fish;

import android.graphics.Point;

public final class MathUtil {
    public static double radToDeg(double r) {
        return DEG_PER_RAD * r;
    }

    public static double degToRad(double d) {
        return RAD_PER_DEG * d;
    }

    public static Point tempPoint = new Point();

    // Returns true with probability r (always for r >= 1, never for r <= 0).
    public static boolean chance(double r) {
        boolean flag;
        if (r >= 1.0) {
            flag = true;
        } else {
            if (r <= 0) {
                flag = false;
            } else {
                flag = (Math.random() <= r);
            }
        }
        return flag;
    }

    /**
     * Returns the direction, in radians from -π to π, of the vector from the first point to the
     * second.
     */
    public static double angleBetween(double x1, double y1, double x2, double y2) {
        return Math.atan2(y2 - y1, x2 - x1);
    }


    /**
     * Returns an int from min up to, but not including, max, swapping the bounds first if needed.
     * Equal bounds return that value: randomInt(10, 1) gives 1 to 9 and randomInt(0, 0) gives 0.
     */
    public static int randomInt(int max, int min) {
        if (min >= max) {
            int t = max;
            max = min;
            min = t;
        }
        return (int) (min + Math.random() * (max - min)) & 0xFFFFFFFF;
    }

    public static double randomDouble(double maxDouble, double minDouble) {
        if (!(minDouble < maxDouble)) {
            double swap = maxDouble;
            maxDouble = minDouble;
            minDouble = swap;
        }
        // The result passes through float, so it has only float precision.
        return (float) (Math.random() * (maxDouble - minDouble) + minDouble);
    }

    public static double DEG_PER_RAD = 180d / Math.PI;

    public static double RAD_PER_DEG = Math.PI / 180d;

}
