package com.google.android.gms.internal.mlkit_language_id_common;

import android.util.Log;

import com.galletia.zsread.utils.TimeRange;
import com.jeremyliao.liveeventbus.core.Observable;

import kotlin.jvm.internal.ReflectionFactory;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/** Shared string, log, event and scope helpers that the program's classes call. */
public final class I_2 {

    private I_2() {
    }

    /** Appends first, value and second to the builder. */
    public static void B(StringBuilder builder, String first, long value, String second) {
        builder.append(first).append(value).append(second);
    }

    /** Debug form of a time range. */
    public static String D(TimeRange range) {
        return "[" + range.start + ", " + range.end + "]";
    }

    /** The event channel keyed by the class name; message names the call for null checks. */
    public static <T> Observable<T> e(ReflectionFactory factory, Class<T> key, Class<T> type, String message) {
        return BookRepository.event(key, type);
    }

    /** prefix followed by value, e.g. f(5, "0") gives "05". */
    public static String f(int value, String prefix) {
        return prefix + value;
    }

    /** Logs prefix + body under tag at the given priority and returns the message. */
    public static String g(int priority, String prefix, String body, String tag) {
        String message = prefix + body;
        Log.println(priority, tag, message);
        return message;
    }

    /** A background scope (IO dispatcher) owned by job. */
    public static CoroutineScope r(Job job) {
        return CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
    }

    /** Closes the given closeable. */
    public static void v(AutoCloseable closeable) throws Exception {
        closeable.close();
    }

    /** Logs prefix + value under tag. */
    public static void y(String prefix, Object value, String tag) {
        Log.i(tag, prefix + value);
    }
}
