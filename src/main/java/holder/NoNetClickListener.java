/*
 * Click handler for a no-network holder: the action code given at construction picks one of two
 * behaviours, and each click passes the holder's status code to the holder's callback if one is
 * set.
 */
package holder;

import android.os.Bundle;
import android.view.View;

import com.galletia.zsread.modules.base.holder.OnHolderCallback;
import com.galletia.zsread.modules.base.holder.vh.NoNetVH;

public final /* synthetic */ class NoNetClickListener implements View.OnClickListener {

    public final /* synthetic */ int action;
    public final /* synthetic */ NoNetVH holder;

    public /* synthetic */ NoNetClickListener(NoNetVH noNetVH, int action) {
        this.action = action;
        this.holder = noNetVH;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        NoNetVH noNetVH = this.holder;
        // Action 0 reports a root click. Any other action, not just 1, goes to onHolder with a new
        // empty Bundle. With no callback the click is dropped.
        switch (action) {
            case 0: {
                final int icon = NoNetVH.icon;
                OnHolderCallback onHolderCallback = noNetVH.callback;
                if (onHolderCallback != null) {
                    onHolderCallback.onClickRoot(noNetVH.getStatusCode());
                    return;
                }
                return;
            }
            default: {
                final int icon = NoNetVH.icon;
                Bundle bundle = new Bundle();
                OnHolderCallback onHolderCallback2 = noNetVH.callback;
                if (onHolderCallback2 != null) {
                    onHolderCallback2.onHolder(noNetVH.getStatusCode(), bundle);
                    return;
                }
                return;
            }
        }
    }
}
