/*
 * Renders one month as a heat-map calendar bitmap as wide as the screen, with one rounded cell for
 * each day of the month. Colors, paints and the done icon are lazily built object state shared by
 * every call, so each call recolors the same fillPaint and textPaint. createCalendarBitmap first
 * walks the model's days to build cell bounds and a level color from each day's daily record, then
 * draws those cells in a second pass. In done mode a day is either step3 with the icon or step0;
 * otherwise read time picks one of four steps.
 */
package com.galletia.zsread.modules.calendar.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R
import com.galletia.zsread.data.local.DayTreeModel
import com.galletia.zsread.data.local.MonthTreeModel
import com.galletia.zsread.database.entity.ReadDailyEntity
import com.galletia.zsread.server.repo.DailyTimeApi

import app.res.ColorResources

object CalendarBitmapHelper {
    // <editor-fold desc="颜色配置" />
    @JvmField
    var heatColorStep0 = j4_2.c(ColorResources.skin_heat_step0)
    var heatColorStep1 = j4_2.c(ColorResources.skin_heat_step1)
    var heatColorStep2 = j4_2.c(ColorResources.skin_heat_step2)
    var heatColorStep3 = j4_2.c(ColorResources.skin_heat_step3)
    @JvmField
    var heatTextColor = j4_2.c(ColorResources.skin_heat_text)
    // </editor-fold>

    // <editor-fold desc="视觉配置" />
    val textAlphaLight: Int by lazy { (0.7f * 255).toInt() }
    private val textAlphaStrong: Int by lazy { 255 }

    // 文字基线相对格子中心的偏移，使文字垂直居中
    private val textBaselineOffset: Float by lazy {
        // With ascent -40 and descent 10 the height is 50, so the offset is -(-40 + 25) = 15: the
        // baseline sits 15 px below the cell center, which centers the glyph box on it.
        val metrics = textPaint.fontMetrics
        val textHeight = metrics.descent - metrics.ascent
        0 - (metrics.ascent + textHeight / 2)
    }
    /**
     * Source rectangle for drawing doneIconBitmap; createCalendarBitmap fills it only in done
     * mode, before any icon is drawn.
     */
    @JvmField val bitmapSrcRect = Rect()
    private val doneIconBitmap: Bitmap by lazy { ImageUtils.getBitmap(R.drawable.ic_calendar_done) }
    val cornerRadius: Float by lazy { SizeUtils.dp2px(6f).toFloat() }
    private val fillPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            isFilterBitmap = true // 启用双线性过滤
        }
    }
    val textPaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            // textSize is itself lazy, so reading it here works even though it is declared further
            // down.
            textSize = CalendarBitmapHelper.textSize
            color = CalendarBitmapHelper.heatTextColor
        }
    }
    val cellGap: Int by lazy { SizeUtils.dp2px(6f) }
    private val textSize: Float by lazy { SizeUtils.sp2px(14f).toFloat() }
    // </editor-fold>

    // 16 MB; BitmapLruCache counts sizes in kilobytes.
    val lazyHighlightShadowColor = BitmapLruCache(16 * 1024)

    /** The month trees the heat map draws, by "year_month". */
    val monthTreeCache = HashMap<String, MonthTreeModel>()

    @JvmStatic
    fun createCalendarBitmap(model: MonthTreeModel, isDoneMode: Boolean): Bitmap {
        if (isDoneMode) {
            val icon = doneIconBitmap
            bitmapSrcRect.set(0, 0, icon.width, icon.height)
        }
        val cellInfoList = ArrayList<HeatCellInfo>()
        // Example: screen width 1080 and cellGap 18 give bitmapWidth 1044 and cellSize (1044 -
        // 108) / 7 = 133, with integer division dropping the remainder.
        val bitmapWidth = ScreenUtils.getScreenWidth() - cellGap * 2

        val cellSize = (bitmapWidth - cellGap * 6) / 7
        // Integer division, so days past the last full week are not drawn; 42 days give 6 rows and
        // a height of 6 * 133 + 5 * 18 = 888.
        val rowCount = model.days.size / 7
        val totalHeight = (rowCount * cellSize) + ((rowCount - 1) * cellGap)
        val bitmap = Bitmap.createBitmap(bitmapWidth, totalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val baseRect = Rect(0, 0, cellSize, cellSize)
        // --- 第一阶段：计算布局 ---
        var dayIndex = 0
        for (row in 0 until rowCount) {
            for (col in 0 until 7) {
                val day: DayTreeModel = model.days[dayIndex]
                // Days outside the month still advance dayIndex, which keeps the columns aligned,
                // but they get no cell.
                if (day.isMonth) {
                    val curDailyInfo: ReadDailyEntity? = DailyTimeApi.findDailyByDate(day.dateNo)
                    val cellRect = Rect(baseRect).apply {
                        offset(
                            (cellSize + cellGap) * col, (cellSize + cellGap) * row
                        )
                    }
                    val fillColor = if (isDoneMode) {
                        val isDone = curDailyInfo?.obtDoneStatus() ?: false
                        if (isDone) heatColorStep3 else heatColorStep0
                    } else {
                        val readTime = curDailyInfo?.obtReadTime() ?: 0L
                        when {
                            readTime <= 0L -> heatColorStep0
                            // Thresholds are in milliseconds: 45 minutes (2,700,000) is above
                            // 1,800,000 and at most 3,600,000, so it lands in step2; a missing
                            // record counts as zero.
                            readTime <= 30 * 60 * 1000L -> heatColorStep1
                            readTime <= 60 * 60 * 1000L -> heatColorStep2
                            else -> heatColorStep3
                        }
                    }
                    cellInfoList.add(HeatCellInfo(cellRect, day.day.toString(), fillColor))
                }
                dayIndex++
            }
        }
        // --- 第二阶段：画背景和文字 ---
        cellInfoList.forEach { cellInfo ->
            fillPaint.color = heatColorStep0
            val bounds = cellInfo.bounds
            val fillColor = cellInfo.heatLevel
            canvas.drawRoundRect(RectF(bounds), cornerRadius, cornerRadius, fillPaint)
            // Levels are told apart here only by color value, so two steps that share a color are
            // drawn as the same level.
            if (fillColor != heatColorStep0) {
                fillPaint.color = fillColor
                canvas.drawRoundRect(RectF(bounds), cornerRadius, cornerRadius, fillPaint)
            }
            if (isDoneMode && fillColor == heatColorStep3) {
                canvas.drawBitmap(
                    doneIconBitmap, bitmapSrcRect, cellInfo.centerRect, fillPaint
                )
            } else {
                // The light alpha is (0.7 * 255).toInt() = 178; textPaint is shared, so its alpha
                // is set again before every drawText.
                textPaint.alpha =
                    if (fillColor == heatColorStep2 || fillColor == heatColorStep3) {
                        textAlphaStrong
                    } else {
                        textAlphaLight
                    }
                canvas.drawText(
                    cellInfo.text,
                    bounds.exactCenterX(),
                    bounds.exactCenterY() + textBaselineOffset,
                    textPaint
                )
            }
        }
        return bitmap
    }
}
