/*
 * Long-click handler for one color entry in a SelectionMenuPopup. On each long click it passes its
 * stored color and a fresh ViewClickAction, built from the color adapter and the stored action, to
 * the popup's popupCallback.onSelectColor. It then reports the event as handled.
 */
package app.reader.menu;

import android.view.View;

import com.galletia.zsread.modules.book.wrap.call.IPopupCallback;

public final class ColorSelectListener implements View.OnLongClickListener {
    public final SelectionMenuPopup owner;
    public final int colorValue;
    public final MenuLineColorAdapter colorHolder;
    public final ViewClickAction colorSelection;

    public ColorSelectListener(SelectionMenuPopup selectionMenuPopup, int i10, MenuLineColorAdapter menuLineColorAdapter, ViewClickAction viewClickAction) {
        this.owner = selectionMenuPopup;
        this.colorValue = i10;
        this.colorHolder = menuLineColorAdapter;
        this.colorSelection = viewClickAction;
    }

    @Override
    public final boolean onLongClick(View view) {
        SelectionMenuPopup selectionMenuPopup = this.owner;
        final int i10 = this.colorValue;
        final MenuLineColorAdapter menuLineColorAdapter = this.colorHolder;
        final ViewClickAction viewClickAction = this.colorSelection;
        // The callback is read from the popup when the click happens, not at construction, so
        // whichever callback the popup holds at that moment receives the selection.
        IPopupCallback iPopupCallback = selectionMenuPopup.popupCallback;
        // A new ViewClickAction is created on every long click, so each selection hands over its
        // own wrapper object.
        iPopupCallback.onSelectColor(i10, new ViewClickAction(menuLineColorAdapter, viewClickAction));
        // Returning true tells the framework that the long click was consumed.
        return true;
    }
}
