/*
 * Declares what the reading content layer calls on its host. It toggles menus, night mode and
 * bookmarks, shows highlight popups and idea alerts, steps TTS paragraphs, follows links, and
 * records or clears the back position around a jump. The two read-only flags let the content side
 * check whether a bottom dialog covers it or whether auto-read settings keep it paused.
 */
package com.galletia.zsread.modules.book.wrap.call

import android.graphics.RectF
import app.reader.model.ChapterContent
import app.reader.model.HtmlLink
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.modules.book.wrap.HighlightMenuContext

/**
 * @Description: 阅读内容卡片回调-渲染层-宿主层
 */
interface IContentCallback {
    fun refreshAutoMark()

    fun switchNightMode()

    fun notifyContentChanged(chapter: ChapterContent)

    fun showReadMenu()

    fun hideReadMenu()

    val isReadMenuVisible: Boolean

    fun switchMarkStatus()

    val isShowContentPopup: Boolean

    fun hideContentPopup()

    fun showContentPopup(entity: BookHighlightEntity, viewOffset: RectF, positive: Boolean, highlightMenuContext: HighlightMenuContext? = null)

    fun showIdeaContentAlert(entity: BookHighlightEntity)

    /** 底部对话弹框是否遮挡 **/
    val isBottomDialogCovering: Boolean

    /** 自动阅读设置是否保持暂停 **/
    val isAutoSettingsHoldingPause: Boolean

    fun prevTtsParagraph()

    fun nextTtsParagraph()

    fun jumpLinkDest(dest: HtmlLink, sourceWordIndex: Int? = null)

    fun openAutoReadSettings()

    fun notifyBackProgressBeforeJump(linkWordIndex: Int? = null)

    fun clearBackProgressAfterFailedJump()

}
