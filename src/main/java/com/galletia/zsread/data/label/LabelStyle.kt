/*
 * Describes one label's decoration: type constant, color, hit rectangle and a temporary flag.
 * isExist hit-tests a point against the rectangle, drawTag gives each instance a tag made unique
 * by a shared counter, and getThemeColor dims bright colors in night mode.
 */
package com.galletia.zsread.data.label

import android.graphics.Color
import android.graphics.RectF
import color.ColorAlphaHelper
import app.res.ColorResources
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.modules.theme.ThemeColorManager
import java.util.concurrent.atomic.AtomicLong

data class LabelStyle(
    val id:String,//标签id
    var type:Int = NONE,//标签类型 0.无线 1.下划线 2.波浪线 3.横线 4.背景
    var color:Int = NORMAL_COLOR,//标签颜色
    val rect:RectF = RectF(),//标签显示的位置
    val tempStatus:Boolean//临时状态
){

    companion object{

        const val NONE = 0
        const val UNDERLINE = 1
        const val WAVE_LINE = 2
        const val DASH_LINE = 3
        const val BACK_LINE = 4

        val tagIds = AtomicLong(0)

        val NORMAL_COLOR: Int by lazy { j4_2.e(ColorResources.main_color) }
    }

    /**
     * Assigned on first read, so numbers follow read order rather than creation order; with the
     * counter at 0, id "a" read first yields "a_0".
     */
    val drawTag:String by lazy { "${id}_${tagIds.getAndIncrement()}" }

    fun isExist(x:Float,y:Float):Boolean{
        // An empty or inverted rect never matches; left and top edges are inclusive, right and
        // bottom exclusive.
        return rect.left < rect.right && rect.top < rect.bottom && x >= rect.left && x < rect.right && y >= rect.top && y < rect.bottom
    }

    /**
     * 夜间模式下，对于亮度大于等于0.5 的颜色进行统一的明暗调整
     */
    fun getThemeColor():Int{
        return if(ThemeColorManager.isNightMode){
            val c = ColorAlphaHelper.calculateLuminance(color)
            if(c >= 0.5){
                val alpha = Color.alpha(color)
                val hsv = FloatArray(3)
                Color.colorToHSV(color, hsv)
                // Value drops to 85%, for example 1.0 becomes 0.85; the original alpha is restored
                // because HSVToColor returns an opaque color.
                hsv[2] *= 0.85f
                alpha shl 24 or ( 0x00ffffff and Color.HSVToColor(hsv))
            }else{
                color
            }
        }else{
            color
        }
    }
}
