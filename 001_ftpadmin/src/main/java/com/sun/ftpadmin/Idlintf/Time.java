/*
 * A plain struct of two ints, hours and minutes, whose values are not checked.
 */
package com.sun.ftpadmin.Idlintf;

/**
 * A time of day.
 */
final public class Time {
	public int hours;
	public int minutes;

	public Time() {
	}

	public Time(int _hours, int _minutes) {
		hours = _hours;
		minutes = _minutes;
	}
}
