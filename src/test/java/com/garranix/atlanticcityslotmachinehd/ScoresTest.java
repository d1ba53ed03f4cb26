/*
 * Tests score features against the GAME and GRAPH servers of StandInServers. It covers friends and
 * world-wide top-score lists from the game menu and the home much-more list, and a friends list
 * built from app-wall posts. It also covers posting a score to the player's or the app's wall and
 * the automatic posting of a new high score. Each test starts signed in as player 1001, Ann,
 * through both login buttons. Helpers seed server scores and read back the rows a list shows.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garranix.atlanticcityslotmachinehd.parser.FacebookParser;
import com.google.android.gms.games.GamesClient;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServers;

public class ScoresTest extends AppTest {

	@Before
	public void signedInPlayer() throws Exception {
		StandInServers.GRAPH.setMe("1001", "Ann");
		// Google sign-in is pressed first and given time, then Facebook sign-in, each on its own
		// login screen.
		Robolectric.setupActivity(SocialLoginActivity.class).findViewById(R.id.btn_googlelogin).performClick();
		idle(100);
		Robolectric.setupActivity(SocialLoginActivity.class).findViewById(R.id.btn_fblogin).performClick();
	}

	/**
	 * Writes the credit as decimal text into the score file the game reads.
	 */
	static void storedCredit(Context context, int credit) throws Exception {
		FileOutputStream score = context.openFileOutput(SceneManager.SCORE_FILE, Context.MODE_PRIVATE);
		score.write(String.valueOf(credit).getBytes());
		score.close();
	}

	/**
	 * Reads the score table for app 1; the one-element array is an out value the tests ignore.
	 */
	static JSONArray serverScores() throws Exception {
		return new JSONArray(StandInServers.GAME.answer("POST", "/vue/getScoreproc.php", SyncTest.params("appid", "1"), new int[1]));
	}

	private void addScore(String userid, String name, int score) throws Exception {
		StandInServers.GAME.answer("POST", "/vue/addScoreproc.php",
				SyncTest.params("appid", "1", "userid", userid, "username", name, "score", String.valueOf(score)), new int[1]);
	}

	/** The rows of the score list the game shows: rank, name and score each. */
	private List<String> shownScores(Runnable choose) throws Exception {
		// The dialog shown before the choice is kept so the wait can tell the new score dialog
		// from an older one.
		final Dialog before = ShadowDialog.getLatestDialog();
		choose.run();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Each row joins rank, name and score with single spaces, for example 1 Bob 30000.
			rows.add(((TextView) row.findViewById(R.id.rankTV)).getText() + " " + ((TextView) row.findViewById(R.id.nameTV)).getText()
					+ " " + ((TextView) row.findViewById(R.id.scoreTV)).getText());
		}
		return rows;
	}

	@Test
	public void friendsAndWorldWideScoresAreShownRanked() throws Exception {
		// Bob is Ann's only friend, so the friends list ranks Bob and Ann while the world list
		// adds Cid on top.
		StandInServers.GRAPH.addFriend("1002", "Bob");
		addScore("1001", "Ann", 25000);
		addScore("1002", "Bob", 30000);
		addScore("1003", "Cid", 50000);
		final FruitCocktailActivity game = Robolectric.setupActivity(FruitCocktailActivity.class);
		// Menu.FIRST opens friends' scores and Menu.FIRST + 2 world-wide scores; the much-more
		// list uses the same numbers, 0 and 2.
		assertEquals(FRIENDS, shownScores(() -> shadowOf(game).clickMenuItem(Menu.FIRST)));
		headedWithPictures();
		assertEquals(WORLD, shownScores(() -> shadowOf(game).clickMenuItem(Menu.FIRST + 2)));
		final HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		assertEquals(FRIENDS, shownScores(() -> muchMore(home, 0)));
		headedWithPictures();
		assertEquals(WORLD, shownScores(() -> muchMore(home, 2)));
	}

	/** The latest list's heading reads, and its rows' pictures arrive from the Graph. */
	private static void headedWithPictures() throws Exception {
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("Top scores", ((TextView) shown.findViewById(R.id.textView1)).getText().toString());
		ListView list = shown.findViewById(R.id.listView);
		// Pictures arrive after the rows, so the first two rows are polled until both have a
		// drawable.
		waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.userIV)).getDrawable() != null
				&& ((ImageView) list.getChildAt(1).findViewById(R.id.userIV)).getDrawable() != null);
	}

	private static final List<String> FRIENDS = Arrays.asList("1 Bob 30000", "2 Ann 25000");
	private static final List<String> WORLD = Arrays.asList("1 Cid 50000", "2 Bob 30000", "3 Ann 25000");

	private static void muchMore(HomeScreen home, int option) {
		home.findViewById(R.id.btnmuchmore).performClick();
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.muchmorelist);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(option);
	}

	@Test
	public void scorePostsOnTheAppWallFillTheFriendsList() throws Exception {
		String page = context.getString(R.string.FB_Page_ID);
		// Seeds two app-wall posts. The list must show one row, Me with 2000, so the post ending
		// in a lot yields no row.
		for (String message : new String[] { "I just scored in Slot Machine HD: 2000", "I just scored in Slot Machine HD: a lot" })
			StandInServers.GRAPH.answer("POST", "/" + page + "/feed", SyncTest.params("access_token", "t", "message", message), new int[1]);
		FruitCocktailActivity game = PlayTest.openGame();
		final Dialog before = ShadowDialog.getLatestDialog();
		// The parser is run directly with the game as its listener; the list dialog is awaited
		// afterwards.
		FacebookParser parser = new FacebookParser(game);
		parser.setOnNotifyUpdateFacebook(game);
		parser.execute();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		assertEquals("Me", ((TextView) list.getChildAt(0).findViewById(R.id.nameTV)).getText().toString());
		assertEquals("2000", ((TextView) list.getChildAt(0).findViewById(R.id.scoreTV)).getText().toString());
		waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.userIV)).getDrawable() != null);
	}

	private void postFromTheDialog(Runnable open, int wallButton) throws Exception {
		ShadowToast.reset();
		open.run();
		ShadowDialog.getLatestDialog().findViewById(wallButton).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void theHighScoreDialogPostsToTheChosenWall() throws Exception {
		final FruitCocktailActivity game = PlayTest.openGame();
		// Menu.FIRST + 3 in the game and much-more option 3 at home open the dialog with the wall
		// buttons.
		postFromTheDialog(() -> shadowOf(game).clickMenuItem(Menu.FIRST + 3), R.id.yourwallBUT);
		assertEquals("Posted on your wall", ShadowToast.getTextOfLatestToast());
		assertEquals("I just scored in Slot Machine HD: 2000", StandInServers.GRAPH.feed("1001").get(0).getString("message"));
		final HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		postFromTheDialog(() -> muchMore(home, 3), R.id.appwallBUT);
		assertEquals("Posted on the app wall", ShadowToast.getTextOfLatestToast());
		assertEquals("I just scored in Slot Machine HD: 2000",
				StandInServers.GRAPH.feed(context.getString(R.string.FB_Page_ID)).get(0).getString("message"));
	}

	@Test
	public void aNewHighScoreIsPostedEverywhere() throws Exception {
		// A stored credit of 25000, above 20000, is expected to reach the game server, Ann's wall
		// and the credits leaderboard, and to unlock achievement index 1.
		storedCredit(context, 25000);
		FruitCocktailActivity game = Robolectric.setupActivity(FruitCocktailActivity.class);
		// The lambda cannot throw checked exceptions, so a JSON failure is rethrown unchecked.
		waitFor(() -> {
			try {
				return serverScores().length() == 1 && !StandInServers.GRAPH.feed("1001").isEmpty();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("Ann", serverScores().getJSONObject(0).getString("username"));
		assertEquals("25000", serverScores().getJSONObject(0).getString("score"));
		assertEquals("Ann has just passed 20000 credits in Slot Machine HD.",
				StandInServers.GRAPH.feed("1001").get(0).getString("message"));
		assertEquals(Long.valueOf(25000), GamesClient.getSubmittedScore("leaderboard_credits"));
		assertTrue(GamesClient.isAchievementUnlocked(game.achivement_id[1]));
	}
}
