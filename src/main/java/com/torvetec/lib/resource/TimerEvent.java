/*
 * Holds one scheduled callback for TimerManager: its id, callback, next fire time, interval and a
 * pause flag that TimerManager checks before firing.
 */
package com.torvetec.lib.resource;

final class TimerEvent {
   public Object data;
   public Ticker callback;
   public boolean paused;
   private byte type;
   public int interval;
   public long fireAt;
   private int remaining;
   public short id;

   public TimerEvent(short id, Ticker callback, long fireAt, int interval, byte type) {
      this.id = id;
      this.callback = callback;
      this.type = type;
      this.data = null;
      this.fireAt = fireAt;
      this.interval = interval;
      this.remaining = 0;
      this.paused = false;
   }

   /**
    * Runs the callback with the id, then says whether to keep the event: type 2 always repeats,
    * type 3 repeats while the decremented count stays above zero, and other types fire once.
    */
   public final boolean fire() {
      this.callback.onTick(this.id);
      boolean repeat = false;
      switch (this.type) {
      case 2:
         repeat = true;
         break;
      case 3:
         if (--this.remaining > 0) {
            repeat = true;
         }
         break;
      }

      return repeat;
   }
}
