package org.conscrypt;

/** String building steps shared by the program's toString methods. */
public final class a_2 {

    private a_2() {
    }

    /** prefix + current + "/" + total + suffix, e.g. a page number out of a page count. */
    public static String a(int current, int total, String prefix, String suffix) {
        return prefix + current + "/" + total + suffix;
    }

    /** label1 + first + label2 + second + label3, open for more appends. */
    public static StringBuilder d(int first, int second, String label1, String label2, String label3) {
        return new StringBuilder(label1).append(first).append(label2).append(second).append(label3);
    }
}
