package com.google.android.gms.internal.mlkit_common;

/** Keys of the stored page counts. */
public final class p6_2 {
    private p6_2() {
    }

    /** Key of the real page count of one segment of a chapter, for one layout version. */
    public static String a(int segmentIndex, String chapterId, String versionMD5) {
        return "v1_ps3_" + chapterId + "_" + segmentIndex + "_" + versionMD5 + "_0";
    }

    /** Key of the mark that a chapter's first segment stands for the whole chapter. */
    public static String b(String chapterId, String versionMD5) {
        return "v1_pw_" + chapterId + "_" + versionMD5;
    }
}
