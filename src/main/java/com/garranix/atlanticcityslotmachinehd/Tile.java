/*
 * Reel-symbol sprite that carries both a TileType and its numeric code 0 to 8; it can be built
 * from either one and sets the other to match. An optional animated sprite can be attached to a
 * separate parent entity. animateTile hides the still image and loops the animation in its place,
 * stopAnimateTile swaps them back, and setPosition moves both together. Static helpers convert
 * between code and type for callers that work with plain int arrays.
 */
package com.garranix.atlanticcityslotmachinehd;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Tile extends Sprite{
	private TileType tType;
	/**
	 * Null until addAnimated runs; each animation method checks it, so a tile without one stays
	 * static.
	 */
	private AnimatedSprite animated = null;
	public TimerHandler pTimerHandler;
	private int Volume;
	@Override
	public void setPosition(float pX, float pY) {
	super.setPosition(pX, pY);
	if	(animated != null){
		animated.setPosition(pX, pY);
	}
	
}
	/**
	 * Codes outside 0 to 8 leave tType null, while Volume keeps the raw code.
	 */
	public Tile(final float pX,final float pY,final TextureRegion pTextureRegion, int vol) {
		super(pX, pY, pTextureRegion);
		this.Volume= vol;
		switch(vol){
		case 0:
			this.tType=TileType.Cherry;
			break;
		case 1: 
			this.tType=TileType.Peach;
			break;
		case 2:
		{
			this.tType=TileType.Lemon;
			break;
		}
		case 3:
			this.tType=TileType.Apple;
			break;
		case 4:
			this.tType=TileType.Pear;
			break;
		case 5:
		{
			this.tType=TileType.Watermelon;
			break;
		}
		case 6:{
			this.tType=TileType.Coctail;
			break;
		}	 
		case 7:
			this.tType=TileType.FrutCoctail;
			break;
		case 8: 
			this.tType=TileType.Strawberries;
		default:
			break;
		}
	}
	
	/**
	 * A null type makes the enum switch throw NullPointerException.
	 */
	public Tile(final float pX, final float pY, final TextureRegion pTextureRegion,final TileType type) {
		super(pX, pY, pTextureRegion);
		this.tType=type;
		
		switch(type){
		case Cherry:
			this.Volume=0;
			break;
		case Peach: 
			this.Volume=1;
			break;
		case Lemon:
		{
			this.Volume=2;
			break;
		}
		case Apple:
			this.Volume=3;
			break;
		case Pear:
			this.Volume=4;
			break;
		case Watermelon:
		{
			this.Volume=5;
			break;
		}
		case Coctail:{
			this.Volume=6;
			break;
		}	 
		case FrutCoctail:
			this.Volume=7;
			break;
		case Strawberries: 
			this.Volume=8;
		default:
			break;
		}
		
	}
	/**
	 * The overlay starts hidden at the tile's current position; calling again replaces the
	 * reference, and the earlier sprite stays attached to its entity.
	 */
	public void addAnimated(TiledTextureRegion pTextureRegion, Entity pEntity){
		animated = new AnimatedSprite(this.getX(), this.getY(), pTextureRegion);
		animated.setVisible(false);
		pEntity.attachChild(animated);
	}
	
	/**
	 * Does nothing if the animation is already running; otherwise each frame shows for 250 ms and
	 * loops until stopAnimateTile.
	 */
	public void animateTile(){
		if(animated != null){
			if(!animated.isAnimationRunning()){
				this.setVisible(false);
				animated.setVisible(true);
				animated.animate(250, true);
			
			}
		}
		
	}
	public void stopAnimateTile(){
		if (animated != null && animated.isAnimationRunning()){
			animated.stopAnimation();
			animated.setVisible(false);
			this.setVisible(true);
		}
	}
	public int getVolume(){
		return Volume;
	}
	public TileType getType(){
		return this.tType;
	}
	/**
	 * Returns null for any code outside 0 to 8.
	 */
	public static TileType getTypeFromVol(int vol){
		TileType type;
    	switch(vol){
    	case 0: type = TileType.Cherry;
    		break;
    	case 1: type = TileType.Peach;
    		break;
    	case 2: type = TileType.Lemon;
    		break;
    	case 3: type = TileType.Apple;
    		break;
    	case 4: type = TileType.Pear;
    		break;
    	case 5: type = TileType.Watermelon;
    		break;
    	case 6: type = TileType.Coctail;
    		break;
    	case 7: type = TileType.FrutCoctail;
    		break;
    	case 8: type = TileType.Strawberries;
    		break;
    	default: type = null;
    		break;
    	}
    	return type;
	}
	/**
	 * Returns -1 only for a constant with no case; a null type throws NullPointerException.
	 */
	public static int getVolByType(TileType type){
		int Volume = -1;
    	
    	switch(type){
    	case Cherry: Volume = 0;
    		break;
    	case Peach: Volume = 1;
    		break;
    	case Lemon: Volume = 2;
    		break;
    	case Apple: Volume = 3;
    		break;
    	case Pear: Volume = 4;
    		break;
    	case Watermelon: Volume = 5;
    		break;
    	case Coctail: Volume = 6;
    		break;
    	case FrutCoctail: Volume = 7;
    		break;
    	case Strawberries: Volume = 8;
    		break;
    	default: 
    		break;
    	}
    	return Volume;
	}
}
