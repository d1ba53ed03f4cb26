/* Stand-in for the 2D engine (org.anddev.andengine, GLES1 line), which no registry serves: no drawing, only the bookkeeping the game logic needs. */
package org.anddev.andengine.audio.sound;

/** A loaded sound: keeps whether it plays, whether it loops and how often it was played. */
public class Sound {
	private boolean mLooping;
	private boolean mPlaying;
	private int mPlayCount;

	Sound() {
	}

	public void setLooping(boolean pLooping) {
		mLooping = pLooping;
	}

	public void play() {
		mPlaying = true;
		mPlayCount++;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isLooping() { return mLooping; }
	public boolean isPlaying() { return mPlaying; }
	public int getPlayCount() { return mPlayCount; }
}
