package com.garranix.atlanticcityslotmachinehd;

/**
 * Global:
 * Consists of game constants for propper display (coordinates and so on)
 *
 */
public abstract class Global {

	/**
	 * Base screen offset for the game layout.
	 */
	public static final float GLOBAL_X = 0; 
	public static final float GLOBAL_Y = 199;
}
