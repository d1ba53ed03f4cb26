/*
 * Builds and drives the nine paylines drawn over the reels. The constructor loads a select image
 * and a win image for each line from one texture atlas and attaches them as children. selectLines
 * marks how many lines are played, setLines gives each played line the five symbols it crosses in
 * a reels-by-rows field, and getWinVolume adds up what the played lines pay for a bet. The show
 * and hide methods then toggle the select or win images of used or winning lines, and
 * getWinLinesIndexArr reports which lines won.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.util.Log;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Lines extends Entity{
    private final BaseGameActivity activity;
    public static final int LINE_COUNT=9;
	public static final float LINE_POS_X=31;
	/**
	 * Y position of each line's select image, indexed by line index 0..8; LINES_WIN_POS_Y below
	 * holds the matching y of each win image.
	 */
	public static final float [] LINES_POS_Y={364,259,475,306,276,283,417,391,291};
	public static final float [] LINES_WIN_POS_Y={364,259,475,305,273,283,376,390,293};
	public static final int LINE_MIN_SIZE_Y=5;
	public static final int LINE_MEDIUM_SIZE_Y=76;
	public static final int LINE_MAX_SIZE_Y=157;
	public static final int LINE_MAX_SIZE_X=420;
	/**
	 * Row (0..2) that each of the nine lines crosses on each of the five reels; setLines reads row
	 * LINES_MATRIX[line][reel].
	 */
	public static final int[][] LINES_MATRIX={
		{1,1,1,1,1},
		{0,0,0,0,0},
		{2,2,2,2,2},
		{0,1,2,1,0},
		{2,1,0,1,2},
		{0,0,1,0,0},
		{2,2,1,2,2},
		{1,2,2,2,1},
		{1,0,0,0,1}
	};
	public static final int COUNT_TILES_FOR_WIN=3;
	private final Line[] lines=new Line[LINE_COUNT];
	String strCommon = "common/";
	public Lines(BaseGameActivity activity,BitmapTextureAtlas lineTextureAtlas) {
    	super();
 		this.activity=activity;
		// Images are stacked vertically in the atlas: each line's region starts at the summed
		// heights of all earlier lines, with select images at x 0 and win images at x
		// LINE_MAX_SIZE_X.
		int prev_sizeY=0,sumY=0;
		for (int i=0;i<LINE_COUNT;i++)
		{			
			switch (i-1)
			{
			case -1:
				prev_sizeY=0;
				break;
			case 0:
			case 1:
			case 2:
				prev_sizeY=LINE_MIN_SIZE_Y;
				break;			
			case 3:
			case 4:
				prev_sizeY=LINE_MAX_SIZE_Y;
				break;
			default:
				prev_sizeY=LINE_MEDIUM_SIZE_Y;
				break;					
			}
			sumY+=prev_sizeY;
			lines[i] = new Line (activity,i, LINE_POS_X,LINES_POS_Y[i],LINES_WIN_POS_Y[i],
													BitmapTextureAtlasTextureRegionFactory.createFromAsset(lineTextureAtlas, activity, strCommon+"data/lines/select/"+(i+1)+".png", 0, sumY),
													BitmapTextureAtlasTextureRegionFactory.createFromAsset(lineTextureAtlas, activity, strCommon+"data/lines/win/"+(i+1)+".png", LINE_MAX_SIZE_X , sumY));	
			attachChild(lines[i],i);
		}
    }
	
	public Line getLine(int index)
	{
		return lines[index];
	}
	
	/**
	 * Takes a 1-based line number, so getLineByNum(1) is getLine(0); 0, or any value above 9,
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public Line getLineByNum(int num)
	{
		return lines[num-1];
	}
	
	public int getLinesPlayCount()
	{
		int cnt=0;
		for (Line i:lines)
		{
			if (i.inUse) cnt++;
		}
		return cnt;
	}
	
	public void selectLines(int count)
	{
		for (int i=0;i<LINE_COUNT;i++)
		{
			if (i<count)	getLine(i).setUse(true);
			else	getLine(i).setUse(false);
		}
	}
	
	public void hideSelected()
	{
		for (Line line:lines)
		{
			line.hideSelected();
		}		
	}
	
	public void clearLines ()
	{
		for (Line line:lines)
		{
			line.clearLine();
		}			
	}
	
	public void showWin()
	{
		for (Line line:lines)
		{
			if (line.isWinner) line.showWin();
		}				
	}
	
	public void showSelected()
	{
		for (Line line:lines)
		{
			if (line.isUsed()) line.showSelected();
		}				
	}
	
	public void hideWin()
	{
		for (Line line:lines)
		{
			if (line.isWinner) line.hideWin();
		}			
	}
	
	public void setLines(int [][] fieldData)
	{
		for (Line line:lines)
		{
			if (line.isUsed())
			{
				int [] intArr=new int [5];	
				for (int i=0;i<LINES_MATRIX[line.lIndex].length;i++)
				{
					int heightIndex=LINES_MATRIX[line.lIndex][i];
					int element=fieldData[i][heightIndex];
					intArr[i]=element;					
				}
				line.setLine(intArr);				
			}			
		}		
		
	}
	
	/**
	 * Adds up setWinVolume(betPerLine) of each used line and logs the total with the number of
	 * lines counted; unused lines add nothing.
	 */
	public int getWinVolume(int betPerLine)
	{
		int result=0,nCount=0;
		for (Line line:lines)
		{
			if (line.isUsed())
			{				
				result+=line.setWinVolume(betPerLine);
				nCount++;
			}
		}
		Log.d("Lines", "WIN["+String.valueOf(result)+"] in "+String.valueOf(nCount)+" LINES");
		return result;
	}
	
	public int getWinVolume(int betPerLine, int index)
	{
		int result=0;
		if (lines[index].isUsed())
		{				
			result+=lines[index].setWinVolume(betPerLine);
		}
		return result;
	}
	
	/**
	 * Collects getIndex() of each line whose isWin() holds, in line order, and returns an empty
	 * array when none won.
	 */
	public int[] getWinLinesIndexArr()
	{
		ArrayList <Integer> arr=new ArrayList<Integer>();			
		for (Line line:lines)
		{
			if (line.isWin())
				arr.add(new Integer(line.getIndex()));
		}			
		int [] lArr;
		if (arr.size()==0) lArr=new int[0];
		else
		{
			lArr=new int [arr.size()];
			for (int i=0;i<arr.size();i++)
			{
				lArr[i]=arr.get(i).intValue();
			}
		}		
		return lArr; 
	}
}
