package com.garranix.atlanticcityslotmachinehd;

import android.util.Log;

import java.lang.reflect.Array;

/**
 * Grid of symbol marks indexed [reel][row]; row 0 is the top visible row at top_y, each next row
 * tile_size_y lower.
 */
public class FieldMatrix {
	private int[][] fieldMatrix;
	private final int tile_size_y;
	private final float top_y; 
	private static final float delta = 5f; // tolerance in coordinates
	
	public FieldMatrix(){
		// Default layout is 5 reels of 3 visible rows, rows starting at y=242 and spaced 84 apart.
		fieldMatrix = new int[5][3];
		tile_size_y = 84;
		top_y = 242;
	}
	
	public FieldMatrix(int reels_count, int view_vol, int tSizeY, float topYPos){
		fieldMatrix = new int[reels_count][view_vol];
		tile_size_y = tSizeY;
		top_y = topYPos;
	}
	
	public int[][] getMatrix(){
		return fieldMatrix;
	}
	
	/**
	 * Sets the mark for the [ReelNum, Position] element of the Matrix 
	 * @param reelNum - Reel number (0-4)
	 * @param pos - Position in the reel (0-2)
	 * @param mark  - Element identifier for this place in the reel 
	 */
	public void setMatrixElement(int reelNum, int pos, int mark){
		fieldMatrix[reelNum][pos] = mark;
	}
	
	/**
	 * Maps a reel Y coordinate to a row: row i matches when Y is within delta of top_y +
	 * tile_size_y*i, e.g. 326 ±5 is row 1 with the defaults. A Y that hits no row leaves the
	 * matrix unchanged.
	 */
	public void setMatrixElement(int reelNum, float position_Y, int mark){
		
		int y_position = -1; // Is set to None initially
		for (int i=0; i < fieldMatrix[0].length; i++){
			if (Between(position_Y, top_y + tile_size_y*i, delta)){
				y_position = i;
				break;
			}
		}
		if (y_position>=0){
			fieldMatrix[reelNum][y_position] = mark;
		}
	}
	
	/**
	 * Says whether this Y position on the reel is in the Matrix or lays outside of it
	 * @param position_Y - entity position ON THE REEL
	 * @return - true if the position is in the Matrix
	 */
	public boolean inMatrix(float position_Y){
		
		boolean flag = false;
		// Uses the same row test as setMatrixElement, so a position accepted here is one that
		// setMatrixElement would store.
		for (int i=0; i < fieldMatrix[0].length; i++){
			if (Between(position_Y, top_y + tile_size_y*i, delta)){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Gets array of identifiers of the particular reel
	 * @param reel_num Number of the reel the array for which should be returned
	 * @return markers of reel 
	 */
	public int[] getReelVolums(int reel_num){
		// Returns the live row array, so writes through it change the matrix.
		return fieldMatrix[reel_num];
	}
	
	/**
	 * Returns the mark for the [ReelNum, Position] element of the Matrix 
	 * @param reelNum - Reel number (0-4)
	 * @param pos - Position in the reel (0-2)
	 * @return mark for this place in the reel 
	 */
	public int getVolume(int reelNum, int pos){
		return fieldMatrix[reelNum][pos];
	}
	
	/**
	 * Supporting method to define if position is in matrix
	 * @param pos - Position on the reel
	 * @param checkPos - position to check with
	 * @param delta - precision (+- intervening)
	 * @return if the Y value is in allowed range
	 */
	public static boolean Between(float pos, float checkPos, float delta){
		
		// Both ends are inclusive, so a position exactly delta away still counts.
		return (pos <= checkPos+delta && pos >= checkPos-delta);
	}
	
	public void debugMatrix(){
		int reels_count = fieldMatrix.length;
		// Assumes at least one reel; an empty matrix throws here.
		int reel_view_vol = fieldMatrix[0].length;
		for (int i=0; i<reels_count; i++){
			String str = "";
			for (int j=0; j<reel_view_vol; j++){
				if (j==reel_view_vol-1)
					str += getVolume(i, j);
				else str += getVolume(i, j)+",";
			}
			Log.d("Matrix", str);
		}

	}
	
	/**
	 * Logs one line per row across all reels, which matches the on-screen layout, unlike
	 * debugMatrix, which logs one line per reel.
	 */
	public void debugMatrixUser(){
		int reels_count = fieldMatrix.length;
		int reel_view_vol = fieldMatrix[0].length;
		for (int i=0; i<reel_view_vol; i++){
			String str = "";
			for (int j=0; j<reels_count; j++){
				if (j==reels_count-1)
					str += getVolume(j, i);
				else str += getVolume(j, i)+",";
			}
			Log.d("Matrix", str);
		}
	}
	
	public static void debugMatrixUser(int [][] mat){
		for (int i=0; i<mat[0].length; i++){
			String str = "";
			for (int j=0; j<mat.length; j++){
				if (j==mat.length-1)
					str += mat[j][i];
				else str += mat[j][i]+",";
			}
			Log.d("Matrix", str);
		}
	}
}
