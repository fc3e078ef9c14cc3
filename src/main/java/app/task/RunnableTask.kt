package app.task

import android.app.Activity
import androidx.emoji2.text.EmojiCompat
import androidx.recyclerview.widget.RecyclerView
import cn.feng.skin.manager.loader.SkinInflaterFactory
import cn.hutool.core.date.SystemClock
import cn.hutool.core.text.csv.CsvReader
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.hjq.permissions.core.RequestPermissionDelegateImpl
import com.hjq.permissions.core.RequestPermissionDelegateImplByDangerous
import com.hjq.permissions.core.RequestPermissionDelegateImplBySpecial
import com.hjq.permissions.core.RequestPermissionLogicPresenter
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar
import com.tonyodev.fetch2.fetch.FetchImpl
import com.tonyodev.fetch2.helper.PriorityListProcessorImpl
import com.galletia.zsread.modules.book.AudioManagerActivity
import com.galletia.zsread.modules.book.BookSearchActivity
import com.galletia.zsread.widget.seeker.ReadProgressBar
import endicon.DropdownIconDelegate
import endicon.IconToggleDelegate
import kotlinx.coroutines.Job
import sheet.SheetSettler

/** Runnable whose work on [target] is picked by [kind]. */
public class RunnableTask(
  val target: Any?,
  val kind: Int
) : Runnable {
  public override fun run() {
    when(kind) {
      0 -> (target as CarouselLayoutManager).requestLayout()
      1 -> (target as ColorPickerView).let {
        it.fireColorListener(it.getColor(), true)
      }
      // The slider restores its saved position (or the far right) once laid out.
      2 -> (target as BrightnessSlideBar).onInflateFinished()
      3 -> k4_2.c(target as RecyclerView)
      4 -> (target as SheetSettler).let {
        it.pending = false
        val behavior = it.behavior as SideSheetBehavior<*>
        // A sheet still settling is moved on to targetState.
        if (behavior.state == SideSheetBehavior.STATE_SETTLING) {
          behavior.state = it.targetState
        }
      }
      // A null target is allowed and does nothing.
      5 -> (target as Function1<Boolean, Any?>?)?.invoke(true)
      6 -> (target as IconToggleDelegate).applyState(true)
      7 -> (target as DropdownIconDelegate).let {
        val popupShowing: Boolean = it.autoCompleteView.isPopupShowing()
        it.updateIconState(popupShowing)
        it.wasPopupShowing = popupShowing
      }
      8 -> (target as TextInputLayout).requestLayout()
      9 -> (target as ReadProgressBar).let {
        // Only skin type 0 is changed to 2. Other values stay as they are.
        if (it.skinType == 0) {
          it.skinType = 2
        }
      }
      // Loads the emoji font's metadata (EmojiCompat runs its font request).
      10 -> EmojiCompat.get().load()
      11 -> (target as androidx.fragment.app.Q_2).invalidateMenu()
      12 -> (target as androidx.activity.j).let {
        val pending: Runnable? = it.b
        if (pending != null) {
          pending.run()
          // The pending runnable runs once and is then cleared, so later runs do nothing until it
          // is set again.
          it.b = null
        }
      }
      13 -> (target as androidx.activity.q_2).let {
        try {
          androidx.activity.q_2.`access$onBackPressed$s1027565324`(it)
        } catch (e: IllegalStateException) {
          // Only this exact message is swallowed. Any other IllegalStateException propagates.
          if (e.message != "Can not perform this action after onSaveInstanceState") {
            throw e
          }
        } catch (e: NullPointerException) {
          // Only this exact null-handler message is swallowed. Other NullPointerExceptions
          // propagate.
          if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
            throw e
          }
        }
      }
      14 -> androidx.activity.r_2.a(target as androidx.activity.r_2)
      15 -> (target as androidx.lifecycle.N_2).let {
        val registry = it.f
        // ON_PAUSE is sent only when b is 0. ON_STOP also needs a at 0 and c set, e.g. b=0, a=1
        // sends only ON_PAUSE.
        if (it.b == 0) {
          it.c = true
          registry.e(androidx.lifecycle.p_2.ON_PAUSE)
        }
        if (it.a == 0 && it.c) {
          registry.e(androidx.lifecycle.p_2.ON_STOP)
          it.d = true
        }
      }
      // A null job is ignored.
      16 -> (target as Job?)?.cancel()
      17 -> SkinInflaterFactory.a(target as SkinInflaterFactory)
      18 -> SystemClock.now()
      19 -> (target as CsvReader).close()
      20 -> (target as com.google.android.material.timepicker.e_2).m()
      21 -> (target as RequestPermissionDelegateImpl).handlerPermissionCallback()
      22 -> (target as RequestPermissionDelegateImplByDangerous).handlerPermissionCallback()
      23 -> RequestPermissionDelegateImplBySpecial.a(target as RequestPermissionDelegateImplBySpecial)
      24 -> RequestPermissionLogicPresenter.a(target as Activity)
      25 -> RequestPermissionLogicPresenter.c(target as RequestPermissionLogicPresenter)
      26 -> FetchImpl.g1(target as FetchImpl)
      27 -> PriorityListProcessorImpl.d(target as PriorityListProcessorImpl)
      28 -> AudioManagerActivity.runPendingTask(target as AudioManagerActivity)
      else -> (target as BookSearchActivity).let {
        it.getViewModel().clearHistory()
        // After history is cleared, the data is refreshed with an empty query.
        it.refreshData("")
      }
    }
  }
}
