/*
 * Pulls app config, pushes user config and requests the inner-test config, each through combine()
 * and then rebase() or success().
 */
package com.galletia.zsread.server.repo

import app.remote.api.ConfigApi2
import com.galletia.zsread.data.config.ConfigBean
import com.galletia.zsread.data.config.UserConfig
import com.galletia.zsread.server.base.BaseRepository
import io.reactivex.Observable

object ConfigApi : BaseRepository<ConfigApi2>() {
    fun pullConfig(): Observable<ConfigBean> {
        return service.getAppConfig()
                .compose(combine())
                .compose(rebase())
    }
    
    fun pushUserConfig(config: UserConfig): Observable<UserConfig> {
        // A config with no id never reaches the service; subscribers get UserConfig.empty
        // immediately.
        return if (config.id == null) {
            Observable.just(UserConfig.empty)
        } else {
            service.updateUserConfig(bodyFromBean(config)!!)
                .compose(combine())
                .compose(rebase())
        }
    }
    
    fun requestInnerTest(): Observable<Boolean> {
        // Uses success() rather than rebase(), so the result is a Boolean.
        return service.applyTestConfig()
                .compose(combine())
                .compose(success())
    }
}
