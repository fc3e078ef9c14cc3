/*
 * Queries the app-version service and a resource token; each call composes combine() then rebase()
 * on the service Observable, and the version calls turn a not-newer result into a BaseMiss error.
 */
package com.galletia.zsread.server.repo

import app.remote.api.AppVersionApi
import com.blankj.utilcode.util.AppUtils
import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.data.miss.BaseMiss
import com.galletia.zsread.server.base.BaseRepository
import io.reactivex.Observable

object CommonApi : BaseRepository<AppVersionApi>() {
    /**
     * Sends vCode under the key "code"; if the returned versionCode is at most vCode, for example
     * 120 against 120, the stream errors with BaseMiss instead of emitting.
     */
    fun checkVersion(vCode: Int = AppUtils.getAppVersionCode()): Observable<VersionBean> {
        val body = bodyFromCreator { it["code"] = vCode }
        return service.checkAppVersion(body!!)
            .compose(combine())
            .compose(rebase())
            .map { bean: VersionBean ->
                if (bean.versionCode <= vCode) throw BaseMiss(-11, "已是最新版本")
                bean
            }
    }

    fun latestVersion(): Observable<VersionBean> =
        service.getLatestVersion().compose(combine()).compose(rebase())
            .map { bean: VersionBean ->
                if (bean.versionCode <= AppUtils.getAppVersionCode()) throw BaseMiss(-11, "已是最新版本")
                bean
            }

    fun obtainToken(): Observable<String> =
        service.getResourceToken().compose(combine()).compose(rebase())
}
