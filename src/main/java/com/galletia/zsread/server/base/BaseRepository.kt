package com.galletia.zsread.server.base

import app.rx.ResultMapper
import com.galletia.zsread.data.miss.BaseMiss
import com.galletia.zsread.data.miss.EmptyMiss
import com.galletia.zsread.data.miss.TokenRetryMiss
import com.galletia.zsread.server.internal.WLData
import com.galletia.zsread.utils.GsonProvider
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.lang.reflect.ParameterizedType

/**
 * A repository of backend calls made through the Retrofit interface S.
 */
abstract class BaseRepository<S> {

    /** The Retrofit service, made on first use; S is read from the subclass's declaration. */
    @Suppress("UNCHECKED_CAST")
    val service: S by lazy {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<S>
        HttpClientHolder.retrofit().create(type)
    }

    /**
     * Runs the call on the IO scheduler. A reply with code 401 (expired token) refreshes the token
     * once for all callers and runs the call again, up to three times.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> combine(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io())
            .map { if (it is WLData<*> && it.code == 401) throw TokenRetryMiss() else it }
            .retryWhen(ResultMapper(7) as Function<Observable<Throwable>, ObservableSource<*>>)
    }

    /** The payload of a successful reply; a failed reply errors with its code and msg. */
    fun <T : Any> rebase(): ObservableTransformer<WLData<T>, T> = ObservableTransformer { upstream ->
        upstream.flatMap { result ->
            val data = result.data
            when {
                !result.isSuccess -> Observable.error(BaseMiss(result.code, result.msg.orEmpty()))
                data == null -> Observable.error(EmptyMiss())
                else -> Observable.just(data)
            }
        }
    }

    /** true for a successful reply whose payload is not needed; a failed reply errors. */
    fun <T : WLData<*>> success(): ObservableTransformer<T, Boolean> = ObservableTransformer { upstream ->
        upstream.flatMap { result ->
            if (result.isSuccess) Observable.just(true)
            else Observable.error(BaseMiss(result.code, result.msg.orEmpty()))
        }
    }

    /** The bean as a JSON body. */
    fun bodyFromBean(bean: Any?): RequestBody = bodyFromString(GsonProvider.getGson().toJson(bean))

    /** A JSON object body with the fields that block puts. */
    fun bodyFromCreator(block: (MutableMap<String, Any>) -> Unit): RequestBody =
        bodyFromBean(HashMap<String, Any>().also(block))

    fun bodyFromString(json: String): RequestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
}
