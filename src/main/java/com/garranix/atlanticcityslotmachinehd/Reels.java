/*
 * Builds five reel strips of tile sprites, spins them frame by frame and records which tiles stop
 * in the visible window. initReels lays each reel out once as a random ordering of the 47-entry
 * reelPrototype and fills the FieldMatrix as it goes. animateReels then registers one update
 * handler per tile. When the last tile stops, onStop rereads tile positions into the matrix,
 * passes it to the activity's Lines and sets status to CHECKWIN. shuffleReels reorders off-screen
 * tiles between spins.
 */
package com.garranix.atlanticcityslotmachinehd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Reels extends Entity{
	private final BaseGameActivity activity;
	/**
	 * Base frame count for each reel, growing from left to right so the reels stop one after
	 * another; animateReels clones it before each spin.
	 */
	private final int[] spinCounter_proto;
	private int[] spinCounter ;
	/**
	 * Number of tiles still moving across all reels; set to 235 (5 reels x 47 tiles) when a spin
	 * starts and decremented as each tile stops.
	 */
	private int runCounter;
    public final static float REEL_TOP_Y=242;
    public final static float REEL_END_Y=494;
    public boolean run=false;
	public ReelsStatus status=ReelsStatus.INIT;
	private final static int SPIN_TILE_COUNT = 7;
	public final static int REELS_COUNT=5;	
	private static final float REEL1_TOP_X = 40f;
	private static final float REEL2_TOP_X = 120f +1;
	private static final float REEL3_TOP_X = 200 +2;
	private static final float REEL4_TOP_X = 280+3;
	private static final float REEL5_TOP_X = 360+4;	
	public static final int TILE_SIZE_X=72;
	public static final int TILE_SIZE_Y=84;
	public static final int REEL_VIEW_VOL=3;	
	
	private static final float REEL1_END_X = 40f;
	private static final float REEL2_END_X = 120f +1;
	private static final float REEL3_END_X = 200 +2;
	private static final float REEL4_END_X = 280+3;
	private static final float REEL5_END_X = 360+4;	
	/** Tile type of every position on a reel; each value indexes tileTextures. */
	private static final int reelPrototype [] =
	{
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
		2, 2, 2, 2, 2, 2, 2, 2,
		3, 3, 3, 3, 3, 3,
		4, 4, 4, 4,
		5, 5,
		6, 6,
		7,
		8, 8
	};	
	public static final float[] REEL_POS_X={REEL1_TOP_X,REEL2_TOP_X,REEL3_TOP_X,REEL4_TOP_X,REEL5_TOP_X};
	private final TextureRegion[] tileTextures=new TextureRegion[9];
	private final TiledTextureRegion tileBonusTextures;	
	private FieldMatrix matrix;
	/**
	 * Each reel holds one Tile per prototype entry, 47 in all, and each entry is used exactly once
	 * per reel.
	 */
	private final Tile[][] reels=new Tile[REELS_COUNT][reelPrototype.length];
	private boolean mustClean=false;
	/**Глобальный флаг для инициализации первого старта барабанов*/
	private boolean  inited=false;

    public FieldMatrix getFieldMatrix()
    {
    	return matrix;
    }
    
	public Reels(BaseGameActivity activity,BitmapTextureAtlas reelTextureAtlas) 
	{
		super();
		spinCounter_proto = new int[]{5,7,11,13,15};
		spinCounter = spinCounter_proto;
		runCounter = 0;
		String strImg;
		
		// Uses the level folder named by SelectLevelActivity.lvlChange unless it reads "change",
		// in which case the level0 assets load.
		if(!SelectLevelActivity.lvlChange.equals("change")){
			strImg = SelectLevelActivity.lvlChange + "/";
		}else{
			strImg  = "level0/";
		}
		
		// Tile images sit side by side in the atlas at x = i*72; the four-frame bonus strip
		// follows them at x = 9*72 = 648.
		for(int i=0;i<tileTextures.length;i++){
			String tileSrcName = strImg + "data/tile/"+i+".png";
			tileTextures[i]=BitmapTextureAtlasTextureRegionFactory.createFromAsset(reelTextureAtlas, activity, tileSrcName, i*TILE_SIZE_X, 0);
		}
		tileBonusTextures=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(reelTextureAtlas, activity, strImg+"data/tile/8a.png", tileTextures.length*TILE_SIZE_X, 0, 4, 1);
		this.activity=activity;
		matrix=new FieldMatrix();
	}
	
	/**
	 * Builds the reels only on the first call; later calls just set status back to READY and keep
	 * the existing tiles and matrix.
	 */
	public void initReels()
	{
		if (inited)
		{
			status=ReelsStatus.READY;			
		}
		else
		{
			mustClean=true;
			mustClean=false;
			initReel(0, REEL1_TOP_X );
			initReel(1, REEL2_TOP_X );
			initReel(2, REEL3_TOP_X );
			initReel(3, REEL4_TOP_X );
			initReel(4, REEL5_TOP_X );
			matrix.debugMatrixUser();
			status=ReelsStatus.READY;
			inited=true;		
		}		
	}
	
	/**
	 * Places tile i at y = 494 - 84*(i+1), so tile 0 sits at 410 and tile 46 at -3454, stacking
	 * the strip upward from the reel bottom. Its type comes from a random, non-repeating prototype
	 * index, so each reel is a shuffled copy of reelPrototype.
	 */
	public void initReel (int index, final float topPosX)
    {	
		final Random rand = new Random();
		List<Integer> list = new ArrayList<Integer>();
		int rnd_index;
		for (int i = 0; i < reelPrototype.length; i++){
			// Draws again until an unused index turns up, so later tiles on a reel need more and
			// more draws.
			rnd_index = rand.nextInt(reelPrototype.length);
			while(list.contains(new Integer(rnd_index))){
				rnd_index = rand.nextInt(reelPrototype.length);
			}
			list.add(new Integer(rnd_index));
			float posY = REEL_END_Y - TILE_SIZE_Y * (i+1);
			reels[index][i] = new Tile(topPosX,posY , tileTextures[ reelPrototype[rnd_index] ],reelPrototype[rnd_index]);
			if (reels[index][i].getType()==TileType.Strawberries)
				reels[index][i].addAnimated(tileBonusTextures,this);
			
			attachChild(reels[index][i]);
			// The matrix receives every tile's y; FieldMatrix decides which of those positions
			// fill the visible rows.
			matrix.setMatrixElement(index, posY, reels[index][i].getVolume());			
		}
		list.clear();
	}

	@Deprecated
	private void cleanReel (int index)
    {
		for (int i = 0; i < reelPrototype.length; i++){
			if(reels[index][i] != null){
				reels[index][i].detachSelf();
			}
		}		
	}

	/**
	 * Visits each reel's tiles in random order and swaps the y positions of pairs of tiles that
	 * matrix.inMatrix reports as outside the field. The visible tiles stay put while the hidden
	 * strip is reordered, and a last hidden tile without a partner keeps its place.
	 */
	public void shuffleReels()
	{
		status=ReelsStatus.SHUFFLE;
		stopAnimateBonus();
		final Random rand = new Random();
		List<Integer> list = new ArrayList<Integer>();
		int notInFieldTileIndex=-1;
		for(int i=0;i<REELS_COUNT;i++)
		{
			notInFieldTileIndex=-1;
			list.clear();
			int rnd_index;
			for (int j = 0; j < reelPrototype.length; j++){
				rnd_index = rand.nextInt(reelPrototype.length);
				while(list.contains(new Integer(rnd_index))){
					rnd_index = rand.nextInt(reelPrototype.length);
				}
				list.add(new Integer(rnd_index));
				if (!matrix.inMatrix(reels[i][rnd_index].getY()))
				{
					if (notInFieldTileIndex==-1)	notInFieldTileIndex=rnd_index;
					else
					{
						float y1=reels[i][notInFieldTileIndex].getY();
						float y2=reels[i][rnd_index].getY();
						reels[i][notInFieldTileIndex].setPosition(REEL_POS_X[i], y2);
						reels[i][rnd_index].setPosition(REEL_POS_X[i], y1);
						notInFieldTileIndex=-1;
					}

				}
			}
		}
		status=ReelsStatus.READY;
	}

    private void animateTile(final int reelIndex, final int tileIndex, final float speed, final Tile tile, final int tileSpinCounter){
        tile.registerUpdateHandler(new IUpdateHandler()
        {
                // Frames this tile will run: e.g. reel 0 gives 5*3+2 = 17. Of these, 15 frames
                // move 84/3 = 28 px each (five tiles of travel), and the last two bounce 16 px
                // down and then back up.
                int tileSpinCnt=(int)(tileSpinCounter*speed)+2;

                // Movement is counted per frame, not per elapsed second, so the length of a spin
                // depends on the frame rate.
                @Override
                public void onUpdate(float pSecondsElapsed)
                {
                	if (tileSpinCnt>2)
                	{
                		tile.setPosition(tile.getX(), tile.getY() + TILE_SIZE_Y/speed);                   	
                	}
                	if (tileSpinCnt==2)
                		tile.setPosition(tile.getX(), tile.getY()+16.0f);
                	if (tileSpinCnt==1)
                		tile.setPosition(tile.getX(), tile.getY()-16.0f);
                	tileSpinCnt--;
                	
                	// A tile that reaches the bottom jumps to y = 494 - 47*84 = -3454, the top of
                	// the strip, so the strip loops.
                	if(tile.getY() >= REEL_END_Y){                      
                		tile.setPosition(tile.getX(), REEL_END_Y - Reels.reelPrototype.length* TILE_SIZE_Y);
                	}
                	if (tileSpinCnt<=0)
                	{
                    	runCounter--;
                    	// Reels with fewer frames finish first, and all tiles of a reel stop on
                    	// the same frame, so each multiple of 47 marks one more reel finishing:
                    	// 188 after reel 0, and 0 after reel 4. Each such point plays the stop
                    	// sound.
                    	if (runCounter%reelPrototype.length==0)
                    	{	
                    		((FruitCocktailActivity)activity).getSManager().play(Sounds.STOPSPIN);
                    	}	
                        tile.unregisterUpdateHandler(this);
                        // The last tile to stop triggers onStop, which runs inside this update
                        // call.
                        if (runCounter<=0)
                        	{
                        		onStop();
                        	}
                	}
                	
                }

                @Override
                public void reset()
                {
                }
        });
    }
    
	/**
	 * Clears the line overlays, resets the counters, starts the looping spin sound and sets every
	 * tile moving; the tiles must already exist, so initReels has to run first.
	 */
	public void animateReels()
	{	
		((FruitCocktailActivity)activity).getLines().hideSelected();
		((FruitCocktailActivity)activity).getLines().clearLines();
		status=ReelsStatus.RUN;
		final float speed=3f;	
		runCounter=REELS_COUNT*reelPrototype.length;
		// A fresh copy for each spin keeps spinCounter_proto unchanged.
		spinCounter  = spinCounter_proto.clone();
		run=true;
		
		//loop
		((FruitCocktailActivity)activity).getSManager().play(Sounds.SPIN, true);
		for(int i=0;i<REELS_COUNT;i++)
		{
	        for(int j=0;j<reels[i].length;j++)
	        {
	               animateTile(i,j,speed,reels[i][j],spinCounter[i]);		        	
	        }		
		}
	}
	
	public boolean isRun()
	{
		return status==ReelsStatus.RUN;
	}
    
	public boolean bonusInField(int minBonusCount)
	{
		return bonusNumInField()>=minBonusCount;
	}
	
	/**
	 * Counts visible cells (3 rows on each of 5 reels) whose matrix value is 8, so the result
	 * ranges from 0 to 15.
	 */
	public int bonusNumInField()
	{
		int result=0;
		for (int i=0;i<REELS_COUNT;i++)
		{
			for (int j=0;j<REEL_VIEW_VOL;j++)
				if (matrix.getVolume(i, j)==8)
				{
					result++;
				}
		}
		return result;
	}
	
	/**
	 * Rewrites the matrix from the final y of every tile, so it must run after all tiles have
	 * stopped; Lines.setLines then reads the visible symbols for each played line.
	 */
	public void onStop()
	{
		run=false;	
		((FruitCocktailActivity)activity).getSManager().stop(Sounds.SPIN);
		for(int i=0;i< REELS_COUNT;i++){
			for(int j=0;j<reels[i].length;j++){

				matrix.setMatrixElement(i, reels[i][j].getY(),reels[i][j].getVolume());
			}
		}
		matrix.debugMatrixUser();
		((FruitCocktailActivity)activity).getLines().setLines(matrix.getMatrix());		
		status=ReelsStatus.CHECKWIN;
	}
	
	/**
	 * Starts the bonus animation, and stopAnimateBonus stops it, on every Strawberries tile,
	 * whether visible or not.
	 */
	public void animateBonus()
	{
		for(int i=0;i<REELS_COUNT;i++)
		{
	        for(int j=0;j<reels[i].length;j++)
	        {
	        	if (reels[i][j].getType()==TileType.Strawberries)
	        		reels[i][j].animateTile();		        	
	        }		
		}
	}
	
	public void stopAnimateBonus()
	{
		for(int i=0;i<REELS_COUNT;i++)
		{
	        for(int j=0;j<reels[i].length;j++)
	        {
	        	if (reels[i][j].getType()==TileType.Strawberries)
	        		reels[i][j].stopAnimateTile();		        	
	        }		
		}		
	}
}
