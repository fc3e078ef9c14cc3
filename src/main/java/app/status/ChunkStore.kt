package app.status

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Where the parts of uploads are kept until every part has come: one folder per upload id under
 * [baseDir], and the name and part count each id started with.
 */
class ChunkStore(val baseDir: File) {
    val sessions = ConcurrentHashMap<String, Session>()
}
