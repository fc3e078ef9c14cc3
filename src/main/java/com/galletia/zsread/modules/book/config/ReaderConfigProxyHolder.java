/*
 * Pairs the base ZSReadConfigDelegate's default value and refresh level with a ZSReadConfigProxy
 * held in a public final field.
 */
package com.galletia.zsread.modules.book.config;

/**
 * 代理持有者
 */
public final class ReaderConfigProxyHolder extends ZSReadConfigDelegate {
    public final ZSReadConfigProxy configProxy;

    public ReaderConfigProxyHolder(Object defaultValue, int refreshLevel, ZSReadConfigProxy proxy) {
        super(defaultValue, refreshLevel);
        this.configProxy = proxy;
    }
}
