/*
 * Serves a password-protected local web page for sending book files to the device over Wi-Fi,
 * built on NanoHTTPD. Each request goes through serve: in release builds the access token is
 * checked first, then reading API routes are forwarded to WebApiHandler, and the page, status,
 * theme, upload and static asset routes are handled locally. Uploads arrive in chunks that are
 * written to disk under chunkStore and joined into one file once every index is present. The
 * joined file is renamed if its name is taken, moved into importDir and handed to
 * NetworkStatusManager.importHandler. The theme is the only mutable field and is shared by every
 * request.
 */
package app.status

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.StatFs
import com.google.android.gms.internal.mlkit_common.H_2
import com.google.android.gms.internal.mlkit_common.I_2
import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Method
import fi.iki.elonen.NanoHTTPD.Response
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * WiFi 传书 HTTP 请求分发。
 *
 * 既提供网页 / 静态资源（assets/wifitransfer），同时把内嵌网页的阅读 API 转发给已有的
 * 本地 HTTP 阅读后台 [WebApiHandler]（toc / content / cover / download / images 等都复用，
 * 不散落在本文件）；WiFi 传书专属的 POST /api/upload 大文件传输则在这里处理。
 */
class WifiTransferHandler(
    port: Int,
    private val accessToken: String,
    private val context: Context,
) : NanoHTTPD(port) {

    /**
     * Final home of finished uploads, under the app's external files directory; mkdirs runs at
     * construction, so later code assumes the folder exists.
     */
    private val importDir = File(context.getExternalFilesDir(null), "import").apply { mkdirs() }

    /** WiFi 传书分片落盘目录（全程落盘，内存只持有名字 + 计数）。 */
    val chunkStore = ChunkStore(File(context.cacheDir, "wifi-chunks"))

    /**
     * One shared Gson instance both parses the theme request body and writes every JSON reply.
     */
    private val gson = Gson()

    /** 仅 debug 构建绕过口令校验，release 永远强校验。 */
    private val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * serve can run on several request threads at once, so writes to the theme must be visible to
     * all of them.
     */
    @Volatile
    private var theme = "light"

    /**
     * Checks run in a fixed order, and the first match returns: token, body parsing, reading API
     * forwarding, root redirect, page entry, status, theme, upload, static assets, and finally
     * 404.
     */
    override fun serve(session: IHTTPSession): Response {
        val uri = session.uri
        val method = session.method
        // 口令既可走 query ?k=，也可走请求头 X-Wifi-Token。
        val tokenFromQuery = session.parameters["k"]?.firstOrNull()
        val tokenFromHeader = session.headers["x-wifi-token"]
        val cookieHeader = session.headers["cookie"]

        // The token check only runs in release builds and only covers /api/ paths and paths that
        // I_2.a accepts; every other path is served without a token.
        if (!debuggable) {
            val pathOnly = uri.substringBefore('?')
            val apiPath = pathOnly.trim().let { if (it.startsWith("/")) it else "/$it" }
            val isApiOrGateway = apiPath.startsWith("/api/") || I_2.a(pathOnly)
            if (isApiOrGateway) {
                // 强口令：未设令牌直接拒绝；取 query 与请求头中第一个非空的口令比对。
                val present = listOf(tokenFromQuery, tokenFromHeader)
                    .firstOrNull { !it.isNullOrBlank() }
                // An empty accessToken rejects every request, so a missing token can never match
                // an empty one; for example, with no ?k= and a blank header, present is null and
                // the reply is 403.
                if (accessToken.isEmpty() || present != accessToken) {
                    return if (pathOnly.startsWith("/api/")) {
                        newFixedLengthResponse(
                            Response.Status.FORBIDDEN,
                            "application/json",
                            "{\"success\":false,\"error\":\"forbidden\"}",
                        )
                    } else {
                        // API callers get a JSON error, while browser pages get FORBIDDEN_HTML as
                        // a readable 403 page.
                        val res = WifiForbiddenDocument("text/html; charset=utf-8", FORBIDDEN_HTML)
                        newFixedLengthResponse(Response.Status.FORBIDDEN, res.mime, res.body)
                    }
                }
            }
        }

        // 仅 POST/PUT 读 body（upload/theme）；GET/HEAD 跳过。
        val postData = HashMap<String, String>()
        if (method == Method.POST || method == Method.PUT) {
            // NanoHTTPD's parseBody writes multipart file parts to temporary files and stores
            // their paths under the field name, and puts a raw body under "postData"; any
            // exception becomes a 500 with the message.
            try {
                H_2.a(session.headers as MutableMap<String, String>)
                session.parseBody(postData)
            } catch (e: Exception) {
                return newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "text/plain",
                    "Parse error: " + e.message,
                )
            }
        }

        // Each NanoHTTPD method is turned into its upper-case name so the routing below can
        // compare plain strings.
        val methodStr = when (method) {
            Method.GET -> "GET"
            Method.POST -> "POST"
            Method.PUT -> "PUT"
            Method.DELETE -> "DELETE"
            Method.HEAD -> "HEAD"
            Method.OPTIONS -> "OPTIONS"
            Method.TRACE -> "TRACE"
            Method.CONNECT -> "CONNECT"
            Method.PATCH -> "PATCH"
            Method.PROPFIND -> "PROPFIND"
            Method.PROPPATCH -> "PROPPATCH"
            Method.MKCOL -> "MKCOL"
            Method.MOVE -> "MOVE"
            Method.COPY -> "COPY"
            Method.LOCK -> "LOCK"
            Method.UNLOCK -> "UNLOCK"
        }
        val params = session.parameters

        // 阅读相关 API → 转发给本地 HTTP 阅读后台。
        // 路由前先去掉 query、首尾空白与末尾 '/'，并保证以 '/' 开头。
        val trimmedPath = uri.substringBefore('?').trim()
        // Example: "books/42/toc/?x" becomes "books/42/toc/" without the query, then
        // "books/42/toc" without the trailing slash, then "/books/42/toc"; "" and "/" both become
        // "/".
        val routePath = if (trimmedPath.isEmpty() || trimmedPath == "/") {
            "/"
        } else {
            trimmedPath.trimEnd('/').let { if (it.startsWith("/")) it else "/$it" }
        }
        val upperMethod = methodStr.uppercase()
        // The route is chosen by path pattern and method together; a match with the wrong method
        // yields null and falls through to the local routes below.
        val bookAction = when {
            ApiPaths.bookshelfPath.matches(routePath) && upperMethod == "GET" -> FirstGetAction
            ApiPaths.mePath.matches(routePath) && upperMethod == "GET" -> SecondGetAction
            ApiPaths.readTimePath.matches(routePath) && upperMethod == "POST" -> FirstPostAction
            ApiPaths.simNetworkPath.matches(routePath) && upperMethod == "POST" -> SetSimNetwork.INSTANCE
            else -> {
                val match = ApiPaths.bookPath.matchEntire(routePath)
                if (match != null) {
                    val bookId = match.groupValues[1]
                    val subPath = match.groupValues[2]
                    when {
                        subPath.isEmpty() && upperMethod == "DELETE" -> Delete(bookId)
                        subPath == "toc" && upperMethod == "GET" -> Toc(bookId)
                        // A content request without a whole-number index, or an image request
                        // without a path, yields null rather than an error, so it also falls
                        // through.
                        subPath == "content" && upperMethod == "GET" ->
                            params["index"]?.firstOrNull()?.toIntOrNull()?.let { Content(bookId, it) }
                        subPath == "cover" && upperMethod == "GET" -> Cover(bookId)
                        subPath == "image" && upperMethod == "GET" ->
                            params["path"]?.firstOrNull()?.let { Image(bookId, it) }
                        subPath == "progress" && upperMethod == "POST" -> Progress(bookId)
                        subPath == "download" && upperMethod == "POST" -> Download(bookId)
                        else -> null
                    }
                } else {
                    null
                }
            }
        }
        // Forwarded calls are answered in full by WebApiHandler, so none of the local upload or
        // asset logic runs for them.
        if (bookAction != null) {
            // If no controller has been registered yet, the reply is still HTTP 200 with
            // success=false so the page can tell the reader gateway is not ready.
            val querier = NetworkStatusManager.wifiController
                ?: return jsonResponse(
                    mapOf(
                        "success" to false,
                        "error" to "gateway_not_ready",
                        "message" to "read gateway not ready",
                    ),
                )
            // The query parameters are copied and the raw body is added as a one-item "postData"
            // list, so the handler reads both from a single map.
            val forwarded = params.toMutableMap()
            postData["postData"]?.let { forwarded["postData"] = listOf(it) }
            return WebApiHandler.handle(bookAction, querier, LinkedHashMap(forwarded))
        }

        // The root path redirects to /up, and a non-blank ?k= token is URL-encoded and carried
        // into the Location so the next page still has it.
        if (uri == "/") {
            val tokenSuffix =
                if (tokenFromQuery.isNullOrBlank()) "" else "?k=${URLEncoder.encode(tokenFromQuery, StandardCharsets.UTF_8.name())}"
            return newFixedLengthResponse(Response.Status.REDIRECT, "text/plain", "").also {
                it.addHeader("Location", "/up$tokenSuffix")
            }
        }

        // 单页 App：index.html 为路由入口。
        if (I_2.a(uri)) {
            // Every path that I_2.a accepts gets the same index.html, and the page script handles
            // routing from there.
            return assetResponse("index.html", "text/html; charset=utf-8")
        }

        // 获取服务器状态 API
        if (uri == "/api/status") {
            // Address, port and theme come from serverInfo, which is worked out again on every
            // call.
            val info = serverInfo
            return jsonResponse(
                mapOf(
                    "running" to true,
                    "address" to info.address,
                    "port" to info.port,
                    "version" to "1.0.0",
                    "theme" to info.theme,
                ),
            )
        }

        // 切换主题 API
        if (uri == "/api/theme") {
            if (method != Method.POST) {
                return newFixedLengthResponse(
                    Response.Status.METHOD_NOT_ALLOWED,
                    "application/json",
                    "{\"error\":\"method not allowed\"}",
                )
            }
            // Bad JSON is ignored and keeps the current theme; a "theme" key whose value is null
            // resets it to "light"; the reply always holds the theme after the update.
            postData["postData"]?.let { jsonStr ->
                try {
                    val map = gson.fromJson(jsonStr, Map::class.java)
                    if (map != null && map.containsKey("theme")) {
                        theme = map["theme"]?.toString() ?: "light"
                    }
                } catch (_: Exception) {
                }
            }
            return jsonResponse(mapOf("theme" to theme))
        }

        // WiFi 传书上传 API：支持分片上传，凑齐后拼装并导入书架。
        if (uri == "/api/upload") {
            if (method != Method.POST) {
                return newFixedLengthResponse(
                    Response.Status.METHOD_NOT_ALLOWED,
                    "application/json",
                    "{\"error\":\"method not allowed\"}",
                )
            }
            // "file" is the multipart field; its value is the path of NanoHTTPD's temporary copy,
            // not the file's content.
            val tempPath = postData["file"] ?: return errorResponse("missing file")
            val tempFile = File(tempPath)
            val rawFileName =
                params["fileName"]?.firstOrNull() ?: params["file"]?.firstOrNull() ?: tempFile.name
            // '+' is escaped before decoding so it stays a plus sign and does not turn into a
            // space, e.g. "a+b.epub" stays "a+b.epub"; if decoding fails, the raw name is kept.
            val fileName = try {
                URLDecoder.decode(rawFileName.replace("+", "%2B"), StandardCharsets.UTF_8.name())
            } catch (_: Throwable) {
                rawFileName
            }
            // Only the text before the first '/' or '\' is kept as the file name.
            val cleanName = fileName.substringBefore('/').substringBefore('\\')
            val ext = cleanName.substringAfterLast('.', "").lowercase()
            // A name with no dot is rejected; otherwise the text after the last dot is lower-cased
            // and must be in BookFormats.supportedFormats, e.g. "Book.EPUB" is checked as "epub".
            val isSupported =
                cleanName.contains('.') &&
                        cleanName.substringAfterLast('.', cleanName).lowercase() in BookFormats.supportedFormats
            if (!isSupported) {
                tempFile.delete()
                return errorResponse("unsupported format: $ext")
            }

            val fileSize = params["fileSize"]?.firstOrNull()?.toLongOrNull()
            val actualSize = tempFile.length()
            // 300 MiB is 314,572,800 bytes; this cap is checked here, again on the sum of stored
            // chunks, and once more on the joined file.
            val maxSize = 300L * 1024 * 1024
            // The larger of the claimed fileSize and the size of this part is used, so a missing
            // or low claim cannot get around the cap on the part itself.
            if (maxOf(fileSize ?: 0L, actualSize) > maxSize) {
                tempFile.delete()
                return errorResponse("file too large (max 300MB)")
            }

            // chunkTotal / chunkIndex / uploadId 由前端分片上传携带，缺省 = 整文件单分片。
            val chunkTotal = params["chunkTotal"]?.firstOrNull()?.toIntOrNull() ?: 1
            val chunkIndex = params["chunkIndex"]?.firstOrNull()?.toIntOrNull() ?: 0
            // Only letters, digits, '-' and '_' are kept, e.g. "ab c!d" becomes "abcd"; if nothing
            // is left, a one-off "single-" id built from nanoTime is used.
            val uploadId = params["uploadId"]?.firstOrNull()
                ?.filter { it.isLetterOrDigit() || it == '-' || it == '_' }
                ?.takeIf { it.isNotEmpty() }
                ?: "single-${System.nanoTime()}"

            // 上传前检查剩余空间
            try {
                // Free space is available blocks times block size; the claimed total size is
                // preferred over this part's size, so a chunked upload is checked against the
                // whole file.
                val stat = StatFs(importDir.absolutePath)
                val availableBytes = stat.availableBlocksLong * stat.blockSizeLong
                val neededBytes = fileSize ?: tempFile.length()
                if (neededBytes > availableBytes) {
                    tempFile.delete()
                    return newFixedLengthResponse(
                        STATUS_INSUFFICIENT_STORAGE,
                        "application/json",
                        "{\"success\":false,\"error\":\"insufficient storage space\"}",
                    )
                }
            } catch (_: Exception) {
                // StatFs 失败时忽略检查继续
            }

            // 装配缓冲目录（装配完成后删除）
            val assembleDir = File(context.cacheDir, "wifi-out/$uploadId")
            // 收分片 + 拼包（全程落盘，内存只持有名字 + 计数）：
            // 分片按序号存到 chunkStore 目录下的 <uploadId>/，凑齐后按序拼成一个文件。
            val chunkSessions = chunkStore.sessions
            val safeId = uploadId.filter { it.isLetterOrDigit() || it == '-' || it == '_' }
            // A chunk is rejected unless the id is non-empty, the name is not blank, chunkTotal is
            // between 1 and 512, and 0 ≤ chunkIndex < chunkTotal.
            val result = if (safeId.isEmpty() || cleanName.isBlank() || chunkTotal < 1 || chunkTotal > 512 ||
                chunkIndex < 0 || chunkIndex >= chunkTotal
            ) {
                ReceiveResult(complete = false, error = "invalid chunk")
            } else if (!tempFile.isFile) {
                ReceiveResult(complete = false, error = "invalid chunk")
            } else {
                // The first chunk for an id sets its name and chunk count; a later chunk that
                // gives a different name or count is rejected as invalid and does not join that
                // session.
                val chunkSession = chunkSessions.getOrPut(safeId) { Session(cleanName, chunkTotal) }
                if (chunkSession.fileName == cleanName && chunkSession.chunkTotal == chunkTotal) {
                    val chunkDir = File(chunkStore.baseDir, safeId)
                    chunkDir.mkdirs()
                    // Each chunk is stored as a file named after its index, so the upload is
                    // rebuilt from file names alone, and the chunks can arrive in any order.
                    tempFile.copyTo(File(chunkDir, chunkIndex.toString()))
                    // length() is 0 for a chunk that has not arrived, so the sum counts only
                    // stored bytes; going over the cap throws away the whole session.
                    val storedBytes = (0 until chunkTotal).sumOf { File(chunkDir, it.toString()).length() }
                    if (storedBytes > maxSize) {
                        chunkDir.deleteRecursively()
                        chunkSessions.remove(safeId)
                        ReceiveResult(complete = false, error = "file too large (max 300MB)")
                    } else {
                        // The lock on chunkStore means only one thread at a time counts and joins
                        // the chunks.
                        synchronized(chunkStore) {
                        // Completion means every index from 0 to chunkTotal-1 exists as a file;
                        // for example, with 3 chunks and only 0 and 2 stored, the reply is
                        // received=1? no: received=2, total=3.
                        val received = (0 until chunkTotal).count { File(chunkDir, it.toString()).isFile }
                        if (received < chunkTotal) {
                            ReceiveResult(complete = false, received = received, total = chunkTotal)
                        } else {
                            // The output goes under wifi-out/<uploadId> and is named cleanName;
                            // the chunks are copied into it in index order.
                            assembleDir.mkdirs()
                            val outFile = File(assembleDir, cleanName)
                            FileOutputStream(outFile).use { out ->
                                for (index in 0 until chunkTotal) {
                                    FileInputStream(File(chunkDir, index.toString())).use { it.copyTo(out) }
                                }
                            }
                            // The chunk folder and the session entry are removed only after the
                            // full file has been written.
                            chunkDir.deleteRecursively()
                            chunkSessions.remove(safeId)
                            ReceiveResult(
                                complete = true,
                                assembled = outFile,
                                received = chunkTotal,
                                total = chunkTotal,
                            )
                        }
                        }
                    }
                } else {
                    ReceiveResult(complete = false, error = "invalid chunk")
                }
            }

            // 上传的临时文件已复制为分片，删除临时文件
            tempFile.delete()

            // 出错返回错误信息；未凑齐返回 complete=false（前端继续发下一片）
            if (result.error != null) {
                return errorResponse(result.error)
            }
            // An incomplete upload still reports success=true with counts, which tells the page to
            // send the next chunk.
            if (!result.complete) {
                return jsonResponse(
                    mapOf(
                        "success" to true,
                        "complete" to false,
                        "received" to result.received,
                        "total" to result.total,
                    ),
                )
            }

            // If complete is true but no file is attached, the reply is an "assemble failed"
            // error.
            val assembled = result.assembled ?: return errorResponse("assemble failed")
            // 兜底：拼装后再校一次总大小
            if (assembled.length() > maxSize) {
                assembled.delete()
                assembleDir.deleteRecursively()
                return errorResponse("file too large (max 300MB)")
            }

            // 重名加序号
            var destName = cleanName
            // A taken name gets a counter before the extension, e.g. with "novel.txt" and
            // "novel(1).txt" present the file becomes "novel(2).txt"; the earlier format check
            // means there is always an extension.
            if (File(importDir, destName).exists()) {
                val baseName = cleanName.substringBeforeLast('.', cleanName)
                val extension = cleanName.substringAfterLast('.', "")
                var counter = 1
                while (File(importDir, "$baseName($counter).$extension").exists()) {
                    counter++
                }
                destName = "$baseName($counter).$extension"
            }

            val destFile = File(importDir, destName)
            // The file is copied into importDir, then the joined copy and its folder are deleted,
            // so only the import copy is left.
            assembled.copyTo(destFile)
            assembled.delete()
            assembleDir.deleteRecursively()

            // 自动将新文件导入书架为图书（服务未就绪 / 结构性错误一律给前端明确 reason）
            val importer = NetworkStatusManager.importHandler
            // A missing importer and an importer that throws are both turned into a failed result,
            // so the page always gets a reason.
            val importResult = if (importer != null) {
                try {
                    importer.invoke(destFile)
                } catch (e: Exception) {
                    WifiTransferImportResult(false, e.message ?: "import failed")
                }
            } else {
                WifiTransferImportResult(false, "importer not ready")
            }
            // When the import fails, the copy already placed in importDir stays there.
            if (!importResult.success) {
                return errorResponse(importResult.error ?: "import failed")
            }

            // The reply path is built from destName, so it includes any counter added above.
            return jsonResponse(
                mapOf(
                    "success" to true,
                    "complete" to true,
                    "name" to destName,
                    "size" to destFile.length(),
                    "path" to "/books/$destName",
                ),
            )
        }

        // 静态资源 css/、js/、assets/ → assets/wifitransfer/<path>，mime 由扩展名决定
        val assetPath = uri.substringAfter("/").takeIf {
            // Anything after the first '/' that contains ".." becomes an empty path and cannot be
            // served as an asset.
            it.isNotEmpty() && !it.contains("..")
        } ?: ""
        // Only files under css/, js/ or assets/ with one of the listed extensions get a MIME type,
        // e.g. "/js/app.js" maps to application/javascript; anything else gets the 404 below.
        val mime = if (assetPath.isNotEmpty() && !assetPath.contains("..") &&
            (assetPath.startsWith("css/") || assetPath.startsWith("js/") || assetPath.startsWith("assets/"))
        ) {
            val lowered = assetPath.lowercase()
            when {
                lowered.endsWith(".css") -> "text/css; charset=utf-8"
                lowered.endsWith(".js") -> "application/javascript; charset=utf-8"
                lowered.endsWith(".png") -> "image/png"
                lowered.endsWith(".jpg") || lowered.endsWith(".jpeg") -> "image/jpeg"
                lowered.endsWith(".webp") -> "image/webp"
                lowered.endsWith(".svg") -> "image/svg+xml"
                lowered.endsWith(".gif") -> "image/gif"
                else -> null
            }
        } else null
        if (mime != null) {
            return assetResponse(assetPath, mime)
        }
        // Plain-text 404 used for every path that no route above handled.
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not Found")
    }

    /**
     * Errors are sent as HTTP 200 with success=false, so callers must check the success field, not
     * the status code.
     */
    private fun errorResponse(message: String): Response {
        return jsonResponse(mapOf("success" to false, "error" to message))
    }

    /** The LAN address and port this server is reachable at, and its page theme. */
    val serverInfo: ServerStatus
        get() {
        val address = try {
            NetworkInterface.getNetworkInterfaces()?.let search@{ interfaces ->
                while (interfaces.hasMoreElements()) {
                    val networkInterface = interfaces.nextElement()
                    if (networkInterface.isLoopback || !networkInterface.isUp) continue
                    networkInterface.inetAddresses?.let { addresses ->
                        while (addresses.hasMoreElements()) {
                            val inetAddress = addresses.nextElement()
                            if (inetAddress is Inet4Address && !inetAddress.isLoopbackAddress) {
                                val addr = inetAddress.hostAddress
                                // 只取局域网地址
                                if (addr != null && (addr.startsWith("192.168.") || addr.startsWith("10.") ||
                                            addr.startsWith("172.") && addr.substringAfter("172.").substringBefore('.').toIntOrNull() in 16..31)
                                ) {
                                    return@search addr
                                }
                            }
                        }
                    }
                }
                null
            }
        } catch (_: Exception) {
            null
        } ?: "0.0.0.0"

        // 端口：取实际监听的端口；未启动时为 -1
        val actualPort = listeningPort

        // running is always true here, even when the port is -1.
        return ServerStatus(
            running = true,
            address = address,
            port = actualPort,
            version = "1.0.0",
            theme = theme,
        )
    }

    /**
     * The whole map is turned into JSON with Gson and always sent with status 200.
     */
    private fun jsonResponse(data: Map<String, Any>): Response {
        val json = gson.toJson(data)
        return newFixedLengthResponse(Response.Status.OK, "application/json", json)
    }

    /** 从 assets 读取静态资源，按 mime 直接返回 */
    private fun assetResponse(path: String, mime: String): Response {
        // An empty path is refused with 403, so a blank asset request never opens the wifitransfer
        // folder itself.
        if (path.isEmpty()) return newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain", "Forbidden")
        return try {
            // The whole asset is read into memory so the exact length can be set on the response;
            // a missing asset or any read error becomes a 404.
            val bytes = context.assets.open("wifitransfer/$path").use { it.readBytes() }
            val resp = newFixedLengthResponse(
                Response.Status.OK,
                mime,
                bytes.inputStream(),
                bytes.size.toLong(),
            )
            // css / js 一律 no-cache，避免浏览器沿用旧文件。
            // 只看文件名的扩展名（endsWith 检查扩展尾）。
            val fileName = path.substringAfterLast('/')
            val lowered = fileName.lowercase()
            // Only the file name's extension counts, so "js/app.js" gets no-cache and
            // "css/logo.png" does not.
            val shouldNoCache = lowered.endsWith(".js") || lowered.endsWith(".css")
            if (shouldNoCache) {
                resp.addHeader("Cache-Control", "no-cache")
            }
            resp
        } catch (_: Exception) {
            newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not Found")
        }
    }

    /**
     * Holds a custom 507 status object and the HTML for the 403 page, and both are used only by
     * serve.
     */
    companion object {
        /** 剩余空间不足时返回的状态。 */
        private val STATUS_INSUFFICIENT_STORAGE = object : Response.IStatus {
            // A custom IStatus object gives NanoHTTPD both the 507 code and its description text.
            override fun getDescription(): String = "507 Insufficient Storage"

            override fun getRequestStatus(): Int = 507
        }

        /** 口令校验失败时给网页返回的提示页。 */
        private const val FORBIDDEN_HTML =
            "<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n<meta charset=\"utf-8\">\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n<title>\u5730\u5740\u5df2\u5931\u6548</title>\n<style>\n  html, body { margin: 0; height: 100%; }\n  body {\n    display: flex;\n    align-items: center;\n    justify-content: center;\n    padding: 24px;\n    box-sizing: border-box;\n    background: #17181c;\n    color: #e9e9ea;\n    font: 16px/1.5 -apple-system, BlinkMacSystemFont, \"PingFang SC\", sans-serif;\n  }\n  main {\n    width: min(360px, 100%);\n    box-sizing: border-box;\n    padding: 36px 28px;\n    border-radius: 20px;\n    background: #232428;\n    text-align: center;\n  }\n  .mark {\n    width: 72px;\n    height: 72px;\n    margin: 0 auto;\n    border-radius: 50%;\n    background: #e85d4c;\n    color: #fff;\n    font-size: 40px;\n    font-weight: 700;\n    line-height: 72px;\n    text-align: center;\n  }\n  h1 { margin: 16px 0 8px; font-size: 20px; font-weight: 600; }\n  p { margin: 0; color: #9aa0a9; font-size: 14px; }\n</style>\n</head>\n<body>\n<main>\n  <div class=\"mark\" aria-hidden=\"true\">!</div>\n  <h1>\u5730\u5740\u5df2\u5931\u6548</h1>\n  <p>\u8bf7\u56de\u5230\u624b\u673a\uff0c\u91cd\u65b0\u590d\u5236\u7f51\u9875\u9605\u8bfb\u5730\u5740\u540e\u518d\u6253\u5f00\u3002</p>\n</main>\n</body>\n</html>"
    }
}
