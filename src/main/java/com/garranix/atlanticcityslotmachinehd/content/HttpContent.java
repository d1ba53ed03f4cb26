/*
 * Builds the splash-screen WebView URL by adding an upper-cased LANGUAGE-COUNTRY/ segment to the
 * splash activity's prefix, taking each part from device settings with ZZ as the last fallback. It
 * also holds the feed URL that the parsers share.
 */
package com.garranix.atlanticcityslotmachinehd.content;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.garranix.atlanticcityslotmachinehd.SplashScreenActivity;

import java.util.Locale;

public class HttpContent {

	
	
	/**
	 * Make Splash Screen WebView Url from the device language and country.
	 * 
	 * @param country
	 * @param language
	 */
	public static String getSplashScreenWvUrl(String country, String language) {
		/*---------------------------------------
		 *  DSS Splash URL Logic starts
		 *----------------------------------------*/
		
		String emlanguage = Locale.getDefault().getLanguage();
		String emcountryl = Locale.getDefault().getCountry();
		// Country is chosen in this order: the TelephonyManager's SIM country if one is returned,
		// then the default locale's country, then ZZ. Language falls back straight to ZZ.
		String emcountry = "";
		TelephonyManager tm = getSystemService(Context.TELEPHONY_SERVICE);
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
		 // Locale.US keeps the upper-casing free of locale-specific rules, so language "en" and
		 // country "us" yield DSS_Prefix + "EN-US/".
		 emcountry = emcountry.toUpperCase(Locale.US);
		 emlanguage = emlanguage.toUpperCase(Locale.US);
	
		String ret_splashScreenWvUrl = SplashScreenActivity.DSS_Prefix + emlanguage + "-" + emcountry + "/";
		
		/*---------------------------------------
		 *  DSS Splash URL Logic Ends
		 *----------------------------------------*/
		return ret_splashScreenWvUrl;
	}

	/**
	 * Shared, mutable feed URL: the parsers write the next page's address here, and parseallvalues
	 * fetches whatever it holds at that moment.
	 */
	public static String faceBookUrl;

	private static TelephonyManager getSystemService(String telephonyService) {
		return null;
	}
}
