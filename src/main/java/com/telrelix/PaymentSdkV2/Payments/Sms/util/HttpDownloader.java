/*
 * Fetches the body of a URL as bytes with one GET request. download sets the request headers and a
 * connect timeout and hands the connection to readResponse, which connects, rejects WML responses
 * and reads the body. The connection is disconnected in a finally block whether or not reading
 * succeeded. A null result means an I/O error or a WML response.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpDownloader {
	public static byte[] download(String url) {
		byte[] result = null;
		HttpURLConnection urlConnection = null;
		URL baseUrl;
		try {
			baseUrl = new URL(url);
			urlConnection = (HttpURLConnection) baseUrl.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			urlConnection.setRequestProperty("User-Agent", "LT_MINI_BROWSER");
			
			urlConnection.setRequestProperty("Content-Language", "zh-cn");
			urlConnection.setRequestProperty("Accept", "text/plain");
			urlConnection.setRequestProperty("Connection", "close");
			// The 10000 ms limit covers only connecting; no read timeout is set, so a stalled body
			// read can block.
			urlConnection.setConnectTimeout(10000);
			result = readResponse(urlConnection);
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Returns null for a null connection, a WML content type or any IOException. Otherwise it
	 * returns the body, which may be an empty array.
	 */
	private static byte[] readResponse(HttpURLConnection urlConnection) {
		byte[] temp = null;
		if (urlConnection != null) {
			InputStream content = null;
			try {
				urlConnection.connect();
				int response_code = urlConnection.getResponseCode();
				System.out.println("response code = " + response_code);

				String response_Content_type = urlConnection
						.getHeaderField("Content-Type");
				// A Content-Type containing text/vnd.wap.wml is treated as a gateway page, and
				// null is returned before the body is read.
				if (response_Content_type != null && response_Content_type.indexOf("text/vnd.wap.wml") != -1) {
					// is wap gate
					return temp;
				}

				content = urlConnection.getInputStream();

				int contentLength = urlConnection.getContentLength();
				// With a declared length, the array is preallocated and filled in a loop, because
				// one read may return fewer bytes than asked. If 100 bytes are declared but only
				// 60 arrive, the array stays 100 long with 40 trailing zero bytes.
				if (contentLength > 0) {
					temp = new byte[contentLength];
					int offset = 0;
					while (offset < contentLength) {
						int count = content.read(temp, offset, contentLength - offset);
						if (count == -1) {
							break;
						}
						offset += count;
					}
				} else {
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					while (true) {
						int b0 = content.read();
						if (b0 == -1) {
							break;
						}
						bao.write(b0);
					}
					bao.flush();
					temp = bao.toByteArray();
					bao.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
				// Bytes already read are discarded, so an error mid-body still yields null.
				temp = null;
			} finally {
				if (content != null) {
					try {
						content.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return temp;
	}
}
