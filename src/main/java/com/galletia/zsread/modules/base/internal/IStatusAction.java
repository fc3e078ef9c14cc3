/*
 * Declares how a host switches between loading, content and data-miss states. Each miss state
 * takes an ErrorBean describing it, and there are also interception and dispatch hooks.
 */
package com.galletia.zsread.modules.base.internal;

import com.galletia.zsread.data.miss.ErrorBean;

/**
 * 状态转变代理
 */
public interface IStatusAction {

    void showLoading();

    void showContent();

    void showViewByStatus(int state);

    boolean onInterceptDataMiss(ErrorBean errorBean);

    void showEmptyData(ErrorBean errorBean);

    void showNetMiss(ErrorBean errorBean);

    void showDataFail(ErrorBean errorBean);

    void dispatchDataMiss(ErrorBean errorBean);
}
