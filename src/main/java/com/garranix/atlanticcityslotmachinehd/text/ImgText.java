/*
 * Draws a string of digits using one image per character. The constructor loads ten digit images
 * into one texture atlas. For each of maxlen character slots, it then creates ten hidden sprites
 * attached to this entity. writeText first hides every sprite through reset, then shows one sprite
 * per character, chosen by slot and character.
 */
package com.garranix.atlanticcityslotmachinehd.text;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ImgText extends Entity 
{

    private final BaseGameActivity activity;
    private final BitmapTextureAtlas fontTextureAtlas;
    private final TextureRegion[] fontTextures = new TextureRegion[10];
    private final Map<String, Sprite>[] symMap;

    public ImgText(BaseGameActivity activity, final String textureDir, final int maxlen,
                   final float pX, final float pY, int sizeX) 
    {
        this.activity = activity;
        this.fontTextureAtlas = new BitmapTextureAtlas(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        
        for (int dig = 0; dig < 10; dig++) 
        {
            // Digit dig is placed in the atlas at x = dig * sizeX, so with sizeX 24 digit 9 starts
            // at x 216.
            fontTextures[dig] =
                BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        this.fontTextureAtlas, activity, textureDir + dig + ".png", dig * sizeX, 0);
        }

        symMap = new Map[maxlen];
        
        for (int i = 0; i < maxlen; i++) 
        {
        	symMap[i] = new HashMap<String, Sprite>(10);
            for (int dig = 0; dig < 10; dig++) 
            {
                // Slots are spaced sizeX - 2 apart; with sizeX 24 and pX 10, slot 3 sits at x 76.
                symMap[i].put("" + dig, new Sprite((sizeX - 2) * i + pX, pY, fontTextures[dig]));
                symMap[i].get("" + dig).setVisible(false);
                this.attachChild(symMap[i].get("" + dig));
            }
        }

        this.activity.getEngine().getTextureManager().loadTexture(this.fontTextureAtlas);
    }

    public void attachTo(Scene scene)
    {
        scene.attachChild(this);
    }
    
    public void writeText(String text) 
    {
        reset();
        // Null, empty or too-long text leaves every sprite hidden, because reset has already run.
        if (text == null || text.length() == 0 || text.length() > symMap.length) 
        {
             return;
        }

        // Character i shows the sprite keyed by that character in slot i, so "07" shows the 0 of
        // slot 0 and the 7 of slot 1.
        for(int i=0; i<text.length(); i++)
        {
            String dig = text.substring(i,i+1);
            symMap[i].get(dig).setVisible(true);
        }
    }

	@Override
	public void reset()
	{
		for(int i=0; i<symMap.length; i++) 
		{
        	Collection<Sprite> vals = symMap[i].values();
        	for(Sprite sprite: vals) 
        	{
        		sprite.setVisible(false);
        	}
		}
	}

}
