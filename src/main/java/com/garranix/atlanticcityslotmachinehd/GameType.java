/*
 * Kinds of game scene, including None for no game.
 */
package com.garranix.atlanticcityslotmachinehd;

public enum GameType {
		Main,
		Cards,
		Check,
		Roulette,
		None;
	}
