package app.dispatch;

/**
 * The open-helper callback that a database error came from.
 */
public enum CallbackName {
    ON_CONFIGURE,
    ON_CREATE,
    ON_UPGRADE,
    ON_DOWNGRADE,
    ON_OPEN
}
