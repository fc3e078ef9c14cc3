package com.google.android.gms.internal.mlkit_common;

/** Whether chapter HTML goes through the jsoup renderer (setting "reader_html_jsoup"). */
public final class u5_2 {
    public static boolean a;

    private u5_2() {
    }
}
