/*
 * Static helpers with no state: a minimum-bounded delay, a clamped ratio, and a sentence scanner
 * driven by the two char tables.
 */
package com.galletia.zsread.modules.book.wrap.worker;

import androidx.room.T_2;

import app.kotlin.StringUtils2;

import app.collections.ArrayUtils;

/**
 * 阅读文本的无状态计算工具:自动阅读时长、进度比例与句子长度。
 */
public final class ReadTextUtils {

    public static final char[] sentenceEndChars = {12290, 65281, 65311, 65307, '!', '?', ';'};

    public static final char[] closingQuoteChars = {'\"', '\'', 8220, 8221, 8216, 8217, 12301, 12303, 65289, ')', 12305, ']'};

    /**
     * 按 count / total 的比例分摊总时长,最少 2000 ms;参数无效时返回 2000 ms。
     */
    public static long computeAutoReadDelay(int count, long totalDuration, int total) {
        if (total <= 0 || count <= 0) {
            return 2000L;
        }
        // Example: count 3, totalDuration 60000 and total 20 give 180000 / 20 = 9000, while count
        // 1 of total 60 gives 1000, which is raised to 2000. The product is computed as a long.
        return Math.max(2000L, (count * totalDuration) / total);
    }

    /**
     * (current - start) / (end - start),分母至少为 1,结果限制在 0-1 之间。
     */
    public static float computeProgressRatio(int start, int end, int current) {
        int size = end - start;
        if (size < 1) {
            size = 1;
        }
        // Example: start 10, end 10 and current 12 force size to 1, and the resulting 2.0 is
        // clamped to 1.
        return T_2.b((float) (current - start) / size, 0.0f, 1.0f);
    }

    /**
     * 从 {@code start} 之后查找句子结尾,返回从 start 起的字符数。
     * 1. start 超出文本或不小于上限 → 返回 0;
     * 2. 遇到换行(\n / \r)→ 返回到换行处的字符数;
     * 3. 遇到句末标点时把紧跟的右引号/右括号一并计入,长度达到 10 才返回;
     * 4. 都没遇到 → 返回到上限(limit 为 null 时为文本长度)的字符数。
     */
    public static int findSentenceLength(CharSequence text, int start, Integer limit) {
        if (start > StringUtils2.lastIndex(text)) {
            return 0;
        }
        // A limit past the end of the text is capped at the text length, and a limit at or below
        // start returns 0.
        int min = Math.min(text.length(), limit != null ? limit.intValue() : text.length());
        if (start >= min) {
            return 0;
        }
        // Scanning begins one past start, so a newline or terminator at start itself is never
        // counted.
        for (int index = start + 1; index < min; index++) {
            char charAt = text.charAt(index);
            if (charAt == '\n' || charAt == '\r') {
                return index - start;
            }
            if (ArrayUtils.contains(sentenceEndChars, charAt)) {
                int end = index + 1;
                while (end < min && ArrayUtils.contains(closingQuoteChars, text.charAt(end))) {
                    end++;
                }
                int length = end - start;
                // A terminator too close to start is passed over and scanning resumes at the next
                // index. For example, with start 0, a '?' at 4 gives length 5 and is skipped.
                if (length >= 10) {
                    return length;
                }
            }
        }
        return min - start;
    }

}
