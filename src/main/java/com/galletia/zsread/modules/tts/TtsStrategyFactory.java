/*
 * Maps book, chapter and loaded-content availability to a TtsStrategy. The checks run in order (no
 * book, no chapter, null content), and only a non-null result is wrapped in a new LoadedResult.
 */
package com.galletia.zsread.modules.tts;

public final class TtsStrategyFactory {
    public static final TtsStrategyFactory INSTANCE = new TtsStrategyFactory();

    public static TtsStrategy select(boolean hasBook, boolean hasChapter, ChapterContent result) {
        if (!hasBook) {
            return ReopenBookError.INSTANCE;
        }
        if (!hasChapter) {
            return ChapterBoundary.INSTANCE;
        }
        if (result == null) {
            return ChapterLoadFailed.INSTANCE;
        }
        return new LoadedResult(result);
    }
}
