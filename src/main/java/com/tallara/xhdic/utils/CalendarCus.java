/*
 * Counts whole days between two millisecond times, in either order, plus one: times 36 hours apart
 * give 1 + 1 = 2, and equal times give 1.
 */
package com.tallara.xhdic.utils;

public class CalendarCus {
	public static long getSubDays(final long currentTime, final long originTime) {
		long day = 0;
		if (currentTime > originTime) {
			day = (currentTime - originTime) / (24 * 60 * 60 * 1000) + 1;
		} else {
			day = (originTime - currentTime) / (24 * 60 * 60 * 1000) + 1;
		}
		return day;
	}
}
