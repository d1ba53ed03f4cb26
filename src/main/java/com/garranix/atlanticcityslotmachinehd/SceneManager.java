/*
 * Holds one shared manager that maps each GameType to its GameScene, switches the engine between
 * those scenes and drives each scene with a repeating timer whose callback is a small state
 * machine. The main slot timer spins, scores and credits the reels, and hands off to the cards
 * double-up game or the roulette bonus. Those scenes hand control back by setting the Main scene
 * status to RETURN_DOUBLE or RETURN_BONUS before calling setScene. Credit milestones are kept in
 * StorePrefrence: crossing one awards gold coins, shows a dialog and saves the encrypted coin
 * total. Scenes must be created before their timers are set, their status is changed or they are
 * shown.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garranix.atlanticcityslotmachinehd.Buttons.BTNType;
import com.garranix.atlanticcityslotmachinehd.text.ImgText;

import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Each public method reads or writes shared scene state, so the map and current-type accessors are
 * synchronized on the instance.
 */
public class SceneManager {
	
	/**
	 * Stays null until getInstance(activity) runs once, and every later lookup returns this same
	 * object.
	 */
	private static SceneManager inst = null;
	
	
	private BaseGameActivity activity;
	/**
	 * Filled only by createScene, so a lookup for a type never created returns null.
	 */
	private Map<GameType,GameScene> sceneMap;
	/**
	 * Starts as None, so getCurrentScene returns null until setCurrentType or setScene names a
	 * scene that has been created.
	 */
	private GameType currentSceneType = GameType.None;

	/**
	 * Built from the activity in the constructor, and used as the store for credit, credit levels
	 * and coin counts.
	 */
	StorePrefrence sPrefrence;
	public static final String SCORE_FILE = "score";
	/**
	 * The coin total is written through this object in encrypted form after every milestone check.
	 */
	SaveGoldCoin savecoin = new SaveGoldCoin();
	/**
	 * Coins awarded by the latest milestone check; it is set in onPostExecute just before
	 * CreditDialog reads it.
	 */
	int dispcoin;
	/**
	 * Prefix joined to the font folder paths that the roulette scene loads.
	 */
	String strCommon = "common/";
	
	/**
	 * Building an instance directly gives a manager that getInstance cannot reach, so the timers,
	 * which call getInstance, would still talk to the shared one.
	 */
	public SceneManager(BaseGameActivity activity) 
	{
		this.activity = activity;
		this.sceneMap = new HashMap<GameType,GameScene>();	
		sPrefrence = new StorePrefrence(activity);		
	}
	
	/**
	 * Uses double-checked locking so only the first call creates the instance, and the activity
	 * passed on later calls is ignored.
	 */
	public static SceneManager getInstance(BaseGameActivity activity)
	{
		if (inst == null)
		{
			synchronized(SceneManager.class)
			{
				if (inst==null)
				{
					inst = new SceneManager(activity);
				}
			}
		}
		return inst;
	}
	
	/**
	 * Returns null until the activity overload has run, which the timer callbacks and
	 * ExitBonusGame rely on having happened.
	 */
	public static SceneManager getInstance() 
	{
		return inst;
	}
	
	public BaseGameActivity getActivity() { return activity; }
	
	/**
	 * Only records the type and leaves the engine's scene alone, unlike setScene.
	 */
	public synchronized void setCurrentType(GameType type) 
	{
		this.currentSceneType = type;
	}
	
	/**
	 * A second call for the same type replaces the earlier scene, so its timer must be set again
	 * through initSceneTimer.
	 */
	public synchronized void createScene(GameType type)
	{
		sceneMap.put(type, new GameScene(type));
	}
	
	public synchronized GameScene getScene(GameType type) {
		return sceneMap.get(type);
	}
	
	public synchronized GameScene getCurrentScene() {
		return this.sceneMap.get(this.currentSceneType);
	}
	
	public synchronized GameType getCurrentType() {
		return this.currentSceneType;
	}
	
	/**
	 * The type is stored before the engine switch, so getCurrentScene already answers with the new
	 * scene on the next timer tick.
	 */
	public synchronized void setScene(GameType type)
	{
		currentSceneType = type;
		activity.getEngine().setScene(sceneMap.get(type));
	}
	
	/**
	 * The periods set the pace of every tick count below: Main every 0.5 s, Cards every 0.25 s and
	 * Roulette every 0.1 s, while other types get no timer. The scene must already be created.
	 */
	public synchronized void initSceneTimer(GameType type)
	{
		switch (type)
		{
			case Main:
			{
				sceneMap.get(type).setTimer(initMainSceneTimer(activity,0.5f));
				break;
			}
			case Cards:
			{
				sceneMap.get(type).setTimer(initCardsSceneTimer(activity, 0.25f));
				break;
			}
			case Roulette:
			{
				sceneMap.get(type).setTimer(initRouletteSceneTimer(activity, 0.1f));
				break;
			}
		}
	}
	
	/**
	 * Not cancelable, so one of the two buttons must be pressed, and each only closes the dialog;
	 * the activity must be a FruitCocktailActivity for the cast to work.
	 */
	public void GenDialog()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder((FruitCocktailActivity)activity);
		builder.setTitle(R.string.bonusTitle);
		builder.setCancelable(false);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setMessage(R.string.bonusText);
		builder.setPositiveButton(R.string.Yes, new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.setNegativeButton(R.string.No, new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.show();
	}	

	/**
	 * Each tick first advances the scene's GameStatus machine and then the reels' ReelsStatus
	 * machine; the fields below live in the callback and keep their values across ticks.
	 */
	private TimerHandler initMainSceneTimer(BaseGameActivity activity,float seconds)
	{
		// The second argument, true, makes the handler reset itself, so the callback repeats every
		// period.
		return new TimerHandler(seconds, true, new ITimerCallback() {
			// Created only in the INIT case, and every later case uses it, so INIT has to run
			// before any other status.
			Animations mAnim;
			// The value -1, set in RUN, tells CHECKWIN to fetch this spin's winning lines again.
			int arrIndex = 0;
			int prize = 0;
			// Counts ticks for the idle eye cycle and the bonus countdown; RUN sets it to -1 to
			// mark that the spin animation has already started.
			int showTimes = 0;
			int prizeStep = 0;
			// Stays empty until the first CHECKWIN fetches the winning line indices.
			int[] lwArr = {};
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Read before the first switch, so any reel status set there takes effect only on
				// the next tick.
				ReelsStatus rStatus = ((FruitCocktailActivity)activity).getReels().status;
				GameStatus status = getCurrentScene().status;
	            switch (status)
	            {
	            	// Has no break, so the first tick also runs READY.
	            	case INIT:
	            	{
	            		mAnim = new Animations(activity, GameType.Main);
	            		mAnim.attachTo(getCurrentScene());
	            		
	            		((FruitCocktailActivity)activity).getButtons().Dectivate(BTNType.Cancel);
	            		
	            		setSceneStatus(GameType.Main,GameStatus.READY);
	            	}
	            	// Runs every 0.5 s while idle, storing credit, checking the high score and the
	            	// milestone, and saving the score each time.
	            	case READY:
	            	{
	            		mAnim.animate(AnimationTypes.ICE);
	            		//Check is this maximum credit level on device
	            		sPrefrence.TotalCredit(((FruitCocktailActivity)activity).mCredit);
	            		SharedPreferences sharedpref = ((FruitCocktailActivity)activity).getSharedPreferences("com.garranix.atlanticcityslotmachinehd", Context.MODE_PRIVATE);
				        int highscore = sharedpref.getInt("highscore", 0);
					        // The stored high score only goes up, and autoPostScore runs only on a
					        // new high.
					        if (highscore < getTotalCredit())
					        {
					        	sharedpref.edit().putInt("highscore", getTotalCredit()).commit();
					        	Log.i("New High Score : --- ", "-----------------"+getTotalCredit()+"-----------------");
					        	((FruitCocktailActivity)activity).autoPostScore();
					        }
	            		// READY repeats, so the check is posted on each tick until onPostExecute
	            		// raises level0 above the credit.
	            		if(getTotalCredit() >= getCreditlvl0())
	        			{
	            			callCreditAlloc();
	        			}
	            		saveScoreS();
	            		break;
	            	}
	            	// Re-enables the buttons but keeps Double off when nothing was won, and resets
	            	// the reels and showTimes so the idle eye cycle restarts from its first step.
	            	case RETURN:
	            	{
	            		((FruitCocktailActivity)activity).getText().writeWin();
	            		((FruitCocktailActivity)activity).getButtons().Activate();
	            		((FruitCocktailActivity)activity).getButtons().Dectivate(BTNType.Cancel);
	            		if (((FruitCocktailActivity)activity).mWin==0) 
	            		{
	            			((FruitCocktailActivity)activity).getButtons().Dectivate(BTNType.Double);
	            		}
	            		//reinit reels//////
	            		((FruitCocktailActivity)activity).getReels().status = ReelsStatus.READY;
	            		showTimes = 0;
	            		
	            		getCurrentScene().setStatus(GameStatus.READY);
	            		break;
	            	}
	            	// Cards EXIT arrives here as RETURN_DOUBLE and roulette EXIT as RETURN_BONUS;
	            	// both share this handling.
	            	case RETURN_DOUBLE:
	            	case RETURN_BONUS:
	            	{
	            		((FruitCocktailActivity)activity).getText().writeWin();
	            		
	            		int mWin = ((FruitCocktailActivity)activity).mWin;
	            		
	            		((FruitCocktailActivity)activity).getReels().status = ReelsStatus.READY;
	            		//reinit reels//////
	            		showTimes = 0;
	            		// Worked through with integer division: a win of 900 with a total bet of
	            		// 50 gives a step of 300, credited over three ticks; a win of 60 gives 20,
	            		// which is raised to 50.
	            		if (((FruitCocktailActivity)activity).mWin>0) {	
	            			
	            		((FruitCocktailActivity)activity).getSManager().play(Sounds.CREDIT, true);
	            		// win is moved to credit in steps of a third of the win, at least the total bet
	            		prizeStep = ((((FruitCocktailActivity)activity).mWin / 3) > 
	            				((FruitCocktailActivity)activity).mTotalBet) ? 
	            						(((FruitCocktailActivity)activity).mWin / 3) : 
	            							((FruitCocktailActivity)activity).mTotalBet;
	            		
						// From the next tick the win drains into credit one step per tick.
						getCurrentScene().setStatus(GameStatus.CREDIT);
	            	}
	            	else
	            	{
	            		((FruitCocktailActivity)activity).getLines().hideWin();
	            		((FruitCocktailActivity)activity).getLines().showSelected();
	            		((FruitCocktailActivity)activity).getButtons().Activate();
	            		((FruitCocktailActivity)activity).getButtons().Dectivate(BTNType.Double);
	            		// With nothing won there is nothing to credit, so the selected lines are
	            		// shown again and the scene goes straight back to idle.
	            		getCurrentScene().setStatus(GameStatus.READY);
	            	}
	           		break;
	            	}
	            	case CREDIT:
	            	{	   
	            		// The test is strictly greater than zero, so the last tick moves the exact
	            		// remainder. With a win of 60 and a step of 50, the credit grows by 50 and
	            		// then by 10, which is the whole win.
	            		if (((FruitCocktailActivity)activity).mWin - prizeStep>0) {
	            			((FruitCocktailActivity)activity).mWin -= prizeStep;
	            			((FruitCocktailActivity)activity).mCredit+=prizeStep;
	            		}
	            		else{
	            			((FruitCocktailActivity)activity).mCredit+=((FruitCocktailActivity)activity).mWin;
	            			((FruitCocktailActivity)activity).mWin = 0;
	            			///Sound
	                		((FruitCocktailActivity)activity).getSManager().stop(Sounds.CREDIT);
	                		
	                		////enable buttons
	                		((FruitCocktailActivity)activity).getButtons().Activate();
		            		((FruitCocktailActivity)activity).getButtons().Dectivate(BTNType.Double);
	            			//go to Ready mode
	            			getCurrentScene().setStatus(GameStatus.READY);
	            		}
	            		((FruitCocktailActivity)activity).getText().writeWin();
	            		((FruitCocktailActivity)activity).getText().writeCredit();
	            		break;
	            	}
	    
	            }
	            // The reel state machine; INIT and RUN, like the scene cases, have no break where
	            // they fall into the next case.
	            switch(rStatus)
	            {
	            	// Falls through to READY after registering the four main buttons and
	            	// initialising the reels.
	            	case INIT : 	
	            	{	
	            		((FruitCocktailActivity)activity).getButtons().RegisterAndAttach(getScene(GameType.Main), BTNType.Start);
	            		((FruitCocktailActivity)activity).getButtons().RegisterAndAttach(getScene(GameType.Main), BTNType.Double);
	                	((FruitCocktailActivity)activity).getButtons().RegisterAndAttach(getScene(GameType.Main), BTNType.Bet);
	                	((FruitCocktailActivity)activity).getButtons().RegisterAndAttach(getScene(GameType.Main), BTNType.Lines);
	                	((FruitCocktailActivity)activity).getButtons().Dectivate(BTNType.Cancel);
	                	((FruitCocktailActivity)activity).getButtons().Dectivate(BTNType.Double);
	                	((FruitCocktailActivity)activity).getReels().initReels();
	            	}
	            	// A pending win with Double active shows the double prompt; otherwise the idle
	            	// eye animation cycles on showTimes.
	            	case READY :  
	            	{
	            		((FruitCocktailActivity)activity).getButtons().Dectivate(BTNType.Cancel);
	            		/////////////////////// ANIMATE  DOUBLE CANCEL
	            		if ((((FruitCocktailActivity)activity).mWin>0)&&(((FruitCocktailActivity)activity).getButtons().getButton(BTNType.Double).isActive())){
	            			((FruitCocktailActivity)activity).getFooter().animateDouble();
	            		}
	            		else {
	            			((FruitCocktailActivity)activity).getFooter().animatePlay();
	            			// Reached only when something else reset showTimes to 0, because the
	            			// reset at 20 is followed by an increment to 1. The cycle is
	            			// EYE_AROUND for ticks 1 to 9, EYE_CLOSE from tick 10 (5 s) and
	            			// EYE_AROUND again at tick 20.
	            			if (showTimes==0){
	            				mAnim.stopAnimate(AnimationTypes.SETSLOT);
	            				mAnim.stopAnimate(AnimationTypes.SEESLOT);
	            				mAnim.set(AnimationTypes.SEESLOT);
		            			mAnim.animate(AnimationTypes.EYE_AROUND);
	            			}
	            			else
	            			if (showTimes==10){
	            				mAnim.stopAnimate(AnimationTypes.EYE_AROUND);
		            			mAnim.animate(AnimationTypes.EYE_CLOSE);
	            			}
	            			else
	            			if (showTimes==20){
	            				mAnim.stopAnimate(AnimationTypes.EYE_CLOSE);
		            			mAnim.animate(AnimationTypes.EYE_AROUND);
		            			showTimes=0;
	            			}
	            			if (showTimes<20) showTimes++;   // eyes around /////////
	            		}
	            		
	            		break;
	            	}
	               	// Any positive count becomes 0 and is then set to -1 once SEESLOT starts, so
	               	// later RUN ticks skip the animation restart.
	               	case RUN : 
	               	{
	            		Log.d("anim","scenemanager run 234");
	            		if (showTimes>0) showTimes = 0;////////////////
	            		if (showTimes==0){
	            			mAnim.stopAnimateExcept(AnimationTypes.ICE);
		            		mAnim.animate(AnimationTypes.SEESLOT);
		            		showTimes--;
	            		}
	            		
	            		((FruitCocktailActivity)activity).getFooter().stopAnimatePlay();
	                	((FruitCocktailActivity)activity).getFooter().stopAnimateDouble();
	                	((FruitCocktailActivity)activity).getFooter().showBonus();	                	
	                	// Clears the line cursor and the old win so that CHECKWIN scores only this
	                	// spin.
	                	arrIndex = -1;
	                	prize = 0;
	                	//reset win
	            		if (((FruitCocktailActivity)activity).mWin>0) {
	            			((FruitCocktailActivity)activity).mWin = 0;
	            		}
	               		break;
	               	}
	               	case CHECKWIN:
	               	{
	               		// On the first CHECKWIN tick it computes the line wins at the current bet
	               		// per line and takes the indices of the winning lines.
	               		if (arrIndex==-1){
	               			((FruitCocktailActivity)activity).getLines().getWinVolume(((FruitCocktailActivity)activity).mBetPerLine);
	               			lwArr = ((FruitCocktailActivity)activity).getLines().getWinLinesIndexArr();
	               			arrIndex=0;
	               		}
	               		if (arrIndex<lwArr.length) {
	               			prize = ((FruitCocktailActivity)activity).getLines().getLine(lwArr[arrIndex]).getWinVol();
	               			((FruitCocktailActivity)activity).mWin+=prize;
	               			if (prize>0){
	   	            			mAnim.stopAnimate(AnimationTypes.SEESLOT);
	   	               			mAnim.animate(AnimationTypes.SETSLOT);
	   	               			((FruitCocktailActivity)activity).getFooter().writeLinePrize(""+(lwArr[arrIndex]+1),""+prize);
	   	               			((FruitCocktailActivity)activity).getText().writeWin();
	   	               			((FruitCocktailActivity)activity).getLines().getLine(lwArr[arrIndex]).showWin();
	               			}
	               			arrIndex++;
	               			// Leaves the switch, so the bonus check waits until every listed line
	               			// has been shown.
	               			break;
	               		}
	               		else {
	           				((FruitCocktailActivity)activity).getText().writeWin();
	               			
	           				//runBonus
	           				if (((FruitCocktailActivity)activity).getReels().bonusInField(3)){
	           	          		((FruitCocktailActivity)activity).mAttempt = ((FruitCocktailActivity)activity).getReels().bonusNumInField()-2;	           	          		
	           	          		((FruitCocktailActivity)activity).getButtons().Deactivate();
	           	          		// Attempts are bonusNumInField() minus two, so a value of 5 gives
	           	          		// 3; showTimes restarts so the BONUS countdown begins at 0.
	           	          		showTimes = 0;
	           					((FruitCocktailActivity)activity).getReels().animateBonus();
	           		    		((FruitCocktailActivity)activity).getReels().status = ReelsStatus.BONUS;
	           		    		
	           				}
	           				else{
	           					((FruitCocktailActivity)activity).getReels().shuffleReels();
	           					((FruitCocktailActivity)activity).getButtons().Activate();
	   	               			// With a win, Double stays active, so the next READY tick shows
	   	               			// the double prompt instead of the eye cycle.
	   	               			if (((FruitCocktailActivity)activity).mWin==0) {
	   	               				((FruitCocktailActivity)activity).mButtons.Dectivate(BTNType.Cancel);
	   	               				((FruitCocktailActivity)activity).mButtons.Dectivate(BTNType.Double);
	   	               				((FruitCocktailActivity)activity).getLines().showSelected();
	   	               			}
	   	               			// Restarts the idle eye cycle at its first step on the next READY
	   	               			// tick.
	   	               			showTimes = 0;
	   	               			((FruitCocktailActivity)activity).getReels().status = ReelsStatus.READY;
	           				}
	               		}
	               		break;
	               	}
	               	// Tick 0 starts the bonus animation and sound, and at tick 18 (9 s at 0.5 s)
	               	// play moves to the roulette scene.
	               	case BONUS:
	               	{
	               		if (showTimes==0){
	            			mAnim.stopAnimateExcept(AnimationTypes.ICE);
		            		mAnim.animate(AnimationTypes.SETSLOT);
		            		((FruitCocktailActivity)activity).getSManager().play(Sounds.BONUS);
	            		}
	               		if (showTimes==18){
	               			//go to the bonus roulette
	            			((FruitCocktailActivity)activity).getReels().stopAnimateBonus();
	            			mAnim.stopAnimate(AnimationTypes.SETSLOT);
		            		mAnim.set(AnimationTypes.SEESLOT);
		            		((FruitCocktailActivity)activity).getReels().shuffleReels();
		            		setScene(GameType.Roulette);
	               		}
	               		showTimes++;
	               		break;
	               	}
	            }
			}
		});
	}
	
	/**
	 * Cards Scene
	 */
	private TimerHandler initCardsSceneTimer(BaseGameActivity activity,float seconds)
	{
		// Ticks every 0.25 s. inputVol is the win brought in from the main game, prize is the
		// amount at stake and win mirrors prize for display.
		return new TimerHandler(seconds, true, new ITimerCallback() {
			Animations mAnim;
			
			int prize = 0;
			int showTimes = 0;
			int inputVol = 0;
			int win = 0;
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				GameStatus status = getScene(GameType.Cards).status;
	            switch (status)
	            {
	            	// Has no break, so the first entry also runs RETURN; the deck and the Cancel
	            	// button are attached only here.
	            	case INIT:
	            	{
	            		((FruitCocktailActivity)activity).getCardsButtons().RegisterAndAttach(getScene(GameType.Cards), BTNType.Cancel);
	            		((FruitCocktailActivity)activity).getCardsButtons().Activate(BTNType.Cancel);
	            		//===========Animation=====
	            		mAnim = new Animations(activity, GameType.Cards);
	            		// Uses getCurrentScene, so the current type must already be Cards when
	            		// this runs.
	            		mAnim.attachTo(getCurrentScene());
	            		    		
	            		//Add activity.deck to Scene
	            		getScene(GameType.Cards).attachChild(((FruitCocktailActivity)activity).mDeck);
	            	}///
	            	case RETURN:
	            	{
	            		((FruitCocktailActivity)activity).getCardsButtons().Activate(BTNType.Cancel);
	            		
	            		win = 0;
		            	// The stake is the main game's current win, and prize starts equal to it.
		            	inputVol = ((FruitCocktailActivity)activity).mWin;
		            	prize = inputVol;
	            		
	            		((FruitCocktailActivity)activity).getDeck().setStep(0);
	            		((FruitCocktailActivity)activity).getDeck().resetMatrix();
	            		
	            		((FruitCocktailActivity)activity).getCardText().writeCredit();
	            		((FruitCocktailActivity)activity).getCardText().writePrize(""+win);
	            		((FruitCocktailActivity)activity).getCardText().writeInput(""+inputVol);
	            		
	            		mAnim.animate(AnimationTypes.DOUBLE_WAIT);
	            		
	            		((FruitCocktailActivity)activity).getSManager().play(Sounds.OPENCARD);
	            		showTimes = 0;
	            		((FruitCocktailActivity)activity).getCardsButtons().Activate(BTNType.Cancel);
	            		setSceneStatus(GameType.Cards,GameStatus.READY);
	            		break;
	            	}
	            	case READY:
	            	{
	            		((FruitCocktailActivity)activity).getCardsButtons().Activate(BTNType.Cancel);
	            		// The tick after a reset starts ICE and sets DOUBLE_WIN; the increment
	            		// keeps this from repeating on later ticks.
	            		if (showTimes==0) {
	            			mAnim.animate(AnimationTypes.ICE);
	               			mAnim.set(AnimationTypes.DOUBLE_WIN);
	               			showTimes++;
	            		}
	               	
	               	((FruitCocktailActivity)activity).getCardFooter().animateDouble();
	               	
	               	break;
	               }
	               // The deck's result picks the branch: WIN doubles the stake (100, then 200,
	               // then 400), LOOSE sets it to 0, and any other result passes with the stake
	               // unchanged.
	               case CHECKWIN:
	               {
	            	showTimes = 0;
	               	GameStatus check = ((FruitCocktailActivity)activity).getDeck().checkWin();
	               	if (check == GameStatus.WIN) 
	               	{
	               		prize *=2;
	               		((FruitCocktailActivity)activity).getCardFooter().showDoubleTo();
	               		((FruitCocktailActivity)activity).getCardText().writeDoubleTo(""+prize);
	               		setSceneStatus(GameType.Cards, GameStatus.WIN);
	               	}
	               	else 
	               	if (check == GameStatus.LOOSE)
	               	{
	            		prize = 0;
	            		setSceneStatus(GameType.Cards, GameStatus.LOOSE);
	               	} else
	               	{
	               		showTimes = 0;
	               		setSceneStatus(GameType.Cards, GameStatus.PASS);
	               	}
	               	// Copied on every branch, so the prize shown always equals what EXIT would pay
	               	// out.
	               	win = prize;
	            	((FruitCocktailActivity)activity).getCardText().writePrize(""+win);
		            Log.d("roulette 395  ","input["+inputVol+"] prize["+prize+"] win["+win+"]");
	               break;
	               }
	            // The loss animation starts on the first tick, and when showTimes reaches 6 (1.5 s
	            // later) the scene moves to EXIT.
	            case LOOSE:
	            {
	               if (showTimes==0) {
	            	   	mAnim.stopAnimate(AnimationTypes.DOUBLE_WIN);
	               		mAnim.animate(AnimationTypes.DOUBLE_LOSS);
	               		((FruitCocktailActivity)activity).getCardText().writeDoubleTo("");
	               		((FruitCocktailActivity)activity).getSManager().play(Sounds.OPENCARD);
	               }
	               if (showTimes>=6) {
	               		setSceneStatus(GameType.Cards, GameStatus.EXIT);
	               }
	               showTimes++;
	            	   break;
	            }
	            // Writes the stake back as the main win, which is 0 after a loss, and resets this
	            // scene to RETURN so the next visit rebuilds the stake without INIT.
	            case EXIT:
	            {
	            	((FruitCocktailActivity)activity).getDeck().clearOld();
	            	mAnim.stopAnimateAll();
	            	
	            	((FruitCocktailActivity)activity).mWin = prize;
	            	getScene(GameType.Cards).setStatus(GameStatus.RETURN);
	            	
	            	//return to Main
	        		((FruitCocktailActivity)activity).getButtons().Deactivate();
	        		((FruitCocktailActivity)activity).getCardsButtons().Dectivate(BTNType.Cancel);
	            	
	            	// Main's status is set before the switch, so Main's first tick after the
	            	// switch already handles the return.
	            	SceneManager.getInstance().getScene(GameType.Main).setStatus(GameStatus.RETURN_DOUBLE);
	            	setScene(GameType.Main);
	            	
	            	break;
	            }
	            // After 6 ticks the cards are cleared and the scene goes back to READY with
	            // showTimes at 0, so the player can double again.
	            case WIN:
	            {
	            	//anim win
	               	//sounds
	               	if (showTimes==0) {
	               		mAnim.animate(AnimationTypes.DOUBLE_WIN);
	               		((FruitCocktailActivity)activity).getSManager().play(Sounds.WINMSG);
	               	}
	               	if (showTimes>=6) {
	               		mAnim.stopAnimate(AnimationTypes.DOUBLE_WIN);
	               		//return to step 0
	               		((FruitCocktailActivity)activity).getDeck().clearOld();
	               		((FruitCocktailActivity)activity).getDeck().resetMatrix();
	               		((FruitCocktailActivity)activity).getCardText().writeDoubleTo("");
	    				((FruitCocktailActivity)activity).getCardsButtons().Activate(BTNType.Cancel);
	    				setSceneStatus(GameType.Cards, GameStatus.READY); //return to cards
	    				showTimes = 0; 
	    				// Returns early so that the count stays at 0 instead of being incremented.
	    				break;
	               	}
	               	showTimes++;
	               	break;
	            }
	            // Behaves like WIN with no win animation, keeping the stake as it is.
	            case PASS:
	            {
	               	//sounds
	               	if (showTimes==0) {
	               		((FruitCocktailActivity)activity).getSManager().play(Sounds.OPENCARD);
	               	}
	               	if (showTimes>=6) {
	               		//return to step 0
	               		((FruitCocktailActivity)activity).getDeck().clearOld();
	               		((FruitCocktailActivity)activity).getDeck().resetMatrix();
	               		((FruitCocktailActivity)activity).getCardText().writeDoubleTo("");
	    				((FruitCocktailActivity)activity).getCardsButtons().Activate(BTNType.Cancel);
	    				showTimes = 0;
	    				setSceneStatus(GameType.Cards, GameStatus.READY); //return to cards
	    				break;
	               	}
	               	showTimes++;
	               	break;
	            }
	            }
			}
		});
	}

	/**
	 * Roulette Scene
	 */
	private TimerHandler initRouletteSceneTimer(BaseGameActivity activity,float seconds)
	{
		// Ticks every 0.1 s. The fields keep the text objects, the symbol strip, the running
		// totals and the count of extra steps between ticks.
		return new TimerHandler(seconds, true, new ITimerCallback() {
			CardsText mText;
			RouletteSymbols symbols;
			
			int inputVol = 0;
			int win = 0;
			int showTimes = 0;
			int total_win = 0;
			int postRunSteps = 0;
			Random rnd; 
			// One text per reel for that reel's win, plus two texts that show the remaining
			// attempts.
			ImgText[] ramkaText = new ImgText[3];
			ImgText[] starText = new ImgText[2];
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				ReelsStatus rStatus = ((FruitCocktailActivity)activity).getRouletteReels().status;
				GameStatus status = getCurrentScene().status;
	            switch (status)
	            {
	            	// Has no break, so the first entry also runs RETURN; text objects, symbols and
	            	// rnd are created only here.
	            	case INIT:
	            	{
	            		((FruitCocktailActivity)activity).getRouletteButtons().RegisterAndAttach(getScene(GameType.Roulette), BTNType.rCancel);
	            		((FruitCocktailActivity)activity).getRouletteButtons().Activate(BTNType.rCancel);
	            		
	            		((FruitCocktailActivity)activity).getRouletteReels().initReels();
	            		((FruitCocktailActivity)activity).getRouletteReels().ramkaAttachTo(getCurrentScene());
	            		
	            		mText = new CardsText(activity);
	            		mText.initTextObjects();
	            		mText.attachTo(getScene(GameType.Roulette));
	            		
	            		for (int i=0;i<ramkaText.length;i++)
	            		{
	            			// Each text sits 4 px left of its reel's REEL_POS_X entry, so
	            			// REEL_POS_X needs at least three entries.
	            			ramkaText[i] = new ImgText(activity, strCommon+"data/fonts/yellow_big/", 6, 
	            					RouletteReels.REEL_POS_X[i]-4, 321, 15);
	            			ramkaText[i].attachTo(getCurrentScene());
	            		}
	            		for (int i=0;i<starText.length;i++)
	            		{
	            			starText[i] = new ImgText(activity, strCommon+"data/fonts/bet/", 1, 
	            					CardsText.STAR_POS_X[i], CardsText.STAR_POS_Y, 21);
	            			starText[i].attachTo(getCurrentScene());
	            		}
	            		
	            		symbols = new RouletteSymbols(activity);
	            		getCurrentScene().attachChild(symbols);
	            		
	            		rnd = new Random();
	            	}
	            	case RETURN:
	            	{
	            		((FruitCocktailActivity)activity).getRouletteButtons().Activate(BTNType.rCancel);
	            		// The stake here is the total bet rather than the main win, and the totals
	            		// and extra steps start from 0 on each visit.
	            		inputVol = ((FruitCocktailActivity)activity).mTotalBet;
	            		win = 0;
		            	total_win = 0;
		            	postRunSteps = 0;
		            	
		            	showTimes = 0;
		            	symbols.resetRoulette();
		            	mText.writeCredit();
		            	mText.writeInput(""+inputVol);
		            	mText.writePrize(""+total_win);
		            	
		            	//Set attempt
		            	starText[0].writeText(""+((FruitCocktailActivity)activity).mAttempt);
		            	starText[1].writeText(""+((FruitCocktailActivity)activity).mAttempt);
		            	
	            		getCurrentScene().setStatus(GameStatus.READY);
	            		Log.d("ROULETTE","506 RETURN[] "+total_win+"  :  "+inputVol);
	            		break;
	            	}
	            	// The bonus total is added to the main win after Main is set to RETURN_BONUS,
	            	// and Main then credits it in prizeStep ticks.
	            	case EXIT:
	            	{
	            		getScene(GameType.Roulette).setStatus(GameStatus.RETURN);
                    	SceneManager.getInstance().getScene(GameType.Main).setStatus(GameStatus.RETURN_BONUS);
                    	//Win    	
                    	((FruitCocktailActivity)activity).mWin += total_win;
                    	setScene(GameType.Main);
                    	break;
	            	}
	            }
	            switch (rStatus)
	            {
	            	// Has no break, so the wait counter is cleared and the READY handling follows.
	            	case INIT:
	            	{
	            		showTimes = 0;
	            	}
	            	case READY:
	               	{
	            		((FruitCocktailActivity)activity).getRouletteButtons().Activate(BTNType.rCancel);
	            		if (getCurrentScene().status != GameStatus.EXIT)
	            		{
		            		// Waits 25 ticks (2.5 s) and then spins while attempts remain, or sets
		            		// EXIT once mAttempt is 0.
		            		if (showTimes>=25)
		            		{
		            			if (((FruitCocktailActivity)activity).mAttempt!=0)
		            			{
		            				((FruitCocktailActivity)activity).getRouletteReels().hideRamka();
		            				for (ImgText itext:ramkaText)
		            					itext.reset();
		            				((FruitCocktailActivity)activity).getRouletteReels().animateReels();                                    //  Run
		            				
		            				showTimes = 0;
		            				// nextInt(7)+1 gives 1 to 7 extra symbol moves after the reels
		            				// stop, which varies where the strip lands.
		            				postRunSteps = rnd.nextInt(7)+1;
		            			}
		            			else
		            			{
		            				getScene(GameType.Roulette).setStatus(GameStatus.EXIT);
		            				showTimes = 0;
		            			}
		            		} 
		            		else showTimes++;
	            		}
		            	break;
	            	}
	               	case RUN : 
	               	{            		
	               		((FruitCocktailActivity)activity).getRouletteButtons().Dectivate(BTNType.rCancel);
	            		// Set to -1 so that CHECKWIN knows a spin has just ended; the symbols
	            		// advance one place each tick.
	            		if (showTimes>0) showTimes=-1;
	            		symbols.moveNext();
	               		break;
	               	}
	               	case CHECKWIN:{
	               		if (showTimes<0) showTimes=0;
	               		
	               		// The extra moves are used one per tick, so a count of 4 delays scoring by
	               		// 0.4 s.
	               		if (postRunSteps>0){symbols.moveNext();postRunSteps--;break;}
	               		
	               		int symVol = symbols.getCurrentVol();
	               		// A value of -1 uses up an attempt, and it is the only path that lowers
	               		// mAttempt.
	               		if (symVol==-1){
	               			((FruitCocktailActivity)activity).mAttempt--;

	               				starText[0].writeText(""+((FruitCocktailActivity)activity).mAttempt);
	               				starText[1].writeText(""+((FruitCocktailActivity)activity).mAttempt);
	               				showTimes = 0;
	               				((FruitCocktailActivity)activity).getRouletteReels().shuffleReels();
	               		}
	               		else
	               		{
	               			FieldMatrix matrix = ((FruitCocktailActivity)activity).getRouletteReels().getFieldMatrix();
		            		// Matrix rows index ramkaText, so the matrix must have no more than
		            		// three rows. Each row whose first column matches wins stake times
		            		// multiplier, so a bet of 30 at multiplier 5 adds 150 per matching
		            		// row.
		            		for (int i=0;i<matrix.getMatrix().length;i++)
		            		{
		                 		if (matrix.getVolume(i,0)==symVol)
		                 		{
		                 			win = inputVol*symbols.getCurrentWinVol();
		                 			((FruitCocktailActivity)activity).getRouletteReels().showRamka(i);
		                 			ramkaText[i].writeText(""+win);
		                 			total_win +=win;
		        	            	mText.writePrize(""+total_win);
		                 		}
		            		}
	               			((FruitCocktailActivity)activity).getRouletteReels().shuffleReels();	               		}
	               		break;
	               	}
	            }
			}
		});
	}
	
	/**
	 * The type must have been created, since the map lookup is used directly.
	 */
	public synchronized void setSceneStatus(GameType type, GameStatus status)
	{
		getScene(type).setStatus(status);
	}
	
	/**
	 * Only marks the roulette scene; its next tick performs the return to Main.
	 */
	public void ExitBonusGame()
	{
		SceneManager.getInstance().getScene(GameType.Roulette).setStatus(GameStatus.EXIT);
	}
	
	
	/**
	 * Posted to the UI thread because AsyncTask.execute must be called from there, and the timers
	 * call this method from the engine's thread.
	 */
	public void callCreditAlloc()
	{
		activity.runOnUiThread(loaddata);
	}

	/* Starts the coin award check */
	private Runnable loaddata = new Runnable() {
		@Override
		public void run()
		{
			new CheckGreterCreditAlloc().execute();
		 }
	};
	
	/* Background task to Award coin when Credit level reach credits */
	public class CheckGreterCreditAlloc extends AsyncTask<Void, Void, Void>
	{
		final int div = 10000;
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params)
		{
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			
			// Checked again because the credit may have changed since the post.
			if(getTotalCredit() >= getCreditlvl0())
			{
				//////// EXTRA COIN DIALOG
				
				int initCredit = getCreditlvl0();
				int totalcredit = getTotalCredit();
				System.out.println("=======initCredit======"+initCredit);
				System.out.println("======totalcredit======="+totalcredit);
				
				int storecredit = getscredit();
				System.out.println("=======storecredit======"+storecredit);
				
				// Counts whole 10,000 steps past the stored credit. For a total of 31,000, a
				// stored credit of 10,000 and a level0 of 20,000, this gives 2 coins; the stored
				// credit becomes 30,000 and level0 becomes 40,000.
				int iteration = (totalcredit - storecredit)/10000;
				dispcoin = iteration;
				
				System.out.println("========iteration========="+iteration);
				System.out.println("========dispcoin========="+dispcoin);
				int multiplycredit = iteration*10000;
				System.out.println("========multiplycredit========="+multiplycredit);
				sPrefrence.StoreCredit(multiplycredit+storecredit);
				sPrefrence.CreditLevel0(multiplycredit+initCredit);
				
				// Shown after dispcoin and both levels are updated, since the message reads them.
				CreditDialog();
			}
			
			// Runs whether or not a milestone was passed, and any failure is only printed.
			try
			{
				// Save Gold Coin Value
				savecoin.saveFile(EncodeDecodeAES.encrypt(SaveGoldCoin.seedWith16Chars,getTotCN()+""));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Unboxes the value stored under the key; the coin and level getters below work the same way.
	 */
	public int gettotalearncoin()
	{
		return sPrefrence.getEarnCoin().get("earncoins");
	}
	
	public int gettotalbuycoin()
	{
		return sPrefrence.getBuyCoin().get("buycoins");
	}
	
	///////// Dialog box popup when Credit Level reach to particular credit
	
	public Dialog CreditDialog()
	{
		// Earned coins grow by dispcoin, and the coin total is rebuilt as bought coins plus earned
		// coins.
		System.out.println("===getTotCN======"+getTotCN());
		
		int erncoin = gettotalearncoin() + dispcoin;
		sPrefrence.storeEarncoin(erncoin);
		int totalc = gettotalbuycoin() + erncoin;
		sPrefrence.TotalCoin(totalc);
		
		System.out.println("===totalc COIN======"+totalc);
		
		
		// Read before CreditLevel1 is overwritten, so the listed milestones start from the
		// previous level1.
		int getcl1 = getCreditlvl1();
		System.out.println("===getcl1====="+getcl1);
		String msg;
		// Joins one amount per coin with " and ", starting with a space; 3 coins from 40,000 give
		// " 40,000 and 50,000 and 60,000".
		if(dispcoin != 1)
		{
			//Well done, you have been awarded 2 gold coins for passing 20,000 and 30,000 credits.
			String prifix = " ";
			System.out.println("===getCreditlvl0====="+getCreditlvl0());
			sPrefrence.CreditLevel1(getCreditlvl0());
			String strappend = new String();
			for(int i=0; i<dispcoin; i++)
			{
				 String num = formatAmount(getcl1);
				strappend = strappend+prifix+num;
				prifix = " and ";
				System.out.println("=======strappend====="+strappend);
				getcl1 += 10000;
				System.out.println("======getcl1====="+getcl1);
			} 
			
			System.out.println("=======strappend out for====="+strappend);
			msg = "Well done, you have been awarded " +
					dispcoin +
					" gold coins for passing "+
					strappend+
					" credits.";  
		}
		else // single coin
		{
			// level0 has already been raised by one step, so subtracting 10,000 gives the
			// milestone just passed; a level0 of 30,000 shows "20,000".
			sPrefrence.CreditLevel1(getCreditlvl0());
			String num = formatAmount(getCreditlvl0()-10000);
			msg = "Well done, you have been awarded " +
					dispcoin +
					" gold coin for passing "+
					num+
					" credits.";
		}	
		
		String tempText = activity.getResources().getString(R.string.app_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(tempText);
		builder.setMessage(msg);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton(R.string.ok, new AlertDialog.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		builder.show();
		// The dialog is shown by builder.show(), and callers get null back.
		return null;
	}	

	/**
	 * The default locale pattern sets the grouping and the separator is forced to a comma, so
	 * 20000 becomes "20,000".
	 */
	public String formatAmount(int num)
	{
		//Create a DecimalFormat that fits your requirements
		DecimalFormat decimalFormat = new DecimalFormat();
		//To separate with 1000 : 
		DecimalFormatSymbols decimalFormateSymbol = new DecimalFormatSymbols();
		decimalFormateSymbol.setGroupingSeparator(',');

		//Set the separator
		decimalFormat.setDecimalFormatSymbols(decimalFormateSymbol);
		return decimalFormat.format(num);
	}

	public int getCreditlvl0()
	{
		return sPrefrence.getCreditlevel0().get("creditlevel0");
	}
	public int getCreditlvl1()
	{
		return sPrefrence.getCreditlevel1().get("creditlevel1");
	}
	public int getTotalCredit()
	{
		return sPrefrence.getCredit().get("credit");
	}
	public int getscredit()
	{
		return sPrefrence.getStoredCredit().get("storecredit");
	}
	public int getTotCN()
	{
		return sPrefrence.getTotalCoin().get("totalcoin");
	}

	/*
	 * Saves the current credit to the preferences and the score file.
	 */
	public void saveScoreS()
	{
		// Writes the credit to the default preferences under "getScore" and then to the private
		// score file.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor e = pref.edit();
		
		e.putInt("getScore", ((FruitCocktailActivity)activity).mCredit);
		e.commit();
		
		saveScore(((FruitCocktailActivity)activity).mCredit);
		
	}
	
	private void saveScore(int score)
	{
		// Try-with-resources closes the stream; private mode overwrites the file, so it holds only
		// the latest credit as decimal text.
		try (FileOutputStream fos = getActivity().openFileOutput(SCORE_FILE, Context.MODE_PRIVATE))
		{
			fos.write((""+score).getBytes()); //save as string
		}
		catch (Exception e)
		{
			// A failed write is only logged, so the game carries on without a saved score file.
			Log.w("ACTIVITY", "Can't save SCORE_FILE[" + SCORE_FILE + "]: " + e.getMessage());
		}
	}
	
}
