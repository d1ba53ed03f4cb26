/* Stand-in for the 2D engine (org.anddev.andengine, GLES1 line), which no registry serves: no drawing, only the bookkeeping the game logic needs. */
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

/** Keeps the sounds made for it. */
public class SoundManager {
	final ArrayList<Sound> mSounds = new ArrayList<Sound>();
}
