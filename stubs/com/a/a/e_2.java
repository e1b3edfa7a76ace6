package com.a.a;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the obfuscated JSON library's object node, over org.json. Every getter but b
 * throws d_2 when the key is absent or holds another type.
 */
public final class e_2 {
	private final JSONObject json;

	e_2(JSONObject json) {
		this.json = json;
	}

	private Object get(String key) {
		if (!json.has(key)) {
			throw new d_2("no field " + key);
		}
		return json.opt(key);
	}

	private Number number(String key) {
		Object value = get(key);
		if (!(value instanceof Number)) {
			throw new d_2("field " + key + " is not a number");
		}
		return (Number) value;
	}

	/** The object under key, or null when the key is absent. */
	public e_2 b(String key) {
		if (!json.has(key)) {
			return null;
		}
		Object value = get(key);
		if (!(value instanceof JSONObject)) {
			throw new d_2("field " + key + " is not an object");
		}
		return new e_2((JSONObject) value);
	}

	public b_2 c(String key) {
		Object value = get(key);
		if (!(value instanceof JSONArray)) {
			throw new d_2("field " + key + " is not an array");
		}
		return new b_2((JSONArray) value);
	}

	public Integer d(String key) {
		return Integer.valueOf(e(key));
	}

	public int e(String key) {
		return number(key).intValue();
	}

	public float f(String key) {
		return number(key).floatValue();
	}

	public double g(String key) {
		return number(key).doubleValue();
	}

	public String h(String key) {
		Object value = get(key);
		if (!(value instanceof String)) {
			throw new d_2("field " + key + " is not a string");
		}
		return (String) value;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
