/*
 * File filter whose accept passes each file and the stored cutoff time to
 * ZSReadStarter.isTtsFileExpired and returns its answer.
 */
package com.galletia.zsread.config;

import java.io.File;
import java.io.FileFilter;

public final class FileAgeFilter implements FileFilter {
	public final long cutoffTime;

	public FileAgeFilter(long cutoffTime) {
		this.cutoffTime = cutoffTime;
	}

	@Override
	public final boolean accept(File it) {
		return ZSReadStarter.isTtsFileExpired(it, this.cutoffTime);
	}
}
