/* Stand-in for the Facebook Android SDK (sign-in service): authorize grants a session at once; requests go to the Graph stand-in at https://graph.facebook.com. */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static final String GRAPH_URL = "https://graph.facebook.com/";
	private static final long SESSION_SECONDS = 60L * 24 * 60 * 60;

	private String mAccessToken;
	private long mAccessExpires;

	/**
	 * The app id is ignored and never kept; the SDK's constructor throws IllegalArgumentException
	 * for a null id, while this stub accepts it.
	 */
	public Facebook(String appId) {
	}

	/** Grants a session at once: a new token valid for 60 days, handed to the listener. */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		mAccessToken = UUID.randomUUID().toString();
		mAccessExpires = System.currentTimeMillis() + SESSION_SECONDS * 1000;
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		values.putString("expires_in", String.valueOf(SESSION_SECONDS));
		listener.onComplete(values);
	}

	public boolean isSessionValid() {
		return mAccessToken != null && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public String getAccessToken() { return mAccessToken; }
	public void setAccessToken(String token) { mAccessToken = token; }
	public long getAccessExpires() { return mAccessExpires; }
	public void setAccessExpires(long time) { mAccessExpires = time; }

	public String request(String graphPath) throws IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	/** Calls the Graph with the session's token and returns the body of the answer. */
	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		StringBuilder query = new StringBuilder();
		// The token is added whenever one is set, even an expired one, and no format=json
		// parameter is added, unlike the SDK's request.
		if (mAccessToken != null)
			params.putString("access_token", mAccessToken);
		for (String key : params.keySet()) {
			if (query.length() > 0)
				query.append('&');
			query.append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
		}
		boolean post = "POST".equals(httpMethod);
		URL url = new URL(GRAPH_URL + graphPath + (post || query.length() == 0 ? "" : "?" + query));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod(httpMethod);
		if (post) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(query.toString().getBytes("UTF-8"));
			out.close();
		}
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; in != null && (n = in.read(buffer)) > 0;)
			body.write(buffer, 0, n);
		connection.disconnect();
		return body.toString("UTF-8");
	}
}
