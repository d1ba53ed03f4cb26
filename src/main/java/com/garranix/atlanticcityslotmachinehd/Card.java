/*
 * Sprite for one card face in the double-up round, carrying its own back sprite and, for indexes
 * above 0, a hidden pick marker. attachTo adds the face before the back, so the back is drawn over
 * the face until setOpen hides it; index 0 starts with its back hidden, so its face shows at once.
 * A touch on an unlocked deck opens the card, shows its marker and sets the Cards scene to
 * CHECKWIN.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.util.Log;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Card extends Sprite {

    private final int vol;
    private boolean isOpen = false;

    private Sprite back;
    private Sprite pick; 
    
    private final int index;

    public Card(float pX, float pY, TextureRegion cardTextRegion, TextureRegion backTextRegion, TextureRegion[] pickTextRegion, int cardVolume, int cardIndex) {
        super(pX, pY, cardTextRegion);

        back = new Sprite(pX, pY, backTextRegion);
        
        if (cardIndex > 0) {
        	// The marker sits 12 to the right of the card at a fixed y of 405.
        	this.pick = new Sprite(pX + Deck.CARDS_MARKER_SHIFT_X, Deck.CARDS_MARKER_POS_Y, pickTextRegion[0]);
        	pick.setVisible(false);
        } else {
        	this.pick = null;
        	back.setVisible(false);
        }
        index = cardIndex;
        vol = cardVolume;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void attachTo(Entity entity) {
        entity.attachChild(this);
        entity.attachChild(back);
        if (pick != null)
            entity.attachChild(pick);
    }

    public void detachFrom(Entity entity) {
        entity.detachChild(this);
        entity.detachChild(back);
        if (pick != null)
            entity.detachChild(pick);
    }

    public int getVol() {
        return vol;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!((FruitCocktailActivity)SceneManager.getInstance().getActivity()).getDeck().isLocked()) {
            // Deck registers touch only for indexes above 0, so pick is non-null for the card
            // found here.
            Card currentCard =  ((FruitCocktailActivity)SceneManager.getInstance().getActivity()).getDeck().getMatrix()[this.index];
            // Locking the deck first makes later touches ignored until Deck.resetMatrix clears the
            // lock, so only one card is picked per step.
            if (pSceneTouchEvent.isActionDown()) {
				((FruitCocktailActivity)SceneManager.getInstance().getActivity()).getDeck().lockDeck();
				((FruitCocktailActivity)SceneManager.getInstance().getActivity()).getCardsButtons().Deactivate();
                currentCard.setOpen();
                currentCard.pick.setVisible(true);
                Log.d("DECK", "Select card[" + currentCard.index + "] vol[" + currentCard.vol + "]");
                SceneManager.getInstance().getScene(GameType.Cards).setStatus(GameStatus.CHECKWIN);
            }
		}
		return true;
	}

    public void setOpen() {
        isOpen = true;
        back.setVisible(false);
        setVisible(true);
    }

    public void hideCard() {
        isOpen = false;
        if (pick != null)
            pick.setVisible(false);
        back.setVisible(false);
        setVisible(false);
    }
}
