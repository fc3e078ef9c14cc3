/*
 * A single shared instance with no fields or methods, reached through INSTANCE.
 */
package com.galletia.zsread.modules.book.config;

public final class ReaderConfigRegistry {
    public static final ReaderConfigRegistry INSTANCE = new ReaderConfigRegistry();
}
