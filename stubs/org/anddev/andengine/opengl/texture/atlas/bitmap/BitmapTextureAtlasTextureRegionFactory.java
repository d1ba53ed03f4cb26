/* Stand-in for the 2D engine (org.anddev.andengine, GLES1 line), which no registry serves: no drawing, only the bookkeeping the game logic needs. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Makes texture regions from PNG assets, sized by the image; a missing asset is an error. */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath,
			int pTexturePositionX, int pTexturePositionY) {
		int[] size = imageSize(pContext, pAssetPath);
		return new TextureRegion(pAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext,
			String pAssetPath, int pTexturePositionX, int pTexturePositionY, int pTileColumns, int pTileRows) {
		int[] size = imageSize(pContext, pAssetPath);
		return new TiledTextureRegion(pAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns,
				pTileRows);
	}

	/** Width and height from the PNG header of the asset. */
	private static int[] imageSize(Context pContext, String pAssetPath) {
		String path = sAssetBasePath + pAssetPath;
		try {
			InputStream in = pContext.getAssets().open(path);
			try {
				DataInputStream data = new DataInputStream(in);
				data.skipBytes(16);
				return new int[] { data.readInt(), data.readInt() };
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Missing image asset: " + path, e);
		}
	}
}
