/*
 * Extension functions that each build one derived value: a colour's int, an inflated user-info
 * binding, a tag, a page key, and a typeface loaded from a file.
 */
package app.dispatch

import android.graphics.Typeface
import app.theme.HighlightColor
import com.galletia.zsread.data.label.LabelStyle
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.FontEntity
import com.galletia.zsread.databinding.ActivityUserInfoBinding
import com.galletia.zsread.modules.user.UserInfoActivity

// The values DispatchSupplier's kinds compute, made the way the classes' own lazy properties make them.

fun HighlightColor.Companion.createValue(color: HighlightColor): Int = color.value

fun UserInfoActivity.Companion.inflateBinding(activity: UserInfoActivity) = ActivityUserInfoBinding.inflate(activity.layoutInflater)

/**
 * Each call takes the next number from the shared counter, so tags differ: style 7 with the
 * counter at 3 gives 7_3, then 7_4.
 */
fun LabelStyle.Companion.buildDrawTag(style: LabelStyle) = "${style.id}_${LabelStyle.tagIds.getAndIncrement()}"

fun BookChapterEntity.Companion.buildPageKey(chapter: BookChapterEntity) = "${chapter.title}-${chapter.chapterNo}"

/**
 * A missing or unreadable font file makes createFromFile throw; the error is printed and callers
 * get null instead.
 */
fun FontEntity.Companion.createTypeface(font: FontEntity): Typeface? = try {
    Typeface.createFromFile(font.fontPath)
} catch (e: Exception) {
    e.printStackTrace()
    null
}
