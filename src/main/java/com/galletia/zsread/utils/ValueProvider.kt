/*
 * A no-argument function that builds the value chosen by type; cases such as 2, 4 and 5 build a
 * new object on each invoke, so a caller that needs one shared instance must keep the first
 * result. Types 6 and 8, and any number outside 0..25, have no case of their own and fall to the
 * else branch, the font list. MainLooperHolder passes type 0 and CoverHelper passes type 1 to
 * q7.b.
 */
package com.galletia.zsread.utils

import android.graphics.Point
import android.os.Handler
import cn.hutool.core.comparator.PinyinComparator
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.internal.mlkit_common.f7
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_language_id_common.q_2
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.galletia.zsread.modules.book.helper.LimitedIdSet
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import file.model.FileImportsMode
import app.reader.menu.LinkPopup
import app.res.ColorResources

class ValueProvider(val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 ->
                return Handler.createAsync(MainLooperHolder.mainLooper)

            1 -> {
                // Example: a 1080-pixel-wide screen gives width 270 and height (270 *
                // 1.4f).toInt() = 378; toInt truncates any fraction.
                val width = ScreenUtils.getScreenWidth() / 4
                return Point(width, (width * 1.4f).toInt())
            }

            2 -> {
                val configuration =
                    Configuration.Builder()
                        .connectTimeout(90) // 连接超时
                        .useHttps(true) // 使用https上传域名
                        .useConcurrentResumeUpload(true) // 使用并发分片上传
                        .resumeUploadVersion(Configuration.RESUME_UPLOAD_VERSION_V2) // 分片上传使用v2版本
                        .concurrentTaskCount(3) // 并发上传线程数量为3
                        .responseTimeout(90) // 服务器响应超时
                        .build()
                // Each call builds its own UploadManager with this configuration.
                return UploadManager(configuration)
            }

            3 -> return SPUtils.getInstance("upload_paths_cache")

            // Initial capacity 64; being a ConcurrentHashMap, several threads may read and write
            // it at once.
            4 -> return ConcurrentHashMap<String, String>(64)
            // SupervisorJob keeps one failing child from cancelling the others; Main.immediate
            // runs work at once when already on the main thread instead of posting it.
            5 -> return CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            7 -> return Unit
            9 -> return j4_2.e(ColorResources.main_color)
            10 -> return j4_2.a(8)
            11 -> return j4_2.a(140)
            12 -> {
                val maxLinkWidth = LinkPopup.maxLinkWidth
                return Unit
            }

            13 -> return ArrayList<Any>()
            14 -> return j4_2.a(16)
            15 -> return j4_2.a(4)
            16 -> return j4_2.a(8)
            17 -> return j4_2.a(8)

            18 -> return LimitedIdSet()
            19 -> return j4_2.a(3).toFloat()

            20 -> return PinyinComparator()
            // The broad import list, including archives and the .mobi/.azw variants, goes through
            // q_2.a.
            21 -> return q_2.a(arrayOf(".epub", ".txt", ".pdf", ".mobi", ".azw3", ".azw2", ".azw", ".umd", ".rar", ".zip", ".docx", ".docm", ".dotx"))
            22 -> {
                // linkedSetOf keeps insertion order and drops duplicates, so the set iterates
                // .epub, .pdf, .txt, .umd, then .docx, .docm, .dotx.
                val linkedHashSet = linkedSetOf<String>()
                val formats = listOf(".epub", ".pdf", ".txt", ".umd")
                linkedHashSet.addAll(formats)
                linkedHashSet.add(".docx")
                linkedHashSet.add(".docm")
                linkedHashSet.add(".dotx")
                return linkedHashSet
            }

            // The first entry is built directly with label "全部格式" and an empty second argument;
            // the rest come from f7.a, one per extension, in this order.
            23 ->
                return listOf(
                    FileImportsMode("全部格式", ""),
                    f7.a(".epub"),
                    f7.a(".txt"),
                    f7.a(".pdf"),
                    f7.a(".mobi"),
                    f7.a(".azw3"),
                    f7.a(".azw"),
                    f7.a(".zip"),
                    f7.a(".rar"),
                    f7.a(".docx")
                )

            24 -> return SPUtils.getInstance("file_type_sp")
            // Type 25 and the else branch are the font counterparts of types 21 and 23, covering
            // .otf, .ttf and .ttc.
            25 -> return q_2.a(arrayOf(".otf", ".ttf", ".ttc"))
            else ->
                return listOf(FileImportsMode("全部格式", ""), f7.a(".otf"), f7.a(".ttf"), f7.a(".ttc"))
        }
    }
}
