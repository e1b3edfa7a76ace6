/*
 * Runs callbacks on a schedule by polling a shared map of TimerEvents from an Android Handler
 * every 10 ms. addTimer registers an event and starts the loop if it is stopped. run fires due
 * events, drops those that report no repeat, and posts itself again while the global paused flag
 * is clear. All state is static, so every caller shares one map and one loop.
 */
package com.torvetec.lib.resource;

import android.os.Handler;
import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class TimerManager implements Runnable {
   private static Handler handler;
   /**
    * Keys are boxed Short ids, so lookups must cast to short; an int key would box to Integer and
    * match nothing.
    */
   private static ConcurrentHashMap timers = new ConcurrentHashMap<>();
   private static boolean paused = true;
   private static TimerManager instance;
   private static short nextId = 0;

   public static short addTimer(Ticker callback, int delay, byte type) {
      // Ids count up from 1, and short arithmetic wraps past 32767 to -32768.
      ++nextId;
      timers.put(nextId, new TimerEvent(nextId, callback, System.currentTimeMillis() + (long) delay, delay, type));
      if (paused) {
         resume();
      }

      return nextId;
   }

   public static void resume() {
      if (timers.isEmpty()) {
         Log.w("TimerManager", "there exists none timer event, resume is aborting");
         paused = true;
      } else {
         paused = false;
         if (handler == null) {
            // Created on the first resume and bound to the calling thread's Looper, so ticks and
            // callbacks run on that thread.
            handler = new Handler();
            instance = new TimerManager();
         }

         handler.postDelayed(instance, 10L);
      }
   }

   public static void cancelTimer(int id) {
      timers.remove((short) id);
   }

   public static void suspend() {
      paused = true;
   }

   public static void suspendTimer(int id) {
      TimerEvent event;
      if ((event = (TimerEvent) timers.get((short) id)) != null) {
         event.paused = true;
      }
   }

   public static void resumeTimer(int id) {
      TimerEvent event;
      if ((event = (TimerEvent) timers.get((short) id)) != null) {
         event.paused = false;
      }
   }

   @Override
   public final void run() {
      Iterator iterator = timers.values().iterator();

      long now = System.currentTimeMillis();
      while (iterator.hasNext()) {
         TimerEvent event = (TimerEvent) iterator.next();
         if (!event.paused && event.fireAt <= now) {
            if (!event.fire()) {
               iterator.remove();
               timers.values().remove(event);
            } else {
               // The next time counts from this tick, not from the old fireAt: with interval 100,
               // fireAt 1000 and a tick at 1013, the next fireAt is 1113.
               event.fireAt = now + (long) event.interval;
            }
         }
      }

      if (!paused) {
         handler.postDelayed(this, 10L);
      }
   }
}
