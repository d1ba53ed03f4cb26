/*
 * Shows a slot game's level-selection screen, unlocks its five levels by the stored coin total,
 * and runs an in-app coin purchase that is reported to a server and tracked in a local SQLite
 * database. onCreate wires the views and registers a billing observer. onResume refreshes the
 * unlocks, collects device and account details, and sends the pending purchase ids through
 * pendingData, whose reply can add coins. A purchase goes from the adapter's buy button to
 * BillingController and sendinfotoServer; a PURCHASED callback then runs updateOwnedItems and
 * purchaseInfoget, which credit the coins. These steps pass state through shared fields, so each
 * URL field must be set before the task that reads it is executed.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garranix.atlanticcityslotmachinehd.db.InAppDbHelper;
import com.garranix.atlanticcityslotmachinehd.model.StaticData;
import com.garranix.atlanticcityslotmachinehd.parser.JSONParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest.ResponseCode;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;
import net.robotmedia.billing.model.Transaction.PurchaseState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectLevelActivity extends Activity implements OnClickListener {
	StorePrefrence sPrefrence;
	/**
	 * Set to the stored level after each selection; starts as "change", which the level0 button
	 * treats like "no level chosen yet" and simply closes the screen.
	 */
	public static String lvlChange = "change";
	android.widget.Button lvlbtn0, lvlbtn1, lvlbtn2, lvlbtn3, lvlbtn4, btnbuy,
			btncancel;
	ImageView iframe0, iframe1, iframe2, iframe3, iframe4;
	/**
	 * credit and win are a snapshot read once in onCreate and summed by addwintocredit; coindis
	 * holds the displayed count and is reused as scratch for the bought-coin total inside the
	 * tasks.
	 */
	int credit, win, coindis = 0;
	TextView totalCoin;
	TextView txtunlock;
	InAppListAdapter inAppListAdapter;

	private Dialog _inAppPdialog;
	ListView listinapp;
	String bcoin, price, lastcoin, pendingurl, gamename, deviceid,primary_email,last_coin,
			message, message2, purchase_id,purchase_email, purchase_id2, purchaseurl,total_coin,
			purchased_coin, devicename,coinPositionmsg,orderID;
	/**
	 * Filled in onResume with every account name that matches the email pattern, appended again on
	 * each resume; only index 0 is read, and it is read in every server URL, so an empty list
	 * makes get(0) throw.
	 */
	ArrayList<String> emailadd = new ArrayList<String>();
	/**
	 * Billing product ids, kept in the same index order as listcoins so that row n requests
	 * product tag.get(n).
	 */
	ArrayList<String> tag = new ArrayList<String>();
	long purchaseTime;
	InAppDbHelper dbHelper;
	boolean showalertd = false;
	String getcoinURL, jsonstring;
	/**
	 * Set true by sendinfotoServer and cleared at the end of purchaseInfoget; while it is true
	 * getPendingData builds its URL but does not start pendingData.
	 */
	public boolean inappcheck = false;
	/**
	 * getPendingData does nothing unless this database file exists at this absolute path.
	 */
	File dbtest = new File(
			"/data/data/com.garranix.atlanticcityslotmachinehd/databases/CasinoSlotInAppTrack.sqlite");

	/**
	 * listcoins, listcoinsprice and listimages are parallel by row index; the first two are
	 * cleared before each refill, while listimages keeps growing and only its first six entries
	 * are ever read.
	 */
	ArrayList<String> listcoins = new ArrayList<String>();
	ArrayList<String> listcoinsprice = new ArrayList<String>();
	ArrayList<Integer> listimages = new ArrayList<Integer>();

	public static final String SCORE_FILE = "score";
	private static final String TAG = "PrisMetric";
	/**
	 * Id passed to showDialog and matched in onCreateDialog; any other id yields no dialog.
	 */
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 6;
	private AbstractBillingObserver mBillingObserver;
	private ProgressDialog progressDialog;

	AlertDialogManager alert = new AlertDialogManager();
	SaveGoldCoin saveGoldCoin; // save file
	/**
	 * Base address to which the php endpoint names and query strings are appended directly, so the
	 * resource value has to end where a file name can follow.
	 */
	public String serverURL;

	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which is why the window features are set first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.inappwithselectlevel);
		
		serverURL = getResources().getString(R.string.parseURL);
		saveGoldCoin = new SaveGoldCoin();
		sPrefrence = new StorePrefrence(SelectLevelActivity.this);
		// Reads the stored win, credit and coin total once; later purchases change the stored
		// total, and getTotCN is read again where the current value matters.
		win = getTotalWin();
		credit = getTotalCredit();
		coindis=getTotCN();
		totalCoin = (TextView) findViewById(R.id.cointotal);
		txtunlock = (TextView) findViewById(R.id.txtunclocklevel);
		lvlbtn0 = (android.widget.Button) findViewById(R.id.btnlevel0);
		lvlbtn1 = (android.widget.Button) findViewById(R.id.btnlevel1);
		lvlbtn2 = (android.widget.Button) findViewById(R.id.btnlevel2);
		lvlbtn3 = (android.widget.Button) findViewById(R.id.btnlevel3);
		lvlbtn4 = (android.widget.Button) findViewById(R.id.btnlevel4);
		btnbuy = (android.widget.Button) findViewById(R.id.buycoin);
		btncancel = (android.widget.Button) findViewById(R.id.cancel);

		lvlbtn0.setOnClickListener(this);
		lvlbtn1.setOnClickListener(this);
		lvlbtn2.setOnClickListener(this);
		lvlbtn3.setOnClickListener(this);
		lvlbtn4.setOnClickListener(this);
		btnbuy.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		iframe0 = (ImageView) findViewById(R.id.ifram0);
		iframe1 = (ImageView) findViewById(R.id.ifram1);
		iframe2 = (ImageView) findViewById(R.id.ifram2);
		iframe3 = (ImageView) findViewById(R.id.ifram3);
		iframe4 = (ImageView) findViewById(R.id.ifram4);

		// Highlights the frame of the level already stored in preferences.
		showFrame();
		
		// tag
		tag.add(getResources().getString(R.string.coin10));
		tag.add(getResources().getString(R.string.coin20));
		tag.add(getResources().getString(R.string.coin40));
		tag.add(getResources().getString(R.string.coin80));
		tag.add(getResources().getString(R.string.coin160));
		tag.add(getResources().getString(R.string.coin250));

		totalCoin.setText(String.valueOf(coindis));

		// inapp

		mBillingObserver = new AbstractBillingObserver(this) {

			@Override
			public void onBillingChecked(boolean supported) {
				SelectLevelActivity.this.onBillingChecked(supported);
			}

			@Override
			public void onPurchaseStateChanged(String itemId,
					PurchaseState state) {
				SelectLevelActivity.this.onPurchaseStateChanged(itemId, state);
			}

			@Override
			public void onRequestPurchaseResponse(String itemId,
					ResponseCode response) {
				SelectLevelActivity.this
						.onRequestPurchaseResponse(itemId, response);

			}

			@Override
			public void onSubscriptionChecked(boolean supported) {
				SelectLevelActivity.this.onSubscriptionChecked(supported);

			}

		};

		// Registered before the checks so their results reach this observer; a supported result
		// leads to restoreTransactions through onBillingChecked.
		BillingController.registerObserver(mBillingObserver);
		BillingController.checkBillingSupported(this);
		BillingController.checkSubscriptionSupported(this);

		Constant.activity_stack.add(this);

		// A nonzero "frompopup" extra opens the coin dialog at once, and closing that dialog with
		// its exit button also finishes this activity.
		popup = getIntent().getIntExtra("frompopup", 0);// zero for normal
														// selectfruit
		if (popup != 0) { // for popup
			inApppurchaseDialog();
		}

	}

	int popup;

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// Re-run on every resume so a coin total changed on another screen shows up in the
		// unlocked buttons.
		unlockLevel();

		// device info
		final TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is sent as device_id and also passed to EncodeDecodeAES.encrypt when the
		// coin total is saved.
		deviceid = tm.getDeviceId();
		// Space-separated manufacturer, model, release and SDK level; the spaces are turned into
		// %20 before the request is sent.
		devicename = Build.MANUFACTURER + " " + Build.MODEL + " "
				+ Build.VERSION.RELEASE + " " + Build.VERSION.SDK_INT;
		gamename = getResources().getString(R.string.game_name);
		// Email
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		// Every account whose name matches the email pattern is appended, so several accounts give
		// several entries and index 0 is the first match.
		Account[] accounts = AccountManager.get(this).getAccounts();
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				primary_email = account.name;
				if (!primary_email.equals(null)) {
					emailadd.add(primary_email);
					
				}
			}
		}
		// emailadd.get(0) inside getPendingData throws when no account matched; that case is
		// caught here and shown as a toast.
		try {
			getPendingData();
		} catch (IndexOutOfBoundsException e) {
			Toast.makeText(getApplicationContext(),
					"Index OutofBound Exception. . .. .. ", 20).show();
		}

	}

	/**
	 * Collects the ids of purchases still marked pending, joins them with commas and builds the
	 * updatepurchase.php URL from them plus device details, earned coins and email; e.g. pending
	 * rows with ids 3 and 7 give purchaseid_list=3,7. Offline it only shows a toast.
	 */
	public void getPendingData() {
		if(StaticData.isOnline(this)){
		
		if (dbtest.exists() == true) {
			// A new helper replaces the shared dbHelper field, which pendingData later reopens in
			// onPostExecute.
			dbHelper = new InAppDbHelper(this);
			dbHelper.openDataBase();
			String appendid = new String();
			String prifix = "";
			Cursor c = getpendindID();
			c.moveToFirst();
			if (c != null) {
				for (int i = 0; i < c.getCount(); i++) {
					System.out.println("=======id====="
							+ c.getString(c.getColumnIndex("id")));
					// The prefix is empty for the first id and a comma afterwards, so no leading
					// or trailing comma is produced.
					appendid += prifix
							+ c.getString(c.getColumnIndex("id"));
					prifix = ",";
					c.moveToNext();
				}
				c.close();
				dbHelper.close();
				// With no pending rows the list is sent as "0" instead of an empty parameter.
				if (appendid == null || appendid.equals(" ")
						|| appendid.length() == 0) {
					appendid = "0";
				}
				System.out.println("======appendid====" + appendid);
				System.out.println("======gettotalearncoin()===="+gettotalearncoin());
				String email;
				if(emailadd.get(0).length()!=0 && !emailadd.get(0).equals(null) ){
					email = emailadd.get(0);
				}else{
					email = "";
				}
				getcoinURL = serverURL
						+ "updatepurchase.php?purchaseid_list=" + appendid
						+ "&device_id=" + deviceid + "&game_name=" + gamename
						+ "&earnedcoin=" + gettotalearncoin() + "&device_name="
						+ devicename + "&email=" + email;
				
				// Skipped while a purchase is in progress, so this report and the purchase tasks
				// do not run together.
				if(inappcheck != true ){
					new pendingData().execute();
				}
			}
		} else {
			Log.d("Db Exists",
					"Database does not exist " + dbtest.exists());
		}
	}else{
		Toast.makeText(getApplicationContext(), "No internet connection",
				Toast.LENGTH_SHORT).show();
	}

	}

	/**
	 * Returns a cursor over the ids of rows whose purchase_status is 'pending'; dbHelper must
	 * already be open, and the caller closes the cursor.
	 */
	public Cursor getpendindID() {
		String str = "SELECT id from purchase where purchase_status='pending'";
		return dbHelper.MyInAppDB().rawQuery(str, null);
	}

	// pending data
	public class pendingData extends AsyncTask<Void, Void, Void> {
		JSONObject object;
		String message;
		ArrayList<String> updatequery = new ArrayList<String>();
		ArrayList<String> addno_coin = new ArrayList<String>();
		int earncoin;
		String plast_coin;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Only spaces are escaped; other characters in the parameters go out unchanged.
			getcoinURL = getcoinURL.replaceAll(" ", "%20");
			jsonstring = jsonParser.getJSONFromUrl(getcoinURL);
			System.out.println("=====getcoinURL=====" + jsonstring);
			try {
				JSONObject jsonObject = new JSONObject(jsonstring);
				JSONArray jsonArray = jsonObject.getJSONArray("purchase");
				for (int j = 0; j < jsonArray.length(); j++) {
					object = jsonArray.getJSONObject(j);

					if (object.has("message")) {
						message = object.getString("message");
					}
					// The server value only raises the stored earned coins: stored 10 and server
					// 15 stores 15, while server 8 leaves 10.
					if (object.has("earncoins")) {
						earncoin = object.getInt("earncoins");
						System.out.println("======earncoin====="+earncoin);
						if (gettotalearncoin() < earncoin) {
							sPrefrence.storeEarncoin(earncoin);
						}
					}
					// updatequery and no_of_coin are added as a pair so the same index matches
					// them in onPostExecute; a missing no_of_coin throws JSONException and the
					// catch ends the loop, dropping the remaining entries.
					if (object.has("updatequery")) {
						updatequery.add(object.getString("updatequery"));
						addno_coin.add(object.getString("no_of_coin"));
						plast_coin = object.getString("last_coin");
						System.out.println("=====updatequery=======" + updatequery);
						System.out.println("=====addno_coin=======" + addno_coin);
						System.out.println("=====plast_coin=======" + plast_coin);
					}
				}
				System.out.println("=====jsonArray======" + jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// For each pair the query is applied and its coins are added to the bought count; e.g.
			// bought 40, earned 12 and no_of_coin 20 store bought 60 and total 72.
			for (int l = 0; l < updatequery.size(); l++) {
				System.out.println("=====on post updatequery=======" + updatequery);
				System.out.println("=====on post addno_coin=======" + addno_coin);
				if (updatequery.get(l) != null && addno_coin.get(l) != null) {
					System.out.println("=====if=====");
					// insert data
					dbHelper.openDataBase();
					dbHelper.insertquery(updatequery.get(l));
					dbHelper.close();
					coindis = gettotalbuycoin();
					// parseInt throws NumberFormatException if the server sends a non-numeric coin
					// count.
					coindis = coindis + Integer.parseInt(addno_coin.get(l));
					sPrefrence.storeBuycoin(coindis);
					System.out.println("==coin added==" + coindis);
					int ttl = gettotalearncoin() + gettotalbuycoin();
					sPrefrence.TotalCoin(ttl);
					// The new total is also written through SaveGoldCoin after
					// EncodeDecodeAES.encrypt with the device id; any failure is only printed.
					try {
						saveGoldCoin.saveFile(EncodeDecodeAES.encrypt(
								deviceid, String.valueOf(getTotCN())));
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					System.out.println("=====else=====");
				}

			}// for loop
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// Writes the current level back into preferences before returning to HomeScreen.
		sPrefrence.CreateLevelChange(getLevel());
		startActivity(new Intent(SelectLevelActivity.this, HomeScreen.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		// Level buttons are gated by the coin total: level 1 needs at least 25, level 2 at least
		// 75, level 3 at least 150, level 4 at least 250, and level 0 is always open. Picking the
		// level already stored just closes the screen; picking another one saves credit plus win
		// and restarts the game.
		switch (v.getId()) {
		case R.id.btnlevel0:
			iframe0.setVisibility(View.VISIBLE);
			iframe1.setVisibility(View.GONE);
			iframe2.setVisibility(View.GONE);
			iframe3.setVisibility(View.GONE);
			iframe4.setVisibility(View.GONE);
			if (getLevel().equals("change")) {
				sPrefrence.CreateLevelChange("level0");
				lvlChange = getLevel();
				// Both this branch and the next only store the level and close, without restarting
				// the game screen.
				finish();
			} else {
				if (getLevel().equals("level0")) {
					sPrefrence.CreateLevelChange("level0");
					lvlChange = getLevel();
					finish();
				} else {
					// Persists credit plus win to the score file before the process is ended
					// below, since in-memory values are lost.
					addwintocredit();
					sPrefrence.CreateLevelChange("level0");
					lvlChange = getLevel();
					Intent l0 = new Intent(SelectLevelActivity.this,
							FruitCocktailActivity.class);
					// FruitCocktailActivity starts in a fresh cleared task, and the process exits
					// right after, so nothing held in this process's memory carries over to the
					// new level.
					l0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(l0);
					finish();
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
			break;
		case R.id.btnlevel1:
			if (getTotCN() > 24) {
				iframe0.setVisibility(View.GONE);
				iframe1.setVisibility(View.VISIBLE);
				iframe2.setVisibility(View.GONE);
				iframe3.setVisibility(View.GONE);
				iframe4.setVisibility(View.GONE);
				if (getLevel().equals("level1")) {
					sPrefrence.CreateLevelChange("level1");
					lvlChange = getLevel();
					finish();
				} else {
					addwintocredit();
					sPrefrence.CreateLevelChange("level1");
					lvlChange = getLevel();
					Intent l1 = new Intent(SelectLevelActivity.this,
							FruitCocktailActivity.class);
					l1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(l1);
					finish();
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			} else {
				Toast.makeText(SelectLevelActivity.this,
						"YOU HAVE NOT UNLOCKED THIS LEVEL YET",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnlevel2:
			if (getTotCN() > 74) {
				iframe0.setVisibility(View.GONE);
				iframe1.setVisibility(View.GONE);
				iframe2.setVisibility(View.VISIBLE);
				iframe3.setVisibility(View.GONE);
				iframe4.setVisibility(View.GONE);
				if (getLevel().equals("level2")) {
					sPrefrence.CreateLevelChange("level2");
					lvlChange = getLevel();
					finish();
				} else {
					addwintocredit();
					sPrefrence.CreateLevelChange("level2");
					lvlChange = getLevel();
					Intent l2 = new Intent(SelectLevelActivity.this,
							FruitCocktailActivity.class);
					l2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(l2);
					finish();
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			} else {
				Toast.makeText(SelectLevelActivity.this,
						"YOU HAVE NOT UNLOCKED THIS LEVEL YET",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnlevel3:
			if (getTotCN() > 149) {
				iframe0.setVisibility(View.GONE);
				iframe1.setVisibility(View.GONE);
				iframe2.setVisibility(View.GONE);
				iframe3.setVisibility(View.VISIBLE);
				iframe4.setVisibility(View.GONE);
				if (getLevel().equals("level3")) {
					sPrefrence.CreateLevelChange("level3");
					lvlChange = getLevel();
					finish();
				} else {
					addwintocredit();
					sPrefrence.CreateLevelChange("level3");
					lvlChange = getLevel();
					Intent l3 = new Intent(SelectLevelActivity.this,
							FruitCocktailActivity.class);
					l3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(l3);
					finish();
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			} else {
				Toast.makeText(SelectLevelActivity.this,
						"YOU HAVE NOT UNLOCKED THIS LEVEL YET",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnlevel4:
			if (getTotCN() > 249) {
				iframe0.setVisibility(View.GONE);
				iframe1.setVisibility(View.GONE);
				iframe2.setVisibility(View.GONE);
				iframe3.setVisibility(View.GONE);
				iframe4.setVisibility(View.VISIBLE);
				if (getLevel().equals("level4")) {
					sPrefrence.CreateLevelChange("level4");
					lvlChange = getLevel();
					finish();
				} else {
					addwintocredit();
					sPrefrence.CreateLevelChange("level4");
					lvlChange = getLevel();
					Intent l4 = new Intent(SelectLevelActivity.this,
							FruitCocktailActivity.class);
					l4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(l4);
					finish();
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			} else {
				Toast.makeText(SelectLevelActivity.this,
						"YOU HAVE NOT UNLOCKED THIS LEVEL YET",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.buycoin:
			
			// Creates the database through InAppDbHelper before the purchase flow, so the file
			// getPendingData checks for exists afterwards; an IOException is only printed and the
			// dialog opens anyway.
			dbHelper = new InAppDbHelper(this);

			try {

				dbHelper.createDataBase();

			} catch (IOException e) {

				e.printStackTrace();

			}
			// inApppurchaseDialog appends six rows on every call, so the lists are emptied first
			// to avoid doubled rows.
			listcoins.clear();
			listcoinsprice.clear();
			inApppurchaseDialog();
			break;
		case R.id.cancel:
			// Rewrites the level already stored and closes without restarting the game.
			sPrefrence.CreateLevelChange(getLevel());
			finish();
			break;

		}

	}

	/**
	 * Builds a full-window dialog listing six coin packs; rows are bought through each row's own
	 * button, handled by InAppListAdapter.onClick, not through the list's item click.
	 */
	public void inApppurchaseDialog() {

		_inAppPdialog = new Dialog(SelectLevelActivity.this,
				android.R.style.Theme_Panel);
		_inAppPdialog.getWindow();
		_inAppPdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		_inAppPdialog.setCancelable(true);
		_inAppPdialog.setContentView(R.layout.buycoinscreen);

		// Row order must match tag and listimages; the first word of each label is taken as the
		// coin count when buying.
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

		
		listinapp = (ListView) _inAppPdialog.findViewById(R.id.coinlist);
		android.widget.Button extbutton = (android.widget.Button) _inAppPdialog
				.findViewById(R.id.exitbtn);
		extbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing here keeps the next call from appending onto the old rows.
				listcoins.clear();
				listcoinsprice.clear();
				_inAppPdialog.dismiss();
				// When opened from the popup path, closing the dialog also leaves this screen,
				// keeping the stored level.
				if(popup != 0){					
					sPrefrence.CreateLevelChange(getLevel());
					finish();
				}
			}
		});
		inAppListAdapter = new InAppListAdapter(listcoins,
				getApplicationContext());
		listinapp.setAdapter(inAppListAdapter);
		listinapp.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

			}
		});

		_inAppPdialog.show();

	}

	/**
	 * Adapter over listcoins whose rows show only the pack image; every row's buy button shares
	 * this adapter as its click listener.
	 */
	public class InAppListAdapter extends BaseAdapter implements
			OnClickListener {

		ArrayList<String> list;
		Context context;
		private LayoutInflater inflater;

		public InAppListAdapter(ArrayList<String> list, Context context) {
			this.list = list;
			this.context = context;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the row index itself, not the label.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and then reused through the ViewHolder tag, so only the
			// background image is set per position.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.inapprow, null);
				viewHolder = new ViewHolder();
				viewHolder.img = (FrameLayout) convertView
						.findViewById(R.id.imgset);
				viewHolder.btnbuyclick = (android.widget.Button) convertView
						.findViewById(R.id.buttonbuy);
				viewHolder.btnbuyclick.setOnClickListener(this);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Indexes listimages by position, so it relies on the first six entries matching the
			// six rows.
			viewHolder.img.setBackgroundDrawable(getResources().getDrawable(
					listimages.get(position)));

			return convertView;
		}

		/**
		 * Maps the pressed button back to its row, records the pre-purchase total, pack and price,
		 * builds the index.php URL, then asks BillingController to buy tag.get(position) and
		 * starts sendinfotoServer.
		 */
		@Override
		public void onClick(View v) {

			final int position = listinapp.getPositionForView(v);

			if (position != ListView.INVALID_POSITION) {
				lastcoin = String.valueOf(getTotCN());
				coinPositionmsg = listcoins.get(position);
				// The delimiter set is the characters space, g, o, l and d, so "160 gold coins"
				// gives the first token "160".
				StringTokenizer tokenizer = new StringTokenizer(coinPositionmsg, " gold");
				String tokanise = tokenizer.nextToken();
				bcoin = tokanise;

				price = listcoinsprice.get(position);
				long currentTime = System.currentTimeMillis();

				System.out.println("=====deviceid======" + deviceid);
				System.out.println("=====devicename======" + devicename);
				System.out.println("======gamename=====" + gamename);
				System.out.println("=====bcoin======" + bcoin);
				System.out.println("======lastcoin=====" + lastcoin);
				System.out.println("======price=====" + price);
				System.out.println("======primary_email=====" + emailadd.get(0));
				pendingurl = serverURL+ "index.php?device_id=" +deviceid+ "&device_name=" +devicename+ "&game_name=" +gamename+ "&coin=" +
				bcoin+ "&lastcoin=" +lastcoin+ "&price=" +price+ "&primary_email=" +emailadd.get(0)+"&device_date="
				+DateTimeIso8601(currentTime);
				// Reset so the next purchaseInfoget shows its congratulation dialog once.
				showalertd = false;
				if (StaticData.isOnline(SelectLevelActivity.this)) {
				if (BillingController.checkBillingSupported(SelectLevelActivity.this) != null) {
					BillingController.requestPurchase(SelectLevelActivity.this,
							tag.get(position), true, null);
				} else {
					Log.i(TAG, "Can't purchase on this device");
				}
				// Started whenever the device is online, whether or not the billing check above
				// returned a value.
				new sendinfotoServer().execute();
				listcoins.clear();
				listcoinsprice.clear();
				_inAppPdialog.dismiss();
				}else{
					Toast.makeText(getApplicationContext(), "No internet connection",
							Toast.LENGTH_SHORT).show();
				}
			}

		}

		public class ViewHolder {
			TextView bcoin;
			TextView bcoinprice;
			FrameLayout img;
			android.widget.Button btnbuyclick;
		}
	}

	/**
	 * Builds a non-cancelable warning dialog with only an OK button that just closes it.
	 */
	private Dialog createDialog(int titleId, int messageId) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(titleId)
				.setIcon(android.R.drawable.stat_sys_warning)
				.setMessage(messageId).setCancelable(false)
				.setPositiveButton(android.R.string.ok, null);
		return dialog.create();
	}

	/**
	 * Restores earlier transactions when billing is supported; otherwise shows the not-supported
	 * dialog through showDialog.
	 */
	public void onBillingChecked(boolean supported) {
		if (supported) {
			restoreTransactions();
		} else {
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			dialog = createDialog(R.string.billing_not_supported_title,
					R.string.billing_not_supported_message);
			break;

		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		BillingController.unregisterObserver(mBillingObserver);
		Log.d("destroy", "destroy 1590");
		super.onDestroy();
	}

	/**
	 * Only a change to PURCHASED starts the server update; every state change is logged.
	 */
	public void onPurchaseStateChanged(String itemId, PurchaseState state) {
		if (state.equals(PurchaseState.PURCHASED)) {
			updateOwnedItems();
		}
		Log.i(TAG, "onPurchaseStateChanged() itemId: " + itemId);
		Log.i(TAG, "onPurchaseStateChanged() state: " + state);

	}

	public void onRequestPurchaseResponse(String itemId, ResponseCode response) {
		Log.i(TAG, "onRequestPurchaseResponse() itemId: " + itemId);
		Log.i(TAG, "onRequestPurchaseResponse() response: " + response);
		
		if(response.equals("RESULT_USER_CANCELED")){
			progressDialog.dismiss();
		}
		
	}

	public void onSubscriptionChecked(boolean supported) {

	}

	/**
	 * Asks BillingController to restore transactions only when the observer does not report them
	 * as already restored.
	 */
	private void restoreTransactions() {
		if (!mBillingObserver.isTransactionsRestored()) {
			BillingController.restoreTransactions(this);
		}
	}

	/**
	 * Scans all known transactions; the last PURCHASED one in list order supplies orderID and
	 * purchaseTime. The URL also uses purchase_id as last stored by sendinfotoServer, then
	 * purchaseInfoget is started.
	 */
	private void updateOwnedItems() {
		List<Transaction> transactions = BillingController
				.getTransactions(this);
		List<String> ownedItems = new ArrayList<String>();
		for (Transaction t : transactions) {
			if (t.purchaseState == PurchaseState.PURCHASED) {
				System.out.println("======t.notificationId======="
						+ t.notificationId);
				System.out.println("======t.developerPayload======="
						+ t.developerPayload);
				System.out.println("======t.orderId======="
						+ t.orderId);
				System.out.println("======t.packageName======="
						+ t.packageName);
				System.out.println("======t.productId======="
						+ t.productId);
			
				System.out.println("======t.purchaseTime======="
						+ t.purchaseTime);
				orderID = t.orderId;
				purchaseTime = t.purchaseTime;
			}
		}
		
		purchaseurl = serverURL
				+ "purchase.php?purchase_id=" + purchase_id
				+ "&purchase_email=" + emailadd.get(0)
				+ "&device_date="+DateTimeIso8601(purchaseTime)
				+ "&transaction_id="+orderID;
		new purchaseInfoget().execute();

	}

	/**
	 * Sends the pre-purchase details to index.php and stores the server's "newinsertquery" in the
	 * local database; for several array entries the last entry's values win.
	 */
	public class sendinfotoServer extends AsyncTask<Void, Void, Void> {

		String insertquery;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Set from the background thread; getPendingData reads it to skip its report until
			// purchaseInfoget clears it.
			inappcheck = true;
			pendingurl = pendingurl.replaceAll(" ", "%20");
			jsonstring = jsonParser.getJSONFromUrl(pendingurl);
			try {
				JSONObject jsonObject = new JSONObject(jsonstring);
				JSONArray jArray = jsonObject.getJSONArray("casino");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject2 = jArray.getJSONObject(i);
					message = jsonObject2.getString("message");
					purchase_id = jsonObject2.getString("purchase_id");
					insertquery = jsonObject2.getString("newinsertquery");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// A fresh helper replaces the shared dbHelper field, and purchaseInfoget later reuses
			// that instance.
			dbHelper = new InAppDbHelper(SelectLevelActivity.this);
			dbHelper.openDataBase();
			dbHelper.insertquery(insertquery);
			dbHelper.close();
		}

	}

	/**
	 * Confirms the purchase with purchase.php behind a progress dialog, applies the returned
	 * update query locally and credits purchased_coin exactly as pendingData credits no_of_coin.
	 */
	public class purchaseInfoget extends AsyncTask<Void, Void, Void> {

		String updatequery;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created here because onPostExecute dismisses this same field.
			progressDialog = new ProgressDialog(SelectLevelActivity.this);
			progressDialog
					.setMessage("Please wait while we are processing your payment.");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			System.out.println("=====purchaseInfoget Asyntask Called===");
			purchaseurl = purchaseurl.replaceAll(" ", "%20");

			jsonstring = jsonParser.getJSONFromUrl(purchaseurl);
			System.out.println("===jsonstring======" + jsonstring);
			try {
				JSONObject jsonObject = new JSONObject(jsonstring);
				JSONArray jArray = jsonObject.getJSONArray("purchase");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject2 = jArray.getJSONObject(i);
					message2 = jsonObject2.getString("message");
					purchase_id2 = jsonObject2.getString("purchase_id");
					purchased_coin = jsonObject2.getString("purchased_coin");
					last_coin = jsonObject2.getString("last_coin");
					total_coin = jsonObject2.getString("total_coin");
					purchase_email = jsonObject2.getString("purchase_email");
					updatequery = jsonObject2.getString("newupdatequery");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			progressDialog.dismiss();
			dbHelper.openDataBase();
			dbHelper.insertquery(updatequery);
			dbHelper.close();
			// Coins are credited only when the reply contained purchased_coin; e.g. bought 20 plus
			// purchased 40 stores 60, and the total becomes earned plus 60.
			if (purchased_coin != null) {
				coindis = gettotalbuycoin();
				coindis = coindis + Integer.parseInt(purchased_coin);
				sPrefrence.storeBuycoin(coindis);
				System.out.println("==coin added==" + coindis);
				int ttl = gettotalearncoin() + gettotalbuycoin();
				sPrefrence.TotalCoin(ttl);
				try {
					saveGoldCoin.saveFile(EncodeDecodeAES.encrypt(deviceid,
							String.valueOf(getTotCN())));
				} catch (Exception e) {
					e.printStackTrace();
				}
				totalCoin.setText(String.valueOf(getTotCN()));
			}
			// showalertd limits the congratulation dialog to one per buy click, since the adapter
			// resets it.
			if (showalertd != true) {
				showalertd = true;
				alert.showAlertDialog(SelectLevelActivity.this,
						"Congratulations!", "You have purchased "
								+ coinPositionmsg + ".", true);
			} 
			 // Clears the purchase flag so the next resume can send pending ids again, then
			 // refreshes the level buttons for the new total.
			 inappcheck = false;
			 unlockLevel();
		}

	}

	/**
	 * Shows only the frame of the stored level; the comparison ignores case, so stored "level2"
	 * matches "Level2", and any other value such as "change" leaves the frames as the layout set
	 * them.
	 */
	public void showFrame() {
		if (getLevel() != null) {
			if (getLevel().equalsIgnoreCase("Level0")) {
				iframe0.setVisibility(View.VISIBLE);
				iframe1.setVisibility(View.GONE);
				iframe2.setVisibility(View.GONE);
				iframe3.setVisibility(View.GONE);
				iframe4.setVisibility(View.GONE);
			} else if (getLevel().equalsIgnoreCase("Level1")) {
				iframe0.setVisibility(View.GONE);
				iframe1.setVisibility(View.VISIBLE);
				iframe2.setVisibility(View.GONE);
				iframe3.setVisibility(View.GONE);
				iframe4.setVisibility(View.GONE);
			} else if (getLevel().equalsIgnoreCase("Level2")) {
				iframe0.setVisibility(View.GONE);
				iframe1.setVisibility(View.GONE);
				iframe2.setVisibility(View.VISIBLE);
				iframe3.setVisibility(View.GONE);
				iframe4.setVisibility(View.GONE);
			} else if (getLevel().equalsIgnoreCase("Level3")) {
				iframe0.setVisibility(View.GONE);
				iframe1.setVisibility(View.GONE);
				iframe2.setVisibility(View.GONE);
				iframe3.setVisibility(View.VISIBLE);
				iframe4.setVisibility(View.GONE);
			} else if (getLevel().equalsIgnoreCase("Level4")) {
				iframe0.setVisibility(View.GONE);
				iframe1.setVisibility(View.GONE);
				iframe2.setVisibility(View.GONE);
				iframe3.setVisibility(View.GONE);
				iframe4.setVisibility(View.VISIBLE);
			}
		}
	}

	public String getLevel() {

		return sPrefrence.getUserDetails().get("level");
	}

	public int getTotalCredit() {
		return sPrefrence.getCredit().get("credit");
	}

	public int getTotalWin() {
		return sPrefrence.getWin().get("win");
	}

	public int getTotCN() {
		return sPrefrence.getTotalCoin().get("totalcoin");
	}
	
	// unlock level
	public void unlockLevel() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (getTotCN() > 24 && getTotCN() <= 74) {
					lvlbtn1.setBackgroundResource(R.drawable.duck_up);
					txtunlock.setText("UNLOCK LEVEL 2 AT 75 COINS");
					sPrefrence.ActiveLevel(1);
				} else if (getTotCN() > 74 && getTotCN() <= 149) {
					sPrefrence.ActiveLevel(2);
					txtunlock.setText("UNLOCK LEVEL 3 AT 150 COINS");
					lvlbtn1.setBackgroundResource(R.drawable.duck_up);
					lvlbtn2.setBackgroundResource(R.drawable.creckar_up);
				} else if (getTotCN() > 149 && getTotCN() <= 249) {
					sPrefrence.ActiveLevel(3);
					txtunlock.setText("UNLOCK LEVEL 4 AT 250 COINS");
					lvlbtn1.setBackgroundResource(R.drawable.duck_up);
					lvlbtn2.setBackgroundResource(R.drawable.creckar_up);
					lvlbtn3.setBackgroundResource(R.drawable.khiskoli_up);
				} else if (getTotCN() > 249) {
					sPrefrence.ActiveLevel(4);
					txtunlock.setText("NEW LEVELS COMING SOON");
					lvlbtn1.setBackgroundResource(R.drawable.duck_up);
					lvlbtn2.setBackgroundResource(R.drawable.creckar_up);
					lvlbtn3.setBackgroundResource(R.drawable.khiskoli_up);
					lvlbtn4.setBackgroundResource(R.drawable.chambu_up);
				}
			}
		});
	}

	// save credit

	public void addwintocredit() {
		// Uses the credit and win read in onCreate, e.g. credit 500 and win 120 write "620".
		int score = credit + win;

		// save the new SCORE_FILE
		saveScore(score);
	}

	/**
	 * Overwrites the private score file with the decimal text of the score; the stream is closed
	 * by try-with-resources and any failure is only logged.
	 */
	private void saveScore(int score) {
		try (FileOutputStream fos = openFileOutput(SCORE_FILE, MODE_PRIVATE)) {
			fos.write(("" + score).getBytes());
		} catch (Exception e) {
			Log.w("ACTIVITY",
					"Can't save SCORE_FILE[" + SCORE_FILE + "]: "
							+ e.getMessage());
		}
	}

	/**
	 * Earned and bought coins are stored separately; the total written by the tasks is their sum.
	 */
	public int gettotalearncoin() {
		return sPrefrence.getEarnCoin().get("earncoins");
	}

	public int gettotalbuycoin() {
		return sPrefrence.getBuyCoin().get("buycoins");
	}
	@SuppressLint("SimpleDateFormat")
	public static String DateTimeIso8601(long offset) {
		DateFormat datePattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return datePattern.format(new Date(offset));

	}
}
