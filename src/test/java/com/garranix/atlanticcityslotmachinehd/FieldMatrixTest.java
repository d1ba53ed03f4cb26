/*
 * Checks that FieldMatrix files a volume under one of a reel's three rows by its y position. The y
 * values used here fill rows one to three; a y off every row (284, 494, 236.9) changes nothing and
 * is not in the matrix.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FieldMatrixTest {

	@Test
	public void reelYMapsToItsRowWithinTolerance() {
		FieldMatrix m = new FieldMatrix();
		m.setMatrixElement(0, 242f, 1);
		m.setMatrixElement(0, 331f, 2);
		m.setMatrixElement(0, 405f, 3);
		assertArrayEquals(new int[] { 1, 2, 3 }, m.getReelVolums(0));
		assertTrue(m.inMatrix(237f));
		assertTrue(m.inMatrix(415f));
	}

	@Test
	public void yBetweenRowsChangesNothing() {
		FieldMatrix m = new FieldMatrix();
		m.setMatrixElement(2, 284f, 7);
		// 236.9 is rejected while 237 is accepted, so the lower edge of the accepted band lies
		// between these two values.
		m.setMatrixElement(2, 236.9f, 7);
		m.setMatrixElement(2, 494f, 7);
		assertArrayEquals(new int[] { 0, 0, 0 }, m.getReelVolums(2));
		assertFalse(m.inMatrix(284f));
		assertFalse(m.inMatrix(494f));
	}
}
