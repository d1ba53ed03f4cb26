/*
 * Phases a game scene can be in; GameScene starts in INIT.
 */
package com.garranix.atlanticcityslotmachinehd;

public enum GameStatus {
		INIT,
		READY,
		CHECKWIN,
		LOOSE,
		EXIT,
		WIN,
		RETURN,
		RETURN_DOUBLE,
		RETURN_BONUS,
		PASS,
		TAKE,
		CREDIT;
	}
