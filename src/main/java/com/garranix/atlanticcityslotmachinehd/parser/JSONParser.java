package com.garranix.atlanticcityslotmachinehd.parser;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL and hands back its body as text; callers parse it themselves.
 */
public class JSONParser {

	/**
	 * HTTP GET of the URL; any failure gives an empty string, which callers' JSON parsing rejects.
	 */
	public String getJSONFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e("JSONParser", "GET " + url + " failed: " + e);
			return "";
		}
	}
}
