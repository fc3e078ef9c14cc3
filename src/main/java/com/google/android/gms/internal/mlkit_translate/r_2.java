package com.google.android.gms.internal.mlkit_translate;

import java.io.IOException;
import java.nio.file.attribute.FileAttribute;

/** Supplies the attribute that new temporary files are created with. */
public interface r_2 {
    FileAttribute<?> b() throws IOException;
}
