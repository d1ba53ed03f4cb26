/*
 * A scene holding its game type and a public status that starts at INIT, plus a timer handler
 * swapped through setTimer.
 */
package com.garranix.atlanticcityslotmachinehd;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;

public class GameScene extends Scene {

	public GameStatus status;
	private final GameType type;
	
	private TimerHandler tHandler = null;
	
	public GameScene(GameType gt){
		type = gt;
		status = GameStatus.INIT;
	}
	
	public void setTimer(TimerHandler timer){
		
		// A non-null timer replaces the previous handler, which is unregistered first.
		if (timer!=null)
			unregisterUpdateHandler(tHandler);
		tHandler = timer;
		registerUpdateHandler(tHandler);
	}
	
	public void setStatus(GameStatus gs){
		status = gs;
	}
}
