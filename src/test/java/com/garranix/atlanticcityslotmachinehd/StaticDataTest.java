/*
 * Pins StaticData.compareDate on feed-style timestamps: it returns 1, -1 or 0 by instant, applies
 * zone offsets before comparing, and returns -99 when either string does not parse.
 */
package com.garranix.atlanticcityslotmachinehd;

import static org.junit.Assert.assertEquals;

import com.garranix.atlanticcityslotmachinehd.model.StaticData;

import org.junit.Test;

public class StaticDataTest {

	@Test
	public void compareDateOrdersFeedTimesAndRejectsBadOnes() {
		assertEquals(1, StaticData.compareDate("2013-05-02T10:00:00+0000", "2013-05-01T10:00:00+0000"));
		assertEquals(-1, StaticData.compareDate("2013-05-01T09:59:59+0000", "2013-05-01T10:00:00+0000"));
		// 12:00 at +0200 is 10:00 at +0000, the same instant, so the result is 0.
		assertEquals(0, StaticData.compareDate("2013-05-01T12:00:00+0200", "2013-05-01T10:00:00+0000"));
		assertEquals(-99, StaticData.compareDate("", "2013-05-01T10:00:00+0000"));
		assertEquals(-99, StaticData.compareDate("2013-05-01T10:00:00+0000", "yesterday"));
	}
}
