/*
 * An RxJava Consumer whose accept drops whatever value it is handed.
 */
package com.galletia.zsread.modules.website;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {

    // Errors are deliberately ignored.
    @Override
    public final void accept(Object obj) {
    }
}
