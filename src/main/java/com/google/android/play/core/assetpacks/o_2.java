package com.google.android.play.core.assetpacks;

import java.io.File;
import java.util.ArrayList;

/** Where downloaded asset packs are kept: one folder per pack, one sub-folder per version. */
public final class o_2 {
    public final Version b;
    private final File root;

    public o_2(File root, long appVersion) {
        this.root = root;
        this.b = new Version(appVersion);
    }

    /** The pack folders. */
    public ArrayList<File> e() {
        ArrayList<File> packs = new ArrayList<>();
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    packs.add(file);
                }
            }
        }
        return packs;
    }

    /** The newest version folder of a pack, -1 when it has none. */
    public static long b(File pack) {
        long newest = -1;
        File[] files = pack.listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    newest = Math.max(newest, Long.parseLong(file.getName()));
                } catch (NumberFormatException ignored) {
                    // not a version folder
                }
            }
        }
        return newest;
    }

    /** Deletes a pack folder with everything in it. */
    public static void f(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                f(child);
            }
        }
        file.delete();
    }

    /** The app version the packs must match. */
    public static final class Version {
        private final long value;

        public Version(long value) {
            this.value = value;
        }

        public long a() {
            return value;
        }
    }
}
