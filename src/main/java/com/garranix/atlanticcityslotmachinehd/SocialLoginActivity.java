/*
 * Login screen offering Facebook and Google Play Games sign-in before opening
 * FruitCocktailActivity, with a text view that skips straight to the game. A successful sign-in
 * writes an isLoginFacebook or isLoginGoogle flag to the app's shared preferences. setContent
 * hides each button whose flag is already 1, and SplashScreenActivity reads the same flags to
 * decide whether to send the user here. The Facebook token is kept in a separate preferences file
 * and restored at setup. GameHelper is created in setContent, and the onStart, onStop and
 * onActivityResult overrides forward to it.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.garranix.atlanticcityslotmachinehd.model.StaticData;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

public class SocialLoginActivity extends Activity implements LeaderboardListener,OnLeaderboardScoresLoadedListener,
GameHelper.GameHelperListener{

	/**
	 * These are bound in setContent and stay null until it runs, which is why onCreate attaches
	 * their listeners only after that call.
	 */
	android.widget.Button btnloginfacebook, btnlogingoogle;
	TextView txtstartgame;
	SharedPreferences sharedpref;

	/** Add Facebook data */
	private Facebook mFacebook;
	/**
	 * Name of the preferences file for the Facebook token and expiry, kept apart from the app-wide
	 * file that holds the login flags.
	 */
	private static final String KEY = "facebook-credentials";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	/**
	 * APP_ID on the same line is filled from resources in setContent, before the Facebook object
	 * is built.
	 */
	private static final String[] PERMISSIONS = new String[] {
			"publish_stream", };public static String APP_ID = "";

			/** Add Google+ data */
			private GameHelper mGameHelper;
			private String leaderboardID;

			/** Listeners and variables */
			LeaderboardListener leaderboardListener = null;

			/** FLAG */
			int flage=0;


			@Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				// The no-title feature must be requested before setContentView, and setContent
				// must follow setContentView because findViewById needs the inflated layout.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				setContentView(R.layout.socialloginactivity);
				setContent();

				btnloginfacebook.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (StaticData.isOnline(SocialLoginActivity.this)) {
							loginFacebook();
						} else {
							Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
						}

					}
				});

				btnlogingoogle.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (StaticData.isOnline(SocialLoginActivity.this)) {
							login();
							// flage records that the user asked for Google sign-in here, and
							// onSignInSucceeded moves on to the game only when it is 1.
							flage=1;
						} else {
							Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
						}

					}
				});

				txtstartgame.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startGameActivity();
					}
				});

			}

			public void setContent() {
				btnloginfacebook = (android.widget.Button) findViewById(R.id.btn_fblogin);
				btnlogingoogle = (android.widget.Button) findViewById(R.id.btn_googlelogin);
				txtstartgame = (TextView) findViewById(R.id.txt_gamestart);

				APP_ID = getString(R.string.FB_App_ID);
				mFacebook = new Facebook(APP_ID);
				// Loads any saved token and expiry into the new Facebook object, so the last
				// session carries over.
				restoreCredentials(mFacebook);

				leaderboardID = getResources().getString(R.string.google_leaderboard_id);

				// GameHelper must exist before onStart forwards to it, and onCreate reaches this
				// point first.
				mGameHelper = new GameHelper(this);
				mGameHelper.setup(this);

				setLeaderboardListener(this);

				sharedpref = getSharedPreferences("com.garranix.atlanticcityslotmachinehd",
						Context.MODE_PRIVATE);
				// Flags read as 0 when never written, so both buttons show on a first launch.
				if (sharedpref.getInt("isLoginFacebook", 0) == 1) {
					btnloginfacebook.setVisibility(View.GONE);
				}
				if (sharedpref.getInt("isLoginGoogle", 0) == 1) {
					btnlogingoogle.setVisibility(View.GONE);
				}
			}

			/* Functions for Facebook Login */
			public void loginFacebook() {
				// The authorization outcome is delivered to LoginDialogListener.
				mFacebook.authorize(SocialLoginActivity.this, PERMISSIONS, -1, new LoginDialogListener());
			}

			private void showToast(String message) {
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}

			/**
			 * Writes the token and expiry, mirrors the token into StaticData.accesstoken, and
			 * returns commit's result, which is false if the write failed.
			 */
			public boolean saveCredentials(Facebook facebook) {
				SharedPreferences.Editor editor = getApplicationContext()
						.getSharedPreferences(KEY, MODE_PRIVATE).edit();
				editor.putString(TOKEN, facebook.getAccessToken());
				editor.putLong(EXPIRES, facebook.getAccessExpires());
				StaticData.accesstoken = facebook.getAccessToken();
				return editor.commit();
			}

			/**
			 * Reads back what saveCredentials wrote, using null and 0 when nothing is stored, and
			 * returns whether the restored session is valid.
			 */
			public boolean restoreCredentials(Facebook facebook) {
				SharedPreferences sharedPreferences = getApplicationContext()
						.getSharedPreferences(KEY, MODE_PRIVATE);
				facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
				facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
				return facebook.isSessionValid();
			}

			class LoginDialogListener implements com.facebook.android.Facebook.DialogListener {
				/**
				 * The token is saved and the flag set before leaving, so the next launch hides the
				 * Facebook button.
				 */
				public void onComplete(Bundle values) {
					saveCredentials(mFacebook);
					sharedpref.edit().putInt("isLoginFacebook", 1).commit();
					startGameActivity();
				}

				public void onFacebookError(FacebookError error) {
					showToast(getResources().getString(R.string.FB_Auth_Failed));
				}

				public void onError(DialogError error) {
					showToast(getResources().getString(R.string.FB_Auth_Failed));
				}

				public void onCancel() {
					showToast(getResources().getString(R.string.FB_Auth_Cancelled));
				}
			}

			/* Functions for Start Game Activity */
			public void startGameActivity() {
				// Finishing here keeps Back on the game screen from returning to the login screen.
				startActivity(new Intent(SocialLoginActivity.this,FruitCocktailActivity.class));
				this.finish();
			}

			/* Functions for Google+ Leaderboard Integration */

			public void setLeaderboardListener(LeaderboardListener listener) {
				leaderboardListener = listener;
			}

			@Override
			protected void onStart() {
				super.onStart();
				mGameHelper.onStart(this);
			}

			@Override
			protected void onStop() {
				super.onStop();
				mGameHelper.onStop();
			}

			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				mGameHelper.onActivityResult(requestCode, resultCode, data);
			}


			/**
			 * When called from the UI thread, as the Google button does, runOnUiThread runs the
			 * sign-in immediately instead of posting it.
			 */
			@Override
			public void login() {

				try {
					runOnUiThread(new Runnable() {

						public void run() {
							
							mGameHelper.beginUserInitiatedSignIn();
						}
					});
				} catch (Exception e) {
					
				}

			}

			@Override
			public void logout() {

				try {
					runOnUiThread(new Runnable() {

						public void run() {
							
							mGameHelper.signOut();

						}
					});
				} catch (Exception e) {
				}

			}

			@Override
			public boolean isLoggedIn() {

				return mGameHelper.isSignedIn();

			}

			@Override
			public void submitScore(long score) {

				// Outside a signed-in session this does nothing; showLeaderboard and
				// getLeaderboardScores apply the same check.
				if (isLoggedIn()) {
					mGameHelper.getGamesClient().submitScore(leaderboardID, score);
				}

			}

			@Override
			public void showLeaderboard() {

				if (isLoggedIn()) {
					// Request code 0 brings the leaderboard screen's result back through
					// onActivityResult, which hands it to GameHelper.
					startActivityForResult(mGameHelper.getGamesClient().getLeaderboardIntent(leaderboardID), 0);
				}

			}

			@Override
			public void getLeaderboardScores() {

				if(isLoggedIn()) {
					// Asks for up to 25 scores around the player, delivered asynchronously to
					// onLeaderboardScoresLoaded on this activity.
					mGameHelper.getGamesClient().loadPlayerCenteredScores(this, leaderboardID, 1, 1, 25);
				}
			}

			@Override
			public void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboards, LeaderboardScoreBuffer scores) {
				//get scores
				int i = 0;
				// Each entry becomes "name: rawScore", so a display name A with raw score 1200
				// gives "A: 1200".
				int scoreAmount = scores.getCount();
				String[] leaderboardScores = new String[scoreAmount];
				for(i = 0; i < scoreAmount; i++) {
					LeaderboardScore score = scores.get(i);
					leaderboardScores[i] = score.getScoreHolderDisplayName()+": "+score.getRawScore();

				}

			}

			@Override
			public void onSignInFailed() {
				System.out.println("sign in failed :(");
			}

			@Override
			public void onSignInSucceeded() {
				System.out.println("sign in succeeded :)");

				// The Google flag is written on any successful sign-in, but only a sign-in started
				// from the Google button moves on to the game.
				sharedpref.edit().putInt("isLoginGoogle", 1).commit();
				if(flage==1)
				{
					startGameActivity();
				}

			}


		}
