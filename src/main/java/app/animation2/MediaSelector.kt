/*
 * Gives one class four roles, chosen by the constructor: a complex color parsed from an XML
 * resource (a gradient shader in target, or a color state list in payload with its default color
 * in state), a media selection (an ordered set in payload, a type code in state, an activity
 * context in target), a flat key/value array grown by addEntry, and a download callback that reads
 * a manager, a task id and a continuation from its fields. createFromXml finds the root tag, reads
 * gradient attributes and item stops through getGradientColors, then builds the shader. A
 * selection needs restore before any method that reads the set, and toBundle and restore share
 * their bundle keys.
 */
@file:Suppress("UNCHECKED_CAST")

package app.animation2

import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.os.Bundle
import android.util.AttributeSet
import android.util.Xml
import app.anim.GradientStops
import app.dialog2.ActivityContext
import app.download.DownloadListener
import app.entries.EntryValue
import app.matisse.resid.MediaType
import app.matisse.resid.StringRes
import app.media2.MediaFile
import app.media2.MediaFilterHolder
import androidx.core.content.res.ColorStateListInflaterCompat as ColorStateListParser
import androidx.core.content.res.TypedArrayUtils as TypedArrayHelper
import androidx.core.R.styleable as Styleable
import app.task2.ValidationResult
import com.google.android.gms.internal.mlkit_common.C5_2
import com.tonyodev.fetch2.Download
import com.galletia.zsread.download.deleteDownload
import com.galletia.zsread.download.deleteTaskById
import com.galletia.zsread.download.DownloadManager2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.util.Arrays

/**
 * Shared holder whose three fields are used differently depending on the constructor:
 * a complex color (shader or color state list), a media selection, a key/value entry list,
 * or a download callback.
 */
class MediaSelector : DownloadListener {
    /**
     * Holds the gradient Shader, the selection's ActivityContext, the flat entry array or the
     * download manager, depending on the role.
     */
    @JvmField
    var target: Any? = null

    /**
     * In a selection, 0 means empty, 1 images only, 2 videos only and 3 both. It also holds a
     * color list's default color, a download task id or the number of stored entry pairs.
     */
    @JvmField
    var state: Int = 0

    /**
     * Holds the ColorStateList, the selection's LinkedHashSet of MediaFile or the download
     * continuation.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Starts an empty entry store with 8 slots, which is room for 4 key/value pairs, since
     * addEntry puts each pair in two adjacent slots.
     */
    constructor() {
        target = arrayOfNulls<Any>(8)
        state = 0
    }

    /**
     * Sets all three fields directly. createFromXml uses this with (null, list, defaultColor) for
     * a selector and (shader, null, 0) for a gradient.
     */
    constructor(target: Any?, payload: Any?, state: Int) {
        this.target = target
        this.payload = payload
        this.state = state
    }

    /**
     * payload stays null here, and the selection methods cast it to a set, so restore must run
     * before add, remove or the count queries.
     */
    constructor(context: ActivityContext) {
        state = 0
        target = context
    }

    constructor(value: Int)

    companion object {
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun createFromXml(
            r: Resources,
            id: Int,
            theme: Resources.Theme?
        ): MediaSelector {
            // The parser is advanced past leading events until the first start tag, and that tag
            // decides between a color state list and a gradient.
            val parser: XmlPullParser = r.getXml(id)
            val attrs: AttributeSet = Xml.asAttributeSet(parser)
            var type: Int
            do {
                type = parser.next()
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)
            // Reaching END_DOCUMENT without any start tag makes the resource unusable.
            if (type != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }
            val name: String = parser.getName()
            if (name != "gradient") {
                if (name != "selector") {
                    throw XmlPullParserException(
                        (parser.getPositionDescription()
                                + ": unsupported complex color tag " + name)
                    )
                }
                // A selector becomes a color state list, and its default color is kept in state.
                val colorStateList: ColorStateList = ColorStateListParser.createFromXmlInner(r, parser, attrs, theme)
                return MediaSelector(null, colorStateList, colorStateList.getDefaultColor())
            }
            val tagName: String = parser.getName()
            if (tagName != "gradient") {
                throw XmlPullParserException(
                    parser.getPositionDescription() + ": invalid gradient color tag " + tagName
                )
            }
            // Every attribute below is read from this array only when the raw android-namespace
            // attribute is present on the tag. Otherwise the value stays 0, 0f or a 0 color.
            val typedArray: TypedArray = TypedArrayHelper.obtainAttributes(
                r, theme, attrs,
                Styleable.GradientColor
            )
            val startX: Float
            if (parser.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "startX"
                ) != null
            ) {
                startX = typedArray.getFloat(Styleable.GradientColor_android_startX, 0f)
            } else {
                startX = 0f
            }
            val startY: Float
            if (parser.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "startY"
                ) != null
            ) {
                startY = typedArray.getFloat(Styleable.GradientColor_android_startY, 0f)
            } else {
                startY = 0f
            }
            val endX: Float
            if (parser.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "endX"
                ) != null
            ) {
                endX = typedArray.getFloat(Styleable.GradientColor_android_endX, 0f)
            } else {
                endX = 0f
            }
            val endY: Float
            if (parser.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "endY"
                ) != null
            ) {
                endY = typedArray.getFloat(Styleable.GradientColor_android_endY, 0f)
            } else {
                endY = 0f
            }
            val centerX: Float
            if (parser.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "centerX"
                ) != null
            ) {
                centerX = typedArray.getFloat(Styleable.GradientColor_android_centerX, 0f)
            } else {
                centerX = 0f
            }
            val centerY: Float
            if (parser.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "centerY"
                ) != null
            ) {
                centerY = typedArray.getFloat(Styleable.GradientColor_android_centerY, 0f)
            } else {
                centerY = 0f
            }
            val type_: Int
            if (parser.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "type"
                ) != null
            ) {
                type_ = typedArray.getInt(Styleable.GradientColor_android_type, 0)
            } else {
                type_ = 0
            }
            val startColor: Int
            if (parser.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "startColor"
                ) != null
            ) {
                startColor = typedArray.getColor(Styleable.GradientColor_android_startColor, 0)
            } else {
                startColor = 0
            }
            // This flag, not the color value, decides whether the fallback gradient gets a middle
            // stop, because a center color of 0 is still a real color when set.
            val hasCenterColor: Boolean =
                parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null
            val centerColor: Int
            if (parser.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "centerColor"
                ) != null
            ) {
                centerColor = typedArray.getColor(Styleable.GradientColor_android_centerColor, 0)
            } else {
                centerColor = 0
            }
            val endColor: Int
            if (parser.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "endColor"
                ) != null
            ) {
                endColor = typedArray.getColor(Styleable.GradientColor_android_endColor, 0)
            } else {
                endColor = 0
            }
            val tileMode: Int
            if (parser.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "tileMode"
                ) != null
            ) {
                tileMode = typedArray.getInt(Styleable.GradientColor_android_tileMode, 0)
            } else {
                tileMode = 0
            }
            val gradientRadius: Float
            if (parser.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "gradientRadius"
                ) != null
            ) {
                gradientRadius = typedArray.getFloat(Styleable.GradientColor_android_gradientRadius, 0f)
            } else {
                gradientRadius = 0f
            }
            // Recycled before the item children are parsed, since getGradientColors obtains its
            // own arrays per item.
            typedArray.recycle()
            val gradientColors: GradientStops = getGradientColors(
                r, parser, attrs, theme,
                startColor, centerColor, endColor, hasCenterColor
            )
            // Maps 1 to REPEAT and 2 to MIRROR. 0 and any other value fall back to CLAMP.
            val tileMode_: Shader.TileMode
            when (tileMode) {
                1 -> {
                    tileMode_ = Shader.TileMode.REPEAT
                }

                2 -> {
                    tileMode_ = Shader.TileMode.MIRROR
                }

                0 -> {
                    tileMode_ = Shader.TileMode.CLAMP
                }

                else -> tileMode_ = Shader.TileMode.CLAMP
            }
            val shader: Shader
            // Type 1 is radial, 2 is sweep and any other value is linear. For example, type="1"
            // with gradientRadius="0" fails here, while a missing type draws a linear gradient
            // from (startX, startY) to (endX, endY).
            when (type_) {
                1 -> {
                    if (gradientRadius <= 0f) {
                        throw XmlPullParserException(
                            ("<gradient> tag requires 'gradientRadius' "
                                    + "attribute with radial type")
                        )
                    }
                    shader = RadialGradient(
                        centerX, centerY, gradientRadius, gradientColors.colors as IntArray,
                        gradientColors.offsets as FloatArray?, tileMode_
                    )
                }

                2 -> {
                    // A sweep gradient takes no tile mode, so the tileMode parsed above only
                    // affects the radial and linear cases.
                    shader = SweepGradient(
                        centerX, centerY, gradientColors.colors as IntArray,
                        gradientColors.offsets as FloatArray?
                    )
                }

                else -> shader = LinearGradient(
                    startX, startY, endX, endY, gradientColors.colors as IntArray,
                    gradientColors.offsets as FloatArray?, tileMode_
                )
            }
            return MediaSelector(shader, null, 0)
        }

        /**
         * Reads the `<item>` children of a gradient; without any, falls back to the
         * start/center/end colors.
         *
         * @param startColor     The start color value
         * @param endColor       The end color value
         * @param hasCenterColor A boolean flag indicating the gradient has 3 color values
         * @param centerColor    The center color value, assume it to be 0 if `hasCenterColor` is false.
         * @throws XmlPullParserException
         */
        @Throws(IOException::class, XmlPullParserException::class)
        private fun getGradientColors(
            r: Resources, parser: XmlPullParser,
            attrs: AttributeSet, theme: Resources.Theme?, startColor: Int, centerColor: Int, endColor: Int,
            hasCenterColor: Boolean
        ): GradientStops {
            // Items are direct children of the gradient tag, one level deeper than the parser's
            // current depth at the gradient start.
            val itemDepth: Int = parser.getDepth() + 1
            val colors: ArrayList<Int> = ArrayList(20)
            val offsets: ArrayList<Float> = ArrayList(20)
            while (true) {
                val type: Int = parser.next()
                if (type == XmlPullParser.END_DOCUMENT) {
                    break
                }
                val currentDepth: Int = parser.getDepth()
                // An end tag shallower than the items is the gradient's own closing tag, so
                // collection stops there.
                if (currentDepth < itemDepth && type == XmlPullParser.END_TAG) {
                    break
                }
                if (type != XmlPullParser.START_TAG) {
                    continue
                }
                // Tags nested inside an item, and children not named item, are passed over.
                if (currentDepth > itemDepth || parser.getName() != "item") {
                    continue
                }
                val itemArray: TypedArray = TypedArrayHelper.obtainAttributes(
                    r,
                    theme, attrs, Styleable.GradientColorItem
                )
                val hasColor: Boolean = itemArray.hasValue(Styleable.GradientColorItem_android_color)
                val hasOffset: Boolean = itemArray.hasValue(Styleable.GradientColorItem_android_offset)
                // Each item must carry both attributes. One with only a color, or only an offset,
                // aborts the whole parse.
                if (hasColor && hasOffset) {
                    val color: Int = itemArray.getColor(Styleable.GradientColorItem_android_color, 0)
                    val offset: Float = itemArray.getFloat(Styleable.GradientColorItem_android_offset, 0f)
                    itemArray.recycle()
                    colors.add(color)
                    offsets.add(offset)
                } else {
                    throw XmlPullParserException(
                        (parser.getPositionDescription()
                                + ": <item> tag requires a 'color' attribute and a 'offset' " + "attribute!")
                    )
                }
            }
            // Explicit items take priority. With none, the attribute colors give three stops when
            // a center color was set and two stops otherwise.
            if (colors.size > 0) {
                return GradientStops(colors, offsets)
            } else if (hasCenterColor) {
                return GradientStops(startColor, centerColor, endColor)
            } else {
                return GradientStops(startColor, endColor)
            }
        }
    }

    /**
     * The fields are read in the roles set up by the three-argument constructor: payload is the
     * continuation, state the task id and target the manager.
     */
    override fun onDownloadUpdate(download: Download?) {
        val continuation = payload as CancellableContinuation<Unit>
        val id = state
        val downloadManager = target as DownloadManager2
        // Without a download, the task is deleted by its id; otherwise the download itself is
        // deleted. The continuation is handed on in both cases.
        if (download == null) {
            downloadManager.scope.launch { downloadManager.deleteTaskById(id, continuation) }
            return
        }
        downloadManager.scope.launch { downloadManager.deleteDownload(download, continuation) }
    }

    /**
     * Throws when exclusivity forbids mixing types. A duplicate item leaves both the set and state
     * unchanged.
     */
    fun add(item: MediaFile) {
        if (typeConflict(item)) {
            throw IllegalArgumentException("Can't select images and videos at the same time.")
        }
        // State moves 0 to 1 on a first image, 0 to 2 on a first video, and 1 or 2 to 3 when the
        // other type arrives. Items that are neither type leave state alone.
        if ((payload as LinkedHashSet<MediaFile>).add(item)) {
            val current = state
            if (current == 0) {
                if (MediaType.isImage(item.mimeType)) {
                    state = 1
                    return
                }
                if (MediaType.isVideo(item.mimeType)) {
                    state = 2
                    return
                }
            } else if (current == 1) {
                if (MediaType.isVideo(item.mimeType)) {
                    state = 3
                    return
                }
            } else if (current == 2 && MediaType.isImage(item.mimeType)) {
                state = 3
            }
        }
    }

    /**
     * Gives the item's 1-based position in insertion order, for example 3 for the third file
     * added, or Int.MIN_VALUE when it is not selected.
     */
    fun checkedNumOf(item: MediaFile): Int {
        // LinkedHashSet keeps insertion order, so the copied list's index matches the order of
        // selection.
        var index = ArrayList(payload as LinkedHashSet<MediaFile>).indexOf(item)
        if (index == -1) {
            return Int.MIN_VALUE
        }
        index++
        return index
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // These two keys must match the ones read in restore.
        bundle.putParcelableArrayList("state_selection", ArrayList(payload as LinkedHashSet<MediaFile>))
        bundle.putInt("state_collection_type", state)
        return bundle
    }

    /**
     * Returns null when the item may be selected, otherwise a failing result with a message. The
     * checks run in a fixed order: count limit first, then type conflict, then MIME match.
     */
    fun isAcceptable(item: MediaFile): ValidationResult? {
        val context: Context = target as ActivityContext
        val reached = maxSelectableReached()
        val config = MediaFilterHolder.config
        if (reached) {
            var max = config.maxSelectable
            // With no positive limit and a single-type selection, the message reports 0 as the
            // maximum.
            if (max <= 0) {
                val current = state
                if (current == 1 || current == 2) {
                    max = 0
                }
            }
            val message = context.getString(StringRes.error_over_count, Integer.valueOf(max))
            return ValidationResult(message, false)
        }
        if (typeConflict(item)) {
            return ValidationResult(context.getString(StringRes.error_type_conflict), false)
        }
        val contentResolver: ContentResolver = context.getContentResolver()
        // The item is accepted as soon as any configured media type matches its content URI. If
        // none matches, it is rejected with the file-type message.
        val iterator = config.mimeTypes.iterator()
        while (iterator.hasNext()) {
            if ((iterator.next() as MediaType).checkType(contentResolver, item.contentUri)) {
                return null
            }
        }
        return ValidationResult(context.getString(StringRes.error_file_type), false)
    }

    /**
     * True only for a color-list instance whose list varies by state. A gradient shader is never
     * stateful here.
     */
    fun isStateful(): Boolean {
        if (target as Shader? == null) {
            val colorStateList = payload as ColorStateList?
            if (colorStateList != null && colorStateList.isStateful()) {
                return true
            }
        }
        return false
    }

    /**
     * Compares the current set size with the configured maxSelectable. A non-positive limit is
     * treated as 0 when state is 1 or 2.
     */
    fun maxSelectableReached(): Boolean {
        val size = (payload as LinkedHashSet<MediaFile>).size
        var max = MediaFilterHolder.config.maxSelectable
        if (max <= 0) {
            val current = state
            if (current == 1 || current == 2) {
                max = 0
            }
        }
        return size == max
    }

    /**
     * A null bundle gives an empty set but leaves state as it was. Otherwise both the set and the
     * type code are restored.
     */
    fun restore(bundle: Bundle?) {
        if (bundle == null) {
            payload = LinkedHashSet<MediaFile>()
            return
        }
        val saved = bundle.getParcelableArrayList<MediaFile>("state_selection")
        payload = LinkedHashSet(saved)
        state = bundle.getInt("state_collection_type", 0)
    }

    /**
     * Only a mixed selection (state 3) is rescanned to find which types remain. For example,
     * removing the last video from a set of two images and one video sets state to 1.
     */
    fun remove(item: MediaFile) {
        if ((payload as LinkedHashSet<MediaFile>).remove(item)) {
            val size = (payload as LinkedHashSet<MediaFile>).size
            var hasImage = false
            // Emptying the set always resets state to 0, whatever it was.
            if (size == 0) {
                state = 0
                return
            }
            if (state == 3) {
                val iterator = (payload as LinkedHashSet<MediaFile>).iterator()
                var hasVideo = false
                while (iterator.hasNext()) {
                    val file = iterator.next()
                    if (MediaType.isImage(file.mimeType) && !hasImage) {
                        hasImage = true
                    }
                    if (MediaType.isVideo(file.mimeType) && !hasVideo) {
                        hasVideo = true
                    }
                }
                if (hasImage && hasVideo) {
                    state = 3
                    return
                }
                if (hasImage) {
                    state = 1
                    return
                }
                if (hasVideo) {
                    state = 2
                }
            }
        }
    }

    /**
     * Returns false whenever mediaTypeExclusive is off. When it is on, an image conflicts with
     * states 2 and 3, and a video with states 1 and 3.
     */
    fun typeConflict(item: MediaFile): Boolean {
        if (MediaFilterHolder.config.mediaTypeExclusive) {
            if (MediaType.isImage(item.mimeType)) {
                val current = state
                if (current == 2 || current == 3) {
                    return true
                }
            }
            if (!MediaType.isVideo(item.mimeType)) {
                return false
            }
            val current = state
            return current == 1 || current == 3
        }
        return false
    }

    /**
     * Appends a key/value pair to the flat entry array, growing it when needed.
     */
    fun addEntry(key: String, value: EntryValue) {
        // state counts pairs, so pair i sits at slots 2i and 2i+1. For example, with 4 pairs
        // stored in 8 slots, the fifth pair needs 10 slots and forces a copy first.
        val needed: Int = state + 1
        val entries: Array<Any?> = target as Array<Any?>
        val length: Int = entries.size
        val minCapacity: Int = needed + needed
        if (minCapacity > length) {
            // Arrays.copyOf keeps the existing pairs and fills the added slots with null.
            target = Arrays.copyOf(entries, C5_2.a(length, minCapacity))
        }
        val grown: Array<Any?> = target as Array<Any?>
        val count: Int = state
        val offset: Int = count + count
        grown[offset] = key
        grown[offset + 1] = value
        // The count goes up only after both slots are written.
        state = count + 1
    }
}
