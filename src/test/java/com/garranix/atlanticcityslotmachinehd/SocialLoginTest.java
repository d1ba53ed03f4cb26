/*
 * Drives the sign-in screen under Robolectric. Each test builds the activity, clicks one of its
 * views, then checks what the click left in shared preferences, in the latest toast and in the
 * queue of started activities. Sign-in state is read as integer flags in the package-named
 * preferences file: 1 means signed in, and 0, which is also the default when the key is absent,
 * means not. assertOpensGame is the shared end check: the game activity must be the next one
 * started and the login screen must be finishing.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SocialLoginTest extends AppTest {

	/**
	 * Opens the same file name and mode the flags are kept in, so a test sees what the activity
	 * committed and can seed a flag before the screen is built.
	 */
	private SharedPreferences flags() {
		return context.getSharedPreferences("com.garranix.atlanticcityslotmachinehd", Context.MODE_PRIVATE);
	}

	private void assertOpensGame(SocialLoginActivity login) {
		// getNextStartedActivity removes the intent from the shadow's queue, so this check can run
		// only once per started activity.
		assertEquals(FruitCocktailActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void facebookButtonSignsInSavesTheTokenAndOpensTheGame() {
		SocialLoginActivity login = Robolectric.setupActivity(SocialLoginActivity.class);
		login.findViewById(R.id.btn_fblogin).performClick();
		assertEquals(1, flags().getInt("isLoginFacebook", 0));
		// The Facebook sign-in hands out a random token on every authorize, so only its presence
		// is checked, not its value.
		assertNotNull(context.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE).getString("access_token", null));
		assertOpensGame(login);
	}

	@Test
	public void googleButtonSignsInAndOpensTheGame() {
		SocialLoginActivity login = Robolectric.setupActivity(SocialLoginActivity.class);
		login.findViewById(R.id.btn_googlelogin).performClick();
		// Google sign-in reports onConnected through a post to the main looper, so the flag is set
		// only after the looper runs; the Facebook path above completes inside the click and needs
		// no idle.
		idle(100);
		assertEquals(1, flags().getInt("isLoginGoogle", 0));
		assertOpensGame(login);
	}

	@Test
	public void startGameTextOpensTheGame() {
		SocialLoginActivity login = Robolectric.setupActivity(SocialLoginActivity.class);
		login.findViewById(R.id.txt_gamestart).performClick();
		assertOpensGame(login);
	}

	@Test
	public void offlineButtonsOnlyToast() {
		offline();
		SocialLoginActivity login = Robolectric.setupActivity(SocialLoginActivity.class);
		login.findViewById(R.id.btn_fblogin).performClick();
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		assertEquals(0, flags().getInt("isLoginFacebook", 0));
		// Null here means the offline click started no activity at all.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aButtonWhoseFlagIsSetIsHidden() {
		// commit writes synchronously, so the flag is already stored when setupActivity creates
		// the screen and decides what to show.
		flags().edit().putInt("isLoginFacebook", 1).commit();
		SocialLoginActivity login = Robolectric.setupActivity(SocialLoginActivity.class);
		assertEquals(View.GONE, login.findViewById(R.id.btn_fblogin).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.btn_googlelogin).getVisibility());
	}
}
