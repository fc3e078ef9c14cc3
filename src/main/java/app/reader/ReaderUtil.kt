/*
 * Holds a reader helper whose constructor mode chooses how formatNumber pads a value. The class
 * implements the seek-bar listener, a layout callback and an asset-pack callback, and most of
 * those callbacks have empty bodies. Seek changes made by the user set the auto-read speed in
 * ZSReadConfig. The companion object builds page-progress labels and checks a stream's MD5 against
 * an expected hex string.
 */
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
import androidx.fragment.app.FragmentManager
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
import com.bumptech.glide.load.Key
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
import com.google.android.material.R.styleable as Styleable

/**
 * Predicate is fixed at construction and is read only by formatNumber. The secondary constructors
 * ignore their other arguments: one passes mode straight through, and the other always uses 6.
 */
class ReaderUtil(@JvmField val Predicate: Int) : m_2, OnReadSeekListener, ILayoutCallback {

    constructor(owner: Any?, mode: Int) : this(mode)

    constructor(values: IntArray?, animator: ValueAnimator?) : this(6)

    override fun onMenuVisibleChanged() {
        TODO("Not yet implemented")
    }

    fun getTimestamp(): Long {
        return System.currentTimeMillis()
    }

    /**
     * The argument must be an Int, or the cast throws. In mode 4, 250 becomes 1250 before it goes
     * to I_2.f, while 1500 is passed unchanged. In any other mode, 7 is passed with the string "0"
     * and 12 is passed with an empty string.
     */
    fun formatNumber(number: Any): String? {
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
                I_2.f(
                    number as Int, if (number < 10) "0" else ""
                )
            }
        }
    }

    override fun postNextChapter() {}
    override fun postPrevChapter() {}
    fun onScrollLimit(
        startY: Int,
        endY: Int,
        chapterIndex: Int,
        isFirstIndex: Boolean
    ) {
    }

    fun onReset() {}

    override fun onSeekChanged(seekBar: ReadSeekBar?, progress: Int, fromUser: Boolean) {
        var progress = progress
        if (fromUser) {
            // Maps user progress 0 to 100 linearly onto 5 to 50, truncating toward zero. For
            // example, 50 gives 0.5 * 45 = 22.5, which becomes 22, for a speed of 27. Changes that
            // do not come from the user leave the speed as it was.
            progress = 5 + (1.0f * progress / 100 * 45).toInt()
            ZSReadConfig.autoReadSpeed = progress //自动阅读速度范围：5-50
        }
    }

    override fun onSeekStart(seekBar: ReadSeekBar?) {}
    override fun onSeekEnd(seekBar: ReadSeekBar?) {}
    fun onScrollProgress(
        startY: Int,
        endY: Int,
        chapterIndex: Int,
        progress: Int
    ) {
    }

    fun identity(position: Int): Int {
        return position
    }

    override fun obtFragmentManager(): FragmentManager? {
        TODO("Not yet implemented")
    }

    override fun requestDicContent(source: String) {
        TODO("Not yet implemented")
    }

    override fun requestTranslate(source: String) {
        TODO("Not yet implemented")
    }

override fun onFailure(exception: Exception) {
    // The exception is rendered through its toString by the %s placeholder.
    Log.e("AssetPackManager", java.lang.String.format("Could not sync active asset packs. %s", exception))
}

fun getOutputFile(key: Key): File? {
    return null
}

override fun getBook(): BookEntity? {
    TODO("Not yet implemented")
}
companion object {
    /**
     * For index 3 and max 8 this gives "3/8", passes 37.5 to X6.b and appends "%" to the result.
     * The combined text joins the two parts with two spaces. If either value is zero or negative,
     * the method returns PageNumberModel.EMPTY. It does not check whether index exceeds max.
     */
    fun progressLabel(index: Int, max: Int): PageNumberModel {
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

    @JvmStatic
    fun verifyMd5(md5: String, fis: FileInputStream): Boolean {
        // Returning here skips the finally block, so the stream stays open only in this case.
        if (TextUtils.isEmpty(md5)) return false
        var fileValid = false
        var digest: MessageDigest? = null
        val buffer = ByteArray(1024)
        var len: Int
        try {
            digest = MessageDigest.getInstance("MD5")
            // Reads in 1024-byte chunks until end of stream. An I/O error or a missing MD5
            // algorithm leaves fileValid false, and the finally block closes fis in either case.
            while (fis.read(buffer).also { len = it } != -1) {
                digest.update(buffer, 0, len)
            }
            val sublen = toHex(digest.digest())!!.lowercase()
            // The comparison ignores case, so upper-case expected digests also match.
            if (md5.lowercase() == sublen) {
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

    /**
     * 二进制转十六进制字符串
     */
    fun toHex(bytes: ByteArray?): String? {
        if (bytes == null) {
            return null
        }
        var ret = ""
        for (i in bytes.indices) {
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
