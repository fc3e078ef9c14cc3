/*
 * Lets callers obtain a PageLayout without knowing where it is kept, and getLayout is its only
 * member.
 */
package com.galletia.zsread.modules.book.wrap.worker;

import com.galletia.zsread.modules.book.wrap.PageLayout;

/**
 * 提供当前的 {@link com.galletia.zsread.modules.book.wrap.PageLayout}。
 */
public interface PageLayoutProvider {

    PageLayout getLayout();
}
