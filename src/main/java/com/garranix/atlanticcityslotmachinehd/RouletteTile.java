/*
 * A tile that carries an optional frame sprite drawn 12 px above it, which follows it on every
 * setPosition. addRamka creates the hidden frame on a given parent and must come before showWin,
 * hideWin or clean, which use the frame directly; showWin shows it only when the win flag is set.
 */
package com.garranix.atlanticcityslotmachinehd;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

@Deprecated
public class RouletteTile extends Tile {

	private Sprite ramka = null;
	private boolean win = false;

	public RouletteTile(float pX, float pY,TextureRegion pTextureRegion, int tVol) {
		super(pX, pY, pTextureRegion, tVol);
	}
	
	public RouletteTile(float pX, float pY,TextureRegion pTextureRegion, TileType type) {
		super(pX, pY, pTextureRegion, type);
	}

	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
		// The frame exists only after addRamka, so positioning also works before it.
		if (ramka != null) {
			ramka.setPosition(pX, pY - 12);
		}
	}

	public void addRamka(TextureRegion pTextureRegion, Entity pEntity) {

		ramka = new Sprite(this.getX(), this.getY() - 12, pTextureRegion);
		ramka.setVisible(false);
		pEntity.attachChild(ramka);

	}

	public void showWin() {
		if (win) {
			ramka.setVisible(true);
		}
	}

	public void hideWin() {
		ramka.setVisible(false);
	}

	/**
	 * Unlike hideWin, this also clears the win flag.
	 */
	public void clean() {
		ramka.setVisible(false);
		win = false;
	}
	
	

	public void setWin(boolean win) {
		this.win = win;
	}

	public boolean isWin() {
		return win;
	}

}
