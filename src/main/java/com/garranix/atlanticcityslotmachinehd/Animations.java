/*
 * Loads a game screen's sprite animations into one texture atlas and lets callers show, play, move
 * and stop them by AnimationTypes key. The constructor picks an asset folder from
 * SelectLevelActivity.lvlChange and an atlas size from the GameType. It then fills one map from
 * key to sprite and one from key to frame duration, hides every sprite and uploads the atlas;
 * attachTo adds the sprites to a scene. Only Main and Cards create sprites, so for other game
 * types the play and stop calls do nothing and getX returns -200. Double-up win and loss
 * animations start and stop their message sprites with them.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Animations {
    /**
     * Frame duration in milliseconds passed to AnimatedSprite.animate, so 200 gives five frames
     * per second. It is also the fallback for keys with no entry in speed.
     */
    private final static int DEFAULT_SPEED = 200;
    private boolean isHelm = false;
    /**
     * A key is present only if the constructor created that sprite, and every method below checks
     * for a missing sprite before using it.
     */
    private Map<AnimationTypes, AnimatedSprite> animations = null;
    /**
     * Per-key frame duration in milliseconds; keys absent here play at DEFAULT_SPEED.
     */
    private Map<AnimationTypes, Integer> speed = null;
    /**
     * One atlas holds every frame sheet. Each sheet is copied at the pixel offset given in its
     * createTiledFromAsset call, and the atlas is uploaded once at the end of the constructor.
     */
    private final BitmapTextureAtlas animTextureAtlas;
    /**
     * Scene coordinates in pixels where sprites are placed; the movement calls below change only x
     * and keep these y values.
     */
    public static final float MAIN_CLOSE_POS_X = 164;
    public static final float MAIN_CLOSE_POS_Y = 472;
    public static final float MAIN_AROUND_POS_X = 169;
    public static final float MAIN_AROUND_POS_Y = 497;
    public static final float DOUBLE_LOSS_POS_X = 104;
    public static final float DOUBLE_LOSS_POS_Y = 490;
    public static final float LOSS_MSG_POS_X = 206;
    public static final float LOSS_MSG_POS_Y = 423;
    public static final float MAIN_SETSLOT_POS_X = 106;
    public static final float MAIN_SETSLOT_POS_Y = 476;
    public static final float MAIN_SEESLOT_POS_X = 104;
    public static final float MAIN_SEESLOT_POS_Y = 475;
    public static final float MAIN_ICE_POS_X = 0;
    public static final float MAIN_ICE_POS_Y = 491;
    
    private final BaseGameActivity activity;
    
    /**
     * Asset prefix for sheets shared by all levels, used for the double-up win and lose frames;
     * level-specific sheets use strlevel instead.
     */
    String strCommon="common/";
    
    @SuppressLint("UseValueOf")
	public Animations(BaseGameActivity activity, GameType gameType){
            this.activity = activity;

            int xSize=256, ySize=256;
            String strlevel;
			// The value "change" selects level0; any other value names the folder itself, e.g.
			// level0 gives paths like level0/data/animation/seeslot.png.
			if(!SelectLevelActivity.lvlChange.equals("change"))
		    	strlevel=SelectLevelActivity.lvlChange+"/";
		    else
				strlevel="level0"+"/";
			
            // Main, Cards and Check use a 1024x512 atlas and Roulette uses 2048x1024; any other
            // type keeps 256x256.
            switch (gameType){
                case Main:
                	xSize=1024; ySize=512;
                	break;
    			case Cards:
    				xSize=1024; ySize=512;
    				break;
    			case Check:
    				xSize=1024; ySize=512;
    				break;
    			case Roulette:
    				 xSize=2048; ySize=1024;
    				break;
    			default:
    					
                
              }
          // Levels other than level0 get twice the atlas width for their larger look animation,
          // e.g. Main becomes 2048x512; the width stays a power of two.
          if(SelectLevelActivity.lvlChange.equals("change") || SelectLevelActivity.lvlChange.equals("level0"))
        	  animTextureAtlas = new BitmapTextureAtlas(xSize, ySize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		   else
			   animTextureAtlas = new BitmapTextureAtlas(xSize * 2, ySize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

            this.animations = new HashMap<AnimationTypes, AnimatedSprite>();
            this.speed = new HashMap<AnimationTypes, Integer>();
        switch (gameType){
    	case Main:
    		for (int i=0; i<1; i++){
            {
            	
            	// level0, or the "change" default, gets four separate eye and slot animations in
            	// one atlas. The close-eye sheet starts at x 203, and the look and set-slot sheets
            	// start at y 24 and y 188.
            	if(SelectLevelActivity.lvlChange.equals("change") || SelectLevelActivity.lvlChange.equals("level0")){
            		animations.put(AnimationTypes.EYE_AROUND, new AnimatedSprite(168, MAIN_AROUND_POS_Y,
                            BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity,
                            strlevel+"data/animation/EyeAround.png", 0, 0, 7, 1)));
                    this.speed.put(AnimationTypes.EYE_AROUND, DEFAULT_SPEED);
                    
                    animations.put(AnimationTypes.EYE_CLOSE, new AnimatedSprite(MAIN_CLOSE_POS_X, 484,
                            BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity,
                            strlevel+"data/animation/CloseEye.png", 203, 0, 10, 1)));
                    this.speed.put(AnimationTypes.EYE_CLOSE, DEFAULT_SPEED);

                    animations.put(AnimationTypes.SEESLOT, new AnimatedSprite(MAIN_SEESLOT_POS_X, MAIN_SEESLOT_POS_Y,  // Look Animation
                    		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity,
                    		strlevel+"data/animation/seeslot.png", 0, 24, 5, 2)));
                    this.speed.put(AnimationTypes.SEESLOT, DEFAULT_SPEED);

                    animations.put(AnimationTypes.SETSLOT, new AnimatedSprite(MAIN_SETSLOT_POS_X, MAIN_SETSLOT_POS_Y,
                    		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity,
                    		strlevel+"data/animation/setslot.png", 0, 188, 7, 1)));
                    this.speed.put(AnimationTypes.SETSLOT, DEFAULT_SPEED);
            	} else {
            		// other levels only have a larger look animation
            		animations.put(AnimationTypes.SEESLOT, new AnimatedSprite(111.1f, 459.9f,
                    		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity,
                    		strlevel+"data/animation/seeslot.png", 0, 24, 10, 2)));
                    // At 100 ms per frame, the 10x2 sheet's 20 frames play in two seconds per
                    // loop.
                    this.speed.put(AnimationTypes.SEESLOT, 100);
            	}
            }
    		}
    		break;
    	case Cards:
    		for (int i=0; i<1; i++){
            {
                
            	// Win and loss messages share one position and are started and stopped with
            	// DOUBLE_WIN and DOUBLE_LOSS through the cascade in animate and stopAnimate.
            	animations.put(AnimationTypes.DOUBLE_LOSS_MSG, new AnimatedSprite(LOSS_MSG_POS_X, LOSS_MSG_POS_Y,
                        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity,
                        strlevel+"data/msg/loss.png", 0, 0, 5, 1)));
            	this.speed.put(AnimationTypes.DOUBLE_LOSS_MSG, 150);
            	
            	animations.put(AnimationTypes.DOUBLE_WIN_MSG, new AnimatedSprite(LOSS_MSG_POS_X, LOSS_MSG_POS_Y,
                        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity,
                        strlevel+"data/msg/win_msg.png", 0, 50, 5, 1)));
            	this.speed.put(AnimationTypes.DOUBLE_WIN_MSG, 150);
            	
            	// Double-up frames come from the common folder, while the messages above come from
            	// the level folder. The win and lose sheets sit side by side at y 100, with lose
            	// starting at x 468.
            	animations.put(AnimationTypes.DOUBLE_WIN, new AnimatedSprite(DOUBLE_LOSS_POS_X, DOUBLE_LOSS_POS_Y,
                        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity,
                        strCommon+"data/double/anim/win.png", 0, 100, 9, 1)));
                this.speed.put(AnimationTypes.DOUBLE_WIN, 150);
                
                animations.put(AnimationTypes.DOUBLE_LOSS, new AnimatedSprite(DOUBLE_LOSS_POS_X, DOUBLE_LOSS_POS_Y,
                        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity,
                        strCommon+"data/double/anim/lose.png", 468, 100, 10, 1)));
                this.speed.put(AnimationTypes.DOUBLE_LOSS, 150);
                
                animations.put(AnimationTypes.ICE, new AnimatedSprite(MAIN_ICE_POS_X, MAIN_ICE_POS_Y,
                        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity,
                        strlevel+"data/animation/ice_dbl.png", 0, 168, 4, 2)));
                this.speed.put(AnimationTypes.ICE, DEFAULT_SPEED);
            }
    		}
    		break;
    	// Check and Roulette create no sprites, but their atlas is still created and uploaded.
    	case Check:
    		break;
    	case Roulette:
    		break;
    	default:
    		break;
    	}   
    
            // Sprites start hidden; animate, setX and set make them visible.
            Iterator<AnimatedSprite> m_it = this.animations.values().iterator();
            while(m_it.hasNext()) {
                    m_it.next().setVisible(false);
            }

            // Loaded after every region has been added, so the texture includes all sheets.
            this.activity.getEngine().getTextureManager().loadTexture(this.animTextureAtlas);
    }
	public boolean isHelm() {
		return isHelm;
	}
	public void setHelm(boolean bHelm) {
		this.isHelm = bHelm;
	}
	/**
	 * Attach order follows HashMap iteration, not the insertion order above, and so decides the
	 * draw order of overlapping sprites.
	 */
	public void attachTo(final Scene scene) {
        Iterator<AnimationTypes> key = this.animations.keySet().iterator();

        while(key.hasNext()){
                AnimationTypes type = key.next();
                scene.attachChild(this.animations.get(type));
        }
}


/**
 * Moves the sprite to posX, keeping its y, then plays it; an unknown key does nothing.
 */
public void animate(AnimationTypes type, float posX) {
        AnimatedSprite sprite = this.animations.get(type);
        if(sprite != null) {
                sprite.setPosition(posX, sprite.getY());
                this.animate(type);
        }
}


public void animate(AnimationTypes type) {
        // A missing entry falls back to DEFAULT_SPEED, which also avoids unboxing a null Integer.
        int speed = this.speed.get(type) == null ? DEFAULT_SPEED : this.speed.get(type);
        boolean repeat = false;

        // Eye, look and ice animations loop until stopped; every other type plays its frames once.
        switch (type) {
            case EYE_AROUND:
                    repeat = true;
                    break;
            case EYE_CLOSE:
                    repeat = true;
                    break;
            case SEESLOT:
                    repeat = true;
                    break;   
            case ICE:
            	repeat = true;
            	break;
            default:
                    break;
        }
        AnimatedSprite sprite = this.animations.get(type);
        if (sprite != null) {
                // A running animation is not restarted, so repeated calls while it plays keep its
                // current frame and speed.
                if (!sprite.isAnimationRunning()) {
                        if (!sprite.isVisible()) {
                                sprite.setVisible(true);
                        }
                        sprite.animate(speed, repeat);
                }
        		// The message cascade runs even when the main animation was already running; the
        		// message's own running check keeps it from restarting.
        		switch (type) {
                	case DOUBLE_LOSS:
                		this.animate(AnimationTypes.DOUBLE_LOSS_MSG);
                        break;
                	case DOUBLE_WIN:
                		this.animate(AnimationTypes.DOUBLE_WIN_MSG);
                        break;
                    default:
                        break;
                }
        }
}

/**
 * Hides the sprite whether or not it was playing, and also stops the matching message for
 * DOUBLE_WIN or DOUBLE_LOSS.
 */
public void stopAnimate(AnimationTypes type){
        AnimatedSprite sprite = this.animations.get(type);
        if (sprite != null) {
                if (sprite.isAnimationRunning()) {
                        sprite.stopAnimation();
                }

                sprite.setVisible(false);
                 
                switch (type) {
                	case DOUBLE_LOSS:
                		this.stopAnimate(AnimationTypes.DOUBLE_LOSS_MSG);
                        break;
                	case DOUBLE_WIN:
                		this.stopAnimate(AnimationTypes.DOUBLE_WIN_MSG);
                        break;
                    default:
                        break;
                }
        }
}

/**
 * Message sprites may be stopped twice, once by their own key and once through the cascade; the
 * second call only hides them again.
 */
public void stopAnimateAll(){
        Iterator<AnimationTypes> m_it = this.animations.keySet().iterator();
        while(m_it.hasNext()) {
                 stopAnimate(m_it.next());
          }
}

/**
 * Excepting DOUBLE_WIN_MSG still hides it, because stopping DOUBLE_WIN cascades to it. Excepting
 * DOUBLE_WIN still stops DOUBLE_WIN_MSG through its own key.
 */
public void stopAnimateExcept(AnimationTypes objType) {
        Iterator<AnimationTypes> m_it = this.animations.keySet().iterator();
        while(m_it.hasNext()) {
                AnimationTypes type = m_it.next();
                if(objType!=type){
                        stopAnimate(type);
                }
        }
}

/**
 * Returns -200 when the game type created no sprite for the key.
 */
public float getX(AnimationTypes type) {
        AnimatedSprite sprite = this.animations.get(type);
        return sprite == null ? -200 : sprite.getX();
}

/**
 * Shows the sprite at posX on its first frame without calling animate.
 */
public void setX(AnimationTypes type, float posX) {
        AnimatedSprite sprite = this.animations.get(type);
        if (sprite != null) {
                sprite.setCurrentTileIndex(0);
                sprite.setPosition(posX, sprite.getY());
                sprite.setVisible(true);
        }
}
/**
 * Like setX, but keeps the current position.
 */
public void set(AnimationTypes type) {
	AnimatedSprite sprite = this.animations.get(type);
    if (sprite != null) {
            sprite.setCurrentTileIndex(0);
            sprite.setVisible(true);
    }
 }

}
