/* Stand-in for the 2D engine (org.anddev.andengine, GLES1 line), which no registry serves: no drawing, only the bookkeeping the game logic needs. */
package org.anddev.andengine.engine.camera;

public class Camera {
	private final float mX, mY, mWidth, mHeight;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getMinX() { return mX; }
	public float getMinY() { return mY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
}
