package com.garranix.atlanticcityslotmachinehd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.games.GamesClient;

/**
 * Signs the player in to Play Games and tells its listener how it went: silently on start when the
 * player signed in before, or when the player asks for it.
 */
public class GameHelper implements GamesClient.ConnectionCallbacks {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private static final String PREFS = "GameHelper";
	private static final String KEY_SIGNED_IN = "signedIn";

	private final Activity mActivity;
	private GameHelperListener mListener;
	private GamesClient mGamesClient;

	public GameHelper(Activity activity) {
		mActivity = activity;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		mGamesClient = new GamesClient(mActivity, this);
	}

	private SharedPreferences prefs() {
		return mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void onStart(Activity activity) {
		if (prefs().getBoolean(KEY_SIGNED_IN, false))
			mGamesClient.connect();
		else
			mListener.onSignInFailed();
	}

	public void onStop() {
		mGamesClient.disconnect();
	}

	/** Sign-in here never needs a resolution screen, so no activity result concerns the helper. */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public void beginUserInitiatedSignIn() {
		if (mGamesClient.isConnected())
			mListener.onSignInSucceeded();
		else
			mGamesClient.connect();
	}

	public void signOut() {
		prefs().edit().putBoolean(KEY_SIGNED_IN, false).commit();
		mGamesClient.disconnect();
	}

	public boolean isSignedIn() {
		return mGamesClient.isConnected();
	}

	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		prefs().edit().putBoolean(KEY_SIGNED_IN, true).commit();
		mListener.onSignInSucceeded();
	}
}
