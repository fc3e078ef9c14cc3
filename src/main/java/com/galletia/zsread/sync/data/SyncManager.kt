package com.galletia.zsread.sync.data

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.repository.BookBookmarkRepository
import com.galletia.zsread.database.repository.BookGroupRepository
import com.galletia.zsread.database.repository.BookHighlightRepository
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.database.repository.DefaultRepository
import com.galletia.zsread.database.repository.ReadRecordRepository
import com.galletia.zsread.server.repo.BookHighlightTagApi
import com.galletia.zsread.server.repo.BookTagApi
import com.galletia.zsread.server.repo.ReadDailyApi
import data.convert.BookConverter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the data sync: one node per synced table, run in the order of their dependencies. Work
 * comes in through enqueueSync and runs one task at a time on a background queue.
 */
object SyncManager {

    /** Set while a full sync is queued or running. */
    val started = AtomicBoolean(false)

    /** When a screen last asked for a node's pull, by node name (a pull at most every 3 s). */
    val results = ConcurrentHashMap<String, Long>()

    val activeCount = AtomicInteger()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val queue = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    private val queueStarted = AtomicBoolean(false)

    private val nodeLocks = ConcurrentHashMap<String, Mutex>()

    private val pendingPulls = ConcurrentHashMap<String, CompletableDeferred<Boolean>>()

    val nodesByName: Map<String, DataSyncNode> by lazy {
        listOf(
            BookGroupRepository(),
            BookRepository(),
            BookBookmarkRepository(),
            BookHighlightRepository(),
            DefaultRepository({ AppDatabaseHolder.getDatabase().bookTagDao }, BookTagApi, BookConverter.tag, "bookTag", emptyList<String>()),
            DefaultRepository({ AppDatabaseHolder.getDatabase().bookHighlightTagDao }, BookHighlightTagApi, BookConverter.highlightTag, "bookHighlightTag", emptyList<String>()),
            ReadRecordRepository(),
            DefaultRepository({ AppDatabaseHolder.getDatabase().readDailyDao }, ReadDailyApi, BookConverter.readDaily, "readDaily", emptyList<String>()),
        ).associate { it.syncName to it.createSyncSource() }
    }

    /** Each node's depth in the dependency graph: a node comes after the nodes it depends on. */
    val dependenciesByName: Map<String, Int> by lazy {
        val depth = HashMap<String, Int>()
        fun depthOf(name: String): Int = depth[name] ?: run {
            val deps = nodesByName[name]?.dependencies.orEmpty().filter { it in nodesByName }
            (deps.maxOfOrNull { depthOf(it) + 1 } ?: 0).also { depth[name] = it }
        }
        nodesByName.keys.forEach { depthOf(it) }
        depth
    }

    /** Queues work for the sync queue; false when it is not taken. */
    fun enqueueSync(block: suspend () -> Unit): Boolean {
        if (queueStarted.compareAndSet(false, true)) {
            scope.launch {
                for (work in queue) EnqueueSyncCoroutine.run(work)
            }
        }
        return queue.trySend(block).isSuccess
    }

    /**
     * Syncs every node, each after the nodes it depends on; nodes whose dependencies are done run
     * side by side.
     */
    suspend fun runGraph(includePull: Boolean) = coroutineScope {
        val waiting = nodesByName.values.sortedWith(DataSyncTaskPriorityComparator()).toMutableList()
        val done = HashSet<String>()
        val completion = Channel<NodeSyncResult>(Channel.UNLIMITED)
        var running = 0
        while (waiting.isNotEmpty() || running > 0) {
            val ready = waiting.filter { node -> node.dependencies.all { it in done || it !in nodesByName } }
            waiting.removeAll(ready)
            ready.forEach { node ->
                running++
                launch { NodeResultSendCoroutine.run(node, includePull, completion) }
            }
            if (running == 0) break
            done += completion.receive().name
            running--
        }
    }

    /** Uploads the node's local changes, then pulls the backend's when includePull. */
    suspend fun syncNode(node: DataSyncNode, includePull: Boolean): Boolean {
        val uploaded = syncOnce(node, SyncDirection.UPLOAD)
        return if (includePull) syncOnce(node, SyncDirection.PULL) && uploaded else uploaded
    }

    /** One direction of one node, never two at once for the same node; a failure gives false. */
    suspend fun syncOnce(node: DataSyncNode, direction: SyncDirection): Boolean {
        val pull = if (direction == SyncDirection.PULL) CompletableDeferred<Boolean>() else null
        pull?.let { pendingPulls[node.name] = it }
        var ok = false
        try {
            ok = nodeLocks.getOrPut(node.name) { Mutex() }.withLock { NodeWorkCheckCoroutine.run(direction, node) }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            println("SyncManager ${node.name} $direction error: $e")
        } finally {
            pull?.let {
                pendingPulls.remove(node.name, it)
                it.complete(ok)
            }
        }
        return ok
    }

    /** Waits for a pull of the named node that is under way; true when none is. */
    suspend fun awaitPendingPull(name: String): Boolean = pendingPulls[name]?.await() ?: true
}
