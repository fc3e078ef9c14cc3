package app.source;

import android.content.Context;

/**
 * Where the applied and the cached profile of a package are read.
 */
public interface ProfileSource {
    int getAppliedProfile(Context context, String packageName, boolean current);

    int getCachedProfile(Context context, String packageName);
}
