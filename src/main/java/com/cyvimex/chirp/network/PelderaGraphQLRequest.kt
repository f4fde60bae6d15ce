/*
 * Sends a POST request to a GraphQL endpoint through PelderaJsonObjectRequest and turns a
 * successfully parsed reply whose JSON body has an "errors" key into a Volley error. Response
 * caching is switched off for each instance.
 */
package com.cyvimex.chirp.network

import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONObject

class PelderaGraphQLRequest(
      graphQlUrl: String,
      pelderaToken: String?,
      jsonRequest: JSONObject,
      listener: Response.Listener<JSONObject>?,
      errorListener: Response.ErrorListener?
      ) :
      PelderaJsonObjectRequest(
            Method.POST,
            graphQlUrl,
            pelderaToken,
            jsonRequest,
            listener,
            errorListener
      ) {

   init {
      setShouldCache(false)
   }

   override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
      val superResponse = super.parseNetworkResponse(response)

      // The parent parses first, so a failed parent result passes through unchanged.
      if (superResponse.isSuccess && superResponse.result?.has("errors") == true) {
         return Response.error(VolleyError("GraphQL Error ${superResponse.result?.get("errors")}"))
      }

      return superResponse
   }
}
