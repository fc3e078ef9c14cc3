/*
 * Listener methods that receive a holder status code, one also receiving a Bundle.
 */
package com.galletia.zsread.modules.base.holder;

import android.os.Bundle;

public interface OnHolderCallback {

    void onHolder(int status, Bundle bundle);
    void onClickRoot(int status);
}
