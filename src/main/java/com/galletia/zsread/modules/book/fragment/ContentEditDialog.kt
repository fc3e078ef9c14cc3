/*
 * A bottom-sheet editor for writing a note on a quoted passage. It inflates its binding lazily
 * through ContentEditProvider, shows the "content" argument as a quote and caps the editor at 2000
 * characters. The send button starts disabled at half opacity and is wired to ClickAction. submit
 * marks the dialog as submitted, stores resultText, dismisses the dialog and then runs onSuccess.
 * If the view is destroyed without a submit, the editor text is written into draft and saved to
 * the idea-draft table, so draft must be set before the dialog closes for anything to be kept.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.View

import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.database.entity.IdeaDraftEntity
import com.galletia.zsread.databinding.DialogContentEditBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import com.galletia.zsread.modules.theme.DialogThemeColors

import actions.ClickAction
import color.ColorAlphaHelper as ColorMath
import app.database.schema.AppDatabaseHolder
import app.kotlin.LambdaDispatcher as DelayedAction
import app.ui2.ChineseConverter
import app.user.input.TextChangeWatcher

/**
 * 书摘编辑弹窗
 *
 * Args:
 *   - "content": 引用的正文片段
 *   - "message": 消息参数
 */
class ContentEditDialog : BaseBottomDialog<DialogContentEditBinding>() {
    override val binding: DialogContentEditBinding
        get() = bindingLazy.value as DialogContentEditBinding

    /**
     * Type code 2 makes the provider inflate the layout; the lazy value is typed Any, so every
     * read casts it back to the binding.
     */
    val bindingLazy = lazy(ContentEditProvider(this, 2))
    val messageArg = lazy(ContentEditProvider(this, 0))
    val contentArg = lazy(ContentEditProvider(this, 1))
    /**
     * Saved only when the view is destroyed without a submit; if it is left null, nothing is
     * stored.
     */
    var draft: IdeaDraftEntity? = null
    var text: String = ""
    var submitted = false

    /** The text sent, read by [onSuccess]. */
    var resultText: String = ""

    /** The text the editor opens with (the "message" argument). */
    val initialContent: Lazy<Any?> get() = messageArg

    /** Sends the text: the draft is not kept, the dialog closes and [onSuccess] runs. */
    fun submit() {
        // The flag is set before dismissing so that onDestroyView sees the submit whenever it runs
        // and skips the draft save; resultText is filled before onSuccess so the callback can read
        // it.
        submitted = true
        resultText = text
        dismissAllowingStateLoss()
        onSuccess?.run()
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reset each time the view is created, so the draft is saved again on close unless this
        // showing is submitted.
        submitted = false
        isCancelable = true
        (bindingLazy.value as DialogContentEditBinding).apply {
            // ── 输入框配置：最多2000字 ──
            etContentEdit.filters = arrayOf(InputFilter.LengthFilter(2000))
            etContentEdit.addTextChangedListener(TextChangeWatcher(this@ContentEditDialog, this, 3))

            // 发送按钮：初始不可用
            btnSubmit.isEnabled = false
            btnSubmit.alpha = 0.5f

            // ── 引用框 ──
            tvContentBook.text = "引用:${ChineseConverter.convertToCurrentEnv(contentArg.value as String)}"

            k4_2.setDebouncedClick(btnSubmit, ClickAction(this@ContentEditDialog, 28))

            timeDelay(200L, DelayedAction(this, this@ContentEditDialog, 17))

            // ── 主题色应用 ──
            (root.background as? GradientDrawable)?.setColor(DialogThemeColors.backgroundColor)
            tvContentBook.setTextColor(DialogThemeColors.subTextColor)
            (tvContentBook.background as? GradientDrawable)?.setColor(DialogThemeColors.blockColor)
            ivContentIcon.alpha = 0.5f
            k4_2.tintImage(ivContentIcon, DialogThemeColors.textColor)
            etContentEdit.setTextColor(DialogThemeColors.textColor)
            etContentEdit.setHintTextColor(DialogThemeColors.hintColor)

            // 发送按钮背景：圆角纯色，文字颜色按背景亮度取深色或白色
            val buttonColor = DialogThemeColors.textColor
            btnSubmit.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = j4_2.a(4).toFloat()
                setColor(buttonColor)
            }
            // A luminance of 0.5 or more picks the first fixed text color; anything lower picks
            // the second.
            btnSubmit.setTextColor(if (ColorMath.luminance(buttonColor) >= 0.5) -14540254 else -1)
            btnSubmit.alpha = if (btnSubmit.isEnabled) 1f else 0.5f
        }
    }

    override fun onDestroyView() {
        // The keyboard is hidden first, while the editor view still exists.
        KeyboardUtils.hideSoftInput((bindingLazy.value as DialogContentEditBinding).etContentEdit)
        if (!submitted) {
            draft?.let {
                // The draft takes the editor's current text, not the text field.
                it.content = (bindingLazy.value as DialogContentEditBinding).etContentEdit.text.toString()
                val dao = AppDatabaseHolder.getDatabase().ideaDraftDao
                // A draft reopened from the table is stored already: it is updated, a new one inserted.
                if (dao.find(it.bookId, it.chapterIndex, it.staIndex, it.endIndex) != null) dao.update(it) else dao.insert(it)
            }
        }
        super.onDestroyView()
    }
}
