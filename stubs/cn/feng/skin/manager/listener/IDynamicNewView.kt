// Replacement for Android-Skin-Loader (cn.feng.skin, not served): a host that registers views created in code.
package cn.feng.skin.manager.listener

import android.view.View
import cn.feng.skin.manager.entity.DynamicAttr

interface IDynamicNewView {
    fun dynamicAddView(view: View, pDAttrs: List<DynamicAttr>)
}
