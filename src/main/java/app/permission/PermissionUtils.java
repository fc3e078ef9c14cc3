/*
 * Checks and requests Android runtime permissions and returns the result as an RxJava Observable.
 * The storage and file helpers pick a permission set for the running API level and pass it to
 * requestPermissions with the shared PermissionMessages texts. requestPermissions answers at once
 * when it can: it gives DENIED if no FragmentActivity can be found and GRANTED if the set is empty
 * or already held. Otherwise it builds a PermissionTask on the activity's fragment manager and
 * flat-maps its Boolean result. Grant checks go through allGranted, which treats
 * MANAGE_EXTERNAL_STORAGE as a special case.
 */
package app.permission;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.animation2.PermissionTask;
import androidx.core.content.ContextCompat;
import app.reader.ReaderUtil;
import app.rx.ResultMapper;

import com.google.android.gms.internal.mlkit_common.m4;
import com.galletia.zsread.config.ZSConfig;
import com.galletia.zsread.modules.base.internal.IRxOption;
import com.galletia.zsread.utils.MenuActionListener;

import io.reactivex.Observable;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class PermissionUtils {
    public static ReaderUtil helper;
    public static final List<String> CAMERA_PERMISSIONS = Arrays.asList("android.permission.CAMERA");
    public static final List<String> STORAGE_PERMISSIONS = Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    public static final List MANAGE_STORAGE_PERMISSIONS = Arrays.asList("android.permission.MANAGE_EXTERNAL_STORAGE");
    public static final List COARSE_LOCATION_PERMISSIONS = Arrays.asList("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    /**
     * Unlike COARSE_LOCATION_PERMISSIONS, this list also includes the two Bluetooth permissions.
     */
    public static final List LOCATION_PERMISSIONS = Arrays.asList("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
    public static final List AUDIO_PERMISSIONS = Arrays.asList("android.permission.RECORD_AUDIO");
    public static final List MEDIA_PERMISSIONS = Arrays.asList("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
    public static final List<String> MEDIA_IMAGE_VIDEO_PERMISSIONS = Arrays.asList("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    public static final PermissionMessages messageProvider = new PermissionMessages();

    /**
     * Returns false at the first permission that is not held, and true for an empty collection.
     */
    public static boolean allGranted(AbstractCollection abstractCollection) {
        Iterator it = abstractCollection.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(str)) {
                // MANAGE_EXTERNAL_STORAGE is special access rather than a runtime grant, so it is
                // read from Environment.isExternalStorageManager. That method exists only from API
                // 30, so below API 30 the permission always counts as not granted.
                if (Build.VERSION.SDK_INT < 30 || !Environment.isExternalStorageManager()) {
                    return false;
                }
            } else if (!isPermissionGranted(str)) {
                return false;
            }
        }
        return true;
    }

    /** The matcher whose messages name [reason] as what the permission is for. */
    public static PermissionMatcher withReason(String reason) {
        return createMatcher(reason);
    }

    /**
     * A blank or whitespace-only name falls back to the placeholder phrase itself, so
     * PermissionMatcher's replace leaves the messages as they are. Any other name is trimmed, for
     * example "  scan " becomes "scan".
     */
    public static PermissionMatcher createMatcher(String str) {
        if (str.trim().isEmpty()) {
            str = "当前功能";
        } else {
            str = str.trim();
        }
        return new PermissionMatcher(str, 0);
    }

    public static boolean isPermissionGranted(String str) {
        // Scoped storage (API 29+) makes WRITE_EXTERNAL_STORAGE unnecessary
        if (Build.VERSION.SDK_INT >= 29 && "android.permission.WRITE_EXTERNAL_STORAGE".equals(str)) {
            return true;
        }
        // 0 is PackageManager.PERMISSION_GRANTED. The check uses the context from ZSConfig, so it
        // needs no activity.
        return ContextCompat.checkSelfPermission(ZSConfig.getContext(), str) == 0;
    }

    public static Observable requestStoragePermissions(Object obj) {
        // On API 30+ only MANAGE_EXTERNAL_STORAGE is requested; below that, the legacy write and
        // read pair is requested.
        return requestPermissions(obj, new LinkedHashSet(Build.VERSION.SDK_INT >= 30 ? MANAGE_STORAGE_PERMISSIONS : STORAGE_PERMISSIONS), messageProvider).map(new ResultMapper(1));
    }

    /**
     * Permission to save a file to shared storage: the legacy write permission, which counts as
     * held on API 29+ (scoped storage).
     */
    public static Observable<Boolean> requestFileSavePermission(Object obj) {
        return requestPermissions(obj, new LinkedHashSet(Collections.singletonList("android.permission.WRITE_EXTERNAL_STORAGE")), messageProvider).map(new ResultMapper(1));
    }

    public static Observable requestReadStoragePermissions(Object obj) {
        LinkedHashSet linkedHashSet;
        int i = Build.VERSION.SDK_INT;
        // On API 33+ the set is empty, so requestPermissions returns GRANTED without prompting, as
        // long as the caller is non-null. API 29–32 asks for read only, and older versions ask for
        // write plus read.
        if (i >= 33) {
            linkedHashSet = new LinkedHashSet(Collections.EMPTY_LIST);
        } else if (i >= 29) {
            linkedHashSet = new LinkedHashSet(Collections.singletonList("android.permission.READ_EXTERNAL_STORAGE"));
        } else {
            linkedHashSet = new LinkedHashSet(STORAGE_PERMISSIONS);
        }
        return requestPermissions(obj, linkedHashSet, messageProvider).map(new ResultMapper(1));
    }

    /**
     * The set's insertion order is kept in the list that is passed on after the prompt.
     */
    public static Observable requestPermissions(Object obj, LinkedHashSet linkedHashSet, PermissionTextProvider permissionTextProvider) {
        FragmentActivity activity;
        PermissionResult permissionResult = PermissionResult.DENIED;
        // The null check comes before the empty check, so a null caller gets DENIED even for an
        // empty set.
        if (obj == null) {
            return Observable.just(permissionResult);
        }
        if (linkedHashSet.isEmpty()) {
            return Observable.just(PermissionResult.GRANTED);
        }
        // The caller may be an activity, a fragment (through getActivity, which can be null if it
        // is detached) or an IRxOption whose context is a FragmentActivity. Anything else resolves
        // to null and yields DENIED.
        if (obj instanceof FragmentActivity) {
            activity = (FragmentActivity) obj;
        } else if (obj instanceof Fragment) {
            activity = ((Fragment) obj).getActivity();
        } else if (obj instanceof IRxOption) {
            Context optionContext = ((IRxOption) obj).getOptionContext();
            if (optionContext instanceof FragmentActivity) {
                activity = (FragmentActivity) optionContext;
            } else {
                activity = null;
            }
        } else {
            activity = null;
        }
        if (activity == null) {
            return Observable.just(permissionResult);
        }
        ArrayList arrayList = new ArrayList(linkedHashSet);
        // If everything is already held, the request returns here without building a
        // PermissionTask.
        if (allGranted(arrayList)) {
            m4.d("ZSPermissions", "requestInnerPermission. already granted, permissions=" + arrayList);
            return Observable.just(PermissionResult.GRANTED);
        }
        Observable observable;
        if (allGranted(linkedHashSet)) {
            observable = Observable.just(Boolean.TRUE);
        } else {
            // Only this branch touches the activity's fragment manager.
            observable = Observable.create(new PermissionTask(activity.getSupportFragmentManager(), linkedHashSet, permissionTextProvider, 1));
        }
        // onErrorReturn turns any error from the prompt or the flat-map into a value produced by
        // ResultMapper(2), so subscribers do not receive onError from this chain.
        return observable.flatMap(new MenuActionListener(arrayList, activity, 2)).onErrorReturn(new ResultMapper(2));
    }
}
