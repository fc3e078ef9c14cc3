package androidx.core.view;

import android.content.ClipData;
import android.view.ContentInfo;

/** Read side of a piece of content handed to a view: the platform object, clip, flags, source. */
public interface d_2 {
    ContentInfo d();

    ClipData e();

    int f();

    int getSource();
}
