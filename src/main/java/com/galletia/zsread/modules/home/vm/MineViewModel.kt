/*
 * Holds the Mine page's read-time statistics and option list as private MutableLiveData that
 * observers see only as read-only LiveData. The statistics start at ReadTimeStaModel.Empty, so
 * observers get a value at once, while the options have no value until loadMineOptions runs.
 */
package com.galletia.zsread.modules.home.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galletia.zsread.data.time.ReadTimeStaModel
import com.galletia.zsread.modules.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * 我的页面 ViewModel
 */
class MineViewModel : BaseViewModel() {

    /** 用户阅读时长 */
    private val _userReadTimes: MutableLiveData<ReadTimeStaModel> = MutableLiveData(ReadTimeStaModel.Empty)

    /** 用户阅读时长 */
    val userReadTimes: LiveData<ReadTimeStaModel> = _userReadTimes

    /** 我的选项 */
    private val _options: MutableLiveData<List<Any>> = MutableLiveData()

    /** 我的选项 */
    val options: LiveData<List<Any>> = _options

    /**
     * 刷新用户信息
     */
    fun refreshAccountInfo() {
        viewModelScope.launch {
            TODO()
        }
    }

    /**
     * 刷新阅读时长统计
     */
    fun refreshReadTime() {
        viewModelScope.launch {
            TODO()
        }
    }

    /**
     * 加载我的选项列表
     */
    fun loadMineOptions() {
        val items = mutableListOf<Any>()
        // Assigning value must happen on the main thread, as with LiveData's setValue, and it
        // replaces the whole list.
        _options.value = items
    }

    /**
     * 请求内部测试
     */
    fun requestInnerTest(runResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            TODO()
        }
    }
}
