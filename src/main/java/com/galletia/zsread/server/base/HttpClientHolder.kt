package com.galletia.zsread.server.base

import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.utils.GsonProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The HTTP client of the app's backend calls: every request carries the signed-in user's access
 * token as "Authorization: Bearer <token>".
 */
object HttpClientHolder {

    @get:JvmName("clientValue")
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = AccessTokenCache.obtainAccessToken()
                val request = if (token.isEmpty()) chain.request() else chain.request().newBuilder()
                    .header("Authorization", "Bearer $token")
                    .build()
                chain.proceed(request)
            }
            .build()
    }

    @JvmStatic
    fun getClient(): OkHttpClient = client

    /** Retrofit on the current base URL (ZSConfig.getBaseUrl), with Gson and RxJava 2 calls. */
    fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(ZSConfig.getBaseUrl())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
