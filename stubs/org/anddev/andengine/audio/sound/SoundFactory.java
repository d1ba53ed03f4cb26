/* Stand-in for the 2D engine (org.anddev.andengine, GLES1 line), which no registry serves: no drawing, only the bookkeeping the game logic needs. */
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/** Makes sounds from assets under a base path; a missing asset is an IOException. */
public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath)
			throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		Sound sound = new Sound();
		pSoundManager.mSounds.add(sound);
		return sound;
	}
}
