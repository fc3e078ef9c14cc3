package com.galletia.zsread.modules.book.model

import app.res.DrawableRes
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.data.base.IFontModel

/**
 * The reading fonts that the font sheet offers: None is the system font, the others are
 * downloaded from the server's font folder on first use (SpFontDataKey keeps each one's local file
 * under its id).
 */
enum class FontModelType(
    override val id: String,
    override val desc: String,
    override val localIcon: Int?,
    val fileName: String,
) : IFontModel {
    None("font_none", "系统字体", null, ""),
    SYHT("font_syht", "思源黑体", DrawableRes.ic_font_syht, "syht.ttf"),
    SYST("font_syst", "思源宋体", DrawableRes.ic_font_syst, "syst.ttf"),
    XLWK("font_xlwk", "霞鹜文楷", DrawableRes.ic_font_xlwk, "xlwk.ttf"),
    XLZK("font_xlzk", "小赖字体", DrawableRes.ic_font_xlzk, "xlzk.ttf"),
    HYJT("font_hyjt", "汉仪楷体", DrawableRes.ic_font_hyjt, "hyjt.ttf"),
    PXZS("font_pxzs", "品秀正书", DrawableRes.ic_font_pxzs, "pxzs.ttf"),
    CQXJ("font_cqxj", "仓耳小楷", DrawableRes.ic_font_cqxj, "cqxj.ttf"),
    HKSJ("font_hksj", "华康手札", DrawableRes.ic_font_hksj, "hksj.ttf"),
    HKSZ("font_hksz", "华康少女", DrawableRes.ic_font_hksz, "hksz.ttf");

    override val isRemote: Boolean get() = this != None

    override val remoteIcon: String get() = ""

    /** The download address; None has no file. */
    override val path: String get() = if (this == None) "" else SPData.curPath + "font/" + fileName

    override val isNeedVip: Boolean get() = false

    companion object {
        /** The library tab's list, in display order. */
        val defaultFonts: List<FontModelType> = entries.toList()

        /** Font path -> the entry whose stored file it is (None when none is). */
        val pathCache = HashMap<String, IFontModel>()
    }
}
