/*
 * Creates and holds up to six buttons for a row at y 571, and lets callers look them up, switch
 * them on or off and hook them into a scene. addButton takes each button's rectangle from the
 * constants, then cuts three images for it from one shared atlas. Start, Double and Bet move left
 * and Lines moves right unless SelectLevelActivity.lvlChange is "change" or "level0". The loops
 * below call into every slot, so each slot from 0 to BTN_COUNT-1 must be filled by addButton
 * before they run, or a null slot throws NullPointerException.
 */
package com.garranix.atlanticcityslotmachinehd;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Buttons {

	public static enum BTNType {
		Start, Double, Bet, Lines, Cancel, rCancel
	}

	/**
	 * Size of one atlas cell, so each button gets a 114 by 72 cell even when it is narrower, like
	 * the 93-wide Double and Bet, and neighbouring images do not overlap.
	 */
	public static final int MAX_SIZE_X = 114;
	public static final int MAX_SIZE_Y = 72;
	
	public static final float BTN_POS_Y = 571;
	
	// start
	public static final float BTN_START_POS_X = 18;
	public static final float BTN_START_SIZE_X = 114;
	public static final float BTN_START_SIZE_Y = 72;
	
	// double
	public static final float BTN_DOUBLE_POS_X = 129;
	public static final float BTN_DOUBLE_SIZE_X = 93;
	public static final float BTN_DOUBLE_SIZE_Y = 72;
	
	// bet
	public static final float BTN_BET_POS_X = 240;
	public static final float BTN_BET_SIZE_X = 93;
	public static final float BTN_BET_SIZE_Y = 72;
	
	// line
	public static final float BTN_LINE_POS_X = 351;
	public static final float BTN_LINE_SIZE_X = 114;
	public static final float BTN_LINE_SIZE_Y = 72;

	// cancel
	public static final float BTN_CANCEL_POS_X = 18;
	public static final float BTN_CANCEL_SIZE_X = 114;
	public static final float BTN_CANCEL_SIZE_Y = 72;
	
	// remove card cancel
	public static final float BTN_RCANCEL_POS_X = 18;
	public static final float BTN_RCANCEL_SIZE_X = 114;
	public static final float BTN_RCANCEL_SIZE_Y = 72;
	
	public static final int BTN_COUNT = 6;
	
	/**
	 * Slots are indexed by the index passed to addButton, not by BTNType order; the type is kept
	 * in each Button for the type-based lookups.
	 */
	private final Button[] mButtonArray = new Button[BTN_COUNT];

	/**
	 * btnTextureSrc needs at least three asset paths; index picks both the array slot and the
	 * atlas column, so it must be 0 to 5.
	 */
	public void addButton(int index, BTNType type, BitmapTextureAtlas btnTexture, BaseGameActivity activity, String[] btnTextureSrc) {
		float posX = 0, posY = 0, width = 0, height = 0;
		switch (type) {
		case Start:
			// Shifted layout example: Start moves from x 18 to 13, Double from 129 to 120, Bet
			// from 240 to 230 and Lines from 351 to 356, while Cancel and rCancel keep the same
			// spot in both branches.
			if(SelectLevelActivity.lvlChange.equals("change") || SelectLevelActivity.lvlChange.equals("level0")) {
				posX = BTN_START_POS_X;
				posY = BTN_POS_Y;
				width = BTN_START_SIZE_X;
				height = BTN_START_SIZE_Y;
			} else {
				posX = BTN_START_POS_X - 5;
				posY = BTN_POS_Y;
				width = BTN_START_SIZE_X;
				height = BTN_START_SIZE_Y;
			}
			break;
		case Double:
			if(SelectLevelActivity.lvlChange.equals("change") || SelectLevelActivity.lvlChange.equals("level0")) {
				posX = BTN_DOUBLE_POS_X;
				posY = BTN_POS_Y;
				width = BTN_DOUBLE_SIZE_X;
				height = BTN_DOUBLE_SIZE_Y;
			} else {
				posX = BTN_DOUBLE_POS_X - 9;
				posY = BTN_POS_Y;
				width = BTN_DOUBLE_SIZE_X;
				height = BTN_DOUBLE_SIZE_Y;
			}
			break;
		case Bet:
			if(SelectLevelActivity.lvlChange.equals("change") || SelectLevelActivity.lvlChange.equals("level0")) {
				posX = BTN_BET_POS_X;
				posY = BTN_POS_Y;
				width = BTN_BET_SIZE_X;
				height = BTN_BET_SIZE_Y;
			} else {
				posX = BTN_BET_POS_X - 10;
				posY = BTN_POS_Y;
				width = BTN_BET_SIZE_X;
				height = BTN_BET_SIZE_Y;
			}
			break;
		case Lines:
			if(SelectLevelActivity.lvlChange.equals("change") || SelectLevelActivity.lvlChange.equals("level0")) {
				posX = BTN_LINE_POS_X;
				posY = BTN_POS_Y;
				width = BTN_LINE_SIZE_X;
				height = BTN_LINE_SIZE_Y;
			} else {
				posX = BTN_LINE_POS_X + 5;
				posY = BTN_POS_Y;
				width = BTN_LINE_SIZE_X;
				height = BTN_LINE_SIZE_Y;
			}			
			break;
		case Cancel:
			if(SelectLevelActivity.lvlChange.equals("change") || SelectLevelActivity.lvlChange.equals("level0")) {
				posX = BTN_CANCEL_POS_X;
				posY = BTN_POS_Y;
				width = BTN_CANCEL_SIZE_X;
				height = BTN_CANCEL_SIZE_Y;
			} else {
				posX = BTN_CANCEL_POS_X;
				posY = BTN_POS_Y;
				width = BTN_CANCEL_SIZE_X;
				height = BTN_CANCEL_SIZE_Y;
			}				
			break;
		case rCancel:
			if(SelectLevelActivity.lvlChange.equals("change") || SelectLevelActivity.lvlChange.equals("level0")) {
				posX = BTN_RCANCEL_POS_X;
				posY = BTN_POS_Y;
				width = BTN_RCANCEL_SIZE_X;
				height = BTN_RCANCEL_SIZE_Y;
			} else {
				posX = BTN_RCANCEL_POS_X;
				posY = BTN_POS_Y;
				width = BTN_RCANCEL_SIZE_X;
				height = BTN_RCANCEL_SIZE_Y;
			}			
			break;
		default:
			return;
		}
		
		// The three images share one column at x index*114, stacked at y 0, 72 and 144, so index 2
		// uses x 228; calling again with a filled index replaces that entry.
		mButtonArray[index] = new Button(type, index, posX, posY, width,
				height, 
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(btnTexture, activity,
							btnTextureSrc[0], index * MAX_SIZE_X, 0), 
						BitmapTextureAtlasTextureRegionFactory.createFromAsset(btnTexture, activity,
								btnTextureSrc[1], index * MAX_SIZE_X, MAX_SIZE_Y), 
							BitmapTextureAtlasTextureRegionFactory.createFromAsset(btnTexture, activity,
									btnTextureSrc[2], index * MAX_SIZE_X, MAX_SIZE_Y * 2),
									activity);
	}

	public Button getButton(int index) {
		// Out-of-range indexes give null instead of throwing; an in-range slot that addButton
		// never filled also comes back null.
		if ((index <= mButtonArray.length - 1) && (index >= 0))
			return mButtonArray[index];
		else
			return null;
	}

	/**
	 * Returns the first button of that type in slot order, or null when none matches.
	 */
	public Button getButton(BTNType btnId) {
		for (Button btn : mButtonArray) {
			if (btn.mButtonType == btnId)
				return btn;
		}
		return null;
	}

	public void Activate(BTNType btnId) {
		for (Button btn : mButtonArray) {
			if (btn.mButtonType == btnId)
				btn.setActive();
		}
	}

	public void Dectivate(BTNType btnId) {
		for (Button btn : mButtonArray) {
			if (btn.mButtonType == btnId)
				btn.setInactive();
		}
	}

	public void Activate() {
		for (Button btn : mButtonArray)
			btn.setActive();
	}

	public void Deactivate() {
		for (Button btn : mButtonArray)
			btn.setInactive();
	}

	public void RegisterAndAttach(Scene scene) {
		for (Button btn : mButtonArray) {
			btn.attachTo(scene);
			btn.registerTouch(scene);
		}
	}

	/**
	 * Only buttons of the given type are attached, but the loop still reads every slot, so all
	 * slots must be filled.
	 */
	public void RegisterAndAttach(Scene scene, BTNType btnId) {
		for (Button btn : mButtonArray) {
			if (btn.mButtonType == btnId) {
				btn.attachTo(scene);
				btn.registerTouch(scene);
			}
		}
	}
}
