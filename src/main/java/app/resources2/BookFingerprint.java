/*
 * Holds a single mutable static int field initialized to a constant.
 */
package app.resources2;

public abstract class BookFingerprint {
    public static int view_tree_lifecycle_owner = 2131232363;
}
