/*
 * Static audio control: one MediaPlayer plays music and a SoundPool plays effects, and both on/off
 * switches are kept in Prefs. init must run first to set the context, read the switches and build
 * the pool and id map. loadSounds holds ids aside while sound is off. loadMusic records its source
 * and type so setMusicOn can rebuild the player, while start, pause and resume act on the current
 * player.
 */
package com.torvetec.fishing.scene;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.resource.Prefs;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;

public final class SoundManager
{
  private static HashMap soundIds;
  private static Context context;
  private static int[] pendingSounds;
  public static boolean musicOn;
  public static boolean soundOn;
  private static SoundPool soundPool;
  private static MediaPlayer musicPlayer;
  private static boolean musicLooping;
  private static byte musicType;
  private static Object musicSource;

  public static void startMusic()
  {
    // The looping wish is stored even with music off, so a later setMusicOn(true) loops the
    // rebuilt player.
    if ((musicOn) && (musicPlayer != null))
    {
      musicPlayer.setLooping(true);
      musicPlayer.start();
    }
    musicLooping = true;
  }

  public static void playSound(int resId)
  {
    // Ids never passed to loadSounds are skipped without sound.
    if ((soundOn) && (soundIds.containsKey(resId)))
      soundPool.play(((Integer)soundIds.get(resId)).intValue(), 1.0F, 1.0F, 1, 0, 1.0F);
  }

  public static void init(Context context)
  {
    SoundManager.context = context;
    // A missing switch defaults to on and is written back, so the next read finds it.
    if (Prefs.hasBoolean("on"))
      musicOn = Prefs.getBoolean("on");
    else
    {
      musicOn = true;
      Prefs.putBoolean("on", musicOn);
    }
    if (Prefs.hasBoolean("sndon"))
      soundOn = Prefs.getBoolean("sndon");
    else
    {
      soundOn = true;
      Prefs.putBoolean("sndon", soundOn);
    }
    // Pool size also gives the map its initial capacity; samples use the music stream.
    soundPool = new SoundPool(TorvetecConfig.CONF_MAX_SND_COUNT, AudioManager.STREAM_MUSIC, 0);
    soundIds = new HashMap(TorvetecConfig.CONF_MAX_SND_COUNT);
    TorvetecActivity.gameView.handleEvent(90, 0);
  }

  private static void prepareMusic(Object source)
  {
    musicPlayer = new MediaPlayer();
    try
    {
      // Only these three source types set a data source; an AssetFileDescriptor plays just its
      // offset and length within the file.
      if ((source instanceof String))
        musicPlayer.setDataSource((String)source);
      else if ((source instanceof FileDescriptor))
        musicPlayer.setDataSource((FileDescriptor)source);
      else if ((source instanceof AssetFileDescriptor))
        musicPlayer.setDataSource(((AssetFileDescriptor)source).getFileDescriptor(), ((AssetFileDescriptor)source).getStartOffset(), ((AssetFileDescriptor)source).getLength());
      // On failure the error is printed and the player released, so no unprepared player stays.
      musicPlayer.prepare();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      musicPlayer.release();
      musicPlayer = null;
    }
  }

  //1: assets文件, 2: raw资源id, 3: 文件路径或描述符, 4: Uri字符串
  public static void loadMusic(Object source, byte type)
  {
    // The old player is always released and dropped, and type and source are stored, even for an
    // unknown type, which returns with no player.
    if (musicPlayer != null)
      musicPlayer.release();
    musicPlayer = null;
    musicType = type;
    musicSource = source;
    switch (type)
    {
    default:
      return;
    case 1:
      try
      {
        AssetFileDescriptor asset = context.getAssets().openFd((String)source);
        prepareMusic(asset);
        asset.close();
        return;
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return;
      }
    case 3:

      prepareMusic(source);
      return;
    case 4:

      // MediaPlayer.create returns a prepared player, or null when it fails.
      musicPlayer = MediaPlayer.create(context, Uri.parse((String)source));
      return;
    case 2:
    }
    // Type 2 falls through to here, and source must be an Integer raw id.
    musicPlayer = MediaPlayer.create(context, ((Integer)source).intValue());
  }

  public static void setSoundOn(boolean on)
  {
    soundOn = on;
    // Switching sound on loads the ids kept while it was off; the switch is saved on every call.
    if ((on) && (pendingSounds != null))
      loadSounds(pendingSounds);
    Prefs.putBoolean("sndon", soundOn);
  }

  public static void loadSounds(int[] resIds)
  {
    // While sound is off only the latest array is kept; earlier pending ids are replaced.
    if (!soundOn)
      pendingSounds = resIds;
    else
    {
      pendingSounds = null;
      for (int resId : resIds)
        soundIds.put(resId, Integer.valueOf(soundPool.load(context, resId, 0)));
    }
  }

  public static void pauseMusic()
  {
    if (musicPlayer != null)
      musicPlayer.pause();
  }

  public static void setMusicOn(boolean on)
  {
    musicOn = on;
    if (on)
    {
      // Pending ids load here only if sound is also on; otherwise loadSounds keeps them.
      if (pendingSounds != null)
        loadSounds(pendingSounds);
      // Rebuilds the player from the saved source, so the track restarts. With no music loaded,
      // or a player that could not be made, there is nothing to start.
      loadMusic(musicSource, musicType);
      if (musicPlayer != null)
      {
        musicPlayer.setLooping(musicLooping);
        musicPlayer.start();
      }
    }
    else if (musicPlayer != null)
    {
      musicPlayer.stop();
    }
    Prefs.putBoolean("on", musicOn);
  }

  public static void resumeMusic()
  {
    if ((musicOn) && (musicPlayer != null))
      musicPlayer.start();
  }
}
