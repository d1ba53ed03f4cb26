/*
 * Entity that owns the card screen's text readouts: credit, input, prize, step, double-to amount
 * and two attempt counters. The constructor builds a 256x256 font atlas, loads it and registers
 * one white bold font of size 15 under id 0. initTextObjects then creates the texts with that font
 * and attaches them to this entity. The write methods only change text, so initTextObjects has to
 * run before any of them, and attachTo places the whole group in a scene.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontLibrary;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class CardsText extends Entity {

    public static final float CREDIT_POS_X = 390;
    public static final float CREDIT_POS_Y = 204;

    public static final float INPUT_POS_X = 94;
    public static final float INPUT_POS_Y = 204;
    
    public static final float PRIZE_POS_X = 256;
    public static final float PRIZE_POS_Y = 204;
    
    public static final float STEP_POS_X = 296;
    public static final float STEP_POS_Y = 250;
    
    public static final float DOUBLE_POS_X = 360;
    public static final float DOUBLE_POS_Y = 529;
    
    /**
     * Left and right x of the two attempt texts, which writeAttempt keeps showing the same string.
     */
    public static final float[] STAR_POS_X = new float[]{74,384};
    public static final float STAR_POS_Y = 289;
    
    public static final float BPL_TXT_POS_Y = 236;
    
    public static final float BPL_TXT_POS_X1 = 21;
    public static final float BPL_TXT_POS_X2 = 450;
    
    public static final int FONT_SIZE = 15;
    public static final int FONT_SIZE_PRIZE = 20;
    
    private final BaseGameActivity activity;

    private final FontLibrary mFontLib;

    public FontLibrary getFontLibrary() {
        return mFontLib;
    }
    
    /**
     * The id is the key later read by getFontLibrary().get; the library is created with room for
     * two fonts, and the constructor adds only id 0.
     */
    public void addFont(int id, int fontSize, int color) {
        this.mFontLib.put(id, new Font(this.mFontCardAtlas, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), fontSize, true, color));
    }
    
    public CardsText(BaseGameActivity activity) {
        this.activity = activity;

        // Text Font Setup
        this.mFontCardAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // addFont reads mFontCardAtlas, so this field is assigned and the atlas loaded before the
        // first addFont call.
        this.activity.getEngine().getTextureManager().loadTextures(this.mFontCardAtlas);
        mFontLib = new FontLibrary(2);
        addFont(0, FONT_SIZE, Color.WHITE);
        this.activity.getEngine().getFontManager().loadFonts(mFontLib);        
    }

    public void initTextObjects() {
    	// Each text starts empty, and the last argument fixes how many characters it can hold,
    	// e.g. 8 for credit and 1 for each attempt counter.
    	final String numbers = "";
    	mCredit = new ChangeableText(CREDIT_POS_X, CREDIT_POS_Y, this.getFontLibrary().get(0), numbers, 8);
	    mInput = new ChangeableText(INPUT_POS_X, INPUT_POS_Y, this.getFontLibrary().get(0), numbers, 5);
	    mPrize = new ChangeableText(PRIZE_POS_X, PRIZE_POS_Y, this.getFontLibrary().get(0), numbers, 5);
	    mStep = new ChangeableText(STEP_POS_X, STEP_POS_Y, this.getFontLibrary().get(0), numbers, 3);
	    mDoubleTo = new ChangeableText(DOUBLE_POS_X, DOUBLE_POS_Y, this.getFontLibrary().get(0), numbers, 6);
	
	    mAttemptsL = new ChangeableText(STAR_POS_X[0], STAR_POS_Y, this.getFontLibrary().get(0), numbers, 1);
	    mAttemptsR = new ChangeableText(STAR_POS_X[1], STAR_POS_Y, this.getFontLibrary().get(0), numbers, 1);
	    
	    this.attachChild(mCredit);
	    this.attachChild(mInput);
	    this.attachChild(mPrize);
	    this.attachChild(mStep);
	    this.attachChild(mDoubleTo);
	    this.attachChild(mAttemptsL);
	    this.attachChild(mAttemptsR);
    }

    public void attachTo(Scene scene) {
        scene.attachChild(this);
    }

    public void writeCredit(String str) {
        this.mCredit.setText(str);
    }

    /**
     * Reads mCredit from the activity, so the activity given to the constructor must be a
     * FruitCocktailActivity or the cast throws ClassCastException.
     */
    public void writeCredit() {
        this.writeCredit("" + ((FruitCocktailActivity)this.activity).mCredit);
    }

    public void writeInput(String str) {
        this.mInput.setText(str);
    }

    public void writePrize(String str) {
        this.mPrize.setText(str);
    }

    public void writeStep(String str) {
        this.mStep.setText(str);
    }

    public void writeDoubleTo(String str) {
        this.mDoubleTo.setText(str);
    }

    public void writeAttempt(String str) {
        this.mAttemptsL.setText(str);
        this.mAttemptsR.setText(str);
    }

    public void writeAttempt() {
        this.writeAttempt("" + ((FruitCocktailActivity)this.activity).mAttempt);
    }

    private final BitmapTextureAtlas mFontCardAtlas;

    private ChangeableText mCredit;
    private ChangeableText mInput;
    private ChangeableText mStep;
    private ChangeableText mDoubleTo;
    private ChangeableText mPrize;
    private ChangeableText mAttemptsL;
    private ChangeableText mAttemptsR;    
}
