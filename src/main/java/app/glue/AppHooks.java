/*
 * Adapts one object to several callback interfaces: it pads a view by the window insets, supplies
 * a preference summary, resolves a profile state, logs profile installer results, intercepts
 * certain web view URLs and writes GIF data to a file. The methods share no fields, so each one
 * works alone and none needs to be called before another. The only state is the static instance
 * field, which nothing in this class reads or writes.
 */
package app.glue;

import app.callback.DataCallback;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.insets.ArchiveSelection;
import app.insets.ImportResultSink;
import app.kotlin.IntParser;
import app.module.ModuleCallback;
import app.prefs.PreferenceStrings;
import app.prefs.SummaryCallback;
import app.profile.ProfileCallback;
import com.bumptech.glide.load.engine.Resource;
import app.result.ProfileResult;
import app.source.ProfileSource;
import app.util.BufferFiles;

import image.Options;
import image.StrategyFileEncoder;

import app.web.WebCallback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.galletia.zsread.modules.book.DispatchRunnable;
import com.galletia.zsread.widget.VisibleWebView;

import java.io.File;
import java.io.IOException;

public final class AppHooks implements StrategyFileEncoder, DataCallback, WebCallback, SummaryCallback, ProfileCallback, ModuleCallback, ImportResultSink {

    /**
     * Shared, mutable static reference; no method of this class uses it.
     */
    public static AppHooks instance;

    /**
     * Adds the insets to the stored padding, swapping the sides for right-to-left layouts.
     */
    @Override
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ArchiveSelection relativePadding) {
        int bottom = windowInsetsCompat.getSystemWindowInsetBottom();
        // Each call adds into the passed padding object itself, so handling insets twice without
        // resetting it counts them twice.
        relativePadding.bottom += bottom;
        // The value 1 is View.LAYOUT_DIRECTION_RTL.
        boolean isRtl = view.getLayoutDirection() == 1;
        int systemWindowInsetLeft = windowInsetsCompat.getSystemWindowInsetLeft();
        int systemWindowInsetRight = windowInsetsCompat.getSystemWindowInsetRight();
        // Start takes the right inset in right-to-left layouts. With a left inset of 0 and a right
        // inset of 40, start grows by 40 and end by 0.
        int paddingStart = relativePadding.start += (isRtl ? systemWindowInsetRight : systemWindowInsetLeft);
        // Despite its name, this holds the end padding and is passed as the end argument.
        int paddingLeft = relativePadding.end += (isRtl ? systemWindowInsetLeft : systemWindowInsetRight);
        // Top is left as stored; no top inset is added.
        int paddingTop = relativePadding.top;


        view.setPaddingRelative(paddingStart, paddingTop, paddingLeft, relativePadding.bottom);
        // The same insets are returned and none are consumed.
        return windowInsetsCompat;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // The cast fails with ClassCastException for any other preference type.
        EditTextPreference editTextPreference = (EditTextPreference) preference;

        // TextUtils.isEmpty is true for both null and "", so either shows the not-set string.
        if (TextUtils.isEmpty(editTextPreference.getText())) {
            return editTextPreference.getContext().getString(PreferenceStrings.not_set);
        }
        return editTextPreference.getText();
    }

    @Override
    public void onDataLoaded(Object o) {

    }


    /**
     * Sets the state to 1 when an applied value exists, otherwise to -1 when a cached value exists.
     */
    public ProfileResult resolveProfileState(Context context, String str, ProfileSource profileSource) {
        // The cached value is looked up only when the applied value is 0. If both are 0, state
        // stays 0. For example, applied 0 and cached 5 gives state -1 with cachedProfile 5. When
        // applied is nonzero, cachedProfile stays 0.
        ProfileResult response = new ProfileResult();

        response.cachedProfile = 0;
        response.appliedProfile = 0;
        response.state = 0;

        int appliedProfile = profileSource.getAppliedProfile(context, str, true);
        response.appliedProfile = appliedProfile;

        if (appliedProfile != 0) {
            response.state = 1;
            return response;
        }

        int cachedProfile = profileSource.getCachedProfile(context, str);
        response.cachedProfile = cachedProfile;
        if (cachedProfile != 0) {
            response.state = -1;
        }
        return response;
    }

    /**
     * Tag shared by every profile installer log call below.
     */
    private static final String PROFILE_INSTALLER_TAG = "ProfileInstaller";


    @Override
    public void logCompressedProfile() {
        Log.d(PROFILE_INSTALLER_TAG, "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }


    /**
     * For vignette-ad URLs of the site, runs a delayed action on the web view and reports the URL as handled.
     */
    @Override
    public boolean shouldOverrideUrl(VisibleWebView webView, String str) {
        // The null checks come first, so the prefix and suffix tests never get null. Both the site
        // prefix and the vignette suffix must match.
        if (str == null || webView == null || !IntParser.startsWith(str, "https://www.reading.example", false) || !IntParser.endsWith(str, "#google_vignette", false)) {

            return false;
        }
        (new Handler(Looper.getMainLooper())).postDelayed(new DispatchRunnable(webView, 26), 1000L);
        return true;
    }


    @Override
    public void onResultCode(int code, Object obj) {
        // Codes not listed, such as 0 or 9, leave this empty and are logged at debug level with an
        // empty message.
        String str = "";
        switch (code) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 log at error level and cast obj to Throwable, so for these codes obj
        // must be a Throwable or null.
        if (code == 6 || code == 7 || code == 8) {
            Log.e(PROFILE_INSTALLER_TAG, str, (Throwable) obj);
        } else {
            Log.d(PROFILE_INSTALLER_TAG, str);
        }
    }


    @Override
    public void onPageLoaded(String str) {
    }


    @Override
    public int getEncodeStrategy(Options options) {
        // Returns 1 whatever the options.
        return 1;
    }


    @Override
    public boolean encode(Object o, File file, Options options) {
        // Requires o to be a Resource holding a GifDrawable; anything else throws
        // ClassCastException.
        GifDrawable gifDrawable = (GifDrawable) ((Resource) o).get();
        try {
            // The read-only view has its own position and limit, so writing it does not move the
            // drawable's own buffer position.
            BufferFiles.writeToFile(gifDrawable.getBuffer().asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // The 5 is Log.WARN. Only an IOException is caught, and it turns into a false result.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }
}
