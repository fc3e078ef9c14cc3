package com.galletia.zsread.config

import org.robolectric.RuntimeEnvironment
import app.res.ColorResources
import cn.feng.skin.manager.loader.SkinManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app skin switch: picking the night skin loads the packaged skin file, so the colours the
 * screens ask the skin loader for are the night ones; picking the light skin gives the app's own back.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeSkinManagerTest {

    @Before
    fun init() {
        ZSConfig.init(RuntimeEnvironment.getApplication(), true)
    }

    private fun pick(id: String): Boolean? {
        var applied: Boolean? = null
        ThemeSkinManager.loadLocalSkin(ThemeSkinManager.localSkinList.first { it.id == id }) { applied = it }
        return applied
    }

    @Test
    fun nightSkinRecoloursAndLightSkinRestores() {
        val skins = SkinManager.getInstance()
        assertEquals(0xFFFFFFFF.toInt(), skins.getColor(ColorResources.skin_background_main))

        assertEquals(true, pick("night"))
        assertTrue(ThemeSkinManager.isShowNightStatus)
        assertEquals(0xFF121212.toInt(), skins.getColor(ColorResources.skin_background_main))

        assertEquals(true, pick("default"))
        assertFalse(ThemeSkinManager.isShowNightStatus)
        assertEquals(0xFFFFFFFF.toInt(), skins.getColor(ColorResources.skin_background_main))
    }
}
