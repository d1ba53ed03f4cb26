/*
 * Keys for each sprite animation that Animations can load, play and stop.
 */
package com.garranix.atlanticcityslotmachinehd;

public enum AnimationTypes {
	DOUBLE_WAIT,
	DOUBLE_LOSS,
	DOUBLE_WIN,
	DOUBLE_WIN_MSG,
	DOUBLE_LOSS_MSG,
	DANCE,
	ICE,
	SETSLOT,
	SEESLOT,
	OTHER,
	EYE_CLOSE,
	EYE_AROUND
}
