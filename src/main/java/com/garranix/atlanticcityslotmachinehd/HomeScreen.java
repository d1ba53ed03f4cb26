/*
 * Runs the slot game's home menu, whose buttons resume play, change level, buy coins, open a "much
 * more" menu and exit. A coin purchase goes through three steps. A row tap registers a pending
 * order with the game server (sendinfotoServer), then the billing observer reports the purchase
 * (updateOwnedItems), and the server's reply is applied to a local purchase table and to the coin
 * counts kept by StorePrefrence (purchaseInfoget); pendingData repeats this on each resume for
 * orders still pending. These steps share state through instance fields (pendingurl, purchase_id,
 * coinPositionmsg, inappcheck), so they must run in that order. The same activity loads Facebook
 * identity and friends from the Graph API, fetches scores from a score service to show friend and
 * world-wide lists, posts to Facebook walls, and wraps Google Play Games leaderboard sign-in.
 * Leaving goes through a server-supplied alert and then a choice of like, rate or exit prompts
 * based on stored counters.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest.ResponseCode;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;
import net.robotmedia.billing.model.Transaction.PurchaseState;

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

public class HomeScreen extends Activity implements LeaderboardListener,OnLeaderboardScoresLoadedListener,GameHelper.GameHelperListener,OnClickListener,OnNotifyUpdateFacebook,OnNotifyUpdateWorldwide
{

	/**
	 * Dialog id passed to showDialog when billing is unsupported; onCreateDialog handles it beside
	 * the ids 1 to 5 used by the Twitter, high-score, like, rate and exit prompts.
	 */
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 6;
	
	/**
	 * Progress dialog shared by the two leaderboard tasks; each shows it in onPreExecute and
	 * dismisses it in onPostExecute.
	 */
	ProgressDialog dialog;
	/**
	 * Progress dialog for the payment step, created in purchaseInfoget.onPreExecute and dismissed
	 * when that task ends.
	 */
	private ProgressDialog progressDialog;
	android.widget.Button playgame,changelvl,buycoins,muchmore,exitfromapp;
	/**
	 * Scratch coin value: it is reloaded from the stored buy total just before each addition, so
	 * its earlier contents never carry over.
	 */
	int coindis = 0;
	StorePrefrence sPrefrence;
	SaveGoldCoin saveGoldCoin;
	
	
	/**
	 * Billing product ids for the six coin packs, filled in onCreate; index i here matches row i
	 * of listcoins, listcoinsprice and listimages, so a tapped row position selects the product to
	 * request.
	 */
	ArrayList<String> tag=new ArrayList<String>();
	muchmoreAdapter mAdapter;
	public String serverURL;
	/**
	 * Device, game and purchase details filled in onResume or from server replies and placed into
	 * the query strings sent to the game server.
	 */
	String deviceid,devicename,gamename,last_coin,purchase_id,purchase_email;
	/**
	 * Chooses what LoginDialogListener does after a Facebook login: 2 runs FacebookParser, 3 runs
	 * WorldWideScoreParser, and any other value (including the initial 0) posts to the wall.
	 */
	int checkposition = 0;
	private boolean isexception=false;
	String jsonstring;
	JSONParser jsonParser = new JSONParser();
	InAppListAdapter inAppListAdapter;
	String purchaseurl;
	/**
	 * Set true in sendinfotoServer's background step and back to false when purchaseInfoget
	 * finishes; while it is true, getPendingData builds its URL but does not start pendingData, so
	 * an order that is still being bought is not reconciled at the same moment.
	 */
	public boolean inappcheck=false;
	/**
	 * Fields written by one task or callback and read by another: pendingurl by the buy click,
	 * purchase_id by sendinfotoServer for updateOwnedItems, getcoinURL by getPendingData for
	 * pendingData.
	 */
	String getcoinURL, primary_email,message2,purchase_id2, total_coin, lastcoin, pendingurl,message,orderID;	
	long purchaseTime;
	boolean isNetwork;
	/**
	 * Account names that match the email pattern. onResume appends to it on every resume, and only
	 * element 0 is ever read, as the purchaser's email.
	 */
	ArrayList<String> emailadd = new ArrayList<String>();
	/**
	 * Keeps the "Congratulations" alert to one showing per purchase; the buy click resets it to
	 * false.
	 */
	boolean showalertd = false;
	String strFacebookmsg = "";
	/**
	 * Whether this database file exists decides if the buy button must create the purchase
	 * database first and if getPendingData may query it.
	 */
	File dbtest= new File("/data/data/com.garranix.atlanticcityslotmachinehd/databases/CasinoSlotInAppTrack.sqlite");
		//Shared Preference Object variable
	SharedPreferences sharedpref;
	private final long mMilliseconds = 30000;
	private final long mHighScoreCountdown = 60000;
		//Constant for the Twitter card count
	private final int TWITTER_APP_OPENS_NUMBER = 12;
		//Constant for the Twitter card continues count
	private final int TWITTER_APP_CONTIUED_OPENS_NUMBER = 20;
		//Constant for the High Score card count
	private final int FB_HIGHSCORE_APP_OPENS_NUMBER = 5;
		//Number of Global App Exits after which the Rate App card appears at the exit request
	private final int RATE_APP_EXITS_NUMBER = 10;
		//Constant for the Rate App card count 
	private final int RATE_APP_CONTINUED_EXITS_NUMBER = 30;
		//Constant for the Like App card count
	private final int FB_LIKE_APP_EXITS_NUMBER = 3;
		//Constant for the Like App card continues count
	private final int FB_LIKE_APP_CONTINUED_EXITS_NUMBER = 20;
		//The sharedPefs stored name
	private static String APP_OPENING = "app_opening";
		//The sharedPefs stored name
	private static String GENERAL_OPENING = "general_opening";
		//The sharedPefs stored name
	private static String FIRST_LAUNCH_DATE = "FirstLaunchDate";
		//The sharedPefs stored name
	private static String EXIT_PERIOD_LIKE = "exitPeriodLike";
	/**
	 * Labels for the much-more list; the switch in its item listener works by position, so this
	 * order and the case numbers must change together.
	 */
	ArrayList<String> option = new ArrayList<String>();
	ListView mListView;
	
	DbHelper db;
	
	private Dialog _aDialog;
	private String postingID;
	
	private String responset;
	InAppDbHelper dbHelper;
	String IDurl = "";
	/**
	 * Facebook user ids, own id first and then each friend in page order, filled by parseID_new
	 * and parseFriendID_new.
	 */
	ArrayList<String> arrayFbFriendsList = new ArrayList<String>();
	/**
	 * ScoreData entries with name and picture URL, filled in step with arrayFbFriendsList so the
	 * same index refers to the same person in both lists.
	 */
	ArrayList<ScoreData> arrayFbFriendsList_new = new ArrayList<ScoreData>();
	/**
	 * Picture entries aligned with toptenarrylistwithfriend_new, so CustomAdaptar_my can use one
	 * position for both the score and the photo.
	 */
	ArrayList<ScoreData> arrayFbFriendsList_new11 = new ArrayList<ScoreData>();
	/**
	 * Friend score rows in server order with ranks assigned, built by selectTopScoreFriends and
	 * shown by CustomAdaptar_my.
	 */
	ArrayList<ScoreData> toptenarrylistwithfriend_new = new ArrayList<ScoreData>();
	/**
	 * World-wide score rows taken from ScoreData's static list by sortArray_worldwide and shown by
	 * CustomAdaptar_worldwide_my.
	 */
	ArrayList<ScoreData> toptenarraylistworldwide_new = new ArrayList<ScoreData>();
	private ProgressDialog pdialog;
	
	/**
	 * Preference file that holds the Facebook token and expiry under the TOKEN and EXPIRES keys;
	 * saveCredentials writes it and restoreCredentials and the Graph URL builders read it.
	 */
	private static final String KEY = "facebook-credentials";
	private static final String TOKEN = "access_token";private static final String EXPIRES = "expires_in";

	public static final String SCORE_FILE = "score";
	private Facebook mFacebook;
	public static String DSS_Prefix = "";
	public static int coinCount = 0;
	public static String APP_ID = "YOUR_FACEBOOK_APP_ID";

	public static final String ON_OFF = "onOff", THE_DAY = "theDay";
	private static final String TAG = "PrisMetric";
	/**
	 * Permission list passed to every Facebook authorize call made here.
	 */
	private static final String[] PERMISSIONS = new String[] {"publish_stream"};
	/**
	 * Static friend id list set by setOnNotifyUpdateFacebook and read by the friend-score button
	 * in Dialogshow; it stays empty until a FacebookParser callback has arrived.
	 */
	private static ArrayList<String> FriendList=new ArrayList<String>();
	/**
	 * Set to this activity in onCreate through setLeaderboardListener.
	 */
	LeaderboardListener leaderboardListener = null;
	private FacebookValuesStore facebookValuesStore;
	private ArrayList<FacebookValuesStore> valuesStores;
	ArrayList<FacebookValuesStore> toptenarylist,toptenarylistwithfriend;
	private String leaderboardID;
	private GameHelper mGameHelper;
	/**
	 * Set to 1 when the Google leaderboard is requested before sign-in; onSignInSucceeded then
	 * submits the score, opens the board and resets it to 0.
	 */
	int flage = 0;
	/**
	 * Set after a fresh login from the friends option so the next selectTopScoreFriends_async
	 * uploads the high score once before loading scores.
	 */
	boolean atfirstlogin = false;
	
	ArrayList<String> listcoins = new ArrayList<String>();
	ArrayList<String> listcoinsprice = new ArrayList<String>();
	/**
	 * Drawable ids for the pack rows. Unlike the two lists beside it, it is never cleared, so each
	 * opening of the dialog appends six more; getView reads only positions below listcoins' size,
	 * which is six.
	 */
	ArrayList<Integer> listimages = new ArrayList<Integer>();
	
	ListView listinapp;
	
	private AbstractBillingObserver mBillingObserver;
	private Dialog _inAppPdialog;
	Dialog _muchmoredialog;
	AlertDialogManager alert = new AlertDialogManager();
	
	String coinPositionmsg,purchased_coin,bcoin,price;
	/**
	 * Builds the menu, registers click handlers, prepares Facebook and Google Play Games, and
	 * starts the billing checks whose results come back through mBillingObserver.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title request must come before setContentView below, or the window feature cannot
		// be changed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		saveGoldCoin=new SaveGoldCoin();
		sPrefrence = new StorePrefrence(this);
		
		// Starts from the stored total coin count before any server sync in onResume can change
		// it.
		coindis = getTotCN();
		serverURL=getResources().getString(R.string.parseURL);
		
		setContentView(R.layout.homescreen);
		
		playgame=(android.widget.Button)findViewById(R.id.btnplaygame);
		changelvl=(android.widget.Button)findViewById(R.id.btnchangelvl);
		buycoins=(android.widget.Button)findViewById(R.id.btnbuycoin);
		muchmore=(android.widget.Button)findViewById(R.id.btnmuchmore);
		exitfromapp=(android.widget.Button)findViewById(R.id.mexit);
		
		playgame.setOnClickListener(this);
		changelvl.setOnClickListener(this);
		buycoins.setOnClickListener(this);
		muchmore.setOnClickListener(this);
		exitfromapp.setOnClickListener(this);
			
		// Product ids in the same order as the six pack rows built in inApppurchaseDialog;
		// InAppListAdapter.onClick picks tag.get(position).
		tag.add(getResources().getString(R.string.coin10));
		tag.add(getResources().getString(R.string.coin20));
		tag.add(getResources().getString(R.string.coin40));
		tag.add(getResources().getString(R.string.coin80));
		tag.add(getResources().getString(R.string.coin160));
		tag.add(getResources().getString(R.string.coin250));
		
	
		// Sets StrictMode's thread policy to LAX through reflection, so the call also works on
		// platform versions without StrictMode; the empty catch ignores any failure, including a
		// missing class.
		try {
			Class strictModeClass = Class.forName("android.os.StrictMode");
			Class strictModeThreadPolicyClass = Class
					.forName("android.os.StrictMode$ThreadPolicy");

			Object laxPolicy = strictModeThreadPolicyClass.getField("LAX")
					.get(null);
			Method method_setThreadPolicy = strictModeClass.getMethod(
					"setThreadPolicy", strictModeThreadPolicyClass);

			method_setThreadPolicy.invoke(null, laxPolicy);
		} catch (Exception e) {
		}

		sharedpref = getSharedPreferences("com.garranix.atlanticcityslotmachinehd", MODE_PRIVATE);
		
		leaderboardID=getResources().getString(R.string.google_leaderboard_id);
		
		// GameHelper gets this activity as its listener, so the onSignInSucceeded and
		// onSignInFailed callbacks arrive here; onStart and onStop forward the lifecycle to it.
		mGameHelper = new GameHelper(this);
		mGameHelper.setup(this);
		setLeaderboardListener(this);
		APP_ID = getString(R.string.FB_App_ID);
		mFacebook = new Facebook(APP_ID);
		// Loads any stored Facebook token; if the session is valid and the device is online, the
		// friend list is fetched in the background so later score lists can be filtered without
		// waiting.
		restoreCredentials(mFacebook);
		if (mFacebook.isSessionValid() && StaticData.isOnline(HomeScreen.this)) {
		
			new selectFbFriendsList_async().execute();
		}
		
		// Forwards each billing callback to the matching activity method; it is registered below
		// and unregistered in onDestroy so callbacks stop after the activity is destroyed.
		mBillingObserver = new AbstractBillingObserver(this) {
			@Override
			public void onBillingChecked(boolean supported) {
				HomeScreen.this.onBillingChecked(supported);
			}
			@Override
			public void onPurchaseStateChanged(String itemId,
					PurchaseState state) {
				HomeScreen.this.onPurchaseStateChanged(itemId, state);
			}
			@Override
			public void onRequestPurchaseResponse(String itemId,
					ResponseCode response) {
				HomeScreen.this.onRequestPurchaseResponse(itemId, response);
			}
			@Override
			public void onSubscriptionChecked(boolean supported) {
				HomeScreen.this.onSubscriptionChecked(supported);
			
			}
		};
		BillingController.registerObserver(mBillingObserver);
		// The result comes back through onBillingChecked, which either restores transactions or
		// shows the dialog with id 6.
		BillingController.checkBillingSupported(this); 
		BillingController.checkSubscriptionSupported(this);
	
		// Adds this activity to the shared static activity_stack list in Constant.
		Constant.activity_stack.add(this);
	}
	
	/**
	 * Refreshes device and account details on every resume, then tries to reconcile purchases the
	 * server still marks as pending.
	 */
	protected void onResume()
	{
		super.onResume();
		
		TelephonyManager tm=(TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		// The device id goes into SaveGoldCoin.seedWith16Chars and into deviceid, which is both
		// the device_id URL parameter and the key passed to EncodeDecodeAES.encrypt when coin
		// totals are saved.
		SaveGoldCoin.seedWith16Chars=tm.getDeviceId();
		
		deviceid=tm.getDeviceId();
		// Joins manufacturer, model, release and SDK level with spaces; the tasks later replace
		// the spaces with %20 before the URL is fetched.
		devicename=Build.MANUFACTURER +" " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + Build.VERSION.SDK_INT;

		gamename=getResources().getString(R.string.game_name);
		
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(this).getAccounts();
		for (Account account : accounts) {
			// Only account names that look like email addresses are collected; the first one found
			// becomes the purchaser email in every server request.
			if (emailPattern.matcher(account.name).matches()) {
				primary_email = account.name;
				if (!primary_email.equals(null))
					emailadd.add(primary_email);
				}
		}
		
		APP_ID = getString(R.string.FB_App_ID);
			
		System.out.println("=======on resume called============");
		// Runs each time the activity returns to the foreground, so coins granted by the server
		// while the app was away are applied here.
		getPendingData();		
	}
	
	/**
	 * Reads the ids of locally pending purchases, builds the updatepurchase request for them and
	 * starts pendingData. The database must already exist and the device must be online; otherwise
	 * only a log line or toast appears.
	 */
	public void getPendingData(){
			if(StaticData.isOnline(HomeScreen.this)){
					
					if(dbtest.exists()){
						// Opens the purchase database before getpendindID, which queries it
						// through dbHelper.
						dbHelper=new InAppDbHelper(this);
						dbHelper.openDataBase();
						String appendid=new String();
						 Cursor cursor=getpendindID();
						 String prifix="";
						 cursor.moveToFirst();
					     if (cursor!= null) {
					    	 for(int i=0;i<cursor.getCount();i++){
								 System.out.println("=======id====="+cursor.getString(cursor.getColumnIndex("id")));
								 // Builds a comma-separated id list, the separator being added
								 // only from the second id on; for pending ids 7 and 9 the result
								 // is "7,9".
								 appendid+=prifix+cursor.getString(cursor.getColumnIndex("id"));
								 prifix=",";	
								 cursor.moveToNext();
					     		}
					    	 cursor.close();
					    	 }
					    dbHelper.close();
					    // With no pending rows the list would be empty, so "0" is sent so the
					    // server still receives a purchaseid_list value.
					    if(appendid==null || appendid.equals(" ") || appendid.length() == 0){
					    	appendid="0";
					    }
					    System.out.println("======appendid===="+appendid);
					    System.out.println("======gettotalearncoin()===="+gettotalearncoin());
						String email = "";
					    // If no email account was found, an alert asks the user to add one and
					    // email stays empty, but the request is still sent.
					    try {						
					    	email = emailadd.get(0);					    
						} catch (IndexOutOfBoundsException e) {
							String tempText = getResources().getString(R.string.app_name);
							String msg = "We cannot found your primary email account...Please set up it first!!";
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setTitle(tempText);
							builder.setMessage(msg);
							builder.setIcon(R.drawable.ic_launcher);
							builder.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									});
							builder.show();
							Log.e("ERROR...", e.toString());
						}
	
				// The earned coin count is sent so the server can reply with a higher earncoins
				// value, which pendingData stores.
				getcoinURL=serverURL+"updatepurchase.php?purchaseid_list="+appendid+"&device_id="+deviceid+"&game_name="+gamename+"&earnedcoin="+gettotalearncoin()+"&device_name="+devicename+"&email="+email;		    
				// Skipped while a purchase is being registered, so its pending row is not
				// reconciled at the same moment.
				if(!inappcheck){
					new pendingData().execute();
				}
				
				
					     	
					 }else{
						 Log.d("Db Exists", "Database does not exist " + dbtest.exists());
					}
			}else{
				Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
			}
				
		
	}
	
	// Get pending puchased item from database.
	public Cursor getpendindID() {
		// dbHelper must have been opened by the caller, as getPendingData does; the caller also
		// closes the cursor.
		String query = "SELECT id from purchase where purchase_status='pending'";
		return dbHelper.MyInAppDB().rawQuery(query, null);
	}
	
	/**
	 * Handles the five home buttons; each case either opens another screen or dialog or closes
	 * this activity.
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			case R.id.btnplaygame:
			// Finishing returns to the activity underneath, which resumes the game.
			finish();
			break;
			
			case R.id.btnchangelvl:
				Intent gotoselectlvl=new Intent(HomeScreen.this,SelectLevelActivity.class);
				startActivity(gotoselectlvl);
				finish();
				break;
				
			case R.id.btnbuycoin:
				// Creates the local purchase database on the first buy, because sendinfotoServer
				// and purchaseInfoget run SQL on dbHelper when they finish.
				if(!dbtest.exists()){
					dbHelper=new InAppDbHelper(this);				
					try {
						dbHelper.createDataBase();
					} catch (IOException e) 
					{
						e.printStackTrace();
					}//InApp Table Create	
				}	
				// Cleared here because inApppurchaseDialog appends the six packs again on each
				// call.
				listcoins.clear();
				listcoinsprice.clear();
				inApppurchaseDialog();
			break;
			
			case R.id.btnmuchmore:
				option.clear();
				openMuchMoreDialog();
			break;
			
			case R.id.mexit:
				// When online, the exit goes through the server-driven alert first; offline it
				// goes straight to the counter-based prompts.
				if(StaticData.isOnline(HomeScreen.this)){
					onCreateDialog_exitappAlert();
				}else{
					OnBackPressedCode();	
				}
			break;
		}
	}



	/**
	 * This will return device time in seconds.
	 */
	public int ExitTimeCount() {
		// Seconds since the epoch, truncated to int, from the current wall-clock time;
		// IntentAndKillApp passes it as the exit-time extra.
		return (int) (System.currentTimeMillis() / 1000);
	}
	/**
	 * This will called when user tapped on InApp Buy Coin button.
	 */
	public void inApppurchaseDialog()
	{
		
		// Opens the coin-shop dialog. The rows are filled by index so that row i, tag.get(i),
		// listcoinsprice.get(i) and listimages.get(i) describe the same pack.
		_inAppPdialog = new Dialog(HomeScreen.this, android.R.style.Theme_Panel);
		_inAppPdialog.getWindow();
		_inAppPdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		_inAppPdialog.setCancelable(true);
		_inAppPdialog.setContentView(R.layout.buycoinscreen);
		
	
		// The leading number of each label is taken out by StringTokenizer in
		// InAppListAdapter.onClick and sent as the coin count, so labels must keep the "N gold
		// coins" form.
		listcoins.add("10 gold coins");
		listcoins.add("20 gold coins");
		listcoins.add("40 gold coins");
		listcoins.add("80 gold coins");
		listcoins.add("160 gold coins");
		listcoins.add("250 gold coins");
		
		listcoinsprice.add("$2.00");
		listcoinsprice.add("$3.50");
		listcoinsprice.add("$6.00");
		listcoinsprice.add("$11.50");
		listcoinsprice.add("$22.00");
		listcoinsprice.add("$32.00");
		
		listimages.add(R.drawable.call_1);
		listimages.add(R.drawable.call_2);
		listimages.add(R.drawable.call_3);
		listimages.add(R.drawable.call_4);
		listimages.add(R.drawable.call_5);
		listimages.add(R.drawable.call_6);
		
		listinapp=(ListView)_inAppPdialog.findViewById(R.id.coinlist);
		android.widget.Button extbutton=(android.widget.Button)_inAppPdialog.findViewById(R.id.exitbtn);
		extbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Clears the lists on close so the next opening does not show the packs twice.
				listcoins.clear();
				listcoinsprice.clear();
				_inAppPdialog.dismiss();			
			}
		});
		
		inAppListAdapter = new InAppListAdapter(listcoins,getApplicationContext());
		listinapp.setAdapter(inAppListAdapter);
		
		
		// Tapping the row itself does nothing; purchases start from each row's buy button, which
		// InAppListAdapter handles.
		listinapp.setOnItemClickListener(new OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) 
			{

				
			}
		});
		
		_inAppPdialog.show();
		
	}
	/*
	 * Billing Supported DIalog.
	 */
	private Dialog createDialog(int titleId, int messageId) 
	{
		// Cannot be cancelled by back or outside taps, so the user must press OK to dismiss it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleId)
				.setIcon(android.R.drawable.stat_sys_warning)
				.setMessage(messageId).setCancelable(false)
				.setPositiveButton(android.R.string.ok, null);
		return builder.create();
	}

	
	/**
	 * If billing is supported, earlier purchases are restored; otherwise the unsupported dialog
	 * (id 6) is shown.
	 */
	public void onBillingChecked(boolean supported) {
	
		if (supported)
			restoreTransactions();
		else
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
	}
 
	/**
	 * This will called when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the billing library no longer calls back into this
		// finished activity.
		BillingController.unregisterObserver(mBillingObserver);
		Log.d("destroy", "destroy 1590");
		super.onDestroy();
	}
	/**
	 * This will called when InApp Purchased changed.
	 */
	public void onPurchaseStateChanged(String itemId, PurchaseState state) 
	{
		// Only a PURCHASED state leads to server confirmation; other states are only logged.
		if (state.equals(PurchaseState.PURCHASED))
			updateOwnedItems();
	
		Log.i(TAG, "onPurchaseStateChanged() itemId: " + itemId);
		Log.i(TAG, "onPurchaseStateChanged() state: " + state);
	}
 
	/**
	 * This will called when purchase response arrived.
	 */
	public void onRequestPurchaseResponse(String itemId, ResponseCode response)
	{
		// Logs the billing response for the requested item.
		Log.i(TAG, "onRequestPurchaseResponse() itemId: " + itemId);
		Log.i(TAG, "onRequestPurchaseResponse() response: " + response);
		if(response.equals("RESULT_USER_CANCELED"))
			progressDialog.dismiss();
		
	}
	
	public void onSubscriptionChecked(boolean supported) 
	{
	}
 
	private void restoreTransactions() 
	{
		// Restores past transactions once per observer; when the observer already reports them
		// restored, nothing is requested.
		if (!mBillingObserver.isTransactionsRestored()) 
		{
			BillingController.restoreTransactions(this);
		}
	}
 
	/**
	 * This will called when purchase successfull.
	 */
	private void updateOwnedItems() 
	{
		 // Walks all stored transactions; when several are PURCHASED, the one visited last decides
		 // orderID and purchaseTime. For example, with PURCHASED orders A and then B, B's order id
		 // is sent.
		 List<Transaction> transactions =BillingController.getTransactions(this);
		 ArrayList<String> ownedItems = new ArrayList<String>();			 
		 for (Transaction t : transactions)
		 {
			 if(t.purchaseState == PurchaseState.PURCHASED)
			 {
				 System.out.println("======t.notificationId======="+t.notificationId);
				 System.out.println("======t.developerPayload======="+t.developerPayload);
				 System.out.println("======t.orderId======="+t.orderId);
				 System.out.println("======t.packageName======="+t.packageName);
				 System.out.println("======t.productId======="+t.productId);
				 System.out.println("======t.purchaseTime======="+t.purchaseTime);
				
				 orderID=t.orderId;
				 purchaseTime=t.purchaseTime;			 
			 }
		 }
		 // purchase_id comes from the sendinfotoServer reply received earlier for this purchase,
		 // so that task's response must arrive before this URL is built.
		 purchaseurl = serverURL+"purchase.php?purchase_id="+purchase_id+"&purchase_email="+emailadd.get(0)+"&device_date="+DateTimeIso8601(purchaseTime)+"&transaction_id="+orderID;
		 
		 // The confirmation task applies the server's SQL and adds the bought coins when it
		 // finishes.
		 new purchaseInfoget().execute();
	}
	/**
	 * This Class is used to get Purchased data after purchased success.
	 *
	 */
	public class purchaseInfoget extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Confirms a finished purchase with the server, runs the SQL the server returns against
		 * the local purchase table, then adds the bought coins and saves the new total.
		 */
		String updatequery;
		

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			progressDialog=new ProgressDialog(HomeScreen.this);
			progressDialog.setMessage("Please wait while we are processing your payment.");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{

			// The device date from DateTimeIso8601 and the device name contain spaces, which are
			// replaced before the URL is fetched.
			purchaseurl = purchaseurl.replaceAll(" ", "%20");
			jsonstring = jsonParser.getJSONFromUrl(purchaseurl);
			System.out.println("=====purchaseurl====="+jsonstring);
		
			try 
			{
				JSONObject jobject = new JSONObject(jsonstring);
				JSONArray jArray = jobject.getJSONArray("purchase");
				
				// When the "purchase" array has several entries, the fields keep the values of the
				// last entry.
				for (int i=0; i < jArray.length(); i++)
				{
					JSONObject jsonObject2 = jArray.getJSONObject(i);
					 message2 = jsonObject2.getString("message");					
					 purchase_id2= jsonObject2.getString("purchase_id");
					 purchased_coin = jsonObject2.getString("purchased_coin");
					 last_coin = jsonObject2.getString("last_coin");
					  total_coin = jsonObject2.getString("total_coin");
					 purchase_email = jsonObject2.getString("purchase_email");
					 updatequery = jsonObject2.getString("newupdatequery");
				}

			
			}catch(JSONException e) 
			{
				e.printStackTrace();
				}
			
			return null;
			}
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Runs the server-supplied update statement against the local purchase table.
			dbHelper.openDataBase();
			dbHelper.insertquery(updatequery);
			dbHelper.close();
			// Coins are added only when the reply carried purchased_coin. Example: stored buy
			// coins 30 plus "20" gives 50, and with 15 earned coins the stored total becomes 65.
			if(purchased_coin!=null){
			
				coindis=gettotalbuycoin();
				coindis=coindis+Integer.parseInt(purchased_coin);
				sPrefrence.storeBuycoin(coindis);
				int ttl = gettotalearncoin()
						+ gettotalbuycoin();
				System.out.println("==coin added=="+coindis);
				sPrefrence.TotalCoin(ttl);
				
				try {
						// The new total is encrypted with the device id and written by
						// SaveGoldCoin, so the saved copy matches the total in preferences.
						saveGoldCoin.saveFile(EncodeDecodeAES.encrypt(deviceid,
								String.valueOf(getTotCN())));
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
			// The flag keeps the alert to once per purchase even if this task runs again before
			// the next buy click.
			if(!showalertd)
			{
				showalertd=true;
				alert.showAlertDialog(HomeScreen.this,"Congratulations!","You have purchased "+coinPositionmsg+".",true);
			}

			// Allows getPendingData to start pendingData again on the next resume.
			inappcheck=false;
			
		}
	}
	
	/**
	 * This will get the total coin count.
	 * @return total gold coins.
	 */
	public int getTotCN()
	{
		// Reads the "totalcoin" entry from the map StorePrefrence returns; the value is unboxed to
		// int.
		return sPrefrence.getTotalCoin().get("totalcoin");
	
	}
	/**
	 * This method will get Credits of the user.
	 * @return
	 */
	public int getTotalCredit() {
		// Reads the "credit" entry; OnBackPressedCode saves this value as the score and
		// Postingfbwall posts it.
		return sPrefrence.getCredit().get("credit");
	}
	/**
	 * This method will get the selected Level of the user.
	 * @return
	 */
	public String getLevel(){
		return sPrefrence.getUserDetails().get("level");
	}
		
	/**
	 * This will show the MuchMore options.
	 */
	public void openMuchMoreDialog(){
		// Builds the much-more dialog; its item listener handles each of the ten labels by
		// position.
		_muchmoredialog = new Dialog(HomeScreen.this);
		_muchmoredialog.getWindow();
		_muchmoredialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		_muchmoredialog.setCancelable(true);
		_muchmoredialog.setContentView(R.layout.muchmorescreen);
			
		option.add("See Friend's scores");
		option.add("See Google+ Leaderboard");
		option.add("See world-wide Scores");
		option.add("Post High Score");
		option.add("Share this game");
		option.add("Like on Facebook");
		option.add("Rate this game");
		option.add("Visit our website");
		option.add("Help");
		option.add("Exit");
			
		mListView = (ListView)_muchmoredialog.findViewById(R.id.muchmorelist);
		android.widget.Button extbutton=(android.widget.Button)_muchmoredialog.findViewById(R.id.mexitbtn);
		extbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				option.clear();
				_muchmoredialog.dismiss();
			}
		});
			
		mAdapter = new muchmoreAdapter(option,getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() 
		{

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long arg3) 
				{
						// Most cases dismiss the menu after acting; case 1 leaves it open while
						// sign-in or the leaderboard starts.
						switch (position) {
						case 0:
							//See Friend's scores
							if(StaticData.isOnline(HomeScreen.this))
							{
								// A new Facebook object is built with the stored token. An invalid
								// session triggers login, and LoginDialogListener_new then starts
								// the friends task itself.
								mFacebook = new Facebook(APP_ID);
								restoreCredentials(mFacebook);
								if (!mFacebook.isSessionValid()) {
									mFacebook.authorize(HomeScreen.this, PERMISSIONS, -1, new LoginDialogListener_new());
								} else {
									new selectTopScoreFriends_async().execute();
								}
							}else{
								Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
							}
							_muchmoredialog.dismiss();
							break;
						case 1:
							// When not signed in, flage is set so onSignInSucceeded submits the
							// score and opens the leaderboard once sign-in completes.
							if(HomeScreen.this
									.isLoggedIn()){
								HomeScreen.this.showLeaderboard();
							}
							else{
							HomeScreen.this.login();
							flage = 1;
							}
							break;
						case 2:
							//See world wide score
							if(StaticData.isOnline(HomeScreen.this))
							{
								
								 new selectTopScoreWorldWide_async().execute();
							}else{
								Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
							}
							
							_muchmoredialog.dismiss();
							break;
						case 3:
							//Post high score on Facebook
							if(StaticData.isOnline(HomeScreen.this))
							{
								Dialogshow();
							}else{
								Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
							}
							
							_muchmoredialog.dismiss();
							break;
						case 4:
							
							//Share the game
							if(StaticData.isOnline(HomeScreen.this))
							{
								Intent i=new Intent(Intent.ACTION_SEND);
								i.setType("text/plain");
								String app_name_upper=getString(R.string.app_name);
								app_name_upper=app_name_upper.toUpperCase();
								i.putExtra(Intent.EXTRA_SUBJECT,app_name_upper);
								 // The shared text is the header line, the store link, then the
								 // website label and developer link, all from string resources.
								 String sAux = "\n"+getString(R.string.header_text)+":\n";
								 sAux = sAux+getString(R.string.Google_Play_Secure_URL)+"\n\n";
								 sAux = sAux+getString(R.string.txtweb)+"\n"+getString(R.string.Google_Play_Developer_URL);
								 i.putExtra(Intent.EXTRA_TEXT, sAux);
								startActivity(Intent.createChooser(i, "choose one"));	
							}else{
								Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
							}
							
							_muchmoredialog.dismiss();
							break;
							
						case 5:
							//Like on Facebook.
							if(StaticData.isOnline(HomeScreen.this))
							{
								Intent fb=new Intent(Intent.ACTION_VIEW,Uri.parse(getResources().getString(R.string.FB_Page_URL))); 
								startActivity(fb);
							}else{
								Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
							}
							
							_muchmoredialog.dismiss();
							break;
							
						 case 6:
							 //Rate this game.
							 RateTheApp();
							_muchmoredialog.dismiss();
							break;
							
						case 7:
							//Visit Our Web site.
							if(StaticData.isOnline(HomeScreen.this))
							{
								Intent wb=new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.Google_Play_Developer_URL)));
							startActivity(wb);
							}else{
								Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
							}
							_muchmoredialog.dismiss();
							break;
							
						case 8:
							loadHelp();
							_muchmoredialog.dismiss();
							break;
							
						case 9:
							//Exit from the game.
							if(StaticData.isOnline(HomeScreen.this)){
								onCreateDialog_exitappAlert();
							}else{
								OnBackPressedCode();	
							}												
							_muchmoredialog.dismiss();
							break;
		
						
						}
				}
		});
			
		_muchmoredialog.show();
				
	}
	private void loadHelp() {
		
		// Opens the help screen without finishing this activity.
		Intent i = new Intent(HomeScreen.this, HelpActivity.class);
		startActivity(i);
	}
	private void RateTheApp() {
		// Opens the store page from the Play_Market_URL resource only when online; otherwise a
		// toast.
		if(StaticData.isOnline(HomeScreen.this))
		{
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getResources().getString(R.string.Play_Market_URL))));
		}else{
			Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * This will show the option of Fb Wall posts and Friend's score.
	 */
	private void Dialogshow() {
		// Shows three choices: post to the user's own wall, post to the app page's wall, or show
		// how the user ranks among friends.
		final Dialog _dialog = new Dialog(this);
		_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		_dialog.setContentView(R.layout.showdialog);
		// Makes the activity's window background transparent.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		android.widget.Button yourwallbtn = (android.widget.Button) _dialog.findViewById(R.id.yourwallBUT);
		yourwallbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				postingID = "";
				// The "me" target makes postToWall post to the user's own feed, and Postingfbwall
				// chooses the user-wall success message.
				postingID = "me";
				_dialog.dismiss();
				share();
			}
		});
		android.widget.Button appwallbtn = (android.widget.Button) _dialog.findViewById(R.id.appwallBUT);
		appwallbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				postingID = "";
				// Posting target is the Facebook page id from resources.
				postingID = getResources().getString(R.string.FB_Page_ID);
				_dialog.dismiss();
				share();
			}
		});
		android.widget.Button friendscore = (android.widget.Button) _dialog.findViewById(R.id.fbleaderboard);
		friendscore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					
				postingID = "";
				postingID = getResources().getString(R.string.FB_Page_ID);
				_dialog.dismiss();
				ArrayList<FacebookValuesStore> temparray = new ArrayList<FacebookValuesStore>();		
				
				// Reads every stored score, highest first, so the list can be narrowed to the
				// user's friends.
				db =new DbHelper(HomeScreen.this);
		    	db.openDataBase();
				Cursor cursor=scorelist_frnd();	
				
				cursor.moveToFirst();
						     if (cursor!= null) {					     
						    		for(int i=0;i<cursor.getCount();i++){
						    			FacebookValuesStore facebookvaluestore = new FacebookValuesStore();
						    				String name = cursor.getString(cursor.getColumnIndex("Name"));
						    				int score = cursor.getInt(cursor.getColumnIndex("Score"));
						    				String id = cursor.getString(cursor.getColumnIndex("ID"));
						    				
								    		facebookvaluestore.setName(name);
											// IDs are parsed as long, so a stored ID that is not
											// numeric throws NumberFormatException here.
											facebookvaluestore.setId(Long.parseLong(id));
											facebookvaluestore.setMessage(score);
											
											temparray.add(facebookvaluestore);											
											Log.i("Data "+i+"--> ","Id : "+id+" Name : "+name+" Score : "+score);
											cursor.moveToNext();
						    			}
									     cursor.close();
									     db.close();
						     }		
					Log.i("Friends List SIze : "," "+FriendList.size());
					Log.i("UserID --- > ",""+StaticData.userid);
					ArrayList<FacebookValuesStore> temparray_new = new ArrayList<FacebookValuesStore>();
					// Keeps only stored scores whose ID appears in FriendList, which stays empty
					// until a FacebookParser callback has set it.
					for(int i=0;i<FriendList.size();i++)
					{
						String id = FriendList.get(i);
						for(int j=0;j<temparray.size();j++)
						{
							String topID = String.valueOf(temparray.get(j).getId());
							if(id.equals(topID)){
								FacebookValuesStore facebookValuesStore=new FacebookValuesStore();
								
								facebookValuesStore.setName(temparray.get(j).getName());
								facebookValuesStore.setMessage(temparray.get(j).getMessage());
								facebookValuesStore.setId(Long.parseLong(topID));
								temparray_new.add(facebookValuesStore);
								
							}
						}
					}
					// Sorted with SortByScore before the user's index is searched for.
					Collections.sort(temparray_new, new SortByScore());
					if(!temparray_new.isEmpty()){
						for(int i=0;i<temparray_new.size();i++)
							{
								// If the user's id is not in the list, currentposition keeps
								// whatever value it held before.
								if(String.valueOf(temparray_new.get(i).getId()).equals(StaticData.userid))
									StaticData.currentposition=i;
							}
						
						Log.i("Position -- >>> ",""+StaticData.currentposition); 
						// When another entry follows the user, the message names the next player.
						// Example: sorted [player A 500, player B 300] with the user at 0 gives
						// "player A just pass score of player B with slots of 500"; a user at the
						// last index gets the wall message and score instead.
						if(StaticData.currentposition < (temparray_new.size()-1))
						{
							String strUserName1 = temparray_new.get(StaticData.currentposition).getName();
							String strUserName2 = temparray_new.get(StaticData.currentposition+1).getName();
							int intScore1 = temparray_new.get(StaticData.currentposition).getMessage();
							int intScore2 = temparray_new.get(StaticData.currentposition+1).getMessage();
							
							strFacebookmsg = strUserName1+" just pass score of "+strUserName2+" with slots of "+intScore1;
							Log.i("MSSSSSGGGGG --- > ",strFacebookmsg);
								
						}else{
								strFacebookmsg = getResources().getString(R.string.FB_Wall_Message)+" "+temparray_new.get(StaticData.currentposition).getMessage();
								Log.i("MSSSSSGGGGG --- > ",strFacebookmsg);
						}
						// The message only appears as a toast here; it is not posted.
						Toast.makeText(getApplicationContext(), strFacebookmsg, Toast.LENGTH_SHORT).show();
					}else{
						NoFriendsScoreDialog(getResources().getString(R.string.See_FB_Friends_Score));
					}			
				}
			});
		
		_dialog.show();
	}
	public void share() {
		/**
		 * Authorize the user if the session is not valid,
		 * otherwise post the score to the facebook wall.
		 */
		mFacebook = new Facebook(APP_ID);
		// An invalid session leads to login, and LoginDialogListener posts after success because
		// checkposition is not 2 or 3.
		restoreCredentials(mFacebook);
		if(!mFacebook.isSessionValid()){			
			loginAndPostToWall();			
		}else{
			Postingfbwall postingfbwall=new Postingfbwall();
			postingfbwall.execute();
		}
	}
	
	public void loginAndPostToWall() {
		
		// The -1 activity code is passed as the request code to authorize.
		mFacebook.authorize(HomeScreen.this, PERMISSIONS, -1, new LoginDialogListener());
	}

	private void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Called from Postingfbwall's background thread. isexception and responset carry the outcome
	 * to onPostExecute, which reads them on the UI thread.
	 */
	public void postToWall(String score) {
		/**
		 * Post to a wall with sharing link and picture.
		 */
		Bundle parameters = new Bundle();
		parameters.putString("message", score);
		Log.i("Your Score --->",""+score);
		parameters.putString("name", getResources().getString(R.string.app_name));
		parameters.putString("link", getResources().getString(R.string.Google_Play_Secure_URL));
		parameters.putString("picture", getResources().getString(R.string.FB_Icon_URL));
		
		isexception=false;
		try {
			// Requests the user's own profile first; an exception here also skips the feed post
			// and sets isexception.
			mFacebook.request("me");
			
			// Posts to postingID + "/feed", for example "me/feed" for the user's own wall; the raw
			// response text is kept in responset.
			responset = mFacebook.request(postingID + "/feed", parameters,"POST");

		} catch (Exception e) {
			isexception=true;
			e.printStackTrace();
		}
	}

	/**
	 * Adapter for the coin-pack rows. Each row's buy button uses the adapter as its listener, so
	 * one onClick handles every row and finds the row from the button's view.
	 */
	public class InAppListAdapter extends BaseAdapter implements OnClickListener{
			
		private LayoutInflater inflater;
		ArrayList<String> list;
		Context context;
		
		public InAppListAdapter(ArrayList<String>list,Context context) {
			this.list = list;
			this.context = context;
			inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public int getCount() {
			return list.size();
		}
		public Object getItem(int position) {
			// Returns the position itself rather than a row object.
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Reuses convertView through its ViewHolder, and only the image is set per position; the
		 * text fields in ViewHolder are not filled here.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
				ViewHolder viewHolder;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.inapprow, null);
					viewHolder = new ViewHolder();
					viewHolder.img = (FrameLayout)convertView.findViewById(R.id.imgset);
					viewHolder.btnbuyclick=(android.widget.Button)convertView.findViewById(R.id.buttonbuy);
					
										
					viewHolder.btnbuyclick.setOnClickListener(this);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
					
				}
								
				viewHolder.img.setBackgroundDrawable(getResources().getDrawable(listimages.get(position)));
				return convertView;
			}
			@Override
			public void onClick(View v) 
			{
				
				// getPositionForView finds which row holds the tapped button; INVALID_POSITION is
				// returned once the view is no longer in the list.
				int position = listinapp.getPositionForView(v);
				
				
				if(position != ListView.INVALID_POSITION)
				{
					// The total before this purchase is sent as lastcoin.
					lastcoin=String.valueOf(getTotCN());
					coinPositionmsg =listcoins.get(position);
					
					// StringTokenizer treats each character of " gold" as a delimiter, so "160
					// gold coins" yields "160" as the first token.
					StringTokenizer tokenizer = new StringTokenizer(coinPositionmsg," gold");
				    String first = tokenizer.nextToken();
				    bcoin=first;
				    
				    price=listcoinsprice.get(position);
				    // Resets the flag so purchaseInfoget shows its alert once for this new
				    // purchase.
				    showalertd=false;
				    long currentTime=System.currentTimeMillis();
					// Records the pack, price, email and device time for the server;
					// emailadd.get(0) requires at least one email account.
					pendingurl=serverURL+"index.php?device_id="+deviceid+"&device_name="+devicename+"&game_name="+gamename+"&coin="+bcoin+"&lastcoin="+lastcoin+"&price="+price+"&primary_email="+emailadd.get(0)+"&device_date="+DateTimeIso8601(currentTime);
				    
					if(StaticData.isOnline(HomeScreen.this))
					{
						/*
						 * Is purchasing available on this device/version
						 */
						if (BillingController.checkBillingSupported(HomeScreen.this) != null)
						{
							// Requests the product whose id sits at the tapped row's index in tag.
							BillingController.requestPurchase(HomeScreen.this, tag.get(position),true,null);
							
						} else {
					    	Log.i(TAG, "Can't purchase on this device");
					      }
						
						
						
						// Registers the pending order whatever the billing check returned; its
						// reply sets purchase_id, which updateOwnedItems needs later.
						new sendinfotoServer().execute();
						listcoins.clear();
						listcoinsprice.clear();
						_inAppPdialog.dismiss();
					}
					else{
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
					}

					
				}
				
				

			}
			/**
			 * Holds the looked-up views of a row so recycled rows skip findViewById.
			 */
			public class ViewHolder{
					
				 TextView bcoin,bcoinprice;
				 FrameLayout img;
				 android.widget.Button btnbuyclick;
				 
			};
		
	}
	/**
	 * Sends the pending-order details to the server, then runs the SQL returned in newinsertquery
	 * against the local purchase database.
	 */
	public class sendinfotoServer extends AsyncTask<Void, Void, Void>
	{
		
		String insertquery;
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	

		@Override
		protected Void doInBackground(Void... params) 
		{
			// Set from the background thread; it is cleared only when purchaseInfoget finishes.
			inappcheck=true;
			pendingurl = pendingurl.replaceAll(" ", "%20");
			
			jsonstring = jsonParser.getJSONFromUrl(pendingurl);
			System.out.println("=====pendingurl====="+jsonstring);
		
			try 
			{
				JSONObject jobject = new JSONObject(jsonstring);
				JSONArray jArray = jobject.getJSONArray("casino");
				
				// The "casino" array is read to its end, so the last entry's message, purchase_id
				// and insert query are kept.
				for (int i=0; i < jArray.length(); i++)
				{
					JSONObject jsonObject2 = jArray.getJSONObject(i);
					 message = jsonObject2.getString("message");
					
					 purchase_id= jsonObject2.getString("purchase_id");
					 insertquery= jsonObject2.getString("newinsertquery");
					}

	
			}
			catch(JSONException e) 
			{
				e.printStackTrace();
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			
			// Runs the server's insert statement on the UI thread after the reply; a JSON error
			// leaves insertquery null.
			dbHelper.openDataBase();
			dbHelper.insertquery(insertquery);
			dbHelper.close();
			
		}
	}
	
	/**
	 * Shows the friend leaderboard built by setOnNotifyUpdateFacebook; it is called only when that
	 * list is not empty.
	 */
	private void showList(){
		// Create custom dialog object
	_aDialog = new Dialog(HomeScreen.this);
	_aDialog.getWindow();
	_aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	_aDialog.setCancelable(true);	
	_aDialog.setContentView(R.layout.showlist);		
		
	TextView th = (TextView) _aDialog.findViewById(R.id.textView1);
	th.setVisibility(View.VISIBLE);
	ListView lv = (ListView) _aDialog.findViewById(R.id.listView);
	lv.setCacheColorHint(0);		
	lv.setAdapter(new CustomAdaptar());
	_aDialog.show();
	}
	/**
	 * Adapter over toptenarylistwithfriend; each call inflates a new row, and the photo view is
	 * hidden.
	 */
	class CustomAdaptar extends BaseAdapter {
		public int getCount() {
			System.out.println("Array List  " + toptenarylistwithfriend.size());
			return toptenarylistwithfriend.size();
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView,ViewGroup parent)
		{
		  LayoutInflater ly = getLayoutInflater();
		  View row = ly.inflate(R.layout.inflatevalues, parent, false);
		  // Writes the row's entry into the shared facebookValuesStore field.
		  facebookValuesStore = (FacebookValuesStore) toptenarylistwithfriend.get(position);
		  TextView name = (TextView) row.findViewById(R.id.nameTV);
		  TextView score = (TextView) row.findViewById(R.id.scoreTV);
		  name.setText(facebookValuesStore.getName());
		  score.setText(String.valueOf(facebookValuesStore.getMessage()));
		  ImageView imageView = (ImageView)row.findViewById(R.id.userIV);
		  imageView.setVisibility(View.GONE);
		  return row;
		}
	}
	

	/**
	 * Treats userID as a URL, opens its content and decodes it as a bitmap; any exception is
	 * printed and null is returned.
	 */
	public Bitmap getUserPic(String userID) 
	{
		Bitmap bmp = null;
		
		try
		{
			bmp = BitmapFactory.decodeStream((InputStream) new URL(userID).getContent()); 
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return bmp;
	}
	
	/**
	 * Asks the server about the pending purchase ids collected in getPendingData. It stores a
	 * higher earned-coin count, and for each entry that carries an updatequery it runs that SQL
	 * locally and adds its coins to the bought total.
	 */
	public class pendingData extends AsyncTask<Void, Void, Void>
	{
		JSONObject object;
		String message;
		String plast_coin;
		/**
		 * updatequery and addno_coin are filled together, so index l in one matches index l in the
		 * other in onPostExecute.
		 */
		ArrayList<String> updatequery=new ArrayList<String>();
		ArrayList<String> addno_coin=new ArrayList<String>();
		int earncoin;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
				}
		@Override
		protected Void doInBackground(Void... params) 
		{
					
			// getcoinURL contains the device name and email; spaces are encoded before the
			// request.
			getcoinURL = getcoinURL.replaceAll(" ", "%20");
			jsonstring = jsonParser.getJSONFromUrl(getcoinURL);
			System.out.println("=====getcoinURL====="+jsonstring);
			
		
			try 
			{
				JSONObject jobject = new JSONObject(jsonstring);
				JSONArray jArray = jobject.getJSONArray("purchase");
				
				for (int i=0; i < jArray.length(); i++)
				{
					object= jArray.getJSONObject(i);
					     
					    if(object.has("message"))
					    	message=object.getString("message");
						if(object.has("earncoins")){
							earncoin=object.getInt("earncoins");
							System.out.println("======earncoin====="+earncoin);
							// Keeps the larger value only. With 40 stored, a server value of 55 is
							// saved and 30 is ignored.
							if(gettotalearncoin()<earncoin){
								sPrefrence.storeEarncoin(earncoin);
							}
						}
					    if(object.has("updatequery")){
					    	updatequery.add(object.getString("updatequery"));
					   addno_coin.add(object.getString("no_of_coin"));
					   plast_coin=object.getString("last_coin");
					   
					   System.out.println("=====updatequery======="+updatequery);
					   System.out.println("=====addno_coin======="+addno_coin);
					   System.out.println("=====plast_coin======="+plast_coin);
					    }
					}
				System.out.println("=====jsonArray======"+jArray);
					
			}catch(JSONException e) 
			{
				e.printStackTrace();
				}
			
			return null;
		}
	    @Override
		protected void onPostExecute(Void result) 
	    {
			super.onPostExecute(result);
							
			// Each entry adds to the bought total read back just before. Starting from 10 with
			// entries "20" and "40", the stored value becomes 30 and then 70, and the total is
			// recomputed as earned plus bought each time.
			for(int l=0;l<updatequery.size();l++){
				System.out.println("=====on post updatequery======="+updatequery);
				System.out .println("=====on post addno_coin======="+addno_coin);
				if(updatequery.get(l)!=null && addno_coin.get(l)!=null){
					System.out .println("=====if=====");	
					dbHelper.openDataBase();
					dbHelper.insertquery(updatequery.get(l));
					dbHelper.close();
					coindis=gettotalbuycoin();
					coindis=coindis+Integer.parseInt(addno_coin.get(l));
					sPrefrence.storeBuycoin(coindis);
					System.out.println("==coin added=="+coindis);
					int ttl = gettotalearncoin() + gettotalbuycoin();
					
					sPrefrence.TotalCoin(ttl);	
					
					try {
						// Saves the encrypted new total after each entry, so the file matches
						// preferences even if a later entry fails.
						saveGoldCoin.saveFile(EncodeDecodeAES.encrypt(deviceid,
								String.valueOf(getTotCN())));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					System.out .println("=====else=====");	
				}
				
			}								 
			
		}
	}
	
	public int gettotalearncoin() 
	{
		// Earned coins from StorePrefrence's "earncoins" entry; it is added to the bought coins to
		// form the total.
		return sPrefrence.getEarnCoin().get("earncoins");
	}
	public int gettotalbuycoin() 
	{
		// Bought coins from the "buycoins" entry; purchase handlers add to it, then recompute the
		// total.
		return sPrefrence.getBuyCoin().get("buycoins");
	}
	/**
	 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's default time zone; the
	 * space between date and time is why callers encode spaces in URLs.
	 */
	public static String DateTimeIso8601(long offset) 
	{
		DateFormat datePattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return datePattern.format(new Date(offset));
	}

/**
 * Used by share(). After login it saves the token, sets the login flag and continues by
 * checkposition; in every case it then also uploads the high score in the background.
 */
class LoginDialogListener implements DialogListener {
	public void onComplete(Bundle values) {
		saveCredentials(mFacebook);
		sharedpref.edit().putInt("isLoginFacebook", 1).commit();
		if(checkposition == 2){
			FacebookParser facebookParser = new FacebookParser(HomeScreen.this);
			facebookParser.setOnNotifyUpdateFacebook(HomeScreen.this);
			facebookParser.execute();
		}else if(checkposition ==3){
			WorldWideScoreParser worldWideScoreParser = new WorldWideScoreParser(HomeScreen.this);
			worldWideScoreParser.setOnNotifyUpdateWorldwide(HomeScreen.this);
			worldWideScoreParser.execute();
		}
		else{
		Postingfbwall postingfbwall=new Postingfbwall();	
		postingfbwall.execute();
		}
		// Runs in addition to the chosen action, so each successful login here also uploads the
		// score.
		new onUpdateHighScore_async_new().execute();
			
	}

	public void onFacebookError(FacebookError error) {
		showToast(getResources().getString(R.string.FB_Auth_Failed));
	}

	public void onError(DialogError e) {
		showToast(getResources().getString(R.string.FB_Auth_Failed));
	}

	public void onCancel() {
		showToast(getResources().getString(R.string.FB_Auth_Cancelled));
	}
}	

/**
 * Posts the credit score to the wall named by postingID. The network call runs in the background
 * and the result toast is chosen on the UI thread.
 */
private class Postingfbwall extends AsyncTask<String, Void, String> {
	
	@Override
	protected String doInBackground(String... params) {
		// Takes the score from stored credits at post time.
		int score = getTotalCredit(); 
		String message = String.valueOf(score);
		String msg=getResources().getString(R.string.FB_Wall_Message)+" "+message;
		postToWall(msg);
		
		return null;
	}

	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		pdialog = ProgressDialog.show(HomeScreen.this,"",getResources().getString(R.string.FB_Posting_Message), true);
	}

	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);
		pdialog.dismiss();
		// The response text is checked first: null, empty or "false" gives the blank-response
		// toast before isexception is looked at.
		if (responset == null || responset.equals("")|| responset.equals("false"))
		{
			showToast("Blank response.");
			
		}else if(isexception){
			showToast(getResources().getString(R.string.FB_Posting_Fail_Message));
		}
		else 
		{
			// postingID "me" means the user's own wall; any other id gets the app-page success
			// text.
			if(postingID.equals("me"))
			{
				showToast(getResources().getString(R.string.FB_Posting_User_Message));
			}else{
				showToast(getResources().getString(R.string.FB_Posting_App_Message));
			}	
		}
	}
}

	/**
	 * Callback from FacebookParser. It stores the values, merges them into the Score table, reads
	 * all stored scores, keeps those of friends and shows them sorted, or shows a notice when none
	 * match.
	 */
	public void setOnNotifyUpdateFacebook(ArrayList<FacebookValuesStore> valuesStores,
			ArrayList<String> friendlist) {		
		this.valuesStores = valuesStores;
		// Replaces the static friend list, which Dialogshow's friend-score button also reads.
		FriendList = friendlist;
		// insertvalues opens and closes the database itself, so it is opened again below for
		// reading.
		insertvalues();
		db.openDataBase();
		Cursor cursor=scorelist_frnd();
		cursor.moveToFirst();
		if (cursor != null) {
			toptenarylist=new ArrayList<FacebookValuesStore>();
			for (int i = 0; i < cursor.getCount(); i++) {
				facebookValuesStore = new FacebookValuesStore();
				String name = cursor.getString(cursor.getColumnIndex("Name"));
				int score = cursor.getInt(cursor.getColumnIndex("Score"));
				String id = cursor.getString(cursor.getColumnIndex("ID"));
				facebookValuesStore.setName(name);
				facebookValuesStore.setId(Long.parseLong(id));
				facebookValuesStore.setMessage(score);
				toptenarylist.add(facebookValuesStore);
				cursor.moveToNext();
			}
			cursor.close();
			db.close();
			toptenarylistwithfriend=new ArrayList<FacebookValuesStore>();
			// For each friend id, every stored row with the same ID is copied; currentposition
			// records the friend-list index at which the user's own id matched.
			for(int i=0;i<FriendList.size();i++)
			{
				String id = FriendList.get(i);
				for(int j=0;j<toptenarylist.size();j++)
				{
					String topID = String.valueOf(toptenarylist.get(j).getId());
					if(id.equals(topID)){
						facebookValuesStore = new FacebookValuesStore();
						if(topID.equals(StaticData.userid))
							StaticData.currentposition=i;
						
						facebookValuesStore.setName(toptenarylist.get(j).getName());
						facebookValuesStore.setMessage(toptenarylist.get(j).getMessage());
						facebookValuesStore.setId(Long.parseLong(topID));
						toptenarylistwithfriend.add(facebookValuesStore);
					}
				}
			}
			// Sorted with SortByScore before display; an empty result shows the no-friends notice
			// instead of the list.
			Collections.sort(toptenarylistwithfriend, new SortByScore());
			if(toptenarylistwithfriend.isEmpty()){
				NoFriendsScoreDialog(getResources().getString(
						R.string.See_FB_Friends_Score));
			}else{
			showList();
			}
		}

	}	
	
	/**
	 * Shows a single-OK alert right away and returns null; callers ignore the return value.
	 */
	public Dialog NoFriendsScoreDialog(String msg) {
		String tempText = getResources().getString(R.string.app_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(tempText);
		builder.setMessage(msg);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int which) {

						dialog.cancel();
					}
				});
		builder.show();
		return null;
	}	
	
	/**
	 * Callback from WorldWideScoreParser. It merges the received scores, reads back the top ten by
	 * stored score and shows them, or shows a toast when none are stored.
	 */
	public void setOnNotifyUpdateWorldwide(ArrayList<FacebookValuesStore> valuesStores) {
		this.valuesStores = valuesStores;
		insertvalues();
		db.openDataBase();
		Cursor cursor=scorelist();
		if (cursor != null) {
			cursor.moveToFirst();
			toptenarylist=new ArrayList<FacebookValuesStore>();
			for (int i = 0; i < cursor.getCount(); i++) {
				facebookValuesStore = new FacebookValuesStore();
				String name = cursor.getString(cursor.getColumnIndex("Name"));
				int score = cursor.getInt(cursor.getColumnIndex("Score"));
				// The ID column is read but not kept, since the world-wide rows show only name and
				// score.
				cursor.getString(cursor.getColumnIndex("ID"));
				facebookValuesStore.setName(name);
				facebookValuesStore.setMessage(score);
				toptenarylist.add(facebookValuesStore);
				cursor.moveToNext();
			}
			cursor.close();
			db.close();
			if(toptenarylist.isEmpty()){
				showToast(getResources().getString(R.string.See_Worldwide_Score));
			}else{
				showWorldwideList();
			}
		}
	}
	
	/**
	 * Same dialog layout as showList, but filled by WorldwideAdaptar from toptenarylist.
	 */
	private void showWorldwideList(){
	_aDialog = new Dialog(HomeScreen.this);
	_aDialog.getWindow();
	_aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	_aDialog.setCancelable(true);	
	_aDialog.setContentView(R.layout.showlist);		
		
	TextView th = (TextView) _aDialog.findViewById(R.id.textView1);
	th.setVisibility(View.VISIBLE);
	ListView lv = (ListView) _aDialog.findViewById(R.id.listView);
	lv.setCacheColorHint(0);		
	lv.setAdapter(new WorldwideAdaptar());
	_aDialog.show();
	}
	
	/**
	 * Writes the token and expiry to the KEY preference file, copies the token to
	 * StaticData.accesstoken, and returns whether the commit succeeded.
	 */
	public boolean saveCredentials(Facebook facebook) {
		Editor editor = getApplicationContext().getSharedPreferences(KEY,
				MODE_PRIVATE).edit();
		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());
		StaticData.accesstoken=facebook.getAccessToken();
		return editor.commit();
	}
	
	/**
	 * Missing preferences give a null token and expiry 0; the returned value is the session
	 * validity the SDK reports for them.
	 */
	public boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences(KEY, MODE_PRIVATE);
		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}	
	
	// Store the received scores locally, keeping only the highest score per id.
	private void insertvalues() {
		// When StaticData.isLastdatefromDB matches the empty string, the sync time is inserted
		// into LastDateTime; otherwise the same row merge runs and then row 1 of ClientTab gets
		// the new LastDate.
		db.openDataBase();
		if (StaticData.isLastdatefromDB == "") {
			// One ContentValues is reused; each iteration overwrites the same three keys, so no
			// value from an earlier entry remains.
			ContentValues insertval = new ContentValues();
			for (int i = 0; i < valuesStores.size(); i++) {
				insertval.put("ID", valuesStores.get(i).getId());
				insertval.put("Name", valuesStores.get(i).getName());
				insertval.put("Sore", valuesStores.get(i).getMessage());
				try {
					// Rows are inserted when the ID is absent and updated only when the new score
					// is higher. With 300 stored for an ID, 250 changes nothing and 400 replaces
					// it.
					if (!isIdExist(valuesStores.get(i).getId(), valuesStores.get(i).getMessage())) {
						db.MyDB().insert("Score", null, insertval);
					} else if (isNewHighScore(valuesStores.get(i).getId(), valuesStores.get(i).getMessage())) {
						db.MyDB().update("Score", insertval, "id = ?",
								new String[] {String.valueOf(valuesStores.get(i).getId())});
					}
				} catch (Exception e) {
				}
			}
			ContentValues insertdate = new ContentValues();
			insertdate.put("LastDate", StaticData.Lastdate);
			try {
				db.MyDB().insert("LastDateTime", null, insertdate);
			} catch (Exception e) {
			}
			db.close();
			return;
		}
		ContentValues insertval = new ContentValues();
		for (int i = 0; i < valuesStores.size(); i++) {
			insertval.put("ID", valuesStores.get(i).getId());
			insertval.put("Name", valuesStores.get(i).getName());
			insertval.put("Sore", valuesStores.get(i).getMessage());
			try {
				if (!isIdExist(valuesStores.get(i).getId(), valuesStores.get(i).getMessage())) {
					db.MyDB().insert("Score", null, insertval);
				} else if (isNewHighScore(valuesStores.get(i).getId(), valuesStores.get(i).getMessage())) {
					db.MyDB().update("Score", insertval, "id = ?",
							new String[] {String.valueOf(valuesStores.get(i).getId())});
				}
			} catch (Exception e) {
			}
		}
		ContentValues update = new ContentValues();
		update.put("LastDate", StaticData.Lastdate);
		try {
			db.MyDB().update("ClientTab", update, "rowid=1", null);
		} catch (Exception e) {
		}
		db.close();
	}
	
	private boolean isIdExist(long id, int score) {
		// Scans every stored ID in the Score table and returns true on the first match; the score
		// argument is not used.
		String[] pubIdColumn = new String[] {"ID"};
		Cursor cursor = db.MyDB().query("Score", pubIdColumn, null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			if (cursor.getLong(0) == id) {
				cursor.close();
				return true;
			}
			cursor.moveToNext();
		}
		cursor.close();
		return false;
	}
	
	private boolean isNewHighScore(long id, int score) {
		// Returns true if any stored Sore value for this id is below the new score.
		String[] pubIdColumn = new String[] {"Sore"};
		Cursor cursor = db.MyDB().query("Score", pubIdColumn, "id = " + id, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			if (cursor.getInt(0) < score) {
				cursor.close();
				return true;
			}
			cursor.moveToNext();
		}
		cursor.close();
		return false;
	}
	
	public Cursor scorelist() {
		// COUNT(*) returns one row even for an empty table, so the grouped query runs whenever the
		// first query returns a cursor.
		String qry = "SELECT COUNT(*) FROM score";
		Cursor cursor = db.MyDB().rawQuery(qry, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			// Groups rows by id, keeps each id's highest Sore as Score, and returns the ten
			// highest.
			qry = "select CAST(max(Sore) as integer) as Score, Name, ID from Score group by id order by Score desc limit 10";
			cursor = db.MyDB().rawQuery(qry, null);
		}
		return cursor;
	}
	
	public Cursor scorelist_frnd() {
		// Same as scorelist but without the ten-row limit; Dialogshow and
		// setOnNotifyUpdateFacebook filter the result by friends.
		String qry = "SELECT COUNT(*) FROM score";
		Cursor cursor = db.MyDB().rawQuery(qry, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			qry = "select CAST(max(Sore) as integer) as Score, Name, ID from Score group by id order by Score desc";
			cursor = db.MyDB().rawQuery(qry, null);
		}
		return cursor;
	}
	
	/**
	 * Builds and shows the prompt for the given id itself and returns null. The title and message
	 * depend on the id, and the Yes and No listeners switch on the same id to choose the action.
	 */
	@Override
	public Dialog onCreateDialog(final int whichDialog) {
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
			// The like prompt's title is the resource text followed by the app name.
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
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
			break;
		}
		builder.setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton(R.string.Yes,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						switch (whichDialog) {
						case 1:
							TweetOnTwitter();
							break;
						case 2:
							PostHighScoreOnFB();
							break;
						case 3:
							LikeOnFB();
							// Accepting the like prompt pushes the next like exit period 20 past
							// the current general counter; with the counter at 7, 27 is stored.
							SetFbLikeExitPeriod(GetGeneralStoredOpenCounter() + FB_LIKE_APP_CONTINUED_EXITS_NUMBER);
							IntentAndKillApp();
							finish();
							break;
						case 4:
							RateTheApp();
							// The store page is opened before the process ends, so the rating
							// screen stays in front.
							IntentAndKillApp();
							break;
						case 5:
							IntentAndKillApp();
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
							// Declining stores the general counter plus 3 instead; a counter of 7
							// stores 10.
							SetFbLikeExitPeriod(GetGeneralStoredOpenCounter() + FB_LIKE_APP_EXITS_NUMBER);
							IntentAndKillApp();
							finish();
							break;
						case 4:
							IntentAndKillApp();
							finish();
							break;
						}
					}
				});
		builder.show();
		return null;
	}
	
	private void TweetOnTwitter() {
		// Opens the link in the twitterURL resource only when online.
		if(StaticData.isOnline(HomeScreen.this))
		{
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getResources().getString(R.string.twitterURL))));
		}else{
			Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void PostHighScoreOnFB() {
		// Opens the same wall/friend-score choice as the much-more "Post High Score" item.
		if(StaticData.isOnline(HomeScreen.this))
		{
			Dialogshow();
		}else{
			Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void LikeOnFB() {
		// Opens the Facebook page from the FB_Page_URL resource only when online.
		if(StaticData.isOnline(HomeScreen.this))
		{
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getResources().getString(R.string.FB_Page_URL))));
		}else{
			Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
		}
	}
	
	private int GetGeneralStoredOpenCounter() {
		// Read from a preference file and key that share the same name; 0 when never written.
		SharedPreferences openCounterPrefs = getSharedPreferences(GENERAL_OPENING, MODE_PRIVATE);
		return openCounterPrefs.getInt(GENERAL_OPENING, 0);
	}
	
	private void SetFbLikeExitPeriod(int exitPeriod) {
		// Stores the exit period under EXIT_PERIOD_LIKE in its own preference file.
		SharedPreferences setFirstLaunchDate = getSharedPreferences(EXIT_PERIOD_LIKE, MODE_PRIVATE);
		Editor firstLaunchSettingsEditor = setFirstLaunchDate.edit();
		firstLaunchSettingsEditor.putInt(EXIT_PERIOD_LIKE, exitPeriod);
		firstLaunchSettingsEditor.commit();
	}
	
	private void IntentAndKillApp() {
		// Starts FruitCocktailActivity with CLEAR_TOP and the current epoch seconds, then ends
		// this activity and the process.
		Intent myIntent = new Intent(HomeScreen.this, FruitCocktailActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		myIntent.putExtra("intVariableName", ExitTimeCount());
		startActivity(myIntent);
		super.onBackPressed();
		finish();
		System.exit(0);
		getParent().finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public void onBackPressed() {
		// Back behaves like the exit button: the server alert when online, the counter prompts
		// offline.
		if(StaticData.isOnline(HomeScreen.this)){
			onCreateDialog_exitappAlert();
		}else{
			OnBackPressedCode();
		}
	}
	
	/**
	 * Saves the credit score to default preferences and to the score file, then chooses the
	 * leaving prompt from stored counters.
	 */
	public void OnBackPressedCode() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		Editor e = pref.edit();
		e.putInt("getScore", getTotalCredit());
		e.commit();
		saveScore(getTotalCredit());
		// On the day of year that equals the stored launch-date value, only the plain exit prompt
		// is shown.
		if (GetInstallationDate() != GetTheSystemDayNumber()) {
			// The like prompt appears when the in-app counter is a multiple of 3 or 20. A counter
			// of 6 or 40 qualifies, and so does 0, since 0 % 3 is 0.
			if (GetInAppStoredOpenCounter() % FB_LIKE_APP_EXITS_NUMBER == 0 || GetInAppStoredOpenCounter() % FB_LIKE_APP_CONTINUED_EXITS_NUMBER == 0) {
				onCreateDialog(3);
			} else if (GetGeneralStoredOpenCounter() == 8 || GetGeneralStoredOpenCounter() % RATE_APP_EXITS_NUMBER == 0
					|| GetGeneralStoredOpenCounter() % RATE_APP_CONTINUED_EXITS_NUMBER == 0) {
				// Otherwise the rate prompt appears when the general counter is 8 or a multiple of
				// 10 or 30, for example 8, 20 or 60; any other value gets the exit prompt.
				onCreateDialog(4);
			} else {
				onCreateDialog(5);
			}
		} else {
			onCreateDialog(5);
		}
	}
	
	/**
	 * Writes the score as decimal text to the private file SCORE_FILE, replacing earlier contents;
	 * the stream is closed automatically and failures are only logged.
	 */
	private void saveScore(int score) {
		try (FileOutputStream fos = openFileOutput(SCORE_FILE, MODE_PRIVATE)) {
			fos.write(("" + score).getBytes());
		} catch (Exception e) {
			Log.w("ACTIVITY", "Can't save SCORE_FILE[score]: " + e.getMessage());
		}
	}
	
	private int GetInstallationDate() {
		// The stored value is read as an int from its own preference file and compared with the
		// day of year; 0 when never written.
		SharedPreferences getFirstLaunchDate = getSharedPreferences(FIRST_LAUNCH_DATE, MODE_PRIVATE);
		return getFirstLaunchDate.getInt(FIRST_LAUNCH_DATE, 0);
	}
	
	public int GetTheSystemDayNumber() {
		// Day of the year in the default calendar, from 1 upward.
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}
	
	private int GetInAppStoredOpenCounter() {
		// Counter read from the APP_OPENING preference file; it drives the like prompt in
		// OnBackPressedCode.
		SharedPreferences openCounterPrefs = getSharedPreferences(APP_OPENING, MODE_PRIVATE);
		return openCounterPrefs.getInt(APP_OPENING, 0);
	}
	
	/**
	 * Adapter for the ten world-wide rows read back from the Score table; each row is inflated
	 * anew and the photo view is hidden.
	 */
	class WorldwideAdaptar extends BaseAdapter {
		public int getCount() {
			System.out.println("Array List " + toptenarylist.size());
			return toptenarylist.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			LayoutInflater ly = getLayoutInflater();
			View row = ly.inflate(R.layout.inflatevalues, parent, false);
						
			facebookValuesStore = (FacebookValuesStore) toptenarylist.get(position);
			TextView name = (TextView) row.findViewById(R.id.nameTV);
			TextView score = (TextView) row.findViewById(R.id.scoreTV);
			name.setText(facebookValuesStore.getName());
			score.setText(String.valueOf(facebookValuesStore.getMessage()));

			ImageView imageView = (ImageView) row.findViewById(R.id.userIV);
			imageView.setVisibility(View.GONE);
			
			return row;
		} 
	}		

	/**
	 * Text-only adapter for the much-more labels, reusing rows through ViewHolder.
	 */
	public class muchmoreAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		ArrayList<String> list;
		Context context;
		
		public muchmoreAdapter(ArrayList<String>list,Context context) {
			this.list = list;
			this.context = context;
			inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public int getCount() {
			return list.size();
		}
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
				ViewHolder viewHolder;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.muchrow, null);
					viewHolder = new ViewHolder();
					viewHolder.mtxtrow = (TextView)convertView.findViewById(R.id.mtextview);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				viewHolder.mtxtrow.setText(list.get(position));
				return convertView;
		}
		public class ViewHolder{
			 TextView mtxtrow;
		}
	}

	/**
	 * Used by the friends option. After login it saves the token and sets the flag so the friends
	 * task first uploads the high score, then starts that task.
	 */
	class LoginDialogListener_new implements DialogListener {
		public void onComplete(Bundle values) {
			saveCredentials(mFacebook);
			sharedpref.edit().putInt("isLoginFacebook", 1).commit();
			atfirstlogin = true;			
			new selectTopScoreFriends_async().execute();
		}

		public void onFacebookError(FacebookError error) {
			showToast(getResources().getString(R.string.FB_Auth_Failed));
		}

		public void onError(DialogError e) {
			showToast(getResources().getString(R.string.FB_Auth_Failed));
		}

		public void onCancel() {
			showToast(getResources().getString(R.string.FB_Auth_Cancelled));
		}
	}
	
	/**
	 * Runs onUpdateHighScore_new off the UI thread, since it makes network requests.
	 */
	private class onUpdateHighScore_async_new extends AsyncTask<String, Void, String> 
	{
		
		@Override
		protected String doInBackground(String... params) {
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
	 * Fetches the user's and friends' ids in the background and stores them in ScoreData's static
	 * lists for later filtering.
	 */
	private class selectFbFriendsList_async extends AsyncTask<String, Void, String> 
	{
		
		@Override
		protected String doInBackground(String... params) {
			parseFbFriendsList_new();
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Loads friend scores behind a progress dialog; atfirstlogin is checked and cleared in the
	 * background step so the score upload runs only once after a fresh login.
	 */
	private class selectTopScoreFriends_async extends AsyncTask<String, Void, String> 
	{
		
		@Override
		protected String doInBackground(String... params) {
			if(atfirstlogin){
				atfirstlogin = false;
				onUpdateHighScore_new();	
			}
			selectTopScoreFriends();
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(HomeScreen.this, "", "Loading....");

		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Shows the filtered list or the no-friends notice once the background work is done.
			sortArray();			
		}

	}
	

/**
 * Adapter for the friend ranking. The rank is position + 1, the photo comes from
 * arrayFbFriendsList_new11 at the same position, and the user's own row gets a highlight colour.
 */
class CustomAdaptar_my extends BaseAdapter {
	public int getCount() {
		System.out.println("Array List  " + toptenarrylistwithfriend_new.size());
		return toptenarrylistwithfriend_new.size();
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent)
	{
	  LayoutInflater ly = getLayoutInflater();
	  
	  View row = ly.inflate(R.layout.inflatevalues_new, parent, false);
	  ScoreData sd = (ScoreData) toptenarrylistwithfriend_new.get(position);
	  TextView rank = (TextView) row.findViewById(R.id.rankTV);
	  TextView name = (TextView) row.findViewById(R.id.nameTV);
	  TextView score = (TextView) row.findViewById(R.id.scoreTV);
	  
	  rank.setText(""+(position+1));
	  name.setText(sd.getUsername());
	  score.setText(sd.getScore());
	  
  	String imgUrl = arrayFbFriendsList_new11.get(position).getImgurl();
  		 
	AQuery imageView= new AQuery(row);
	RelativeLayout layout = ((RelativeLayout) row
					.findViewById(R.id.imgLayout));
	layout.setVisibility(View.VISIBLE);
	// AQuery loads the picture into userIV while showing the progress view; the two true flags ask
	// it to use its memory and file caches.
	imageView.id(R.id.userIV).progress(R.id.progress).image(imgUrl, true, true);
	
  	RelativeLayout rel = (RelativeLayout) row.findViewById(R.id.rel_layout);
  	
  	// getUserid must not be null here, since equals is called on it.
  	if(sd.getUserid().equals(StaticData.userid))
  	{
  		rel.setBackgroundColor(Color.parseColor("#FEFFCF"));
  	}else{
  		rel.setBackgroundColor(Color.WHITE);
  	}
	  return row;
	}
}

/**
 * Shows the friend ranking in the showlist_new layout with its title image hidden.
 */
private void showList_my(){
	// Create custom dialog object
_aDialog = new Dialog(HomeScreen.this);
_aDialog.getWindow();
_aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

_aDialog.setCancelable(true);	
_aDialog.setContentView(R.layout.showlist_new);		
	
TextView th = (TextView) _aDialog.findViewById(R.id.textView1);
th.setVisibility(View.VISIBLE);

ImageView title_img = (ImageView) _aDialog.findViewById(R.id.imageView1);
title_img.setVisibility(View.INVISIBLE);

ListView lv = (ListView) _aDialog.findViewById(R.id.listView);
lv.setCacheColorHint(0);		
lv.setAdapter(new CustomAdaptar_my());
_aDialog.show();
}
	/**
	 * Adapter for world-wide rows in server order; the rank is position + 1 and the user's own row
	 * is highlighted, without photos.
	 */
	class CustomAdaptar_worldwide_my extends BaseAdapter {
		public int getCount() {
			System.out.println("Array List  " + toptenarraylistworldwide_new.size());
			return toptenarraylistworldwide_new.size();
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView,ViewGroup parent)
		{
		  LayoutInflater ly = getLayoutInflater();
		  View row = ly.inflate(R.layout.inflatevalues_new, parent, false);
		  ScoreData sd = (ScoreData) toptenarraylistworldwide_new.get(position);
		  
		  TextView rank = (TextView) row.findViewById(R.id.rankTV);
		  TextView name = (TextView) row.findViewById(R.id.nameTV);
		  TextView score = (TextView) row.findViewById(R.id.scoreTV);
		  
		  rank.setText(""+(position+1));
		  name.setText(sd.getUsername());
		  score.setText(sd.getScore());
		  
		  RelativeLayout rel = (RelativeLayout) row.findViewById(R.id.rel_layout);
		  
		  if(sd.getUserid().equals(StaticData.userid))
		  	{
		  		rel.setBackgroundColor(Color.parseColor("#FEFFCF"));
		  	}else{
		  		rel.setBackgroundColor(Color.WHITE);
		  	}
		  return row;
		}
	}

/**
 * Loads world-wide scores behind a progress dialog, then sortArray_worldwide shows them.
 */
private class selectTopScoreWorldWide_async extends AsyncTask<String, Void, String> 
{
			
		@Override
		protected String doInBackground(String... params) {
			selectTopScoreWorldWide();
			return null;
		}
			
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(HomeScreen.this, "", "Loading....");

		}
			
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			sortArray_worldwide();
			
			
		}

}

/**
 * Posts the service app id to the score service and turns the returned JSON array into ScoreData
 * entries stored in ScoreData's static list. Runs on a background thread.
 */
private void selectTopScoreWorldWide(){

	Log.i("METHOD ","called successfully");
	
	String urlonUpdateWorldwide = StaticData.hosturl + "getScoreproc.php";
	try
	{	
		String result = "";
		ArrayList<NameValuePair> datavaluepair = new ArrayList<NameValuePair>();
		datavaluepair.add(new BasicNameValuePair("appid", getResources().getString(R.string.service_app_id)));
				
		try
		{
			HttpClient httpclient = new DefaultHttpClient(); // Create HTTP Client
			HttpPost httppost = new HttpPost(urlonUpdateWorldwide); // Make Post
			httppost.setEntity(new UrlEncodedFormEntity(datavaluepair)); // Set Data
			ResponseHandler<String> responseHandler = new BasicResponseHandler();                  
			// On an HTTP or IO error result stays empty, the JSON parse below fails, and the
			// static list keeps its earlier contents.
			result = httpclient.execute(httppost, responseHandler);
		} catch (HttpResponseException e) {
			Log.e("HTTP ERROR : ", e.toString());
		} catch (ClientProtocolException e) {

			Log.e("ClintPro ERROR : ", e.toString());
		} catch (IOException e) {
			Log.e("Io ERROR : ", e.toString());
		}
		Log.i("Response..", result);
		ArrayList<ScoreData> scorelist=new ArrayList<ScoreData>();
		try {
			JSONArray jArray = new JSONArray(result);
			for(int i =0;i<jArray.length();i++){
				JSONObject json_data = jArray.getJSONObject(i);
				ScoreData sd = new ScoreData();
				
				sd.setId(json_data.getString("id"));
				sd.setUserid(json_data.getString("userid"));
				sd.setUsername(json_data.getString("username"));
				sd.setScore(json_data.getString("score"));
				
				scorelist.add(sd);
			}
				
			// Published for sortArray_worldwide, which reads it on the UI thread.
			ScoreData.setArrayScore(scorelist);
				// Without a known user id the friend fetch runs, which sets StaticData.userid so
				// the user's own row can be highlighted.
				if(StaticData.userid==null){
					if(mFacebook.isSessionValid())
						parseFbFriendsList_new();
				}
				Log.i("Array Size Service :", ""+scorelist.size());
				}
				catch (JSONException e1) {
					Log.e("JSONERR",""+ e1.toString());	
	
				}
	} catch (Exception e) {
		e.printStackTrace();
	}

	
}

/**
 * Shows the server's list in the order received, or the no-scores notice when it is empty.
 */
public void sortArray_worldwide(){
	toptenarraylistworldwide_new = ScoreData.getArrayScore();
	
	if(toptenarraylistworldwide_new.size()==0)
	{
		NoFriendsScoreDialog(getResources().getString(R.string.See_FB_Friends_Score));
	}else{
		showList_worldwide_my();
	}
}
/**
 * Shows the friend ranking built by selectTopScoreFriends, or the no-friends notice when nothing
 * matched.
 */
public void sortArray(){
	
	if(toptenarrylistwithfriend_new.size()==0)
	{
		NoFriendsScoreDialog(getResources().getString(R.string.See_FB_Friends_Score));
	}else{
		showList_my();
	}
}



/**
 * Same layout as showList_my, filled by CustomAdaptar_worldwide_my.
 */
private void showList_worldwide_my(){
	// Create custom dialog object
_aDialog = new Dialog(HomeScreen.this);
_aDialog.getWindow();
_aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

_aDialog.setCancelable(true);	

_aDialog.setContentView(R.layout.showlist_new);		
	
TextView th = (TextView) _aDialog.findViewById(R.id.textView1);
th.setVisibility(View.VISIBLE);
	
ListView lv = (ListView) _aDialog.findViewById(R.id.listView);
lv.setCacheColorHint(0);		
lv.setAdapter(new CustomAdaptar_worldwide_my());
_aDialog.show();
}

/**
 * Fetches all scores from the service, then keeps those whose userid is the user's or a friend's,
 * in server order, and ranks them from 1.
 */
private void selectTopScoreFriends(){

	Log.i("METHOD ","called successfully");
	
	String urlonUpdateWorldwide = StaticData.hosturl + "getScoreproc.php";
	try
	{	
		String result = "";
		ArrayList<NameValuePair> datavaluepair = new ArrayList<NameValuePair>();
		datavaluepair.add(new BasicNameValuePair("appid", getResources().getString(R.string.service_app_id)));
				
		try
		{
			HttpClient httpclient = new DefaultHttpClient(); // Create HTTP Client
			HttpPost httppost = new HttpPost(urlonUpdateWorldwide); // Make Post
			httppost.setEntity(new UrlEncodedFormEntity(datavaluepair)); // Set Data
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
		ArrayList<ScoreData> scorelist=new ArrayList<ScoreData>();
		try {
			JSONArray jArray = new JSONArray(result);
			for(int i =0;i<jArray.length();i++){
				JSONObject json_data = jArray.getJSONObject(i);
				ScoreData sd = new ScoreData();
				
				sd.setId(json_data.getString("id"));
				sd.setUserid(json_data.getString("userid"));
				sd.setUsername(json_data.getString("username"));
				sd.setScore(json_data.getString("score"));
				
				scorelist.add(sd);
			}	
			
			ScoreData.setArrayScore(scorelist);//store result in static variable
					// Fetches the friend list first when none is cached or the user id is still
					// unknown.
					if(ScoreData.getArrayFBfriends().size()<=0 || StaticData.userid==null){
							parseFbFriendsList_new();	
					}
					
				toptenarrylistwithfriend_new.clear();
								
				ArrayList<String> arrayFriendsList = ScoreData.getArrayFBfriends();
				Log.i("FB Friends Coung ", ""+arrayFriendsList.size());
				ArrayList<ScoreData> arr_temp_fb = ScoreData.getArrayScoreFb_img();
				arrayFbFriendsList_new11.clear();
				
				int rank=1;
				
				// Outer loop over scores keeps the server order, and the inner loop finds the
				// person's index i. Example: scores for u9, u2 and u5 with the id list [u2, u5]
				// give u2 rank 1 and u5 rank 2, while u9 is skipped.
				for(int j=0;j<scorelist.size();j++)
				{
					ScoreData scoredata = (ScoreData) scorelist.get(j);
											
					String topID = String.valueOf(scoredata.getUserid());
					for(int i=0;i<arrayFriendsList.size();i++)
					{
						String id = arrayFriendsList.get(i);
						if(id.equals(topID)){							
							// Index i is valid in arr_temp_fb because the id list and the picture
							// list are filled in step by parseID_new and parseFriendID_new.
							arrayFbFriendsList_new11.add(arr_temp_fb.get(i));
							scoredata.setRank(rank);
							toptenarrylistwithfriend_new.add(scoredata);
							rank+=1;
						}
					}
				}
				Log.i("Array Size Service :", ""+scorelist.size());
				}
				catch (JSONException e1) {
					Log.e("JSONERR",""+ e1.toString());	
	
				}
	} catch (Exception e) {
		e.printStackTrace();
	}

	
}

/**
 * Rebuilds both friend lists, own entry first, follows every friends page, then publishes both
 * lists to ScoreData's static fields.
 */
private void parseFbFriendsList_new() {
	arrayFbFriendsList_new.clear();
	arrayFbFriendsList.clear();
	
	parseID_new();
	
	// This local sharedpref hides the field of the same name and reads the Facebook credentials
	// file.
	SharedPreferences sharedpref = getSharedPreferences(KEY,MODE_PRIVATE);
	IDurl = "https://graph.facebook.com/me/friends?fields=id,name,picture&access_token="+ sharedpref.getString(TOKEN, null);			
	parseFriendID_new();
	ScoreData.setArrayFBfriends(arrayFbFriendsList);
	ScoreData.setArrayScoreFb_img(arrayFbFriendsList_new);
	Log.i("New Array size : ",""+arrayFbFriendsList.size()+" "+arrayFbFriendsList_new.size());
}

/**
 * Reads the user's id, name and picture URL from the Graph "me" request, records them in
 * StaticData and adds the user as the first entry of both friend lists.
 */
private void parseID_new() 
{
	JSONParser jsonParser = new JSONParser();
    
    String userid,username,prof_pic_url;
    
    SharedPreferences sharedpref = getSharedPreferences(KEY,MODE_PRIVATE);
	
    String IDurl= "https://graph.facebook.com/me?fields=id,name,picture&access_token="+ sharedpref.getString(TOKEN, null);	
	
	String jsonString = jsonParser.getJSONFromUrl(IDurl);
		
	try
	{
		JSONObject obj = new JSONObject(jsonString);
		userid = obj.getString("id");
		username = obj.getString("name");
		// The picture object is nested, and the URL sits at picture.data.url.
		JSONObject pic_data = new JSONObject(obj.getString("picture"));
		JSONObject picture_data = new JSONObject(pic_data.getString("data"));
		prof_pic_url = picture_data.getString("url");
		
		StaticData.userid = userid;
		StaticData.username = username;
		
		arrayFbFriendsList.add(StaticData.userid);
		
		//Set object
		ScoreData sd = new ScoreData();
		sd.setUserid(userid);
		sd.setUsername(username);
		sd.setImgurl(prof_pic_url);
		
		arrayFbFriendsList_new.add(sd);	//store data seperately include image url
		
		Log.i("Prse ", userid+" "+username+" "+prof_pic_url);
	} 
	catch (JSONException e) 
	{
		Log.e("JSonError",e.toString());
	}
	
}

/**
 * Reads one page of friends from IDurl, appending to both lists in step, then continues with the
 * next page while the reply names one.
 */
private void parseFriendID_new() 
{
	String userid,username,prof_pic_url;
	JSONParser jsonParser = new JSONParser();
	String jsonString = jsonParser.getJSONFromUrl(IDurl);
	
	try 
	{
		JSONObject obj = new JSONObject(jsonString);
		JSONArray array = obj.getJSONArray("data");

		if (array != null) 
		{
			for (int i = 0; i < (array.length()); i++) 
			{
				userid = array.getJSONObject(i).getString("id");
				username = array.getJSONObject(i).getString("name");
				JSONObject pic_data = new JSONObject(array.getJSONObject(i).getString("picture"));
				JSONObject picture_data = new JSONObject(pic_data.getString("data"));
				prof_pic_url = picture_data.getString("url");
				
				arrayFbFriendsList.add(userid);
				
				ScoreData sd = new ScoreData();
				sd.setUserid(userid);
				sd.setUsername(username);
				sd.setImgurl(prof_pic_url);
				
				arrayFbFriendsList_new.add(sd);	//store data seperately include image url
			}
						
		}
		
		// A reply without a "paging" object throws here after this page's friends were added,
		// which ends the page walk.
		JSONObject nesturl = obj.getJSONObject("paging");

		if (nesturl.has("next")) 
		{
			isNext_new(nesturl);
		}
	} 
	catch (JSONException e) 
	{
		Log.e("JSonError",e.toString());
	}
	
}
/**
 * Moves IDurl to the next page's address and reads it, so each page's friends are appended to the
 * earlier ones.
 */
private void isNext_new(JSONObject obj) 
{
	try 
	{
		IDurl = obj.getString("next");
	} 
	catch (JSONException e) 
	{
		e.printStackTrace();
	}
	parseFriendID_new();
}

/**
 * Uploads the user's high score with the user's Facebook id and name. Called only from background
 * tasks because it makes network requests.
 */
private void onUpdateHighScore_new() 
{
	// A missing user id triggers the friend fetch, which also sets the id and name sent below.
	if(StaticData.userid==null)
		parseFbFriendsList_new();
	Log.i("METHOD ","called successfully");
	String urlonUpdateHighscore = StaticData.hosturl + "addScoreproc.php";
	try {
		SharedPreferences sp = getSharedPreferences("com.garranix.atlanticcityslotmachinehd", MODE_PRIVATE);
		// Uses the stored "highscore" value, or FruitCocktailActivity.SCORE_UPDATED when that is 0
		// or missing.
		int score = sp.getInt("highscore", 0);
		if(score==0)
			score = FruitCocktailActivity.SCORE_UPDATED;
		
		ArrayList<NameValuePair> datavaluepair = new ArrayList<NameValuePair>();
		datavaluepair.add(new BasicNameValuePair("appid", getResources().getString(R.string.service_app_id)));
		datavaluepair.add(new BasicNameValuePair("userid", StaticData.userid));
		datavaluepair.add(new BasicNameValuePair("username", StaticData.username));
		datavaluepair.add(new BasicNameValuePair("score", String.valueOf(score)));
		
		HttpClient httpclient = new DefaultHttpClient(); // Create HTTP Client
		HttpPost httppost = new HttpPost(urlonUpdateHighscore);
		httppost.setEntity(new UrlEncodedFormEntity(datavaluepair)); // Set Data
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		String result = httpclient.execute(httppost, responseHandler);
		
		Log.i("Response..", result);

	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Asks RetriveData for alert entries with 1 and StaticData's country and language, then picks one
 * entry at random from AppAlertData's static list. If the list is empty, the counter prompts are
 * shown at once; the method returns null.
 */
public Dialog onCreateDialog_exitappAlert()
{
	String tempText = getResources().getString(R.string.app_name);
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle(tempText);	

	RetriveData rd = new RetriveData(this);
	rd.getAlertData(1,StaticData.country,StaticData.language);
	ArrayList<AppAlertData> arrayalert = AppAlertData.getArrayAlert();
	int alertlengh = arrayalert.size();
	
	
	if(alertlengh>0){
		
		// nextInt(alertlengh) gives 0 up to size − 1, so any entry can be chosen.
		int alertposition = new Random().nextInt(alertlengh);
		Log.i("Alert size : ", "size : "+String.valueOf(alertlengh) +"position : "+alertposition);
		
		final String strmessage = arrayalert.get(alertposition).getQuestion().toString();
		final String stranswer1 = arrayalert.get(alertposition).getAnswer1().toString();
		final String stranswer2 = arrayalert.get(alertposition).getAnswer2().toString();
		final String straction = arrayalert.get(alertposition).getAction().toString();
		
		Log.i("Data : ",strmessage+" "+stranswer1+" "+stranswer2+" "+straction);
		
		builder.setMessage(strmessage);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton(stranswer1,
				new DialogInterface.OnClickListener() {
	
					public void onClick(DialogInterface dialog,
							int which) {
						
						dialog.cancel();
						Uri uri = Uri.parse(straction);
					  	Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
					  	try 
						{
					  		// Request code 1111 makes onActivityResult run OnBackPressedCode when
					  		// the user comes back from the opened link.
					  		startActivityForResult(myAppLinkToMarket,1111);
					  	} 
						catch (ActivityNotFoundException e) 
						{
					  		// if GooglePlayStore is not installed...
					  	}	
					}
				});
		builder.setNegativeButton(stranswer2,
				new DialogInterface.OnClickListener() {
	
					public void onClick(DialogInterface dialog,
							int which) {
						
						dialog.cancel();
						// Declining the server's offer goes straight to the counter-based leaving
						// prompts.
						OnBackPressedCode();
					}
				});
		builder.show();
	}else{
		OnBackPressedCode();
	}		

	return null;
}

public void setLeaderboardListener(LeaderboardListener listener) {
	// Stores the listener; onCreate passes this activity.
	leaderboardListener = listener;
}

@Override
protected void onStart() {
	super.onStart();
	// GameHelper needs the start and stop calls to connect and disconnect around the visible
	// lifetime.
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
	// Request 0 is the leaderboard screen started by showLeaderboard and goes to GameHelper; 1111
	// is the exit alert's link, after which the leaving prompts are shown.
	if(requestCode == 0){
		mGameHelper.onActivityResult(requestCode, resultCode, data);
	}else if(requestCode == 1111){
		OnBackPressedCode();
	}
}


public void login() {
	try {
		// Sign-in is posted to the UI thread so login can be called from any thread; exceptions
		// are ignored.
		runOnUiThread(new Runnable() {
			public void run() {
				mGameHelper.beginUserInitiatedSignIn();
			}
		});
	} catch (Exception ex) {
	}
}
public void logout() {
	try {
		// Sign-out is posted to the UI thread the same way, and exceptions are ignored.
		runOnUiThread(new Runnable() {
			public void run() {
				mGameHelper.signOut();
			}

		});
	} catch (Exception ex) {
	}
}
public boolean isLoggedIn() {
	return mGameHelper.isSignedIn();
}
public void submitScore(long score) {
	// Submitted to the leaderboard only while signed in; otherwise nothing happens.
	if (isLoggedIn()) {
		mGameHelper.getGamesClient().submitScore(leaderboardID, score);
	}
}
public void showLeaderboard() {
	// Opens the leaderboard screen with request code 0, which onActivityResult passes back to
	// GameHelper.
	if (isLoggedIn()) {
		startActivityForResult(mGameHelper.getGamesClient().getLeaderboardIntent(leaderboardID),0);
	}
}
public void getLeaderboardScores() {
	if (isLoggedIn()) {
		// Requests up to 25 scores centred on the player; the results arrive in
		// onLeaderboardScoresLoaded.
		mGameHelper.getGamesClient().loadPlayerCenteredScores(this,leaderboardID, 1, 1, 25);
	}
}

@Override
public void onLeaderboardScoresLoaded(int arg0, LeaderboardBuffer buffer,LeaderboardScoreBuffer scores) {
	// Formats each loaded entry as "name: raw score" into a local array sized to the buffer's
	// count.
	int count = scores.getCount();
	 String[] leaderboardScores = new String[count];
	 for (int i = 0; i < count; i++) {
		 LeaderboardScore score = scores.get(i);
		 leaderboardScores[i]=score.getScoreHolderDisplayName() + ": " + score.getRawScore();
	 }
	 
}

@Override
public void onSignInFailed() {
	System.out.println("sign in failed :(");
}
@Override
public void onSignInSucceeded() {
	System.out.println("sign in succeeded :)");
	// Records the Google sign-in flag in sharedpref; a pending leaderboard request (flage 1) then
	// submits SCORE_UPDATED and opens the board once.
	sharedpref.edit().putInt("isLoginGoogle", 1).commit();
	if(flage==1){
			submitScore(FruitCocktailActivity.SCORE_UPDATED);
			showLeaderboard();
		flage=0;
	}
}
	
}
