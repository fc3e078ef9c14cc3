/*
 * Holds shared layout and drawing helpers for a ReadBookView page: its tip texts and its
 * auto-reading progress bar. layoutStyles gives each TipStyle its PageStyle and cached text. It
 * then splits a target rectangle among the first three tips according to which of the first three
 * style codes are none. setContent writes into textCache and updates the first tip in styles whose
 * config matches. Because layoutStyles reads the same cache, text set before a tip has its config
 * still appears once layout runs. drawAutoProgress fills bounds lazily from ReadLayoutConfig and
 * paints a two-colour rounded bar.
 */
package app.reader.menu

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import com.galletia.zsread.modules.book.config.PageStyle
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.model.TipStyle
import com.galletia.zsread.modules.book.wrap.PageIndex
import com.galletia.zsread.modules.book.wrap.PageLayout
import com.galletia.zsread.modules.book.wrap.ReadBookView
import com.galletia.zsread.modules.book.wrap.worker.AutoScrollController
import com.galletia.zsread.modules.theme.ThemeColorManager
import app.reader.platform.PlatformAdapter

abstract class PageDecorator(val bookView: ReadBookView) {
    /**
     * Stays empty until a drawAutoProgress call finds a non-empty
     * ReadLayoutConfig.autoProgressBounds. After that, the stored value is reused instead of
     * reading the config again.
     */
    val bounds: RectF = RectF()

    val textCache: MutableMap<PageStyle, String?> = HashMap<PageStyle, String?>()

    /**
     * Two runs of start, centre and end gravity. setContent searches this list by tipConfig.
     */
    val styles: MutableList<TipStyle?> = arrayListOf<TipStyle?>(
        TipStyle(Gravity.START),
        TipStyle(Gravity.CENTER),
        TipStyle(Gravity.END),
        TipStyle(Gravity.START),
        TipStyle(Gravity.CENTER),
        TipStyle(Gravity.END)
    )

    /**
     * 绘制自动阅读进度
     * @param canvas 画布
     */
    fun drawAutoProgress(canvas: Canvas) {
        // Nothing is drawn in scroll mode, before the view is ready, or without an auto worker, a
        // current layout and a record for the current page index.
        if (!ReadPageManager2.isViewReady() || ZSReadConfig.isScrollStatus()) return
        val autoWorker: AutoScrollController = bookView.autoWorker ?: return
        val layout: PageLayout = ReadPageManager2.currentLayout ?: return
        val record: PageIndex? =
            layout.pageRecords.getOrNull(ReadPositionManager.pageIndex)
        if (record == null) return
        val currentIndex: Int = autoWorker.currentIndex + autoWorker.pageOffset
        // The worker's index plus its page offset must fall within this page's staIndex..endIndex,
        // both ends inclusive. Otherwise the auto position is on another page and no bar is drawn.
        if (record.staIndex > currentIndex || currentIndex > record.endIndex) return
        if (bounds.isEmpty) {
            val src: Rect = ReadLayoutConfig.autoProgressBounds
            if (!src.isEmpty) {
                bounds.set(src)
                // Widens the bar by half its height on each side. For example, a source 100 wide
                // and 8 high becomes 108 wide, with a corner radius of 4.
                val quarter: Float = bounds.height() / 2
                bounds.left -= quarter
                bounds.right += quarter
            }
        }
        if (bounds.isEmpty) return
        // The translate below must not leak into later drawing, so the canvas state is restored in
        // finally even if drawing throws.
        val wrapped: Int = canvas.save()
        try {
            // The back-coloured copy is shifted left by this amount, leaving the right (1 −
            // autoProgress) share in the line colour. With autoProgress 0.25 and width 108, the
            // shift is 81, so the left 27 px are covered.
            val offset: Float = (1f - bookView.autoProgress) * bounds.width()
            val round: Float = bounds.height() / 2f
            val paint: Paint = ReadLayoutConfig.autoProgressPaint
            paint.color = ThemeColorManager.contrastLineColor
            canvas.drawRoundRect(bounds, round, round, paint)
            canvas.translate(-offset, 0f)
            paint.color = ThemeColorManager.backColor
            canvas.drawRoundRect(bounds, round, round, paint)
        } finally {
            canvas.restoreToCount(wrapped)
        }
    }

    /**
     * 布局页面样式
     * @param target 目标矩形
     * @param tipStyles 提示样式列表
     * @param styleCodes 样式代码列表
     */
    fun layoutStyles(target: Rect, tipStyles: MutableList<TipStyle?>, styleCodes: MutableList<Int?>) {

        // i walks tipStyles in step with styleCodes, so tipStyles needs at least as many entries.
        // A null code or tip throws here.
        var i = 0
        for (styleCode in styleCodes) {
            val pageStyle: PageStyle = PlatformAdapter.findConfigById(styleCode!!)
            val tipStyle = tipStyles[i++]
            val content = textCache[pageStyle]
            tipStyle!!.tipConfig = pageStyle
            // A none style clears the tip. Cached non-empty text replaces the tip's text, while a
            // missing or empty cache entry leaves the old text in place.
            if (pageStyle == PageStyle.none) tipStyle.updateText("")
            else if (content != null && content.isNotEmpty()) tipStyle.updateText(content)
        }
        //单独检查中间位置的样式
        if (styleCodes[1] != PageStyle.none.id) {
            if (styleCodes[0] == PageStyle.none.id &&
                styleCodes[2] == PageStyle.none.id
            ) {
                //只有中间有内容,占满整个区域
                tipStyles[0]!!.rect.setEmpty()
                tipStyles[1]!!.rect.set(target)
                tipStyles[2]!!.rect.setEmpty()
            } else {
                //中间和至少一侧有内容,平均分成三份
                val widthOffset: Int = target.width() / 3
                var offsetL = 0
                // This sets every entry of tipStyles, not just the first three; a fourth tip would
                // start at 3 × widthOffset.
                for (tipStyle in tipStyles) {
                    tipStyle!!.rect.set(target)
                    tipStyle.rect.left = widthOffset * offsetL++ + target.left
                    tipStyle.rect.right = widthOffset * offsetL + target.left
                }
            }
        } else {
            //中间没有内容,两侧另算
            if (styleCodes[0] == PageStyle.none.id) {
                tipStyles[0]!!.rect.setEmpty()
                tipStyles[1]!!.rect.setEmpty()
                tipStyles[2]!!.rect.set(target)
            } else if (styleCodes[2] == PageStyle.none.id) {
                tipStyles[0]!!.rect.set(target)
                tipStyles[1]!!.rect.setEmpty()
                tipStyles[2]!!.rect.setEmpty()
            } else {
                tipStyles[0]!!.rect.set(target)
                tipStyles[1]!!.rect.setEmpty()
                tipStyles[2]!!.rect.set(target)
                // Both side tips meet at the target's centre, e.g. x = 150 for a target from 0 to
                // 300.
                val centerX: Int = target.centerX()
                tipStyles[0]!!.rect.right = centerX
                tipStyles[2]!!.rect.left = centerX
            }
        }
        // Runs after every rect has its final width, so each text is shortened to fit the space it
        // was just given.
        tipStyles[0]!!.ellipsizeText()
        tipStyles[1]!!.ellipsizeText()
        tipStyles[2]!!.ellipsizeText()
    }

    /**
     * 设置样式内容
     * @param style 页面样式
     * @param value 内容值
     * @return 是否设置成功
     */
    fun setContent(style: PageStyle, value: String): Boolean {
        // An unchanged value, or the none style, returns false without touching the cache or any
        // tip.
        if (style != PageStyle.none && textCache[style] != value) {
            textCache[style] = value
            for (styleCode in styles) {
                // Matching is by identity, and only the first matching tip is updated. When
                // nothing matches, the cache still keeps the new value and the method returns
                // false.
                if (styleCode!!.tipConfig === style) {
                    styleCode.updateText(value)
                    return true
                }
            }
        }
        return false
    }
}
