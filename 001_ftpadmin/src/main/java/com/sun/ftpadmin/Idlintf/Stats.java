package com.sun.ftpadmin.Idlintf;

/**
 * Statistics reported by a server interface.
 */
final public class Stats {
	public boolean cache;

	public int callCount;

	public Stats() {
	}

	public Stats(boolean _cache, int _callCount) {

		cache = _cache;

		callCount = _callCount;
	}
}
