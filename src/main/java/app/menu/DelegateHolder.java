/*
 * Wraps a PopupMenuController as a menu model adapter through one final public field.
 */
package app.menu;

import app.adapter.MenuModelAdapter;

public final class DelegateHolder extends MenuModelAdapter {
    public final PopupMenuController delegate;

    public DelegateHolder(PopupMenuController delegate) {
        this.delegate = delegate;
    }
}
