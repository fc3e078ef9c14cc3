package com.galletia.zsread.modules.imports

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.home.BookFragment
import com.galletia.zsread.modules.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * Adding books from the phone's storage: the shelf's "+" menu, 本地导入, the file picker's scan and the import.
 */
@RunWith(RobolectricTestRunner::class)
class LocalImportTest {

    @Test
    fun scannedTxtIsImportedOntoTheShelf() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val book = downloaded("山居笔记.txt").apply { writeText(sampleText("山居笔记")) }
            registerMediaIndex()

            val picker = openLocalImport()
            val page = scanned(picker, book.name)
            tap(findText(page.binding.rvContent, book.name)!!)
            assertEquals("已选 1 项", page.binding.tvImportsCount.text.toString())
            tap(page.binding.btnImportSubmit)

            val row = TestProgram.waitFor("the book row", 20_000) { shelfBook("山居笔记.txt") }
            assertTrue(File(row.bookPath).isFile)
            assertNotNull(row.bookFileHash)
            TestProgram.waitFor("the result") { dialogText("成功：1 本\n失败：0 本\n重复：0 本") }
        } finally {
            backend.stop()
        }
    }
}

/** The picker's scan page (智能导入) once its list shows every file of [names]. */
internal fun scanned(picker: FileSelectActivity, vararg names: String): FileSelectFragment =
    TestProgram.waitFor("the scan") {
        picker.supportFragmentManager.fragments.filterIsInstance<FileSelectFragment>().firstOrNull { page ->
            page.showType == FileSelectFragment.AUTO && names.all { findText(page.binding.rvContent, it) != null }
        }
    }

/** The file [name] in shared storage's Download folder. */
internal fun downloaded(name: String) =
    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name).apply { parentFile!!.mkdirs() }

/** The book named [name] on the shelf (the program's BookDao), or null. */
internal fun shelfBook(name: String): BookEntity? =
    AppDatabaseHolder.getDatabase().bookDao.getAllValid().firstOrNull { it.name == name }

/** A TXT book with two chapters (over 10 KB: the picker leaves smaller files out). */
internal fun sampleText(title: String) = "$title\n\n" + listOf("第一章 开始", "第二章 结束").joinToString("") { chapter ->
    "$chapter\n\n" + (1..150).joinToString("") { "　　${chapter.takeLast(2)}：这是第${it}段内容。\n" } + "\n"
}

/** The signed-in home screen on its shelf tab, then the "+" menu's 本地导入 (all-files access granted): the file picker. */
internal fun openLocalImport(): FileSelectActivity {
    // A device has its shared storage volume; Robolectric's Environment lists none until one is added.
    ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().absolutePath)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    return follow(shelfMenu("本地导入"), FileSelectActivity::class.java)
}

/** The signed-in home screen on its shelf tab, with the "+" menu's item [item] tapped. */
internal fun shelfMenu(item: String): HomeActivity {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    home.binding.bottomNav.selectedItemId = R.id.menu_book
    val shelf = home.supportFragmentManager.findFragmentByTag(BookFragment::class.java.name) as BookFragment
    TestProgram.waitFor("the shelf") { shelf.isResumed.takeIf { it } }
    tap(shelf.binding.ivAddLocal)
    tap(TestProgram.waitFor("the + menu") { findText(home.window.decorView, item) })
    return home
}

/** The next screen [from] started, created as the program starts it. */
internal fun <T : Activity> follow(from: Activity, type: Class<T>): T {
    val intent = TestProgram.waitFor("${type.simpleName} to start") { shadowOf(from).nextStartedActivity }
    assertEquals(type.name, intent.component?.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The shown view whose text is [text], under [root]. */
internal fun findText(root: View, text: String): View? {
    if (root.visibility != View.VISIBLE) return null
    if (root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** The view showing [text] in a shown dialog, or null. */
internal fun dialogText(text: String): View? =
    ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { it.window?.decorView?.let { v -> findText(v, text) } }

/** Taps [view] as a finger would: the nearest clickable view that holds it, not at once after another tap. */
internal fun tap(view: View) {
    var v: View? = view
    while (v != null && !v.isClickable) v = v.parent as? View
    assertNotNull("nothing clickable holds the view", v)
    TestProgram.tap(v!!)
}

/**
 * The device's media index (MediaStore's files table): a row for each file of the asked types under shared storage
 * (Robolectric's public directories' root), as MediaStore indexes them. Robolectric has no MediaStore provider.
 */
internal fun registerMediaIndex() {
    Robolectric.buildContentProvider(MediaIndex::class.java).create(MediaStore.AUTHORITY)
}

class MediaIndex : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val cursor = MatrixCursor(projection)
        val types = Regex("LIKE '%(\\.[^']+)'").findAll(selection.orEmpty()).map { it.groupValues[1] }.toSet()
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.walkTopDown().filter { it.isFile && types.any { t -> it.name.endsWith(t) } }
            .forEachIndexed { i, f ->
                cursor.addRow(projection!!.map {
                    when (it) {
                        MediaStore.Files.FileColumns._ID -> i + 1
                        MediaStore.Files.FileColumns.DATA -> f.absolutePath
                        MediaStore.Files.FileColumns.SIZE -> f.length()
                        MediaStore.Files.FileColumns.TITLE -> f.nameWithoutExtension
                        else -> null
                    }
                })
            }
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
