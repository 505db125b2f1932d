package com.cyrelix.app.volley

import org.json.JSONObject

/**
 * The outcome of a JSONPostRequest: on failure, response is an empty object and error says why.
 */
class RequestResult(
    val successful: Boolean,
    val response: JSONObject,
    val error: String? = null
)
