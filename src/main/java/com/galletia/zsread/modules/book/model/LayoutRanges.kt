/*
 * Holds helpers for reading layout. These are a cancellable chunked scan over an index range,
 * padding of one- or two-character labels with a styled filler, and step arithmetic for
 * LayoutAdjustRange. The file also defines the four ranges that saveCustomSpacing and
 * saveCustomPadding snap values with.
 */
package com.galletia.zsread.modules.book.model

import android.text.SpannableStringBuilder
import app.ui2.ChineseConverter
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.utils.StyledTextBuilder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import app.res.ColorResources

/**
 * Scans indices from start up to end in slices of chunkSize and checks for cancellation between
 * slices. Each index that passes search goes to matchHandler and then processor, and a processor
 * result at or above maxResults stops the scan. Returns the last match, or start if there is none.
 * Start 0, end 10, chunkSize 4 gives slices 0..3, 4..7 and 8..9.
 */
suspend fun processInChunks(
    end: Int,
    start: Int,
    maxResults: Int,
    chunkSize: Int,
    processor: suspend (Int) -> Int,
    search: suspend (Int) -> Boolean,
    matchHandler: suspend (Int) -> Unit,
): Int {
    // 分块处理保证协程协作
    var lastIndex = start
    var position = start
    var stop = false

    while (position < end && !stop) {
        coroutineContext.ensureActive() // 协作式取消检查

        val chunkEnd: Int = minOf(position + chunkSize, end)
        // 处理当前分块，返回是否需要停止
        stop = coroutineScope {
            var reachedLimit = false
            for (index in position until chunkEnd) {
                if (!search(index)) continue
                lastIndex = index
                matchHandler(index)
                if (processor(index) >= maxResults) {
                    reachedLimit = true
                    break
                }
            }
            reachedLimit
        }
        position = chunkEnd
    }
    return lastIndex
}

// 一两个字的文本用"中"补成三个字宽
fun buildSpannedText(text: String): CharSequence {
    val codePoints: Array<String?> = ChineseConverter.splitCodePoints(text)

    // Counting code points makes a surrogate-pair character count as one. Empty text returns "",
    // and three or more code points return the text unchanged.
    when (text.codePointCount(0, text.length)) {
        0 -> return ""
        1 -> {
            val styled: StyledTextBuilder = Z6.a("中")
            styled.color = j4_2.e(ColorResources.translucent_real)
            val first = codePoints[0]
            styled.appendWithStyle()
            styled.text = first
            styled.appendWithStyle()
            styled.text = "中"
            styled.color = j4_2.e(ColorResources.translucent_real)
            styled.appendWithStyle()
            val builder: SpannableStringBuilder = styled.builder
            return builder
        }
        2 -> {
            val styled: StyledTextBuilder = Z6.a(codePoints[0])
            styled.appendWithStyle()
            styled.text = "中"
            styled.color = j4_2.e(ColorResources.translucent_real)
            val second = codePoints[1]
            styled.appendWithStyle()
            styled.text = second
            styled.appendWithStyle()
            val builder: SpannableStringBuilder = styled.builder
            return builder
        }
    }
    return text
}

/**
 * Counts positions including both ends: lineSpacingRange gives 30 / 3 + 1 = 11. A non-positive
 * step yields 1.
 */
val LayoutAdjustRange.stepCount: Int
    get() = if (step <= 0) 1 else (max - min) / step + 1

fun LayoutAdjustRange.valueAtIndex(index: Int): Int {
    // Out-of-range indices are pinned to the ends: on horizontalPaddingRange index 25 becomes 10
    // and gives 40, and -1 gives min 0.
    val clampedIndex = index.coerceIn(0, stepCount - 1)
    val value = min + clampedIndex * step
    return value.coerceAtMost(max)
}

val lineSpacingRange = LayoutAdjustRange(min = 0, max = 30, step = 3, descDecrease = "窄", descIncrease = "宽", title = "行距")
val paragraphSpacingRange = LayoutAdjustRange(min = 0, max = 30, step = 3, descDecrease = "窄", descIncrease = "宽", title = "段距")// 左右边距
val horizontalPaddingRange = LayoutAdjustRange(min = 0, max = 40, step = 4, descDecrease = "小", descIncrease = "大", title = "左右")
// 上下边距
val verticalPaddingRange = LayoutAdjustRange(min = 0, max = 80, step = 4, descDecrease = "小", descIncrease = "大", title = "上下")
