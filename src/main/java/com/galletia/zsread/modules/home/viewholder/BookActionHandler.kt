/*
 * Routes a book action chosen in a dialog or menu to the presenter, based on the actionType fixed
 * at construction. Types 0 and 1 compare the callback argument by identity against action enum
 * values and launch the matching suspend method in the presenter's lifecycleScope. Type 2 receives
 * a cover string and runs an Rx chain. On success, that chain creates a new handler of type 3,
 * which falls into the else branch and launches CoverUpdateCoroutine with the result.
 */
package com.galletia.zsread.modules.home.viewholder

import com.galletia.zsread.database.dao.DaoStatementAction
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.fragment.DispatchLambda
import com.galletia.zsread.modules.dialog.SwitchConsumer
import com.galletia.zsread.server.repo.SwitchFunction
import com.galletia.zsread.utils.UploadHelper
import app.theme.BookMenuAction
import app.theme.DeleteAction
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch

class BookActionHandler(
    private val presenter: BookActionPresenter,
    private val book: BookEntity,
    private val actionType: Int
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {

        when (actionType) {
            // Any argument other than DELETE is ignored without effect.
            0 -> if (p1 === DeleteAction.DELETE) {
                presenter.lifecycleScope.launch { presenter.deleteBookSuspend(book) }
            }

            // Only these three menu values act; any other value does nothing.
            1 -> if (p1 === BookMenuAction.ONLY_BOOKSHELF_DELETE) {
                presenter.lifecycleScope.launch { presenter.deleteBookEntrySuspend(book) }
            } else if (p1 === BookMenuAction.ONLY_CLOUD_DELETE) {
                presenter.lifecycleScope.launch { presenter.markBookLocalOnlySuspend(book) }
            } else if (p1 === BookMenuAction.DELETE) {
                presenter.lifecycleScope.launch { presenter.markBookDeletedSuspend(book) }
            }

            2 -> {
                // Type 2 expects a String; any other argument throws ClassCastException.
                val p1 = p1 as String
                presenter.activity.showLoadingAlert("正在设置封面...")
                // The chain switches to the main thread before subscribing, so both consumers can
                // touch the UI. On success, the value goes to a type-3 handler; on error, it goes
                // to DispatchLambda.
                UploadHelper.fetchToken()
                    .flatMap(
                        SwitchFunction(DaoStatementAction(p1, 13), 9)
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SwitchConsumer(BookActionHandler(presenter, book, 3), 2),
                        SwitchConsumer(DispatchLambda(presenter, 18), 3)
                    )
            }

            else -> {
                // This branch covers type 3 and every other type. It also requires a String.
                val p1 = p1 as String
                presenter.lifecycleScope.launch { CoverUpdateCoroutine(presenter, book, p1).run() }
            }
        }
        // Unit is always returned, whichever branch ran.
        return Unit
    }
}
