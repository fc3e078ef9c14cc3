/*
 * Wraps one target and a fixed kind into a Runnable, so a piece of UI or background work can be
 * posted and later run against that target. run casts target to the type its kind expects. It then
 * relayouts a view, replays a picker colour, settles a side sheet, updates text-field end icons,
 * loads emoji font metadata, closes a reader, cancels a job or clears search history. A target of
 * the wrong type for its kind fails with ClassCastException. The object holds no state beyond
 * these two fields.
 */
package app.task

import android.graphics.Typeface
import android.os.Trace
import androidx.recyclerview.widget.RecyclerView
import cn.feng.skin.manager.loader.SkinInflaterFactory
import cn.hutool.core.date.SystemClock
import cn.hutool.core.text.csv.CsvReader
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar
import com.galletia.zsread.modules.book.AudioManagerActivity
import com.galletia.zsread.modules.book.BookSearchActivity
import com.galletia.zsread.widget.seeker.ReadProgressBar
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.emoji2.text.MetadataRepo
import endicon.DropdownIconDelegate
import endicon.IconToggleDelegate
import fontload.FontMetadataLoader
import kotlinx.coroutines.Job
import sheet.SheetSettler

/** Runnable whose work on [target] is picked by [kind]. */
public class RunnableTask(
  val target: Any?,
  val kind: Int
) : Runnable {
  /**
   * Kinds 12 to 15 and 20 to 27, like any other value not listed, fall to the else branch and need
   * a BookSearchActivity target.
   */
  public override fun run() {
    when(kind) {
      0 -> (target as CarouselLayoutManager).requestLayout()
      1 -> (target as ColorPickerView).let {
        it.fireColorListener(it.getColor(), true)
      }
      // The slider restores its saved position (or the far right) once laid out.
      2 -> (target as BrightnessSlideBar).onInflateFinished()
      3 -> k4_2.rebindAll(target as RecyclerView)
      4 -> (target as SheetSettler).let {
        it.pending = false
        val behavior = it.behavior as SideSheetBehavior<*>
        // A sheet still settling is moved on to targetState.
        if (behavior.state == SideSheetBehavior.STATE_SETTLING) {
          behavior.state = it.targetState
        }
      }
      // The safe call skips a null target; otherwise the callback receives true.
      5 -> (target as Function1<Boolean, Any?>?)?.invoke(true)
      6 -> (target as IconToggleDelegate).applyState(true)
      7 -> (target as DropdownIconDelegate).let {
        // The popup's current showing state sets the icon and is also stored in wasPopupShowing.
        val popupShowing: Boolean = it.autoCompleteView.isPopupShowing()
        it.updateIconState(popupShowing)
        it.wasPopupShowing = popupShowing
      }
      8 -> (target as TextInputLayout).requestLayout()
      9 -> (target as ReadProgressBar).let {
        // Only touch mode 0 (pressed on the thumb) is changed to 2 (long press). Other values stay as they are.
        if (it.touchMode == 0) {
          it.touchMode = 2
        }
      }
      10 -> (target as FontMetadataLoader).let {
        // Returns early under the lock when no callback is set, so no font fetch happens.
        synchronized(it.lock) {
          if (it.callback == null) {
            return
          }
        }
        try {
          val fontInfo = it.fetchFontInfo()
          // Only result code 0 goes on; any other, 2 included, is thrown as a RuntimeException
          // that the catch below hands to onFailed.
          val resultCode = fontInfo.resultCode
          if (resultCode == 2) {
            synchronized(it.lock) {}
          }
          if (resultCode != 0) {
            throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
          }
          val repository = try {
            // The trace sections nest: the buildTypeface section wraps both typeface creation and
            // metadata creation, and each begin is paired with an end in a finally, so a failure
            // still closes it.
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
            Trace.beginSection("TypefaceCompat.createFromFontInfo")
            val typeface: Typeface? = try {
              TypefaceCompat.createFromFontInfo(it.context, null, arrayOf(fontInfo), 0)
            } finally {
              Trace.endSection()
            }
            // The font file at fontInfo.uri is memory-mapped; a null buffer or a null typeface
            // aborts with the Unable to open file exception.
            val buffer = TypefaceCompatUtil.mmap(it.context, null, fontInfo.uri)
            if (buffer == null || typeface == null) {
              throw RuntimeException("Unable to open file.")
            }
            Trace.beginSection("EmojiCompat.MetadataRepo.create")
            try {
              // The MetadataRepo built here is the value of the try expression and becomes
              // repository.
              MetadataRepo.create(typeface, buffer)
            } finally {
              Trace.endSection()
            }
          } finally {
            Trace.endSection()
          }
          synchronized(it.lock) {
            // The callback is read again under the lock, so one cleared in the meantime receives
            // no call.
            it.callback?.onLoaded(repository)
          }
          // release runs after both success and failure.
          it.release()
        } catch (e: Throwable) {
          // Any Throwable, including the RuntimeExceptions thrown above, is passed to onFailed.
          synchronized(it.lock) {
            it.callback?.onFailed(e)
          }
          it.release()
        }
      }
      11 -> (target as androidx.fragment.app.FragmentActivity).invalidateMenu()
      // A null target is skipped; otherwise the coroutine Job is cancelled.
      16 -> (target as Job?)?.cancel()
      17 -> (target as SkinInflaterFactory).applySkin()
      18 -> SystemClock.now()
      19 -> (target as CsvReader).close()
      28 -> (target as AudioManagerActivity).applyPendingTimer()
      else -> (target as BookSearchActivity).let {
        it.viewModel.clearHistory()
        it.refreshData("")
      }
    }
  }
}
