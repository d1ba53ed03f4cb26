/*
 * Walks the screens in launcher order: splash, sign-in, game. Each screen is built from the Intent
 * its predecessor actually started, so a screen is reached only if the one before it navigated
 * there. Between screens, waitForNext alternates looper idling and real sleeping in 50 ms steps
 * until a started activity is queued or the timeout passes. Nothing is asserted. The game line
 * reads the SceneManager singleton and private fields of the game activity.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: runs the app from its launcher the way a phone would, and prints each screen it
 * reaches with what that screen shows. Run by the README's start command, not by the test run.
 */
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		System.out.println("[start] splash screen, banner " + shadowOf((WebView) splash.findViewById(R.id.splash_wv)).getLastLoadedUrl());

		// The splash screen gets up to 20 s to move on. The login click below gets only 1 s,
		// because clicking the start text starts the game right away.
		Intent next = waitForNext(splash, 20000);
		SocialLoginActivity login = Robolectric.buildActivity(SocialLoginActivity.class, next).setup().get();
		System.out.println("[start] login screen: " + shown(login.findViewById(R.id.btn_fblogin)) + ", "
				+ shown(login.findViewById(R.id.btn_googlelogin)) + ", " + shown(login.findViewById(R.id.txt_gamestart)));

		login.findViewById(R.id.txt_gamestart).performClick();
		FruitCocktailActivity game = Robolectric.buildActivity(FruitCocktailActivity.class, waitForNext(login, 1000)).setup().get();
		// Gives the game's posted setup work time to run before its scenes and header values are
		// read.
		idle(1000);
		SceneManager scenes = SceneManager.getInstance();
		// Prints true or false for whether each of the Main, Cards and Roulette scenes exists.
		System.out.println("[start] game screen, scenes " + (scenes.getScene(GameType.Main) != null) + "/"
				+ (scenes.getScene(GameType.Cards) != null) + "/" + (scenes.getScene(GameType.Roulette) != null)
				+ ": credit " + header(game, "mCredit") + ", total bet " + header(game, "mTotalBet")
				+ ", bet per line " + header(game, "mPerLine1") + ", lines " + header(game, "mLinePlay")
				+ ", gold coins " + ((ChangeableText) field(game, "elapsedText")).getText());
	}

	/**
	 * Shows a TextView's text, or toString for any other view, and marks INVISIBLE and GONE alike
	 * as hidden.
	 */
	private static String shown(View view) {
		return (view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText() : view.toString())
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)");
	}

	/** Lets the app run until the activity starts another one. */
	private static Intent waitForNext(Activity activity, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		// peek checks the queue without consuming it, so the get at the end still returns the
		// intent. The sleep also lets wall-clock time pass for work that waits on real time.
		while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			idle(50);
			Thread.sleep(50);
		}
		// Returns null when nothing was started before the timeout.
		return shadowOf(activity).getNextStartedActivity();
	}
}
