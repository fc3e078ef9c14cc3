/*
 * Single dispatcher for the book reader's event callbacks. Each instance is built with a case id
 * that picks one static ViewBookActivity handler, and invoke casts the incoming object to that
 * handler's parameter type and returns its result. The ids cover refresh completion, read stack
 * and child opening, bookmarks, labels, page changes, image preview and picking, listen guide
 * progress, bottom dialogs, brightness, eye mode, and auto color and auto changed events. There
 * are 19 explicit cases plus a default.
 */
package com.galletia.zsread.modules.book;

import com.galletia.zsread.database.entity.BookEntity;
import com.galletia.zsread.event.bean.AutoChangedEvent;
import com.galletia.zsread.event.bean.AutoColorEvent;
import com.galletia.zsread.event.bean.BookmarkActionEvent;
import com.galletia.zsread.event.bean.BrightnessEvent;
import com.galletia.zsread.event.bean.CloseBottomDialogEvent;
import com.galletia.zsread.event.bean.EyeModeEvent;
import com.galletia.zsread.event.bean.ImagePreviewEvent;
import com.galletia.zsread.event.bean.LabelActionEvent;
import com.galletia.zsread.event.bean.OpenChildEvent;
import com.galletia.zsread.event.bean.OpenReadStackEvent;
import com.galletia.zsread.event.bean.PageChangedEvent;
import com.galletia.zsread.event.bean.RefreshCompleteEvent;
import com.galletia.zsread.modules.tts.ListenGuideProgress;

import java.util.List;

import functions.OneArgFunction;

public final class ViewBookEventHandler implements OneArgFunction {
    public final int caseId;
    public final ViewBookActivity activity;

    public ViewBookEventHandler(ViewBookActivity viewBookActivity, int caseId) {
        this.caseId = caseId;
        this.activity = viewBookActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                return ViewBookActivity.handleRefreshComplete(this.activity, (RefreshCompleteEvent) obj);
            case 1:
                return ViewBookActivity.handleOpenReadStack(this.activity, (OpenReadStackEvent) obj);
            case 2:
                // Cases 2, 4, 16 and 17 unbox an Integer or a Long. A null argument throws
                // NullPointerException, and a boxed value of the other type throws
                // ClassCastException; for example, passing Integer 3 to case 4 fails on the Long
                // cast.
                return ViewBookActivity.reloadBookContent(this.activity, ((Integer) obj).intValue());
            case 3:
                return ViewBookActivity.handleOpenChild(this.activity, (OpenChildEvent) obj);
            case 4:
                return ViewBookActivity.handleTimeChanged(this.activity, ((Long) obj).longValue());
            case 5:
                return ViewBookActivity.forwardBookmarkEvent(this.activity, (BookmarkActionEvent) obj);
            case 6:
                return ViewBookActivity.handlePageChanged(this.activity, (PageChangedEvent) obj);
            case 7:
                return ViewBookActivity.handleLabelActionEvent(this.activity, (LabelActionEvent) obj);
            case 8:
                return ViewBookActivity.handleImagePreviewEvent(this.activity, (ImagePreviewEvent) obj);
            case 9:
                // The list arrives as a raw List with no element check, so its contents are left
                // entirely to the handler.
                return ViewBookActivity.pickCustomImage(this.activity, (List) obj);
            case 10:
                return ViewBookActivity.notifyBookReady(this.activity, (BookEntity) obj);
            case 11:
                return ViewBookActivity.handleNewIntentBook(this.activity, (BookEntity) obj);
            case 12:
                return ViewBookActivity.handleListenGuideEvent(this.activity, (ListenGuideProgress) obj);
            case 13:
                return ViewBookActivity.handleCloseBottomDialog(this.activity, (CloseBottomDialogEvent) obj);
            case 14:
                return ViewBookActivity.handleBrightnessEvent(this.activity, (BrightnessEvent) obj);
            case 15:
                return ViewBookActivity.handleEyeModeEvent(this.activity, (EyeModeEvent) obj);
            case 16:
                return ViewBookActivity.applyIntSetting(this.activity, ((Integer) obj).intValue());
            case 17:
                return ViewBookActivity.invalidateContentView(this.activity, ((Integer) obj).intValue());
            case 18:
                return ViewBookActivity.handleAutoColorEvent(this.activity, (AutoColorEvent) obj);
            // Any id outside 0 to 18 lands here. A new event therefore needs its own case before
            // default, or its object is cast to AutoChangedEvent and fails.
            default:
                return ViewBookActivity.handleAutoChangedEvent(this.activity, (AutoChangedEvent) obj);
        }
    }
}
