package dynamite;

import android.content.Context;

/**
 * The local (descriptor) and the remote version of a dynamite module.
 */
public interface VersionProvider {
    int readModuleDescriptorVersion(Context context, String moduleId);

    int resolveVersion(Context context, String moduleId, boolean forceStaging);
}
