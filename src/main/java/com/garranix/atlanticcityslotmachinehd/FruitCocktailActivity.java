/*
 * Runs a portrait slot-machine game on AndEngine with three scenes: the main reels, a card
 * double-up and a bonus roulette. onLoadEngine builds the engine, onLoadResources loads textures,
 * onLoadScene builds the scenes and onLoadComplete runs the launch prompts. Credit lives in
 * fields, is read from a private file and default preferences at load, and is written back on
 * every exit path. Social features share fields across AsyncTasks: a Facebook session restored
 * from private preferences, score upload and fetch against a host service, and a friend ranking
 * built by matching service scores to Facebook friend ids. Google game services hold the
 * leaderboard and achievements. Open and exit counters kept in preferences choose which prompt
 * dialog appears, and a coin total kept in StorePrefrence is mirrored to an encrypted file and
 * drawn as a stack of coin sprites.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.garranix.atlanticcityslotmachinehd.Buttons.BTNType;
import com.garranix.atlanticcityslotmachinehd.datatrnsfer_obj.FacebookValuesStore;
import com.garranix.atlanticcityslotmachinehd.db.DbHelper;
import com.garranix.atlanticcityslotmachinehd.db.InAppDbHelper;
import com.garranix.atlanticcityslotmachinehd.model.OnNotifyUpdateFacebook;
import com.garranix.atlanticcityslotmachinehd.model.OnNotifyUpdateWorldwide;
import com.garranix.atlanticcityslotmachinehd.model.StaticData;
import com.garranix.atlanticcityslotmachinehd.parser.AppAlertData;
import com.garranix.atlanticcityslotmachinehd.parser.FacebookParser;
import com.garranix.atlanticcityslotmachinehd.parser.JSONParser;
import com.garranix.atlanticcityslotmachinehd.parser.ScoreData;
import com.garranix.atlanticcityslotmachinehd.parser.WorldWideScoreParser;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.plus.PlusShare;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own leaderboard listener, sign-in listener, scene and area touch listener,
 * and receiver for both parser callbacks. Every callback therefore lands on this one instance and
 * reads or writes the same fields, so a new callback must not assume the lists it reads were built
 * for it alone.
 */
public class FruitCocktailActivity extends LayoutGameActivity implements
		LeaderboardListener, OnLeaderboardScoresLoadedListener,
		GameHelper.GameHelperListener, org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener,
OnNotifyUpdateFacebook, OnNotifyUpdateWorldwide, IOnAreaTouchListener
{



	/**
	 * Built and set up in onCreate, before onStart forwards to it. Every Google game call goes
	 * through it, and isLoggedIn reports its signed-in state, so it must exist before any menu or
	 * milestone code runs.
	 */
	private GameHelper gameHelper;
	private String leaderboardID;
	/**
	 * Reads and writes the encrypted coin file. Its key comes from the static
	 * SaveGoldCoin.seedWith16Chars, which onResume sets from the device id before any save or read
	 * happens.
	 */
	SaveGoldCoin savegoldCoins=new SaveGoldCoin();
	private SManager mSManager;
	private static final String KEY = "facebook-credentials";
	public static final String SCORE_FILE="score";
	private static final String TOKEN = "access_token";
	public static final String THE_DAY = "theDay";
	private static final String EXPIRES = "expires_in";
	public static final String ON_OFF = "onOff";
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;
	public static final int INITIAL_CREDIT = 2000;
	/**
	 * Empty until onLoadComplete copies it from resources. A Facebook object built earlier in the
	 * same process, such as the one in onLoadEngine, is built with whatever value the field held
	 * at that moment.
	 */
	public static String APP_ID = "";
	public static String Fb_Page_id = "";
	public static String FB_Wall_Message = "";
	/**
	 * Starts at INITIAL_CREDIT and is overwritten with mCredit on every takePrize, so it always
	 * holds the credit after the most recent collected win.
	 */
	public static int SCORE_UPDATED = 2000;
	/**
	 * Requested on every authorize call in this class, both for wall posting and for the
	 * friends-score flow.
	 */
	private static final String[] PERMISSIONS =
		new String[] {"publish_stream"};
	private static String APP_OPENING = "app_opening";
	private static String GENERAL_OPENING = "general_opening";
	private static String FIRST_LAUNCH_DATE = "FirstLaunchDate";
	private static String EXIT_PERIOD_LIKE = "exitPeriodLike";
	private SharedPreferences firstLaunchSettings;
	/**
	 * Set in totalCalculation from the text in the launch table; Boolean.valueOf gives true only
	 * for the text "true", so any other value, null included, counts as not yet launched.
	 */
	boolean firsttimelaunch=false;
	/**
	 * onResume appends every account name that matches the email pattern and never clears the
	 * list, so each resume can add repeats. Only the first entry is sent with the earn-coin
	 * request.
	 */
	ArrayList<String> emailadd = new ArrayList<String>();
	/**
	 * Threshold for redrawing the coin stack. The main scene's update handler redraws whenever n
	 * is at most the coin total and then sets n to total plus one. Example: 5 coins with n at 1
	 * redraws and sets n to 6; a sixth coin redraws again. A falling total never triggers a
	 * redraw.
	 */
	int n=1;
	/**
	 * Picks the follow-up in LoginDialogListener.onComplete: 2 runs the Facebook parser, 3 runs
	 * the world-wide parser, and any other value posts the credit message to the wall.
	 */
	int checkposition = 0;
	/**
	 * Feed target for postToWall and postToWall_new. Dialogshow sets it to "me" or to the page id
	 * resource, and the automatic post tasks force "me" just before posting.
	 */
	private String postingID;
	// ===========================================================
	// Media Variables
	// ===========================================================
	private BitmapTextureAtlas goldcoins;
	private BitmapTextureAtlas discoin;
	private TiledTextureRegion coins;
	private TextureRegion dcoins;
	/**
	 * Animated gold coin in the main scene. It is registered as a touch area with this activity as
	 * the area listener, so touching it leads through onAreaTouched to gotoselect.
	 */
	public static AnimatedSprite addcoinback;
	// ===========================================================
	// Fields
	// ===========================================================
	private Font mFont;
	private Facebook mFacebook;
	/**
	 * The text entity showing the coin count. Each redraw replaces it, and updateUI finds the old
	 * one by identity to detach it, so this field must always point at the instance that is
	 * attached.
	 */
	ChangeableText elapsedText;

	DbHelper db;
	/**
	 * Holds the most recent list dialog. Each showList variant assigns a new dialog here without
	 * dismissing the previous one.
	 */
	private Dialog _aDialog;

	private ProgressDialog pdialog;
	private HeaderText mText;
	private CardsText mCardText;
	private TextureRegion mBackgroundGame1TR;
	private TextureRegion mBackgroundGame2TR;
	private TextureRegion mBgGameRouletteFillerTR;
	private BitmapTextureAtlas mBonusTileAtlas;
	protected RouletteReels mRReels;
	protected static Reels mReels;

	private BitmapTextureAtlas mFooterAtlas;
	private TextureRegion mFooterTR;
	private Footer mFooter;
	private Footer mCardFooter;
	protected Lines mLines;
	private BitmapTextureAtlas mLineTextureAtlas;

	private Camera mCamera;
	/**
	 * Starts at INITIAL_CREDIT but is replaced in onLoadResources by readScore, so the stored
	 * credit is what the first scene shows.
	 */
	public int mCredit = INITIAL_CREDIT;
	public int mTotalBet;
	public int mValue;
	public int mBetPerLine;
	public int mLinePlay;
	public int mWin;
	public int mAttempt;
	// ===========================================================
	// Fields
	// ===========================================================

	private BitmapTextureAtlas mBitmapMainTextureAtlas;

	private BitmapTextureAtlas mTextTextureAtlas;
	private TextureRegion mMainTR;
	private TextureRegion mHeaderTR;
	private TextureRegion mButtonpanelTR;

	// Sprite Stuff
	protected Buttons mButtons;
	protected Buttons mCardsButtons;
	protected Buttons mRouletteButtons;
	// Here is the BitmapTextureAtlas for the buttons
	private BitmapTextureAtlas mBitmapButtonsTextureAtlas;
	// Textureatlas
	private BitmapTextureAtlas mTileTextureAtlas;
	protected Deck mDeck;
	private BitmapTextureAtlas mCardsGameBackAtlas;
	private BitmapTextureAtlas mCardsGameBackAtlasFiller;
	private TextureRegion mCardsGameFillerTR;
	private BitmapTextureAtlas mCardsTextureAtlas;

	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFontSmallTexture;
	private BitmapTextureAtlas mBonusHedrAtlas;
	private TextureRegion mBonusHedr;
	private BitmapTextureAtlas mBonusGameBackAtlas;
	private BitmapTextureAtlas mRouletteGameBackAtlasFiller;
	private BitmapTextureAtlas HeaderFooterButtonpanelAtlas;

	private BitmapTextureAtlas mCoinFontTexture;
	public StorePrefrence sPrefrence;
	// ===========================================================
	// Main Scenes Methods
	// ===========================================================

	public SManager getSManager() {
		return mSManager;
	}
	public RouletteReels getRouletteReels()
	{
		return mRReels;
	}

	public Deck getDeck() {
		return mDeck;
	}



	public Footer getFooter() {
		return mFooter;
	}

	public Footer getCardFooter() {
		return mCardFooter;
	}

	public Lines getLines() {
		return mLines;
	}

	/**
	 * Delay before LaunchStartCounters runs on a launch that is not the first, in milliseconds.
	 * The next field is the delay before the Facebook high-score prompt.
	 */
	private final long mMilliseconds = 30000;
	private final long mHighScoreCountdown = 60000;

	// Count the opens for the following functions
	private final int TWITTER_APP_OPENS_NUMBER = 12;
	/**
	 * These thresholds are used as divisors in LaunchDialog and OnBackPressedCode. A counter that
	 * is an exact multiple of one of them selects the matching prompt.
	 */
	private final int TWITTER_APP_CONTIUED_OPENS_NUMBER = 20;
	private final int FB_HIGHSCORE_APP_OPENS_NUMBER = 5;
	private final int RATE_APP_EXITS_NUMBER = 10;
	private final int RATE_APP_CONTINUED_EXITS_NUMBER = 30;
	private final int FB_LIKE_APP_EXITS_NUMBER = 3;
	private final int FB_LIKE_APP_CONTINUED_EXITS_NUMBER = 20;
	/**
	 * Filled in onResume from the telephony service and Build fields. All three are sent as query
	 * parameters in the earn-coin URL that totalCalculation builds.
	 */
	String deviceId,devicename,primary_email;

	/**
	 * Copy of the credit read from default preferences in readScore. It also serves as the
	 * fallback when the preference is missing, so the first run falls back to INITIAL_CREDIT.
	 */
	private int mGameScore = INITIAL_CREDIT;

	/**
	 * Moves the pending win into credit and clears it. gamecount starts at 1 and is incremented
	 * after the check, so the online in-app alert fires when the count is 50 and then at 250, 450
	 * and so on, because (gamecount - 50) % 200 is zero there. Counts below 50 give remainders
	 * from -49 to -1, so no alert fires before the fiftieth prize.
	 */
	public void takePrize() {
		mCredit += mWin;
		mWin = 0;
		SCORE_UPDATED=mCredit;
		Log.i("Game count : ",""+gamecount);
		if (gamecount == 50) {
			if(StaticData.isOnline(FruitCocktailActivity.this)) {
				onCreateDialog_inappAlert();
			}
			Log.i("Called : - ", " 50 successfully..");
		} else if ((gamecount - 50) % 200 == 0) {
			if(StaticData.isOnline(FruitCocktailActivity.this)) {
				onCreateDialog_inappAlert();
			}
			Log.i("Called : - ", " 200 successfully..");
		}
		gamecount += 1;
	}

	/**
	 * Uploads the score and posts milestones once credit beats the stored high score. A fresh
	 * Facebook object is built from saved credentials each call, so a login made elsewhere is
	 * picked up here.
	 */
	public void autoPostScore() {
		// Access the facebook
		mFacebook = new Facebook(APP_ID);
		restoreCredentials(mFacebook);
		if(StaticData.isOnline(FruitCocktailActivity.this)) {
			if (mFacebook.isSessionValid()) {
				new onUpdateHighScore_async().execute();
			}
			if (isLoggedIn()) {
				submitScore(mCredit);
			}}

		// Milestone tiers in units of 10,000 credits. The second array has one more entry so that
		// value_new1[j + 1] stays in range while j walks the 17 entries of the first.
		int[] value_new = { 1, 2, 5, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100,
				200, 300, 400, 500 };
		int[] value_new1 = { 1, 2, 5, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100,
				200, 300, 400, 500, 600 };
		int multiplication = 10000;

		// Nothing below runs unless credit exceeds the stored highscore_new, so equal or lower
		// credit never posts again.
		if (sharedpref.getInt("highscore_new", 0) < mCredit) {
			// The 5,000 milestone is handled once. Its flag is written whether or not a post went
			// out, for example when offline or logged out, so this tier is never attempted again.
			if (mCredit >= 5000 && mCredit < 10000) {
				if (sharedpref.getInt("score_post_5k", 0) == 0) {
					if(StaticData.isOnline(FruitCocktailActivity.this)) {
					if (isLoggedIn()) {
						postGooglePlus(5000);
					}

					if (mFacebook.isSessionValid()) {
						updateScorefacebook(5000);
					}
					}
					sharedpref.edit().putInt("score_post_5k", 1).commit();
				}

			}
			sharedpref.edit().putInt("highscore_new", mCredit).commit();
			// Integer division gives the tier unit. Example: credit 23,456 gives i = 2.
			int i = sharedpref.getInt("highscore_new", mCredit) / multiplication;
			Log.i("value pos of  i : ", "pos : " + i + "  High Score : "
					+ mCredit + "new Pref : "
					+ sharedpref.getInt("high_value", 1));
			// high_value stores the lower bound of the next tier, in the same units, and defaults
			// to 1. The first tier check therefore needs credit of at least 10,000.
			if (i >= sharedpref.getInt("high_value", 1)) {
				int pos = 0;
				// Finds j with value_new1[j] <= i < value_new1[j + 1]. Example: i = 2 matches j =
				// 1 (2 <= 2 < 5), so pos = 1. If i is 600 or more no tier matches and pos keeps
				// its starting 0.
				for (int j = 0; j < value_new.length; j++) {
					if (i >= value_new1[j] && i < value_new1[j + 1]) {
						pos = j;
						post_image_pos = pos;
						Log.i("Pos : ", " pos : " + pos + " j : " + j);
					}
				}
				Log.i("value pos : ", "pos : " + pos + "  High Score : "
						+ mCredit);

				if (pos < value_new.length) {

					// There are 13 achievement ids, so tiers with pos 13 or higher unlock nothing.
					if (pos < achivement_id.length) {
						unloackAchivement(pos);

					}

					// Stores the next tier's bound. Example: pos 1 stores value_new1[2] = 5, so
					// the next milestone waits until credit reaches 50,000.
					sharedpref.edit()
							.putInt("high_value", value_new1[pos + 1]).commit();
                    if(StaticData.isOnline(FruitCocktailActivity.this)) {
					if (isLoggedIn()) {
						// The posted score is the tier's lower bound, not the actual credit.
						// Example: pos 1 posts 2 × 10,000 = 20,000. post_image_pos was set to the
						// same pos, so postToWall_new picks the matching picture.
						postGooglePlus(value_new1[pos] * multiplication);
					}
					if (mFacebook.isSessionValid()) {
						updateScorefacebook(value_new1[pos] * multiplication);
					}

					// Marks the 5,000 milestone done once a larger tier has been handled, so a
					// smaller one is not posted after it.
					if (sharedpref.getInt("score_post_5k", 0) == 0) {
						sharedpref.edit().putInt("score_post_5k", 1).commit();
					}

				}
}
			}
		}

	}

	/**
	 * Charges the whole bet. Credit that drops below 5 is reset to INITIAL_CREDIT. Example: credit
	 * 7 with a bet of 5 leaves 2, which becomes 2000.
	 */
	public void payCredit() {
		mCredit -= mTotalBet;
		if (mCredit < 5) {
			mCredit = INITIAL_CREDIT;
		}

	}

	/**
	 * Stores the value under the "onOff" key in a preference file of the same name. onLoadEngine
	 * calls it when the activity is started with a non-zero "intVariableName" extra, just before
	 * the process ends.
	 */
	private void PutAppOnNum(int onOff) {
		SharedPreferences prefs = getSharedPreferences(ON_OFF, Context.MODE_PRIVATE);
		Editor dEditor = prefs.edit();
		dEditor.putInt(ON_OFF, onOff);
		dEditor.commit();

	}

	/**
	 * Runs before onLoadResources and onLoadScene. Reflection loads StrictMode and installs its
	 * LAX thread policy, so disk and network work on the UI thread is not penalised. Any
	 * reflection failure is swallowed and startup continues.
	 */
	@Override
	public Engine onLoadEngine() {

		try {
			Class<?> strictModeClass = Class.forName("android.os.StrictMode");
			Class<?> strictModeThreadPolicyClass = Class
					.forName("android.os.StrictMode$ThreadPolicy");
			Object laxPolicy = strictModeThreadPolicyClass.getField("LAX").get(
					null);
			Method method_setThreadPolicy = strictModeClass.getMethod(
					"setThreadPolicy", strictModeThreadPolicyClass);
			method_setThreadPolicy.invoke(null, laxPolicy);
		} catch (Exception e) {
		}
		// With a valid saved session and a connection, the friend list is fetched in the
		// background now, so later score screens find ScoreData's friend lists already filled.
		mFacebook = new Facebook(APP_ID);
		restoreCredentials(mFacebook);
		if(mFacebook.isSessionValid())
		{

			if(StaticData.isOnline(FruitCocktailActivity.this)) {
				new selectFbFriendsList_async().execute();

			}}

		Intent intent = getIntent();
		// a non-zero value asks this activity to store it and quit
		int inValAsString = intent.getIntExtra("intVariableName", 0);
		// A non-zero extra means this launch only records the value and ends the process; no
		// engine is built.
		if (inValAsString != 0) {
			PutAppOnNum(inValAsString);
			finish();
			System.exit(0);

			getParent().finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		/* Create the camera instance. */
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The camera is 480 × 800 in portrait. RatioResolutionPolicy scales the view while keeping
		// that aspect ratio, and sound is enabled because SManager plays effects.
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
		.setNeedsSound(true));

	}

	/**
	 * The menu key stops the spin sound. Returning false reports the key as not handled here.
	 * Every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				getSManager().stop(Sounds.SPIN);
				return false;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}



	/**
	 * Ten items with ids Menu.FIRST to Menu.FIRST + 9, in the same order as the cases in
	 * onOptionsItemSelected. Adding or reordering an item means changing both methods together.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.FIRST, Menu.FIRST, 0, "See Friend's scores");
		menu.add(Menu.FIRST, Menu.FIRST + 1, 1,"See Google+ Leaderboard");
		menu.add(Menu.FIRST, Menu.FIRST + 2, 2,
				"See world-wide scores");
		menu.add(Menu.FIRST, Menu.FIRST + 3, 3, "Post High Score");
		menu.add(Menu.FIRST, Menu.FIRST + 4, 4, "Share this game");
		menu.add(Menu.FIRST, Menu.FIRST + 5, 5, "Like on Facebook");
		menu.add(Menu.FIRST, Menu.FIRST + 6, 6, "Rate this game");
		menu.add(Menu.FIRST, Menu.FIRST + 7, 7, "Visit our website");
		menu.add(Menu.FIRST, Menu.FIRST + 8, 8, "Help");
		menu.add(Menu.FIRST, Menu.FIRST + 9, 9, "Exit");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// Friends' scores need a connection. Without a valid session, login goes through
			// LoginDialogListener_new, which sets atfirstlogin and then starts the same fetch
			// task, so the score is uploaded once before the first list.
			case Menu.FIRST:
			{
				if(StaticData.isOnline(FruitCocktailActivity.this))
				{
					mFacebook = new Facebook(APP_ID);
					restoreCredentials(mFacebook);
					if (!mFacebook.isSessionValid())
					{
						mFacebook.authorize(this, PERMISSIONS, -1,
								new LoginDialogListener_new());

					} else {
						new selectTopScoreFriends_async().execute();

					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "No internet connection",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
			// If Google sign-in is needed, flage = 1 tells onSignInSucceeded to submit the score
			// and open the leaderboard once sign-in finishes.
			case Menu.FIRST + 1: {
				if (isLoggedIn()) {
					showLeaderboard();
				}
				else
				{
					if(StaticData.isOnline(FruitCocktailActivity.this)) {

						login();
						flage = 1;
					}
					else{
						Toast.makeText(getApplicationContext(), "No internet connection",
								Toast.LENGTH_SHORT).show();
					}

				}
				break;
			}

			case Menu.FIRST + 2: {
				if(StaticData.isOnline(FruitCocktailActivity.this)) {
					new selectTopScoreWorldWide_async().execute();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "No internet connection",
							Toast.LENGTH_SHORT).show();
				}
				break;

			}

			case Menu.FIRST + 3: {
				PostHighScoreOnFB();
				break;
			}

			// Shares plain text built from string resources through the system chooser. It is
			// offered only when online.
			case Menu.FIRST + 4: {
				if(StaticData.isOnline(FruitCocktailActivity.this)) {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					String app_name = getString(R.string.app_name);
					app_name = app_name.toUpperCase();
					i.putExtra(Intent.EXTRA_SUBJECT, app_name);
					String sAux = "\n" + getString(R.string.header_text) + ":\n";
					sAux = sAux + getString(R.string.Google_Play_Secure_URL)
							+ "\n\n";
					sAux = sAux + getString(R.string.txtweb) + "\n"
							+ getString(R.string.Google_Play_Developer_URL);
					i.putExtra(Intent.EXTRA_TEXT, sAux);
					startActivity(Intent.createChooser(i, "choose one"));
				}
				else
				{
					Toast.makeText(getApplicationContext(), "No internet connection",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}

			case Menu.FIRST + 5: {
				LikeOnFB();
				break;
			}

			case Menu.FIRST + 6: {

				RateTheApp();
				break;
			}

			case Menu.FIRST + 7: {
				if(StaticData.isOnline(FruitCocktailActivity.this)) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(getResources().getString(R.string.Google_Play_Developer_URL))));
				}
				else
				{
					Toast.makeText(getApplicationContext(), "No internet connection",
							Toast.LENGTH_SHORT).show();
				}
				break;

			}

			case Menu.FIRST + 8: {
				loadHelp();
				break;

			}
			// Online, the server-driven exit alert is tried first; it falls back to
			// OnBackPressedCode when there is no alert data. Offline, the exit prompts start at
			// once.
			case Menu.FIRST + 9: {

				if(StaticData.isOnline(FruitCocktailActivity.this))
				{
					onCreateDialog_exitappAlert();

				}
				else
				{
					OnBackPressedCode();
				}


				break;

			}
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}
	private void loadHelp() {
		Intent i = new Intent(this, HelpActivity.class);
		startActivity(i);
	}

	/**
	 * A missing token restores as null and a missing expiry as 0. The return value is the session
	 * validity as judged by the Facebook SDK.
	 */
	public boolean restoreCredentials(Facebook session) {
		SharedPreferences savedSession = getApplicationContext()
				.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		session.setAccessToken(savedSession.getString(TOKEN, null));
		session.setAccessExpires(savedSession.getLong(EXPIRES, 0));

		return session.isSessionValid();
	}

	/**
	 * Posts the credit message to postingID's feed. Without a valid session it logs in first, and
	 * LoginDialogListener posts after login because checkposition is neither 2 nor 3.
	 */
	public void share() {
		mFacebook = new Facebook(APP_ID);
		restoreCredentials(mFacebook);

		if (!mFacebook.isSessionValid()) {
			loginAndPostToWall();
		} else {
			new Postingfbwall().execute();

		}
	}

	/**
	 * Login to Facebook and then post the message to the wall.
	 */
	public void loginAndPostToWall() {

		// The -1 activity code is passed through to the SDK's authorize call. The result arrives
		// in LoginDialogListener, which saves the credentials and continues the flow.
		mFacebook.authorize(this, PERMISSIONS, -1,
				new LoginDialogListener());
	}

	/**
	 * Display a toast with the given message.
	 *
	 * @param message message to display
	 */
	private void showToast(String message) {
		Toast.makeText(this.getApplicationContext(), message,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Also copies the token to StaticData.accesstoken for other classes. The return value is
	 * whether the preference commit succeeded.
	 */
	public boolean saveCredentials(Facebook session) {
		Editor editor = getApplicationContext().getSharedPreferences(KEY,
				Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, session.getAccessToken());
		editor.putLong(EXPIRES, session.getAccessExpires());
		StaticData.accesstoken = session.getAccessToken();
		return editor.commit();
	}

	/**
	 * Posts the given message, with the app name, link and icon, to the
	 * feed of postingID.
	 **/
	public void postToWall(String score) {
		// Runs on a background thread from the post tasks. isexception is cleared first and set if
		// either request throws. responset keeps the raw reply for Postingfbwall.onPostExecute to
		// judge; if a request throws, responset keeps the value from an earlier post.
		Bundle parameters = new Bundle();
		parameters.putString("message", score);
		parameters.putString("name", getResources().getString(R.string.app_name));
		parameters.putString("link", getResources().getString(R.string.Google_Play_Secure_URL));
		parameters.putString("picture", getResources().getString(R.string.FB_Icon_URL));

		isexception = false;
		try {

			mFacebook.request("me");
			responset = mFacebook.request(postingID + "/feed", parameters,
					"POST");
		} catch (Exception e) {
			isexception = true;
			e.printStackTrace();
		}
	}
	private String responset;
	/**
	 * Groups rows by id and takes the largest "Sore" value cast to an integer as Score, keeping
	 * the ten best. The caller must open the database first and close the cursor.
	 */
	public Cursor scorelist() {
		String qry = "select CAST(max(Sore) as integer) as Score, Name, ID from Score group by id order by Score desc limit 10";
		return db.MyDB().rawQuery(qry, null);
	}

	/**
	 * One button posts to the user's own feed ("me") and the other to the page id resource. Both
	 * then call share. The transparent background is set on the activity window.
	 */
	private void Dialogshow() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.showdialog);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		((android.widget.Button)dialog.findViewById(R.id.yourwallBUT)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				postingID="";
				postingID="me";
				dialog.dismiss();
				share();
			}
		});
		((android.widget.Button)dialog.findViewById(R.id.appwallBUT)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				postingID="";
				postingID=getResources().getString(R.string.FB_Page_ID);
				dialog.dismiss();
				share();
			}
		});
		dialog.show();
	}

	/**
	 * Callback from FacebookParser. It merges the received scores into the local Score table,
	 * reads the top ten, renames the current user's row "Me", keeps only rows whose id is in the
	 * friend list, sorts with SortByScore and shows the list. insertvalues closes the database, so
	 * it is reopened before the query.
	 */
	@Override
	public void setOnNotifyUpdateFacebook(
			ArrayList<FacebookValuesStore> valuesStores, ArrayList<String> friendlist) {
		this.valuesStores = valuesStores;
		FriendList = friendlist;
		insertvalues();
		db.openDataBase();
		Cursor cursor = scorelist();
		cursor.moveToFirst();
		toptenarrylist = new ArrayList<FacebookValuesStore>();
		for (int i = 0; i < cursor.getCount(); i++) {
			facebookValuesStore = new FacebookValuesStore();
			String name = cursor.getString(cursor.getColumnIndex("Name"));
			int score = cursor.getInt(cursor.getColumnIndex("Score"));
			String id = cursor.getString(cursor.getColumnIndex("ID"));
			if (StaticData.userid.equals(id)) {
				facebookValuesStore.setName("Me");
			} else {
				facebookValuesStore.setName(name);
			}
			// Ids are parsed as long, so an id that is not numeric throws here.
			facebookValuesStore.setId(Long.parseLong(id));
			facebookValuesStore.setMessage(score);
			toptenarrylist.add(facebookValuesStore);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		toptenarrylistwithfriend = new ArrayList<FacebookValuesStore>();
		// Walks friends in order and the top ten for each one, so the result can hold at most one
		// entry per distinct friend id per matching row.
		for (int i = 0; i < FriendList.size(); i++) {

			String id = FriendList.get(i);
			String topID;
			for (int j = 0; j < toptenarrylist.size(); j++) {
				topID = String.valueOf(toptenarrylist.get(j).getId());
				if (id.equals(topID)) {
					facebookValuesStore = new FacebookValuesStore();
					if (topID.equals(StaticData.userid)) {
						facebookValuesStore.setName("Me");
					} else {
						facebookValuesStore.setName(toptenarrylist.get(j)
								.getName());
					}
					facebookValuesStore.setMessage(toptenarrylist.get(j)
							.getMessage());
					facebookValuesStore.setId(Long.parseLong(topID));
					toptenarrylistwithfriend.add(facebookValuesStore);
				}
			}

		}
		Collections.sort(toptenarrylistwithfriend, new SortByScore());
		showList();

	}

	/**
	 * Both branches upsert each received score: insert when the id is absent, update the row when
	 * the new score is higher. Exceptions are swallowed per row so one bad row does not stop the
	 * rest. The branches differ only in the date bookkeeping: a new LastDateTime row, or an update
	 * of ClientTab row 1. insertval is reused, and each pass overwrites all three keys.
	 */
	private void insertvalues() {
		db.openDataBase();
		if (StaticData.isLastdatefromDB == "") {
			ContentValues insertval = new ContentValues();
			for (int i = 0; i < valuesStores.size(); i++) {
				insertval.put("ID", valuesStores.get(i).getId());
				insertval.put("Name", valuesStores.get(i).getName());
				insertval.put("Sore", valuesStores.get(i).getMessage());
				try {
					if (!isIdExist(valuesStores.get(i).getId(), valuesStores
							.get(i).getMessage())) {
						db.MyDB().insert("Score", null,
								insertval);
					} else {
						if (isNewHighScore(valuesStores.get(i).getId(),
								valuesStores.get(i).getMessage())) {
							db.MyDB()
									.update("Score", insertval, "id = ?",
											new String[] { String
													.valueOf(valuesStores
															.get(i).getId()) });
						}
					}
				} catch (Exception ex) {
				}
			}
			ContentValues insertdate = new ContentValues();
			insertdate.put("LastDate", StaticData.Lastdate);
			try {
				db.MyDB().insert("LastDateTime", null,
						insertdate);
			} catch (Exception ex) {
			}
			db.close();
		} else {
			ContentValues insertval = new ContentValues();
			for (int i = 0; i < valuesStores.size(); i++) {
				insertval.put("ID", valuesStores.get(i).getId());
				insertval.put("Name", valuesStores.get(i).getName());
				insertval.put("Sore", valuesStores.get(i).getMessage());
				try {
					if (!isIdExist(valuesStores.get(i).getId(), valuesStores
							.get(i).getMessage())) {
						db.MyDB().insert("Score", null,
								insertval);
					} else {
						if (isNewHighScore(valuesStores.get(i).getId(),
								valuesStores.get(i).getMessage())) {
							db.MyDB()
									.update("Score", insertval, "id = ?",
											new String[] { String
													.valueOf(valuesStores
															.get(i).getId()) });
						}
					}
				} catch (Exception ex) {
				}
			}
			ContentValues update = new ContentValues();
			update.put("LastDate", StaticData.Lastdate);
			try {
				db.MyDB().update("ClientTab", update,
						"rowid=1", null);
			} catch (Exception ex) {
			}
			db.close();
		}

	}

	/**
	 * Scans every ID in the Score table one by one and returns on the first match. Only the id
	 * decides the result.
	 */
	private boolean isIdExist(long idName, int messege) {
		String[] pubIdColumn = { "ID" };
		Cursor pubIdCursor = db.MyDB().query("Score", pubIdColumn, null, null,
				null, null, null);
		pubIdCursor.moveToFirst();
		while (!pubIdCursor.isAfterLast()) {
			if (pubIdCursor.getLong(0) == idName) {
				pubIdCursor.close();
				return true;
			}
			pubIdCursor.moveToNext();
		}
		pubIdCursor.close();
		return false;
	}

	/**
	 * True when any stored Sore for that id is below the new score. The numeric id is concatenated
	 * into the selection.
	 */
	private boolean isNewHighScore(long scoreID, int messege) {
		String[] pubIdColumn = { "Sore" };
		Cursor pubIdCursor1 = db.MyDB().query("Score", pubIdColumn,
				"id = " + scoreID, null, null, null, null);
		pubIdCursor1.moveToFirst();
		while (!pubIdCursor1.isAfterLast()) {
			if (pubIdCursor1.getInt(0) < messege) {
				pubIdCursor1.close();
				return true;
			}
			pubIdCursor1.moveToNext();
		}
		pubIdCursor1.close();
		return false;
	}

	/**
	 * Shows the friend-filtered list built in setOnNotifyUpdateFacebook and hides the world-wide
	 * title.
	 */
	private void showList() {
		_aDialog = new Dialog(this);
		Window w = _aDialog.getWindow();
		_aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		_aDialog.setCancelable(true);
		_aDialog.setContentView(R.layout.showlist);
		TextView wordWideTV = (TextView) _aDialog.findViewById(R.id.textView1);
		wordWideTV.setVisibility(View.GONE);
		ListView lv = (ListView) _aDialog.findViewById(R.id.listView);
		lv.setCacheColorHint(0);

		lv.setAdapter(new CustomAdaptar());
		_aDialog.show();

	}

	/*********** Adapter for the friends' top scores ************/

	class CustomAdaptar extends BaseAdapter {

		/**
		 * Backed by toptenarrylistwithfriend. Every row is inflated fresh, ignoring convertView,
		 * and getItem returns null, so callers must read the shared list directly.
		 */
		@Override
		public int getCount() {

			System.out.println("Array List  " + toptenarrylistwithfriend.size());

			return toptenarrylistwithfriend.size();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = getLayoutInflater().inflate(R.layout.inflatevalues,
					parent, false);

			facebookValuesStore = toptenarrylistwithfriend.get(position);

			TextView nameTextView = (TextView) vi.findViewById(R.id.nameTV);
			TextView scoreTextView = (TextView) vi.findViewById(R.id.scoreTV);

			nameTextView.setText(facebookValuesStore.getName());
			scoreTextView.setText(String.valueOf(facebookValuesStore
					.getMessage()));
			// AQuery loads the Graph API picture for the row's id with both memory and file
			// caching enabled.
			new AQuery(vi).id(R.id.userIV).image("https://graph.facebook.com/"
					+ facebookValuesStore.getId() + "/picture", true, true);

			return vi;
		}

	}

	/**
	 * Blocking network read, so it must not run on the UI thread. Any failure is logged and null
	 * is returned.
	 */
	public Bitmap getUserPic(String userID) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(
					(InputStream) new URL(userID).getContent());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * After a web login it saves the credentials, marks isLoginFacebook, dispatches on
	 * checkposition, and always starts the score upload as well.
	 */
	class LoginDialogListener implements DialogListener {
		@Override
		public void onComplete(Bundle values) {

			saveCredentials(mFacebook);

			sharedpref.edit().putInt("isLoginFacebook", 1).commit();

			if (checkposition == 2) {
				FacebookParser facebookParser = new FacebookParser(
						FruitCocktailActivity.this);
				facebookParser.setOnNotifyUpdateFacebook(FruitCocktailActivity.this);
				facebookParser.execute();
			} else if (checkposition == 3) {
				WorldWideScoreParser worldWideScoreParser = new WorldWideScoreParser(
						FruitCocktailActivity.this);
				worldWideScoreParser.setOnNotifyUpdateWorldwide(FruitCocktailActivity.this);
				worldWideScoreParser.execute();
			} else {
				Postingfbwall postingfbwall = new Postingfbwall();
				postingfbwall.execute();
			}

			new onUpdateHighScore_async_new().execute();
		}

		@Override
		public void onFacebookError(FacebookError error) {
			showToast(getResources().getString(R.string.FB_Auth_Failed));
		}

		@Override
		public void onError(DialogError e) {
			showToast(getResources().getString(R.string.FB_Auth_Failed));
		}

		@Override
		public void onCancel() {
			showToast(getResources().getString(R.string.FB_Auth_Cancelled));
		}
	}

	ArrayList<FacebookValuesStore> toptenarrylist;
	ArrayList<FacebookValuesStore> toptenarrylistwithfriend;
	ProgressDialog dialog;
	private ArrayList<FacebookValuesStore> valuesStores;
	private FacebookValuesStore facebookValuesStore;
	private ArrayList<String> FriendList;

	// Start Achivement Panel 2 ....................................................

	SharedPreferences sharedpref;

	/**
	 * Read fresh from StorePrefrence on every call. The frame update handler and updateUI call it
	 * many times per frame.
	 */
	public int getTotCN() {
		return sPrefrence.getTotalCoin().get("totalcoin");
	}

	/**
	 * The friend ranking from the service, filled on a background thread in selectTopScoreFriends
	 * and read by CustomAdaptar_my after the task ends.
	 */
	ArrayList<ScoreData> toptenarrylistwithfriend_new = new ArrayList<ScoreData>();
	ArrayList<ScoreData> toptenarraylistworldwide_new = new ArrayList<ScoreData>();

	ArrayList<ScoreData> arrayFbFriendsList_new = new ArrayList<ScoreData>();
	/**
	 * Parallel to toptenarrylistwithfriend_new: entry k holds the picture data for the friend
	 * ranked at k.
	 */
	ArrayList<ScoreData> arrayFbFriendsList_new11 = new ArrayList<ScoreData>();

	/**
	 * Counts collected prizes for takePrize's alert schedule. It is not persisted, so it restarts
	 * at 1 with each activity instance.
	 */
	int gamecount=1;
	/**
	 * Runs in onPostExecute after the score upload. It ranks friends by walking the service's
	 * scores in the order returned and numbering each friend match 1, 2, 3. The rank is written
	 * onto the ScoreData objects, which are the same objects held by ScoreData.getArrayScore.
	 */
	private void showAchivement() {

		// The friends list is fetched before this, in onUpdateHighScore_async.doInBackground.

		ArrayList<ScoreData> toptenarrylistwithfriend_new = new ArrayList<ScoreData>();
		ScoreData scoredata;
		int rank = 1;

		ArrayList<String> arrayFriendsList = ScoreData.getArrayFBfriends();

		Log.i("FB Friends Count ",""+arrayFriendsList.size());

		ArrayList<ScoreData> arr_temp = ScoreData.getArrayScore();
		for (int j = 0; j < arr_temp.size(); j++) {
			scoredata = arr_temp.get(j);

			String topID = String.valueOf(scoredata.getUserid());

			for (int i = 0; i < arrayFriendsList.size(); i++) {
				String id = arrayFriendsList.get(i);
				if (id.equals(topID)) {
					scoredata.setRank(rank);
					toptenarrylistwithfriend_new.add(scoredata);
					rank++;

				}
			}

		}

		// Publishes the friend ranking for other classes through ScoreData.
		ScoreData.setArrayScoreFb(toptenarrylistwithfriend_new);


		Log.i("User id",""+StaticData.userid);
		for(int i=0;i<toptenarrylistwithfriend_new.size();i++)
		{
			ScoreData scoreData = toptenarrylistwithfriend_new.get(i);
			Log.i("Datat Achi : ", "  "+scoreData.getRank()+" "+scoreData.getUsername()+" "+scoreData.getScore());
		}

		int position = 0;
		int flage = 0;
		String strUserName1 = "", strUserName2 = "", strScore = "";

		// The local sharedpref uses the same file name as the field set in onCreate, so both read
		// and write the same preferences.
		SharedPreferences sharedpref = getSharedPreferences(
				"com.garranix.atlanticcityslotmachinehd", Context.MODE_PRIVATE);
		// A stored rank of 0 means no rank yet. It is seeded with the friend count, the lowest
		// possible place, so any real rank is better.
		rank = sharedpref.getInt("rank", 0);
		if (rank == 0) {
			sharedpref.edit()
					.putInt("rank", toptenarrylistwithfriend_new.size())
					.commit();
		}


		// Only an improvement is recorded. Example: stored rank 4 and the user now ranked 2 at
		// index 1 stores 2 and remembers index 1.
		for (int i = 0; i < toptenarrylistwithfriend_new.size(); i++) {

			scoredata = toptenarrylistwithfriend_new.get(i);
			if (scoredata.getUserid().equals(StaticData.userid)) {
				if (scoredata.getRank() != rank) {
					if (scoredata.getRank() < rank) {
						sharedpref
								.edit()
								.putInt("rank",
										scoredata.getRank()).commit();
						position = i;
						flage = 1;
					}
				}
			}

		}
		rank = sharedpref.getInt("rank", 0);
		if (flage == 1) {

			// The message names the user and the friend just below. When the user is last in the
			// list there is nobody below, so nothing is posted.
			if (position < toptenarrylistwithfriend_new.size() - 1) {
				strUserName1 = toptenarrylistwithfriend_new.get(position)
						.getUsername();
				strUserName2 = toptenarrylistwithfriend_new.get(position + 1)
						.getUsername();
				strScore = toptenarrylistwithfriend_new.get(position)
						.getScore();
				// strFacebookmsg is a field because Postingfbwall_auto reads it on its own thread.
				strFacebookmsg = strUserName1 + " has just passed "
						+ strUserName2 + "'s high score with slot of "
						+ strScore + " in "
						+ getResources().getString(R.string.app_name) + ".";

				if (mFacebook.isSessionValid()) {
					new Postingfbwall_auto().execute();
				}

				Log.i("Post meassage : -- ", "pos : " + position + " rank : "
						+ rank + " " + strFacebookmsg);
			} else {
				Log.i("P msg : ", "Last in top 10 score ");
			}

		}

		Log.i("Neww SSSS --", "fb size : "
				+ toptenarrylistwithfriend_new.size() + "Current pos : " + rank);

	}

	// End Achivement Panel 2 ===================================================

	// Start Update User High Score .............................................

	private void onUpdateHighScore() {


		// Runs on a background thread. Without a known Facebook user id it parses the identity and
		// friends first, then posts appid, userid, username and score to addScoreproc.php. The
		// score comes from "highscore" in the app preferences, falling back to mCredit when that
		// is 0.
		if(StaticData.userid==null)
		{
			parseFbFriendsList_new();
		}

		String result = "";
		Log.i("METHOD ", "called successfully");
		String url = StaticData.hosturl + "addScoreproc.php";
		try {
			SharedPreferences sharedpref = getSharedPreferences(
					"com.garranix.atlanticcityslotmachinehd", Context.MODE_PRIVATE);
			int score = sharedpref.getInt("highscore", 0);
			if (score == 0) {
				score = mCredit;
			}
			ArrayList<NameValuePair> datavaluepair = new ArrayList<NameValuePair>();
			datavaluepair.add(new BasicNameValuePair("appid",
					getResources().getString(R.string.service_app_id)));
			datavaluepair.add(new BasicNameValuePair("userid", StaticData.userid));
			datavaluepair.add(new BasicNameValuePair("username",
					StaticData.username));
			datavaluepair.add(new BasicNameValuePair("score", String
					.valueOf(score)));

			HttpClient httpclient = new DefaultHttpClient();
			// making post

			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(datavaluepair));
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			result = httpclient.execute(httppost, responseHandler);
			Log.i("Response..", result);

			ArrayList<ScoreData> scorelist = new ArrayList<ScoreData>();
			try {
				// The reply is parsed as a JSON array of id, userid, username and score. A parse
				// failure leaves ScoreData's previous array in place. An HTTP failure is caught by
				// the outer handler, so nothing here changes.
				JSONArray jArray = new JSONArray(result);
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json_data = jArray.getJSONObject(i);
					ScoreData sd = new ScoreData();
					sd.setId(json_data.getString("id"));
					sd.setUserid(json_data.getString("userid"));
					sd.setUsername(json_data.getString("username"));
					sd.setScore(json_data.getString("score"));
					scorelist.add(sd);
				}
				ScoreData.setArrayScore(scorelist);

			} catch (JSONException e1)
			{

				Log.e("JSONERR", "" + e1.toString());
			}

			ScoreData sd;
			for (int i = 0; i < scorelist.size(); i++) {
				sd = scorelist.get(i);
				Log.i("User Data : ", "rank " + sd.getRank() + " "
						+ sd.getId() + " " + sd.getUserid() + " "
						+ sd.getUsername() + " " + sd.getScore());

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uploads and then fetches friends if none are cached or the user id is unknown. Both run off
	 * the UI thread, and showAchivement then runs on the UI thread with the results.
	 */
	private class onUpdateHighScore_async extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			onUpdateHighScore();
			// The friends list is fetched here, off the UI thread; showAchivement reads it.
			if (ScoreData.getArrayFBfriends().size()<=0 || StaticData.userid == null) {
				parseFbFriendsList_new();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			showAchivement();

		}
	}

	// End Update User High Score =================================================

	// Start Get ALL user high score Friend =========================================

	private void selectTopScoreFriends() {
		// Fetches all scores from getScoreproc.php. HTTP errors leave result empty, so the
		// JSONArray constructor throws and is caught. In that case toptenarrylistwithfriend_new
		// stays as it was, because the clear happens only after a successful parse.
		String result = "";
		Log.i("METHOD ", "called successfully");
		String url = StaticData.hosturl + "getScoreproc.php";
		try {
			ArrayList<NameValuePair> datavaluepair = new ArrayList<NameValuePair>();
			datavaluepair.add(new BasicNameValuePair("appid",
					getResources().getString(R.string.service_app_id)));

			try {

				HttpClient httpclient = new DefaultHttpClient();
				// making post

				HttpPost httppost = new HttpPost(url);
				httppost.setEntity(new UrlEncodedFormEntity(datavaluepair));
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				result = httpclient.execute(httppost, responseHandler);

			} catch (HttpResponseException e) {
				Log.e("HTTP ERROR : ", e.toString());
			} catch (ClientProtocolException e) {
				Log.e("ClintPro ERROR : ", e.toString());
			} catch (IOException e) {
				Log.e("Io ERROR : ", e.toString());
			}

			Log.i("Response..", result);

			ArrayList<ScoreData> scorelist = new ArrayList<ScoreData>();
			try {
				JSONArray jArray = new JSONArray(result);
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json_data = jArray.getJSONObject(i);
					ScoreData sd = new ScoreData();
					sd.setId(json_data.getString("id"));
					sd.setUserid(json_data.getString("userid"));
					sd.setUsername(json_data.getString("username"));
					sd.setScore(json_data.getString("score"));
					scorelist.add(sd);
				}
				ScoreData.setArrayScore(scorelist);

				// BY Default Parsing FB data
				if (ScoreData.getArrayFBfriends().size()<=0 || StaticData.userid == null) {
					// The friend ids must be present before filtering, so they are fetched here
					// when missing.
					parseFbFriendsList_new();
				}

				// Cleared before rebuilding so that opening the list again does not stack
				// duplicates.
				toptenarrylistwithfriend_new.clear();
				ScoreData scoredata;
				int rank = 1;
				ArrayList<String> arrayFriendsList = ScoreData.getArrayFBfriends();
				Log.i("FB Friends Coung ",""+arrayFriendsList.size());

				ArrayList<ScoreData> arr_temp_fb = ScoreData.getArrayScoreFb_img();
				arrayFbFriendsList_new11.clear();
				for (int j = 0; j < scorelist.size(); j++) {
					scoredata = scorelist.get(j);

					String topID = String.valueOf(scoredata.getUserid());

					for (int i = 0; i < arrayFriendsList.size(); i++) {
						String id = arrayFriendsList.get(i);
						if (id.equals(topID)) {
							// Indexing the picture list by the friend index i depends on
							// parseFbFriendsList_new adding to the id list and the picture list in
							// the same order, the user first and then each friend.
							arrayFbFriendsList_new11.add(arr_temp_fb.get(i));
							scoredata.setRank(rank);
							toptenarrylistwithfriend_new.add(scoredata);
							rank++;

						}
					}

				}

				Log.i("Array Size Service :", "" + scorelist.size());

			} catch (JSONException e1)
			{

				Log.e("JSONERR", "" + e1.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first run after a Facebook login (atfirstlogin) uploads the score before fetching, so
	 * the user can appear in the first list. The progress dialog is stored in the shared dialog
	 * field.
	 */
	private class selectTopScoreFriends_async extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			if (atfirstlogin) {
				atfirstlogin = false;
				onUpdateHighScore_new();
			}
			selectTopScoreFriends();

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(FruitCocktailActivity.this, "",
					"Loading....");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			sortArray();
		}
	}

	/**
	 * Chooses what to show rather than reordering anything: the no-scores message when the friend
	 * ranking is empty, otherwise the ranked list.
	 */
	public void sortArray() {
		if (toptenarrylistwithfriend_new.size() == 0) {
			NoFriendsScoreDialog(getResources().getString(
					R.string.See_FB_Friends_Score));
		} else {
			showList_my();
		}
	}

	/**
	 * The dialog is built and shown here, and null is returned. The return value carries nothing.
	 */
	public Dialog NoFriendsScoreDialog(String msg) {
		String tempText = getResources().getString(R.string.app_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(tempText);
		builder.setMessage(msg);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});
		builder.show();
		return null;
	}

	/**
	 * Same layout as the world-wide list with its title visible, but the message image is hidden.
	 */
	private void showList_my() {
		_aDialog = new Dialog(this);
		Window w = _aDialog.getWindow();
		_aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		_aDialog.setCancelable(true);
		_aDialog.setContentView(R.layout.showlist_new);
		TextView wordWideTV = (TextView) _aDialog.findViewById(R.id.textView1);
		wordWideTV.setVisibility(View.VISIBLE);
		ImageView app_msg=(ImageView) _aDialog.findViewById(R.id.imageView1);
		app_msg.setVisibility(View.INVISIBLE);

		ListView lv = (ListView) _aDialog.findViewById(R.id.listView);
		lv.setCacheColorHint(0);

		lv.setAdapter(new CustomAdaptar_my());
		_aDialog.show();

	}

	/*********** Adapter for the friends' ranked scores from the service ************/

	class CustomAdaptar_my extends BaseAdapter {

		/**
		 * Rows show the rank stored on each ScoreData, the avatar from the parallel picture list,
		 * and a different background for the signed-in user's own row.
		 */
		@Override
		public int getCount() {

			System.out.println("Array List  " + toptenarrylistwithfriend_new.size());

			return toptenarrylistwithfriend_new.size();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			View vi = inflater.inflate(R.layout.inflatevalues_new, parent,
					false);

			ScoreData sd = (ScoreData) toptenarrylistwithfriend_new
					.get(position);

			TextView rankTV = (TextView) vi.findViewById(R.id.rankTV);
			TextView userNTV = (TextView) vi.findViewById(R.id.nameTV);
			TextView scoreTV = (TextView) vi.findViewById(R.id.scoreTV);

			rankTV.setText("" + sd.getRank());
			userNTV.setText(sd.getUsername());
			scoreTV.setText(sd.getScore());

			String imgUrl=arrayFbFriendsList_new11.get(position).getImgurl();
			RelativeLayout imgLayout = (RelativeLayout) vi.findViewById(R.id.imgLayout);
			imgLayout.setVisibility(View.VISIBLE);
			AQuery aq = new AQuery(vi);
			aq.id(R.id.userIV).progress(R.id.progress).image(imgUrl, true, true);


			RelativeLayout rel_layout= (RelativeLayout) vi.findViewById(R.id.rel_layout);

			if (sd.getUserid().equals(StaticData.userid)) {
				rel_layout.setBackgroundColor(Color.parseColor("#FEFFCF"));
			} else {
				rel_layout.setBackgroundColor(Color.WHITE);

			}

			return vi;
		}

	}

	// Start Get ALL score for Worldwide ========================================


	// Use this for getting all score not Friends....

	private void selectTopScoreWorldWide() {
		// Same fetch as the friends version, but the whole list is stored in ScoreData. The friend
		// parse runs only when there is a valid session and no known user id. mFacebook is first
		// set in onLoadEngine.
		String result = "";
		Log.i("METHOD ", "called successfully");
		String url = StaticData.hosturl + "getScoreproc.php";
		try {
			ArrayList<NameValuePair> datavaluepair = new ArrayList<NameValuePair>();
			datavaluepair.add(new BasicNameValuePair("appid",
					getResources().getString(R.string.service_app_id)));

			try {

				HttpClient httpclient = new DefaultHttpClient();
				// making post

				HttpPost httppost = new HttpPost(url);
				httppost.setEntity(new UrlEncodedFormEntity(datavaluepair));
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				result = httpclient.execute(httppost, responseHandler);

			} catch (HttpResponseException e) {
				Log.e("HTTP ERROR : ", e.toString());
			} catch (ClientProtocolException e) {
				Log.e("ClintPro ERROR : ", e.toString());
			} catch (IOException e) {
				Log.e("Io ERROR : ", e.toString());
			}

			Log.i("Response..", result);

			ArrayList<ScoreData> scorelist = new ArrayList<ScoreData>();
			try {
				JSONArray jArray = new JSONArray(result);
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json_data = jArray.getJSONObject(i);
					ScoreData sd = new ScoreData();
					sd.setId(json_data.getString("id"));
					sd.setUserid(json_data.getString("userid"));
					sd.setUsername(json_data.getString("username"));
					sd.setScore(json_data.getString("score"));
					scorelist.add(sd);
				}
				ScoreData.setArrayScore(scorelist);

				// BY Default Parsing FB data
				if (mFacebook.isSessionValid()) {

					if (StaticData.userid == null) {
						parseFbFriendsList_new();
					}

				}

				Log.i("Array Size Service :", "" + scorelist.size());

			} catch (JSONException e1)
			{

				Log.e("JSONERR", "" + e1.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class selectTopScoreWorldWide_async extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {

			selectTopScoreWorldWide();

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(FruitCocktailActivity.this, "",
					"Loading....");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			dialog.dismiss();
			sortArray_worldwide();
		}
	}

	/**
	 * Shows every service score. An empty list shows the same message string as the friends case.
	 */
	public void sortArray_worldwide() {

		toptenarraylistworldwide_new = ScoreData.getArrayScore();

		if (toptenarraylistworldwide_new.size() == 0) {
			NoFriendsScoreDialog(getResources().getString(
					R.string.See_FB_Friends_Score));
		} else {
			showList_worldwide_my();
		}

	}

	private void showList_worldwide_my() {
		_aDialog = new Dialog(this);
		Window w = _aDialog.getWindow();
		_aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		_aDialog.setCancelable(true);
		_aDialog.setContentView(R.layout.showlist_new);
		TextView wordWideTV = (TextView) _aDialog.findViewById(R.id.textView1);
		wordWideTV.setVisibility(View.VISIBLE);

		ListView lv = (ListView) _aDialog.findViewById(R.id.listView);
		lv.setCacheColorHint(0);

		lv.setAdapter(new CustomAdaptar_worldwide_my());
		_aDialog.show();

	}

	/**
	 * The rank column is position + 1, so ranks follow the order in which the service returned the
	 * scores.
	 */
	class CustomAdaptar_worldwide_my extends BaseAdapter {

		@Override
		public int getCount() {

			System.out.println("Array List  "
					+ toptenarraylistworldwide_new.size());

			return toptenarraylistworldwide_new.size();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = getLayoutInflater().inflate(R.layout.inflatevalues_new,
					parent, false);

			ScoreData sd = (ScoreData) toptenarraylistworldwide_new
					.get(position);

			TextView rankTV = (TextView) vi.findViewById(R.id.rankTV);
			TextView userNTV = (TextView) vi.findViewById(R.id.nameTV);
			TextView scoreTV = (TextView) vi.findViewById(R.id.scoreTV);

			rankTV.setText("" + (position + 1));
			userNTV.setText(sd.getUsername());
			scoreTV.setText(sd.getScore());

			RelativeLayout rel_layout= (RelativeLayout) vi.findViewById(R.id.rel_layout);

			if (sd.getUserid().equals(StaticData.userid)) {
				rel_layout.setBackgroundColor(Color.parseColor("#FEFFCF"));
			} else {
				rel_layout.setBackgroundColor(Color.WHITE);

			}

			return vi;
		}

	}

	// End Get ALL score for WorldWide ===========================================

	// Start Parse Fb Friends List ===============================================

	ArrayList<String> arrayFbFriendsList = new ArrayList<String>();

	/**
	 * Clears both lists, adds the user through parseID_new, points IDurl at the first friends
	 * page, and follows the paging through parseFriendID_new before publishing to ScoreData. Both
	 * lists are fields cleared and refilled in place, so only one parse at a time keeps them
	 * consistent.
	 */
	private void parseFbFriendsList_new() {

		arrayFbFriendsList_new.clear();
		arrayFbFriendsList.clear();
		parseID_new();

		SharedPreferences savedSession = getApplicationContext()
				.getSharedPreferences(KEY, Context.MODE_PRIVATE);

		IDurl = "https://graph.facebook.com/me/friends?fields=id,name,picture&access_token="
				+ savedSession.getString(TOKEN, null);
		parseFriendID_new();
		ScoreData.setArrayFBfriends(arrayFbFriendsList);
		ScoreData.setArrayScoreFb_img(arrayFbFriendsList_new);

		Log.i("New Array size : ",
				""+arrayFbFriendsList.size()+" "+arrayFbFriendsList_new.size());

	}

	/**
	 * A Graph API "me" request with the saved token. The picture field is read as a nested object
	 * whose data holds the url. On success it sets StaticData.userid, which many flows test for
	 * null to decide whether to parse again. On a JSON failure the id stays as it was.
	 */
	private void parseID_new() {
		JSONParser jsonParser = new JSONParser();

		SharedPreferences savedSession = getApplicationContext()
				.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		String IDurl = "https://graph.facebook.com/me?fields=id,name,picture&access_token="
				+ savedSession.getString(TOKEN, null);

		String jsonString = jsonParser.getJSONFromUrl(IDurl);

		try {

			JSONObject obj = new JSONObject(jsonString);
			String id = obj.getString("id");
			String name = obj.getString("name");
			String pic = obj.getString("picture");
			String prof_pic_url;

			JSONObject picObj = new JSONObject(pic);
			String picUrl = picObj.getString("data");
			JSONObject aJsonObject = new JSONObject(picUrl);
			prof_pic_url = aJsonObject.getString("url");

			StaticData.userid=id;
			StaticData.username=name;




			arrayFbFriendsList.add(StaticData.userid);

			ScoreData sd = new ScoreData();
			sd.setUserid(id);
			sd.setUsername(name);
			sd.setImgurl(prof_pic_url);
			arrayFbFriendsList_new.add(sd);



			Log.i("Prse ", "" + id + " " + name + " " + prof_pic_url);
		} catch (JSONException e) {
			Log.e("JSonError", e.toString());
		}

	}

	/**
	 * The friends page to fetch next. parseFbFriendsList_new sets the first page and isNext_new
	 * moves it forward.
	 */
	String IDurl = "";

	/**
	 * Adds each friend's id and picture data for one page, then recurses while "paging" has
	 * "next", so the recursion depth equals the page count. A page without "paging" throws and is
	 * caught; that ends the walk, and the entries from that page are kept.
	 */
	private void parseFriendID_new() {
		JSONParser jsonParser = new JSONParser();
		String jsonString = jsonParser.getJSONFromUrl(IDurl);

		try {
			JSONObject obj = new JSONObject(jsonString);
			JSONArray array = obj.getJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {

					String id = array.getJSONObject(i).getString("id");
					String name = array.getJSONObject(i).getString("name");

					String pic = array.getJSONObject(i).getString("picture");

					String prof_pic_url;

					JSONObject picObj = new JSONObject(pic);

					String picUrl = picObj.getString("data");
					JSONObject aJsonObject = new JSONObject(picUrl);
					prof_pic_url = aJsonObject.getString("url");

					arrayFbFriendsList.add(id);

					ScoreData sd = new ScoreData();
					sd.setUserid(id);
					sd.setUsername(name);
					sd.setImgurl(prof_pic_url);
					arrayFbFriendsList_new.add(sd);

				}

			}
			JSONObject nesturl = obj.getJSONObject("paging");
			if (nesturl.has("next")) {

				isNext_new(nesturl);
			}
		} catch (JSONException e) {
			Log.e("JSonError", e.toString());
		}

	}

	/**
	 * Moves IDurl to the next page and fetches it. If "next" cannot be read, IDurl keeps its
	 * previous value before the fetch.
	 */
	private void isNext_new(JSONObject obj) {
		try {
			IDurl = obj.getString("next");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		parseFriendID_new();
	}

	// End Parse Fb Friends List ==================================================

	// start updateScorefacebook================================================
	String strFacebookmsg = "";
	/**
	 * The milestone last posted. Exactly 5000 selects the 5k picture; any other value uses
	 * score_post_image[post_image_pos].
	 */
	int post_score_flage = 5000;

	/**
	 * Posts only with a valid restored session. The message uses the tier value, not the actual
	 * credit.
	 */
	private void updateScorefacebook(int scoreupdate) {
		mFacebook = new Facebook(APP_ID);
		restoreCredentials(mFacebook);
		post_score_flage =scoreupdate;
		if (mFacebook.isSessionValid()) {

			strFacebookmsg = StaticData.username + " has just passed " + scoreupdate + " credits in "
					+ getResources().getString(R.string.app_name) + ".";
			Log.i("User String",strFacebookmsg);
			new Postingfbwall_auto_new().execute();
		}
	}

	/**
	 * Posts the shared milestone message to the user's own feed with no progress dialog or result
	 * toast.
	 */
	private class Postingfbwall_auto_new extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {

			postingID = "me";
			String msg = strFacebookmsg;
			postToWall_new(msg);

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("POST", "Post on  fb success..!!!");

		}
	}

	/**
	 * Like postToWall but with a milestone picture: a name from score_post_image under the host's
	 * share folder, chosen by post_score_flage and post_image_pos.
	 */
	public void postToWall_new(String score) {
		Bundle parameters = new Bundle();

			parameters.putString("message",score);

		parameters.putString("name", getResources().getString(R.string.app_name));
		parameters.putString("link", getResources().getString(R.string.Google_Play_Secure_URL));
		if(post_score_flage==5000) {
			parameters.putString("picture", StaticData.hosturl+"atlantic_city_share_score/"+"share_score_5k.png");
		}
		else
		{
			parameters.putString("picture", StaticData.hosturl+"atlantic_city_share_score/"+score_post_image[post_image_pos]+".png");
		}

		try {

			mFacebook.request("me");

			responset = mFacebook.request(postingID + "/feed", parameters,
					"POST");
		} catch (Exception e) {
			isexception = true;
			e.printStackTrace();
		}
	}


	/**
	 * Posts the fixed wall message followed by the current credit. A success toast, chosen by
	 * target, needs a reply that is not empty and not "false" and no exception. With an exception
	 * but an earlier reply still held, the failure toast shows. With no reply at all, "Blank
	 * response." shows.
	 */
	private class Postingfbwall extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {

			int score = mCredit;
			String message = String.valueOf(score);
			String msg = getResources().getString(R.string.FB_Wall_Message)
					+ " " + message;
			postToWall(msg);

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = ProgressDialog.show(FruitCocktailActivity.this, "",
					getResources().getString(R.string.FB_Posting_Message), true);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();

			if (responset != null && !responset.equals("") && !responset.equals("false")) {
				if (isexception) {
					showToast(getResources().getString(
							R.string.FB_Posting_Fail_Message));
				} else {
					if (postingID.equals("me")) {
						showToast(getResources().getString(
								R.string.FB_Posting_User_Message));
					} else {
						showToast(getResources().getString(
								R.string.FB_Posting_App_Message));
					}
				}
			} else {
				showToast("Blank response.");
			}
		}
	}

	/**
	 * Set by both wall-post methods and read after a post. Only postToWall clears it first.
	 */
	private boolean isexception = false;


	/**
	 * Used by showAchivement to post the rank-passing message to the user's own feed with the
	 * fixed icon picture.
	 */
	private class Postingfbwall_auto extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {

			postingID = "me";
			String msg = strFacebookmsg;
			postToWall(msg);

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("POST", "Post on  fb success..!!!");

		}
	}

	// End updateScorefacebook===============================================

	// Start alaertDialog ===================================================

	public Dialog onCreateDialog_inappAlert() {
		// Requests alert type 0 for the current country and language, then reads AppAlertData's
		// list. One entry is picked at random; its first answer opens the entry's action as a URI,
		// and its second closes the dialog. With no entries no dialog appears. null is always
		// returned.
		String tempText = getResources().getString(R.string.app_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String straction;
		builder.setTitle(tempText);



		RetriveData rd = new RetriveData(this);
		rd.getAlertData(0, StaticData.country, StaticData.language);


		ArrayList<AppAlertData> arrayalert = AppAlertData.getArrayAlert();
		int alertlengh = arrayalert.size();

		if (alertlengh > 0) {
			int alertposition = new Random().nextInt(alertlengh);
			Log.i("Alert size : ", "size : " + alertlengh + "position : "
					+ alertposition);

			final String strmessage = arrayalert.get(alertposition)
					.getQuestion().toString();
			final String stranswer1 = arrayalert.get(alertposition).getAnswer1()
					.toString();
			final String stranswer2 = arrayalert.get(alertposition).getAnswer2()
					.toString();
			straction = arrayalert.get(alertposition).getAction().toString();

			Log.i("Data : ", strmessage + " " + stranswer1 + " " + stranswer2
					+ " " + straction);

			builder.setMessage(strmessage);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setPositiveButton(stranswer1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							Uri uri = Uri.parse(straction);
							Intent myAppLinkToMarket = new Intent(
									Intent.ACTION_VIEW, uri);
							try {
								startActivity(myAppLinkToMarket);
							} catch (ActivityNotFoundException e) {}
						}
					});
			builder.setNegativeButton(stranswer2,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							dialog.cancel();

						}
					});

			builder.show();
		}

		return null;
	}

	/**
	 * Same as the in-app alert but with type 1. The action is started with request code 1111, so
	 * onActivityResult continues with OnBackPressedCode when the user returns. The second answer
	 * and an empty alert list go straight to OnBackPressedCode.
	 */
	public Dialog onCreateDialog_exitappAlert() {
		String tempText = getResources().getString(R.string.app_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String straction;
		builder.setTitle(tempText);



		RetriveData rd = new RetriveData(this);
		rd.getAlertData(1, StaticData.country, StaticData.language);


		ArrayList<AppAlertData> arrayalert = AppAlertData.getArrayAlert();
		int alertlengh = arrayalert.size();

		if(alertlengh>0)
		{
			int alertposition = new Random().nextInt(alertlengh);
			Log.i("Alert size : ", "size : "+alertlengh+"position : "+alertposition);

			final String strmessage = arrayalert.get(alertposition).getQuestion().toString();
			final String stranswer1 = arrayalert.get(alertposition).getAnswer1().toString();
			final String stranswer2 = arrayalert.get(alertposition).getAnswer2().toString();
			straction = arrayalert.get(alertposition).getAction().toString();

			Log.i("Data : ", strmessage+" "+stranswer1+" "+stranswer2+" "+straction);

			builder.setMessage(strmessage);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setPositiveButton(stranswer1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							Uri uri = Uri.parse(straction);
							Intent myAppLinkToMarket = new Intent(
									Intent.ACTION_VIEW, uri);
							try {
								startActivityForResult(myAppLinkToMarket,1111);
							} catch (ActivityNotFoundException e) {
							}

						}
					});
			builder.setNegativeButton(stranswer2,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();

							OnBackPressedCode();

						}
					});

			builder.show();
		}
		else
		{
			OnBackPressedCode();
		}



		return null;
	}

	/**
	 * The same upload as onUpdateHighScore, but the reply is only logged and ScoreData is not
	 * updated.
	 */
	private void onUpdateHighScore_new() {


		if(StaticData.userid==null)
		{
			parseFbFriendsList_new();
		}

		String result = "";
		Log.i("METHOD ", "called successfully");
		String url = StaticData.hosturl + "addScoreproc.php";
		try {
			SharedPreferences sharedpref = getSharedPreferences(
					"com.garranix.atlanticcityslotmachinehd", Context.MODE_PRIVATE);
			int score = sharedpref.getInt("highscore",0);
			if(score==0)
			{
				score = mCredit;
			}
			ArrayList<NameValuePair> datavaluepair = new ArrayList<NameValuePair>();
			datavaluepair.add(new BasicNameValuePair("appid",getResources().getString(R.string.service_app_id)));
			datavaluepair.add(new BasicNameValuePair("userid", StaticData.userid));

			datavaluepair.add(new BasicNameValuePair("username",StaticData.username));

			datavaluepair.add(new BasicNameValuePair("score", String.valueOf(score)));
			HttpClient httpclient = new DefaultHttpClient();
			// making post

			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(datavaluepair));
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			result = httpclient.execute(httppost, responseHandler);
			Log.i("Response..", result);



		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private class onUpdateHighScore_async_new extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			onUpdateHighScore_new();

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}
	}

	/**
	 * Used by the friends-score menu item. After saving the credentials it sets atfirstlogin so
	 * the fetch task uploads the score once before listing.
	 */
	class LoginDialogListener_new implements DialogListener {
		@Override
		public void onComplete(Bundle values) {

			saveCredentials(mFacebook);

			sharedpref.edit()
					.putInt("isLoginFacebook", 1).commit();
			atfirstlogin = true;
			new selectTopScoreFriends_async().execute();


		}

		@Override
		public void onFacebookError(FacebookError error) {
			showToast(getResources().getString(R.string.FB_Auth_Failed));
		}

		@Override
		public void onError(DialogError e) {
			showToast(getResources().getString(R.string.FB_Auth_Failed));
		}

		@Override
		public void onCancel() {
			showToast(getResources().getString(R.string.FB_Auth_Cancelled));
		}

	}

	/**
	 * Consumed and cleared by selectTopScoreFriends_async on its next run.
	 */
	boolean atfirstlogin = false;
	/**
	 * Fetches the identity and friends in the background with no UI result. It is started from
	 * onLoadEngine when a saved session is valid.
	 */
	private class selectFbFriendsList_async extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {

			parseFbFriendsList_new();

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);



		}
	}

	// End alaertDialog =========================================================

	public int gettotalearncoin()
	{
		// Both coin readers unbox the Integer held in StorePrefrence's map for their key.
		return sPrefrence.getEarnCoin().get(
				"earncoins");
	}
	public int gettotalbuycoin()
	{
		return sPrefrence.getBuyCoin().get(
				"buycoins");
	}


	/**
	 * In-app database with the launch table. cData creates it on every resume, and it is closed in
	 * onPause, onBackPressed, gotoselect and launchFirstTime.
	 */
	InAppDbHelper dbHelper;

	String serverURL;
	String earnURL;
	JSONParser parser = new JSONParser();
	String jsonString;

	/**
	 * Runs from onResume every time: it prepares both databases and, when online, the first-launch
	 * coin sync. Offline it shows the no-connection toast on each resume.
	 */
	public void cData() {
		dbHelper = new InAppDbHelper(FruitCocktailActivity.this);
		try {
			dbHelper.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		db = new DbHelper(FruitCocktailActivity.this);
		try {
			db.createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		if (StaticData.isOnline(FruitCocktailActivity.this)) {
			totalCalculation();

		} else {
			Toast.makeText(getApplicationContext(), "No internet connection",
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Opens the in-app database and reads the single launch flag. If it is not yet "true", the
	 * flag is set and the earn-coin URL is built from device id, game name, coin total, device
	 * name and first email, and launchFirstTime runs once. When already launched the database
	 * stays open until onPause.
	 */
	public void totalCalculation() {
		dbHelper.openDataBase();
		Cursor cursor = getlaunch();
		if (cursor != null) {
			cursor.moveToFirst();
			String value = cursor.getString(0);
			 firsttimelaunch = Boolean.valueOf(value);
			System.out.println("=======value======" + value);
			if (!firsttimelaunch) {
				String updatelaunch = "update launch set islaunch='true' where id =" + "'1'";
				dbHelper.insertquery(updatelaunch);
				serverURL = getResources().getString(R.string.parseURL);
				String gamename = getResources().getString(R.string.game_name);
				int ttlcoin = getTotCN();
				System.out.println("=====ttlcoin======" + ttlcoin);
				if (ttlcoin != 0 || ttlcoin == 0) {
					String email = "";
					try{
					// With no account matching the email pattern the lookup throws, which is
					// caught, and an empty email is sent.
					email = emailadd.get(0);
					}catch (IndexOutOfBoundsException except) {
					   Log.e("ERROR...",except.toString());
					}
					earnURL = serverURL + "earncoin.php?device_id=" + deviceId
							+ "&game_name=" + gamename + "&total_coin=" + ttlcoin + "&device_name=" + devicename+ "&email=" + email;
				}
				new launchFirstTime().execute();
			}
			cursor.close();

		}
	}
	public Cursor getlaunch() {
		String query = "select islaunch from launch where id=" + "'1'";
		return dbHelper.MyInAppDB().rawQuery(query, null);
	}

	/**
	 * doInBackground fetches the earn-coin URL and, for each object in the "purchase" array,
	 * stores buycoin and earncoins and runs any "insertquery" text against the in-app database.
	 * onPostExecute closes that database, sets total coins to buy + earn, and writes the total to
	 * the encrypted file.
	 */
	public class launchFirstTime extends AsyncTask<Void, Void, Void> {
		int buycoin, earncoin;
		String insertquery, message;
		JSONObject object;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Only spaces are encoded, as %20. Other characters in the device name or email go
			// into the URL as they are.
			earnURL = earnURL.replaceAll(" ", "%20");
			System.out.println("========earnURL======" + earnURL);
			jsonString = parser.getJSONFromUrl(earnURL);
			System.out.println("=====getcoinURL=====" + jsonString);
			try {
				JSONObject obj = new JSONObject(jsonString);
				JSONArray jsonArray = obj.getJSONArray("purchase");
				for (int j = 0; j < jsonArray.length(); j++) {
					 object = jsonArray.getJSONObject(j);
					System.out.println("=====object======" + object);
					if (object.has("message")) {
						message = object.getString("message");
					}
					if (object.has("buycoin")) {
						buycoin = object.getInt("buycoin");
						sPrefrence.storeBuycoin(buycoin);
					}
					if (object.has("earncoins")) {
						earncoin = object.getInt("earncoins");
						sPrefrence.storeEarncoin(earncoin);
					}
					if (object.has("insertquery")) {
						dbHelper.insertquery(object.getString("insertquery"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dbHelper.close();
			int totalcn=gettotalbuycoin()+gettotalearncoin();
			sPrefrence.TotalCoin(totalcn);
			try {
				savegoldCoins.saveFile(EncodeDecodeAES.encrypt(SaveGoldCoin.seedWith16Chars,String.valueOf(getTotCN())));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * pos indexes achivement_id, so it must be below 13. Nothing happens unless signed in.
	 */
	public void unloackAchivement(int pos)
	{
		if (isLoggedIn()) {
			gameHelper.getGamesClient().unlockAchievement(achivement_id[pos]);
		}
	}

	/**
	 * Index k pairs with value_new[k] × 10,000. Example: index 0 is 1 × 10,000 = 10k and index 16
	 * is 500 × 10,000 = 5m.
	 */
	String [] score_post_image={"share_score_10k",
			"share_score_20k",
			"share_score_50k",
			"share_score_100k",
			"share_score_200k",
			"share_score_300k",
			"share_score_400k",
			"share_score_500k",
			"share_score_600k",
			"share_score_700k",
			"share_score_800k",
			"share_score_900k",
			"share_score_1m",
			"share_score_2m",
			"share_score_3m",
			"share_score_4m",
			"share_score_5m",};

	/**
	 * Set in autoPostScore to the tier index and read by postToWall_new for the picture.
	 */
	int post_image_pos=0;
	/**
	 * Indexed by the tier pos found in autoPostScore; tier 0 uses the first id.
	 */
	String achivement_id[] = { "CgkIuPiMyfQEEAIQAg", "CgkIuPiMyfQEEAIQAw",
			"CgkIuPiMyfQEEAIQBA", "CgkIuPiMyfQEEAIQBQ", "CgkIuPiMyfQEEAIQBg",
			"CgkIuPiMyfQEEAIQBw", "CgkIuPiMyfQEEAIQCA", "CgkIuPiMyfQEEAIQCQ",
			"CgkIuPiMyfQEEAIQCg", "CgkIuPiMyfQEEAIQCw", "CgkIuPiMyfQEEAIQDA",
			"CgkIuPiMyfQEEAIQDA", "CgkIuPiMyfQEEAIQDQ" };

	/**
	 * Builds the share text with the signed-in player's display name and starts the share with
	 * request code 0. onActivityResult therefore hands its result to gameHelper as well. Without a
	 * share handler a toast says the app is missing.
	 */
	public void postGooglePlus(int scoreupdate) {

		String strMessage = gameHelper.getGamesClient().getCurrentPlayer().getDisplayName()+" has just passed "+scoreupdate+" credits in "+getResources().getString(R.string.app_name)+".";
		Uri contentUri = Uri.parse(getResources().getString(R.string.Google_Play_Secure_URL));
		try {
			Intent shareIntent = new PlusShare.Builder(this).setType("text/plain").setText(strMessage).setContentUrl(contentUri).getIntent();
			startActivityForResult(shareIntent, 0);
		}
		catch (ActivityNotFoundException e)
		{
			Log.i("Google Error : ", "You have not installed Google+ in your device...");
			Toast.makeText(this,
					"You have not installed Google+ in your device...",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Set to 1 by the leaderboard menu item when sign-in is needed. onSignInSucceeded uses it once
	 * and resets it to 0.
	 */
	int flage = 0;
	/**
	 * Points to this activity after onCreate. No other assignment appears.
	 */
	LeaderboardListener leaderboardListener = null;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// The game helper and sharedpref are set here, before onStart, the engine callbacks and
		// any prize or menu code that reads them.
		super.onCreate(pSavedInstanceState);
		leaderboardID = getResources().getString(R.string.google_leaderboard_id);
		gameHelper = new GameHelper(this);
		gameHelper.setup(this);
		setLeaderboardListener(this);
		sharedpref = getSharedPreferences(
				"com.garranix.atlanticcityslotmachinehd", Context.MODE_PRIVATE);

	}

	public void setLeaderboardListener(LeaderboardListener listener) {
		leaderboardListener = listener;
	}

	@Override
	protected void onStart() {
		super.onStart();
		gameHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		gameHelper.onStop();
	}

	/**
	 * Request 0 covers the leaderboard screen and the share intent, and is forwarded to the game
	 * helper. Request 1111 comes back from the exit alert's action and continues the exit prompts.
	 */
	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		if (request == 0) {
			gameHelper.onActivityResult(request, response, data);
		}
		else if(request==1111)
		{
			OnBackPressedCode();

		}
	}


	@Override
	public void login() {
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					gameHelper.beginUserInitiatedSignIn();
				}
			});

		} catch (final Exception ex) {

		}
	}

	@Override
	public void logout() {
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					gameHelper.signOut();
				}
			});
		} catch (final Exception ex) {

		}
	}

	@Override
	public boolean isLoggedIn() {
		return gameHelper.isSignedIn();
	}

	@Override
	public void submitScore(long score) {
		if (isLoggedIn()) {
			gameHelper.getGamesClient().submitScore(leaderboardID, score);
		}
	}

	@Override
	public void showLeaderboard() {
		if (isLoggedIn()) {
			startActivityForResult(gameHelper.getGamesClient()
					.getLeaderboardIntent(leaderboardID), 0);
		}

	}

	@Override
	public void getLeaderboardScores() {
		if (isLoggedIn()) {
			gameHelper
					.getGamesClient()
					.loadPlayerCenteredScores(this, leaderboardID,
							1,
							1, 25);

		}
	}

	/**
	 * Formats each loaded entry as "name: raw score" in a local array sized to the buffer's count.
	 */
	@Override
	public void onLeaderboardScoresLoaded(int statusCode,
	                                      LeaderboardBuffer buffer, LeaderboardScoreBuffer scores) {

		int n = scores.getCount();
		String[] leaderboardScores = new String[n];
		for (int i = 0; i < n; i++) {
			LeaderboardScore ls = scores.get(i);
			leaderboardScores[i] = ls.getScoreHolderDisplayName() + ": "
					+ ls.getRawScore();
		}

	}

	@Override
	public void onSignInFailed() {
		System.out.println("sign in failed :(");

	}

	/**
	 * Records isLoginGoogle and, if the leaderboard menu started this sign-in, submits the credit
	 * and opens the leaderboard.
	 */
	@Override
	public void onSignInSucceeded() {
		System.out.println("sign in succeeded :)");
		sharedpref.edit().putInt("isLoginGoogle", 1).commit();

		if (flage == 1) {
			submitScore(mCredit);
			showLeaderboard();
			flage = 0;
		}

	}

	/**
	 * Called by the engine after onLoadEngine. It reads the credit and the level, maps level
	 * "change" to the level0 folder, and loads level-specific art from gfx/<level>/ and shared art
	 * from gfx/common/. Regions are placed at fixed offsets inside their atlases: header at 0,
	 * footer at 200 and button panel at 398 in one 1024 × 1024 atlas. Changing an image's size can
	 * make regions overlap.
	 */
	@Override
	public void onLoadResources() {
		mCredit=readScore(); //retrieve score from file
		SelectLevelActivity.lvlChange=getLevel();
		String strCommon = "common/";
		String strlevel;
		if(getLevel().equals("change"))
		{
			strlevel = "level0/";
		}else{
			strlevel = getLevel() + "/";
		}
		/* Textures. */
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		goldcoins=new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		discoin=new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The coin animation is a 2 × 1 tiled region placed at (0, 8) in its atlas.
		coins = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(goldcoins, this,
				strCommon + "coins/goldcoin_back.png", 0, 8, 2, 1);

		dcoins = BitmapTextureAtlasTextureRegionFactory.createFromAsset(discoin, this,
				strCommon + "coins/coin.png", 0, 305);

		mBitmapMainTextureAtlas = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTileTextureAtlas = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLineTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTextTextureAtlas = new BitmapTextureAtlas(64, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFooterAtlas = new BitmapTextureAtlas(1024, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		HeaderFooterButtonpanelAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mHeaderTR = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(HeaderFooterButtonpanelAtlas, this,
						strlevel + "header.png", 0, 0);
		this.mFooterTR = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(HeaderFooterButtonpanelAtlas, this,
						strlevel + "transperent.png", 0, 200);
		this.mButtonpanelTR = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(HeaderFooterButtonpanelAtlas, this,
						strlevel + "buttons/buttons.png", 0, 398);
		this.mMainTR = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapMainTextureAtlas, this, strlevel
						+ "back.png", 0, 0);
		mBitmapButtonsTextureAtlas = new BitmapTextureAtlas(1024, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mButtons = new Buttons();
		int i = 0;
		// The three button sets are built with the same six buttons in the same order, indices 0
		// to 5, all on the shared button atlas.
		mButtons.addButton(i++, BTNType.Start, mBitmapButtonsTextureAtlas,
				this, new String[] { strlevel + "buttons/start.png",
						strlevel + "buttons/start_p.png",
						strlevel + "buttons/start_d.png", });

		mButtons.addButton(i++, BTNType.Double, mBitmapButtonsTextureAtlas,
				this, new String[] { strlevel + "buttons/double.png",
						strlevel + "buttons/double_p.png",
						strlevel + "buttons/double_d.png", });

		mButtons.addButton(i++, BTNType.Bet, mBitmapButtonsTextureAtlas, this,
				new String[] { strlevel + "buttons/bet.png",
						strlevel + "buttons/bet_p.png",
						strlevel + "buttons/bet_d.png", });

		mButtons.addButton(i++, BTNType.Lines, mBitmapButtonsTextureAtlas,
				this, new String[] { strlevel + "buttons/lines.png",
						strlevel + "buttons/lines_p.png",
						strlevel + "buttons/lines_d.png", });

		mButtons.addButton(i++, BTNType.Cancel, mBitmapButtonsTextureAtlas,
				this, new String[] {
						strCommon + "data/double/cancel.png",
						strCommon + "data/double/cancel_p.png",
						strCommon + "data/double/cancel_d.png", });

		mButtons.addButton(i++, BTNType.rCancel, mBitmapButtonsTextureAtlas,
				this, new String[] {
						strCommon + "data/bonus1/cancel.png",
						strCommon + "data/bonus1/cancel_p.png",
						strCommon + "data/bonus1/cancel_d.png", });

		mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mFontSmallTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mCoinFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mFont = new Font(mCoinFontTexture, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 11, true, Color.BLACK);

		mReels = new Reels(this, mTileTextureAtlas);
		mLines = new Lines(this, mLineTextureAtlas);
		mText = new HeaderText(this, mTextTextureAtlas);

		// Textures must be loaded through the texture manager before sprites that use them draw.
		// Fonts are loaded after the text objects have added them.
		mEngine.getTextureManager().loadTextures(mBitmapMainTextureAtlas,
				mBitmapButtonsTextureAtlas, mFontTexture, mFontSmallTexture,
				mTileTextureAtlas, mLineTextureAtlas, mTextTextureAtlas,
				HeaderFooterButtonpanelAtlas,goldcoins,discoin,mCoinFontTexture);

		mText.addFont(mFontTexture, 0, HeaderText.FONT_SIZE, Color.WHITE);
		mText.addFont(mFontSmallTexture, 1, HeaderText.FONT_SIZE_SMALL, Color.WHITE);

		mText.initTextObjects();

		mFooter = new Footer(this, mFooterAtlas);
		mFooter.initText(mText.getFontLibrary().get(0));

		mEngine.getTextureManager().loadTextures(mFooterAtlas);

		mEngine.getFontManager().loadFonts(mText.getFontLibrary());

		mEngine.getFontManager().loadFont(mFont);

		this.mCardsGameBackAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBackgroundGame1TR = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mCardsGameBackAtlas, this, strCommon
						+ "data/double/back.png", 0, 0);

		mCardsGameBackAtlasFiller = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mCardsGameFillerTR = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mCardsGameBackAtlasFiller, this, strCommon
						+ "data/double/cancel-double-back.png", 0, 0);

		i = 0;
		mCardsButtons = new Buttons();

		mCardsButtons.addButton(i++, BTNType.Start, mBitmapButtonsTextureAtlas,
				this, new String[] { strlevel + "buttons/start.png",
						strlevel + "buttons/start_p.png",
						strlevel + "buttons/start_d.png", });

		mCardsButtons.addButton(i++, BTNType.Double,
				mBitmapButtonsTextureAtlas, this, new String[] {
				strlevel + "buttons/double.png",
						strlevel + "buttons/double_p.png",
						strlevel + "buttons/double_d.png", });

		mCardsButtons.addButton(i++, BTNType.Bet, mBitmapButtonsTextureAtlas,
				this, new String[] { strlevel + "buttons/bet.png",
						strlevel + "buttons/bet_p.png",
						strlevel + "buttons/bet_d.png", });

		mCardsButtons.addButton(i++, BTNType.Lines, mBitmapButtonsTextureAtlas,
				this, new String[] { strlevel + "buttons/lines.png",
						strlevel + "buttons/lines_p.png",
						strlevel + "buttons/lines_d.png", });

		mCardsButtons.addButton(i++, BTNType.Cancel,
				mBitmapButtonsTextureAtlas, this, new String[] {
						strCommon + "data/double/cancel.png",
						strCommon + "data/double/cancel_p.png",
						strCommon + "data/double/cancel_d.png", });

		mCardsButtons.addButton(i++, BTNType.rCancel,
				mBitmapButtonsTextureAtlas, this, new String[] {
						strCommon + "data/bonus1/cancel.png",
						strCommon + "data/bonus1/cancel_p.png",
						strCommon + "data/bonus1/cancel_d.png", });

		mCardsTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mDeck = new Deck(this, mCardsTextureAtlas);

		mCardText = new CardsText(this);
		mCardText.initTextObjects();

		mEngine.getTextureManager().loadTextures(mCardsGameBackAtlas,
				mCardsTextureAtlas, mCardsGameBackAtlasFiller);

		// The card footer reuses the footer atlas, which was already loaded for the main footer.
		mCardFooter = new Footer(this, mFooterAtlas);
		mCardFooter.initText(mCardText.getFontLibrary().get(0));

		mBonusHedrAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBonusHedr = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBonusHedrAtlas, this, strCommon
						+ "data/bonus1/header.png", 0, 0);

		mBonusGameBackAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundGame2TR = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBonusGameBackAtlas, this, strCommon
						+ "data/bonus1/back.png", 0, 0);

		mRouletteGameBackAtlasFiller = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBgGameRouletteFillerTR = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mRouletteGameBackAtlasFiller, this, strCommon
						+ "data/bonus1/cancel-bonus-back.png", 0, 0);

		i = 0;
		mRouletteButtons = new Buttons();

		mRouletteButtons.addButton(i++, BTNType.Start,
				mBitmapButtonsTextureAtlas, this, new String[] {
						strlevel + "buttons/start.png",
						strlevel + "buttons/start_p.png",
						strlevel + "buttons/start_d.png", });

		mRouletteButtons.addButton(i++, BTNType.Double,
				mBitmapButtonsTextureAtlas, this, new String[] {
						strlevel + "buttons/double.png",
						strlevel + "buttons/double_p.png",
						strlevel + "buttons/double_d.png", });

		mRouletteButtons.addButton(i++, BTNType.Bet,
				mBitmapButtonsTextureAtlas, this, new String[] {
						strlevel + "buttons/bet.png",
						strlevel + "buttons/bet_p.png",
						strlevel + "buttons/bet_d.png", });

		mRouletteButtons.addButton(i++, BTNType.Lines,
				mBitmapButtonsTextureAtlas, this, new String[] {
						strlevel + "buttons/lines.png",
						strlevel + "buttons/lines_p.png",
						strlevel + "buttons/lines_d.png", });

		mRouletteButtons.addButton(i++, BTNType.Cancel,
				mBitmapButtonsTextureAtlas, this, new String[] {
						strCommon + "data/double/cancel.png",
						strCommon + "data/double/cancel_p.png",
						strCommon + "data/double/cancel_d.png", });

		mRouletteButtons.addButton(i++, BTNType.rCancel,
				mBitmapButtonsTextureAtlas, this, new String[] {
						strCommon + "data/bonus1/cancel.png",
						strCommon + "data/bonus1/cancel_p.png",
						strCommon + "data/bonus1/cancel_d.png", });

		mBonusTileAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mRReels = new RouletteReels(this, mBonusTileAtlas);

		mEngine.getTextureManager().loadTextures(mBonusHedrAtlas,
				mBonusGameBackAtlas, mBonusTileAtlas,
				mRouletteGameBackAtlasFiller);

		mSManager = new SManager(this);

	}

	/**
	 * getInstance(this) is the only call that passes the activity, and it comes first. Main is
	 * built before Cards and Roulette, and Main is returned as the starting scene.
	 */
	@Override
	public Scene onLoadScene() {
		SceneManager.getInstance(this).createScene(GameType.Main);
		SceneManager.getInstance().setCurrentType(GameType.Main);
		// Main Scene
		initMainScene();

		SceneManager.getInstance().createScene(GameType.Cards);
		initCardsScene();

		SceneManager.getInstance().createScene(GameType.Roulette);
		initRouletteScene();

		return SceneManager.getInstance().getScene(GameType.Main);
	}

	/**
	 * Day numbers are DAY_OF_YEAR values. When today is two or more days past the stored day, the
	 * stored day moves to yesterday and the in-app open counter resets. Example: stored 100 and
	 * today 103 give a difference of 3, temp 2, and stored 102. The counter also resets on every
	 * launch on the installation day.
	 */
	private void LaunchStartCounters() {
		// Two or more days after the stored day number
		if ((GetTheSystemDayNumber() - GetTheStoredDayNumber()) >= 2) {
			int temp = GetTheSystemDayNumber() - GetTheStoredDayNumber();
			temp = temp - 1;
			PutTheDayNumber(GetTheStoredDayNumber() + temp);// Keep updating
			// the stored day number.
			SetInAppOpenCounter(0);// resetting the [open] counter until we
			// start a new day.
		}

		// Still on the installation day
		if (GetInstallationDate() == GetTheSystemDayNumber()) {
			SetInAppOpenCounter(0);// resetting the [open] counter until we
			// start a new day.
		}

	}

	/**
	 * The first launch stores today as the day number, installation date and like-exit period, and
	 * zeroes the in-app counter. Any later launch runs LaunchStartCounters after a 30-second
	 * timer.
	 */
	private void LaunchDialogControllers() {

		if (isFirstLaunch()) {
			SetFirstLaunchToFalse();// if true

			PutTheDayNumber(GetTheSystemDayNumber());// put the current system
			// day number
			// if first launch
			SetInstallationDate(GetTheSystemDayNumber());// put as
			// installation
			// date//
			SetFbLikeExitPeriod(GetTheSystemDayNumber());
			SetInAppOpenCounter(0);// resetting the [open] counter until we
			// start a new day.
		} else {
			new CountDownTimer(mMilliseconds, 1000) {

				public void onTick(long millisUntilFinished) {

				}

				public void onFinish() {
					LaunchStartCounters();
				}
			}.start();
		}

	}

	private void LaunchDialog() {
		if (GetInstallationDate() != GetTheSystemDayNumber()) {

			// The counters are read before onLoadComplete increments them. Example: a count of 24
			// shows dialog 1, because 24 % 12 is 0; 25 shows dialog 2 a minute later, because 25 %
			// 5 is 0. On the installation day the general counter is reset instead.
			if (GetGeneralStoredOpenCounter() % TWITTER_APP_OPENS_NUMBER == 0
					|| GetGeneralStoredOpenCounter()
					% TWITTER_APP_CONTIUED_OPENS_NUMBER == 0) {
				// Do The [TwitterPost] dialog
				onCreateDialog(1);
			} else if (GetGeneralStoredOpenCounter()
					% FB_HIGHSCORE_APP_OPENS_NUMBER == 0) {
				// Do The [FB high score post] dialog a minute after the
				// game load
				new CountDownTimer(mHighScoreCountdown, 1000) {

					public void onTick(long millisUntilFinished) {

					}

					public void onFinish() {
						onCreateDialog(2);
					}
				}.start();

			}
		} else {
			SetGeneralOpenCounter(0);// resetting the [General open] counter
			// on the installation day

		}

	}

	private boolean isFirstLaunch() {
		firstLaunchSettings = getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install counts as the first launch until
		// SetFirstLaunchToFalse runs.
		return firstLaunchSettings.getBoolean("isFirstLaunch", true);
	}

	private void SetFirstLaunchToFalse() {
		firstLaunchSettings = getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE);
		firstLaunchSettings.edit().putBoolean("isFirstLaunch", false).commit();
	}

	private void PutTheDayNumber(int dayNumber) {
		SharedPreferences prefs = getSharedPreferences(THE_DAY, Context.MODE_PRIVATE);
		Editor dEditor = prefs.edit();
		dEditor.putInt(THE_DAY, dayNumber);
		dEditor.commit();
	}

	private int GetTheStoredDayNumber() {
		return getSharedPreferences(THE_DAY, Context.MODE_PRIVATE).getInt(THE_DAY, 0);
	}

	/**
	 * Returns 1 to 366, so crossing into a new year makes today smaller than stored days.
	 */
	public int GetTheSystemDayNumber() {
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}

	private void SetInstallationDate(int installDayNum) {
		SharedPreferences prefs = getSharedPreferences(FIRST_LAUNCH_DATE, Context.MODE_PRIVATE);
		Editor dEditor = prefs.edit();
		dEditor.putInt(FIRST_LAUNCH_DATE, installDayNum);
		dEditor.commit();
	}

	private int GetInstallationDate() {
		SharedPreferences prefs = getSharedPreferences(FIRST_LAUNCH_DATE, Context.MODE_PRIVATE);
		return prefs.getInt(FIRST_LAUNCH_DATE, 0);
	}

	private void SetFbLikeExitPeriod(int exitPeriod) {
		SharedPreferences prefs = getSharedPreferences(EXIT_PERIOD_LIKE, Context.MODE_PRIVATE);
		Editor dEditor = prefs.edit();
		dEditor.putInt(EXIT_PERIOD_LIKE, exitPeriod);
		dEditor.commit();
	}

	private int GetFbLikeExitPeriod() {
		SharedPreferences prefs = getSharedPreferences(EXIT_PERIOD_LIKE, Context.MODE_PRIVATE);
		return prefs.getInt(EXIT_PERIOD_LIKE, 0);
	}

	private void SetInAppOpenCounter(int oc) {
		SharedPreferences prefs = getSharedPreferences(APP_OPENING, Context.MODE_PRIVATE);
		Editor dEditor = prefs.edit();
		dEditor.putInt(APP_OPENING, oc);
		dEditor.commit();
	}

	private int GetInAppStoredOpenCounter() {
		SharedPreferences prefs = getSharedPreferences(APP_OPENING, Context.MODE_PRIVATE);
		return prefs.getInt(APP_OPENING, 0);
	}

	private void SetGeneralOpenCounter(int oc) {
		SharedPreferences prefs = getSharedPreferences(GENERAL_OPENING, Context.MODE_PRIVATE);
		Editor dEditor = prefs.edit();
		dEditor.putInt(GENERAL_OPENING, oc);
		dEditor.commit();
	}

	private int GetGeneralStoredOpenCounter() {
		SharedPreferences prefs = getSharedPreferences(GENERAL_OPENING, Context.MODE_PRIVATE);
		return prefs.getInt(GENERAL_OPENING, 0);
	}

	/**
	 * The prompts run before the open counters are incremented. Online, the country comes from the
	 * SIM, then the locale, then "ZZ", and the language from the locale or "ZZ". Both are
	 * uppercased with Locale.US so the casing does not depend on the device locale. Example:
	 * language "en" with SIM "us" loads the prefix followed by "EN-US/".
	 */
	@Override
	public void onLoadComplete() {
		/*Get Fb App id from string.xml file.....*/
		APP_ID=getString(R.string.FB_App_ID);
		Fb_Page_id=getString(R.string.FB_Page_ID);
		FB_Wall_Message = getString(R.string.FB_Wall_Message);

		LaunchDialogControllers();

		LaunchDialog();

		// Count this app open
		SetInAppOpenCounter(GetInAppStoredOpenCounter() + 1);
		// The general counter is never reset except on the installation day, so it keeps growing
		// across days for the modulo tests.
		SetGeneralOpenCounter(GetGeneralStoredOpenCounter() + 1);

		ImageView image_show =(ImageView)findViewById(R.id.image_show);

		if(StaticData.isOnline(FruitCocktailActivity.this)) {
			String emlanguage = Locale.getDefault().getLanguage();
			String emcountryl = Locale.getDefault().getCountry();
			String emcountry = "";
			TelephonyManager tm = (TelephonyManager) FruitCocktailActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				emcountry = tm.getSimCountryIso();
			}
			if (emcountry == null || emcountry.equals("")) {
				emcountry = emcountryl;
			}
			if (emcountry == null || emcountry.equals("")) {
				emcountry = "ZZ";
			}
			if (emlanguage == null || emlanguage.equals("")) {
				emlanguage = "ZZ";

			}

			emcountry = emcountry.toUpperCase(Locale.US);
			emlanguage = emlanguage.toUpperCase(Locale.US);

			StaticData.country = emcountry;
			StaticData.language = emlanguage;


			String DBS_Prefix = getResources().getString(R.string.DBS_Prefix);
			String webURL = DBS_Prefix + emlanguage + "-" + emcountry + "/";

			if (!StaticData.webViewIsProbablyCorrupt(FruitCocktailActivity.this)) {
				WebView webview = (WebView) findViewById(R.id.htmlwebview);
				webview.setBackgroundColor(0x00000000);
				webview.getSettings().setJavaScriptEnabled(true);
				webview.clearCache(true);
				webview.loadUrl(webURL);
				webview.setVisibility(View.VISIBLE);
			}


			Log.i("Country & Language -->", " country : " + emcountry + "  language : " + emlanguage);

		}
		else
		{
		// Offline, the image is shown instead of the web view and opens the developer page when
		// tapped.
		image_show.setVisibility(View.VISIBLE);
			image_show.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(getResources().getString(R.string.Google_Play_Developer_URL))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}




	}

	/**
	 * Attach order is draw order: the background first, then the header at the top, the filler at
	 * y 559 and the footer strip at y 698 on the 800-high camera.
	 */
	protected void initCardsScene() {
		// Background
		SceneManager.getInstance().getScene(GameType.Cards)
				.attachChild(new Sprite(Global.GLOBAL_X, Global.GLOBAL_Y, mBackgroundGame1TR));
		SceneManager.getInstance().getScene(GameType.Cards)
				.attachChild(new Sprite(0, 0, mBonusHedr));
		SceneManager.getInstance().getScene(GameType.Cards)
				.attachChild(new Sprite(0, 559, mCardsGameFillerTR));
		SceneManager.getInstance().getScene(GameType.Cards)
				.attachChild(new Sprite(0, 698, mFooterTR));

		this.mCardFooter.attachTo(SceneManager.getInstance().getScene(
				GameType.Cards));

		this.mCardText.attachTo(SceneManager.getInstance().getScene(
				GameType.Cards));

		SceneManager.getInstance().initSceneTimer(GameType.Cards);
	}

	/**
	 * The roulette reels are attached first, so every sprite attached after them draws over them.
	 */
	protected void initRouletteScene() {
		// Background
		SceneManager
				.getInstance()
				.getScene(GameType.Roulette)
				.attachChild(this.mRReels);
		SceneManager.getInstance().getScene(GameType.Roulette)
				.attachChild(new Sprite(Global.GLOBAL_X, Global.GLOBAL_Y, mBackgroundGame2TR));
		SceneManager.getInstance().getScene(GameType.Roulette)
				.attachChild(new Sprite(0, 0, mBonusHedr));
		SceneManager.getInstance().getScene(GameType.Roulette)
				.attachChild(new Sprite(0, 559, mBgGameRouletteFillerTR));
		SceneManager.getInstance().getScene(GameType.Roulette)
				.attachChild(new Sprite(0, 698, mFooterTR));

		SceneManager.getInstance().initSceneTimer(GameType.Roulette);
	}

	protected void initMainScene()

	{
		// /Header Background

		SceneManager.getInstance().getScene(GameType.Main)
				.attachChild(this.mReels);

		// The main reels are attached first and every later sprite draws over them. The lines are
		// attached after the footer so they draw on top.
		SceneManager.getInstance().getScene(GameType.Main)
				.attachChild(new Sprite(0, 0, mHeaderTR));
		SceneManager.getInstance().getScene(GameType.Main)
				.attachChild(new Sprite(Global.GLOBAL_X, Global.GLOBAL_Y, mMainTR));
		SceneManager.getInstance().getScene(GameType.Main)
				.attachChild(new Sprite(0, 559, mButtonpanelTR));
		SceneManager.getInstance().getScene(GameType.Main)
				.attachChild(new Sprite(0, 698, mFooterTR));
		SceneManager.getInstance().getScene(GameType.Main).attachChild(mLines);

		// Header text
		this.mText.attachTo(SceneManager.getInstance().getScene(GameType.Main));

		// Stored bet settings of 0 become 1. The total bet is their product; for example 5 per
		// line on 9 lines gives 45.
		if (getbetperline() != 0) {
			mBetPerLine = getbetperline();
		} else {
			mBetPerLine = 1;
		}

		if (getline() != 0) {
			mLinePlay = getline();
		} else {
			mLinePlay = 1;
		}

		mTotalBet = mBetPerLine * mLinePlay;
		mText.writeTotalBet("" + mTotalBet);
		mText.writeCredit("" + mCredit);
		mText.writeBetPerLine("" + mBetPerLine);

		mFooter.attachTo(SceneManager.getInstance().getScene(GameType.Main));

		this.getLines().selectLines(mLinePlay);
		mText.writeLinePlay("" + mLinePlay);

		SceneManager.getInstance().initSceneTimer(GameType.Main);

		// The animated coin sits at y 495, so updateUI's sweep of sprites at y 522 never detaches
		// it.
		addcoinback=new AnimatedSprite(0, 495, this.coins);
		addcoinback.animate(200, 2);
		SceneManager.getInstance().getScene(GameType.Main).registerTouchArea(addcoinback);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(addcoinback);
		SceneManager.getInstance().getScene(GameType.Main).setOnAreaTouchListener(this);

		// The first coin and the "0" text sit where updateUI looks for them: a sprite at y 522 and
		// the elapsedText instance.
		Sprite discoinback3 = new Sprite(10, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback3);
		elapsedText = new ChangeableText(21, 532, this.mFont, "0");
		SceneManager.getInstance().getScene(GameType.Main).attachChild(elapsedText);

		// Redraw the coin stack and save the coin count whenever it grows
		SceneManager.getInstance().getScene(GameType.Main).registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			// Runs every engine frame. A redraw and a file save happen only when the coin total
			// has reached n, after which n moves one above the total.
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				if (n <= getTotCN())
				{
					n = getTotCN()+1;
					updateUI();
					try {
						savegoldCoins.saveFile(EncodeDecodeAES.encrypt(SaveGoldCoin.seedWith16Chars,""+getTotCN()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Returning false leaves scene touches unhandled here; the coin sprite's touches arrive
		// through onAreaTouched instead.
		return false;
	}

	public static Scene getScene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	public HeaderText getText() {
		return mText;
	}

	public CardsText getCardText() {
		return mCardText;
	}

	public Buttons getButtons() {
		return mButtons;
	}

	public Buttons getCardsButtons() {
		return mCardsButtons;
	}

	public Buttons getRouletteButtons() {
		return mRouletteButtons;
	}

	public Reels getReels() {
		return mReels;
	}
	@Override
	public void onBackPressed() {
		dbHelper.close();
		sPrefrence.TotalCredit(mCredit);
		sPrefrence.storeWin(mWin);
		sPrefrence.TotalCoin(getTotCN());
		saveScore(mCredit);

		Intent hm=new Intent(this,HomeScreen.class);
		startActivity(hm);
	}

	public void storeTheScore()
	{
		// The "getScore" value in default preferences is the fallback that readScore uses when the
		// score file cannot be read.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		Editor e = pref.edit();
		e.putInt("getScore", mCredit);
		e.commit();
	}
	/**
	 * The file wins over preferences. Example: preference 3500 with the file holding "4200" gives
	 * 4200; no file gives 3500; neither gives 2000. Bytes are read one at a time as characters, so
	 * the file must hold plain ASCII digits.
	 */
	private int readScore() {
		int score = INITIAL_CREDIT;

		try {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			mGameScore = pref.getInt("getScore", mGameScore);
			score = mGameScore;

			FileInputStream fis = openFileInput(SCORE_FILE);
			StringBuffer sb = new StringBuffer("");
			int ch;
			while ((ch = fis.read()) != -1) {
				sb.append((char) ch);
			}

			fis.close();

			Log.d("ACTIVITY", "read SCORE_FILE[" + SCORE_FILE + "]: "
					+ sb.toString());

			score = Integer.parseInt(sb.toString());

			return score;

		} catch (Exception ex) {
			Log.w("ACTIVITY", "Can't read SCORE_FILE[" + SCORE_FILE
					+ "]: " + ex.getMessage());
		}

		return score;

	}

	private void saveScore(int score) {

		// Overwrites the private file with the credit as decimal text. try-with-resources closes
		// the stream even when the write fails.
		try (FileOutputStream fos = openFileOutput(SCORE_FILE,	MODE_PRIVATE)) {
			fos.write(("" + score).getBytes());
		} catch (Exception ex) {
			Log.w("ACTIVITY", "Can't save SCORE_FILE[" + SCORE_FILE + "]: "+ ex.getMessage());
		}

	}
	/**
	 * Saves both score copies, then picks the exit prompt. On days after installation, an in-app
	 * counter that is a multiple of 3 or 20 shows the Like dialog; otherwise a general counter of
	 * 8 or a multiple of 10 or 30 shows Rate; anything else shows Leave. Example: in-app counter 4
	 * with general counter 30 shows Rate. A counter of 0 counts as a multiple.
	 */
	public void OnBackPressedCode()
	{
		storeTheScore();
		saveScore(mCredit);


		if (GetInstallationDate() != GetTheSystemDayNumber()) {

			if (GetInAppStoredOpenCounter() % FB_LIKE_APP_EXITS_NUMBER == 0
					|| GetInAppStoredOpenCounter()
					% FB_LIKE_APP_CONTINUED_EXITS_NUMBER == 0) {
				// Do The [FB Like] dialog
				onCreateDialog(3);

			} else if (GetGeneralStoredOpenCounter() == 8
					|| GetGeneralStoredOpenCounter()
					% RATE_APP_EXITS_NUMBER == 0
					|| GetGeneralStoredOpenCounter()
					% RATE_APP_CONTINUED_EXITS_NUMBER == 0) {
				// Do The [Rate app] dialog
				onCreateDialog(4);

			} else {
				onCreateDialog(5);// Do The [Leave] dialog
			}
		} else // Still on the installation day, offer to leave
		{

			onCreateDialog(5);

		}
	}


	/**
	 * Passes the current epoch seconds to the splash screen, then finishes and ends the process,
	 * so nothing after it runs.
	 */
	private void IntentAndKillApp() {
		Intent myIntent = new Intent(FruitCocktailActivity.this,
				SplashScreenActivity.class);
		myIntent.putExtra("intVariableName", ExitTimeCount());
		startActivity(myIntent);
		super.onBackPressed();
		finish();
		System.exit(0);

		android.os.Process.killProcess(android.os.Process.myPid());

	}

	/**
	 * The engine stops with the activity and onResume starts it again. The in-app database is
	 * closed here and reopened by cData on resume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
		dbHelper.close();
	}
	@Override
	protected void onResume() {
		// Each resume appends this activity to Constant.activity_stack again.
		super.onResume();
		Constant.activity_stack.add(FruitCocktailActivity.this);
		TelephonyManager tm = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is both the AES seed for the coin file and the device parameter of the
		// earn-coin URL, so it must be set before any coin file read or write below.
		SaveGoldCoin.seedWith16Chars = tm.getDeviceId();
		deviceId = tm.getDeviceId();
		devicename = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " "
				+ Build.VERSION.SDK_INT;
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(this).getAccounts();
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				primary_email = account.name;
				if(!primary_email.equals(null)){
					emailadd.add(primary_email);
				}
			}
		}
		sPrefrence=new StorePrefrence(this);
		// After onPause has stopped the engine, the start branch runs. The stop branch runs only
		// when the engine is already running at resume.
		if (mEngine.isRunning()) {
			getSManager().stop(Sounds.SPIN);
			mEngine.stop();
		} else {
			mEngine.start();
		}
		// A readable coin file on external storage overrides the stored coin total. Any decrypt or
		// parse failure is logged and the stored total is kept.
		File file = new File(Environment.getExternalStorageDirectory()+File.separator+savegoldCoins.encryptedFileName);
		if (!file.exists()) {
			System.out.println("=====file not exists====");
		} else {
			System.out.println("=====file exists====");
			try {
				int cn=Integer.parseInt(EncodeDecodeAES.decrypt(SaveGoldCoin.seedWith16Chars,savegoldCoins.readFile()));
				System.out.println("===cn==="+cn);
				sPrefrence.TotalCoin(cn);

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cData();
	}
	@Override
	protected int getLayoutID()
	{
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID()
	{
		return R.id.game_rendersurfaceview;
	}

	public void onClick(View v) {

	}

	/**
	 * Callback from WorldWideScoreParser. It merges scores into the local table like the friends
	 * callback but does not filter; the score is read as text and parsed, and no id is set on the
	 * entries.
	 */
	@Override
	public void setOnNotifyUpdateWorldwide(ArrayList<FacebookValuesStore> valuesStores) {
		this.valuesStores = valuesStores;
		insertvalues();
		db.openDataBase();
		Cursor cursor = scorelist();
		cursor.moveToFirst();
		toptenarrylist = new ArrayList<FacebookValuesStore>();
		for (int i = 0; i < cursor.getCount(); i++) {
			facebookValuesStore = new FacebookValuesStore();
			String name = cursor.getString(cursor.getColumnIndex("Name"));
			String score = cursor.getString(cursor.getColumnIndex("Score"));
			String id = cursor.getString(cursor.getColumnIndex("ID"));
			if (StaticData.userid.equals(id)) {
				facebookValuesStore.setName("Me");
			} else {
				facebookValuesStore.setName(name);
			}
			facebookValuesStore.setMessage(Integer.parseInt(score));
			toptenarrylist.add(facebookValuesStore);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		showWorldwideList();
	}

	private void showWorldwideList() {
		_aDialog = new Dialog(this);
		Window w = _aDialog.getWindow();
		_aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		_aDialog.setCancelable(true);
		_aDialog.setContentView(R.layout.showlist);
		TextView wordWideTV = (TextView) _aDialog.findViewById(R.id.textView1);
		wordWideTV.setVisibility(View.VISIBLE);
		ListView lv = (ListView) _aDialog.findViewById(R.id.listView);
		lv.setCacheColorHint(0);
		lv.setAdapter(new WorldwideAdaptar());
		_aDialog.show();
	}

	/*********** Adapter for the world-wide top scores ************/

	class WorldwideAdaptar extends BaseAdapter {

		/**
		 * Backed by toptenarrylist. Pictures are hidden, so rows show only name and score.
		 */
		@Override
		public int getCount() {

			System.out.println("Array List " + toptenarrylist
					.size());

			return toptenarrylist.size();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = getLayoutInflater().inflate(R.layout.inflatevalues, parent, false);

			facebookValuesStore =  toptenarrylist.get(position);

			TextView nameTextView = (TextView) vi.findViewById(R.id.nameTV);
			TextView scoreTextView = (TextView) vi.findViewById(R.id.scoreTV);

			nameTextView.setText(facebookValuesStore.getName());
			scoreTextView.setText(String.valueOf(facebookValuesStore.getMessage()));


			ImageView userIV = (ImageView) vi.findViewById(R.id.userIV);
			userIV.setVisibility(View.GONE);


			return vi;
		}
	}

	public String GetDialogTitle()
	{
		Resources res = getResources();
		String maker = res.getString(R.string.fbLikeTitle);
		String maker2 = res.getString(R.string.app_name);
		return maker + " " + maker2.substring(0, maker2.indexOf(" "));
	}

	@Override
	public Dialog onCreateDialog(final int whichDialog)
	{
		Resources res = getResources();
		String tempText = res.getString(R.string.app_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		switch (whichDialog) {
			case 1:
				builder.setTitle(R.string.bonusTwitterTitle);
				builder.setMessage(R.string.bonusTwitterText);
				break;
			case 2:
				builder.setTitle(R.string.fBHighscoreTitle);
				builder.setMessage(R.string.fBHighscoreText);
				break;

			case 3:
				String maker = res.getString(R.string.fbLikeTitle);
				String maker3 = maker + " " + tempText;
				builder.setTitle(maker3);
				builder.setMessage(R.string.fbLikeText);
				break;

			case 4:
				builder.setTitle("Rate " + tempText);
				builder.setMessage(R.string.rateText);
				break;

			case 5:
				builder.setTitle("Exit " + tempText);
				builder.setMessage(R.string.leaveText);
				break;

			default:
				break;
		}

		builder.setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton(R.string.Yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (whichDialog)
						{
							case 1:
								TweetOnTwitter();
								break;
							case 2:
								PostHighScoreOnFB();
								break;
							case 3:
								LikeOnFB();
								SetFbLikeExitPeriod(GetGeneralStoredOpenCounter() + FB_LIKE_APP_CONTINUED_EXITS_NUMBER);
								IntentAndKillApp();
								finish();
								break;
							case 4:
								RateTheApp();
								IntentAndKillApp();
								break;
							case 5:
								IntentAndKillApp();
								break;
							default:
								break;
						}

					}
				});
		builder.setNegativeButton(R.string.No,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (whichDialog) {
							case 1:
							case 2:
							case 5:
								dialog.cancel();
								break;

							case 3:
								SetFbLikeExitPeriod(GetGeneralStoredOpenCounter() + FB_LIKE_APP_EXITS_NUMBER);
								IntentAndKillApp();
								finish();
								break;
							case 4:
								IntentAndKillApp();
								finish();
								break;
							default:
								break;
						}
					}
				});

		builder.show();
		return null;
	}

	private void TweetOnTwitter()
	{

		if(StaticData.isOnline(FruitCocktailActivity.this))
		{
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(getResources().getString(
							R.string.twitterURL))));
		}
		else
		{
			Toast.makeText(getApplicationContext(), "No internet connection",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void RateTheApp() {
		if(StaticData.isOnline(FruitCocktailActivity.this)) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(getResources().getString(
							R.string.Play_Market_URL))));
		}
		else
		{
			Toast.makeText(getApplicationContext(), "No internet connection",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void PostHighScoreOnFB() {

		if(StaticData.isOnline(FruitCocktailActivity.this))
		{
			Dialogshow();
		}
		else
		{
			Toast.makeText(getApplicationContext(), "No internet connection",
					Toast.LENGTH_SHORT).show();
		}

	}

	public void LikeOnFB() {
			if(StaticData.isOnline(FruitCocktailActivity.this))
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.FB_Page_URL))));
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No internet connection",
						Toast.LENGTH_SHORT).show();
			}
		}

	/**
	 * Whole seconds since the Unix epoch, cast to int.
	 */
	public int ExitTimeCount() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	public String getLevel()
	{
		// Each getter unboxes the Integer or String held in StorePrefrence's map for its key.
		return sPrefrence.getUserDetails().get("level");
	}
	public int gettotalbet()
	{
		return sPrefrence.getBetTotal().get("bet");
	}

	public int getline()
	{
		return sPrefrence.getLineTotal().get("line");
	}

	public int getbetperline()
	{
		return sPrefrence.getBetParLine().get("betparline");
	}

	public int getCreditlvl0()
	{
		return sPrefrence.getCreditlevel0().get("creditlevel0");
	}
	public int getTotalCredit() {
		return sPrefrence.getCredit().get("credit");
	}
	public int getscredit()
	{
		return sPrefrence.getStoredCredit().get("storecredit");
	}

	public void addCoinat20()
	{

		Sprite discoinback = new Sprite(10, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback);

		// The count text starts at x 20 for totals below 9 and at x 18 otherwise.
		if(getTotCN()<9)
		{
			elapsedText = new ChangeableText(20, 532, this.mFont, "" + getTotCN());
		}
		else
		{
			elapsedText = new ChangeableText(18, 532, this.mFont, ""+ getTotCN());
		}

		SceneManager.getInstance().getScene(GameType.Main).attachChild(elapsedText);
	}
	public void addCoinat40()
	{

		Sprite discoinback2 = new Sprite(16, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback2);

		Sprite discoinback = new Sprite(10, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback);

		elapsedText = new ChangeableText(18, 532, this.mFont, ""+getTotCN());
		SceneManager.getInstance().getScene(GameType.Main).attachChild(elapsedText);
	}
	public void addCoinat60()
	{
		Sprite discoinback3 = new Sprite(22, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback3);

		Sprite discoinback2 = new Sprite(16, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback2);

		Sprite discoinback = new Sprite(10, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback);

		elapsedText = new ChangeableText(18, 532, this.mFont, ""+getTotCN());
		SceneManager.getInstance().getScene(GameType.Main).attachChild(elapsedText);
	}
	public void addCoinat80()
	{
		Sprite discoinback4 = new Sprite(28, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback4);


		Sprite discoinback3 = new Sprite(22, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback3);

		Sprite discoinback2 = new Sprite(16, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback2);

		Sprite discoinback = new Sprite(10, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback);

		elapsedText = new ChangeableText(18, 532, this.mFont, ""+getTotCN());
		SceneManager.getInstance().getScene(GameType.Main).attachChild(elapsedText);
	}
	public void addCoinat100()
	{
		Sprite discoinback5 = new Sprite(34, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback5);

		Sprite discoinback4 = new Sprite(28, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback4);

		Sprite discoinback3 = new Sprite(22, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback3);

		Sprite discoinback2 = new Sprite(16, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback2);

		Sprite discoinback = new Sprite(10, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback);

		elapsedText = new ChangeableText(18, 532, this.mFont, ""+getTotCN());
		SceneManager.getInstance().getScene(GameType.Main).attachChild(elapsedText);
	}
	public void addCoinat120()
	{
		Sprite discoinback6 = new Sprite(40, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback6);

		Sprite discoinback5 = new Sprite(34, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback5);

		Sprite discoinback4 = new Sprite(28, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback4);

		Sprite discoinback3 = new Sprite(22, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback3);

		Sprite discoinback2 = new Sprite(16, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback2);

		Sprite discoinback = new Sprite(10, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback);

		// From six coins up the count text moves to x 14.
		elapsedText = new ChangeableText(14, 532, this.mFont, ""+getTotCN());
		SceneManager.getInstance().getScene(GameType.Main).attachChild(elapsedText);
	}
	public void addCoinat140()
	{
		Sprite discoinback7 = new Sprite(46, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback7);

		Sprite discoinback6 = new Sprite(40, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback6);

		Sprite discoinback5 = new Sprite(34, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback5);

		Sprite discoinback4 = new Sprite(28, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback4);

		Sprite discoinback3 = new Sprite(22, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback3);

		Sprite discoinback2 = new Sprite(16, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback2);

		Sprite discoinback = new Sprite(10, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback);

		elapsedText = new ChangeableText(14, 532, this.mFont, ""+getTotCN());
		SceneManager.getInstance().getScene(GameType.Main).attachChild(elapsedText);
	}
	public void addCoinat160()
	{
		Sprite discoinback8 = new Sprite(52, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback8);

		Sprite discoinback7 = new Sprite(46, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback7);

		Sprite discoinback6 = new Sprite(40, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback6);

		Sprite discoinback5 = new Sprite(34, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback5);

		Sprite discoinback4 = new Sprite(28, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback4);

		Sprite discoinback3 = new Sprite(22, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback3);

		Sprite discoinback2 = new Sprite(16, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback2);

		Sprite discoinback = new Sprite(10, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback);

		elapsedText = new ChangeableText(14, 532, this.mFont, ""+getTotCN());
		SceneManager.getInstance().getScene(GameType.Main).attachChild(elapsedText);
	}
	public void addCoinat180()
	{
		Sprite discoinback9 = new Sprite(58, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback9);

		Sprite discoinback8 = new Sprite(52, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback8);

		Sprite discoinback7 = new Sprite(46, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback7);

		Sprite discoinback6 = new Sprite(40, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback6);

		Sprite discoinback5 = new Sprite(34, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback5);

		Sprite discoinback4 = new Sprite(28, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback4);

		Sprite discoinback3 = new Sprite(22, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback3);

		Sprite discoinback2 = new Sprite(16, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback2);

		Sprite discoinback = new Sprite(10, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback);

		elapsedText = new ChangeableText(14, 532, this.mFont, ""+getTotCN());
		SceneManager.getInstance().getScene(GameType.Main).attachChild(elapsedText);
	}
	public void addCoinat200()
	{
		Sprite discoinback10 = new Sprite(64, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback10);

		Sprite discoinback9 = new Sprite(58, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback9);

		Sprite discoinback8 = new Sprite(52, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback8);

		Sprite discoinback7 = new Sprite(46, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback7);

		Sprite discoinback6 = new Sprite(40, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback6);

		Sprite discoinback5 = new Sprite(34, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback5);

		Sprite discoinback4 = new Sprite(28, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback4);

		Sprite discoinback3 = new Sprite(22, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback3);

		Sprite discoinback2 = new Sprite(16, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback2);

		Sprite discoinback = new Sprite(10, 522, this.dcoins);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(discoinback);

		elapsedText = new ChangeableText(14, 532, this.mFont, ""+getTotCN());
		SceneManager.getInstance().getScene(GameType.Main).attachChild(elapsedText);
	}
	public void updateUI() {
		// Runs on the engine's update thread, so scene changes happen between frames. Children are
		// visited from the last index down so that detaching one does not shift the ones still to
		// be checked. The old text and every sprite at y 522 are removed before the new stack is
		// drawn, and totals above 200 reuse the ten-coin stack.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// The previous count and coin stack make way for the new ones.
				Scene main = SceneManager.getInstance().getScene(GameType.Main);
				for (int i = main.getChildCount() - 1; i >= 0; i--) {
					if (main.getChild(i) == elapsedText || (main.getChild(i) instanceof Sprite && main.getChild(i).getY() == 522))
						main.getChild(i).detachSelf();
				}
				if(getTotCN()<=20)
				{
					addCoinat20();
				}
				else if(getTotCN()<=40 && getTotCN()>20)
				{
					addCoinat40();
				}
				else if(getTotCN()<=60&& getTotCN()>40)
				{
					addCoinat60();
				}
				else if(getTotCN()<=80 && getTotCN()>60)
				{
					addCoinat80();
				}
				else if(getTotCN()<=100&& getTotCN()>80)
				{
					addCoinat100();
				} else if(getTotCN()<=120&& getTotCN()>100)
				{
					addCoinat120();
				} else if(getTotCN()<=140&& getTotCN()>120)
				{
					addCoinat140();
				} else if(getTotCN()<=160&& getTotCN()>140)
				{
					addCoinat160();
				}
				else if(getTotCN()<=180&& getTotCN()>160)
				{
					addCoinat180();
				}
				else if(getTotCN()<=200&& getTotCN()>180)
				{
					addCoinat200();
				}
				else{
					addCoinat200();
				}
			}
		});

	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		if (pSceneTouchEvent.isActionDown())
		{
			gotoselect();
		}
		return false;

	}
	/**
	 * Saves bet settings, credit, win and coins and closes the in-app database before opening
	 * level selection. Credit and win also go in the intent as strings.
	 */
	public void gotoselect() {
		saveScore(mCredit);
		dbHelper.close();
		sPrefrence.BetPerLine(mBetPerLine);
		sPrefrence.betTotal(mTotalBet);
		sPrefrence.LineTotal(mLinePlay);
		sPrefrence.TotalCredit(mCredit);
		sPrefrence.storeWin(mWin);
		sPrefrence.TotalCoin(getTotCN());
		Intent gotoselectlevel= new Intent(FruitCocktailActivity.this,SelectLevelActivity.class);
		gotoselectlevel.putExtra("mCredit",String.valueOf(mCredit));
		gotoselectlevel.putExtra("mWin",String.valueOf(mWin));
		startActivity(gotoselectlevel);

	}

}
