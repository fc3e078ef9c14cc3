package binding;

/**
 * Binding of a layout that a dialog or a menu panel shows as its own root.
 */
public interface RootBinding extends VBBinding {
}
