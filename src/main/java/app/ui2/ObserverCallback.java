/*
 * A LiveData Observer that passes each changed value to a BooleanCallback. Both branches do the
 * same thing, so kind does not change the behaviour.
 */
package app.ui2;

import androidx.lifecycle.Observer;

import callback.BooleanCallback;

public final class ObserverCallback<T> implements Observer<T> {
    public final int kind;
    public final BooleanCallback callback;

    public ObserverCallback(int i, BooleanCallback booleanCallback) {
        this.kind = i;
        this.callback = booleanCallback;
    }

    @Override
    public final void onChanged(T obj) {
        switch (this.kind) {
            case 0:
                this.callback.invoke(obj);
                return;
            default:
                this.callback.invoke(obj);
                return;
        }
    }
}
