/*
 * A FrameLayout that shows up to three book covers overlapping side by side, with their left edges
 * spread evenly, or a centered placeholder icon when the list is empty. setNewBooks replaces the
 * child views and asks for a new layout. onMeasure gives every cover 80% of the content width at a
 * 1.4 height ratio and the placeholder a fixed size. onLayout places the covers, or centers the
 * placeholder, using those measured sizes.
 */
package com.galletia.zsread.widget.book

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_language_id_common.F2
import com.galletia.zsread.database.entity.BookEntity
import app.res.ColorResources
import app.res.DrawableIds

class BookProgressCoverStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kept in list order. They are added to the layout in reverse, so the first book is added last
     * and is drawn on top.
     */
    private val coverViews = ArrayList<View>()
    /**
     * Tinted with the skin content color; it is only attached when setNewBooks gets an empty list.
     */
    private val placeholderView = AppCompatImageView(context, null).apply {
        setImageResource(DrawableIds.ic_group_empty)
        setColorFilter(j4_2.c(ColorResources.skin_main_content_color))
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }
    private val coverSize = j4_2.a(24)

    init {
        clipChildren = true
        clipToPadding = true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (coverViews.isEmpty()) {
            // Before any setNewBooks call nothing is attached, so there is nothing to lay out.
            if (placeholderView.parent == null) return
            val contentWidth = width - paddingLeft - paddingRight
            // Centers the placeholder inside the padded content area.
            val l = paddingLeft + (contentWidth - placeholderView.measuredWidth) / 2
            val contentHeight = height - paddingTop - paddingBottom
            val t = paddingTop + (contentHeight - placeholderView.measuredHeight) / 2
            placeholderView.layout(
                l,
                t,
                l + placeholderView.measuredWidth,
                t + placeholderView.measuredHeight
            )
            return
        }

        val containerWidth = (width - paddingLeft - paddingRight).coerceAtLeast(0)
        val lastViewWidth = coverViews.last().measuredWidth
        // The room left of the last cover, spread evenly across the covers' left edges. With 200
        // px of content and 160 px covers this is 40, so three covers start at offsets 0, 20 and
        // 40 before F2.b.
        val availableOffset = (containerWidth - lastViewWidth).coerceAtLeast(0)
        val lastIndex = coverViews.lastIndex

        for ((index, child) in coverViews.withIndex()) {
            // A single cover has lastIndex 0 and sits at the left padding, which also avoids
            // dividing by zero.
            val progress = if (lastIndex <= 0) 0 else F2.b(availableOffset.toFloat() * index / lastIndex)
            val childLeft = paddingLeft + progress
            val childTop = paddingTop
            child.layout(
                childLeft,
                childTop,
                childLeft + child.measuredWidth,
                childTop + child.measuredHeight
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val availableWidth = (width - paddingLeft - paddingRight).coerceAtLeast(0)
        // With 200 px of content, this starts from 0.8 × 200 = 160 for the width and 160 × 1.4 =
        // 224 for the height, before F2.b.
        val childWidth = F2.b(availableWidth * 0.8f)
        val childHeight = F2.b(childWidth * 1.4f)
        val totalHeight = paddingTop + childHeight + paddingBottom
        // The width is taken as given whatever the spec mode; the height is padding plus one cover
        // height, limited by the parent's spec.
        setMeasuredDimension(width, resolveSize(totalHeight, heightMeasureSpec))

        val childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
        val childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
        for (child in coverViews) {
            child.measure(childWidthSpec, childHeightSpec)
        }

        val placeholderWidthSpec = MeasureSpec.makeMeasureSpec(coverSize, MeasureSpec.EXACTLY)
        val placeholderHeightSpec = MeasureSpec.makeMeasureSpec(coverSize, MeasureSpec.EXACTLY)
        // The placeholder is measured on every pass, even when it is not attached, so onLayout can
        // center it by its measured size.
        placeholderView.measure(placeholderWidthSpec, placeholderHeightSpec)
    }

    fun setNewBooks(items: List<BookEntity>) {
        // Clears both the attached children and coverViews, so the two stay in step.
        removeAllViews()
        coverViews.clear()
        if (items.isEmpty()) {
            addView(placeholderView)
            requestLayout()
            return
        }

        // Only the first three books get a cover view.
        for (book in items.take(3)) {
            // A book whose showCover result is not null gets a plain image view loaded through
            // Glide; any other book gets a BookCoverView with a default cover built from its name.
            val view: View = book.showCover()?.let {
                AppCompatImageView(context, null).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(this).asDrawable().load(it).centerCrop().dontAnimate().into(this)
                }
            } ?: BookCoverView(context).apply {
                loadCover(null, book.name)
            }

            coverViews += view
        }

        coverViews
            .asSequence()
            .asIterable()
            .reversed()
            .forEach(::addView)

        requestLayout()
    }
}
