/*
 * Checks the game's options menu and the home screen's much-more list, which use the same option
 * numbers: 1 is the leaderboard, and 4 to 8 are share, like, rate, website and help. Online, each
 * option starts an intent; offline, the game menu only toasts for options 0 and 2 to 7. The
 * much-more list has ten entries, ending in Exit.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.GamesClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {

	/**
	 * Lets queued work run briefly before reading the next activity the screen started.
	 */
	private static Intent started(Activity activity) {
		idle(10);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Checks what the share, like, rate, website and help options start, in that order. */
	private void assertLinkOptions(Activity screen, java.util.function.IntConsumer choose) {
		// The same option numbers serve both screens. Share wraps a send intent in a chooser, and
		// the send text must contain the Play listing URL string.
		choose.accept(4);
		Intent share = started(screen);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(context.getString(R.string.Google_Play_Secure_URL)));
		choose.accept(5);
		assertEquals(context.getString(R.string.FB_Page_URL), started(screen).getDataString());
		choose.accept(6);
		assertEquals(context.getString(R.string.Play_Market_URL), started(screen).getDataString());
		choose.accept(7);
		assertEquals(context.getString(R.string.Google_Play_Developer_URL), started(screen).getDataString());
		choose.accept(8);
		assertEquals(HelpActivity.class.getName(), started(screen).getComponent().getClassName());
	}

	/** The leaderboard option signs the player in first, then submits the score and shows the board. */
	private void assertLeaderboardAfterSignIn(Activity screen, Runnable choose, long score) {
		choose.run();
		idle(100);
		// The board is started for a result, so it is read from the for-result queue rather than
		// the plain started-activity one.
		Intent board = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(GamesClient.ACTION_SHOW_LEADERBOARD, board.getAction());
		assertEquals(Long.valueOf(score), GamesClient.getSubmittedScore(context.getString(R.string.google_leaderboard_id)));
	}

	@Test
	public void gameMenuOptionsOpenWhatTheyName() throws Exception {
		final FruitCocktailActivity game = PlayTest.openGame();
		// Menu item ids are Menu.FIRST plus the option number.
		assertLinkOptions(game, option -> shadowOf(game).clickMenuItem(Menu.FIRST + option));
		assertLeaderboardAfterSignIn(game, () -> shadowOf(game).clickMenuItem(Menu.FIRST + 1), 2000);
	}

	@Test
	public void gameMenuOfflineOnlyToasts() throws Exception {
		FruitCocktailActivity game = PlayTest.openGame();
		offline();
		// Options 1 and 8 are not checked here. Each of the others must show only the
		// no-connection toast and start nothing.
		for (int option : new int[] { 0, 2, 3, 4, 5, 6, 7 }) {
			ShadowToast.reset();
			shadowOf(game).clickMenuItem(Menu.FIRST + option);
			assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(null, started(game));
	}

	@Test
	public void homeMuchMoreListsTheTenOptionsAndEachWorks() throws Exception {
		final HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		// Each choice reopens the much-more dialog and checks its ten entries before clicking the
		// chosen row.
		java.util.function.IntConsumer choose = option -> {
			home.findViewById(R.id.btnmuchmore).performClick();
			ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.muchmorelist);
			shadowOf(list).populateItems();
			assertEquals(10, list.getAdapter().getCount());
			assertEquals("Exit", ((TextView) list.getChildAt(9).findViewById(R.id.mtextview)).getText().toString());
			shadowOf(list).performItemClick(option);
		};
		assertLinkOptions(home, choose);
		// From home, the submitted score is FruitCocktailActivity.SCORE_UPDATED rather than the
		// game's credit of 2000.
		assertLeaderboardAfterSignIn(home, () -> choose.accept(1), FruitCocktailActivity.SCORE_UPDATED);
	}

	@Test
	public void helpShowsTheHelpPage() {
		HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
		assertEquals("file:///android_asset/help.html", shadowOf((WebView) help.findViewById(R.id.wvhelp)).getLastLoadedUrl());
	}
}
