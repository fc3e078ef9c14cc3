/*
 * Holds one static int id that is not final, so it can be reassigned at run time.
 */
package app.resources3;

public abstract class ResourceIds {

    /**
     * 这是androidx.savedstate.ViewTreeSavedStateRegistryOwner的id
     */
    public static int view_tree_saved_state_registry_owner = 2131232365;
}
