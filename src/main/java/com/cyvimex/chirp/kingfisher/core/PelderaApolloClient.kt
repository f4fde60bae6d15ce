package com.cyvimex.chirp.kingfisher.core

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.cyvimex.chirp.session.Session

import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Apollo-based Peldera client for executing GraphQL queries and mutations against the backend API.
 * [apolloClientFactory] constructs the underlying Apollo client
 * [session] is used for authentication with the backend services
 * [serverUrl] for the backend
 */
class PelderaApolloClient(
    session: Session,
    apolloClientFactory: ApolloClientFactory,
    serverUrl: String
) {

    /**
     * Injected constructor. It fixes the server URL, so only callers of the primary constructor
     * can choose another.
     */
    @Inject
    constructor(
        session: Session,
        apolloClientFactory: ApolloClientFactory
    ) : this(
        session,
        apolloClientFactory,
        pelderaApiRoot
    )

    /**
     * Mutable so tests can swap in another client. query and mutate read it inside the launched
     * coroutine, not at call time.
     */
    var apollo: ApolloClient = apolloClientFactory.newClient(session, serverUrl)

    companion object {
        // Shared by every instance. As a PublishSubject it delivers only events emitted after a
        // subscriber joins.
        val observable: PublishSubject<KingfisherEvent> = PublishSubject.create<KingfisherEvent>()
    }

    /**
     * Executes an Apollo query against the backend and suspends until the response can be parsed.
     */
    suspend fun <D : Query.Data> awaitQuery(query: Query<D>): ApolloResponse<D> {
        // Returns the raw response without parseResponse, so the caller must check exception and
        // errors itself.
        return apollo.query(query).execute()
    }

    /**
     * Executes a query in Apollo on the IO dispatcher.
     * Response will be parsed for common error states before invoking callbacks.
     * [query] to execute against the backend
     * [onSuccess] callback that will receive the parsed response data
     * [onError] will handle GraphQl errors encountered during execution
     * [onFailure] will handle all other non GraphQl errors
     */
    fun <D : Query.Data> query(
        query: Query<D>,
        onSuccess: (D) -> Unit,
        onError: (List<GraphQLFieldError>) -> Unit,
        onFailure: (PelderaApolloError) -> Unit
    ) {
        // Callbacks run on an IO dispatcher thread, not the caller's thread. parseResponse runs
        // once for each response the flow emits.
        CoroutineScope(Dispatchers.IO).launch {
            apollo.query(query).toFlow().collect {
                parseResponse(it, onSuccess, onError, onFailure)
            }
        }
    }

    /**
     * Executes an Apollo mutation against the backend and handles errors.
     * [mutation] to execute against the backend
     * [onSuccess] callback that will receive the parsed response data
     * [onError] will handle GraphQl errors encountered during execution
     * [onFailure] will handle all other non GraphQl errors
     */
    fun <D : Mutation.Data> mutate(
        mutation: Mutation<D>,
        onSuccess: (D) -> Unit,
        onError: (List<GraphQLFieldError>) -> Unit,
        onFailure: (PelderaApolloError) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            apollo.mutation(mutation).toFlow().collect {
                parseResponse(it, onSuccess, onError, onFailure)
            }
        }
    }

    /**
     * This is only for use in tests.
     */
    fun setClientForTests(apolloClient: ApolloClient) {
        apollo = apolloClient
    }

    /**
     * Parses an Apollo query/mutation response and reacts if the response has an error.
     * Error messages are tagged with the operation name.
     * [response] from the GraphQl backend
     * [onSuccess] callback that will receive the parsed response data
     * [onError] will handle GraphQl errors encountered during execution
     * [onFailure] will handle all other non GraphQl errors
     */
    @Suppress("ReturnCount", "UNCHECKED_CAST")
    internal fun <D : Operation.Data> parseResponse(
        response: ApolloResponse<D>,
        onSuccess: (D) -> Unit,
        onError: (List<GraphQLFieldError>) -> Unit,
        onFailure: (PelderaApolloError) -> Unit
    ) {
        val operationDescription = response.operation.name()
        // Transport exceptions are checked first, so a response carrying an exception never
        // reaches the logout or GraphQL-error checks.
        if (response.exception != null) {
            when (val exception = response.exception) {
                is ApolloNetworkException -> {
                    onFailure(PelderaApolloNetworkError(operationDescription))
                }
                is ApolloHttpException -> {
                    // this exception is a catch-all for non-2XX responses, but for the teapot
                    // error code we want to show the end user an error message
                    if (exception.statusCode == INTERNAL_HTTP_EXCEPTION_CODE) {
                        onFailure(PelderaApolloNetworkError(operationDescription))
                        // Without this return, the 418 case would also fall through to the
                        // fetch-error call.
                        return
                    }
                    onFailure(PelderaApolloFetchError(operationDescription))
                }
                else -> {
                    onFailure(PelderaApolloFetchError(operationDescription))
                }
            }
        } else if (response.isLogoutError()) {
            // Logout codes take precedence over ordinary GraphQL errors and go to onFailure as an
            // auth error instead of onError.
            onFailure(
                // errorCode may be missing where the GraphQL server's error format
                // does not contain the custom non-standard field "code"
                PelderaApolloAuthError("Got logout error code: ${response.getErrorCode() ?: "missing"} during $operationDescription")
            )
        } else if (response.hasErrors()) {
            onError(
                response.errors?.map {
                    // Extensions become fields, and an error without extensions gets an
                    // empty map.
                    GraphQLFieldError(
                        message = it.message,
                        fields = it.extensions?.filterValues { value -> value is List<*> }
                            ?.mapValues { entry -> entry.value as List<String> }
                            ?: emptyMap()
                    )
                } ?: emptyList()
            )
        } else {
            // Reached only when the response has no exception and no errors.
            onSuccess(response.data as D)
        }
    }
}
