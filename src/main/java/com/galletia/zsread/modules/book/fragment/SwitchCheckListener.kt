/*
 * One checked-change listener shared by two switch lists, with what choosing the branch. Kind 0
 * saves a PDF reader option as 1 or 0 in SPSaveUId and refreshes the system bars when the host is
 * ViewPdfActivity. Any other kind sets a book group's display flag and saves it in a coroutine
 * scoped to BookGroupManagerDialog. The adapter, item and extra given at construction must match
 * the types that the chosen branch casts them to.
 */
package com.galletia.zsread.modules.book.fragment

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.databinding.ItemMoreSettingsBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.ViewPdfActivity
import com.galletia.zsread.modules.dialog.BookGroupManagerDialog
import com.galletia.zsread.modules.dialog.updateGroupDisplay
import kotlinx.coroutines.launch
import app.ui.click.MultiItemAdapter
import app.pdf.crop.PdfMoreOption

/**
 * Switch 复用监听
 */
class SwitchCheckListener(private val adapter: BaseVBAdapter<*, *>,private val item:Any,private val extra:Any,private val what:Int) : CompoundButton.OnCheckedChangeListener {
    /**
     * The value of what decides the casts. With 0: settings adapter, ItemMoreSettingsBinding,
     * PdfMoreOption. Anything else: MultiItemAdapter, BookGroupEntity, BaseVBViewHolder. A
     * mismatched pairing throws ClassCastException.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (what){
            0-> {
                val multiAdapter = adapter as MultiTypeSettingsAdapter
                val binding = item as ItemMoreSettingsBinding
                val settings = extra as PdfMoreOption
                // The context comes from the row's view, so the activity check below depends on
                // where the row is attached.
                val context = binding.root.context
                // For example, a checked switch saves 1 and an unchecked one saves 0.
                val params = if (isChecked) 1 else 0
                when (settings) {
                    PdfMoreOption.HideStatusBar -> {
                        SPSaveUId.pdfHideStatusBar = params
                    }
                    PdfMoreOption.HideNavigate -> {
                        SPSaveUId.pdfHideNavigateBar = params
                    }
                    PdfMoreOption.VoiceTurnPages -> {
                    }
                    PdfMoreOption.ShowOutlineActivity -> {
                        SPSaveUId.pdfPageVolume = params
                    }
                    PdfMoreOption.SleepMode -> {
                        SPSaveUId.pdfAwakeMode = params
                    }
                }
                (context as? ViewPdfActivity)?.refreshSystemBar()
            }

            else -> {
                (adapter as MultiItemAdapter).let {
                    val bookGroup = item as BookGroupEntity
                    val holder = extra as BaseVBViewHolder<*>
                    holder.layoutPosition
                    // The entity is changed before the save starts, so the in-memory group
                    // reflects the switch even while the update is pending.
                    bookGroup.display = isChecked
                    (it.data as BookGroupManagerDialog).lifecycleScope.launch {
                        updateGroupDisplay(bookGroup)
                    }
                }
            }
        }


    }
}
