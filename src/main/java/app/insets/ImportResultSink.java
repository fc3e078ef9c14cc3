package app.insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Applies window insets to a view over the padding it started with.
 */
public interface ImportResultSink {
    WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets, ArchiveSelection initialPadding);
}
