/*
 * Scores one payline of five reel codes. getWin tries every TileType through calculateLines and
 * keeps the largest payout. calculateLines walks that type's rows in winMatrix, checks only the
 * positions its prototype pattern marks, and pays price times bet per line for the first row that
 * matches.
 */
package com.garranix.atlanticcityslotmachinehd;

import java.util.HashMap;
import java.util.Map;

public class WinLinesMatrix {
//	Fixed Win Line Catagory: 1 marks a reel position that must match
	public static int[][] winPrototype = { 
		{1, 1, 1, 1, 1},
		{1, 1, 1, 1, 0},
		{0, 1, 1, 1, 1},
		{1, 1, 1, 0, 0},
		{0, 0, 1, 1, 1}
		};
	
//	each row: {index into winPrototype, payout multiplier per bet line}
	public static Map<TileType, int[][]> winMatrix = new HashMap<TileType, int[][]>(){
	private static final long serialVersionUID = -2860428340922927383L;

	{
		put(TileType.Cherry, new int[][]{{0,10},{1,3},{2,3},{3,2},{4,2}});
		put(TileType.Peach, new int[][]{{0,20},{1,5},{2,5},{3,3},{4,3}});
		put(TileType.Lemon, new int[][]{{0,50},{1,10},{2,10},{3,5},{4,5}});
		put(TileType.Apple, new int[][]{{0,100},{1,30},{2,30},{3,10},{4,10}});
		put(TileType.Pear, new int[][]{{0,200},{1,50},{2,50},{3,20},{4,20}});
		put(TileType.Watermelon, new int[][]{{0,500},{1,100},{2,100},{3,30},{4,30}});
		put(TileType.Coctail, new int[][]{{0,2000},{1,500},{2,500},{3,100},{4,100}});
		put(TileType.FrutCoctail, new int[][]{{0,5000},{1,1000},{2,1000},{3,200},{4,200}});
	
	}
	};
	
	
	/**
	 * For {2,2,2,6,0} with bet 5, only Lemon matches, through row {1,1,1,1,0}: three Lemons plus
	 * the wild at index 3, with index 4 skipped. The result is 10*5=50.
	 */
	public static int getWin(int[] line, int lineNumber, int betPerLine){
		int winVol = 0, tmpVol;
		for(TileType type: TileType.values()){
	
			if((tmpVol = calculateLines(line, type, betPerLine)) > winVol)
				winVol = tmpVol; 
		}
		
		return winVol;
	}
	
	
	
	/**
	 * Rows run from highest to lowest price, so the first match is the best one; a type with no
	 * entry, such as Strawberries, scores 0.
	 */
	private static int calculateLines(int[] line, TileType type, int betPerLine) {
		boolean mismatch;
		int winVol = 0, price, typeCnt;
		
		if(winMatrix.containsKey(type)){
			int[][] winTypeMatrix = winMatrix.get(type);
			
		for(int i = 0; i < winTypeMatrix.length; i++){
			mismatch = false;
			price = winTypeMatrix[i][1];
			typeCnt = 0;
			
				for(int j = 0, prototype[] = winPrototype[winTypeMatrix[i][0]];j < prototype.length; j++){
					if(prototype[j] == 0)
						continue;
					
					// Coctail acts as a wild symbol
					if(Tile.getTypeFromVol(line[j]) == type || Tile.getTypeFromVol(line[j]) == TileType.Coctail)
					{
						if(Tile.getTypeFromVol(line[j]) == type)
						typeCnt++;
					}
					else
					{
						mismatch = true;
						break;
					}
				}
				
				// A pattern filled only with wilds pays for Coctail itself but not for any other
				// type.
				if(typeCnt == 0)
					mismatch = true;
				
				if(!mismatch){
					winVol += price * betPerLine;
					return winVol;
				}
			}
		}
		return 0;
	}

}
