/*
 * Maps fetch2 Status ordinals to case numbers 1 to 4 for PAUSED, FAILED, QUEUED and COMPLETED;
 * other statuses read 0.
 */
package com.galletia.zsread.download;

import com.tonyodev.fetch2.Status;

abstract public class QueueStatusMap {
	public static final int[] $SwitchMap$com$tonyodev$fetch2$Status;

	static {
		int[] map = new int[Status.values().length];
		// Each NoSuchFieldError catch lets class loading continue when that constant is absent.
		try {
			map[Status.PAUSED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[Status.FAILED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			map[Status.QUEUED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			map[Status.COMPLETED.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$tonyodev$fetch2$Status = map;
	}
}
