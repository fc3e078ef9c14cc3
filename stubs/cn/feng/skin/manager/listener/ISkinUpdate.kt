// Replacement for Android-Skin-Loader (cn.feng.skin, not served): receives a skin change.
package cn.feng.skin.manager.listener

interface ISkinUpdate {
    fun onThemeUpdate()
}
