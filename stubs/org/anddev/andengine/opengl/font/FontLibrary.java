/* Stand-in for the 2D engine (org.anddev.andengine, GLES1 line), which no registry serves: no drawing, only the bookkeeping the game logic needs. */
package org.anddev.andengine.opengl.font;

import android.util.SparseArray;

/** Fonts by id. */
public class FontLibrary {
	private final SparseArray<Font> mFonts;

	public FontLibrary(int pInitialCapacity) {
		mFonts = new SparseArray<Font>(pInitialCapacity);
	}

	public void put(int pID, Font pFont) {
		mFonts.put(pID, pFont);
	}

	public Font get(int pID) {
		return mFonts.get(pID);
	}

	int size() { return mFonts.size(); }

	Font valueAt(int pIndex) { return mFonts.valueAt(pIndex); }
}
