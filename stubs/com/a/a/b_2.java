package com.a.a;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the obfuscated JSON library's array node, over org.json. Iterating it gives e_2
 * for objects, b_2 for arrays and plain values otherwise.
 */
public final class b_2 implements Iterable<Object> {
	private final JSONArray json;

	b_2(JSONArray json) {
		this.json = json;
	}

	public static b_2 a(String text) {
		try {
			return new b_2(new JSONArray(text));
		} catch (JSONException e) {
			throw new d_2(e.getMessage());
		}
	}

	private Object get(int index) {
		if (index < 0 || index >= json.length()) {
			throw new d_2("no element " + index);
		}
		return wrap(json.opt(index));
	}

	private static Object wrap(Object value) {
		if (value instanceof JSONObject) {
			return new e_2((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			return new b_2((JSONArray) value);
		}
		return value;
	}

	public e_2 a(int index) {
		Object value = get(index);
		if (!(value instanceof e_2)) {
			throw new d_2("element " + index + " is not an object");
		}
		return (e_2) value;
	}

	public double b(int index) {
		Object value = get(index);
		if (!(value instanceof Number)) {
			throw new d_2("element " + index + " is not a number");
		}
		return ((Number) value).doubleValue();
	}

	public int c(int index) {
		return (int) b(index);
	}

	public int size() {
		return json.length();
	}

	@Override
	public Iterator<Object> iterator() {
		return new Iterator<Object>() {
			private int next = 0;

			@Override
			public boolean hasNext() {
				return next < json.length();
			}

			@Override
			public Object next() {
				return get(next++);
			}
		};
	}
}
