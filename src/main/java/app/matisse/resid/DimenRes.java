/*
 * Three static int identifiers for album item height and media grid size and spacing.
 */
package app.matisse.resid;

public abstract class DimenRes {
    public static int album_item_height = 2131099729;
    public static int media_grid_size = 2131100383;
    public static int media_grid_spacing = 2131100384;
}
