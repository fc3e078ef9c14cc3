package app.config

import android.content.Context

import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as TaskCallback

/**
 * 数据库配置参数类
 *
 * @property context 应用上下文
 * @property name 数据库名称
 * @property callback 数据库任务回调
 */
class DatabaseConfig(
    val context: Context,
    val name: String?,
    val callback: TaskCallback,
    val debug: Boolean,
    val persistent: Boolean
)
