package app.dbdump

import android.content.ContentValues
import app.dialog2.ActivityContext
import app.res.StyleResources
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.StringWriter

/**
 * The sync database export writes each database's tables, their schema and every row, one
 * row a line; a database that is not there is reported, not thrown.
 */
@RunWith(RobolectricTestRunner::class)
class DatabaseDumperTest {

    private fun activity(): ActivityContext {
        val controller = Robolectric.buildActivity(ActivityContext::class.java)
        controller.get().setTheme(StyleResources.ZSAppTheme)
        return controller.setup().get()
    }

    private fun dump(activity: ActivityContext, name: String): String {
        val out = StringWriter()
        out.buffered().use { DatabaseDumper.dumpDatabase(it, activity, name, 2, 3) }
        return out.toString()
    }

    @Test
    fun dumpsTablesSchemaAndRows() {
        val activity = activity()
        activity.openOrCreateDatabase("zsread-test.db", 0, null).use { db ->
            db.execSQL("CREATE TABLE zs_book (id TEXT PRIMARY KEY, name TEXT, cover BLOB, size INTEGER)")
            db.insert("zs_book", null, ContentValues().apply {
                put("id", "b1")
                put("name", "第一\t行\n书")
                put("cover", byteArrayOf(1, 2, 3))
                putNull("size")
            })
        }

        val text = dump(activity, "zsread-test.db")

        assertTrue(text, text.contains("2/3]: zsread-test.db"))
        assertTrue(text, text.contains("table zs_book: CREATE TABLE zs_book (id TEXT PRIMARY KEY, name TEXT, cover BLOB, size INTEGER)"))
        assertTrue(text, text.contains("1, name=name, type=TEXT, notnull=0"))
        // Tabs and line breaks are taken out so each row stays on one line.
        assertTrue(text, text.contains("[1] id=\"b1\", name=\"第一行书\", cover=\"<BLOB 3 bytes base64=AQID>\", size=NULL"))
    }

    @Test
    fun missingDatabaseIsReported() {
        val text = dump(activity(), "zsread-none.db")
        assertTrue(text, text.contains("读取失败: 数据库文件不存在"))
    }
}
