package app.profile;

/**
 * Hears the result code of a profile install (1 success ... 11), with a Throwable or null for
 * the failure codes.
 */
public interface ProfileCallback {
    void onResultCode(int code, Object data);
}
