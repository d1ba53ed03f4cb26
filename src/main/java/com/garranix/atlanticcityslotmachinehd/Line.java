/*
 * Represents one payline: a selection sprite shown while the line is in use, a win highlight, and
 * the five reel marks the line covers, with -1 meaning unset. setLine fills the marks,
 * setWinVolume scores them through WinLinesMatrix with the 1-based line number and records the
 * win, and clearLine or resetLine wipe the marks and win state between spins.
 */
package com.garranix.atlanticcityslotmachinehd;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Line extends Entity{

	protected final Sprite mLine; 
	protected final Sprite mWinLine;
	protected final BaseGameActivity activity;
	
	protected boolean inUse=false;
	protected boolean isWinner=false;
	protected int line[] = {-1, -1, -1, -1, -1};
	private int winVol = 0;
	final int lIndex;
	
	public Line(BaseGameActivity base, int lineIndex, float pos_x, float pos_y, float winPos_y, TextureRegion lTxtReg, TextureRegion lWinTxtReg){
		
		mLine = new Sprite(pos_x, pos_y, lTxtReg);
		mWinLine = new Sprite(pos_x, winPos_y, lWinTxtReg);
		activity = base;
		lIndex = lineIndex;
		mLine.setVisible(false);
		mWinLine.setVisible(false);
		attachChild(mLine, 0);
		attachChild(mWinLine, 1);
	}

	public int getIndex(){
		return lIndex;
	}
	
	public int getNumber(){
		return lIndex+1;
	}
	
	public void setUse(boolean use){

		inUse = use;

		if (use)
			showSelected();
		else hideSelected();
	}
	
	public void showSelected(){
		mLine.setVisible(true);
	}
	
	public void hideSelected(){
		mLine.setVisible(false);
	}
	
	public boolean isUsed(){
		return inUse;
	}
	
	public boolean isWin(){
		return isWinner;
	}
	
	/**
	 * Also plays the line's sound through the activity's sound manager, so the activity must be a
	 * FruitCocktailActivity.
	 */
	public void showWin(){
		mWinLine.setVisible(true);
		((FruitCocktailActivity) activity).getSManager().playLine(getNumber());
	}
	
	public void hideWin(){
		mWinLine.setVisible(false);
	}
	
	public void setWin(boolean win){
		isWinner = win;
	}
	
	/**
	 * Unlike clearLine, this also deselects the line.
	 */
	public void resetLine(){
		setUse(false);
		setWin(false);
		hideWin();
		for(int i=0; i<line.length; i++)
			line[i] = -1;
		
		winVol = 0;
	}
	
	public void clearLine(){
		setWin(false);
		hideWin();
		for(int i=0; i<line.length; i++)
			line[i] = -1;
		
		winVol = 0;
	}
	
	/**
	 * Copies theline.length entries, so it must hold at most five.
	 */
	public void setLine(int [] theline){
		for(int i=0; i<theline.length; i++)
			line[i] = theline[i];
		
	}
	
	public int setWinVolume(int bet){
		// Unused lines score 0 and leave the stored win and winner flag untouched.
		if (!inUse){
			return 0;
		} else {
			int win = WinLinesMatrix.getWin(line, lIndex+1, bet); 
			if (win>0){
				setWin(true);
				
			}
			winVol = win;
			return win;
		}
	}
	
	public int getWinVol(){
		return winVol;
	}
}
