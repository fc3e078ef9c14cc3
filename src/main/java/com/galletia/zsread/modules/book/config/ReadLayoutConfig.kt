/*
 * Holds the reader's shared paints and page geometry as process-wide mutable state, recomputed
 * from ZSReadConfig. refresh and refreshThemeLayout set the paints first and then redo the
 * geometry through upVisibleSize, once a page size is known. upVisibleSize measures the header and
 * footer with the tip paint's font metrics, so that paint must be sized before it runs.
 * createLayout and upLayoutStyles copy the current visible size and spacings into PageLayout
 * objects. runLayout lets work run at a saved size while no real page size exists.
 */
package com.galletia.zsread.modules.book.config

import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import app.storage.KeyValueStore
import com.blankj.utilcode.util.SizeUtils
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.modules.book.wrap.PageLayout
import com.galletia.zsread.modules.theme.ThemeColorManager
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 阅读页排版参数：正文与提示栏画笔、页面各区域矩形，以及按 [ZSReadConfig] 计算出的正文可见宽高。
 *
 * 区域自外向内：[pageRect] 整页；[frameRect] 去掉左右边距；[contentRect] 再去掉页眉页脚与上下边距，即正文区。
 * 页眉页脚的提示文字画在 [contentRect] 之外的上下两条里。
 */
object ReadLayoutConfig {

    /** 正文画笔 */
    @JvmField
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /** 页眉页脚提示文字画笔 */
    @JvmField
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /** 高亮、下划线等装饰共用，使用前各自设置样式与颜色 */
    @JvmField
    val sharedPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The colours of this paint and the next three are set in refreshThemeColor from the theme's
     * accent colour.
     */
    @JvmField
    val selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    @JvmField
    val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    @JvmField
    val bookmarkPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    @JvmField
    val autoProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 整页 */
    @JvmField
    val pageRect = Rect()

    /** 去掉左右边距后的区域，上下与整页相同 */
    @JvmField
    val frameRect = Rect()

    /** 正文区 */
    @JvmField
    val contentRect = Rect()

    /** 正文可见区，与 [contentRect] 相同 */
    @JvmField
    val visible = Rect()

    /** 完读页的固定尺寸；为空时完读页占满 [visible] */
    @JvmField
    val root = Rect()

    /** 自动阅读进度条，位于页脚中间 */
    @JvmField
    val autoProgressBounds = Rect()

    /** 右上角书签 */
    @JvmField
    val bookmarkPath = Path()

    /** 滚动模式的书签，画在正文区右上角 */
    @JvmField
    val scrollBookmarkPath = Path()

    /** 页眉高度（正文区之上的提示栏） */
    var topOffset = 0

    /** 页脚高度 */
    var bottomOffset = 0

    /** 左右边距之和 */
    var contentPadding = 0

    /** 正文可见宽度 */
    var visibleWidth = 0

    /** 正文可见高度（一页的高度） */
    var visibleHeight = 0

    /**
     * Fonts cached by path. A file that fails to load caches Typeface.DEFAULT, so it is not tried
     * again while the process lives.
     */
    private val typefaces = ConcurrentHashMap<String, Typeface>()

    /** 已按阅读视图的真实尺寸排版 */
    fun isUILayout(): Boolean = !pageRect.isEmpty && visibleWidth > 0 && visibleHeight > 0

    /**
     * 阅读字体：空名为系统默认字体；其余为字体文件路径，加载失败时也用默认字体。
     */
    fun loadTypeface(name: String): Typeface {
        // A path that is not a file is checked on every call and never cached, so a font file that
        // appears later is picked up.
        if (name.isEmpty() || !File(name).isFile) return Typeface.DEFAULT
        return typefaces.getOrPut(name) {
            runCatching { Typeface.createFromFile(name) }.getOrDefault(Typeface.DEFAULT)
        }
    }

    /** 重新读取全部排版配置并重算各区域 */
    fun refresh() {
        refreshThemeLayout()
    }

    /** 字号、字体、字距与配色变化后刷新画笔，并按当前页面尺寸重算区域 */
    fun refreshThemeLayout() {
        val config = ZSReadConfig
        // Sizes are sp values run through SizeUtils.sp2px, so they follow the system font scale;
        // the tip text is fixed at 12sp.
        textPaint.textSize = SizeUtils.sp2px(config.textSize.toFloat()).toFloat()
        textPaint.typeface = loadTypeface(config.textFont)
        // textBold and tipBoldMode turn on fake bold only at 1; any other value draws plain text.
        textPaint.isFakeBoldText = config.textBold == 1
        textPaint.letterSpacing = config.letterSpacing
        paint.textSize = SizeUtils.sp2px(12f).toFloat()
        paint.isFakeBoldText = config.tipBoldMode == 1
        refreshThemeColor()
        // Before the first view size arrives pageRect is empty, so only the paints change and the
        // rects keep what they held.
        if (!pageRect.isEmpty) {
            upVisibleSize(pageRect.width(), pageRect.height())
        }
    }

    /** 配色变化后刷新画笔颜色 */
    fun refreshThemeColor() {
        val textColor = ZSReadConfig.getTextColorInt()
        textPaint.color = textColor
        // 提示文字用正文颜色的 60% 不透明度
        paint.color = (textColor and 0x00FFFFFF) or (0x99 shl 24)
        // Keeps the accent's RGB under alpha 0x40, which is 64 of 255 and about a quarter opaque.
        selectionPaint.color = (ThemeColorManager.accentColor and 0x00FFFFFF) or (0x40 shl 24)
        cursorPaint.color = ThemeColorManager.accentColor
        bookmarkPaint.color = ThemeColorManager.accentColor
        autoProgressPaint.color = ThemeColorManager.accentColor
    }

    /** 提示栏一行文字的高度 */
    private fun tipLineHeight(): Int {
        val metrics = paint.fontMetricsInt
        // Ascent is negative, so descent minus ascent is the full text height; the font's leading
        // is not included.
        return metrics.descent - metrics.ascent
    }

    /** 页眉高度：headerMode 2 为隐藏 */
    private fun headerHeight(): Int {
        val config = ZSReadConfig
        if (config.headerMode == 2) return 0
        // One tip line between the top and bottom paddings, each padding passed through j4_2.a.
        return j4_2.a(config.headerPaddingTop) + tipLineHeight() + j4_2.a(config.headerPaddingBottom)
    }

    /** 页脚高度：footerMode 1 为隐藏 */
    private fun footerHeight(): Int {
        val config = ZSReadConfig
        if (config.footerMode == 1) return 0
        return j4_2.a(config.footerPaddingTop) + tipLineHeight() + j4_2.a(config.footerPaddingBottom)
    }

    /** 给定整页尺寸时的正文可见区域，不改动当前状态 */
    fun estimateContentSize(width: Int, height: Int): ReaderContentSize {
        val config = ZSReadConfig
        val w = width - j4_2.a(config.paddingLeft) - j4_2.a(config.paddingRight)
        // Uses the current config and tip paint but changes no rect, and clamps negative sizes to
        // 0. For example, height 2000 with a header of 100, a footer of 80 and paddings of 60 and
        // 60 leaves 1700.
        val h = height - headerHeight() - footerHeight() - j4_2.a(config.paddingTop) - j4_2.a(config.paddingBottom)
        return ReaderContentSize(maxOf(w, 0), maxOf(h, 0))
    }

    /** 阅读视图尺寸确定或排版配置变化后重算各区域 */
    fun upVisibleSize(width: Int, height: Int) {
        val config = ZSReadConfig
        pageRect.set(0, 0, width, height)
        topOffset = headerHeight()
        bottomOffset = footerHeight()
        val left = j4_2.a(config.paddingLeft)
        val right = width - j4_2.a(config.paddingRight)
        // The sum of both side paddings, not a position.
        contentPadding = left + j4_2.a(config.paddingRight)
        frameRect.set(left, 0, right, height)
        contentRect.set(
            left,
            topOffset + j4_2.a(config.paddingTop),
            right,
            height - bottomOffset - j4_2.a(config.paddingBottom)
        )
        visible.set(contentRect)
        visibleWidth = maxOf(contentRect.width(), 0)
        // Clamped because large paddings can put right before left or bottom above top, and Rect
        // width and height are negative then.
        visibleHeight = maxOf(contentRect.height(), 0)
        // Saved for the book warm-up, which lays chapters out at this size (ReaderContentSizeHelper).
        val store = ActionAdapterFactory.storeLazy.value as KeyValueStore
        store.putInt(visibleWidth, "visible_w")
        store.putInt(visibleHeight, "visible_h")

        // 自动阅读进度条：页脚正中，宽为正文宽的三分之一
        val barHeight = j4_2.a(3)
        // The middle of the footer strip, e.g. height 2000 with bottomOffset 80 gives 1960. With
        // the footer hidden, the bar is centred on the bottom edge and half of it falls below the
        // page.
        val barCenterY = height - bottomOffset / 2
        // Spans a sixth of visibleWidth on each side of the content centre, using integer
        // division: 900 gives 150 each side, 300 in all.
        autoProgressBounds.set(
            contentRect.centerX() - visibleWidth / 6,
            barCenterY - barHeight / 2,
            contentRect.centerX() + visibleWidth / 6,
            barCenterY + barHeight / 2
        )

        val markWidth = j4_2.a(12).toFloat()
        val markHeight = j4_2.a(20).toFloat()
        // Both marks end one mark width short of the content's right edge. The page mark starts at
        // the page top, in the header strip; the scroll mark starts at the content top.
        buildBookmark(bookmarkPath, right - markWidth * 2, 0f, markWidth, markHeight)
        buildBookmark(scrollBookmarkPath, right - markWidth * 2, contentRect.top.toFloat(), markWidth, markHeight)
    }

    /** 燕尾形书签 */
    private fun buildBookmark(path: Path, left: Float, top: Float, width: Float, height: Float) {
        path.reset()
        path.moveTo(left, top)
        path.lineTo(left + width, top)
        path.lineTo(left + width, top + height)
        // The notch sits in the middle at three quarters of the height, which gives the two tails;
        // close draws the left side.
        path.lineTo(left + width / 2, top + height * 0.75f)
        path.lineTo(left, top + height)
        path.close()
    }

    /** 行距（px） */
    private fun lineSpacingPx(): Int = j4_2.a(ZSReadConfig.lineSpacingExtra)

    /** 段距（px） */
    private fun paragraphSpacingPx(): Int = j4_2.a(ZSReadConfig.paragraphSpacing)

    /** 按当前排版参数为章节文本建一个分页排版 */
    fun createLayout(chapterNo: Int, chapterId: String, text: CharSequence): PageLayout =
        PageLayout(
            chapterNo,
            chapterId,
            text,
            textPaint,
            visibleWidth,
            visibleHeight,
            lineSpacingPx(),
            paragraphSpacingPx()
        )

    /** 把当前排版参数同步给已有的分页排版 */
    fun upLayoutStyles(layout: PageLayout) {
        // Only the size and the spacings are updated here; the text paint is not passed again.
        layout.visibleWidth = visibleWidth
        layout.visibleHeight = visibleHeight
        layout.lineSpacing = lineSpacingPx()
        layout.paragraphSpacing = paragraphSpacingPx()
    }

    /**
     * 以已保存的正文尺寸执行 [block]（阅读视图尚未排版时，如后台预热）：期间可见宽高取 [size]，结束后恢复。
     */
    suspend fun runLayout(size: ReaderContentSize, block: suspend () -> Unit) {
        // Once the real view size is known, the saved size is ignored and block runs with the live
        // values.
        if (isUILayout()) {
            block()
            return
        }
        // Only visibleWidth and visibleHeight change, and the rects stay as they are. They are
        // restored in finally, so a failing or cancelled block still puts them back, while
        // anything reading them during block sees the saved size.
        val oldWidth = visibleWidth
        val oldHeight = visibleHeight
        visibleWidth = size.width
        visibleHeight = size.height
        try {
            block()
        } finally {
            visibleWidth = oldWidth
            visibleHeight = oldHeight
        }
    }
}
