/*
 * Answers a Wi-Fi bookshelf web client served through NanoHTTPD by turning each parsed BookAction
 * into a JSON or binary Response. handle picks a branch by action type and parses any POST JSON it
 * needs from the first "postData" entry of the body map. It then calls the loader's suspend
 * helpers inside runBlocking, so the server thread waits for each result. Every helper yields a
 * SuccessResult or WifiError, which errorJson and resultToJson serialize and jsonResponse wraps,
 * choosing the HTTP status from the body text. One Gson instance handles all parsing and
 * serialization.
 */
package app.status

import app.database.schema.AppDatabaseHolder
import app.theme.FileUtils2
import app.theme.SyncStatus
import com.google.android.gms.internal.mlkit_common.L6_2
import com.google.android.gms.internal.mlkit_common.m4
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.event.bean.CloudSettingChangedEvent
import com.galletia.zsread.modules.wifi.BookContentLoader
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.modules.wifi.ChapterContentCoroutine
import com.galletia.zsread.modules.wifi.DeleteBookCoroutine
import com.galletia.zsread.modules.wifi.checkDownloadBook
import com.galletia.zsread.modules.wifi.fetchBookChapters
import com.galletia.zsread.modules.wifi.fetchBookCover
import com.galletia.zsread.modules.wifi.fetchBookImage
import com.galletia.zsread.modules.wifi.refreshReadStatus
import com.galletia.zsread.modules.wifi.webSaveProgress
import com.galletia.zsread.sync.file.FileSyncManager
import debuglog.DebugLogger
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.Response
import java.io.ByteArrayInputStream
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.runBlocking

/**
 * Its only state is the Gson instance, and no branch writes to it.
 */
object WebApiHandler {
    /**
     * Shared by every branch for both parsing and serializing; a Gson instance is thread-safe, so
     * reusing it across requests is fine.
     */
    val gson = Gson()

    /**
     * Branches that use gateway cast it to BookContentLoader without a check, so any other loader
     * type throws ClassCastException, and nothing here catches it. Only the first value under
     * "postData" is ever read from body, and action types with no branch get a bad_request
     * response.
     */
    fun handle(action: BookAction, gateway: ContentLoader, body: LinkedHashMap<String, List<String>>): Response {
        return when (action) {
            is FirstGetAction -> {
                val g = gateway as BookContentLoader
                // Any failure while building the book list becomes a WifiError with code
                // bookshelf_failed. Its message is the exception's, or "error" when the exception
                // has none.
                val result = runCatching {
                    // A failure while loading the groups only leaves the books without group data
                    val groups = runCatching {
                        // Groups are keyed by id so each book's group is a single map lookup.
                        // Deleted groups are dropped, so a book that still points at one gets
                        // empty or zero group fields.
                        AppDatabaseHolder.getDatabase().bookGroupDao.getAll()
                            .filter { it.status != SyncStatus.DELETED.value }
                            .associateBy { it.id }
                    }.getOrDefault(emptyMap())
                    val originalAll = BookRepository.bookDao().getAll()
                    // Soft-deleted books never reach the client.
                    val dbAll = originalAll.filter { it.status != SyncStatus.DELETED.value }
                    // Marks appear only on a mixed shelf. With three local books and no cloud
                    // book, every mark is empty. Add one cloud book and each book gets either the
                    // cloud or the local label.
                    val shouldLocalize = dbAll.any { it.isCloud }
                    dbAll.map { book ->
                        val chapters = AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(book.id) ?: emptyList()
                        // book.chapter is used as a list position. With 10 chapters and chapter
                        // 12, getOrNull misses and the first chapter is used. With no chapters,
                        // durChapterIndex ends up 0.
                        val latestChapter = chapters.getOrNull(book.chapter) ?: chapters.firstOrNull()
                        val group = book.groupId?.let { groups[it] }
                        val bookSnapshot = FileSyncManager.getBookSnapshot(book.id)
                        // The download state is built from whether the book has a non-blank path
                        // and from the two parts of its sync snapshot; only its error field is
                        // used below.
                        val downloadState = L6_2.a(!book.bookPath.isBlank(), bookSnapshot.first, bookSnapshot.second)
                        // The cover URL is a relative path built from the book id under
                        // /api/books. The local flag is true exactly when bookPath is non-blank.
                        WifiBookshelfItem(
                            id = book.id,
                            name = book.name,
                            author = book.author,
                            coverUrl = "/api/books/${book.id}/cover",
                            chapterTitle = book.chapterName,
                            progressText = book.showDesc().toString(),
                            isPdf = book.isPdf,
                            isEpub = FileUtils2.isEpubFile(book.bookPath, book.bookExt),
                            isTxt = FileUtils2.isTxtFile(book.bookPath, book.bookExt),
                            durChapterIndex = latestChapter?.chapterNo ?: 0,
                            readPosition = book.chapterIndex,
                            groupId = group?.id ?: "",
                            groupName = group?.name ?: "",
                            lastReadTime = book.lastReadTime,
                            readStatus = book.readStatus,
                            sort = book.sort,
                            topOptionTime = book.topOptionTime ?: 0L,
                            createTime = book.createTime,
                            groupSort = group?.sort ?: 0,
                            groupTopOptionTime = group?.topOptionTime ?: 0L,
                            groupLastReadTime = group?.lastReadTime,
                            groupCreateTime = group?.createTime ?: 0L,
                            local = !book.bookPath.isBlank(),
                            null,
                            downloadError = downloadState.error,
                            mark = if (!shouldLocalize) "" else if (book.isCloud) "云端" else "本地"
                        )
                    }
                }.fold({ SuccessResult(it) }, { WifiError("bookshelf_failed", it.message ?: "error") })
                // Groups are queried a second time in their own runCatching, so a failure here
                // only leaves out the "groups" key while the books are still sent.
                val groupsResult = runCatching {
                    AppDatabaseHolder.getDatabase().bookGroupDao.getAll()
                        .filter { it.status != SyncStatus.DELETED.value }
                        .map { WifiShelfGroup(it.id, it.name, it.display, it.sort, it.topOptionTime ?: 0L, it.lastReadTime, it.createTime) }
                }.fold({ SuccessResult(it) }, { WifiError("bookshelf_failed", it.message ?: "error") })
                // A linked map keeps "success", "books" and "groups" in insertion order in the
                // JSON. Each item is spelled out as a map, so the JSON keys stay fixed even if
                // WifiBookshelfItem's properties change.
                jsonResponse(
                    when (result) {
                        is SuccessResult -> gson.toJson(
                            linkedMapOf<String, Any?>(
                                "success" to true,
                                "books" to result.value.map { item ->
                                    mapOf(
                                        "id" to item.id,
                                        "name" to item.name,
                                        "author" to item.author,
                                        "coverUrl" to item.coverUrl,
                                        "chapterTitle" to item.chapterTitle,
                                        "progressText" to item.progressText,
                                        "isPdf" to item.isPdf,
                                        "isEpub" to item.isEpub,
                                        "isTxt" to item.isTxt,
                                        "durChapterIndex" to item.durChapterIndex,
                                        "readPosition" to item.readPosition,
                                        "groupId" to item.groupId,
                                        "groupName" to item.groupName,
                                        "lastReadTime" to item.lastReadTime,
                                        "readStatus" to item.readStatus,
                                        "sort" to item.sort,
                                        "topOptionTime" to item.topOptionTime,
                                        "createTime" to item.createTime,
                                        "groupSort" to item.groupSort,
                                        "groupTopOptionTime" to item.groupTopOptionTime,
                                        "groupLastReadTime" to item.groupLastReadTime,
                                        "groupCreateTime" to item.groupCreateTime,
                                        "local" to item.local,
                                        "downloadError" to item.downloadError,
                                        "mark" to item.mark
                                    )
                                }
                            ).apply {
                                // "groups" is added only when the second query succeeded. A client
                                // therefore has to cope with the key being absent.
                                if (groupsResult is SuccessResult) {
                                    put("groups", groupsResult.value.map { item ->
                                        mapOf(
                                            "id" to item.id,
                                            "name" to item.name,
                                            "display" to item.display,
                                            "sort" to item.sort,
                                            "topOptionTime" to item.topOptionTime,
                                            "lastReadTime" to item.lastReadTime,
                                            "createTime" to item.createTime
                                        )
                                    })
                                }
                            }
                        )
                        is WifiError -> errorJson(result)
                    }
                )
            }

            is SecondGetAction -> {
                // Nickname and avatar are read either way, but both are blanked for a signed-out
                // user, so the client only ever sees loggedIn false with empty strings.
                val account = SPUser.user.let { user ->
                    val loggedIn = SPUser.isLogin()
                    val nickName = user.showNickname()
                    val avatarUrl = user.showAvatar()
                    WifiShelfAccount(
                        nickName = if (loggedIn) nickName else "",
                        avatarUrl = if (loggedIn) avatarUrl else "",
                        loggedIn = loggedIn
                    )
                }
                // This branch has no failure path and always answers success true with status 200.
                jsonResponse(
                    gson.toJson(
                        mapOf(
                            "success" to true,
                            "loggedIn" to account.loggedIn,
                            "nickName" to account.nickName,
                            "avatarUrl" to account.avatarUrl
                        )
                    )
                )
            }

            is Toc -> {
                // runBlocking holds the server thread until the chapter list is fetched. Each TOC
                // entry is reduced to index, title, level and href.
                val g = gateway as BookContentLoader
                jsonResponse(
                    runBlocking { g.fetchBookChapters(action.bookId) }.let { result ->
                        when (result) {
                            is SuccessResult -> gson.toJson(mapOf("success" to true, "toc" to result.value.map { item -> mapOf("index" to item.index, "title" to item.title, "level" to item.level, "href" to item.href) }))
                            is WifiError -> errorJson(result)
                        }
                    }
                )
            }

            is Content -> {
                // The chapter is picked by action.index, and on success only its html and title
                // are sent.
                val g = gateway as BookContentLoader
                jsonResponse(
                    runBlocking { ChapterContentCoroutine(g, action.bookId, action.index).load() }.let { result ->
                        when (result) {
                            is SuccessResult -> gson.toJson(mapOf("success" to true, "html" to result.value.html, "title" to result.value.title))
                            is WifiError -> errorJson(result)
                        }
                    }
                )
            }

            is Progress -> {
                val g = gateway as BookContentLoader
                val bookId = action.bookId
                val hitMsg = "webSave hit book=$bookId"
                // The "hit" line goes both to logcat and to the debug file, but only while debug
                // logging is on.
                if (DebugLogger.isEnabled()) {
                    DebugLogger.printToLogcat(5, "BookProgressDbg", hitMsg)
                    DebugLogger.logToFile("BookProgressDbg", "error", hitMsg)
                }
                // Gson reads JSON numbers in an untyped map as Double, so the Number branches
                // convert them. For example, 3.0 becomes 3 and 3.7 is truncated to 3, while a
                // string "3" goes through toIntOrNull.
                val request = body["postData"]?.firstOrNull()?.let { post ->
                    try {
                        // A null parse result or a value that is not a map ends parsing with null.
                        // Malformed JSON throws instead and is caught below.
                        val params = gson.fromJson(post, Map::class.java) as? Map<String, Any?> ?: return@let null
                        // chapterIndex is required: a missing or unparseable value aborts the
                        // whole request.
                        val chapterIndex = when (val value = params["chapterIndex"]) {
                            null -> null
                            is Number -> value.toInt()
                            else -> value.toString().toIntOrNull()
                        } ?: return@let null
                        // readPosition falls back to 0 when missing or unparseable.
                        val readPosition = when (val value = params["readPosition"]) {
                            null -> null
                            is Number -> value.toInt()
                            else -> value.toString().toIntOrNull()
                        } ?: 0
                        val chapterName = params["chapterName"]?.toString() ?: ""
                        // touchShelf is true only for a JSON true or the exact string "true";
                        // anything else counts as false.
                        val touchShelf = when (val value = params["touchShelf"]) {
                            null -> false
                            is Boolean -> value
                            else -> value.toString() == "true"
                        }
                        WifiProgressRequest(chapterIndex, readPosition, chapterName, touchShelf)
                    } catch (e: Exception) {
                        // Swallowing parse errors here turns bad input into a 400 response instead
                        // of an uncaught exception.
                        null
                    }
                }
                // A rejected body is logged the same way as the hit and answered with the generic
                // bad_request body.
                if (request == null) {
                    val rejectMsg = "webSave reject book=$bookId reason=invalid body"
                    if (DebugLogger.isEnabled()) {
                        DebugLogger.printToLogcat(5, "BookProgressDbg", rejectMsg)
                        DebugLogger.logToFile("BookProgressDbg", "error", rejectMsg)
                    }
                    badRequest()
                } else {
                    // Only success or failure is reported back; any value carried by a successful
                    // save is dropped by resultToJson.
                    jsonResponse(runBlocking { webSaveProgress(g, bookId, request) }.let { resultToJson(it) })
                }
            }

            is FirstPostAction -> {
                val payload = body["postData"]?.firstOrNull()?.let { post ->
                    try {
                        val params = gson.fromJson(post, Map::class.java) as? Map<String, Any?> ?: return@let null
                        // bookId is the one required field, and a missing or blank id rejects the
                        // body.
                        val bookId = params["bookId"]?.toString()?.takeUnless { it.isBlank() } ?: return@let null
                        WifiReadTimeRequest(
                            bookId = bookId,
                            deltaMs = when (val value = params["deltaMs"]) {
                                null -> 0L
                                is Number -> value.toLong()
                                else -> value.toString().toLongOrNull() ?: 0L
                            },
                            reading = when (val value = params["reading"]) {
                                null -> true
                                is Boolean -> value
                                else -> value.toString() != "false"
                            },
                            cause = params["cause"]?.toString()?.takeUnless { it.isBlank() } ?: "",
                            elapsedMs = when (val value = params["elapsedMs"]) {
                                null -> 0L
                                is Number -> value.toLong()
                                else -> value.toString().toLongOrNull() ?: 0L
                            }
                        )
                    } catch (e: Exception) {
                        null
                    }
                }
                // The gateway is cast only after the payload parsed, so a bad body answers 400
                // even when the loader has the wrong type.
                if (payload == null) badRequest() else {
                    val g = gateway as BookContentLoader
                    if (!payload.cause.isBlank()) {
                        // The log line carries elapsedMs and the cause; deltaMs and reading go
                        // only to refreshReadStatus.
                        m4.d("ReadingLimit", "网页阅读 elapsedMs=${payload.elapsedMs} ${payload.cause}")
                    }
                    jsonResponse(
                        runBlocking { g.refreshReadStatus(payload.reading, payload.bookId, payload.deltaMs) }.let { result ->
                            when (result) {
                                is SuccessResult -> gson.toJson(mapOf("success" to true))
                                is WifiError -> errorJson(result)
                            }
                        }
                    )
                }
            }
            is Cover -> {
                val g = gateway as BookContentLoader
                // A cover goes out as raw bytes with its own MIME type, not as JSON; only a
                // failure becomes JSON.
                toResponse(runBlocking { g.fetchBookCover(action.bookId) })
            }
            is Image -> {
                val g = gateway as BookContentLoader
                // action.path picks an image inside the book, and the result is sent the same way
                // as a cover.
                toResponse(runBlocking { g.fetchBookImage(action.bookId, action.path) })
            }
            is Delete -> {
                val g = gateway as BookContentLoader
                // Deletion answers only success or a WifiError, with no data about the deleted
                // book.
                jsonResponse(runBlocking { DeleteBookCoroutine(g, action.bookId).delete() }.let { resultToJson(it) })
            }
            is Download -> {
                val g = gateway as BookContentLoader
                // The download check answers only success or a WifiError.
                jsonResponse(runBlocking { g.checkDownloadBook(action.bookId) }.let { resultToJson(it) })
            }
            is SetSimNetwork -> {
                // Only a JSON boolean or the exact strings "true" and "false" are accepted. Values
                // such as "1", "yes" or a missing key become null and get 400.
                val enabled = body["postData"]?.firstOrNull()?.let {
                    try {
                        (gson.fromJson(it, Map::class.java) as? Map<String, Any?>)?.get("enabled")?.let { value ->
                            when (value) {
                                is Boolean -> value
                                is String -> when (value) {
                                    "true" -> true
                                    "false" -> false
                                    else -> null
                                }
                                else -> null
                            }
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
                if (enabled == null) badRequest() else {
                    // The setting is stored before the event is posted, so listeners that read
                    // SPSaveUId already see the new value.
                    SPSaveUId.isSimNetwork = enabled
                    // The bus key is the event class's JVM name, so subscribers must register
                    // under that same key to receive it. The event carries both cloud flags,
                    // giving listeners the full current state.
                    LiveEventBus.get<CloudSettingChangedEvent>(CloudSettingChangedEvent::class.jvmName)
                        .post(CloudSettingChangedEvent(SPSaveUId.isAutoCloudSync, SPSaveUId.isSimNetwork))
                    // A successful change always answers success true with status 200.
                    jsonResponse(resultToJson(SuccessResult(Unit)))
                }
            }
            else -> badRequest()
        }
    }

    /**
     * The Content-Length comes from the byte array's size, and the body streams from memory. A
     * failure is sent as error JSON, which jsonResponse turns into a 400.
     */
    fun toResponse(result: WifiResult<WifiImageBytes>): Response {
        return when (result) {
            is SuccessResult -> NanoHTTPD.newFixedLengthResponse(
                Response.Status.OK,
                result.value.mime,
                ByteArrayInputStream(result.value.bytes),
                result.value.bytes.size.toLong()
            )
            is WifiError -> jsonResponse(errorJson(result))
        }
    }

    fun badRequest(): Response {
        // This body contains a false success flag, so jsonResponse always sends it with status
        // 400.
        return jsonResponse(gson.toJson(mapOf("success" to false, "error" to "bad_request", "message" to "invalid body")))
    }

    // Bodies that report a failure are sent with status 400.
    fun jsonResponse(json: String): Response {
        // The status comes from a substring match on the serialized text. Gson's default compact
        // output has no spaces, so errorJson bodies match and get 400, while resultToJson's
        // success body gets 200. Any body containing that exact text anywhere gets 400.
        val status = if (json.contains("\"success\":false")) {
            Response.Status.BAD_REQUEST
        } else {
            Response.Status.OK
        }
        return NanoHTTPD.newFixedLengthResponse(status, "application/json", json)
    }

    fun errorJson(result: WifiError): String {
        // A WifiError becomes success false plus its code under "error" and its message under
        // "message", the shape badRequest also uses.
        return gson.toJson(mapOf("success" to false, "error" to result.code, "message" to result.message))
    }

    /**
     * A success keeps only the flag, and any value inside SuccessResult is not serialized.
     */
    fun resultToJson(result: WifiResult<*>): String {
        return when (result) {
            is SuccessResult -> gson.toJson(mapOf("success" to true))
            is WifiError -> errorJson(result)
        }
    }
}
