package com.galletia.zsread.config.time

import android.view.View
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.z5_2
import com.google.android.gms.internal.mlkit_language_id_common.r2_2
import com.galletia.zsread.data.file.FileInfo
import com.galletia.zsread.database.importdedup.BookImportDedupDatabase_Impl
import com.galletia.zsread.database.importdedup.BookImportFingerprintDaoImpl
import com.galletia.zsread.databinding.ActivityBookWallBinding
import com.galletia.zsread.databinding.ActivityBrowserBinding
import com.galletia.zsread.databinding.ActivityCalendarBinding
import com.galletia.zsread.databinding.ActivityIdeaEditBinding
import com.galletia.zsread.databinding.AutoContentDialogBinding
import com.galletia.zsread.databinding.DialogBackgroundBottomBinding
import com.galletia.zsread.databinding.DialogBookDetailsAlertBinding
import com.galletia.zsread.databinding.DialogColorSelectBinding
import com.galletia.zsread.databinding.DialogConfigLayoutBinding
import com.galletia.zsread.databinding.DialogHeaderFooterBinding
import com.galletia.zsread.databinding.DialogHeaderFooterChoiceBinding
import com.galletia.zsread.databinding.DialogPageAnimBottomBinding
import com.galletia.zsread.databinding.DialogPdfSettingBottomBinding
import com.galletia.zsread.databinding.ImagePreviewAlertBinding
import com.galletia.zsread.databinding.LayoutLoadMoreBinding
import com.galletia.zsread.databinding.MoreSettingDialogBinding
import com.galletia.zsread.modules.book.BookWallActivity
import com.galletia.zsread.modules.book.CustomImageActivity
import com.galletia.zsread.modules.book.IdeaEditActivity
import com.galletia.zsread.modules.book.SearchNotebookActivity
import com.galletia.zsread.modules.book.ViewPdfActivity
import com.galletia.zsread.modules.book.adapter.ThemeListAdapter
import com.galletia.zsread.modules.book.fragment.AutoContentFragment
import com.galletia.zsread.modules.book.fragment.BackgroundBottomDialogFragment
import com.galletia.zsread.modules.book.fragment.BookDetailsDialog
import com.galletia.zsread.modules.book.fragment.ColorSelectDialog
import com.galletia.zsread.modules.book.fragment.HeaderFooterChoiceDialog
import com.galletia.zsread.modules.book.fragment.ImagePreviewFragment
import com.galletia.zsread.modules.book.fragment.LayoutSettingsFragment
import com.galletia.zsread.modules.book.fragment.MoreSettingDialogFragment
import com.galletia.zsread.modules.book.fragment.MoreSettingDialogFragment2
import com.galletia.zsread.modules.book.fragment.PageAnimDialogFragment
import com.galletia.zsread.modules.book.fragment.PageAnimDialogFragment2
import com.galletia.zsread.modules.book.fragment.PdfSettingDialog
import com.galletia.zsread.modules.book.fragment.ReadHeaderFooterDialog
import com.galletia.zsread.modules.book.fragment.ThemeListFragment
import com.galletia.zsread.modules.book.manager.PageLayoutCache
import com.galletia.zsread.modules.book.manager.book.EpubReader
import com.galletia.zsread.modules.browser.BrowserActivity
import com.galletia.zsread.modules.calendar.CalendarActivity
import com.galletia.zsread.modules.calendar.HeatTimesFragment
import app.theme.RecordType
import files.FileData
import app.reader.model.ChapterContent
import org.jsoup.Jsoup
import java.io.File

/**
 * Deferred action shared by several screens; [caseIndex] selects what is computed from [target].
 */
class ActionDispatcher(@JvmField val target: Any?, @JvmField val caseIndex: Int) : () -> Any? {
    /**
     * Each branch casts target to the type it expects, so a mismatched target throws
     * ClassCastException; any caseIndex outside 0..28 falls through to the HeatTimesFragment
     * branch.
     */
    override fun invoke(): Any? {
        val index = caseIndex
        val delegateThis0 = target
        return when (index) {
            // Listening time is recorded when isRecordEnabled is true, reading time otherwise.
            0 -> if ((delegateThis0 as ReadTimeTask).isRecordEnabled) {
                RecordType.TYPE_LISTEN.value
            } else {
                RecordType.TYPE_READ.value
            }
            // Every call builds a new DAO instance; nothing here caches it.
            1 -> BookImportFingerprintDaoImpl(delegateThis0 as BookImportDedupDatabase_Impl)
            2 -> {
                val binding = delegateThis0 as LayoutLoadMoreBinding
                // Hiding the done and fail rows first leaves the loading animation as the only
                // visible state.
                binding.tvDone.visibility = View.GONE
                binding.tvFail.visibility = View.GONE
                binding.avAnim.visibility = View.VISIBLE
                val av = binding.avAnim
                // Animation failures are ignored; the loading row stays visible either way
                runCatching {
                    // The isAnimating check keeps a repeated call from restarting an animation
                    // that is already running.
                    if (!av.isAnimating) {
                        av.setAnimation("lottie/lottie_loading.json")
                        av.playAnimation()
                    }
                }
                // This branch only changes views and returns Unit as its value.
                Unit
            }
            3 -> BookWallActivity.finishRefreshing(delegateThis0 as ActivityBookWallBinding)
            4 -> BookWallActivity.inflateBinding(delegateThis0 as BookWallActivity)
            5 -> CustomImageActivity.inflateBinding(delegateThis0 as CustomImageActivity)
            6 -> IdeaEditActivity.inflateBinding(delegateThis0 as IdeaEditActivity)
            7 -> IdeaEditActivity.resolveBinding(delegateThis0 as ActivityIdeaEditBinding)
            8 -> SearchNotebookActivity.inflateBinding(delegateThis0 as SearchNotebookActivity)
            9 -> ViewPdfActivity.inflateBinding(delegateThis0 as ViewPdfActivity)
            10 -> AutoContentDialogBinding.inflate((delegateThis0 as AutoContentFragment).layoutInflater)
            11 -> DialogBackgroundBottomBinding.inflate((delegateThis0 as BackgroundBottomDialogFragment).layoutInflater)
            12 -> DialogBookDetailsAlertBinding.inflate((delegateThis0 as BookDetailsDialog).layoutInflaterLazy.value)
            13 -> DialogColorSelectBinding.inflate((delegateThis0 as ColorSelectDialog).layoutInflater)
            14 -> DialogConfigLayoutBinding.inflate((delegateThis0 as LayoutSettingsFragment).layoutInflater)
            15 -> DialogHeaderFooterChoiceBinding.inflate((delegateThis0 as HeaderFooterChoiceDialog).layoutInflater)
            16 -> DialogHeaderFooterBinding.inflate((delegateThis0 as ReadHeaderFooterDialog).layoutInflater)
            17 -> ImagePreviewAlertBinding.inflate((delegateThis0 as ImagePreviewFragment).layoutInflater)
            18 -> MoreSettingDialogBinding.inflate((delegateThis0 as MoreSettingDialogFragment).layoutInflater)
            19 -> DialogPageAnimBottomBinding.inflate((delegateThis0 as PageAnimDialogFragment).layoutInflater)
            20 -> MoreSettingDialogBinding.inflate((delegateThis0 as MoreSettingDialogFragment2).layoutInflater)
            21 -> DialogPageAnimBottomBinding.inflate((delegateThis0 as PageAnimDialogFragment2).layoutInflater)
            22 -> DialogPdfSettingBottomBinding.inflate((delegateThis0 as PdfSettingDialog).layoutInflater)
            23 -> ThemeListFragment.notifyThemeAdapter(delegateThis0 as ThemeListAdapter)
            24 -> {
                val path = (delegateThis0 as FileInfo).path
                // A missing path or a directory yields "", and a failed read is logged and also
                // yields "", so callers cannot tell those cases from an empty result.
                if (!FileUtils.isFileExists(path) || FileUtils.isDir(path)) {
                    ""
                } else {
                    val file = File(path)
                    runCatching { z5_2.a(FileData.read(file)) }
                        .onFailure { n0_2.d("ZSFileUtils", it) }
                        .getOrDefault("")
                }
            }
            25 -> PageLayoutCache.instance.getOrCreateLayout(delegateThis0 as ChapterContent)
            26 -> {
                // Collects readable paths from the guide's "toc" entries and the "toc" links of the nav document
                val book = (delegateThis0 as EpubReader).epubBook
                // With no book loaded the result is an empty set, never null.
                if (book == null) {
                    emptySet<String>()
                } else {
                    // LinkedHashSet drops duplicates and keeps first-seen order, so guide hrefs
                    // come before nav hrefs.
                    val result = LinkedHashSet<String>()
                    val guide = book.g()
                    if (guide != null) {
                        for (tocReference in guide.c("toc")) {
                            // Guide hrefs are added exactly as returned, without resolving them
                            // against any base path.
                            val resource = tocReference.a() ?: continue
                            val href = resource.b()
                            if (href == null || href.isBlank()) {
                                continue
                            }
                            result.add(href)
                        }
                    }
                    val resources = book.i()?.f()
                    if (resources != null) {
                        for (reference in resources) {
                            val properties = reference.f() ?: continue
                            // The properties value is a whitespace-separated token list, so "nav
                            // scripted" or "NAV" also match.
                            if (Regex("\\s+").split(properties).any { it.equals("nav", ignoreCase = true) }) {
                                val navHref = reference.b() ?: continue
                                // A nav document that cannot be read is skipped without losing the
                                // entries already collected.
                                val navHtml = runCatching {
                                    reference.g().use { r2_2.a(it) }
                                }.getOrNull() ?: continue
                                val document = Jsoup.parse(navHtml)
                                for (anchor in document.select("a")) {
                                    val epubType = anchor.attr("epub:type")
                                    if (Regex("\\s+").split(epubType).any { it.equals("toc", ignoreCase = true) }) {
                                        val rawHref = anchor.attr("href")
                                        // Strips the fragment: "text/ch1.xhtml#s2" becomes
                                        // "text/ch1.xhtml", while a bare "#s2" becomes blank and
                                        // is skipped.
                                        val pathOnly = rawHref.substringBefore('#')
                                        if (!pathOnly.isBlank()) {
                                            val resolved = runCatching {
                                                // Anchor hrefs are relative to the nav document's
                                                // own href, and a failed resolution drops only that
                                                // anchor.
                                                EpubReader.resolveRelativePath(navHref, pathOnly)
                                            }.getOrNull() ?: continue
                                            result.add(resolved)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    result
                }
            }
            27 -> BrowserActivity.onRefreshFinished(delegateThis0 as ActivityBrowserBinding)
            28 -> CalendarActivity.hideTimeToast(delegateThis0 as ActivityCalendarBinding)
            else -> HeatTimesFragment.createBinding(delegateThis0 as HeatTimesFragment)
        }
    }
}
