/*
 * Keeps a local store of remote feature switches in step with the server and exposes selected
 * switches to callers. On login, refreshRemoteFeatureSwitches fetches the current list. On success
 * it deletes stored switches the server no longer lists, upserts the fetched ones, and mirrors
 * each switch as an ErrorNotifier tag. On failure it only records a breadcrumb, so stored values
 * stay as they were.
 */
package com.cyvimex.chirp.peldera

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.cyvimex.chirp.session.AuthAware
import com.cyvimex.chirp.session.User
import com.cyvimex.chirp.ui.utils.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class RemoteFeatureSwitchRepository @Inject constructor(
    private val kingfisherPelderaApi: KingfisherPelderaApi,
    private val remoteFeatureSwitchDao: RemoteFeatureSwitchDao,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : AuthAware {

    /**
     * The second flow only emits "production", so the result follows the stored switch alone; it
     * re-emits whenever the DAO flow does.
     */
    val showDevMenu: Flow<Boolean> = combine(
        remoteFeatureSwitchDao.watchShowDevMenuRemoteFeatureSwitch(),
        flowOf("production")
    ) { showDevMenuRfs, env -> showDevMenuRfs || env != "production" }

    fun getLogMissingDownloadManager(): Boolean =
        remoteFeatureSwitchDao.getLogMissingDownloadManagerRemoteFeatureSwitch()

    /**
     * The companion is re-read on each access, so setting or clearing the mock affects the next
     * refresh.
     */
    val pelderaApi: KingfisherPelderaApi
        get() = mockedKingfisherPelderaApi ?: kingfisherPelderaApi

    companion object {
        var mockedKingfisherPelderaApi: KingfisherPelderaApi? = null
    }

    fun refreshRemoteFeatureSwitches(coroutineScope: CoroutineScope) {
        pelderaApi.fetchRemoteFeatureSwitches { result ->

            when (val failure = result.exceptionOrNull()) {
                null -> { // success
                    result.getOrThrow().run {
                        coroutineScope.launch(ioDispatcher) {
                            // Worked example: stored {a, b, c} and fetched {b, d} give toDelete =
                            // [a, c].
                            val toDelete = remoteFeatureSwitchDao.getAllRemoteFeatureSwitches()
                                .map { it.name }.minus(map { it.name }.toSet())
                            remoteFeatureSwitchDao.deleteRemoteFeatureSwitchesByName(toDelete)
                            // Runs after the deletion, with the fetched list as the receiver of
                            // run.
                            remoteFeatureSwitchDao.upsertRemoteFeatureSwitches(this@run)
                            // Tags for removed switches are cleared, and each fetched switch sets
                            // its tag to its enabled value.
                            toDelete.forEach(ErrorNotifier::clearTag)
                            forEach { ErrorNotifier.setTag(it.name, it.enabled) }
                        }
                    }
                }
                else -> {
                    ErrorNotifier.addBreadcrumb(
                        "Failed to fetch remote feature switches; preserving current values.",
                        mapOf("cause" to failure.message)
                    )
                }
            }
        }
    }

    override fun handleLogin(user: User, userHasChanged: Boolean, coroutineScope: CoroutineScope) {
        refreshRemoteFeatureSwitches(coroutineScope)
    }

    /**
     * Logout leaves stored switches and tags untouched.
     */
    override fun handleLogout() = Unit
}
