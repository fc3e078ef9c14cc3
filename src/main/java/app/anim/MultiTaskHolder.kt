/*
 * Packs several unrelated roles into one class with two untyped slots, name and value, which the
 * constructors fill and each method casts back to the type it needs. The roles are: merging a
 * session Bundle into the object in value, loading device strings from shared preferences, a focus
 * search over layout children, a Room tag query, a window-insets listener for a ViewPager, and a
 * string property delegate backed by a config store. No method checks which constructor built the
 * instance, so calling a method meant for another role throws ClassCastException.
 */
package app.anim

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase_Impl
import app.config.QueryListener as CheckImageSlideContinuation
import app.config.QueryProgram
import app.observable.MutableProperty
import app.reader.platform.PlatformAdapter
import com.google.android.gms.internal.mlkit_common.y5_2
import com.google.android.gms.internal.mlkit_language_id_common.I2_2
import com.google.android.play.core.assetpacks.F_2
import com.google.android.play.core.assetpacks.G_2
import com.google.android.play.core.assetpacks.L_2
import com.google.android.play.core.assetpacks.M
import com.google.android.play.core.assetpacks.N_2
import com.google.android.play.core.assetpacks.O_2
import com.google.android.play.core.assetpacks.P_2
import com.google.android.play.core.assetpacks.Q_2
import com.google.android.play.core.assetpacks.q0_2
import com.galletia.zsread.modules.book.config.ZSReadConfigProxy
import inject.ConstantFactory
import inject.ObjectFactory
import layout.BoundFlags
import layout.BoundsHelper
import log.SdkLogger
import model.Descriptor
import runtime.ContextComponent
import supply.DependencySupplier
import task.SessionNotifier
import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays
import kotlin.reflect.KProperty

/**
 * Holds two values shared by several unrelated callbacks; which of them apply depends on the constructor used.
 */
class MultiTaskHolder : OnApplyWindowInsetsListener, ObjectFactory, P_2,
    MutableProperty<ZSReadConfigProxy, String>, CheckImageSlideContinuation {

    /**
     * Its content depends on the role: a Bundle for a(), BoundFlags for the focus methods, a
     * ViewPager for insets, a model string for device info, an argument array for bindTo, and the
     * default string for getValue.
     */
    @JvmField
    var name: Any? = null

    /**
     * Its content depends on the role: the object holding sessions for a(), BoundsHelper,
     * WorkDatabase_Impl, a Rect, a ConstantFactory, a device string, or the ZSReadConfigProxy used
     * by the delegate methods.
     */
    @JvmField
    var value: Any? = null

    /**
     * Returns false only when session_id is missing or 0, and true after any update. A session id
     * already in tracker.c is updated in place; an unknown id gets a new entry built from the
     * Bundle.
     */
    override fun a(): Any {
        val tracker = this.value as Q_2
        val bundle = this.name as Bundle
        val sessionId = bundle.getInt("session_id")
        if (sessionId == 0) {
            return false
        }
        if (tracker.c.containsKey(sessionId)) {
            val packState = tracker.a(sessionId).c
            val packName = packState.a
            val status = bundle.getInt(y5_2.a("status", packName))
            // When G_2.f rejects the incoming status, the stored status packState.d is kept, and
            // only stored values 4, 5 and 6 trigger a call on q0_2. Any other stored value just
            // logs.
            if (G_2.f(packState.d, status)) {
                Q_2.f.a("Found stale update for session %s with status %d.", sessionId, packState.d)
                when (packState.d) {
                    4 -> (tracker.e.get() as q0_2).b(sessionId, packName)
                    5 -> (tracker.e.get() as q0_2).a(sessionId)
                    6 -> (tracker.e.get() as q0_2).f(Arrays.asList(packName))
                }
            } else {
                // The new status is stored before the branch, so the SessionNotifier posted for 4,
                // 5 or 6 sees it.
                packState.d = status
                if (status == 5 || status == 6 || status == 4) {
                    tracker.b(SessionNotifier(tracker, sessionId))
                    tracker.b.a(packName)
                } else {
                    // For each slice, a chunk is marked true when the Intent at the same index is
                    // non-null and has data. Chunks are never reset to false here.
                    for (slice in packState.f as ArrayList<O_2>) {
                        val chunkIntents = bundle.getParcelableArrayList<Intent>(y5_2.b("chunk_intents", packName, slice.a))
                        if (chunkIntents != null) {
                            for (i in 0 until chunkIntents.size) {
                                if (chunkIntents[i] != null && chunkIntents[i].data != null) {
                                    (slice.d[i] as L_2).a = true
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Only the first pack name is used. A missing or empty list throws F_2 instead of
            // returning false.
            val packNames = bundle.getStringArrayList("pack_names")
            if (packNames == null || packNames.isEmpty()) {
                throw F_2("Session without pack received.")
            }
            val packName = packNames[0]
            // Per-pack keys are built with y5_2.a(key, packName) and per-slice keys with
            // y5_2.b(key, packName, sliceId), so the same Bundle can carry several packs and
            // slices.
            val version = bundle.getLong(y5_2.a("pack_version", packName))
            val versionTag = bundle.getString(y5_2.a("pack_version_tag", packName), "")
            val status = bundle.getInt(y5_2.a("status", packName))
            val totalBytes = bundle.getLong(y5_2.a("total_bytes_to_download", packName))
            val sliceIds = bundle.getStringArrayList(y5_2.a("slice_ids", packName))
            val slices = ArrayList<O_2>()
            // A missing slice_ids list yields a pack with no slices.
            for (sliceId in sliceIds ?: listOf()) {
                var chunkIntents: List<Intent?>? = bundle.getParcelableArrayList<Intent>(y5_2.b("chunk_intents", packName, sliceId))
                val chunks = ArrayList<L_2>()
                if (chunkIntents == null) {
                    chunkIntents = listOf()
                }
                // One chunk is created per list entry, and it is true only for a non-null Intent.
                // For example, [intent, null] gives two chunks, true then false.
                for (intent in chunkIntents) {
                    val chunk = L_2()
                    chunk.a = intent != null
                    chunks.add(chunk)
                }
                val hash = bundle.getString(y5_2.b("uncompressed_hash_sha256", packName, sliceId))
                val size = bundle.getLong(y5_2.b("uncompressed_size", packName, sliceId))
                val patchFormat = bundle.getInt(y5_2.b("patch_format", packName, sliceId), 0)
                // A non-zero patch format forces compression format 0. Otherwise the compression
                // format is read and patch format 0 is stored.
                if (patchFormat != 0) {
                    slices.add(O_2(sliceId, hash, size, chunks, 0, patchFormat))
                } else {
                    slices.add(O_2(sliceId, hash, size, chunks, bundle.getInt(y5_2.b("compression_format", packName, sliceId), 0), 0))
                }
            }
            val packState = M(packName, version, status, totalBytes, slices, versionTag)
            val session = N_2(sessionId, bundle.getInt("app_version_code"), packState)
            tracker.c.put(sessionId, session)
        }
        return true
    }

    /**
     * Stores the first argument in value and the second in name. Calls whose second argument is
     * statically Serializable resolve to the next-but-one constructor, which keeps the order.
     */
    constructor(name: Any?, value: Any?) {
        this.value = name
        this.name = value
    }

    constructor() {

    }

    constructor(name: Any?, value: Serializable?) {
        this.name = name
        this.value = value
    }

    constructor(name: String, value: Descriptor, adapter: PlatformAdapter?) {
        this.name = name
        this.value = value
    }

    constructor(value: String, name: Array<Any?>?) {
        this.name = name
        this.value = value
    }

    /**
     * Delegates with a null array, so bindTo then passes null.
     */
    constructor(value: String) : this(value, null as Array<Any?>?)

    /**
     * Pairs the helper with a fresh BoundFlags whose mode starts at 0.
     */
    constructor(value: BoundsHelper) {
        this.value = value
        this.name = BoundFlags()
        (this.name as BoundFlags).mode = 0
    }

    /**
     * A null context leaves both fields unchanged. Each field is filled from preferences only when
     * it is null or blank, where blank means every character is at or below a space, and a missing
     * key yields "".
     */
    fun initDeviceInfo(context: Context?) {
        var sharedPreferences: SharedPreferences
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("device_info_file", 4)
            if (this.name == null || (this.name as String).trim { it <= ' ' }.isEmpty()) {
                this.name = sharedPreferences.getString("build_model", "")
                SdkLogger.info("openSDK_LOG.DeviceInfoUtils", "init, model = " + (this.name as String?))
            }
            if (this.value == null || (this.value as String).trim { it <= ' ' }.isEmpty()) {
                this.value = sharedPreferences.getString("build_device", "")
                SdkLogger.info("openSDK_LOG.DeviceInfoUtils", "init, device = " + (this.value as String?))
            }
        }
    }

    /**
     * Walks child indexes from start toward end, excluding end, stepping +1 or -1. For example,
     * start 0 and end 3 visits 0, 1 and 2. The first child matching the forward mode is returned
     * at once. Otherwise the last child visited that matches the backward mode is returned, or
     * null when start equals end or nothing matched.
     */
    fun findFocusableChild(start: Int, end: Int, forward: Int, backward: Int): View? {
        val b = this.name as BoundFlags
        val helper = this.value as BoundsHelper
        val d = helper.getParentStart()
        val c = helper.getParentEnd()
        val i = if (end > start) 1 else -1
        var view: View? = null
        var i2 = start
        while (true) {
            if (i2 == end) {
                return view
            }
            val childAt: View = when (helper.type) {
                0 ->
                    helper.layoutManager.getChildAt(i2)
                else ->
                    helper.layoutManager.getChildAt(i2)
            }
            val b2 = helper.getChildStart(childAt)
            val a = helper.getChildEnd(childAt)
            // The parent range and this child's range are written into the shared BoundFlags
            // before each matches() call. The mode is then switched between the two checks on the
            // same ranges.
            b.rangeStart = d
            b.rangeEnd = c
            b.viewStart = b2
            b.viewEnd = a
            if (forward != 0) {
                b.mode = forward
                if (b.matches()) {
                    return childAt
                }
            }
            if (backward != 0) {
                b.mode = backward
                if (b.matches()) {
                    view = childAt
                }
            }
            i2 += i
        }
    }

    /**
     * A null id is passed straight to bindString. An empty result gives an empty list.
     */
    fun queryTags(workT: String?): ArrayList<String> {
        val statement = RoomSQLiteQuery.d(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        statement.bindString(1, workT)
        val database: RoomDatabase = this.value as WorkDatabase_Impl
        // The check runs before query so misuse fails before a cursor is opened.
        database.assertNotSuspendingTransaction()
        val query: Cursor = database.query(statement, null)
        try {
            val arrayList = ArrayList<String>(query.count)
            while (query.moveToNext()) {
                arrayList.add(query.getString(0))
            }
            return arrayList
        } finally {
            // Runs on both normal return and exception, so the cursor is closed and statement.f()
            // is called even when reading a row throws.
            query.close()
            statement.f()
        }
    }

    /**
     * Applies the insets to the pager itself, then, unless applied.a.m() is true, dispatches them
     * to each child. Each side of the Rect starts at the pager's value and is lowered to the
     * smallest value any child returns, so the final insets never exceed those first applied.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val b = this.name as ViewPager
        val applied = ViewCompat.h(v, insets)
        if (applied.a.m()) {
            return applied
        }
        val obbInfo = this.value as Rect
        obbInfo.left = applied.b()
        obbInfo.top = applied.d()
        obbInfo.right = applied.c()
        obbInfo.bottom = applied.a()
        val childCount = b.childCount
        for (i in 0 until childCount) {
            val c = ViewCompat.c(b.getChildAt(i), applied)
            obbInfo.left = Math.min(c.b(), obbInfo.left)
            obbInfo.top = Math.min(c.d(), obbInfo.top)
            obbInfo.right = Math.min(c.c(), obbInfo.right)
            obbInfo.bottom = Math.min(c.a(), obbInfo.bottom)
        }
        return applied.f(obbInfo.left, obbInfo.top, obbInfo.right, obbInfo.bottom)
    }

    /**
     * Fills the BoundFlags with the parent range and the target's own range and tests it with the
     * fixed mode below, so the answer depends on the target's position, not on a loop.
     */
    fun prepareFocusTarget(target: View): Boolean {
        val b = this.name as BoundFlags
        val helper = this.value as BoundsHelper
        val d = helper.getParentStart()
        val c = helper.getParentEnd()
        val b2 = helper.getChildStart(target)
        val a = helper.getChildEnd(target)
        b.rangeStart = d
        b.rangeEnd = c
        b.viewStart = b2
        b.viewEnd = a
        b.mode = 24579
        return b.matches()
    }

    /**
     * Passes the array held in name, which may be null.
     */
    override fun bindTo(statement: QueryProgram?) {
        I2_2.a(statement, this.name as Array<Any?>?)
    }

    /**
     * Builds a ContextComponent from the factory's Context and whatever the DependencySupplier
     * yields. The cast fails if that object is not a ComponentConfig.
     */
    override fun get(): Any {
        val context = (this.value as ConstantFactory).instance as Context
        val dependency = (this.name as DependencySupplier).get()
        return ContextComponent(context, dependency as ComponentConfig)
    }

    /**
     * The store key comes from the proxy held in value, not from thisRef. The string in name is
     * the default when the key is absent.
     */
    override fun getValue(thisRef: ZSReadConfigProxy, property: KProperty<*>): String {
        val proxy = this.value as ZSReadConfigProxy
        return proxy.store.getString(proxy.keyName(property), this.name as String)
    }

    /**
     * Returns whatever is in value, so it throws ClassCastException if value holds a non-String.
     */
    override fun invoke(): String? {
        return value as String?
    }

    /**
     * Writes through the proxy in value, using the same key getValue reads.
     */
    override fun setValue(thisRef: ZSReadConfigProxy, property: KProperty<*>, newValue: String) {
        val proxy = this.value as ZSReadConfigProxy
        proxy.store.putString(proxy.keyName(property), newValue)
    }
}
