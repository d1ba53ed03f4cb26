/*
 * An on-screen slot-machine button made of three sprites at the same spot (active, pushed,
 * inactive) and an invisible rectangle that receives touches. Which sprite is visible is the
 * button's state. On touch down an active button shows as pushed and then acts by its type: it
 * cycles bet per line or lines played, leaves the Roulette or Cards scene, or starts a spin. The
 * release then refreshes the main screen and restores the sprite. Each started spin runs
 * CompareDate, which awards gold coins and counts spins using values saved through StorePrefrence.
 * Static counters are shared by every Button, and the activity is always cast to
 * FruitCocktailActivity.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Button 
{
	
	/**
	 * Picks which branch of the touch handler runs; several types can share one branch.
	 */
	protected Buttons.BTNType	mButtonType;
	
	/**
	 * Receives the touches for the button. It is placed 2 pixels right of the sprites and given
	 * the same size.
	 */
	protected final Rectangle	mPushArea;
	/**
	 * These counters are shared by all buttons and reset only when the process restarts. initpopup
	 * and effectonbox count same-day spins. onefifty is the next spin count that shows the upgrade
	 * popup. cnt holds the last stored spin count.
	 */
	public static int cnt = 0 ,initpopup = 0,onefifty = 140,effectonbox = 0;
	
	/**
	 * Exactly one of these three sprites is visible at a time; setActive, setPush and setInactive
	 * switch between them.
	 */
	protected final Sprite		mSpriteActive;
	protected final Sprite		mSpritePush;
	protected final Sprite		mSpriteInactive;
	protected int index;
	protected Activity activity;
	/**
	 * Saves bets, credits, coin counts, the last play date and the spin count through
	 * StorePrefrence.
	 */
	public StorePrefrence sPrefrence;

	// credits needed per gold coin
	final int div = 10000;
	/**
	 * coin is a copy of the earned-coin count, reloaded on every touch down, so later additions
	 * build on the saved total. dispcoin keeps the number of coins from the last
	 * CheckToAllocateCoin, which CreditDialog uses in its text.
	 */
	int coin = 0,dispcoin;
	public Button(		Buttons.BTNType type , int i , float posX , float posY , float width , float height , 
						TextureRegion regionActive , TextureRegion regionPush , TextureRegion regionInactive
						,Activity _activity )
	{
		mButtonType = type;
		index = i;
		activity=_activity;
		System.gc();
		sPrefrence = new StorePrefrence(activity);
		
		// Touches pass through two phases. A down event on an active button sets the pushed state;
		// the later up event is handled only while the button is still pushed.
		mPushArea = new Rectangle( posX + 2 , posY , width , height )
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// setPush runs first so isPush is true when the matching up event arrives.
				if ( isActive() && pSceneTouchEvent.isActionDown())
				{
					setPush();
					// Reloads the saved earned coins so the CompareDate branches add to the
					// current count.
					coin = gettotalearncoin();
					Log.d("Buttons",	"Button[" + getButtonType() + "] DOWN");
					if ( mButtonType == Buttons.BTNType.Bet )
		    		{
						((FruitCocktailActivity)activity).getSManager().play(Sounds.BETPRESS);
		    			((FruitCocktailActivity)activity).getLines().hideWin();
		    			((FruitCocktailActivity)activity).getLines().showSelected();
		    			
		    			// Bet per line goes up by one until 10, then by five, then wraps from 25
		    			// back to 1. For example 9 becomes 10, 10 becomes 15 and 25 becomes 1.
		    			if(((FruitCocktailActivity)activity).mBetPerLine == 25){
		    			((FruitCocktailActivity)activity).mBetPerLine = 1;}
		    			else if(((FruitCocktailActivity)activity).mBetPerLine >= 10){
		    				((FruitCocktailActivity)activity).mBetPerLine = ((FruitCocktailActivity)activity).mBetPerLine + 5;}
		    			else{
		    				((FruitCocktailActivity)activity).mBetPerLine = ((FruitCocktailActivity)activity).mBetPerLine + 1;}
		    			((FruitCocktailActivity)activity).mTotalBet = ((FruitCocktailActivity)activity).mBetPerLine*((FruitCocktailActivity)activity).mLinePlay;
	    				((FruitCocktailActivity)activity).getText().writeBetPerLine(""+((FruitCocktailActivity)activity).mBetPerLine);
	    				// Saves total bet, lines, bet per line and credit so they survive a
	    				// restart. The total bet is bet per line times lines; for example 15 × 5 =
	    				// 75.
	    				sPrefrence.betTotal(((FruitCocktailActivity)activity).mTotalBet);
	    				sPrefrence.LineTotal(((FruitCocktailActivity)activity).mLinePlay);
	    				sPrefrence.BetPerLine(((FruitCocktailActivity)activity).mBetPerLine);
	    				sPrefrence.TotalCredit(((FruitCocktailActivity)activity).mCredit);
	    				
		    		}
					if ( mButtonType == Buttons.BTNType.Lines )
		    		{
						// Lines go up by two and wrap from 9 back to 1, giving 1, 3, 5, 7, 9. Any
						// value below 1 is set to 1.
						if(((FruitCocktailActivity)activity).mLinePlay == 9){
							((FruitCocktailActivity)activity).mLinePlay = 1;
		    			}
		    			else if(((FruitCocktailActivity)activity).mLinePlay >= 1 ){
		    				((FruitCocktailActivity)activity).mLinePlay = ((FruitCocktailActivity)activity).mLinePlay + 2;
		    			}
						
		    			else{
		    				((FruitCocktailActivity)activity).mLinePlay = 1;}
		    			((FruitCocktailActivity)activity).getSManager().playLine(((FruitCocktailActivity)activity).mLinePlay);
		    			
		    			((FruitCocktailActivity)activity).mTotalBet = ((FruitCocktailActivity)activity).mBetPerLine*((FruitCocktailActivity)activity).mLinePlay;
		    			((FruitCocktailActivity)activity).getLines().selectLines(((FruitCocktailActivity)activity).mLinePlay);
	    				// The same four values are saved again after the total bet is recomputed
	    				// for the new line count.
	    				sPrefrence.betTotal(((FruitCocktailActivity)activity).mTotalBet);
	    				sPrefrence.LineTotal(((FruitCocktailActivity)activity).mLinePlay);
	    				sPrefrence.BetPerLine(((FruitCocktailActivity)activity).mBetPerLine);
	    				sPrefrence.TotalCredit(((FruitCocktailActivity)activity).mCredit);
		    		}
					// In Roulette, Cancel and rCancel stop the spin sound and run the bonus exit
					// action. In Cards they request EXIT only while the scene is READY, so a press
					// during play does nothing.
					if ( mButtonType == Buttons.BTNType.Cancel || mButtonType == Buttons.BTNType.rCancel)
		    		{
						switch ( SceneManager.getInstance().getCurrentType() )
	    				{
	    					case Roulette:
	    						((FruitCocktailActivity)activity).getSManager().stop(Sounds.SPIN);
	    						((FruitCocktailActivity)activity).mRReels.BonusGameDialogExit.run();
	    					break;
	    					case Cards:
	    						if(SceneManager.getInstance().getCurrentScene().status == GameStatus.READY){
	    							SceneManager.getInstance().getCurrentScene().setStatus(GameStatus.EXIT);
	    						}
	    					break;
	    					default:
	    					break;
	    				}
		    		}
					if ( mButtonType == Buttons.BTNType.Start )
		    		{
						switch ( SceneManager.getInstance().getCurrentType() )
	    				{
	    					// The prize is taken and credit is paid before the reel check, so the
	    					// texts are refreshed even when the reels are not ready.
	    					case Main:
	    						((FruitCocktailActivity)activity).takePrize();
	    						((FruitCocktailActivity)activity).payCredit();
						
	    						((FruitCocktailActivity)activity).getText().writeCredit();
	    						((FruitCocktailActivity)activity).getText().writeLinePlay();
	    						// A spin starts only from READY. setPush runs after the buttons
	    						// are deactivated, so this button ends in the pushed state that
	    						// the release branch tests.
	    						if ( ((FruitCocktailActivity)activity).getReels().status == ReelsStatus.READY )
	    						{
	    							((FruitCocktailActivity)activity).getButtons().Deactivate();
	    							setPush();
	    							FruitCocktailActivity.mReels.animateReels();
	    							sPrefrence.TotalCredit(((FruitCocktailActivity)activity).mCredit);
	    							// Each started spin goes through the daily coin and spin count
	    							// logic once.
	    							CompareDate();
	    						}
	    					break;
	    					// In the Cards and Roulette scenes, Start acts like Cancel and exits
	    					// only from READY.
	    					case Cards:
	    						if(SceneManager.getInstance().getCurrentScene().status == GameStatus.READY){
	    							SceneManager.getInstance().getCurrentScene().setStatus(GameStatus.EXIT);
	    						}
	    					break;
	    					case Roulette:
	    						if(SceneManager.getInstance().getCurrentScene().status == GameStatus.READY){
	    							SceneManager.getInstance().getCurrentScene().setStatus(GameStatus.EXIT);
	    						}
	    					break;
	    					default:
	    					break;
	    				}
		    		}
					
				}
				// This branch handles the release of a button that is still in the pushed state.
				if(isPush() && pSceneTouchEvent.isActionUp()){
					switch ( SceneManager.getInstance().getCurrentType() )
    				{
    					// The release only matters in the Main scene; in other scenes the button
    					// stays pushed.
    					case Main:
    						((FruitCocktailActivity)activity).getText().writeTotalBet();
    					((FruitCocktailActivity)activity).getText().writeLinePlay();
    					((FruitCocktailActivity)activity).getLines().hideWin();
    					
    					// Any button other than Double moves a pending win into credit and
    					// disables Double. Double leaves the win untaken so it can be played in
    					// the Cards scene.
    					if(mButtonType != Buttons.BTNType.Double){
    						if(((FruitCocktailActivity)activity).mWin > 0)
    						{
    							((FruitCocktailActivity)activity).takePrize();
    							((FruitCocktailActivity)activity).getText().writeCredit();
    							((FruitCocktailActivity)activity).getButtons().Dectivate(Buttons.BTNType.Double);
    						}
    					}
    					// Start is enabled again whenever a positive total bet is set.
    					if ( ((FruitCocktailActivity)activity).mTotalBet > 0 )
    					{
    						((FruitCocktailActivity)activity).getButtons().Activate(Buttons.BTNType.Start);
    						
    					}
    					// If the reels are still spinning after the press, the button is shown
    					// inactive; otherwise it returns to active.
    					if(((FruitCocktailActivity)activity).getReels().status == ReelsStatus.RUN){
    						setInactive();
    					
    					}
    					else{
    						setActive();
    						
    					}
    					
    					// Double switches to the Cards scene only after the main screen has been
    					// refreshed.
    					if(mButtonType == Buttons.BTNType.Double){
    						SceneManager.getInstance().setScene(GameType.Cards);
    					}
    					break;
    					default:
    					break;
    				}
    			} 
				// Returns true for every touch, whether or not any branch acted on it.
				return true;
			}
		};

		// Only the sprites are drawn; the rectangle exists to receive touches.
		mPushArea.setVisible(false);

		mSpriteActive		= new Sprite( posX , posY , regionActive	);
		mSpritePush			= new Sprite( posX , posY , regionPush		);
		mSpriteInactive		= new Sprite( posX , posY , regionInactive	);
		// Every button starts in the active state.
		setActive();

		Log.d("Buttons",	"Button[" + getButtonType() + "] created");
	}
/**
 * Get Buttontype
 * @return The Type of Button
 */
	public Buttons.BTNType getButtonType()
	{
		return mButtonType;
	}

	public void setActive()
	{
		mSpriteActive	.setVisible( true	);
		mSpritePush		.setVisible( false	);
		mSpriteInactive	.setVisible( false	);
	}

	public void setPush()
	{
		mSpriteActive	.setVisible( false	);
		mSpritePush		.setVisible( true	);
		mSpriteInactive	.setVisible( false	);
	}

	public void setInactive()
	{
		mSpriteActive	.setVisible( false	);
		mSpritePush		.setVisible( false	);
		mSpriteInactive	.setVisible( true	);
	}

/**
 * Attach the button sprites and touch area to a scene
 * @param scene The Scene to attach to
 */
	
	public void attachTo(Scene scene)
	{
		// The hasParent checks make attachTo safe to call again; a child that is already attached
		// is not added twice.
		if ( !mSpriteActive	.hasParent()	)	scene.attachChild(	mSpriteActive	);
		if ( !mSpritePush	.hasParent()	)	scene.attachChild(	mSpritePush		);
		if ( !mSpriteInactive.hasParent()	)	scene.attachChild(	mSpriteInactive	);
		if ( !mPushArea		.hasParent()	)	scene.attachChild(	mPushArea		);
	}

	/**
	 * The pushed state is inferred from the other two sprites being hidden; the push sprite itself
	 * is not checked.
	 */
	public boolean isPush()
	{
		return !mSpriteActive.isVisible() && !mSpriteInactive.isVisible();
	}

	public boolean isActive()
	{
		return mSpriteActive.isVisible();
	}



	/**
	 * Touches reach onAreaTouched only after this is called. attachTo does not register the touch
	 * area.
	 */
	protected void registerTouch(Scene scene)
	{
		scene.registerTouchArea(mPushArea);
	}
	
	// Gives one gold coin for every full block of credits earned since the last payout
	public void CheckToAllocateCoin()
	{
		// Example: level 20000, saved credit 5000, total 27000. Then iteration = (27000 − 5000) /
		// 10000 = 2, the saved credit becomes 25000, the level becomes 40000 and two coins are
		// added. The dialog is shown whenever the level check passes.
		int initCredit = getCreditlvl0();
		int totalcredit = getTotalCredit();
		int storecredit = getscredit();
		if(totalcredit >= initCredit)
		{
			int iteration = (totalcredit - storecredit) / div;
			dispcoin = iteration;
			int multiplycredit = iteration * div;
			int nextCredit = multiplycredit + div;
			sPrefrence.StoreCredit(multiplycredit + storecredit);
			sPrefrence.CreditLevel0(multiplycredit + initCredit);
			coin += iteration;
			sPrefrence.storeEarncoin(coin);
			// The coin total is rebuilt as bought plus earned coins, read back after the earned
			// count has been saved.
			sPrefrence.TotalCoin(gettotalbuycoin()+gettotalearncoin());
			((FruitCocktailActivity)activity).getSManager().stop(Sounds.SPIN);
			CreditDialog();
		}
	}
	
	public int getTTSPIN(){
		
		// These getters unbox a stored value. If the key is missing unboxing null throws
		// NullPointerException.
		return sPrefrence.getTotalSpin().get("spin");
	}
	
	public int getTotCN(){
		
		return sPrefrence.getTotalCoin().get("totalcoin");
	}
	
	/**
	 * CompareDate treats the saved text "nothing" as meaning no earlier play date.
	 */
	public String getPreDate(){
		
		return sPrefrence.getPreDate().get("previous");
	}
	
	public String getLevel(){
		
		return sPrefrence.getUserDetails().get("level");
	}
	
	public int getCreditlvl0(){
		
		return sPrefrence.getCreditlevel0().get("creditlevel0");
	}
	public int getCreditlvl1(){
		
		return sPrefrence.getCreditlevel1().get("creditlevel1");
	}
	public int getALevel(){
		
		return sPrefrence.getActiveLevel().get("activelevel");
	}
	
	public int getTotalCredit(){
		
		return sPrefrence.getCredit().get("credit");
	}
	public int getscredit(){
		
		return sPrefrence.getStoredCredit().get("storecredit");
	}
	
		/**
		 * Captured once when the Button is built.
		 */
		long now = System.currentTimeMillis();
		
		/**
		 * Shows an alert and returns null, so callers cannot keep the dialog. OK restarts the
		 * looping spin sound, which CompareDate stopped before showing it.
		 */
		public Dialog countCoin() {
			
			String tempText = activity.getResources().getString(R.string.app_name);
			String msg = activity.getResources().getString(R.string.spunmsg);
		  	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(tempText);
			builder.setMessage(msg);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setPositiveButton(R.string.ok,
	                   new DialogInterface.OnClickListener() {
	                       public void onClick(DialogInterface dialog, int which) {
	                    	   ((FruitCocktailActivity)activity).getSManager().play(Sounds.SPIN, true);
	                    	   dialog.cancel();
	                       }});
	               
			builder.show();
			return null;
	}
	
		//Get Popup Dialog
		public Dialog tryitNow() {
			
			String tempText = activity.getResources().getString(R.string.app_name);
			String msg = activity.getResources().getString(R.string.tryitnowmsg);
		  	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(tempText);
			builder.setMessage(msg);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setPositiveButton(R.string.tryit,
	                   new DialogInterface.OnClickListener() {
	                       public void onClick(DialogInterface dialog, int which) {
	                    	   Intent intent = new Intent(activity, SelectLevelActivity.class);
	                   		   activity.startActivity(intent);
	                       }});
			builder.setNegativeButton(R.string.cancel,
	                   new DialogInterface.OnClickListener() {
	                       public void onClick(DialogInterface dialog, int which) {
	                    	   dialog.cancel();
	                       }});
			builder.show();
			return null;
	}
	
		
		//Daily coin when playing again on a new day
		public Dialog FirstSpun() {
			
			// Shown after CompareDate has already saved the new coin and today's date.
			String msg = "Thanks for playing  "+activity.getResources().getString(R.string.app_name)+" again today, here is a gold coin,"
					+ " come back tomorrow to get another one!";
			String tempText = activity.getResources().getString(R.string.app_name);
	        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(tempText);
			builder.setMessage(msg);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setPositiveButton(R.string.ok,
	                   new DialogInterface.OnClickListener() {
	                       public void onClick(DialogInterface dialog, int which) {
	                    	   ((FruitCocktailActivity)activity).getSManager().play(Sounds.SPIN, true);
	                    	   dialog.cancel();
	                       }});
	               
			builder.show();
			return null;
	}
	
		

		//Coin for the very first play
		public Dialog FirstSpun1() {
			
			String msg = "You have been given a free gold coin because you have played the game today."
					+ " Come back tomorrow to get another one!";
			String tempText = activity.getResources().getString(R.string.app_name);
	        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(tempText);
			builder.setMessage(msg);
			builder.setIcon(R.drawable.ic_launcher);
	               builder.setPositiveButton(R.string.ok,
	                       new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int which) {
	                        	   dialog.cancel();
	                        	   ((FruitCocktailActivity)activity).getSManager().play(Sounds.SPIN, true);
	                           }});
	               
	                builder.show();
	                return null;
	}
	
		
		
	
		//Credit Dialog
		public Dialog CreditDialog() {
			// The credit count shown is read fresh from the saved preferences, not from the
			// activity.
			String msg;
			// Uses the singular wording only when exactly one coin was given; any other count,
			// including zero, uses the plural.
			if(dispcoin == 1)
			{
			msg = "Well done, you have got "+getTotalCredit()+" credits, " + "Here\u2019s a gold coin for your efforts!";
			}
			else
			{
				msg = "Well done, you have got "+getTotalCredit()+" credits, " + "Here\u2019s " + dispcoin + " gold coins for your efforts!";
			}
			String tempText = activity.getResources().getString(R.string.app_name);
	        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(tempText);
			builder.setMessage(msg);
			builder.setIcon(R.drawable.ic_launcher);
	               builder.setPositiveButton(R.string.ok,
	                       new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int which) {
	                        	   ((FruitCocktailActivity)activity).getSManager().play(Sounds.SPIN, true);
	                        	   dialog.cancel();
	                           }});
	               
	               builder.show();
	               return null;
	}
		
		
		
		// Awards daily coins and counts spins of the current day
		public void CompareDate() {
			// These thresholds come from string resources parsed as ints. A non-numeric value
			// throws NumberFormatException, which the catch below does not handle.
			int spunTotal = Integer.parseInt(activity.getResources().getString(R.string.threehundred));
			int resetCounter = Integer.parseInt(activity.getResources().getString(R.string.zero));
			int tenspin = Integer.parseInt(activity.getResources().getString(R.string.tenspin));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// Today is formatted and parsed back so it has no time of day, which makes it
				// comparable with the saved yyyy-MM-dd date.
				Date today = sdf.parse(DateTimeIso8601(System.currentTimeMillis()));
				// First play ever: one coin is given, today becomes the saved date, and the spin
				// count is left unchanged.
				if(getPreDate().equalsIgnoreCase("nothing")){
					coin++;
					sPrefrence.storeEarncoin(coin);
					int ttlc =gettotalbuycoin()+gettotalearncoin();
					sPrefrence.TotalCoin(ttlc);
					sPrefrence.PreviousDate(sdf.format(today));
					((FruitCocktailActivity)activity).getSManager().stop(Sounds.SPIN);
					FirstSpun1();
				}
				else{
					Date previous = sdf.parse(getPreDate());
					// A saved date later than today gives no coin and does not count the spin.
					if(previous.after(today)){
						System.out.println("previousdate is after today date");
					}
					else if(previous.before(today)){
						System.out.println("previousdate is before today date");
						coin++;
						sPrefrence.storeEarncoin(coin);
						int ttlc =gettotalbuycoin()+gettotalearncoin();
						sPrefrence.TotalCoin(ttlc);
						sPrefrence.PreviousDate(sdf.format(today));
						((FruitCocktailActivity)activity).getSManager().stop(Sounds.SPIN);
						FirstSpun();
					}
					else if(previous.equals(today)){
						initpopup++;
						effectonbox++;
						System.out.println("previousdate is equals today date");
						cnt = getTTSPIN() + 1;
						sPrefrence.TotalSpin(cnt);
						// When the saved count reaches the threshold it goes back to the reset
						// value and one coin is given. The popup checks below are skipped on that
						// spin because they are else-if branches.
						if(getTTSPIN() >= spunTotal){
							((FruitCocktailActivity)activity).getSManager().stop(Sounds.SPIN);
							sPrefrence.TotalSpin(resetCounter);
							cnt = resetCounter;
							coin++;
							sPrefrence.storeEarncoin(coin);
							int ttlc =gettotalbuycoin()+gettotalearncoin();
							sPrefrence.TotalCoin(ttlc);
							// When the coin total lands exactly on 25, 75, 150 or 250, tryitNow is
							// shown instead of countCoin.
							if(getTotCN() != 25 && getTotCN() != 75 && getTotCN() != 150 && getTotCN() != 250){
								countCoin();
							}
							else{
								tryitNow();
							}
							System.out.println("=======>300=======" +cnt);
						}
						else if(initpopup == tenspin){
							System.out.println("========initpopup======="+initpopup);
							if(getTotCN() <= 250){
								((FruitCocktailActivity)activity).getSManager().stop(Sounds.SPIN);
								((FruitCocktailActivity)activity).getSManager().play(Sounds.POPUP);
								popupdialog();
							}
						}
						else if(initpopup == onefifty){
							// onefifty starts at 140 and moves forward by the threshold each time
							// it is reached, so the popup repeats that many spins later.
							onefifty+=spunTotal;
							System.out.println("=======>150 Come to else if initpopup ======"+initpopup);
							System.out.println("=======>150 Come to else if onefifty ======"+onefifty);
							if(getTotCN() <= 250){
								((FruitCocktailActivity)activity).getSManager().stop(Sounds.SPIN);
								((FruitCocktailActivity)activity).getSManager().play(Sounds.POPUP);
								popupdialog();
							}
						}
						System.out.println("=======CNT=======" +cnt);
						System.out.println("========initpopup======="+initpopup);
						System.out.println("========onefifty======="+onefifty);
						// Every 20 same-day spins the coin animation plays and the counter starts
						// over.
						if(effectonbox >= 20)
						{
							FruitCocktailActivity.addcoinback.animate(200L, 10);
							effectonbox = 0;
						}
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	
	/**
	 * Formats a millisecond timestamp as a yyyy-MM-dd string in the device's default time zone.
	 */
	public static String DateTimeIso8601(long ofset) {
	    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    return df.format(new Date(ofset));
	}

	/**
	 * Holds the latest popup so its listeners dismiss the dialog they belong to; each call to
	 * popupdialog replaces it.
	 */
	Dialog dialog;
	//Initial Popup Dialog
		public void popupdialog()
		{
			  
			 dialog = new Dialog(activity, android.R.style.Theme_Panel);
			 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 dialog.setCancelable(true);
			 dialog.setContentView(R.layout.popupx); 

			 TextView texttoshow = (TextView) dialog.findViewById(R.id.texttoshowpopup1);
			 ImageView   imagechange = (ImageView) dialog.findViewById(R.id.imagechange);
			 // Text and image depend on the coin band: 25–74 offers 75, 75–149 offers 150, 150–249
			 // offers 250. Other totals keep the layout's defaults.
			 if(getTotCN() > 24 && getTotCN() <= 74){
					
				 texttoshow.setText("Unlock me with 75 coins!");
				 imagechange.setImageResource(R.drawable.icon2);
			 }
			 else if(getTotCN() > 74 && getTotCN() <= 149){
				 texttoshow.setText("Unlock me with 150 coins!");
				 imagechange.setImageResource(R.drawable.icon3);
			 }
			 else if(getTotCN() > 149 && getTotCN() <= 249){
				 
				 texttoshow.setText("Unlock me with 250 coins!");
				 imagechange.setImageResource(R.drawable.icon4);
			 }
		    android.widget.Button buyitlatter = (android.widget.Button) dialog.findViewById(R.id.btnbuyitlatter);
		    android.widget.Button btnbuy = (android.widget.Button) dialog.findViewById(R.id.btnbuypopup);
			 // Buy it later restarts the looping spin sound, which CompareDate stopped before
			 // showing the popup.
			 buyitlatter.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						((FruitCocktailActivity)activity).getSManager().play(Sounds.SPIN, true);
						dialog.dismiss();
					}
				});
			 btnbuy.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(activity, SelectLevelActivity.class);
						// The "frompopup" extra with value 25 tells SelectLevelActivity the popup
						// opened it.
						intent.putExtra("frompopup", 25);
						activity.startActivity(intent);
						dialog.dismiss();
					}
				});
		 dialog.show();
		}

/**
 * Get gettotalearncoin
 */
	public int gettotalearncoin(){
		
		// Throws NullPointerException if the "earncoins" key is missing, which also makes every
		// touch down fail.
		return sPrefrence.getEarnCoin().get("earncoins");
	}
	
	/**
	 * Get gettotalbuycoin
	 */
	public int gettotalbuycoin(){
		
		// Bought coins are only read here; the coin total adds them to the earned coins.
		return sPrefrence.getBuyCoin().get("buycoins");
	}
	
}
