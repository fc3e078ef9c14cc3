package app.filter

import com.google.android.gms.internal.mlkit_language_id_common.E2_2
import file.model.FileImportsMode
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * 文件名过滤器注册表
 */
object FileNameFilterRegistry : E2_2() {

    val initialized = AtomicBoolean()

    val lazyDefaults = lazy {
        FileNameFilters.initialize()
    }

    /**
     * Starts on mode 0. Every override forwards to the delegate held at call time, so replacing it
     * changes all later results.
     */
    var delegate: E2_2 = FileNameFilter(0)

    var revision = 0

    /** The format choices of the current filter; the first keeps every format. */
    val modes: AtomicReference<List<FileImportsMode>> by lazy { AtomicReference(FileNameFilters.bookModes()) }

    override fun a(): LinkedHashSet<String> {
        return delegate.a()
    }

    override fun b(): List<String> {
        return delegate.b()
    }

    override fun c(): LinkedHashSet<String> {
        return delegate.c()
    }

    override fun d(fileName: String): Boolean {
        return delegate.d(fileName)
    }

    /** Whether the current filter accepts this file. */
    fun isSupportFile(path: String): Boolean = d(path)
}
