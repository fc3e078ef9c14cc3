package com.galletia.zsread

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import backend.BackendServer
import com.galletia.zsread.config.sp.SPData
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start runner, not a test (its name doesn't end in Test, so surefire's default run leaves it out):
 *
 *     mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.tap=同意]
 *
 * Robolectric creates the manifest's Application and the launcher activity as Android would; the backend
 * replacement (stubs/backend) runs on this machine and the app's environment path (SPData.curPath) and file host
 * (SPData.fileHost) point at it.
 * The runner runs the main looper, follows the screens the program starts, prints the texts visible on each
 * and writes the last one to target/start/screen.png. start.tap names the text of a view to tap on the first
 * screen (the agreement's 同意). The app's data and the backend's state stay in target/start/ between runs.
 */
@RunWith(StartProgram.Runner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartProgram {

    /** Draws with Robolectric's native graphics where its native runtime has a build for the machine. */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        companion object {
            init {
                val os = System.getProperty("os.name").lowercase()
                val arch = System.getProperty("os.arch")
                val native = (os.contains("linux") || os.contains("windows")) && arch in setOf("amd64", "x86_64") ||
                    os.contains("linux") && arch == "aarch64" || os.contains("mac")
                if (native && System.getProperty("robolectric.graphicsMode") == null) {
                    System.setProperty("robolectric.graphicsMode", "NATIVE")
                }
            }
        }
    }

    private val home = File("target/start")
    private val savedData = File(home, "app-data")

    @Test
    fun run() {
        // The app's data folder is restored before the Application is created.
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("$PACKAGE-dataDir").toFile()
        if (savedData.isDirectory) savedData.copyRecursively(dataDir, overwrite = true)
        val backend = BackendServer.start(File(home, "backend"))
        System.setProperty("qiniu.upload.host", backend.baseUrl())
        try {
            val app = RuntimeEnvironment.getApplication()
            // App Startup's provider, which a device creates with the Application (WorkManager for the sync).
            Robolectric.setupContentProvider(InitializationProvider::class.java)
            SPData.curPath = backend.baseUrl()
            SPData.fileHost = backend.baseUrl()
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var tap = System.getProperty("start.tap").orEmpty()
            var screen: Activity? = null
            var hops = 0
            while (intent != null && hops++ < 4) {
                val activity = launch(intent)
                screen = activity
                intent = settle(activity)
                if (intent == null && tap.isNotEmpty()) {
                    val view = findText(activity.window.decorView, tap)
                    println("== tap \"$tap\"" + if (view == null) ": not on screen" else "")
                    view?.performClick()
                    tap = ""
                    intent = settle(activity)
                }
                printScreen(activity)
            }
            screen?.let { writePng(it, File(home, "screen.png")) }
        } finally {
            backend.stop()
            saveData(dataDir)
        }
    }

    private fun launch(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs the main looper until the screen starts another (returned) or finishes, or for a few seconds. */
    private fun settle(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            if (activity.isFinishing) break
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    private fun printScreen(activity: Activity) {
        println("== ${activity.javaClass.name}" + if (activity.isFinishing) " (finished)" else "")
        collectTexts(activity.window.decorView).forEach { println("  $it") }
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("== dialog")
            collectTexts(dialog.window!!.decorView).forEach { println("  $it") }
        }
    }

    private fun collectTexts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (!view.isShown) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString().replace('\n', ' '))
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
        return out
    }

    private fun findText(view: View, text: String): View? {
        if (view.isShown && view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun writePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen written to ${file.path}")
    }

    /** Writes pending preferences, then keeps the app's data folder for the next run. */
    private fun saveData(dataDir: File) {
        runCatching { Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null) }
        savedData.deleteRecursively()
        dataDir.copyRecursively(savedData, overwrite = true)
    }

    private companion object {
        const val PACKAGE = "com.galletia.zsread"
    }
}
