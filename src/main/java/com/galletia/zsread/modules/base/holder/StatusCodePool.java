/*
 * Integer holder status codes; CONTENT_CODE equals Integer.MIN_VALUE, HolderView's STATUS_NONE
 * value.
 */
package com.galletia.zsread.modules.base.holder;

public interface StatusCodePool {
    int EMPTY_CODE = 0;
    int ERROR_CODE = 1;
    int NONET_CODE = 2;
    int LOADING_CODE = 3;
    int TOP_NET_CODE = 4; //自定义网络错误
    int CONTENT_CODE = 0x80000000;
}
