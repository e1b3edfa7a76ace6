/*
 * Static helpers that open an input stream from one of four source kinds, read a raw resource into
 * a string, open a URI in a viewer activity, and hit-test a point against a rectangle given by two
 * opposite corners.
 */
package com.torvetec.lib.resource;

import android.content.Intent;
import android.net.Uri;

import com.torvetec.lib.TorvetecActivity;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public final class Utils {
   public static final Random random = new Random();
   private static String prefix = "";

   /**
    * kind picks how source is read: 1 is an asset path, 2 a raw resource id as an Integer, 3 a
    * file path, and 4 a URL whose getContent result is cast to InputStream. Kinds 1, 3 and 4 only
    * print their caught exceptions and then return null, and any other kind returns null.
    */
   public static final InputStream openStream(Object source, byte kind) {
      InputStream stream = null;
      switch (kind) {
      case 1:
         try {
            stream = TorvetecActivity.instance.getAssets().open((String) source);
         } catch (IOException e) {
            e.printStackTrace();
         }
         break;
      case 2:
         stream = TorvetecActivity.instance.getResources().openRawResource(((Integer) source).intValue());
         break;
      case 3:
         try {
            stream = new DataInputStream(new FileInputStream((String) source));
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         }
         break;
      case 4:
         try {
            URL url = new URL((String) source);
            stream = (InputStream) url.getContent();
         } catch (MalformedURLException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      return stream;
   }

   public static final String readRawResource(Object source) {
      InputStream stream = openStream(source, (byte) 2);
      byte[] buffer = null;

      try {
         // Sizes the buffer from available(), reads once, and decodes with the platform default
         // charset; only IOException is caught, and it yields an empty string.
         buffer = new byte[stream.available()];
         stream.read(buffer);
         stream.close();
         return new String(buffer);
      } catch (IOException e) {
         e.printStackTrace();
         return "";
      }
   }

   public static void openUri(String uri) {
      // ACTION_VIEW lets the system choose the handler for the URI, and the shared activity
      // instance launches it.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      TorvetecActivity.instance.startActivity(intent);
   }

   public static final boolean inRect(int x, int y, float x1, float y1,
         float x2, float y2) {
      // Bounds are inclusive, and each corner pair may come in either order: with x1 10 and x2 0,
      // x 5 passes and x 10 is still inside.
      return (x1 > x2 ? !(x > x1) && !(x < x2) : !(x < x1) && !(x > x2))
            && (y1 > y2 ? !(y > y1) && !(y < y2) : !(y < y1) && !(y > y2));
   }

   private static final short[] curveLow = new short[] { 0, 100, 201, 302, 403,
         505, 607, 710, 814, 919, 1025, 1133, 1242, 1353, 1465, 1580, 1696,
         1815, 1937, 2061, 2189, 2320, 2455, 2593, 2736, 2884, 3037, 3196, 3361,
         3533, 3712, 3899, 4095 };
   private static final short[] curveHigh = new short[] { 0, 100, 200, 301, 401,
         501, 601, 700, 799, 897, 995, 1092, 1189, 1284, 1379, 1474, 1567,
         1659, 1751, 1841, 1930, 2018, 2105, 2191, 2275, 2358, 2439, 2519,
         2598, 2675, 2750, 2824, 2896, 2966, 3034, 3101, 3166, 3229, 3289,
         3348, 3405, 3460, 3513, 3563, 3612, 3658, 3702, 3744, 3784, 3821,
         3856, 3889, 3919, 3947, 3973, 3996, 4017, 4035, 4051, 4065, 4076,
         4084, 4091, 4094, 4096 };
   private static final short[] curveReverse = new short[] { 4096, 4094, 4091,
         4084, 4076, 4065, 4051, 4035, 4017, 3996, 3973, 3947, 3919, 3889, 3856,
         3821, 3784, 3744, 3702, 3658, 3612, 3563, 3513, 3460, 3405, 3348, 3289,
         3229, 3166, 3101, 3034, 2966, 2896, 2824, 2750, 2675, 2598, 2519, 2439,
         2358, 2275, 2191, 2105, 2018, 1930, 1841, 1751, 1659, 1567, 1474, 1379,
         1284, 1189, 1092, 995, 897, 799, 700, 601, 501, 401, 301, 200, 100, 0 };
}
