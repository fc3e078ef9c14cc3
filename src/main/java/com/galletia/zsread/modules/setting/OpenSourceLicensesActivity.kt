/*
 * Shows the open-source license screen: it sets the title, then runs loadLicensesCoroutine in
 * lifecycleScope, so the loading is cancelled when the activity is destroyed.
 */
package com.galletia.zsread.modules.setting

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.databinding.ActivityOpenSourceLicensesBinding
import com.galletia.zsread.modules.base.BaseActivity
import kotlinx.coroutines.launch

class OpenSourceLicensesActivity : BaseActivity<ActivityOpenSourceLicensesBinding>() {
    companion object {
        private const val ASSET_NOTICES = "open_source_notices.txt"

        /**
         * Inflates a new binding of the same type as the lazy binding property each time it is
         * called.
         */
        @JvmStatic
        fun createBinding(activity: OpenSourceLicensesActivity) =
            ActivityOpenSourceLicensesBinding.inflate(activity.layoutInflater)
    }

    override val binding by lazy {
        ActivityOpenSourceLicensesBinding.inflate(layoutInflater)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setTitle("开源许可")
        lifecycleScope.launch { loadLicensesCoroutine() }

    }

    override fun supportThemeSwitch(): Boolean = true

}
