/*
 * Keys to SManager's sound map, one per sound effect.
 */
package com.garranix.atlanticcityslotmachinehd;

public enum Sounds {
	BETPRESS, OPENCARD, WINMSG, BONUS, LINE1, LINE3 ,LINE5 ,LINE7, LINE9,PRIZEDOWN, KICK, B2LOSS, B2WIN, SPIN, STOPSPIN, CREDIT, STEP, SHOWRAMKA, POPUP
}
