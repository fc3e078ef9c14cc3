/*
 * Declares showing a loading alert with a message and hiding it.
 */
package com.galletia.zsread.modules.base.internal;

/**
 * 显示和隐藏加载Alert的方法代理
 */
public interface IAlertAction {

    void showLoadingAlert(String msg);

    void hideLoadingAlert();
}
