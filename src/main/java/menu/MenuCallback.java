package menu;

/**
 * Decides whether an item is taken, and hears a flag set on one.
 */
public interface MenuCallback {
    boolean accept(BindPhoneCompanion item);

    void onFlag(BindPhoneCompanion item, boolean flag);
}
