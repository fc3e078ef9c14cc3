/*
 * Holds optional user and global config parts, and its obt accessors replace a missing part with
 * that type's shared empty instance.
 */
package com.galletia.zsread.data.config

data class ConfigBean(var userConfig: UserConfig? = null, var globalConfig: GlobalConfig? = null) {


    companion object {
        val empty: ConfigBean by lazy {
            ConfigBean()
        }
    }

    fun isEmpty(): Boolean {
        // Only userConfig is checked, so a bean with just globalConfig set still counts as empty.
        return userConfig == null
    }

    fun obtGlobalConfig(): GlobalConfig {
        return globalConfig ?: GlobalConfig.empty
    }

    fun obtUserConfig(): UserConfig {
        return userConfig ?: UserConfig.empty
    }
}
