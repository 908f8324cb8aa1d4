/*
 * Sends every request through one shared OkHttpClient and posts results to a main-thread Handler.
 * jsonPost records each call in calls before it is enqueued. deliver removes the call on the main
 * thread and invokes the callback only if the call was still recorded and is not cancelled.
 * cancelHttpWithTag removes and cancels matching calls, so a cancelled call's callback is dropped
 * whichever side runs first.
 */
package com.base.library.http

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * POSTs JSON bodies and calls back on the main thread with (success, body).
 *
 * The system property `vallalix.api` (for example `http://127.0.0.1:8080`), when set, replaces
 * the scheme, host and port of every URL; path and query are kept.
 */
object HttpManager {
    private const val API_PROPERTY = "vallalix.api"

    private val JSON = MediaType.parse("application/json; charset=utf-8")

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    private val handler = Handler(Looper.getMainLooper())

    /** Calls whose callback has not run yet. */
    private val calls = mutableListOf<Call>()

    fun jsonPost(tag: Any, url: String, params: JsonObject, cb: (Boolean, String) -> Unit) {
        val request = Request.Builder()
            .url(hostUrl(url))
            .tag(tag)
            .post(RequestBody.create(JSON, params.toString()))
            .build()
        val call = client.newCall(request)
        // The call is recorded before enqueue, so even a very fast answer finds it in the list.
        synchronized(calls) { calls.add(call) }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A failure reports false with the exception message, or with an empty string when
                // there is none.
                deliver(call, false, e.message ?: "", cb)
            }

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    response.body()?.string() ?: ""
                } catch (e: IOException) {
                    deliver(call, false, e.message ?: "", cb)
                    return
                } finally {
                    // The response is closed in every case, including when reading the body fails.
                    response.close()
                }
                // A non-2xx status still delivers its body, with success set to false.
                deliver(call, response.isSuccessful, body, cb)
            }
        })
    }

    /**
     * Cancels every call tagged with [tag]; their callbacks never run.
     */
    fun cancelHttpWithTag(tag: Any) {
        synchronized(calls) {
            val iterator = calls.iterator()
            while (iterator.hasNext()) {
                val call = iterator.next()
                // Tags are compared with equals, so any object equal to the tag given to jsonPost
                // matches.
                if (call.request().tag() == tag) {
                    call.cancel()
                    iterator.remove()
                }
            }
        }
    }

    private fun deliver(call: Call, success: Boolean, body: String, cb: (Boolean, String) -> Unit) {
        handler.post {
            // remove returns false when cancelHttpWithTag has already taken the call out.
            val live = synchronized(calls) { calls.remove(call) }
            if (live && !call.isCanceled) {
                cb(success, body)
            }
        }
    }

    private fun hostUrl(url: String): String {
        val api = System.getProperty(API_PROPERTY)
        // If either the property or the target fails to parse, the URL is sent as given.
        if (api.isNullOrEmpty()) return url
        val host = HttpUrl.parse(api) ?: return url
        val target = HttpUrl.parse(url) ?: return url
        return target.newBuilder()
            .scheme(host.scheme())
            .host(host.host())
            .port(host.port())
            .build()
            .toString()
    }
}
