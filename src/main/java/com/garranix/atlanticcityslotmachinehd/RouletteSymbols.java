/*
 * Shows a ring of 26 roulette symbols around a rectangle and lights one at a time. The constructor
 * loads eight symbol textures into its own atlas, creates one hidden sprite per ring position and
 * loads the atlas into the engine. moveNext hides the lit symbol and lights the next one
 * clockwise, wrapping at the end, while resetRoulette hides it and returns to position 0.
 * getCurrentVol and getCurrentWinVol report the symbol type and its payout at the current
 * position.
 */
package com.garranix.atlanticcityslotmachinehd;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class RouletteSymbols extends Entity {

    /**
     * Symbol type per ring position, clockwise from the top-left corner; -1 is the exit symbol,
     * drawn with texture 6.
     */
    private static final int[] roulettePrototype = {

    -1, 4, 1, 3, 0, 2, 5, -1,

    0, 1, 3, 2, 0, -1,

    4, 1, 0, 2, 1, 7, -1,

    0, 1, 3, 2, 0

    };

    /**
     * Payout indexed by symbol type; type 6 is the exit texture and pays 0.
     */
    private static final int[] vol_winVol = { 2, 5, 10, 20, 50, 70, 0, 100

    };

    private final TextureRegion[] symbolTextures = new TextureRegion[8];

    /**
     * 60 px symbols with a 2 px gap; the last of the eight starts at 7 * 62 = 434 and ends at 494,
     * inside the 512 px atlas.
     */
    private static final int SYMBOL_SIZE_X = 60 + 2;

    private final Sprite[] symbols = new Sprite[roulettePrototype.length];

    private final BitmapTextureAtlas rouletteTextureAtlas;

    /**
     * Offsets from Global.GLOBAL_X/Y in the same order as roulettePrototype: 8 along the top, 6
     * down the right side, 7 back along the bottom and 5 up the left.
     */
    private final float[][] symbolsCoord = {

    { 0, 24 }, { 60, 24 }, { 119, 24 }, { 179, 24 }, { 238, 24 }, { 298, 24 },
            { 358, 24 }, { 418, 24 },

            { 418, 72 }, { 418, 120 }, { 418, 168 }, { 418, 216 },
            { 418, 264 }, { 418, 312 },

            { 358, 312 }, { 298, 312 }, { 238, 312 }, { 179, 312 },
            { 119, 312 }, { 60, 312 }, { 0, 312 },

            { 0, 264 }, { 0, 216 }, { 0, 168 }, { 0, 120 }, { 0, 72 }

    };

    private final BaseGameActivity activity;

    public RouletteSymbols(BaseGameActivity activity) {
        this.activity = activity;

        rouletteTextureAtlas = new BitmapTextureAtlas(512, 64,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        for (int i = 0; i < symbolTextures.length; i++) {

            String symbolSrcName;

            if (i == 6) {
                symbolSrcName = strCommon + "data/bonus1/symbols/exit.png";
            } else {
                symbolSrcName = strCommon + "data/bonus1/symbols/" + i + ".png";
            }

            symbolTextures[i] = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(rouletteTextureAtlas, activity,
                            symbolSrcName, i * SYMBOL_SIZE_X, 0);
        }

        for (int j = 0; j < roulettePrototype.length; j++) {

            int sType = roulettePrototype[j];

            // -1 обозначает символ выхода (текстура 6)
            symbols[j] = new Sprite(Global.GLOBAL_X + symbolsCoord[j][0],
                    Global.GLOBAL_Y + symbolsCoord[j][1],
                    symbolTextures[sType == -1 ? 6 : sType]);
            symbols[j].setVisible(false);
            this.attachChild(symbols[j]);
        }

        this.activity.getEngine().getTextureManager()
                .loadTextures(rouletteTextureAtlas);

    }

    public int currentSymbolIndex = 0;

    String strCommon = "common/";

    public void moveNext() {
        symbols[currentSymbolIndex].setVisible(false);

        // Position 25 wraps to 0. Since the first call after a reset moves from 0 to 1, position 0
        // is lit only on a later lap.
        currentSymbolIndex = currentSymbolIndex + 1 == roulettePrototype.length ? 0
                : currentSymbolIndex + 1;

        symbols[currentSymbolIndex].setVisible(true);
        ((FruitCocktailActivity) activity).getSManager().play(Sounds.STEP);
    }

    public void resetRoulette() {
        symbols[currentSymbolIndex].setVisible(false);
        currentSymbolIndex = 0;
    }

    /**
     * Example: position 1 holds type 4, giving 50, while exit positions return 0 without indexing
     * the table.
     */
    public int getCurrentWinVol() {

        int vol = roulettePrototype[currentSymbolIndex];
        if (vol != -1) {
            return vol_winVol[vol];
        } else {
            return 0;
        }
    }

    public int getCurrentVol() {
        return roulettePrototype[currentSymbolIndex];
    }

}
