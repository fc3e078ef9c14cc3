package app.ids;

/**
 * Static holder for one id. It is abstract, so it is never instantiated directly.
 */
public abstract class ViewTreeIds {

    // Resource id of the view tree ViewModelStoreOwner tag.
    public static int view_tree_view_model_store_owner = 2131232366;
}
