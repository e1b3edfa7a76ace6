/*
 * Static holders for byte and int arrays, two timestamps and a flag, all starting null, zero or
 * false.
 */
package com.torvetec.fish;

public final class SharedState
{
  public static byte[] keyBytes = null;
  public static byte[] dataBytes = null;
  public static int[] intBuffer = null;
  public static byte[] byteBuffer = null;
  public static long startTime = 0L;
  public static long lastTime = 0L;
  public static boolean initialized = false;
}
