/*
 * Supplies one of a fragment's view-model objects, chosen by a fixed integer when the instance is
 * created.
 */
package app.ui2

import com.galletia.zsread.modules.base.BaseFragment
import functions.NoArgFunction

class ViewModelSupplier(@JvmField val fragment: BaseFragment<*>, @JvmField val first: Int) :
    NoArgFunction {
    /**
     * 0 gives the ViewModelStore and 1 gives the default factory; every other value, including
     * negatives, gives the default creation extras.
     */
    override fun invoke(): Any {
        when (this.first) {
            0 ->{
                return fragment.viewModelStore
            }
            1 ->{
                return fragment.defaultViewModelProviderFactory
            }
            else ->{
                return fragment.defaultViewModelCreationExtras
            }
        }
    }
}
