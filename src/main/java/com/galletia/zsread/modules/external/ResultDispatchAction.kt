package com.galletia.zsread.modules.external

import kotlinx.coroutines.launch

/**
 * 结果分发动作函数类
 *
 * @param handler 导入结果处理器
 * @param startTime 流程开始时间
 * @param onComplete 完成回调
 * @param result 导入结果
 */
class ResultDispatchAction(
    private val handler: ImportResultHandler,
    private val startTime: Long,
    private val onComplete: () -> Unit,
    private val result: ExternalBase
) : () -> Unit {
    /**
     * Each call launches a new coroutine in the handler's lifecycleScope, so calling twice
     * dispatches the result twice.
     */
    override fun invoke() {
        handler.lifecycleScope.launch {
            handler.handleResultAfterDisplay(result, startTime, onComplete)
        }
    }
}
