/*
 * Picks a language code by matching the device locale's country, then its language, against a list
 * read once from a resource. If neither matches, it falls back to the configured default.
 */
package com.torvetec.lib.resource;

import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.StringIds;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class LocaleResolver {

	private static String langCodes;

	public static String resolve() {
		if (langCodes == null) {

			InputStream is = Utils.openStream(Integer.valueOf(StringIds.langCodes), (byte) 2);

			try {
				byte[] data = new byte[is.available()];
				is.read(data);
				is.close();
				langCodes = new String(data);
				langCodes = langCodes.toLowerCase();
			} catch (IOException e) {
				e.printStackTrace();
				// If the read fails, the list becomes just the default code, so only that code
				// matches from then on.
				langCodes = TorvetecConfig.CONF_DEFAULT_LANG;
			}
		}

		// Matching is by substring. If the list contains "cn", country CN returns "cn" before the
		// language "zh" is tried.
		String language = Locale.getDefault().getCountry();
		language = language.toLowerCase();

		// An empty country, as in a locale without one, is no match.
		if (language.length() == 0 || !langCodes.contains(language)) {

			language = Locale.getDefault().getLanguage();
			language = language.toLowerCase();

			if (!langCodes.contains(language)) {
				language = TorvetecConfig.CONF_DEFAULT_LANG;
			}
		}

		return language;
	}
}
