/*
 * Pins WinLinesMatrix.getWin on single lines of five symbol values, and the Tile value/type
 * mapping. The expected numbers encode these rules: a win is a pattern factor times the bet per
 * line (third argument); value 6 stands in for other symbols, but a line of only 6s pays at 6's
 * own rate; value 8 pays nothing; and only the best-paying reading of a line counts, not the sum.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

public class WinLinesMatrixTest {

	@Test
	public void patternsPayTheirFactorTimesBetPerLine() {
		// Five 0s at a bet of 2 give 20, so the factor is 10.
		assertEquals(20, WinLinesMatrix.getWin(new int[] { 0, 0, 0, 0, 0 }, 1, 2));
		assertEquals(30, WinLinesMatrix.getWin(new int[] { 3, 3, 3, 3, 0 }, 1, 1));
		// Four 3s pay 30 whether the run starts at the left or the right end.
		assertEquals(30, WinLinesMatrix.getWin(new int[] { 0, 3, 3, 3, 3 }, 1, 1));
		assertEquals(20, WinLinesMatrix.getWin(new int[] { 4, 4, 4, 0, 1 }, 1, 1));
		// Three 5s at the right end with a bet of 3 give 90, so the factor is 30.
		assertEquals(90, WinLinesMatrix.getWin(new int[] { 1, 0, 5, 5, 5 }, 1, 3));
		// Alternating values form no run, so the win is 0.
		assertEquals(0, WinLinesMatrix.getWin(new int[] { 0, 1, 0, 1, 0 }, 1, 1));
	}

	@Test
	public void coctailIsWildButAWildOnlyPatternPaysOnlyAsCoctail() {
		// Two 6s fill in for 2s, making five 2s, which pay 50.
		assertEquals(50, WinLinesMatrix.getWin(new int[] { 6, 6, 2, 2, 2 }, 1, 1));
		assertEquals(2000, WinLinesMatrix.getWin(new int[] { 6, 6, 6, 6, 6 }, 1, 1));
	}

	@Test
	public void strawberriesPayNothing() {
		assertEquals(0, WinLinesMatrix.getWin(new int[] { 8, 8, 8, 8, 8 }, 1, 5));
	}

	@Test
	public void theBestTypeIsPaidNotTheSum() {
		// Coctail three from the left pays 100; Peach with three wilds would pay 20.
		assertEquals(100, WinLinesMatrix.getWin(new int[] { 6, 6, 6, 1, 1 }, 1, 1));
	}

	@Test
	public void tilesKeepTheirSymbolFromValueOrType() {
		// A region without a texture is enough, since only the value/type mapping is exercised.
		TextureRegion region = new TextureRegion(null, 0, 0, 72, 84);
		// Round-trips every value from 0 to 8 through type and back by all three routes.
		for (int vol = 0; vol <= 8; vol++) {
			TileType type = Tile.getTypeFromVol(vol);
			assertEquals(type, new Tile(0, 0, region, vol).getType());
			assertEquals(vol, new Tile(0, 0, region, type).getVolume());
			assertEquals(vol, Tile.getVolByType(type));
		}
	}
}
