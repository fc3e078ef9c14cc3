package version;

import android.content.Context;

/** Where a module's local and remote version numbers come from. */
public interface VersionSource {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}
