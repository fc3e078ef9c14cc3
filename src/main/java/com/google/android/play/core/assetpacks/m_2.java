package com.google.android.play.core.assetpacks;

/**
 * A helper that supplies an object on request (a) and hears of a failed asset pack sync
 * (onFailure); implementers take the part they need.
 */
public interface m_2 {

    default Object a() {
        return null;
    }

    default void onFailure(Exception exception) {
    }
}
