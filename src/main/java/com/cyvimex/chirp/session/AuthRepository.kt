/*
 * Keeps observable copies of the signed-in user's email, first name, authentication state and
 * country. They are seeded from Session and kept current by a SharedPreferences change listener
 * that rewrites a flow whenever its key changes. Login and logout fan out to a fixed list of
 * collaborators in one order, so each non-null one sees the same user and the same changed-user
 * decision. Refreshing fetches the current user and writes it into Session, and the listener then
 * pushes the new values to the flows.
 */
package com.cyvimex.chirp.session

import android.content.SharedPreferences
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.PushService
import com.cyvimex.chirp.kingfisher.ListeningAccomplishmentsSyncer
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AuthRepository @Inject constructor(private val session: Session,
                                         private val appConfigRepository: AppConfigRepository,
                                         private val coreBrokerRepository: KingfisherCoreBrokerRepository,
                                         private val remoteFeatureSwitchRepository: RemoteFeatureSwitchRepository,
                                         private val kingfisherPelderaApi: KingfisherPelderaApi,
                                         private val pushService: PushService,
                                         private val listeningAccomplishmentsSyncer: ListeningAccomplishmentsSyncer) {
    private val _email = MutableStateFlow<String?>(session.email)
    private val _firstName = MutableStateFlow<String?>(session.firstName)
    private val _isUserAuthenticated = MutableStateFlow<Boolean>(session.pelderaToken != null)
    private val _userCountry = MutableStateFlow<ChirpCountryCode>(session.country)
    /**
     * SharedPreferences holds registered listeners only weakly, so this field keeps the listener
     * alive for as long as the repository exists. Keys it does not name, such as the feature flag
     * sets, fall through the when and leave every flow untouched, as does a null key.
     */
    private val sharedPreferencesListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences: SharedPreferences, key: String? ->
        when (key) {
            Session.EMAIL_KEY -> _email.update { sharedPreferences.getString(key, null) }
            Session.FIRST_NAME_KEY -> _firstName.update { sharedPreferences.getString(key, null) }
            // Authentication is judged only by whether a token is stored, so removing the token
            // flips this flow to false even if the other fields remain.
            Session.PELDERA_TOKEN_KEY -> _isUserAuthenticated.update { sharedPreferences.getString(key, null) != null }
            // A removed key reads as null and becomes UNKNOWN, which matches what Session writes
            // on logout.
            Session.COUNTRY_KEY -> _userCountry.update { ChirpCountryCode.fromISO(sharedPreferences.getString(key, null)) }
        }
    }

    init {
        // This runs after the flows and listener above exist, because Kotlin runs property
        // initializers and init blocks in declaration order.
        session.registerListener(sharedPreferencesListener)
    }

    val isUserAuthenticated: StateFlow<Boolean> = _isUserAuthenticated.asStateFlow()

    val email: StateFlow<String?> = _email.asStateFlow()
    val firstName: StateFlow<String?> = _firstName.asStateFlow()

    val userCountry: StateFlow<ChirpCountryCode> = _userCountry.asStateFlow()

    suspend fun login(user: User, coroutineScope: CoroutineScope) {
        val userId = appConfigRepository.getLastAuthenticatedUserId()
        // The user counts as changed only when an earlier id was recorded and differs: last "a"
        // with new "b" gives true, while no recorded id gives false even for a new account.
        val userHasChanged = userId != null && userId != user.id

        // listOfNotNull drops coreBroker when it is null, so that collaborator is skipped rather
        // than failing, and Session is told first.
        listOfNotNull(session,
                      appConfigRepository,
                      coreBrokerRepository.coreBroker,
                      ErrorNotifier,
                      pushService,
                      remoteFeatureSwitchRepository,
                      listeningAccomplishmentsSyncer)
            .forEach { it.handleLogin(user, userHasChanged, coroutineScope) }
    }

    /**
     * The same collaborators are notified in the same order as on login, without a scope, since
     * nothing here suspends.
     */
    fun logout() {
        listOfNotNull(session,
                      appConfigRepository,
                      coreBrokerRepository.coreBroker,
                      ErrorNotifier,
                      pushService,
                      remoteFeatureSwitchRepository,
                      listeningAccomplishmentsSyncer)
            .forEach { it.handleLogout() }
    }

    /**
     * Nothing is fetched without a stored token; on success Session.setUser writes the preferences
     * and the listener above updates the flows.
     */
    fun refreshAuthenticatedUser() {
        if (isUserAuthenticated.value) {
            //get current user updates the user shared preferences which notifies UI
            kingfisherPelderaApi.getCurrentUser(onSuccess = { user -> session.setUser(user) })
        }
    }

    /**
     * This sets the flow directly without writing to Session, so any later change to the stored
     * country overwrites it.
     */
    fun setUserCountryForTests(code: ChirpCountryCode) {
        _userCountry.value = code
    }
}
