package com.garranix.atlanticcityslotmachinehd.parser;

import android.util.Log;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Fetches a URL and hands back its body as text; callers parse it themselves.
 */
public class JSONParser {

	/**
	 * HTTP GET of the URL; any failure gives an empty string, which callers' JSON parsing rejects.
	 */
	public String getJSONFromUrl(String url) {
		try {
			return new DefaultHttpClient().execute(new HttpGet(url), new BasicResponseHandler());
		} catch (Exception e) {
			Log.e("JSONParser", "GET " + url + " failed: " + e);
			return "";
		}
	}
}
