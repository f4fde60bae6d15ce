/*
 * Feeds the response-checking interceptor a parsed GraphQL error response through a fake chain,
 * then checks that an expired-token error publishes one reauthentication event on the client's
 * shared stream.
 */
package com.cyvimex.chirp.kingfisher.core

import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.json.jsonReader
import com.apollographql.apollo.api.parseResponse
import com.apollographql.apollo.interceptor.ApolloInterceptorChain
import com.peldera.CurrentUserQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Test

class ValidAuthResponseInterceptorTest {
    @Test
    fun anExpiredTokenAsksTheUserToSignInAgain() = runBlocking {
        val events = PelderaApolloClient.observable.test()
        val query = CurrentUserQuery()
        // Parsing from JSON gives a real response whose error carries its code, with data null as
        // in a failed request.
        val response = query.parseResponse(
            Buffer().writeUtf8("""{"errors":[{"message":"Token expired","code":"token_expired"}],"data":null}""").jsonReader()
        )
        // The chain ignores the request and always returns this one response, so no network is
        // involved.
        val chain = object : ApolloInterceptorChain {
            @Suppress("UNCHECKED_CAST")
            override fun <D : Operation.Data> proceed(request: ApolloRequest<D>): Flow<ApolloResponse<D>> =
                flowOf(response as ApolloResponse<D>)
        }

        // The interceptor returns a cold flow, so its checks run only when toList collects it.
        ValidAuthResponseInterceptor.intercept(ApolloRequest.Builder(query).build(), chain).toList()

        events.assertValue(KingfisherReauthenticateUserEvent(errorCode = "token_expired"))
        events.dispose()
    }
}
