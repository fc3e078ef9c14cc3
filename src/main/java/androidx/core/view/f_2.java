package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

/** Builder side of a piece of content: extras, link uri (a), flags (g), then build. */
public interface f_2 {
    void setExtras(Bundle extras);

    void a(Uri linkUri);

    void g(int flags);

    g_2 build();
}
