/*
 * Persists typed key-value maps to a private app file by Java serialization, alongside a map of
 * temporary objects that is never saved. load must run before any put, get or has call, because
 * until then every map is null. Stored values must be serializable for save to succeed.
 */
package com.torvetec.lib.resource;

import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.TorvetecConfig;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public final class Prefs {
	private static HashMap booleans;
	private static HashMap chars;
	private static HashMap strings;
	private static HashMap longs;
	private static HashMap shorts;
	private static HashMap floats;
	private static HashMap ints;
	private static HashMap bytes;
	private static HashMap objects;
	private static HashMap tempObjects;
	public static int version = 0;

	// the maps are written and read back in the same fixed order
	public static void save() {
		try {
			java.io.FileOutputStream fileOut = TorvetecActivity.instance.openFileOutput(
					TorvetecConfig.CONF_DATA_FILE, TorvetecActivity.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(fileOut);
			// write(int) keeps only the low 8 bits, and load reads the value back as 0 to 255, so
			// version 300 returns as 44.
			out.write(version);
			// Adding a map or reordering these writes must be mirrored in load, or its casts fail
			// and all maps start empty.
			out.writeObject(objects);
			out.writeObject(ints);
			out.writeObject(chars);
			out.writeObject(shorts);
			out.writeObject(longs);
			out.writeObject(strings);
			out.writeObject(floats);
			out.writeObject(booleans);
			out.writeObject(bytes);
			out.flush();
			out.close();
		} catch (Exception e) {
			// A failure is only printed, so the file may be left partly written.
			e.printStackTrace();
		}
	}

	public static void putInt(String key, int value) {
		ints.put(key, value);
	}

	public static void putObject(String key, Object obj) {
		objects.put(key, obj);
	}

	public static void putString(String key, String value) {
		strings.put(key, value);
	}

	public static void putBoolean(String key, boolean value) {
		booleans.put(key, value);
	}

	public static boolean getBoolean(String key) {
		// Unboxing throws NullPointerException for an absent key, so check hasBoolean first.
		// getInt behaves the same way, while getString returns null.
		return ((Boolean) booleans.get(key)).booleanValue();
	}

	public static void load() {
		try {
			java.io.FileInputStream fileIn = TorvetecActivity.instance.openFileInput(TorvetecConfig.CONF_DATA_FILE);
			ObjectInputStream in = new ObjectInputStream(fileIn);
			version = in.read();
			objects = (HashMap) in.readObject();
			ints = (HashMap) in.readObject();
			chars = (HashMap) in.readObject();
			shorts = (HashMap) in.readObject();
			longs = (HashMap) in.readObject();
			strings = (HashMap) in.readObject();
			floats = (HashMap) in.readObject();
			booleans = (HashMap) in.readObject();
			bytes = (HashMap) in.readObject();
			in.close();
		} catch (Exception e) {

			// Any failure, such as a missing file on first run or a failed cast, replaces all nine
			// maps with empty ones, discarding any maps already read.
			objects = new HashMap();
			shorts = new HashMap();
			ints = new HashMap();
			strings = new HashMap();
			longs = new HashMap();
			floats = new HashMap();
			chars = new HashMap();
			bytes = new HashMap();
			booleans = new HashMap();
		}
		// Temporary objects start empty on every load.
		tempObjects = new HashMap();
	}

	public static void putTemp(String key, Object obj) {
		tempObjects.put(key, obj);
	}

	public static boolean hasBoolean(String key) {
		return booleans.containsKey(key);
	}

	public static int getInt(String key) {
		return ((Integer) ints.get(key)).intValue();
	}

	public static boolean hasInt(String key) {
		return ints.containsKey(key);
	}

	public static String getString(String key) {
		return ((String) strings.get(key));
	}

	public static boolean hasString(String key) {
		return strings.containsKey(key);
	}

	public static Object getObject(String key) {
		return objects.get(key);
	}

	public static boolean hasObject(String key) {
		return objects.containsKey(key);
	}

	public static Object getTemp(String key) {
		return tempObjects.get(key);
	}

	public static Object removeTemp(String key) {
		return tempObjects.remove(key);
	}
}
