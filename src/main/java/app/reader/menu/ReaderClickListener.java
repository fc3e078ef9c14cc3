/*
 * Click handler for a ReadMenuOverlay whose action is fixed by mode. Mode 0 asks the menu callback
 * to open book search with an empty string. Any other mode first hides the overlay and then calls
 * switchMarkStatus on the menu callback.
 */
package app.reader.menu;

import android.view.View;

public final class ReaderClickListener implements View.OnClickListener {
    public final int mode;
    public final ReadMenuOverlay owner;

    public ReaderClickListener(ReadMenuOverlay readMenuOverlay, int i10) {
        this.mode = i10;
        this.owner = readMenuOverlay;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.menuCallback.openBookSearch("");
                return;
            default:
                ReadMenuOverlay readMenuOverlay = this.owner;
                readMenuOverlay.hideOverlay();
                readMenuOverlay.menuCallback.switchMarkStatus();
                return;
        }
    }
}
