/* Stand-in for the 2D engine (org.anddev.andengine, GLES1 line), which no registry serves: no drawing, only the bookkeeping the game logic needs. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Steps through the frames of a tiled region as update time passes, looping, a number of times, or once. */
public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;

	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long mFrameDuration;
	private int mLoopsLeft;
	private long mAnimationProgress;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void animate(long pFrameDurationEach, boolean pLoop) {
		animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0);
	}

	/** Plays all frames once, then repeats them pLoopCount more times. */
	public void animate(long pFrameDurationEach, int pLoopCount) {
		mFrameDuration = pFrameDurationEach;
		mLoopsLeft = pLoopCount;
		mAnimationProgress = 0;
		mCurrentTileIndex = 0;
		mAnimationRunning = true;
	}

	public boolean isAnimationRunning() { return mAnimationRunning; }

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void setCurrentTileIndex(int pTileIndex) {
		mCurrentTileIndex = pTileIndex;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning || mFrameDuration <= 0)
			return;
		mAnimationProgress += (long) (pSecondsElapsed * 1000);
		long cycle = mFrameDuration * mTileCount;
		while (mAnimationProgress >= cycle && mAnimationRunning) {
			if (mLoopsLeft == 0) {
				mAnimationRunning = false;
				mCurrentTileIndex = mTileCount - 1;
				return;
			}
			if (mLoopsLeft != LOOP_CONTINUOUS)
				mLoopsLeft--;
			mAnimationProgress -= cycle;
		}
		mCurrentTileIndex = (int) (mAnimationProgress / Math.max(mFrameDuration, 1));
	}
}
