/*
 * Supplies rationale text for each permission. shouldSkip returns false unless an implementation
 * overrides it.
 */
package app.permission;

public interface PermissionTextProvider {

    default boolean shouldSkip() {
        return false;
    }

    CharSequence getMessage(String permission);
}
