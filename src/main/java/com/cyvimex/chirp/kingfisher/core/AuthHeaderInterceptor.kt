/*
 * Singleton OkHttp interceptor that copies each outgoing request and adds an Authorization bearer
 * header built from the token most recently given to setToken.
 */
package com.cyvimex.chirp.kingfisher.core

import okhttp3.Interceptor
import okhttp3.Response

object AuthHeaderInterceptor : Interceptor {
    private var pelderaToken: String? = null

    fun setToken(token: String) {
        pelderaToken = token
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
          .addHeader("Authorization", "Bearer $pelderaToken")
          .build()
        return chain.proceed(newRequest)
    }
}
