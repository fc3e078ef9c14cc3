/*
 * Deferred factory for the adapters of a SelectionMenuPopup. invoke() builds a new adapter on
 * every call, choosing its type by the mode fixed at construction.
 */
package app.reader.menu;

import functions.NoArgFunction;

public final class ComponentFactory implements NoArgFunction {
    public final int mode;
    public final SelectionMenuPopup owner;

    public ComponentFactory(SelectionMenuPopup selectionMenuPopup, int i10) {
        this.mode = i10;
        this.owner = selectionMenuPopup;
    }

    @Override
    public final Object invoke() {
        // Modes 0 and 1 both build MenuItemAdapter. Any value other than 0, 1 or 2, including a
        // negative one, yields MenuLineColorAdapter.
        switch (this.mode) {
            case 0:
                // Nothing is cached here, so two calls give two separate adapters, and a caller
                // that needs one shared adapter must keep the first result.
                return new MenuItemAdapter(this.owner);
            case 1:
                return new MenuItemAdapter(this.owner);
            case 2:
                return new MenuLineModelAdapter(this.owner);
            default:
                return new MenuLineColorAdapter(this.owner);
        }
    }
}
