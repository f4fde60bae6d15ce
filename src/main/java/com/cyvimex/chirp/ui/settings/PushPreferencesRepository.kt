/*
 * Wraps the callback-based push subscription calls of the API as suspend functions, each
 * suspending until its callback resumes the continuation.
 */
package com.cyvimex.chirp.ui.settings

import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.cyvimex.chirp.push.PushSubscribable
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PushPreferencesRepository @Inject constructor(private val pelderaApi: KingfisherPelderaApi) {
    /**
     * The callback's Result goes straight to resumeWith, so a failed fetch is thrown here.
     */
    suspend fun fetchPushSubscribables(): List<PushSubscribable> = suspendCoroutine { continuation ->
        pelderaApi.fetchPushSubscribables(continuation::resumeWith)
    }

    // A failed save is thrown; a successful one yields a successful Result.
    suspend fun savePushSubscribables(subscribables: List<PushSubscribable>) = suspendCoroutine<Result<Unit>> {
        // The callback must resume only once; suspendCoroutine throws if the continuation is
        // resumed twice.
        pelderaApi.savePushSubscribables(subscribables) { result ->
            result.fold(
                onSuccess = { _ -> it.resume(Result.success(Unit)) },
                onFailure = { error -> it.resumeWithException(error) },
            )
        }
    }
}
