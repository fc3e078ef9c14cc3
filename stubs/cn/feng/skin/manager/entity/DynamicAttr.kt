// Replacement for Android-Skin-Loader (cn.feng.skin, not served): one skinnable attribute of a view and its resource.
package cn.feng.skin.manager.entity

data class DynamicAttr(@JvmField val attrName: String, @JvmField val refResId: Int)
