/*
 * Loads sound effects from the mfx/sounds/ assets into a map keyed by Sounds, then plays, loops or
 * stops them by key. All loading happens in the constructor, through the activity engine's sound
 * manager. Any key without a loaded sound is ignored by play and stop, which includes PRIZEDOWN,
 * KICK, B2LOSS and B2WIN.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Class that is used for sound management
 * 
 */
public class SManager {
	private final BaseGameActivity activity;
	private Map<Sounds, Sound> sounds;
	
	
	public SManager(BaseGameActivity activity) {
		this.activity = activity;
		sounds = new HashMap<Sounds, Sound>();
		// The base path is a static SoundFactory setting, so it also applies to sounds loaded
		// later anywhere in the app.
		SoundFactory.setAssetBasePath("mfx/sounds/");
		// All loads share one try, so the first asset that fails stops the rest, and every sound
		// after it stays out of the map.
		try {
			sounds.put(Sounds.BETPRESS, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "betPress.wav"));
			sounds.put(Sounds.OPENCARD, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "opencard.wav"));
			sounds.put(Sounds.WINMSG, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "openuser.wav"));
			sounds.put(Sounds.SPIN, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "rotate.wav"));
			sounds.put(Sounds.STOPSPIN, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "stop.wav"));
			sounds.put(Sounds.LINE1, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "line1.wav"));
		
			sounds.put(Sounds.LINE3, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "line3.wav"));
			sounds.put(Sounds.LINE5, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "line5.wav"));
			sounds.put(Sounds.LINE7, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "line7.wav"));
			sounds.put(Sounds.LINE9, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "line9.wav"));
			sounds.put(Sounds.BONUS, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "b1_intro.WAV"));
			sounds.put(Sounds.CREDIT, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "zyk.WAV"));
			sounds.put(Sounds.STEP, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "b1_step.WAV"));
			sounds.put(Sounds.SHOWRAMKA, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "b1_show.WAV"));
			sounds.put(Sounds.POPUP, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "popup.wav"));
			
		} catch (Exception e) {
			Log.e("SOUNDS", e.getMessage());
		}
	}
	
	/**
	 * Plays a sound, optionally looping it
	 * @param key the sound to be played
	 * @param shouldLoop whether the sound should loop
	 */
	public void play(Sounds key, boolean shouldLoop) {
		// The containsKey check keeps unloaded keys from hitting a null lookup. Looping is set on
		// each call, so a later play with false turns off a loop set earlier.
		if (sounds.containsKey(key)) {
			sounds.get(key).setLooping(shouldLoop);
			sounds.get(key).play();
		}
	}
	
	/**
	 * Same as play(key, false), so it also cancels a loop started by play(key, true).
	 */
	public void play(Sounds key) {
		if (sounds.containsKey(key)) {
			sounds.get(key).setLooping(false);
			sounds.get(key).play();
		}
	}
	
	/**
	 * This is how a sound started with play(key, true) is ended.
	 */
	public void stop(Sounds key) {
		if (sounds.containsKey(key)) {
			sounds.get(key).stop();
		}
	}
	
	/**
	 * Maps a count of betting lines to the line sound at or above it: 2 and 3 play LINE3, 4 and 5
	 * play LINE5, and 6 to 8 play LINE7, so playLine(6) plays LINE7. Counts outside 1 to 9 play
	 * nothing.
	 */
	public void playLine(int lines) {
		
		switch(lines){
		case 1:
			play(Sounds.LINE1);
			break;
		case 2:
		case 3:
			play(Sounds.LINE3);
			break;
		case 4:
		case 5:
			play(Sounds.LINE5);
			break;
		case 6:
		case 7:
		case 8:
			play(Sounds.LINE7);
			break;
		case 9:
			play(Sounds.LINE9);
			break;
		}
	}
}
