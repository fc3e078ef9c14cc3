/*
 * Hooks a back-press handler to a dispatcher for one lifecycle owner, handing each press to the
 * caller's function along with the callback itself.
 */
package com.google.android.gms.internal.mlkit_common;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Back handling. */
public final class I4_2 {
    private I4_2() {
    }

    /** Runs onBack on back presses while owner is started. */
    public static OnBackPressedCallback a(OnBackPressedDispatcher dispatcher, LifecycleOwner owner,
            Function1<? super OnBackPressedCallback, Unit> onBack) {
        // Enabled from the start; the callback acts only while the owner is started and is removed
        // once it is destroyed.
        return OnBackPressedDispatcherKt.addCallback(dispatcher, owner, true, onBack::invoke);
    }
}
