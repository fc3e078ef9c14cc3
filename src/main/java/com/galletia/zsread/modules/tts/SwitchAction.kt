/*
 * Stores a target object and an integer kind, and when invoked returns something chosen by kind.
 * Depending on kind it builds a TtsAudioController for a service, inflates one of several view
 * bindings, makes an iterator, or hides a view. Other kinds collect filter.a() into a set, return
 * a sort mode's class name, or run a nested SwitchAction.
 */
package com.galletia.zsread.modules.tts

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import dialog.bookgroup.BookGroupMoreDialog
import com.galletia.zsread.databinding.DialogBookGroupMoreBinding
import com.galletia.zsread.databinding.DialogPdfCropBinding
import com.galletia.zsread.databinding.LayoutNumOptionBinding
import com.galletia.zsread.databinding.LayoutShowLinkBinding
import com.galletia.zsread.databinding.PopupMenuBinding
import com.galletia.zsread.widget.NumOptionView
import app.filter.FileNameFilter
import app.menu.PopupMenuController
import app.pdf.crop.PdfCropDialog
import sort.SortMode
import java.util.LinkedHashSet

// Deferred action; kind selects what is done with target.
class SwitchAction(
    private val target: Any,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Any> {
    /**
     * target must have the type its kind expects. A mismatch throws ClassCastException on invoke,
     * not at construction. Any kind not listed is handled as the popup-menu case.
     */
    override fun invoke(): Any = when (kind) {
        0 -> TtsAudioController(
            target as ZSReaderAudioService
        )
        1 -> {
            val view = target as NumOptionView
            // The two-argument inflate attaches the inflated children to view as their parent.
            LayoutNumOptionBinding.inflate(
                view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                view
            )
        }
        2 -> {
            val dialog = target as PdfCropDialog
            DialogPdfCropBinding.inflate(dialog.layoutInflater)
        }
        3 -> {
            val dialog = target as BookGroupMoreDialog
            DialogBookGroupMoreBinding.inflate(dialog.layoutInflater)
        }
        4 -> (target as Array<*>).iterator()
        5 -> (target as Iterable<*>).iterator()
        7 -> {
            val view = target as LayoutShowLinkBinding
            // 8 is View.GONE, so the link row also gives up its layout space.
            view.getRoot().setVisibility(8)
        }
        // This gives the runtime subclass's simple name, not that of the declared type.
        14 -> (target as SortMode).javaClass.simpleName
        16 -> {
            val filter = target as FileNameFilter
            // LinkedHashSet keeps the order of filter.a() and drops duplicates.
            LinkedHashSet<Any?>().apply {
                addAll(filter.a())
            }
        }
        17 -> {
            val overlay = target as FrameLayout
            // 4 is View.INVISIBLE: the overlay is hidden but keeps its layout space.
            overlay.setVisibility(4)
        }
        18 -> {
            // Runs the nested action for its side effect, discards its result and returns Unit.
            val switchAction = target as SwitchAction
            switchAction.invoke()
            Unit
        }
        else -> {
            val controller = target as PopupMenuController
            PopupMenuBinding.inflate(LayoutInflater.from(controller.anchorView.context))
        }
    }
}
