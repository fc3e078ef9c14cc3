/*
 * Maps fetch2 Status ordinals to case numbers: PAUSED reads 1, FAILED reads 2, and every other
 * status reads 0.
 */
package com.galletia.zsread.download;

import com.tonyodev.fetch2.Status;

abstract public class PausedFailedStatusMap {
	public static final int[] $SwitchMap$com$tonyodev$fetch2$Status;

	static {
		int[] map = new int[Status.values().length];
		try {
			map[Status.PAUSED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[Status.FAILED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$tonyodev$fetch2$Status = map;
	}
}
