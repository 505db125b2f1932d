/*
 * Sends GET requests for JSON objects through one queue that every instance shares, held in the
 * companion. The queue is built and started on first use, with a disk cache under the app's cache
 * directory. get wraps each reply or error in a RequestResult and passes it to the listener.
 */
package com.cyrelix.app.volley

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject
import java.io.File

/**
 * JSON requests through one app-wide Volley queue; the result reaches the listener on the main
 * thread.
 */
class JSONPostRequest(context: Context) {

    companion object {
        private var requestQueue: RequestQueue? = null

        /**
         * Built from the application context, so the static queue holds on to no activity.
         */
        private fun queue(context: Context): RequestQueue =
            requestQueue ?: RequestQueue(
                DiskBasedCache(File(context.applicationContext.cacheDir, "volley")),
                BasicNetwork(HurlStack())
            ).also { requestQueue = it; it.start() }
    }

    private val queue = queue(context)

    fun get(url: String, shouldCache: Boolean, listener: (RequestResult) -> Unit) {
        val request = JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            { response -> listener(RequestResult(true, response)) },
            { error -> listener(RequestResult(false, JSONObject(), error.toString())) }
        )
        // Decides whether this response may be stored in the disk cache.
        request.setShouldCache(shouldCache)
        queue.add(request)
    }
}
