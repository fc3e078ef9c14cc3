/*
 * Runs one argument through a branch picked by the fixed kind. Some branches are plain
 * conversions: sequence to iterator, pair component, string trim, Int to String, null test. Others
 * forward the cast argument to static login, theme or colour-list handlers, step a SqlStatement,
 * or log a reading-limit record. Each branch casts the argument to the type it expects, so pairing
 * a kind with the wrong argument type fails with ClassCastException. Kind is set at construction
 * and is the only state.
 */
package app.sequence

import com.google.android.gms.internal.mlkit_common.m4
import sqlite.SqlStatement

/** Single-argument function whose behaviour is picked by [kind]. */
public class DispatchFunction(
  val kind: Int
) : Function1<Any?, Any?> {
  /**
   * Kinds outside 0 to 28, negative ones included, fall to the else branch, which expects a
   * LimitLog.
   */
  override fun invoke(p0: Any?): Any? {
    when(kind) {
      0 -> return (p0 as Sequence<*>).iterator()
      1 -> return p0
      2 -> return p0 == null
      // On success the data is cast to a nullable String; on failure, or when successful data is
      // null, the elvis gives an empty string.
      3 -> return (p0 as com.galletia.zsread.modules.base.result.DataResult<*>).takeIf { it.isSuccess() }?.let { it.getData() as kotlin.String? } ?: ""
      4 -> {
        val result = p0 as com.galletia.zsread.modules.base.result.DataResult<*>
        // Unlike kind 3, a successful result whose data is null returns null here rather than an
        // empty string.
        return if (result.isSuccess()) result.getData() as kotlin.String? else ""
      }
      5 -> return com.galletia.zsread.modules.account.LoginHomeActivity.onLoginError(p0 as com.galletia.zsread.data.miss.ErrorBean)
      // Kinds 6 to 8 cast to a nullable Boolean, so a null argument reaches the handler as null
      // instead of failing the cast.
      6 -> return com.galletia.zsread.modules.account.vm.LoginViewModel.onCheckResult(p0 as kotlin.Boolean?)
      7 -> return com.galletia.zsread.modules.account.vm.LoginViewModel.onRequestResult(p0 as kotlin.Boolean?)
      8 -> return com.galletia.zsread.modules.account.vm.LoginViewModel.onSubmitResult(p0 as kotlin.Boolean?)
      9 -> return Unit
      10 -> return Unit
      11 -> return (p0 as Int).toString()
      // Advances the statement one row and returns step's result, the same value the loop in kind
      // 13 uses to decide whether a row is available.
      12 -> return (p0 as SqlStatement).step()
      13 -> {
        val statement = p0 as SqlStatement
        val builder = ArrayList<Int>()
        // Collects the integer value of the first column of every row
        while (statement.step()) {
          // getLong is narrowed with toInt, so values outside the Int range wrap; for example
          // 4294967301 becomes 5.
          builder.add(statement.getLong(0).toInt())
        }
        // A statement with no rows yields an empty list.
        return builder.toList()
      }
      14 -> return (p0 as Pair<*, *>).first
      15 -> return (p0 as Pair<*, *>).second
      // Strips whitespace from both ends, then any U+3000 ideographic space still left at either
      // end.
      16 -> return (p0 as kotlin.String).trim().trim('\u3000')
      17 -> return (p0 as kotlin.String).isNotEmpty()
      18 -> return com.galletia.zsread.config.ThemeSkinManager.onToggleChanged(p0 as kotlin.Boolean?)
      19 -> return com.galletia.zsread.config.ThemeSkinManager.onSwitchChanged(p0 as kotlin.Boolean?)
      20 -> return com.galletia.zsread.config.ThemeSkinManager.onOptionChanged(p0 as kotlin.Boolean?)
      21 -> return com.galletia.zsread.config.ThemeSkinManager.onSetChanged(p0 as java.util.HashSet<*>)
      22 -> return com.galletia.zsread.config.ThemeSkinManager.onFlagChanged(p0 as kotlin.Boolean?)
      23 -> return com.galletia.zsread.config.sp.SPData.parseColorList(p0 as kotlin.String)
      24 -> return com.galletia.zsread.config.sp.SPData.parseColorList(p0 as kotlin.String)
      25 -> return com.galletia.zsread.config.sp.SPData.parseColorList(p0 as kotlin.String)
      26 -> return com.galletia.zsread.config.sp.SPData.parseColorList(p0 as kotlin.String)
      27 -> return com.galletia.zsread.config.sp.SPData.parseColorList(p0 as kotlin.String)
      28 -> return com.galletia.zsread.config.sp.SPData.parseColorList(p0 as kotlin.String)
      else -> {
        val record = p0 as com.galletia.zsread.config.time.LimitLog
        // The clock's ordinal picks a mode label; an ordinal above 2 throws
        // NoWhenBranchMatchedException.
        val mode: String = when(record.clock.ordinal) {
          0 -> "普通阅读"
          1 -> "自动阅读"
          2 -> "听书"
          else -> throw NoWhenBranchMatchedException()
        }
        val elapsedMs: Long = record.elapsedMs
        // Cause ordinals 0 to 3 pick a label; any other ordinal throws.
        val cause: String = when(record.cause.ordinal) {
          0 -> "开钟"
          1 -> "触摸清零"
          2 -> "闲置停表"
          3 -> "离开清零"
          else -> throw NoWhenBranchMatchedException()
        }
        // Joins the mode label, " elapsedMs=", the elapsed value and the cause label, e.g. mode +
        // " elapsedMs=1500 " + cause, and passes the text to m4.d under the tag ReadingLimit.
        m4.d("ReadingLimit", ((mode + " elapsedMs=") + elapsedMs + " ") + cause)
        return Unit
      }
    }
  }
}
