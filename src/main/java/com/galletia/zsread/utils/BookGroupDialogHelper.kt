/*
 * Shows a name dialog for creating or renaming a book group, rejects a name another group already
 * uses, and then passes the result to saveBookGroup in the owner's coroutine scope. A null group
 * means create, and any other group is renamed.
 */
package com.galletia.zsread.utils

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.modules.dialog.DialogManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class BookGroupDialogHelper(val owner: LifecycleCoroutineScope) {
    private val dialogCallbackHandled = AtomicBoolean(false)

    /** The group's edit menu: its name dialog; onDone gets the saved group. */
    fun showGroupMenu(fm: FragmentManager, bookGroup: BookGroupEntity?, onDone: (Any?) -> Any?) =
        showBookGroupDialog(fm, bookGroup) { onDone(it) }

    fun showBookGroupDialog(
        fm: FragmentManager,
        bookGroup: BookGroupEntity?,
        runSuccess: (BookGroupEntity) -> Unit
    ) {
        // A null group selects the create title, an empty starting text and the create confirm
        // label. In the duplicate check, a rename skips the group's own id, so saving an unchanged
        // name is accepted, while a create counts every exact match.
        val isCreate = bookGroup == null
        val dialog = DialogManager.showEditContentDialog(
            fm,
            title = if (isCreate) "创建分组" else "修改分组名",
            content = bookGroup?.name ?: "",
        )
        // Rejects a name already used by another group
        dialog.saveAction = { entityName ->
            lazy(ReadConfigProvider(4))
            Mutex()
            val list = AppDatabaseHolder.getDatabase().bookGroupDao.getAllFlow().first()
            val isDuplicate = list.any { it.name == entityName && (isCreate || bookGroup?.id != it.id) }
            if (isDuplicate) ToastHelper.showToast("分组名重复")
            !isDuplicate
        }
        dialog.setConfirmAction(isCreate.let { if (it) "创建" else "修改" }) {
            // The save runs in the lifecycle-bound scope, so it is cancelled if the owner is
            // destroyed first, and runSuccess receives the created or renamed entity.
            owner.launch {
                bookGroup.saveBookGroup(dialog, runSuccess)
            }
        }
    }
}
