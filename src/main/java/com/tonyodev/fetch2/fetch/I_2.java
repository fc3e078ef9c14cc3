package com.tonyodev.fetch2.fetch;

import com.galletia.zsread.utils.ToastHelper;

/** Shows a toast for the given time once it runs (posted to the main thread). */
public final class I_2 implements Runnable {
    public final int kind;
    public final long duration;
    public final String message;

    public I_2(int kind, long duration, String message) {
        this.kind = kind;
        this.duration = duration;
        this.message = message;
    }

    @Override
    public void run() {
        ToastHelper.showToastDuration(duration, message);
    }
}
