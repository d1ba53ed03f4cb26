/* Stand-in for the 2D engine (org.anddev.andengine, GLES1 line), which no registry serves: no drawing, only the bookkeeping the game logic needs. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A region split into equal frames, columns times rows; its width and height are one frame's. */
public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(BitmapTextureAtlas pAtlas, int pTexturePositionX, int pTexturePositionY, int pWidth,
			int pHeight, int pTileColumns, int pTileRows) {
		super(pAtlas, pTexturePositionX, pTexturePositionY, pWidth / pTileColumns, pHeight / pTileRows);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileCount() { return mTileColumns * mTileRows; }

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(mAtlas, mTexturePositionX, mTexturePositionY, mWidth * mTileColumns,
				mHeight * mTileRows, mTileColumns, mTileRows);
	}
}
