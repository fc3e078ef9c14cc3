/*
 * Works as a plain function that inflates the mine fragment's binding, so it can be passed
 * wherever a three-argument inflate lambda is expected.
 */
package com.galletia.zsread.modules.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galletia.zsread.databinding.FragmentMineBinding

internal object MineBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMineBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean)
            : FragmentMineBinding = FragmentMineBinding.inflate(inflater, parent, attachToParent)
}
