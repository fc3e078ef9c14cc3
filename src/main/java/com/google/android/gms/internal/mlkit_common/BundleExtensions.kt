package com.google.android.gms.internal.mlkit_common

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** The Parcelable stored under key, or null when none of that class is. */
fun <T : Parcelable> Bundle.parcelable(key: String, clazz: Class<T>): T? =
    BundleCompat.getParcelable(this, key, clazz)
