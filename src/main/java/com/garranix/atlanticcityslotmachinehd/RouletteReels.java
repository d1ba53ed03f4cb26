/*
 * Builds three vertical reels of 43 shuffled tiles each, spins them with per-tile timers and
 * records where they land in a FieldMatrix. initReels must run before anything else: it creates
 * the tiles, fills the matrix and creates the hidden frame sprites that ramkaAttachTo and
 * showRamka use. animateReels resets runCounter and starts every tile's timer. Each finished tile
 * decrements the counter, and the last one calls onStop, which rereads all tile positions into the
 * matrix and sets status to CHECKWIN. shuffleReels reorders only tiles outside the matrix between
 * spins, and bonusInField reads the matrix after a spin.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class RouletteReels extends Entity {

	// Верхняя граница видимой области барабана
	public static final float REEL_TOP_Y = 321;
	// Граница, за которой плашка переносится наверх барабана
	public static final float REEL_END_Y = 417;

	private static final float REEL1_TOP_X = 121;
	private static final float REEL2_TOP_X = 205;
	private static final float REEL3_TOP_X = 288;
	private static final float REEL1_END_X = 38;
	private static final float REEL2_END_X = 276;
	private static final float REEL3_END_X = 360;

	public static final float[] REEL_POS_X = { 121, 205,
		288 };

	public static final int REELS_COUNT = 3;

	public static final int REEL_VIEW_VOL = 1;

	public boolean run = false;
	
	public ReelsStatus status = ReelsStatus.INIT;

	/**
	 * Tile volumes for one reel: 43 entries, with lower values more frequent (twelve 0s down to
	 * two 5s and one 7). Each reel uses every entry exactly once, and the array length sets both
	 * the reel height and the spin bookkeeping.
	 */
	private static final int[] reelPrototype = {

	// Плашки 0
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,

			// Плашки 1
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,

			// Плашки 2
			2, 2, 2, 2, 2, 2, 2, 2,

			// Плашки 3
			3, 3, 3, 3, 3, 3,

			// Плашки 4
			4, 4, 4, 4,

			// Плашки 5
			5, 5, 

	// Стоп
		7
	};

	/**
	 * One texture per tile volume 0 to 7, packed side by side in the atlas at x = volume *
	 * TILE_SIZE_X.
	 */
	private final TextureRegion[] tileTextures = new TextureRegion[8];

	/**
	 * Indexed [reel][slot]. Slot order is the creation order, not the current vertical order,
	 * because spinning and shuffling only move tiles.
	 */
	private final Tile[][] reels;

	// Размер тайла
	public static final int TILE_SIZE_X = 72;
	public static final int TILE_SIZE_Y = 96;

	private FieldMatrix matrix;

	private boolean inited = false;

	/**
	 * Tile heights each reel travels per spin; the differing values make reels 0, 1 and 2 stop one
	 * after another.
	 */
	private final int[] spinCounter_proto = { 19, 23, 29 };

	private int[] spinCounter = spinCounter_proto;
	private int runCounter = 0;

	private final BaseGameActivity activity;

	private final TextureRegion ramkaTextures;

	private final Sprite[] ramka = new Sprite[3];
	
	private Handler handler = new Handler();
	
	public RouletteReels(BaseGameActivity activity,
			BitmapTextureAtlas reelTextureAtlas) {
		reels = new Tile[REELS_COUNT][reelPrototype.length];
		
		for (int i = 0; i < tileTextures.length; i++) {

			String tileSrcName;
			
			// strCommon is already set here, although it is declared near the end of the class,
			// because field initializers run before the constructor body.
			tileSrcName = strCommon + "data/bonus1/tile/" + i + ".png";
			
			tileTextures[i] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(reelTextureAtlas, activity, tileSrcName, i
							* TILE_SIZE_X, 0);
		}
		
		String ramkaSrcName = strCommon + "data/bonus1/ramka.png";

		// The frame texture sits right after the eight tiles, at x = 8 * 72 = 576.
		ramkaTextures = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(reelTextureAtlas, activity, ramkaSrcName,
						tileTextures.length * TILE_SIZE_X,
						0);

		this.activity = activity;

		// One visible row per reel, starting at REEL_TOP_Y with rows TILE_SIZE_Y apart.
		matrix = new FieldMatrix(REELS_COUNT, REEL_VIEW_VOL,
				TILE_SIZE_Y, REEL_TOP_Y);

	}

	public FieldMatrix getFieldMatrix() {
		return matrix;
	}

	public void initReels() {
		// Tiles and frames are created only on the first call; later calls just mark the reels
		// READY again.
		if (!inited) {
			initReel(0, REEL_POS_X[0]);
			initReel(1, REEL_POS_X[1]);
			initReel(2, REEL_POS_X[2]);
			matrix.debugMatrixUser();

			initRamka();
			inited = true;
		}
		status = ReelsStatus.READY;
	}

	private void initRamka() {

		for (int i = 0; i < REELS_COUNT; i++) {
			// Each frame sits 4 px left of its reel at y = 440 - 84 - 28 = 328 and stays hidden
			// until showRamka.
			ramka[i] = new Sprite(REEL_POS_X[i] - 4, 440 - 84 - 28,ramkaTextures);
			ramka[i].setVisible(false);
		}
	}

	/**
	 * Needs initReels first, since the frame sprites are created there.
	 */
	public void ramkaAttachTo(Scene scene) {

		for (int i = 0; i < REELS_COUNT; i++)
			scene.attachChild(ramka[i]);

	}

	public void hideRamka() {
		for (int i = 0; i < REELS_COUNT; i++) {
			ramka[i].setVisible(false);
		}
	}

	/**
	 * index is a reel number from 0 to 2.
	 */
	public void showRamka(int index) {
		ramka[index].setVisible(true);
		((FruitCocktailActivity)activity).getSManager().play(Sounds.SHOWRAMKA);
	}

	public void initReel(int reelNumber, float plashkaX) {
		Random rnd = new Random();

		List<Integer> listIndex = new ArrayList<Integer>();

		// Draws a random permutation of prototype indices by retrying until an unused index comes
		// up, so each entry of reelPrototype lands on the reel exactly once.
		for (int j = 0; j < reelPrototype.length; j++) {

			int i = rnd.nextInt(reelPrototype.length);

			while (listIndex.contains(new Integer(i))) {
				i = rnd.nextInt(reelPrototype.length);
			}

			listIndex.add(new Integer(i));

			// Slots stack upward from the bottom edge: j = 0 gives 417 - 96 = 321 (the visible row
			// at REEL_TOP_Y), j = 1 gives 225, and j = 42 gives 417 - 43 * 96 = -3711.
			float scrollY = REEL_END_Y - (j + 1) * TILE_SIZE_Y;
			reels[reelNumber][j] = new Tile(plashkaX, scrollY,
					tileTextures[reelPrototype[i]], reelPrototype[i]);

			this.attachChild(reels[reelNumber][j]);

			matrix.setMatrixElement(reelNumber, scrollY,
					reels[reelNumber][j].getVolume());

		}

		listIndex.clear();
	}

	@Deprecated
	private void cleanReel(int reelNumber) {

		for (int j = 0; j < reelPrototype.length; j++) {
			if (reels[reelNumber][j] != null) {
				reels[reelNumber][j].detachSelf();
			}
		}

	}

	public void shuffleReels() {
		status = ReelsStatus.SHUFFLE;
		
		Random rnd = new Random();

		int firstID = -1;
		int lastID = -1;
		List<Integer> listIndex = new ArrayList<Integer>();

		for (int reelNumber = 0; reelNumber < REELS_COUNT; reelNumber++) {
			firstID = -1;
			lastID = -1;

			listIndex.clear();
			// Tiles are visited in random order, and those outside the matrix are paired as they
			// come, each pair swapping Y positions. Tiles in the visible rows keep their place,
			// and if there is an odd number of outside tiles, the last one stays put.
			for (int j = 0; j < reelPrototype.length; j++) {

				int i = rnd.nextInt(reelPrototype.length);

				while (listIndex.contains(new Integer(i))) {
					i = rnd.nextInt(reelPrototype.length);
				}

				listIndex.add(new Integer(i));

				// Here i indexes a tile slot directly, so the permutation picks tiles rather than
				// prototype values.
				if (!matrix.inMatrix(reels[reelNumber][i].getY())) {					
					if (firstID == -1) {
						firstID = i;
					} else {
						lastID = i;

						float scrollY1 = reels[reelNumber][firstID].getY();
						float scrollY2 = reels[reelNumber][lastID].getY();

						reels[reelNumber][firstID].setPosition(
								REEL_POS_X[reelNumber], scrollY2);
						reels[reelNumber][lastID].setPosition(
								REEL_POS_X[reelNumber], scrollY1);

						firstID = -1;
						lastID = -1;
					}
				}

			}			
		}
		status = ReelsStatus.READY;
	}

	/**
	 * Анимация вращения плашки
	 * 
	 * @param reelNumber
	 *            - номер барабана
	 * @param tileIndex
	 *            - номер плашки
	 * @param speed
	 *            - коэфициент скорости вращения
	 * @param tile
	 *            - плашка
	 * @param tileSpinCounter
	 *            - количество шагов вращения
	 */
	private void animateTile(final int reelNumber, final int tileIndex,final float speed,final Tile  tile, int tileSpinCounter) {

		// Per-frame variant of the timer-driven animateTile below. It follows the same step rules
		// but advances on every engine update instead of on a fixed delay.
		tile.registerUpdateHandler(new IUpdateHandler() {
			// The two extra counts are for the settle bounce. With speed 3 and counter 19, 59
			// updates give 57 steps of 96 / 3 = 32 px, exactly 19 tile heights.
			int tileSpinCnt = (int)(tileSpinCounter*speed) + 2;
			
			public void reset() {

			}

			public void onUpdate(float pSecondsElapsed) {

				if (tileSpinCnt > 2)
					tile.setPosition(tile.getX(), tile.getY()
							+ (TILE_SIZE_Y / speed));
				
				
				// Integer division makes this 96 / 5 = 19 px down, which is undone one update
				// later, so the tile overshoots and returns to its grid position.
				if (tileSpinCnt == 2) {
					tile.setPosition(tile.getX(), tile
							.getY()
							+ TILE_SIZE_Y
							/ (5));
				} 				
								
				if (tileSpinCnt == 1) {
					tile.setPosition(tile.getX(), tile
							.getY()
							- TILE_SIZE_Y
							/ (5));
				}
				
				tileSpinCnt--;

				// A tile passing the bottom edge jumps to the top of the stack. With 32 px steps
				// from grid positions it reaches exactly 417, so the jump lands on -3711 and keeps
				// the 96 px spacing.
				if (tile.getY() >= REEL_END_Y) {
					tile.setPosition(tile.getX(), REEL_END_Y
							- reelPrototype.length * TILE_SIZE_Y);
				}
				
				// runCounter is shared by all 129 tiles. Reels finish in order because their step
				// counts differ, so the counter hits 86, 43 and 0 as each reel's last tile stops,
				// playing STOPSPIN once per reel.
				if (tileSpinCnt <= 0) {
					runCounter--;

					if (runCounter % reelPrototype.length == 0) {
						((FruitCocktailActivity)activity).getSManager().play(Sounds.STOPSPIN);
					}

					tile.unregisterUpdateHandler(this);

					// Only the last tile to finish triggers onStop.
					if (runCounter <= 0)
						onStop();

				}

			}
		});

	}
	


	/**
	 * Same stepping as the update-handler version, but driven by a repeating TimerHandler stored
	 * on the tile so the callback can unregister it; animateReels uses this form with a 0.07 s
	 * delay.
	 */
	private void animateTile(final int reelNumber, final int tileIndex,final float step,final Tile  tile, int tileSpinCounter, float timerDelay) {
		

		final int st = reelPrototype.length;
		
		tile.pTimerHandler = new TimerHandler(timerDelay, true,
				new ITimerCallback() {

					// With step 3, reels 0, 1 and 2 get 59, 71 and 89 ticks, about 4.1, 5.0 and
					// 6.2 s at 0.07 s per tick.
					int tileSpinCnt = (int)(tileSpinCounter*step) + 2;
					
					public void onTimePassed(final TimerHandler pTimerHandler) {

						if (tileSpinCnt > 2)
							tile.setPosition(tile.getX(), tile.getY()
									+ (TILE_SIZE_Y / step));
						
						
						if (tileSpinCnt == 2) {
							tile.setPosition(tile.getX(), tile
									.getY()
									+ TILE_SIZE_Y
									/ (5));
						} 				
										
						if (tileSpinCnt == 1) {
							tile.setPosition(tile.getX(), tile
									.getY()
									- TILE_SIZE_Y
									/ (5));
						}
						
						tileSpinCnt--;

						// Same wrap to the top of the stack as above, with st as the reel length.
						if (tile.getY() >= REEL_END_Y) {
							tile.setPosition(tile.getX(), REEL_END_Y
									- st * TILE_SIZE_Y);
						}
						
						if (tileSpinCnt <= 0) {
							runCounter--;

							if (runCounter % st == 0) {
								((FruitCocktailActivity)activity).getSManager().play(Sounds.STOPSPIN);
							}

							tile.unregisterUpdateHandler(tile.pTimerHandler);

							if (runCounter <= 0)
								onStop();

						}
						
					}
				});
		tile.registerUpdateHandler(tile.pTimerHandler);
	}

	public void animateReels() {

		((FruitCocktailActivity)activity).getLines().hideSelected();
		((FruitCocktailActivity)activity).getLines().clearLines();
		
		status = ReelsStatus.RUN;		
		final float speed = 3f;
		
		// One count per tile on all reels, 43 * 3 = 129, which the animation callbacks count down
		// to 0.
		runCounter = reelPrototype.length * REELS_COUNT;
		// A fresh copy for each spin, so the prototype counts stay unchanged.
		spinCounter = spinCounter_proto.clone();
		// run is cleared again in onStop, which also stops the SPIN sound started below with the
		// true flag.
		run = true;
		
		((FruitCocktailActivity)activity).getSManager().play(Sounds.SPIN,true);
		
		for (int j = 0; j < REELS_COUNT; j++)
			for (int i = 0; i < reels[j].length; i++) {

				animateTile(j, i, speed, reels[j][i], spinCounter[j], 0.07f);
			}
	}

	/**
	 * Reads status rather than the run flag, so it returns true from animateReels until onStop
	 * sets CHECKWIN.
	 */
	public boolean isRun() {
		Log.d("roulette","roulette reels isRun 412");
		if(status == ReelsStatus.RUN){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Counts visible cells whose volume is 8 and returns true when there are at least count of
	 * them; a count of 0 or less always gives true.
	 */
	public boolean bonusInField(int count) {
		Log.d("ROULETTE"," roulette Reels bonusInField 354  ");
		boolean result = true;
		int bonusCount = 0;
		for (int i = 0; i < REELS_COUNT; i++) {
			for (int j = 0; j < REEL_VIEW_VOL; j++) {

				if (matrix.getVolume(i, j) == 8)
					bonusCount++;
			}
		}

		if (bonusCount < count) {
			result = false;
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * Rewrites every tile's final Y into the matrix, so later win checks see the stopped layout.
	 */
	public void onStop() {
		Log.d("ROULETTE"," roulette Reels onStop 368  ");
		run = false;
		
		((FruitCocktailActivity)activity).getSManager().stop(Sounds.SPIN);

		for (int j = 0; j < REELS_COUNT; j++)
			for (int i = 0; i < reels[j].length; i++) {
				matrix.setMatrixElement(j, reels[j][i].getY(), reels[j][i]
						.getVolume());
			}

		matrix.debugMatrixUser();

		status = ReelsStatus.CHECKWIN;
	}
	
	String strCommon = "common/";
	
	/**
	 * Asks whether to leave the bonus game: Yes creates a new SceneManager and calls
	 * ExitBonusGame, and No just closes the dialog. Because it builds an AlertDialog, it has to
	 * run on the UI thread.
	 */
	public Runnable BonusGameDialogExit = new Runnable() {
		
		public void run() {
			AlertDialog.Builder builder = new AlertDialog.Builder((FruitCocktailActivity)activity);
			builder.setTitle(R.string.bonusTitle);
			builder.setCancelable(false);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setMessage(R.string.bonusText);
			builder.setPositiveButton(R.string.Yes,
					new DialogInterface.OnClickListener() {
			
				
						public void onClick(DialogInterface dialog,
								int id) {
							
							SceneManager sm = new SceneManager(activity);
							sm.ExitBonusGame();
							
						}
					});
			
			
			builder.setNegativeButton(R.string.No,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

			builder.show();
		}
	};

	
}
