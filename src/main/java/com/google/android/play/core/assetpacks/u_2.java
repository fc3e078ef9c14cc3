package com.google.android.play.core.assetpacks;

/** Holds the provider of the asset pack component. */
public final class u_2 {
    public final Object a;

    public u_2(Object provider) {
        this.a = provider;
    }
}
