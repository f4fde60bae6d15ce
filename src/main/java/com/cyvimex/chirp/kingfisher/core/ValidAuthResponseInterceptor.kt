package com.cyvimex.chirp.kingfisher.core

import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.interceptor.ApolloInterceptor
import com.apollographql.apollo.interceptor.ApolloInterceptorChain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Watches every Apollo response for the server's logout error codes (LOGOUT_ERROR_CODES) and
 * emits a KingfisherReauthenticateUserEvent on PelderaApolloClient.observable for each one, so the
 * user is sent to sign in again. Responses pass through unchanged.
 */
object ValidAuthResponseInterceptor : ApolloInterceptor {
    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain
    ): Flow<ApolloResponse<D>> {
        return chain.proceed(request).onEach { response ->
            if (response.isLogoutError()) {
                PelderaApolloClient.observable.onNext(
                    KingfisherReauthenticateUserEvent(errorCode = response.getErrorCode() ?: "missing")
                )
            }
        }
    }
}
