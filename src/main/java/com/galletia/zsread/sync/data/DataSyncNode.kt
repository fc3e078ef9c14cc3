package com.galletia.zsread.sync.data

/**
 * 数据同步的一个节点。
 *
 * [name] 节点名
 * [dependencies] 依赖的其他节点名
 * [shouldSync] 本轮是否参与同步
 * [syncPending] 执行本模块的同步
 * [pullSince] 执行本模块的拉取
 */
data class DataSyncNode(
    val name: String,
    val dependencies: List<String>,
    val shouldSync: suspend () -> Boolean,
    val syncPending: suspend () -> Boolean,
    val pullSince: suspend () -> Boolean
)
