/*
 * Sends a form-encoded POST and reads the whole reply as text. The parameters are encoded in
 * order, joined with '&' and written as UTF-8, then the body is read 1024 bytes at a time. The
 * connection is released on every path.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public final class HttpUtil {
	/**
	 * Posts params as a URL-encoded form and returns the response body as UTF-8 text. Connecting
	 * or reading failures throw.
	 */
	public static String request(String url, List<? extends NameValuePair> params)
			throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params) {
			// The separator goes before every pair but the first, so an empty list posts an empty
			// body.
			if (form.length() > 0) {
				form.append('&');
			}
			// Both name and value are percent-encoded as UTF-8: name "a b" with value "x&y"
			// becomes a+b=x%26y.
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
		try {
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			urlConnection.setConnectTimeout(10000);
			urlConnection.setDoOutput(true);
			OutputStream out = urlConnection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// For an error status getInputStream throws IOException, so only successful replies
			// are read.
			InputStream content = urlConnection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int count; (count = content.read(buffer)) != -1;) {
				body.write(buffer, 0, count);
			}
			content.close();
			return body.toString("UTF-8");
		} finally {
			// Runs after a return or a throw, releasing the connection either way.
			urlConnection.disconnect();
		}
	}
}
