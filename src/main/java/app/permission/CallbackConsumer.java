package app.permission;

import app.sequence.DispatchFunction;
import app.sequence.ImportResult;
import app.rx.ActionDispatcher;
import app.user.input.ResultCallbackAdapter;
import app.wechat.CallbackAdapter;
import app.wechat.DaoResultCallback;
import app.click.ClickHandler;
import app.main.MainResultCallback;

import com.galletia.zsread.config.sp.SPSaveUId;
import com.galletia.zsread.data.download.BoundWorkerFunction;
import com.galletia.zsread.data.download.DownloadTasks;
import com.galletia.zsread.data.download.DownloadWorker;
import com.galletia.zsread.data.download.IndexedFunction;
import com.galletia.zsread.database.dao.DaoCallbackDispatcher;
import com.galletia.zsread.modules.MainActivity;
import com.galletia.zsread.modules.base.BaseViewModel;
import com.galletia.zsread.modules.base.dialog.DialogBase;
import com.galletia.zsread.modules.book.adapter.ViewClickAction;
import com.galletia.zsread.modules.book.fragment.ClickActionsLambda;
import com.galletia.zsread.modules.book.fragment.ThemeListDispatcher;
import com.galletia.zsread.modules.book.fragment.ThemeListFragment;
import com.galletia.zsread.modules.book.fragment.EventDispatchAction;
import com.galletia.zsread.modules.dialog.BookWebsiteGroupDialog;
import com.galletia.zsread.modules.dialog.WebsiteGroupDialogHandler;
import com.galletia.zsread.modules.dialog.BookWebsiteGroupManageDialog;
import com.galletia.zsread.modules.dialog.DialogActionHandler;
import com.galletia.zsread.modules.dialog.GroupListAction;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Routes the emitted value by kind to a target whose type depends on that kind. Pairing a target
 * with the wrong kind throws ClassCastException on the first accept, not at construction. Several
 * kinds share a target type and behave the same, so adding a kind means adding a case here and
 * keeping the constructor call in step.
 */
public final class CallbackConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public CallbackConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                // obj must be a Boolean. The emitter gets this one value and is then completed, so
                // downstream sees a single result per request.
                ObservableEmitter emitter = (ObservableEmitter) this.target;
                emitter.onNext((Boolean) obj);
                emitter.onComplete();
                return;
            }
            case 1: {
                // Kinds 1 and 16 both pass the value straight to the dispatcher.
                ActionDispatcher dispatcher = (ActionDispatcher) this.target;
                dispatcher.invoke(obj);
                return;
            }
            case 2:
                // Kinds 2 and 3 pass both the callback and the value to MainActivity helpers
                // rather than invoking the callback here.
                MainActivity.acceptConfigResult((MainResultCallback) this.target, obj);
                return;
            case 3:
                MainActivity.acceptTimeoutResult((MainResultCallback) this.target, obj);
                return;
            case 4: {
                CallbackAdapter callback = (CallbackAdapter) this.target;
                callback.invoke(obj);
                return;
            }
            case 5: {
                DaoResultCallback callback = (DaoResultCallback) this.target;
                callback.invoke(obj);
                return;
            }
            case 6: {
                // Kinds 6 and 7 call the block directly with the value.
                ImportResult block = (ImportResult) this.target;
                DialogBase.Companion companion = DialogBase.Companion;
                block.invoke(obj);
                return;
            }
            case 7: {
                DispatchFunction block = (DispatchFunction) this.target;
                DialogBase.Companion companion = DialogBase.Companion;
                block.invoke(obj);
                return;
            }
            case 8:
                // Kinds 8 through 15 and 18 forward the target and value to static helpers in the
                // owning classes, which decide what to invoke.
                SPSaveUId.forwardSuccessResult((ResultCallbackAdapter) this.target, obj);
                return;
            case 9:
                SPSaveUId.forwardUpdateResult((ResultCallbackAdapter) this.target, obj);
                return;
            case 10:
                DownloadTasks.invokeCallback((ResultCallbackAdapter) this.target, obj);
                return;
            case 11:
                // Kinds 11 and 13 take an IndexedFunction, and kinds 12 and 14 a
                // BoundWorkerFunction.
                DownloadWorker.acceptCallbackValue((IndexedFunction) this.target, obj);
                return;
            case 12:
                DownloadWorker.acceptRenameResult((BoundWorkerFunction) this.target, obj);
                return;
            case 13:
                DownloadWorker.acceptValue((IndexedFunction) this.target, obj);
                return;
            case 14:
                DownloadWorker.acceptRequestResult((BoundWorkerFunction) this.target, obj);
                return;
            case 15:
                BaseViewModel.invokeConsumer((ActionDispatcher) this.target, obj);
                return;
            case 16: {
                ActionDispatcher dispatcher = (ActionDispatcher) this.target;
                dispatcher.invoke(obj);
                return;
            }
            case 17: {
                DaoCallbackDispatcher callback = (DaoCallbackDispatcher) this.target;
                callback.invoke(obj);
                return;
            }
            case 18:
                ThemeListFragment.invokeConsumer((ThemeListDispatcher) this.target, obj);
                return;
            case 19: {
                // Kinds 17, 19, 20 and 21 through 28 invoke their target directly with the value.
                ViewClickAction action = (ViewClickAction) this.target;
                action.invoke(obj);
                return;
            }
            case 20: {
                EventDispatchAction action = (EventDispatchAction) this.target;
                action.invoke(obj);
                return;
            }
            case 21: {
                DialogActionHandler handler = (DialogActionHandler) this.target;
                int state = BookWebsiteGroupDialog.DEFAULT_STATE;
                handler.invoke(obj);
                return;
            }
            case 22: {
                ClickHandler handler = (ClickHandler) this.target;
                int state = BookWebsiteGroupDialog.DEFAULT_STATE;
                handler.invoke(obj);
                return;
            }
            case 23: {
                DialogActionHandler handler = (DialogActionHandler) this.target;
                int state = BookWebsiteGroupDialog.DEFAULT_STATE;
                handler.invoke(obj);
                return;
            }
            case 24: {
                GroupListAction action = (GroupListAction) this.target;
                int state = BookWebsiteGroupDialog.DEFAULT_STATE;
                action.invoke(obj);
                return;
            }
            case 25: {
                WebsiteGroupDialogHandler handler = (WebsiteGroupDialogHandler) this.target;
                int flag = BookWebsiteGroupManageDialog.DEFAULT_FLAG;
                handler.invoke(obj);
                return;
            }
            case 26: {
                DialogActionHandler handler = (DialogActionHandler) this.target;
                int flag = BookWebsiteGroupManageDialog.DEFAULT_FLAG;
                handler.invoke(obj);
                return;
            }
            case 27: {
                ClickActionsLambda action = (ClickActionsLambda) this.target;
                int flag = BookWebsiteGroupManageDialog.DEFAULT_FLAG;
                action.invoke(obj);
                return;
            }
            case 28: {
                WebsiteGroupDialogHandler handler = (WebsiteGroupDialogHandler) this.target;
                int flag = BookWebsiteGroupManageDialog.DEFAULT_FLAG;
                handler.invoke(obj);
                return;
            }
            default: {
                // Any kind above 28, or any unlisted kind, lands here, so its target must be a
                // DialogActionHandler.
                DialogActionHandler handler = (DialogActionHandler) this.target;
                int flag = BookWebsiteGroupManageDialog.DEFAULT_FLAG;
                handler.invoke(obj);
                return;
            }
        }
    }
}
