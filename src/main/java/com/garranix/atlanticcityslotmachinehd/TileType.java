/*
 * Nine reel symbols, which Tile numbers 0 to 8 in this order.
 */
package com.garranix.atlanticcityslotmachinehd;

public enum TileType{
	Cherry,
	Peach,
	Lemon,
	Apple,
	Pear,
	Watermelon,
	Coctail,
	FrutCoctail,
	Strawberries,
	
	
}
