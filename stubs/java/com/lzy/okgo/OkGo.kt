/*
 * Stand-in replacement of OkGo 2.x (com.lzy.okgo), written for this project from its call sites:
 * only the members the app calls, doing the real work over okhttp 3.12.
 */
package com.lzy.okgo

import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PostRequest
import com.lzy.okgo.request.RequestRunner

/**
 * Entry point of the request builders.
 *
 * Each builder comes in two forms: `get(url)` (non-generic, the only one Java sees under that name,
 * so that Java's `OkGo.get(url)` and `OkGo.<String>get(url)` both resolve to it) and `get<T>(url)`
 * for Kotlin's explicit `OkGo.get<String>(url)`; the generic one carries another JVM name so the
 * two don't clash in the class file.
 */
object OkGo {

    @JvmStatic
    fun getInstance(): OkGo = this

    @JvmStatic
    fun get(url: String?): GetRequest<String> = GetRequest(url)

    @JvmName("getTyped")
    fun <T> get(url: String?): GetRequest<T> = GetRequest(url)

    @JvmStatic
    fun post(url: String?): PostRequest<String> = PostRequest(url)

    @JvmName("postTyped")
    fun <T> post(url: String?): PostRequest<T> = PostRequest(url)

    /** Cancels the queued and running requests that were given this tag; their callbacks don't run. */
    fun cancelTag(tag: Any?) {
        RequestRunner.cancelTag(tag)
    }

    /** Headers sent with every later request (a request's own header of the same name wins). */
    fun addCommonHeaders(headers: HttpHeaders?) {
        RequestRunner.addCommonHeaders(headers)
    }
}
