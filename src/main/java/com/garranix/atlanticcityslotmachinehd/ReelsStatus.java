/*
 * Phases of the reel cycle that Reels sets and its callers poll.
 */
package com.garranix.atlanticcityslotmachinehd;

public enum ReelsStatus {
	INIT,
	RUN,
	CHECKWIN,
	READY,
	BONUS,
	SHUFFLE,
	EXIT
}
