package com.cyvimex.chirp.network

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/**
 * A Volley JSON request to the Peldera API that carries the user's token as a bearer token.
 * Without a token, the request is sent with no Authorization header.
 */
open class PelderaJsonObjectRequest(
      method: Int,
      url: String,
      private val pelderaToken: String?,
      jsonRequest: JSONObject?,
      listener: Response.Listener<JSONObject>?,
      errorListener: Response.ErrorListener?
) : JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {

   override fun getHeaders(): MutableMap<String, String> {
      val headers = HashMap(super.getHeaders())
      if (pelderaToken != null) {
         headers["Authorization"] = "Bearer $pelderaToken"
      }
      return headers
   }
}
