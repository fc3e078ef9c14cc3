package com.galletia.zsread.modules.external

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.account.LoginHomeActivity
import com.galletia.zsread.modules.book.ViewBookActivity
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.imports.sampleText
import com.galletia.zsread.modules.imports.shelfBook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A book shared to the app (ACTION_SEND) while signed out is parked and the sign-in screen opens; after sign-in
 * the home screen (started as the sign-in screens start it) imports the parked book and opens it.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalParkTest {

    @Test
    fun sharedFileWaitsForSignInThenOpens() {
        val backend = TestProgram.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val uri = Uri.parse("content://com.example.files/share/%E5%9F%8E%E5%8D%97.txt")
            shadowOf(app.contentResolver).registerInputStream(uri, sampleText("城南").toByteArray().inputStream())
            val share = Intent(Intent.ACTION_SEND).setType("application/octet-stream").putExtra(Intent.EXTRA_STREAM, uri)
            val screen = Robolectric.buildActivity(ExternalBookOpenActivity::class.java, share).setup().get()

            // The parked state shows for at least 1.2 s (a delay on the main thread: the user waits on Robolectric's clock).
            val login = TestProgram.waitFor("the sign-in screen") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                shadowOf(screen).nextStartedActivity
            }
            assertEquals(LoginHomeActivity::class.java.name, login.component?.className)
            assertEquals("城南.txt", ExternalBookPendingStore.pending?.displayName)
            assertNull(shelfBook("城南.txt"))

            TestProgram.signIn(backend)
            val home = Robolectric.buildActivity(HomeActivity::class.java,
                Intent(app, HomeActivity::class.java).putExtra(HomeActivity.EXTRA_EXTERNAL_IMPORT, true)).setup().get()
            val reader = TestProgram.waitFor("the reader") { shadowOf(home).nextStartedActivity }
            assertEquals(ViewBookActivity::class.java.name, reader.component?.className)
            assertEquals(shelfBook("城南.txt")!!.id, reader.getStringExtra("bookId"))
            TestProgram.waitFor("the parked book to clear") { true.takeIf { ExternalBookPendingStore.pending == null } }
        } finally {
            backend.stop()
        }
    }
}
