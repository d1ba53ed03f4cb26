package com.garranix.atlanticcityslotmachinehd;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.telephony.TelephonyManager;

import com.google.android.gms.games.GamesClient;

import net.robotmedia.billing.BillingController;

import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.StandInServers;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A phone as the app expects one, with the state the app's process would start without. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

	static final String DEVICE_ID = "356938035643809";

	protected final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void freshPhone() throws Exception {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		shadowOf(AccountManager.get(context)).addAccount(new Account("player@example.com", "com.google"));
		new File("/data/data/" + context.getPackageName() + "/databases/CasinoSlotInAppTrack.sqlite").delete();
		setStatic(SceneManager.class, "inst", null);
		SelectLevelActivity.lvlChange = "change";
		Button.cnt = 0;
		Button.initpopup = 0;
		Button.onefifty = 140;
		Button.effectonbox = 0;
		for (String list : new String[] { "sObservers", "sTransactions" })
			((java.util.List<?>) field(BillingController.class, list)).clear();
		((java.util.Map<?, ?>) field(GamesClient.class, "sScores")).clear();
		((java.util.Set<?>) field(GamesClient.class, "sAchievements")).clear();
		StandInServers.start();
		StandInServers.reset();
	}

	/** Lets the app run, its background work included, until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			idle(50);
			Thread.sleep(20);
		}
	}

	/** Neither Wi-Fi nor mobile data. */
	void offline() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** A field of the object, or a static field when the holder is a class. */
	static Object field(Object holder, String name) throws Exception {
		Field field = (holder instanceof Class ? (Class<?>) holder : holder.getClass()).getDeclaredField(name);
		field.setAccessible(true);
		return field.get(holder);
	}

	/** The text a header field of the game screen shows. */
	static String header(FruitCocktailActivity game, String name) throws Exception {
		return ((ChangeableText) field(game.getText(), name)).getText();
	}

	/** A finger down and up at a point of the game screen, in its camera coordinates (480x800). */
	static void touch(FruitCocktailActivity game, float x, float y) {
		View view = game.findViewById(R.id.game_rendersurfaceview);
		float viewX = x * view.getWidth() / 480f, viewY = y * view.getHeight() / 800f;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, viewX, viewY, 0));
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
