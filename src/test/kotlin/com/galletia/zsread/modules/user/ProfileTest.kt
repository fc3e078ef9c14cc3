package com.galletia.zsread.modules.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import backend.BackendServer
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.account.UserBean
import com.galletia.zsread.modules.account.AccountProgram
import com.galletia.zsread.TestProgram.tap
import com.galletia.zsread.modules.account.AccountProgram.tapRow
import com.galletia.zsread.modules.account.AccountProgram.texts
import com.galletia.zsread.modules.account.AccountProgram.toast
import com.galletia.zsread.modules.dialog.BottomMenuDialog
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.MineFragment
import com.galletia.zsread.modules.tool.CorpActivity
import com.galletia.zsread.server.repo.AccountApi
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/**
 * The profile (home, 我的, the user line): the nickname and the motto are edited in InputContentActivity (which
 * refuses a blank text and keeps the length it is given) and saved to the backend; the avatar is picked from the
 * album, cropped, uploaded and saved.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Test
    fun nicknameIsEditedAndSaved() {
        val profile = openProfile("13500000001")
        editRow(profile, "昵称", "请输入昵称") { input ->
            input.binding.etContent.setText("  夜读人  ")
            tap(input.binding.btnSubmit)
            assertTrue(input.isFinishing)
        }

        TestProgram.waitFor("the saved nickname") { SPUser.user.nickName.takeIf { it == "夜读人" } }
        TestProgram.waitFor("the row") { texts(profile.binding.root).takeIf { "夜读人" in it } }
        assertEquals("夜读人", backendUser().nickName)

        // The motto edited next is saved as the motto only: the nickname's edit is over.
        editRow(profile, "读书宣言", "请输入读书宣言") { motto ->
            motto.binding.etContent.setText("开卷有益")
            tap(motto.binding.btnSubmit)
        }
        TestProgram.waitFor("the saved motto") { backendUser().takeIf { it.userMark == "开卷有益" } }
        assertEquals("夜读人", backendUser().nickName)
        assertEquals("夜读人", SPUser.user.nickName)
    }

    @Test
    fun avatarIsCroppedUploadedAndSaved() {
        val profile = openProfile("13500000002")
        val avatar = pickAvatar(profile, null)
        assertEquals(avatar, backendUser().avatar)
        assertTrue(avatar.contains("avatar/zsread_user_head_"))
        // The avatar's address serves the uploaded picture.
        assertTrue(URL(avatar).readBytes().isNotEmpty())
    }

    @Test
    fun secondAlbumAvatarIsCroppedAndUploadedOnce() {
        val backend = TestProgram.start()
        val profile = openProfile("13500000004", backend)
        val first = pickAvatar(profile, null)
        val second = pickAvatar(profile, first)
        // One crop screen per pick (pickAvatar took each) and one upload per pick.
        val started = generateSequence { shadowOf(profile).nextStartedActivityForResult }.map { it.intent.component?.className }
        assertFalse(CorpActivity::class.java.name in started.toList())
        assertEquals(2, backend.fileKeys("avatar/").size)
        assertEquals(second, backendUser().avatar)
    }

    @Test
    fun secondAvatarUploadReusesTheFetchedToken() {
        val profile = openProfile("13500000005")
        pickAvatar(profile, pickAvatar(profile, null))
        // The upload token fetched for the first avatar is kept for its hour: the second upload asks for none.
        assertEquals(1, ShadowLog.getLogsForTag("requestToken > request").size)
    }

    @Test
    fun mottoInputRefusesBlankAndKeepsItsLength() {
        val profile = openProfile("13500000003")
        editRow(profile, "读书宣言", "请输入读书宣言") { input ->
            assertEquals(4, input.binding.etContent.minLines)
            input.binding.etContent.setText("   ")
            tap(input.binding.btnSubmit)
            assertEquals("读书宣言不能为空", toast(input))
            assertFalse(input.isFinishing)

            // 45 characters typed: the field keeps 40.
            input.binding.etContent.setText("书".repeat(45))
            assertEquals("40/40", input.binding.tvCount.text.toString())
            tap(input.binding.btnSubmit)
        }
        TestProgram.waitFor("the saved motto") { SPUser.user.userMark?.takeIf { it == "书".repeat(40) } }
        assertEquals("书".repeat(40), backendUser().userMark)
    }

    /**
     * Taps the profile's 头像, 相册, hands back a picture from the album and the crop screen's result; returns the saved
     * avatar once it is no longer [previous].
     */
    private fun pickAvatar(profile: UserInfoActivity, previous: String?): String {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        tapRow(profile.binding.rvContent, "头像")
        val menu = TestProgram.waitFor("the menu") {
            profile.supportFragmentManager.fragments.filterIsInstance<BottomMenuDialog>().lastOrNull { it.isAdded }
        }
        tapRow(menu.binding.rvMenu, "相册")
        val pick = TestProgram.waitFor("the album") { shadowOf(profile).nextStartedActivityForResult }
        assertEquals(MatisseActivity::class.java.name, pick.intent.component?.className)

        // The album: the system picker hands back a picture.
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, pick.intent).setup().get()
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo)
        val system = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val crop = TestProgram.waitFor("the crop screen") { shadowOf(profile).nextStartedActivityForResult }
        assertEquals(CorpActivity::class.java.name, crop.intent.component?.className)
        val cropper = Robolectric.buildActivity(CorpActivity::class.java, crop.intent).setup().get()
        tap(cropper.binding.btnOk)
        assertTrue(cropper.isFinishing)
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        return TestProgram.waitFor("the saved avatar") { SPUser.user.avatar?.takeIf { it.isNotEmpty() && it != previous } }
    }

    /**
     * Taps the profile's [row], opens the input screen it starts once that shows [hint], lets [edit] use it and hands
     * its result back to the profile.
     */
    private fun editRow(profile: UserInfoActivity, row: String, hint: String, edit: (InputContentActivity) -> Unit) {
        tapRow(profile.binding.rvContent, row)
        val request = shadowOf(profile).nextStartedActivityForResult
        val input = Robolectric.buildActivity(InputContentActivity::class.java, request.intent).setup().get()
        TestProgram.waitFor("the field") { input.binding.etContent.hint?.toString()?.takeIf { it == hint } }
        edit(input)
        shadowOf(profile).receiveResult(request.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)
    }

    /** Signs in, then home, the 我的 tab, the user line: the profile screen. */
    private fun openProfile(mobile: String, backend: BackendServer = TestProgram.start()): UserInfoActivity {
        TestProgram.signIn(backend, mobile)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.bottomNav.selectedItemId = R.id.menu_mine
        shadowOf(Looper.getMainLooper()).idle()
        val mine = home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        tap(mine.binding.llMineUser)
        val intent = shadowOf(home).nextStartedActivity
        return Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup().get()
    }

    /** The user as the backend holds it, read through the app's own account repository. */
    private fun backendUser(): UserBean {
        var user: UserBean? = null
        AccountApi.userInfo().subscribe { user = it }
        return TestProgram.waitFor("the backend's user") { user }
    }
}
