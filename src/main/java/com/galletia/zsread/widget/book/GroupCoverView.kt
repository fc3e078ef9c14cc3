/*
 * Shows up to four book covers from a four-cover layout, plus an empty-state image when the list
 * is empty. setNewBooks copies the list into newBooks and binds it right away; onFinishInflate
 * binds that stored copy again. Height is always forced to 7/5 of the measured width, and the card
 * background color is set again on each theme update.
 */
package com.galletia.zsread.widget.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.feng.skin.manager.listener.ISkinUpdate
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.LayoutFourCoverBinding
import app.res.ColorResources

class GroupCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defLayout: Int = 0
) : ConstraintLayout(context, attrs, defLayout), ISkinUpdate {

    private val binding: LayoutFourCoverBinding

    /**
     * The list last passed to setNewBooks, bound again when inflation finishes.
     */
    private val newBooks = arrayListOf<BookEntity>()
    private val coverViews = mutableListOf<BookCoverView>()

    init {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = LayoutFourCoverBinding.inflate(inflater, this)
        // Registered here, not in onFinishInflate, so a view built in code shows its covers too.
        coverViews.add(binding.cover1)
        coverViews.add(binding.cover2)
        coverViews.add(binding.cover3)
        coverViews.add(binding.cover4)

        setBackgroundColor(j4_2.c(ColorResources.skin_main_card_color))

        val horizontalPadding = j4_2.a(6)
        val verticalPadding = j4_2.a(9)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

    }

    fun setNewBooks(list: List<BookEntity>) {
        // Keeps its own copy, so later changes to the caller's list do not affect the rebind in
        // onFinishInflate.
        newBooks.clear()
        newBooks.addAll(list)

        bindBooks(list)
    }


    private fun bindBooks(books: List<BookEntity>) {

        var index = 0
        coverViews.forEach {
            // Books past the fourth are ignored. Empty slots are INVISIBLE rather than GONE, so
            // they keep their place in the layout.
            books.getOrNull(index).let { book ->
                when (book) {
                    null -> {
                        it.setVisibility(INVISIBLE)
                    }
                    else -> {
                        it.setVisibility(VISIBLE)
                        it.loadCover(book.showCover(), book.name)
                    }
                }
            }
            index++
        }

        // 处理空提示图
        val isEmpty = books.isEmpty()
        // The empty image shows only when the list has no books at all, not when some slots are
        // empty.
        binding.ivEmpty.setVisibility(if (isEmpty) VISIBLE else GONE)

    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Binds again the list last passed to setNewBooks.
        bindBooks(newBooks)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming height spec is ignored. For example, a width of 500 gives an exact height
        // of 700.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 7 / 5, MeasureSpec.EXACTLY))
    }

    override fun onThemeUpdate() {
        setBackgroundColor(j4_2.c(ColorResources.skin_main_card_color))
    }
}
