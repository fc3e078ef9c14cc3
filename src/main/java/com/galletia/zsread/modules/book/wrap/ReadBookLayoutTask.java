/*
 * Runnable that sets the layout's stack controller inactive for kind 0 or active for any other
 * kind, then dismisses the menu dialog, hides the read menu and hides the bottom dialog root, in
 * that order.
 */
package com.galletia.zsread.modules.book.wrap;

import app.reader.menu.ReadStackController;

/**
 * Runnable task scheduled through the read book layout.
 */
public final class ReadBookLayoutTask implements Runnable {

    /**
     * Selects the state passed to the stack controller: false for 0, true otherwise.
     */
    public final int kind;

    /**
     * Layout the task operates on.
     */
    public final ReadBookLayout layout;

    public ReadBookLayoutTask(ReadBookLayout obj, int kind) {
        this.kind = kind;
        this.layout = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // A null stack controller is skipped, but the three hide steps still run in both
                // branches.
                ReadStackController stackController = layout.getStackController();
                if (stackController != null) {
                    stackController.setActive(false);
                }
                layout.dismissMenuDialog();
                layout.hideReadMenu();
                layout.hideBottomDialogRoot();
                break;
            default:
                ReadStackController stackController2 = layout.getStackController();
                if (stackController2 != null) {
                    stackController2.setActive(true);
                }
                layout.dismissMenuDialog();
                layout.hideReadMenu();
                layout.hideBottomDialogRoot();
                break;
        }
    }
}
