/*
 * Wraps platform calls that differ by API level or need extra handling: permission and app-op
 * checks that return 0, -1 or -2 codes, color state list loading backed by a shared cache, content
 * queries tied to a cancellation holder, and receiver registration. The methods do not call each
 * other. The only shared state is ColorCacheRegistry: its cache map is read and written only while
 * holding cacheLock, and its TypedValue is kept per thread.
 */
package app.compat2;

import app.compat.NotificationHelper;

import app.compat.CallingPackageResolver;

import app.dispatch2.ColorStateListEntry;
import app.dispatch2.ResourcesKey;
import app.dispatch2.ColorCacheRegistry;
import app.dispatch2.ColorStateListInflater;

import app.cydeno.CancelSignalHolder;
import app.cydeno.CancellationError;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.OperationCanceledException;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

public abstract class CompatHelper {
    public static final Object NONE = null;

    /**
     * A null permission throws NullPointerException. Before API 33, POST_NOTIFICATIONS is answered
     * from whether notifications are enabled, because no runtime grant exists there. Any other
     * case is checked against this process's pid and uid.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission != null) {
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                NotificationHelper notificationHelper = new NotificationHelper(context);
                  if (notificationHelper.manager.areNotificationsEnabled()) {
                      return android.content.pm.PackageManager.PERMISSION_GRANTED;
                  }

                  return android.content.pm.PackageManager.PERMISSION_DENIED;
              } else {
                  return context.checkPermission(permission, Process.myPid(), Process.myUid());
            }
        } else {
            throw new NullPointerException("permission must be non-null");
        }
    }

    /**
     * Returns 0 when the permission is held and its app-op, if any, is allowed. Returns -1 when
     * the permission is denied or no package can be found for the uid, and -2 when the app-op is
     * not allowed.
     */
    public static int checkOpPermission(Context context, String permission) {
        int pid = Process.myPid();
        int myUid = Process.myUid();
        String packageName = context.getPackageName();

        if (context.checkPermission(permission, pid, myUid) != -1) {
            String op = AppOpsManager.permissionToOp(permission);

            // A permission with no matching app-op counts as granted once the plain check has
            // passed.
            if (op == null) {
                return 0;
            } else {
                if (packageName == null) {
                    PackageManager pm = context.getPackageManager();
                    String[] packages = pm.getPackagesForUid(myUid);

                    if (packages != null && packages.length > 0) {
                        // Without a context package name, the first package registered for this
                        // uid takes its place.
                        packageName = packages[0];
                    } else {
                        return -1;
                    }
                }

                int myUid2 = Process.myUid();
                String packageName2 = context.getPackageName();
                AppOpsManager appOps = context.getSystemService(AppOpsManager.class);

                int mode2;
                // A different uid or package makes the op get noted as a proxy op on behalf of
                // that package.
                if (myUid2 != myUid || !Objects.equals(packageName2, packageName)) {
                    mode2 = appOps.noteProxyOpNoThrow(op, packageName);
                } else if (Build.VERSION.SDK_INT >= 29) {
                    int op2 = Binder.getCallingUid();

                    int mode;

                    // With no AppOpsManager the mode becomes 1, which is not MODE_ALLOWED, so the
                    // method returns -2.
                    if (appOps == null) {
                        mode = 1;
                    } else {
                        mode = appOps.checkOpNoThrow(op, op2, packageName);
                    }
                    // The op is first checked for the Binder calling uid; only if that is allowed
                    // is it checked again for this uid with the resolved calling package.
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        String callingPackage = CallingPackageResolver.resolve(context);
                        mode = (appOps != null) ? appOps.checkOpNoThrow(op, myUid, callingPackage) : 1;
                    }
                    mode2 = mode;
                } else {
                    mode2 = appOps.noteProxyOpNoThrow(op, packageName);
                }
                return (mode2 == AppOpsManager.MODE_ALLOWED) ? 0 : -2;
            }
        } else {
            return -1;
        }
    }

    /**
     * Cached lists are keyed first by resources plus theme, then by resource id inside a
     * SparseArray.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesKey key = new ResourcesKey(resources, theme);
        ColorStateList fromCache = null;

        synchronized (ColorCacheRegistry.cacheLock) {
            SparseArray entries = (SparseArray) ColorCacheRegistry.colorStateListCache.get(key);
            if (entries != null && entries.size() > 0) {
                ColorStateListEntry entry = (ColorStateListEntry) entries.get(id);
                if (entry != null) {
                    // A cached entry is only valid for the same configuration and theme.
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                        fromCache = entry.value;
                    } else {
                        // Removing the stale entry makes this call inflate and re-cache it further
                        // down.
                        entries.remove(id);
                    }
                }
            }
        }

        // The lock is already released here, so resource lookup and inflation never run under
        // cacheLock.
        if (fromCache != null) {
            return fromCache;
        } else {
            // One TypedValue is reused per thread instead of allocating one on each call.
            ThreadLocal typedValueCache = ColorCacheRegistry.typedValueCache;
            TypedValue value = (TypedValue) typedValueCache.get();
            if (value == null) {
                value = new TypedValue();
                typedValueCache.set(value);
            }

            resources.getValue(id, (TypedValue) value, true);
            ColorStateList inflated = (ColorStateList) null;
            int type = value.type;
            // Value types 28 through 31 skip XML parsing and go straight to the framework lookup
            // below; any other type is parsed as XML.
            if (type < 28 || type > 31) {
                XmlResourceParser parser = resources.getXml(id);

                try {
                    inflated = ColorStateListInflater.inflate(resources, parser, theme);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                } finally {
                    parser.close();
                }
            }

            if (inflated != null) {
                synchronized (ColorCacheRegistry.cacheLock) {
                    WeakHashMap cache = ColorCacheRegistry.colorStateListCache;
                    SparseArray entries = (SparseArray) cache.get(key);
                    if (entries == null) {
                        entries = new SparseArray();
                        cache.put(key, entries);
                    }
                    // The entry records the current configuration and theme, so the validity check
                    // above rejects it after either changes.
                    entries.append(id, new ColorStateListEntry(inflated, key.resources.getConfiguration(), theme));
                }
                return inflated;
            } else {
                ColorStateList plain = resources.getColorStateList(id, theme);
                return plain;
            }
        }
    }

    /**
     * The holder's CancellationSignal is created lazily under the holder's own lock, so concurrent
     * callers share one signal.
     */
    public static Cursor queryWithCancellation(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancelSignalHolder cancelHolder) {
        CancellationSignal signal = null;

        if (cancelHolder != null) {
            synchronized (cancelHolder) {
                  if (cancelHolder.signal == null) {
                      cancelHolder.signal = new CancellationSignal();
                      // If the holder was marked cancelled before any signal existed, the new
                      // signal is cancelled at once and the query aborts immediately.
                      if (cancelHolder.cancelled) {
                          ((CancellationSignal) cancelHolder.signal).cancel();
                      }
                  }

                  signal = (CancellationSignal) cancelHolder.signal;
              }
          }

          try {
              return resolver.query(uri, projection, selection, selectionArgs, sortOrder, signal);
          } catch (Exception e) {
              // Framework cancellation surfaces as CancellationError; any other exception is
              // rethrown unchanged.
              if (e instanceof OperationCanceledException) {
                  throw new CancellationError();
              } else {
                throw e;
            }
        }
    }

    /**
     * On API 33 and later the receiver is registered with the exported flag; older levels pass
     * flags 0. No broadcaster permission is required and callbacks run on the given handler. The
     * return value is the first matching sticky intent, or null.
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler scheduler) {
        int exported;
        if (Build.VERSION.SDK_INT >= 33) {
            exported = Context.RECEIVER_EXPORTED;
            return context.registerReceiver(receiver, filter, null, scheduler, exported);
        } else {
            exported = 0;
            return context.registerReceiver(receiver, filter, null, scheduler, exported);
        }
    }
}
