package com.a.a;

/**
 * Stand-in for the obfuscated JSON library's error: a field that is missing or of another type.
 */
public final class d_2 extends RuntimeException {
	public d_2(String message) {
		super(message);
	}
}
