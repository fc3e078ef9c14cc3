package app.permission;

/**
 * The rationale texts of one feature: text is the feature name put into each message (the JSON and
 * reflection libraries' own constructor and matcher kinds are left out).
 */
public final class PermissionMatcher implements PermissionTextProvider {
    public final int kind;
    public final String text;

    public PermissionMatcher(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override
    public CharSequence getMessage(String permission) {
        // Puts this feature name in place of the generic placeholder. An unknown permission yields
        // an empty string.
        return ((String) PermissionMessages.MESSAGES.getOrDefault(permission, "")).replace("当前功能", this.text);
    }
}
