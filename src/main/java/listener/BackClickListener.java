package listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.mlkit_common.k4_2;

/**
 * The title bar's back button: a back press on the screen that holds the view, so the screen's own
 * back handling runs first.
 */
public final class BackClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        FragmentActivity activity = k4_2.findActivity(view);
        if (activity != null) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
