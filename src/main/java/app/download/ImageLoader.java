/*
 * One class serving many callback roles, most with a fixed or minimal answer. It never reports
 * interruption, never overrides a URL and rejects every expression in accept. It clears a given
 * list, forwards start notifications to the chapter layout and ignores stop, end, event and flag
 * notifications. Its main work is finding a Dynamite module's version, either by reading the local
 * descriptor class or by delegating to VersionResolver. The type field only changes toString.
 */
package app.download;

import android.content.Context;
import android.util.Log;

import app.web.WebCallback;
import com.google.android.gms.internal.mlkit_language_id_common.I_2;
import com.galletia.zsread.widget.VisibleWebView;

import common.ImportBookDuplicate;
import dynamite.VersionProvider;
import dynamite.VersionResolver;
import events.EventCallback;
import lifecycle.ChapterLayout;
import lifecycle.ListenerHost;
import lifecycle.ListenerSet;
import menu.BindPhoneCompanion;
import menu.MenuCallback;
import pools.Resetter;

import java.lang.reflect.Field;
import java.util.List;

public final class ImageLoader implements Interruptible, VersionProvider, ListenerHost, ListenerSet, WebCallback, MenuCallback, Resetter, EventCallback {
    public final int type;

    public ImageLoader(int type) {
        this.type = type;
    }

    @Override
    public boolean accept(BindPhoneCompanion expression) {
        return false;
    }

    /**
     * The argument must be a List; anything else fails with ClassCastException.
     */
    @Override
    public void clearList(Object object) {
        ((List) object).clear();
    }

    @Override
    public boolean isInterrupted() {
        return false;
    }

    @Override
    public boolean shouldOverrideUrl(VisibleWebView webView, String url) {
        return false;
    }

    @Override
    public void notifyStart(ChapterLayout chapterLayout) {
        chapterLayout.onStart();
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onEvent(int event, Object object) {
    }

    @Override
    public void onFlag(BindPhoneCompanion object, boolean flag) {
    }

    @Override
    public void onPageLoaded(String url) {
        I_2.y("isOverrideUrl. url = ", url, "CommonWebPlugins");
    }

    @Override
    public void onStop(ChapterLayout chapterLayout) {
    }

    /**
     * Builds the descriptor class name from the module id: module id foo gives
     * com.google.android.gms.dynamite.descriptors.foo.ModuleDescriptor. It then reads that class's
     * static MODULE_ID and MODULE_VERSION. The result is 0 when the class is missing, when the
     * stored id fails the check against the requested one, or when reflection fails in any other
     * way, and each of these cases is logged under the DynamiteModule tag.
     */
    @Override
    public int readModuleDescriptorVersion(Context context, String moduleId) {
        try {
            Class<?> descriptorClass = context.getApplicationContext().getClassLoader()
                    .loadClass("com.google.android.gms.dynamite.descriptors." + moduleId + ".ModuleDescriptor");
            Field idField = descriptorClass.getDeclaredField("MODULE_ID");
            Field versionField = descriptorClass.getDeclaredField("MODULE_VERSION");
            if (!ImportBookDuplicate.isEqual(idField.get(null), moduleId)) {
                Log.e("DynamiteModule",
                        "Module descriptor id '" + idField.get(null) + "' didn't match expected id '" + moduleId + "'");
                return 0;
            }
            return versionField.getInt(null);
        } catch (ClassNotFoundException classNotFoundException) {
            Log.w("DynamiteModule", "Local module descriptor class for " + moduleId + " not found.");
        } catch (Exception exception) {
            Log.e("DynamiteModule", "Failed to load module descriptor class: ".concat(String.valueOf(exception.getMessage())));
        }
        return 0;
    }

    @Override
    public int resolveVersion(Context context, String moduleId, boolean flag) {
        return VersionResolver.resolve(context, moduleId, flag);
    }

    @Override
    public String toString() {
        // Only type 12 has its own text; every other value falls back to Object's default.
        switch (this.type) {
            case 12:
                return "=?";
            default:
                return super.toString();
        }
    }
}
