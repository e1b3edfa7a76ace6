package com.torvetec.lib;

public final class StringIds {
	/**
	 * TorvetecActivity.onCreate passes animInfo to Utils.readRawResource to load animation info.
	 */
	public static final int animInfo  = 0x7f050000;
	public static final int textId = 0x7f05000b;
	/**
	 * Raw text LocaleResolver reads the supported language and country codes from.
	 */
	public static final int langCodes = 0x7f050009;
}
