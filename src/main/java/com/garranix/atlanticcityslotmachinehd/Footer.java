/*
 * Builds the bottom message bar of the slot screen from one shared texture atlas: bonus, double-to
 * and line-prize labels, two looping two-frame prompts for play and double, and two text fields
 * for the line number and prize. The constructor loads the sprites hidden, initText creates the
 * text fields, and attachTo adds everything to a scene, so both must run before writeLinePrize.
 * The show, animate and write methods then switch which label is visible; the play and double
 * prompts never run together, since starting one stops the other.
 */
package com.garranix.atlanticcityslotmachinehd;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Footer {

	public static final int FOOTER_MSG_SIZE_X = 133;
	public static final float FOOTER_POS_X = 310;
	public static final float FOOTER_POS_Y = 503+0;
	
	public static final float BONUS_POS_X = 310;
	public static final float BONUS_POS_Y = 503+0;
	
	public static final float TXT_LINE_POS_X = 417;
	public static final float TXT_LINE_POS_Y = 508;
	
	public static final float TXT_PRIZE_POS_X = 344;
	public static final float TXT_PRIZE_POS_Y = 528;
	
	private final BaseGameActivity activity;

	private final Sprite lineprizeSprite;
	private final Sprite bonusSprite;
	private final Sprite doubleToSprite;
	private final AnimatedSprite playSprite;
	private final AnimatedSprite doubleSprite;
	private boolean animationRun = false;
	
	private ChangeableText mLine;
	private ChangeableText mPrize;
	public Footer(BaseGameActivity base, BitmapTextureAtlas textTextureAtlas){
		

		activity = base;
		// The level value "change" loads assets from the level0 folder; any other value is used as
		// the folder name.
		String strlevel = SelectLevelActivity.lvlChange.equals("change") ? "level0/" : SelectLevelActivity.lvlChange+"/";
		
	// Level0 art sits at the base position; other levels nudge the bonus label 1 px left and 5 px
	// up.
	if (SelectLevelActivity.lvlChange.equals("change") || SelectLevelActivity.lvlChange.equals("level0"))
	{
		bonusSprite = new Sprite(BONUS_POS_X, BONUS_POS_Y, BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				textTextureAtlas, base, strlevel+"data/msg/bonus.png", 0, 0));
	}
	else
		bonusSprite = new Sprite(BONUS_POS_X-1, BONUS_POS_Y-5, BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				textTextureAtlas, base, strlevel+"data/msg/bonus.png", 0, 0));
		
		// double_to and lineprize take the atlas slots at x=133 and x=266, after bonus at x=0.
		doubleToSprite = new Sprite(FOOTER_POS_X, FOOTER_POS_Y, BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				textTextureAtlas, base, strlevel+"data/msg/double_to.png", FOOTER_MSG_SIZE_X, 0));
		lineprizeSprite = new Sprite(FOOTER_POS_X, FOOTER_POS_Y, BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				textTextureAtlas, base, strlevel+"data/msg/lineprize.png", FOOTER_MSG_SIZE_X * 2, 0));
// Likewise, the play prompt drops 2 px for levels other than level0.
if (SelectLevelActivity.lvlChange.equals("change") || SelectLevelActivity.lvlChange.equals("level0"))
	{
		// Play and double are tiled 2 columns by 1 row, at atlas x=399 and x=665, giving two
		// animation frames each.
		playSprite = new AnimatedSprite(FOOTER_POS_X, FOOTER_POS_Y, BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				textTextureAtlas, base, strlevel+"data/msg/play.png", 399, 0, 2, 1));
	}else
		playSprite = new AnimatedSprite(FOOTER_POS_X, FOOTER_POS_Y+2, BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				textTextureAtlas, base, strlevel+"data/msg/play.png", 399, 0, 2, 1));
		doubleSprite = new AnimatedSprite(FOOTER_POS_X, FOOTER_POS_Y, BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				textTextureAtlas, base, strlevel+"data/msg/double.png", 665, 0, 2, 1));

		
		// All labels start hidden; the show and animate methods reveal them.
		playSprite.setVisible(false);
		bonusSprite.setVisible(false);
		lineprizeSprite.setVisible(false);
		doubleSprite.setVisible(false);
		doubleToSprite.setVisible(false);
	}
	
	public void initText(Font font){
		// The last argument caps the characters: 1 for the line number, 6 for the prize.
		mLine = new ChangeableText(TXT_LINE_POS_X, TXT_LINE_POS_Y, font, "", 1);
		mPrize = new ChangeableText(TXT_PRIZE_POS_X, TXT_PRIZE_POS_Y, font, "", 6);
	}
	
	public void attachTo(Scene main){
		
		// Attach order sets drawing order, so the play and double prompts, added last, draw over
		// the labels at the same position.
		main.attachChild(lineprizeSprite);
		main.attachChild(mLine);
		main.attachChild(mPrize);
		
		main.attachChild(doubleToSprite);
		main.attachChild(bonusSprite);
		
        main.attachChild(doubleSprite);
        main.attachChild(playSprite);
	}
	
	public void showDoubleTo(){
		stopAnimatePlay();
		stopAnimateDouble();
		bonusSprite.setVisible(false);
		doubleToSprite.setVisible(true);
	}
	
	/**
	 * Frames change every 150 ms and loop; the running check avoids restarting an animation
	 * already in progress.
	 */
	public void animatePlay(){
		stopAnimateDouble();
		if (!playSprite.isAnimationRunning()){
			if (!playSprite.isVisible()) 
				playSprite.setVisible(true);
			playSprite.animate(150, true);
		}
	}
	
	public void stopAnimatePlay(){
		if (playSprite.isAnimationRunning())
			playSprite.stopAnimation();
		
		// Hidden even when no animation was running, so callers can use this as a plain hide.
		playSprite.setVisible(false);
	}
	
	public void animateDouble(){
		stopAnimatePlay();
		if (!doubleSprite.isAnimationRunning()){
			if (!doubleSprite.isVisible()) 
				doubleSprite.setVisible(true);
			doubleSprite.animate(150, true);
		}
	}
	
	public void stopAnimateDouble(){
		if (doubleSprite.isAnimationRunning())
			doubleSprite.stopAnimation();
		
		doubleSprite.setVisible(false);
	}
	
	public void showBonus(){
		if (!bonusSprite.isVisible())
			bonusSprite.setVisible(true);
	}
	
	public void writeLinePrize(String strLine, String strPrize){
		
		stopAnimatePlay();
		bonusSprite.setVisible(false);
		doubleToSprite.setVisible(false);
		if (!lineprizeSprite.isVisible())
			lineprizeSprite.setVisible(true);
		
		mLine.setText(strLine);
		mPrize.setText(strPrize);
	}
}
