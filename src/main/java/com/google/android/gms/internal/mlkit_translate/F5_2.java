package com.google.android.gms.internal.mlkit_translate;

/** Kinds of translation-model events that are logged. */
public enum F5_2 {
    REMOTE_CONFIG_ACTIVATE
}
