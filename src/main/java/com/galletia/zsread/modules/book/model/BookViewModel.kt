/*
 * Exposes book loading and chapter moves to the screen. initBook launches loadBook in
 * viewModelScope, so it returns before loading ends and stops with the ViewModel; onBookReady, if
 * given, receives the loaded book. Chapter moves go straight to ReadPositionManager.
 */
package com.galletia.zsread.modules.book.model

import app.dialog2.ActivityContext

import android.content.Intent
import com.galletia.zsread.database.entity.BookEntity

import androidx.lifecycle.viewModelScope

import com.galletia.zsread.modules.base.BaseViewModel
import com.galletia.zsread.modules.book.manager.ReadPositionManager

import kotlinx.coroutines.launch

class BookViewModel : BaseViewModel() {

    /**
     * 在 viewModelScope 中初始化书籍
     */
    fun initBook(activity: ActivityContext, intent: Intent, onBookReady: ((BookEntity) -> Unit)? = null) {
        viewModelScope.launch { loadBook(intent, activity) { onBookReady?.invoke(it) } }
    }


    /**
     *
     * 切换到下一章
     */
    fun nextChapter() = ReadPositionManager.moveToNextChapter()

    /**
     *
     * 切换到上一章
     */
    fun prevChapter() = ReadPositionManager.moveToPrevChapter(true)

}
