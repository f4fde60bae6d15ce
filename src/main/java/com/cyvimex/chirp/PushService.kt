/*
 * Forwards push-notification work to an IPushProvider and keeps it in step with sign-in state
 * through the AuthAware callbacks. Login sets the provider's user, fires the sign-in trigger and
 * marks the account registered for push, while logout clears the provider's user.
 */
package com.cyvimex.chirp

import android.content.Context
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.cyvimex.chirp.session.AuthAware
import com.cyvimex.chirp.session.Session
import com.cyvimex.chirp.session.User
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@Singleton
class PushService(
    val kingfisherPelderaApi: KingfisherPelderaApi,
    val session: Session,
    val provider: IPushProvider,
) : AuthAware {
    /**
     * Reads the companion provider once, at construction, so reassigning it later does not change
     * the provider of an existing instance.
     */
    @Inject
    constructor(
        kingfisherPelderaApi: KingfisherPelderaApi,
        session: Session,
    ) : this(kingfisherPelderaApi, session, Companion.provider)

    companion object {
        // Default provider used by the injected constructor
        var provider: IPushProvider = OneSignalPushProvider
    }

    fun start(context: Context) {
        provider.start(context)
        // Registration is reported here only when a user is already signed in; otherwise
        // handleLogin reports it once sign-in happens.
        if (session.userId != null) {
            kingfisherPelderaApi.markRegisteredForPush()
        }
    }

    fun requestPermission() = provider.requestPermission()

    fun fireTrigger(
        key: String,
        value: String,
    ) = provider.fireTrigger(key, value)

    override fun handleLogin(
        user: User,
        userHasChanged: Boolean,
        coroutineScope: CoroutineScope,
    ) {
        provider.setUser(user)
        provider.fireTrigger(PushServiceTriggers.SIGN_IN_COMPLETE, "true")
        kingfisherPelderaApi.markRegisteredForPush()
    }

    override fun handleLogout() {
        provider.clearUser()
    }
}
