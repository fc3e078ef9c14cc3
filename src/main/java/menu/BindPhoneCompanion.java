package menu;

/**
 * An item that a MenuCallback is asked about.
 */
public interface BindPhoneCompanion {
}
