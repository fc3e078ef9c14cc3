/*
 * Handles the buttons of the search history header, chosen by clickType: 0 enters edit mode, 1
 * asks to clear all history, and any other value leaves edit mode. Edit state lives on the
 * BookSearchAdapter controller. Each branch updates that state and has the controller redraw the
 * keyword tags for the same binding.
 */
package com.galletia.zsread.modules.book.adapter

import android.view.View
import com.galletia.zsread.databinding.ItemBookSearchBinding
import com.galletia.zsread.modules.book.BookSearchListAdapter
import com.galletia.zsread.modules.dialog.DialogManager
import app.task.RunnableTask

class SearchClickAction(
    private val controller: BookSearchAdapter,
    private val binding: ItemBookSearchBinding,
    private val clickType: Int,
) : (View) -> Unit {

    override operator fun invoke(v: View) {
        when (clickType) {
            // 进入编辑模式
            0 -> {
                controller.editing = true
                binding.ivDelete.visibility = View.GONE
                binding.tvDeleteAll.visibility = View.VISIBLE
                binding.tvCancel.visibility = View.VISIBLE
                controller.refreshKeywords(binding)
            }
            // 二次确认后清空全部搜索记录
            1 -> {
                // Throws ClassCastException unless the controller is a BookSearchListAdapter,
                // which supplies the activity that hosts the dialog.
                val ctrl = controller as BookSearchListAdapter
                val activity = ctrl.activity
                val dialog = DialogManager.showAlert(activity.supportFragmentManager, false)
                dialog.setMessage("确认删除全部搜索历史")
                dialog.setConfirmButton("清空", RunnableTask(activity, 29))
                // Edit mode is left at once, before the user answers the dialog. The clearing
                // itself runs only from the confirm button.
                controller.exitEditMode(binding)
            }
            // 退出编辑模式
            else -> controller.exitEditMode(binding)
        }
    }
}
