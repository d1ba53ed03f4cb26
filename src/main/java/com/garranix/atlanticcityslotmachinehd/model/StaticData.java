/*
 * Holds app-wide static state shared between screens and parsers, plus helpers for checking
 * connectivity, comparing dates and testing the WebView cache database.
 */
package com.garranix.atlanticcityslotmachinehd.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StaticData {


	/**
	 * The parsers overwrite this with the updated_time of each score entry they accept, so it ends
	 * on the last one reached in feed order.
	 */
	public static String Lastdate="";
	public static  int currentposition=1 ;
	public static String hosturl="http://gamehost.example/vue/";
	public static String userid;
	public static String username;
	public static String accesstoken;
	public static int flage=0;
	public static String country;
	public static String language;
	/**
	 * The LastDate value a parser run read from the LastDateTime table; it is empty when that
	 * table has no rows.
	 */
	public static String isLastdatefromDB;
	
	
	public static boolean isOnline(Context context)
	{
	    ConnectivityManager cm = 
	        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

	    // Reports online if Wi-Fi is available and connected, and otherwise checks the mobile
	    // network the same way; any other network type counts as offline.
	    NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
	        return true;
	    }

	    netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
	        return true;
	    }

	    return false;
}
	
	
	public static  int compareDate(String firstData,String sendData ){
		
		
		// -99 marks a parse failure; otherwise the result is 1, -1 or 0 as the first date is
		// after, before or equal to the second.
		int returnVal = -99;

		   // The Z pattern expects numeric zone offsets such as +0000, so a string without an
		   // offset fails to parse and the method returns -99.
		   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		   Date firstDate;
		   Date secondDate;
		   
		try {
			
			firstDate = sdf.parse(firstData);
			
			secondDate = sdf.parse(sendData);
			System.out.println(sdf.format(firstDate));
			System.out.println(sdf.format(secondDate));

			if (firstDate.compareTo(secondDate) > 0) {
				System.out.println("firstDate is after secondDate");
				returnVal=1;
			} else if (firstDate.compareTo(secondDate) < 0) {
				System.out.println("firstDate is before secondDate");
				returnVal=-1;
			} else if (firstDate.compareTo(secondDate) == 0) {
				System.out.println("firstDate is equal to secondDate");
				returnVal=0;
			} 
		} catch (ParseException e) {

			e.printStackTrace();
		} 
		
		return returnVal;
	}
	
	 public static final boolean webViewIsProbablyCorrupt(Context context) {
		  try {
		    // The cache counts as corrupt only when opening it throws or returns null; a
		    // successful open is closed at once and reported as not corrupt.
		    SQLiteDatabase webViewDb = context.openOrCreateDatabase("webviewCache.db", 0, null);
		    if (null != webViewDb) {
		      // could open it, so not corrupt
		      webViewDb.close();
		      return false;
		    }
		  } catch (Throwable t) {
		    // unable to open, so probably corrupt
		    Log.w("TAG", t);
		  }

		  return true;
		}
	
	
}
