/*
 * Builds request descriptions through the nested Builder and runs them through Http.answer. The
 * Builder collects host, path, params, flags and headers, then build() turns them into an
 * HttpRequest. send() wraps the call in a cold Observable, so nothing runs until something
 * subscribes. The consumer-based verbs subscribe on the IO scheduler and deliver on the Android
 * main thread. path() must be called before any verb.
 */
package com.brirolin.core.backend.service.request

import androidx.core.util.Consumer
import com.alibaba.fastjson.JSONObject
import com.brirolin.core.backend.service.api.CoreApiUrl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Headers

class HttpRequest private constructor(
    val host: String,
    val path: String,
    val params: JSONObject,
    val unauthorizedDispatch: Boolean,
    val ignoreAuthorization: Boolean,
    val extraHeaders: Headers? = null
) {
    /** Sends the request to the device service; the answer arrives on subscription. */
    fun send(method: HttpMethod): Observable<HttpResponse> = Observable.fromCallable { Http.answer(this, method) }

    class Builder {

        /**
         * Used unless host() overrides it.
         */
        private var host = CoreApiUrl.TG_HOST
        private var path: String? = null
        private var ignoreAuthorization: Boolean = false
        private var params: JSONObject = JSONObject()
        private var unauthorizedDispatch = true

        /**
         * Calling header() again with the same name replaces the earlier value.
         */
        private val headers: MutableMap<String, String> = mutableMapOf()

        fun host(host: String) = also { this.host = host }

        fun path(path: String) = also { this.path = path }

        /**
         * Replaces the whole params object and discards earlier param() calls, so call this before
         * adding single params. A null parse result throws IllegalArgumentException.
         */
        fun params(jsonString: String) = also {
            params = JSONObject.parseObject(jsonString)
                ?: throw IllegalArgumentException("Failed to parse as a json object! jsonString = $jsonString")
        }

        /**
         * Merges into the current params. Keys already present are overwritten.
         */
        fun params(m: Map<out String, Any>) = also { params.putAll(m) }

        fun param(key: String, value: String) = also { params[key] = value }

        fun param(key: String, value: Int) = also { params[key] = value }

        fun param(key: String, value: Long) = also { params[key] = value }

        fun param(key: String, value: Float) = also { params[key] = value }

        fun param(key: String, value: Double) = also { params[key] = value }

        fun param(key: String, value: Boolean) = also { params[key] = value }

        /**
         * A null list leaves any existing value for the key unchanged.
         */
        fun param(key: String, value: List<String>?) = also {
            if (value != null) params[key] = value
        }

        fun unauthorizedDispatch(enable: Boolean) = also { unauthorizedDispatch = enable }

        fun ignoreAuthorization(enable: Boolean) = also { ignoreAuthorization = enable }

        fun header(name: String, value: String) = also { headers[name] = value }

        @Deprecated("Use post(Consumer) instead")
        fun post(): Observable<HttpResponse> = build().send(HttpMethod.POST)

        fun post(consumer: Consumer<HttpResponse?>) = execute(HttpMethod.POST, consumer)

        fun get(consumer: Consumer<HttpResponse?>) = execute(HttpMethod.GET, consumer)

        fun delete(consumer: Consumer<HttpResponse?>) = execute(HttpMethod.DELETE, consumer)

        fun patch(consumer: Consumer<HttpResponse?>) = execute(HttpMethod.PATCH, consumer)

        /**
         * Fire-and-forget: the subscription is not returned, so the caller cannot cancel it.
         */
        private fun execute(method: HttpMethod, consumer: Consumer<HttpResponse?>) {
            build().send(method)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer::accept) {
                    // Any error reaches the consumer as null, so consumers must handle a null
                    // response.
                    consumer.accept(null)
                }
        }

        /**
         * Throws NullPointerException if path() was never called. Headers are flattened to
         * name/value pairs, e.g. {"A":"1"} becomes headersOf("A", "1"), and an empty map becomes
         * null.
         */
        private fun build() = HttpRequest(
            host, path!!, params, unauthorizedDispatch, ignoreAuthorization,
            if (headers.isEmpty()) null else Headers.headersOf(*headers.flatMap { (k, v) -> listOf(k, v) }.toTypedArray())
        )
    }
}
