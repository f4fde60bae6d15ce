/*
 * An OkHttp interceptor that adds headers to each outgoing request, blocks non-localhost hosts
 * while tests run, and turns any exception thrown further down the chain into a synthetic
 * response.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.session.Session

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal class HeaderSetupInterceptor(private val session: Session) : Interceptor {
    private val pelderaToken
        get() = session.pelderaToken

    fun addHeaders(request: Request): Request {
        return request.newBuilder()
            .apply {
                // Authorization is added only when the session has a token at this moment;
                // otherwise the request goes out without it.
                if (pelderaToken != null) {
                    addHeader("Authorization", "Bearer $pelderaToken")
                }
            }
            .addHeader("do-not-store", "true")
            .addHeader("User-Agent", "Chirp/android/5.20.1")
            .build()
    }

    private fun Request.disallowRemoteHttpInTests() {
        // Only localhost may be reached while running tests
        if (url.host != "localhost" && MainActivity.IS_RUNNING_TEST) {
            throw Exception("Remote GraphQL requests not allowed in instrumentation tests. $this")
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = addHeaders(chain.request())
        // The test check runs before the try, so its exception reaches the caller instead of
        // becoming a synthetic response.
        request.disallowRemoteHttpInTests()

        return try {
            chain.proceed(request)
        } catch (e: Exception) {
            ErrorNotifier.addBreadcrumb(
                "Caught exception in HeaderSetupInterceptor",
                mapOf(
                    "exceptionClass" to e.javaClass.toString(),
                    "exceptionMessage" to e.toString(),
                ),
            )

            // The synthetic response carries INTERNAL_HTTP_EXCEPTION_CODE, the exception message
            // (or fixed text when it is null) and an empty JSON object body, so callers receive a
            // response instead of an exception.
            Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(INTERNAL_HTTP_EXCEPTION_CODE)
                .message(e.message ?: "No message")
                .body("{}".toResponseBody(JSON_MEDIA_TYPE))
                .build()
        }
    }
}
