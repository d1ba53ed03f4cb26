/*
 * Draws the header bar: credit, total bet, bet per line shown on both sides, and a shared field
 * that shows either the played line or the win, labelled by one of two sprites at the same spot.
 * The constructor makes a new two-slot font library, stored statically and so shared by all
 * instances, and loads the label sprites hidden. Fonts 0 and 1 must be added with addFont before
 * initTextObjects builds the text fields, and those fields must exist before any write method. The
 * no-argument writers read the current values from the activity, which must be a
 * FruitCocktailActivity.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.graphics.Typeface;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontLibrary;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class HeaderText extends Entity {

	public static final float LINE_PLAY_POS_X = 236;
	public static final float LINE_PLAY_POS_Y = 202;
	
	public static final float WIN_POS_X = 172;
	public static final float WIN_POS_Y = 203;
	
	public static final float CREDIT_POS_X = 390;
	public static final float CREDIT_POS_Y = 202;
	
	public static final float TOTAL_BET_POS_X = 106;
	public static final float TOTAL_BET_POS_Y = 202;
	
	public static final float BPL_TXT_POS_X1 = 8;
	public static final float BPL_TXT_POS_X2 = 463;
	public static final float BPL_TXT_POS_Y = 227;
	
	public static final int FONT_SIZE = 15;
	public static final int FONT_SIZE_SMALL = 13;
	
	private final BaseGameActivity activity;
	
	private ChangeableText mLinePlay;
	private ChangeableText mCredit;
	private ChangeableText mTotalBet;
	
	private ChangeableText mPerLine1,  mPerLine2;
	private ChangeableText mValue;
	
	private final Sprite winSprite;
	private final Sprite lineSprite;
	
	private static FontLibrary mFontLib;
	
	public FontLibrary getFontLibrary(){
		return mFontLib;
	}
	
	public void setFontLibrary(FontLibrary f){
		mFontLib = f;
	}
	
	/**
	 * Registers a bold monospace font under fontID; initTextObjects uses ID 0 for the main values
	 * and ID 1 for the bet-per-line texts.
	 */
	public void addFont(final BitmapTextureAtlas fontTexture, int fontID, int txtSize, int txtColor){
		
		mFontLib.put(fontID, new Font(fontTexture, Typeface.create(Typeface.MONOSPACE,	Typeface.BOLD), txtSize, true, txtColor));
	}
	
	public HeaderText(BaseGameActivity base, BitmapTextureAtlas textTextureAtlas){
		
		activity = base;
		
		// Replaces any library set earlier, since the field is static.
		mFontLib = new FontLibrary(2);
		mValue = null;
		mPerLine1 = null;  
		mPerLine2 = null;
		mLinePlay = null;
		
		String strlevel = SelectLevelActivity.lvlChange.equals("change") ? "level0/" : SelectLevelActivity.lvlChange+"/";
		// Level0 art uses the base position; other levels shift both labels 8 px left and 1 px up.
		if (SelectLevelActivity.lvlChange.equals("change") || SelectLevelActivity.lvlChange.equals("level0")) {
			winSprite = new Sprite(WIN_POS_X, WIN_POS_Y, BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					textTextureAtlas, base, strlevel+"data/msg/win.png", 0, 0));
			// The line label's image sits 16 px below the win image in the atlas.
			lineSprite = new Sprite(WIN_POS_X, WIN_POS_Y, BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					textTextureAtlas, base, strlevel+"data/msg/line.png", 0, 16));
		} else {
			winSprite = new Sprite(WIN_POS_X-8, WIN_POS_Y-1, BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					textTextureAtlas, base, strlevel+"data/msg/win.png", 0, 0));
			lineSprite = new Sprite(WIN_POS_X-8, WIN_POS_Y-1, BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					textTextureAtlas, base, strlevel+"data/msg/line.png", 0, 16));
		}
		
		winSprite.setVisible(false);
		lineSprite.setVisible(false);

		attachChild(winSprite);
		attachChild(lineSprite);
	}
		public void initTextObjects(){
			String currString = "";
			
			// The last argument caps each text's length: 8 for credit, 3 for total bet, 2 per
			// bet-per-line text and 6 for the line or win value.
			mCredit = new ChangeableText(CREDIT_POS_X, CREDIT_POS_Y, getFontLibrary().get(0), currString, 8);
			
			mTotalBet = new ChangeableText(TOTAL_BET_POS_X, TOTAL_BET_POS_Y, getFontLibrary().get(0), currString, 3);
			mPerLine1 = new ChangeableText(BPL_TXT_POS_X1, BPL_TXT_POS_Y, getFontLibrary().get(1), currString, 2);
			mPerLine2 = new ChangeableText(BPL_TXT_POS_X2, BPL_TXT_POS_Y, getFontLibrary().get(1), currString, 2);
			
			mLinePlay = new ChangeableText(LINE_PLAY_POS_X, LINE_PLAY_POS_Y, getFontLibrary().get(0), currString, 6);
			

			attachChild(mTotalBet);
			attachChild(mCredit);
			attachChild(mPerLine1);
			attachChild(mPerLine2);
			attachChild(mLinePlay);
			
		}
		
		public void attachTo(Scene gameScene){
			gameScene.attachChild(this);
		}
		
		public void writeCredit(String currentCredit){
			mCredit.setText(currentCredit);
		}
		
		public void writeCredit(){
			writeCredit(""+((FruitCocktailActivity)activity).mCredit);
		}
		
		public void writeTotalBet(String totalBet){
			mTotalBet.setText(totalBet);
		}
		
		public void writeTotalBet(){
			writeTotalBet(""+((FruitCocktailActivity)activity).mTotalBet);
		}
		
		public void writeBetPerLine(String betPerLine){
			
			// Two-character values start 4 px further left; e.g. "10" is placed at x=4 and x=459
			// rather than 8 and 463.
			if (betPerLine.length()>1){
				mPerLine1.setPosition(BPL_TXT_POS_X1-4, BPL_TXT_POS_Y);
				mPerLine2.setPosition(BPL_TXT_POS_X2-4, BPL_TXT_POS_Y);
			} else {
				mPerLine1.setPosition(BPL_TXT_POS_X1, BPL_TXT_POS_Y);
				mPerLine2.setPosition(BPL_TXT_POS_X2, BPL_TXT_POS_Y);
			}
			
			mPerLine1.setText(betPerLine);	
			mPerLine2.setText(betPerLine);	
		}
		
		/**
		 * writeLinePlay and writeWin share one text field and swap which of the two labels shows
		 * beside it.
		 */
		public void writeLinePlay(String linePlay){
			mLinePlay.setText(linePlay);
			if (winSprite.isVisible())
				winSprite.setVisible(false);
			if (!lineSprite.isVisible())
				lineSprite.setVisible(true);
		}
		
		public void writeLinePlay(){
			writeLinePlay(""+((FruitCocktailActivity)activity).mLinePlay);
		}
		
		public void writeWin(String win){
			mLinePlay.setText(win);
			if (lineSprite.isVisible())
				lineSprite.setVisible(false);
			if (!winSprite.isVisible())
				winSprite.setVisible(true);
		}
		
		public void writeWin(){
			writeWin(""+((FruitCocktailActivity)activity).mWin);
		}
		
		/**
		 * Updates the value only, leaving whichever label is visible unchanged.
		 */
		public void writeWinSimple(String win){
			mLinePlay.setText(win);
		}
}
