/*
 * Startup screen that records the device's country and language in StaticData, schedules two
 * repeating broadcast alarms, and then forwards the user on. Online, it loads a web page addressed
 * by language and country and starts MyThread, a 15-second timer that leaves the splash when it
 * ends. Tapping the header leaves at once, while the store button or a touch on the page only
 * cancels the timer. Offline, it forwards immediately. The target is FruitCocktailActivity when
 * both login flags written by SocialLoginActivity are set, and SocialLoginActivity otherwise.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garranix.atlanticcityslotmachinehd.model.StaticData;

import java.util.Calendar;
import java.util.Locale;

public class SplashScreenActivity extends Activity{

	/**
	 * Serves both as the preferences file name and as the key inside it for the value PutAppOnNum
	 * stores.
	 */
	public static final String ON_OFF = "onOff";

	WebView splashScreenWV;
	MyThread myThread;

	RelativeLayout headerRl;
	ImageView marketIV;
	SharedPreferences sharedpref;

	public static String DSS_Prefix = "";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		sharedpref = getSharedPreferences("com.garranix.atlanticcityslotmachinehd",Context.MODE_PRIVATE);


		String emlanguage = Locale.getDefault().getLanguage();
		String emcountryl = Locale.getDefault().getCountry();

		String emcountry = "";
		// Country comes from the SIM first, then the default locale, then "ZZ". Upper-casing with
		// Locale.US gives the same result under any device locale, so SIM "de" with language "en"
		// yields DE and EN.
		TelephonyManager tm = (TelephonyManager)SplashScreenActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
		if(tm!=null)
		{
			emcountry = tm.getSimCountryIso();
		}
		if(emcountry==null || emcountry.equals("")) 
		{
			emcountry = emcountryl;
		}
		if(emcountry==null || emcountry.equals("")) 
		{
			emcountry = "ZZ";
		}
		// An empty language falls back to "ZZ" as well.
		if(emlanguage==null || emlanguage.equals("")) 
		{
			emlanguage = "ZZ";
		}

		emcountry = emcountry.toUpperCase(Locale.US);
		emlanguage = emlanguage.toUpperCase(Locale.US);



		StaticData.country = emcountry;
		StaticData.language = emlanguage;
		Log.i("Country & Language -->"," country : "+emcountry + "  language : "+emlanguage);

		Calendar calendar = Calendar.getInstance();
		Calendar calendarnew = Calendar.getInstance();

		try
		{
			PackageManager pm = SplashScreenActivity.this.getApplicationContext().getPackageManager();
			PackageInfo info = pm.getPackageInfo(
					"com.garranix.atlanticcityslotmachinehd",
					0);
			int currentapiVersion = Build.VERSION.SDK_INT;
			// firstInstallTime is read only on API 9 and above; on older devices, calendar keeps
			// the current time.
			if (currentapiVersion >= Build.VERSION_CODES.GINGERBREAD) {
				long installTime = info.firstInstallTime;
				calendar.setTimeInMillis(installTime);
			}


		}catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}


		// calendarnew is today at the install's time of day, so an install at 14:05:30 gives today
		// at 14:05:30. If that time has already passed, AlarmManager fires the first alarm at
		// once.
		calendarnew.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
		calendarnew.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
		calendarnew.set(Calendar.SECOND, calendar.get(Calendar.SECOND));


		// The install's day of week goes along as an extra. A relaunch builds an equal intent, so
		// getBroadcast returns the same PendingIntent and setRepeating replaces the alarm instead
		// of adding one.
		Intent wintent = new Intent(SplashScreenActivity.this, AlarmReceiverWeekly.class);
		wintent.putExtra("dayofweek", calendar.get(Calendar.DAY_OF_WEEK));

		PendingIntent wdisplayIntent = PendingIntent.getBroadcast(SplashScreenActivity.this, 0, wintent, 0);
		AlarmManager walarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		// Service calling time with interval of 24 hr-86400000 milisecond
		walarmManager.setRepeating(AlarmManager.RTC, calendarnew.getTimeInMillis(),(24*60*60*1000l), wdisplayIntent);


		// The alarm is rescheduled from now on each launch, so it fires only after three days pass
		// without a launch.
		Intent intent1 = new Intent(SplashScreenActivity.this, AlarmReceiver.class);
		PendingIntent displayIntent = PendingIntent.getBroadcast(SplashScreenActivity.this, 0, intent1, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		// Service calling time with interval of 259200000 milisecond
		alarmManager.setRepeating(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis()+(3*24*60*60*1000l),(3*24*60*60*1000l), displayIntent);

		Intent mIntent = getIntent();
		// A non-zero extra is stored in the onOff preferences, then the activity and the process
		// end, skipping the splash entirely.
		int intValue = mIntent.getIntExtra("intVariableName", 0);

		if(intValue != 0){
			PutAppOnNum(intValue);

			this.finish();

			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}


		if (StaticData.isOnline(this)) {
			setContentView(R.layout.splashscreen);

			DSS_Prefix = getString(R.string.DSS_Prefix);
			myThread = new MyThread();
			loadScreen();
			myThread.execute();
		} else {
			// Both flags must be non-zero to bypass the login screen.
			if(sharedpref.getInt("isLoginFacebook", 0)!=0 && sharedpref.getInt("isLoginGoogle", 0)!=0)
			{
				startActivity(new Intent(SplashScreenActivity.this,FruitCocktailActivity.class));
			}
			else
			{
				startActivity(new Intent(SplashScreenActivity.this,SocialLoginActivity.class));
			}

			// The splash finishes only if a non-zero onOff value was stored earlier; otherwise it
			// stays beneath the next screen.
			if(GetAppOnNum() != 0){
				this.finish();
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Leaving the splash, by Back too, stops the timer from opening the next screen.
		if (myThread != null)
			myThread.cancel(true);
		super.onDestroy();
	}

	private void PutAppOnNum(int onOff){

		SharedPreferences prefs = getSharedPreferences(ON_OFF, MODE_PRIVATE);

		SharedPreferences.Editor dEditor = prefs.edit();
		dEditor.putInt("onOff", onOff);
		dEditor.commit();

	}

	private int GetAppOnNum(){

		SharedPreferences prefs = getSharedPreferences(ON_OFF, MODE_PRIVATE);
		return prefs.getInt(ON_OFF, 0);
	}

	/**
	 * Runs after myThread is built and before it starts, so these listeners can cancel it.
	 */
	private void loadScreen() {
		headerRl = (RelativeLayout) findViewById(R.id.rl_header);
		headerRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling first prevents onPostExecute from opening a second copy of the next
				// screen.
				myThread.cancel(true);
				if(sharedpref.getInt("isLoginFacebook", 0)!=0 && sharedpref.getInt("isLoginGoogle", 0)!=0)
				{
				startActivity(new Intent(SplashScreenActivity.this,FruitCocktailActivity.class));
				}
				else
				{
					startActivity(new Intent(SplashScreenActivity.this,SocialLoginActivity.class));
				}
				SplashScreenActivity.this.finish();
			}
		});

		marketIV = (ImageView) findViewById(R.id.button_iv);
		marketIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the timer stops here, so after returning from the store the user stays on
				// the splash until tapping the header.
				myThread.cancel(true);
				startActivity(new Intent(
						Intent.ACTION_VIEW, 
						Uri.parse(getResources().getString(R.string.Google_Play_Developer_URL))));
			}
		});


		String emlanguage = Locale.getDefault().getLanguage();
		String emcountryl = Locale.getDefault().getCountry();

		String emcountry = "";
		TelephonyManager tm = (TelephonyManager)SplashScreenActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
		if(tm!=null)
		{
			emcountry = tm.getSimCountryIso();
		}
		if(emcountry==null || emcountry.equals("")) 
		{
			emcountry = emcountryl;
		}
		if(emcountry==null || emcountry.equals("")) 
		{
			emcountry = "ZZ";
		}
		if(emlanguage==null || emlanguage.equals("")) 
		{
			emlanguage = "ZZ";
		}

		emcountry = emcountry.toUpperCase(Locale.US);
		emlanguage = emlanguage.toUpperCase(Locale.US);
		
		StaticData.country = emcountry;
		StaticData.language = emlanguage;

		Log.i("Country & Language -->"," country : "+emcountry + "  language : "+emlanguage);
		
		String webURL = getResources().getString(R.string.DSS_Prefix)+emlanguage+"-"+emcountry+"/";


		// When StaticData reports a likely corrupt WebView, nothing is loaded and no touch
		// listener is set, so touching the page cannot cancel the timer.
		if(!StaticData.webViewIsProbablyCorrupt(SplashScreenActivity.this)) {
			splashScreenWV = (WebView)findViewById(R.id.splash_wv);
			splashScreenWV.getSettings().setJavaScriptEnabled(true);
			// Alpha 0 makes the background transparent, and clearCache(true) also removes disk
			// files, so the page is fetched fresh on each launch.
			splashScreenWV.setBackgroundColor(0x00000000);
			splashScreenWV.clearCache(true);
			splashScreenWV.loadUrl(webURL);
			splashScreenWV.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false lets the WebView still handle the touch for scrolling and
					// links.
					myThread.cancel(true);
					return false;
				}
			});
		}

	}

	/**
	 * Sleeps 15 seconds off the UI thread, then opens the next screen on the UI thread. After
	 * cancel(true), the sleep is interrupted and onPostExecute is skipped, so no navigation
	 * happens.
	 */
	class MyThread extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(sharedpref.getInt("isLoginFacebook", 0)!=0 && sharedpref.getInt("isLoginGoogle", 0)!=0)
			{
				startActivity(new Intent(SplashScreenActivity.this,FruitCocktailActivity.class));
			}
			else
			{
				startActivity(new Intent(SplashScreenActivity.this,SocialLoginActivity.class));
			}
			SplashScreenActivity.this.finish();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(15000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

	}
}
