/*
 * The outcome of a permission request. requestPermissions itself emits only GRANTED or DENIED
 * directly.
 */
package app.permission;

public enum PermissionResult {
    GRANTED,
    CANCELED,
    DENIED,
    PERMANENTLY_DENIED;

    PermissionResult() {
    }
}
