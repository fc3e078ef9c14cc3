package binding;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of one of the app's layouts: the base activity, fragment, dialog and adapter classes take it and
 * show its root.
 */
public interface VBBinding extends ViewBinding {
}
