package com.garranix.atlanticcityslotmachinehd;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows how the game is played, from a page shipped in the assets.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		((WebView) findViewById(R.id.wvhelp)).loadUrl("file:///android_asset/help.html");
	}
}
