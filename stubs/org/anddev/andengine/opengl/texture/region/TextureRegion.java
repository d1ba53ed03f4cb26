/* Stand-in for the 2D engine (org.anddev.andengine, GLES1 line), which no registry serves: no drawing, only the bookkeeping the game logic needs. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A rectangle of an atlas. */
public class TextureRegion {
	protected final BitmapTextureAtlas mAtlas;
	protected final int mTexturePositionX;
	protected final int mTexturePositionY;
	protected final int mWidth;
	protected final int mHeight;

	public TextureRegion(BitmapTextureAtlas pAtlas, int pTexturePositionX, int pTexturePositionY, int pWidth, int pHeight) {
		mAtlas = pAtlas;
		mTexturePositionX = pTexturePositionX;
		mTexturePositionY = pTexturePositionY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }

	public TextureRegion deepCopy() {
		return new TextureRegion(mAtlas, mTexturePositionX, mTexturePositionY, mWidth, mHeight);
	}
}
