/*
 * Single shared instance holding one volatile int, so a write from one thread is visible to reads
 * on other threads.
 */
package com.galletia.zsread.modules.book.config;

public final class ReaderSettingsState {
    public static final ReaderSettingsState INSTANCE = new ReaderSettingsState();

    public volatile int cachedVersion;
}
