package com.galletia.zsread.modules.theme;

import app.kotlin.ChapterRegex;

/**
 * Regex that captures the number of a {@code "version"} JSON field.
 */
public abstract class VersionPatterns {

    /**
     * Group 1 captures only the digits; whitespace around the colon is allowed. For example,
     * "version" : 12 gives 12.
     */
    public static final ChapterRegex versionPattern =
            new ChapterRegex( "\"version\"\\s*:\\s*(\\d+)" );
}
