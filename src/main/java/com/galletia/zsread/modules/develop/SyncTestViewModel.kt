/*
 * Empty view model that adds nothing to BaseViewModel.
 */
package com.galletia.zsread.modules.develop

import com.galletia.zsread.modules.base.BaseViewModel

class SyncTestViewModel : BaseViewModel() {
}
