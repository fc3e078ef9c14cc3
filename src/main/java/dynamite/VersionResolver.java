package dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * The remote version of a dynamite module, as Play services reports it (0 when there is none).
 */
public final class VersionResolver {
    private VersionResolver() {
    }

    public static int resolve(Context context, String moduleId, boolean forceStaging) {
        return DynamiteModule.getRemoteVersion(context, moduleId);
    }
}
