/*
 * Saves the slot game's counters and settings in one private SharedPreferences file, with one key
 * per value. The constructor opens a single editor, and every setter writes its key through it and
 * commits at once, so the value is saved before the setter returns. Each getter reads its key with
 * a fixed default and wraps the result in a new one-entry HashMap keyed by the same public KEY
 * constant, so callers read it back with map.get(KEY_...). Int and string values share the file,
 * and reading a key with the getter of the other type fails at runtime.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Every instance opens the same named file, so values written through one instance can be read
 * through another.
 */
public class StorePrefrence {
 	// Shared pref file name
	 private static final String PREF_NAME = "FruitCocktailPref";
	 	    
	   
	   /**
	    * Keys are public so callers can pull values out of the maps the getters return; changing a
	    * key string loses access to values already saved under the old one.
	    */
	   public static final String KEY_EARNCOINS = "earncoins"; 
	   public static final String KEY_BUYCOINS = "buycoins"; 
	   public static final String KEY_LEVEL = "level";
	   public static final String KEY_BET = "bet";
	   public static final String KEY_LINE = "line";
	   public static final String KEY_BET_PARLINE = "betparline";
	   public static final String KEY_CREDIT = "credit";
	   public static final String KEY_TOTALCOIN = "totalcoin";
	   public static final String KEY_WIN = "win";
	   public static final String KEY_SPIN = "spin";
	   
	   /**
	    * Holds whatever date text the caller passes; no format is checked here.
	    */
	   public static final String KEY_PREDATE = "previous";
		    
	   /**
	    * Five credit slots, one for each level index 0 to 4, each with its own setter and getter
	    * below.
	    */
	   public static final String KEY_CREDITLEVEL0 = "creditlevel0";
	   public static final String KEY_CREDITLEVEL1 = "creditlevel1";
	   public static final String KEY_CREDITLEVEL2 = "creditlevel2";
	   public static final String KEY_CREDITLEVEL3 = "creditlevel3";
	   public static final String KEY_CREDITLEVEL4 = "creditlevel4";
	   public static final String KEY_ACTIVELEVEL = "activelevel";
	   public static final String KEY_STORECREDIT = "storecredit";
	   /**
	    * Five string slots that read back as the placeholder "nothing" until they are set.
	    */
	   public static final String KEY_ALLOCATE0 = "allocate0";
	   public static final String KEY_ALLOCATE1 = "allocate1";
	   public static final String KEY_ALLOCATE2 = "allocate2";
	   public static final String KEY_ALLOCATE3 = "allocate3";
	   public static final String KEY_ALLOCATE4 = "allocate4";
    
	    // Shared Preferences
	    SharedPreferences pref;	    
	    // Editor for Shared preferences
	    SharedPreferences.Editor editor;
	    
	  /**
	   * Used only to open the preferences in the constructor.
	   */
	  Context _context;
	  
	    // Shared preferences mode
	    int PRIVATE_MODE = 0;
	  
	  /**
	   * Mode 0 is Context.MODE_PRIVATE; the editor is created once here and reused by every
	   * setter.
	   */
	  public StorePrefrence(Context context){
		  this._context = context;
	        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		        editor = pref.edit();
		  }

	/**
	 * commit() writes synchronously on the calling thread, and its success flag is ignored.
	 */
	public void storeEarncoin(int ecoin){
		editor.putInt(KEY_EARNCOINS, ecoin);
		editor.commit();
	}
	/**
	 * Returns 0 when nothing has been stored yet.
	 */
	public HashMap<String, Integer> getEarnCoin(){
		HashMap<String, Integer> ecn = new HashMap<String, Integer>();
		ecn.put(KEY_EARNCOINS, pref.getInt(KEY_EARNCOINS, 0));
		return ecn;
	}
	
		public void storeBuycoin(int bcoin){
			editor.putInt(KEY_BUYCOINS, bcoin);
			editor.commit();
		}
		public HashMap<String, Integer> getBuyCoin(){
			HashMap<String, Integer> bcn = new HashMap<String, Integer>();
			bcn.put(KEY_BUYCOINS, pref.getInt(KEY_BUYCOINS, 0));
			return bcn;
		}
		
		/**
		 * The level is kept as a string, separate from the int stored under KEY_ACTIVELEVEL.
		 */
		public void CreateLevelChange(String level){
			editor.putString(KEY_LEVEL, level);
			editor.commit();
		}
	 	
		/**
		 * The map holds only KEY_LEVEL, which defaults to "change" when unset.
		 */
		public HashMap<String, String> getUserDetails(){
			HashMap<String, String> user = new HashMap<String, String>();
			user.put(KEY_LEVEL, pref.getString(KEY_LEVEL, "change"));
			// return user
			return user;
		}
		public void betTotal(int bet){
		editor.putInt(KEY_BET, bet);
		editor.commit();
			}
		/**
		 * The getters for bet, line, bet per line, credit, total coin and spin all default to 0,
		 * so a fresh install reads zeros.
		 */
		public HashMap<String, Integer> getBetTotal(){
			HashMap<String, Integer> betT = new HashMap<String, Integer>();
			betT.put(KEY_BET, pref.getInt(KEY_BET, (0)));
			return betT;
			}
		public void LineTotal(int line){
			editor.putInt(KEY_LINE, line);
			editor.commit();
			}
		public HashMap<String, Integer> getLineTotal(){
			HashMap<String, Integer> lineT = new HashMap<String, Integer>();
			lineT.put(KEY_LINE, pref.getInt(KEY_LINE, (0)));
			return lineT;
			}
		public void BetPerLine(int betline){
			editor.putInt(KEY_BET_PARLINE, betline);
			editor.commit();
			}
		public HashMap<String, Integer> getBetParLine(){
			HashMap<String, Integer> BetlineT = new HashMap<String, Integer>();
			BetlineT.put(KEY_BET_PARLINE, pref.getInt(KEY_BET_PARLINE, (0)));
			return BetlineT;
			}
		public void TotalCredit(int credit){
			editor.putInt(KEY_CREDIT, credit);
			editor.commit();
			}
		public HashMap<String, Integer> getCredit(){
			HashMap<String, Integer> tcredit = new HashMap<String, Integer>();
			tcredit.put(KEY_CREDIT, pref.getInt(KEY_CREDIT, 0));
			return tcredit;
			}
		public void TotalCoin(int coin){
			editor.putInt(KEY_TOTALCOIN, coin);
			editor.commit();
			}
		public HashMap<String, Integer> getTotalCoin(){
			HashMap<String, Integer> totalcn = new HashMap<String, Integer>();
			totalcn.put(KEY_TOTALCOIN, pref.getInt(KEY_TOTALCOIN, 0));
			return totalcn;
			}
		public void TotalSpin(int spin){
			editor.putInt(KEY_SPIN, spin);
			editor.commit();
			}
		public HashMap<String, Integer> getTotalSpin(){
			HashMap<String, Integer> spinn = new HashMap<String, Integer>();
			spinn.put(KEY_SPIN, pref.getInt(KEY_SPIN, 0));
			return spinn;
			}
		/**
		 * Stores the text as given; getPreDate returns "nothing" until the first call, which
		 * callers can test for.
		 */
		public void PreviousDate(String date){
			editor.putString(KEY_PREDATE, date);
			editor.commit();
			}
		public HashMap<String, String> getPreDate(){
			HashMap<String, String> pre = new HashMap<String, String>();
			pre.put(KEY_PREDATE, pref.getString(KEY_PREDATE, "nothing"));
			return pre;
			}
		public void CreditLevel0(int amount){
			editor.putInt(KEY_CREDITLEVEL0, amount);
			editor.commit();
			}
		/**
		 * Levels 0 and 1 start at 10000 credits when unset, while levels 2 to 4 start at 0.
		 */
		public HashMap<String, Integer> getCreditlevel0(){
			HashMap<String, Integer> cdlvl0 = new HashMap<String, Integer>();
			cdlvl0.put(KEY_CREDITLEVEL0, pref.getInt(KEY_CREDITLEVEL0, 10000));
			return cdlvl0;
			}
		public void CreditLevel1(int amount){
			editor.putInt(KEY_CREDITLEVEL1, amount);
			editor.commit();
			}
		public HashMap<String, Integer> getCreditlevel1(){
			HashMap<String, Integer> cdlvl1 = new HashMap<String, Integer>();
			cdlvl1.put(KEY_CREDITLEVEL1, pref.getInt(KEY_CREDITLEVEL1, 10000));
			return cdlvl1;
			}
		public void CreditLevel2(int amount){
			editor.putInt(KEY_CREDITLEVEL2, amount);
			editor.commit();
			}
		/**
		 * Defaults to 0, unlike levels 0 and 1.
		 */
		public HashMap<String, Integer> getCreditlevel2(){
			HashMap<String, Integer> cdlvl2 = new HashMap<String, Integer>();
			cdlvl2.put(KEY_CREDITLEVEL2, pref.getInt(KEY_CREDITLEVEL2, 0));
			return cdlvl2;
			}
		public void CreditLevel3(int amount){
			editor.putInt(KEY_CREDITLEVEL3, amount);
			editor.commit();
			}
		public HashMap<String, Integer> getCreditlevel3(){
			HashMap<String, Integer> cdlvl3 = new HashMap<String, Integer>();
			cdlvl3.put(KEY_CREDITLEVEL3, pref.getInt(KEY_CREDITLEVEL3, 0));
			return cdlvl3;
			}
		public void CreditLevel4(int amount){
			editor.putInt(KEY_CREDITLEVEL4, amount);
			editor.commit();
			}
		public HashMap<String, Integer> getCreditlevel4(){
			HashMap<String, Integer> cdlvl4 = new HashMap<String, Integer>();
			cdlvl4.put(KEY_CREDITLEVEL4, pref.getInt(KEY_CREDITLEVEL4, 0));
			return cdlvl4;
			}
	/**
	 * The active level is an int index, stored apart from the string level written by
	 * CreateLevelChange.
	 */
	public void ActiveLevel(int alvl){
		editor.putInt(KEY_ACTIVELEVEL, alvl);
		editor.commit();
				}
	public HashMap<String, Integer> getActiveLevel(){
		HashMap<String, Integer> activel = new HashMap<String, Integer>();
		activel.put(KEY_ACTIVELEVEL, pref.getInt(KEY_ACTIVELEVEL, 0));
		return activel;
				}
	/**
	 * KEY_STORECREDIT is a different slot from KEY_CREDIT, which TotalCredit writes; neither
	 * updates the other here.
	 */
	public void StoreCredit(int cdt){
		editor.putInt(KEY_STORECREDIT, cdt);
		editor.commit();
				}
	public HashMap<String, Integer> getStoredCredit(){
		HashMap<String, Integer> scdt = new HashMap<String, Integer>();
		scdt.put(KEY_STORECREDIT, pref.getInt(KEY_STORECREDIT, 0));
		return scdt;
				}
	
	/**
	 * Overwrites the stored win; earlier values are replaced, not added to.
	 */
	public void storeWin(int wn){
		editor.putInt(KEY_WIN, wn);
		editor.commit();
				}
	public HashMap<String, Integer> getWin(){
		HashMap<String, Integer> wwn = new HashMap<String, Integer>();
		wwn.put(KEY_WIN, pref.getInt(KEY_WIN, 0));
		return wwn;
				}
	/**
	 * Passing null removes the key, so getAllocate0 then returns "nothing".
	 */
	public void Allocate0(String a0){
		editor.putString(KEY_ALLOCATE0, a0);
		editor.commit();
				}
	public HashMap<String, String> getAllocate0(){
		HashMap<String, String> al0 = new HashMap<String, String>();
		al0.put(KEY_ALLOCATE0, pref.getString(KEY_ALLOCATE0, "nothing"));
		return al0;
				}
	public void Allocate1(String a1){
		editor.putString(KEY_ALLOCATE1, a1);
		editor.commit();
				}
	public HashMap<String, String> getAllocate1(){
		HashMap<String, String> al1 = new HashMap<String, String>();
		al1.put(KEY_ALLOCATE1, pref.getString(KEY_ALLOCATE1, "nothing"));
		return al1;
				}
	public void Allocate2(String a2){
		editor.putString(KEY_ALLOCATE2, a2);
		editor.commit();
				}
	public HashMap<String, String> getAllocate2(){
		HashMap<String, String> al2 = new HashMap<String, String>();
		al2.put(KEY_ALLOCATE2, pref.getString(KEY_ALLOCATE2, "nothing"));
		return al2;
				}
	public void Allocate3(String a3){
		editor.putString(KEY_ALLOCATE3, a3);
		editor.commit();
				}
	public HashMap<String, String> getAllocate3(){
		HashMap<String, String> al3 = new HashMap<String, String>();
		al3.put(KEY_ALLOCATE3, pref.getString(KEY_ALLOCATE3, "nothing"));
		return al3;
				}
	public void Allocate4(String a4){
		editor.putString(KEY_ALLOCATE4, a4);
		editor.commit();
				}
	/**
	 * Follows the same pattern as the other allocate getters, with "nothing" as the placeholder
	 * when unset.
	 */
	public HashMap<String, String> getAllocate4(){
		HashMap<String, String> al4 = new HashMap<String, String>();
		al4.put(KEY_ALLOCATE4, pref.getString(KEY_ALLOCATE4, "nothing"));
		return al4;
				}
}
