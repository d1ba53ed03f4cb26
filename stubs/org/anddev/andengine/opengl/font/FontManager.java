/* Stand-in for the 2D engine (org.anddev.andengine, GLES1 line), which no registry serves: no drawing, only the bookkeeping the game logic needs. */
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

/** Keeps the fonts that were loaded. */
public class FontManager {
	private final HashSet<Font> mLoaded = new HashSet<Font>();

	public void loadFont(Font pFont) {
		mLoaded.add(pFont);
	}

	public void loadFonts(FontLibrary pFontLibrary) {
		for (int i = 0; i < pFontLibrary.size(); i++)
			loadFont(pFontLibrary.valueAt(i));
	}
}
