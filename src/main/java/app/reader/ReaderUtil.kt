package app.reader

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Log
import android.text.TextUtils
import android.view.View
import androidx.core.view.A_2
import androidx.fragment.app.FragmentManager
import app.anim.AnimatorHolder
import animation.Interpolation
import cache.FileStore
import clock.TimeProvider
import nl.siegmann.epublib.epub.NCXDocument
import com.google.android.gms.internal.mlkit_common.J_2
import com.google.android.gms.internal.mlkit_common.X6
import androidx.core.util.Preconditions
import com.google.android.material.resources.MaterialResources
import com.google.android.gms.internal.mlkit_common.m4
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.assetpacks.m_2
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.wrap.call.ILayoutCallback
import com.galletia.zsread.widget.seeker.OnReadSeekListener
import com.galletia.zsread.widget.seeker.ReadSeekBar
import decode.DecodeCallback
import dimen.DimenUtils
import epub.NavTocBuilder
import epub.OpfWriter
import epub.SerializerFactory
import fingerprint.BookFingerprint
import format.TextFormatter
import com.bumptech.glide.load.Key
import mapping.IndexMapper
import me.ag2s.epublib.domain.Book
import me.ag2s.epublib.domain.Resource
import nl.siegmann.epublib.service.MediatypeService
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.Writer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.xmlpull.v1.XmlSerializer
import reader.pagenumber.PageNumberModel
import pagenumber.PageNumberType
import app.ui.popup.PopupVisibilityHandler
import com.google.android.material.R.styleable as Styleable

class ReaderUtil(@JvmField val Predicate: Int) : FileStore, TimeProvider, A_2, DecodeCallback,
    m_2, TextFormatter,
    OnReadSeekListener,
    IndexMapper, ILayoutCallback {

    /**
     * Only mode is kept as Predicate. The owner argument is discarded.
     */
    constructor(owner: Any?, mode: Int) : this(mode)

    /**
     * The values and animator arguments are discarded, and Predicate is always 6.
     */
    constructor(values: IntArray?, animator: ValueAnimator?) : this(6)

    override fun onMenuVisibleChanged() {
        TODO("Not yet implemented")
    }

    override fun getTimestamp(): Long {
        // Wall-clock time in milliseconds, so it can jump if the device clock is changed.
        return System.currentTimeMillis()
    }

    /**
     * Predicate selects the format. number must be an Int, or the cast throws ClassCastException.
     */
    override fun formatNumber(number: Any): String? {
        // 模式 4：小于 1000 的值加 1000；其余模式不足两位时补 0
        return when (Predicate) {
            4 -> {
                var number2 = number as Int
                if (number2 < 1000) {
                    number2 += 1000
                }
                I_2.f(number2, "")
            }
            else -> {
                // Values below 10 get a "0" argument, so single digits can be shown as two digits.
                I_2.f(
                    number as Int, if (number < 10) "0" else ""
                )
            }
        }
    }

    override fun postNextChapter() {}
    override fun postPrevChapter() {}
    override fun onScrollLimit(
        startY: Int,
        endY: Int,
        chapterIndex: Int,
        isFirstIndex: Boolean
    ) {
    }

    override fun onReset() {}

    override fun onSeekChanged(seekBar: ReadSeekBar, progress: Int, fromUser: Boolean) {
        var progress = progress
        if (fromUser) {
            // Maps seek progress 0..100 onto speed 5..50. For example, 0 gives 5, 50 gives 5 + 22
            // = 27 after truncation, and 100 gives 50. Moves not made by the user leave the speed
            // unchanged.
            progress = 5 + (1.0f * progress / 100 * 45).toInt()
            ZSReadConfig.autoReadSpeed = progress //自动阅读速度范围：5-50
        }
    }

    override fun onSeekStart(seekBar: ReadSeekBar) {}
    override fun onSeekEnd(seekBar: ReadSeekBar) {}
    override fun onScrollProgress(
        startY: Int,
        endY: Int,
        chapterIndex: Int,
        progress: Int
    ) {
    }

    override fun onThumbnail(bitmap: Bitmap?, fingerprint: BookFingerprint?) {}
    override fun identity(position: Int): Int {
        return position
    }

    override fun onUpdate(animation: Key?, progress: AnimatorHolder?) {
    }

    fun updateIndicator(
        tabLayout: TabLayout,
        startTitle: View,
        endTitle: View,
        positionOffset: Float,
        indicator: Drawable
    ) {
        val startBounds: RectF =
            getIndicatorBounds(tabLayout, startTitle)
        val endBounds: RectF =
            getIndicatorBounds(tabLayout, endTitle)
        // Only the left and right edges move. The top and bottom are kept from the indicator's
        // current bounds. An offset of 0 gives the start tab's edges and 1 gives the end tab's
        // edges.
        indicator.setBounds(
            Interpolation.lerp(
                startBounds.left.toInt(),
                endBounds.left.toInt(),
                positionOffset
            ), indicator.bounds.top,
            Interpolation.lerp(
                startBounds.right.toInt(),
                endBounds.right.toInt(),
                positionOffset
            ), indicator.bounds.bottom
        )
    }
    override fun obtFragmentManager(): FragmentManager {
        TODO("Not yet implemented")
    }

    override fun requestDicContent(source: String) {
        TODO("Not yet implemented")
    }

    override fun requestTranslate(source: String) {
        TODO("Not yet implemented")
    }

override fun onFailure(exception: Exception) {
    Log.e("AssetPackManager", java.lang.String.format("Could not sync active asset packs. %s", exception))
}

override fun getOutputFile(key: Key): File? {
    return null
}

override fun getBook(): BookEntity {
    TODO("Not yet implemented")
}
@Throws(IOException::class)
fun writeEpub(book: Book, os: FileOutputStream?) {

    // Create ZipOutputStream object
    val zipOutputStream = ZipOutputStream(os)

    /*
         * First save mimetype file.
         */
    var entry = ZipEntry("mimetype")
    // The mimetype entry must be uncompressed and written first in an EPUB archive. A STORED entry
    // needs its size and CRC set before putNextEntry, or ZipOutputStream throws a ZipException.
    entry.setMethod(ZipEntry.STORED)
    val mediatypedata: kotlin.ByteArray = MediatypeService.EPUB.getName().toByteArray()
    entry.setSize(mediatypedata.size.toLong())
    val crc = CRC32()
    crc.update(mediatypedata)
    entry.setCrc(crc.getValue())
    zipOutputStream.putNextEntry(entry)
    zipOutputStream.write(mediatypedata)
    entry = ZipEntry("META-INF/container.xml")
    zipOutputStream.putNextEntry(entry)
    val w: Writer = OutputStreamWriter(zipOutputStream)
    w.write("<?xml version=\"1.0\"?>\n")
    w.write("<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">\n")
    w.write("\t<rootfiles>\n")
    w.write(
        "\t\t<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>\n"
    )
    w.write("\t</rootfiles>\n")
    w.write("</container>")
    // Flush only: closing this writer would also close the zip stream, which is still needed for
    // the entries that follow.
    w.flush()
    // A failure while building the table of contents is only logged. The resources and content.opf
    // are still written.
    try {
        val tocResource =
            if (book.n()) NavTocBuilder.createResource(book) else NCXDocument.createNCXResource(book)
        val ncxResource = book.getSpine().getTocResource()
        if (ncxResource != null) {
            book.getResources().remove(ncxResource.getHref())
        }

        book.getSpine().setTocResource(tocResource)
        book.getResources().add(tocResource)
    } catch (e: Exception) {
        m4.c(
            "S2.e",
            "Error writing table of contents: " + e.javaClass.name + ": " + e.message,
            e
        )
    }


    // 取得所有资源, 输出在OEBPS下
    val resources: Collection<Resource?> = book.getResources().getAll()
    // Null resources are skipped. A resource that fails to copy is logged and left out, and the
    // loop moves on to the rest.
    for (resource in resources) {
        if (resource == null) {
            continue
        }
        try {
            entry = ZipEntry("OEBPS/" + resource.getHref())
            zipOutputStream.putNextEntry(entry)
            val inputStream = resource.getInputStream()
            J_2.a(inputStream, zipOutputStream)
            inputStream.close()
        } catch (e: Exception) {
            m4.c("S2.e", e.message, e)
        }
    }

    // 取得ContentOPF, 放在OEBPS下
    entry = ZipEntry("OEBPS/content.opf")
    zipOutputStream.putNextEntry(entry)
    val docSerializer: XmlSerializer = SerializerFactory.create(zipOutputStream)


    // An IOException while writing the package document is only printed. The zip is still flushed
    // and closed below.
    try {
        docSerializer.startDocument("UTF-8", false)
        docSerializer.setPrefix("", "http://www.idpf.org/2007/opf")
        docSerializer.setPrefix(
            "dc",
            "http://purl.org/dc/elements/1.1/"
        )
        docSerializer.startTag(
            "http://www.idpf.org/2007/opf",
            "package"
        )
        docSerializer.attribute(
            "",
            "version",
            book.m()
        )
        docSerializer.attribute(
            "",
            "unique-identifier",
            "BookId"
        )


        OpfWriter.writeMetadata(book, docSerializer)
        OpfWriter.writeManifest(
            book,
            this,
            docSerializer
        )
        OpfWriter.writeSpine(book, docSerializer)
        OpfWriter.writeGuide(book, docSerializer)

        docSerializer.endTag(
            "http://www.idpf.org/2007/opf",
            "package"
        )
        docSerializer.endDocument()
        docSerializer.flush()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    docSerializer.flush()
    // Closing the ZipOutputStream writes the central directory and also closes the
    // FileOutputStream passed in.
    zipOutputStream.close()

}



companion object {
    fun progressLabel(index: Int, max: Int): PageNumberModel {
        // A zero or negative index or max returns EMPTY. Otherwise, index 3 and max 8 give "3/8"
        // and pass 37.5 to X6.b for the percentage text.
        if (index > 0 && max > 0) {
            val pageNumber = "$index/$max"
            val process =
                X6.b(index.toDouble() / max * 100)
                    .toString() + "%"
            return PageNumberModel(
                    pageNumber,
                    process,
                    "$pageNumber  $process"
                )

        }
        return PageNumberModel.EMPTY
    }

    fun getIndicatorBounds(
        tabLayout: TabLayout,
        tabView: View?
    ): RectF {
        if (tabView == null) {
            return RectF()
        }
        // In this case the indicator spans the whole tab view rather than its content.
        if (tabLayout.D || tabView !is PopupVisibilityHandler) {
            return RectF(
                tabView.left.toFloat(),
                tabView.top.toFloat(),
                tabView.right.toFloat(),
                tabView.bottom.toFloat()
            )
        }
        val tabViewContentWidth: Int = tabView.contentWidth
        val tabViewContentHeight: Int = tabView.contentHeight
        val minIndicatorWidth: Int =
            DimenUtils.dpToPx(tabView.context, 24)
                .toInt() // 指示器宽度至少 24dp
        // The width is never below 24dp. With 40px of content and a 24dp value of 72px, the width
        // becomes 72px.
        val tabViewContentBound =
            if (tabViewContentWidth < minIndicatorWidth) minIndicatorWidth else tabViewContentWidth
        // This is the horizontal midpoint of the tab. Halving with integers drops 1px from an odd
        // width or height.
        val tabViewLeft = (tabView.left + tabView.right) / 2
        val tabViewCenter = (tabView.top + tabView.bottom) / 2
        val top = tabViewCenter - tabViewContentHeight / 2
        val bottom = tabViewCenter + tabViewContentHeight / 2
        return RectF(
            (tabViewLeft - tabViewContentBound / 2).toFloat(),
            top.toFloat(),
            (tabViewLeft + tabViewContentBound / 2).toFloat(),
            bottom.toFloat()
        )
    }

    /**
     * Returns false for an empty md5, a mismatch, or any read or digest error. The hex comparison
     * ignores case. The stream is always closed, even on failure.
     */
    fun verifyMd5(md5: String, fis: FileInputStream): Boolean {
        if (TextUtils.isEmpty(md5)) return false
        var fileValid = false
        var digest: MessageDigest? = null
        val buffer = ByteArray(1024)
        var len: Int
        try {
            digest = MessageDigest.getInstance("MD5")
            while (fis.read(buffer).also { len = it } != -1) {
                digest.update(buffer, 0, len)
            }
            // toHex only returns null for a null array, and digest() never returns null here.
            val sublen = toHex(digest.digest())!!.toLowerCase()
            if (md5.toLowerCase() == sublen) {
                fileValid = true
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fis.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return fileValid
    }

    fun createItemStyle(context: Context, itemStyleResId: Int): ReaderUtil {
        // A zero style resource id is rejected before any attributes are read.
        Preconditions.checkArgument(
            itemStyleResId != 0,
            "Cannot create a CalendarItemStyle with a styleResId of 0"
        )
        val a =
            context.obtainStyledAttributes(itemStyleResId, Styleable.MaterialCalendarItem)
        val insetLeft = a.getDimensionPixelOffset(
            Styleable.MaterialCalendarItem_android_insetLeft,
            0
        )
        val insetTop = a.getDimensionPixelOffset(
            Styleable.MaterialCalendarItem_android_insetTop,
            0
        )
        val insetRight = a.getDimensionPixelOffset(
            Styleable.MaterialCalendarItem_android_insetRight,
            0
        )
        val insetBottom = a.getDimensionPixelOffset(
            Styleable.MaterialCalendarItem_android_insetBottom,
            0
        )
        val insets = Rect(insetLeft, insetTop, insetRight, insetBottom)
        MaterialResources.getColorStateList(context, a, Styleable.MaterialCalendarItem_itemFillColor)

        MaterialResources.getColorStateList(context, a, Styleable.MaterialCalendarItem_itemTextColor)

        MaterialResources.getColorStateList(context, a, Styleable.MaterialCalendarItem_itemStrokeColor)

        a.getDimensionPixelSize(Styleable.MaterialCalendarItem_itemStrokeWidth, 0)

        BindPhoneCompanion.builder(
            context,
            a.getResourceId(
                Styleable.MaterialCalendarItem_itemShapeAppearance,
                0
            ),
            a.getResourceId(
                Styleable.MaterialCalendarItem_itemShapeAppearanceOverlay,
                0
            ), ShapeCorner(0)
        ).build()

        // Recycled only after every attribute read above, since the TypedArray must not be used
        // once recycled.
        a.recycle()
        val itemStyle = ReaderUtil(19)
        Preconditions.checkArgumentNonnegative(insets.left)
        Preconditions.checkArgumentNonnegative(insets.top)
        Preconditions.checkArgumentNonnegative(insets.right)
        Preconditions.checkArgumentNonnegative(insets.bottom)
        return itemStyle
    }

    fun fromCode(code: Int): PageNumberType {
        // An unknown code falls back to All instead of failing.
        return PageNumberType.modes.firstOrNull { code == it.code }
            ?: PageNumberType.All
    }

    /**
     * 二进制转十六进制字符串
     */
    fun toHex(bytes: ByteArray?): String? {
        if (bytes == null) {
            return null
        }
        var ret = ""
        for (i in bytes.indices) {
            // Converts a signed byte to 0..255, so -1 becomes 255 ("ff"). Values below 16 get a
            // leading zero, so 5 becomes "05". Each byte always yields two characters.
            var b = bytes[i].toInt()
            if (b < 0) {
                b += 256
            }
            if (b < 16) {
                ret += "0"
            }
            ret += Integer.toHexString(b)
        }
        return ret
    }


}



}
