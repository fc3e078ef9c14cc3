/*
 * Declares two content-loading entry points, a lazy one and a direct one.
 */
package com.galletia.zsread.modules.base.internal;

public interface ILazyLoad {

    void lazyLoadContent();

    void loadContentData();
}
