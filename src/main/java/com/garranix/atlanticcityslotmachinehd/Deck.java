/*
 * Entity holding the five cards of one double-up round: matrix[0] is the dealer card and
 * matrix[1..4] are the cards the player may touch. resetMatrix deals five distinct faces,
 * registers the player cards for touch, unlocks the deck and advances the step; a touch in Card
 * locks it, and checkWin compares the pick with the dealer card. Each deal creates fresh Card
 * objects, so clearOld must run before the next resetMatrix.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Deck extends Entity {
	
    public static final float CARDS_POS_X = 37;
    public static final float CARDS_POS_Y = 281;
    public static final float CARDS_SHIFT_X = 3;
    public static final float CARDS_MARKER_SHIFT_X = 12;
    public static final float CARDS_MARKER_POS_Y = 405;
    
    public static final float DEALER_MARKER_POS_X = 50;
    public static final float DEALER_MARKER_POS_Y = 391;
    
    public static final int DEALER_MARKER_SIZE_X = 56;
    
    public static final int CARD_SIZE_X = 82;
    public static final int CARD_SIZE_Y = 124;

    /**
     * The number before the underscore is parsed in resetMatrix as the card value used by
     * checkWin, giving values 0 to 12.
     */
    private String[] deckPrototype = new String[]{"0_b","1_b","2_b","3_b","4_b","5_b","6_b",
                                        "7_b","8_b","9_b","10_b","11_b","12_b"};

    private final TextureRegion[] cardTextures = new TextureRegion[deckPrototype.length + 1];
    private final TextureRegion[] pickTextures = new TextureRegion[1];
    
    private Card[] matrix = new Card[5];

    private int step = 0;

    private boolean isFirstInited = false;

    private boolean isLock = false; 

    String strCommon = "common/";
    
    private final BaseGameActivity activity;

    public Deck(BaseGameActivity activity, BitmapTextureAtlas texture) {
        this.activity = activity;

        int posX = 0;

        int i = 0;
        for(i=0; i<this.deckPrototype.length; i++) {
        	String src = strCommon + "data/double/cards/deck/" + deckPrototype[i]+".png";
            // Faces fill rows of 12 cells of 82x124: faces 0 to 11 land at x 0 to 902 on row 0,
            // and face 12 wraps to x 0 on row 1, since i/12 is integer division.
            this.cardTextures[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, activity, src, (posX++)*CARD_SIZE_X, (int)Math.floor(i/12)*CARD_SIZE_Y);
            if(posX == 12) {
                posX = 0;
            }
        }
        // After the loop i is 13 and posX is 1, so the back lands at x 82, y 124, and the marker
        // below at x 56, y 248.
        this.cardTextures[this.cardTextures.length-1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, activity, strCommon + "data/double/cards/back.png", (posX)*CARD_SIZE_X, (int)Math.floor(i/12)*CARD_SIZE_Y);
        this.pickTextures[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, activity, strCommon + "data/double/pick.png", DEALER_MARKER_SIZE_X, ((int)Math.floor(i/12)+1)*CARD_SIZE_Y);
    }

    public void lockDeck() {
    	isLock = true;
    }
    
    public boolean isLocked() {
    	return isLock;
    }
    
    public Card[] getMatrix() {
        return matrix;
    }

    public void setStep(int step) { 
    	this.step = step;
    }
    
    public void resetMatrix() {
        Random generator = new Random();
        List<Integer> cardsPick = new ArrayList<Integer>();
        int logic = 0, card = 0;
        String dbgString = "";
        for(int i=0; i<matrix.length; i++) {
            // draw until an index not yet picked comes up
            while(cardsPick.contains(card = new Integer(generator.nextInt(deckPrototype.length)))); cardsPick.add(card);
            try {
                logic = Integer.parseInt(deckPrototype[card].split("_")[0]);
            } catch (Exception e) {
                // On a parse failure logic keeps the previous card's value, or 0 for the first
                // card.
                Log.e("DECK", "Can't init vol[" + deckPrototype[card]+ "]");
            }
            // Card i sits at x 37 + i*82 + 3, so card 2 is at 204; each card gets its own copy of
            // the face and back regions.
            matrix[i] = new Card(CARDS_POS_X + i*CARD_SIZE_X+CARDS_SHIFT_X, CARDS_POS_Y,
            							cardTextures[card].deepCopy(), cardTextures[cardTextures.length-1].deepCopy(), pickTextures, logic, i);
            matrix[i].attachTo(this);
            dbgString += i == matrix.length-1 ? ("" + logic) : (logic + ",");
        }

        if(!isFirstInited) {
            isFirstInited = true;
        }

        Log.d("DECK", "init matrix {" + dbgString + "}");
        for(Card cardTest:matrix) {
            if(cardTest.getIndex() != 0) {
            	SceneManager.getInstance().getScene(GameType.Cards).registerTouchArea(cardTest);
            }
        }
        
        // Unlocking comes after the new cards are registered; incrementStep also writes the new
        // step to the card text.
        isLock = false;
        incrementStep();
    }

    public void clearOld() {
        // Before the first deal the matrix holds only nulls, so nothing is detached.
        if(isFirstInited) {
            for(int i=0; i<matrix.length; i++) {
                matrix[i].hideCard();
                matrix[i].detachFrom(this);
            }
        } else {
            return;
        }
    }

    public int getCurrentStep() {
        return step;
    }

    public void incrementStep() {
    	step += 1;
        ((FruitCocktailActivity)activity).getCardText().writeStep("" + step);
    }

    public GameStatus checkWin() {
        GameStatus gsResult = GameStatus.LOOSE;
        // With step 0 the cards are left untouched and LOOSE is returned.
        if(getCurrentStep() != 0) {
            for(Card cardTest : matrix) {
                if(cardTest.getIndex() != 0) {
                	SceneManager.getInstance().getScene(GameType.Cards).unregisterTouchArea(cardTest);
                    if(cardTest.isOpen()) {
                        Log.d("DECK", "CHECKWIN step[" + step + "] dealer[" + matrix[0].getVol() + "] pick[" + cardTest.getVol() + "]");
                        // Example with dealer value 7: an open pick of 9 gives WIN, 7 gives PASS
                        // and 3 leaves LOOSE.
                        if(cardTest.getVol() > matrix[0].getVol()) {
                            gsResult = GameStatus.WIN;
                        }
                        if(cardTest.getVol() == matrix[0].getVol()) {
                            gsResult = GameStatus.PASS;
                        }
                    }
                    // Every player card is opened after the comparison, so the unpicked ones are
                    // revealed too.
                    cardTest.setOpen();
                }
            }
        }
        return gsResult;
    }
}
