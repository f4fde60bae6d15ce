/*
 * Persists the signed-in user's fields as strings in one private SharedPreferences file and
 * exposes each one as a property. A User is built only when the four required fields are all
 * present. As an AuthAware participant, it writes every field on login and removes them on logout.
 * The deprecated feature flag methods store flags as two string sets alongside an in-memory map.
 * registerListener lets AuthRepository observe every write made through these setters.
 */
package com.cyvimex.chirp.session

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class Session @Inject constructor(@ApplicationContext context: Context) : AuthAware {
    private val sessionSharedPreferences: SharedPreferences =
        context.getSharedPreferences(SESSION_SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)

    // Map last written through setFeatureFlags, returned by getFeatureFlags when present.
    var cachedFeatureFlags: Map<String, String>? = null
        private set

    var pelderaToken: String?
        get() = getString(PELDERA_TOKEN_KEY)
        set(token) = setString(PELDERA_TOKEN_KEY, token)

    var userId: String?
        get() = getString(USER_ID_KEY)
        set(userId) = setString(USER_ID_KEY, userId)

    var webToken: String?
        get() = getString(WEB_TOKEN_KEY)
        set(webToken) = setString(WEB_TOKEN_KEY, webToken)

    var email: String?
        get() = getString(EMAIL_KEY)
        set(email) = setString(EMAIL_KEY, email)

    var firstName: String?
        get() = getString(FIRST_NAME_KEY)
        set(firstName) = setString(FIRST_NAME_KEY, firstName)

    /**
     * The getter turns a missing key into UNKNOWN, and setting UNKNOWN removes the key because
     * toISO returns null, so both directions agree.
     */
    var country: ChirpCountryCode
        get() = ChirpCountryCode.fromISO(getString(COUNTRY_KEY))
        set(country) = setString(COUNTRY_KEY, country.toISO())

    val user: User?
        get() {
            // Each property is read once into a local because smart casts do not apply to
            // properties with custom getters; this also avoids repeated preference reads.
            val userId = userId
            val pelderaToken = pelderaToken
            val webToken = webToken
            val email = email
            val firstName = firstName
            val country = country

            // First name is optional, but a missing id, token, web token or email yields no user
            // at all.
            return if (userId != null && pelderaToken != null &&
                webToken != null && email != null) {
                User(id = userId,
                     token = pelderaToken,
                     webToken = webToken,
                     email = email,
                     firstName = firstName,
                     country = country)
            } else {
                null
            }
        }

    private fun getString(key: String): String? = sessionSharedPreferences.getString(key, null)

    /**
     * A null value removes the key rather than storing null, so a cleared field reads back as
     * absent. Each edit block applies on its own.
     */
    private fun setString(key: String, value: String?) {
        value?.let {
            sessionSharedPreferences.edit {
                putString(key, it)
            }
        } ?: run {
            sessionSharedPreferences.edit {
                remove(key)
            }
        }
    }

    override fun handleLogin(user: User, userHasChanged: Boolean, coroutineScope: CoroutineScope) {
        setUser(user)
    }

    override fun handleLogout() {
        // Each assignment is a separate edit, so a registered listener is called once per key.
        // Country is reset through its setter, which removes the key.
        userId = null
        pelderaToken = null
        webToken = null
        email = null
        firstName = null
        country = ChirpCountryCode.UNKNOWN
    }

    /**
     * Every field is overwritten in turn, and a null first name removes any earlier one.
     */
    fun setUser(user: User) {
        userId = user.id
        pelderaToken = user.token
        webToken = user.webToken
        email = user.email
        firstName = user.firstName
        country = user.country
    }

    @Deprecated(
        "Feature switch values are stored in Room rather than SharedPreferences. " +
            "Fetch or observe `RemoteFeatureSwitch` values instead of reading from the Session.",
        level = DeprecationLevel.WARNING,
    )
    fun getFeatureFlags(): Map<String, String>? {
        // A map written by setFeatureFlags in this process is returned as is, without reading the
        // stored sets.
        cachedFeatureFlags?.let { return it }
        val storedKeys = sessionSharedPreferences.getStringSet(ALL_FEATURE_FLAGS_KEY, null)
        val activeKeys = sessionSharedPreferences.getStringSet(ACTIVE_FEATURE_FLAGS_KEY, null)

        // Both sets must be present. Otherwise, for example after clearFeatureFlags, the result is
        // null rather than an empty map.
        return if (storedKeys != null && activeKeys != null) {
            val flags = LinkedHashMap<String, String>()
            // Every stored key gets a string flag: stored {a, b} with active {a} gives {a="true",
            // b="false"}. Iteration follows the stored set's order.
            storedKeys.forEach { key ->
                flags[key] = activeKeys.contains(key).toString()
            }
            flags
        } else {
            null
        }
    }

    @Deprecated(
        "Feature switch values are stored in Room rather than SharedPreferences. " +
            "Fetch or observe `RemoteFeatureSwitch` values instead of reading from the Session.",
        level = DeprecationLevel.WARNING,
    )
    fun setFeatureFlags(featureFlags: Map<String, Any>) {
        val allFeatureFlags = mutableSetOf<String>()
        val activeFeatureFlags = mutableSetOf<String>()
        val stringMap = LinkedHashMap<String, String>()

        featureFlags.forEach { (key, value) ->
            allFeatureFlags.add(key)
            // Only a Boolean true or the exact string "true" counts as active: {x=true, y="TRUE",
            // z=1} marks only x.
            val isActive = when (value) {
                is Boolean -> value
                is String -> value == "true"
                else -> false
            }

            if (isActive) {
                activeFeatureFlags.add(key)
                stringMap[key] = "true"
            } else {
                stringMap[key] = "false"
            }
        }

        // All keys and active keys are written in two separate edits. getFeatureFlags derives
        // false for any key missing from the active set.
        sessionSharedPreferences.edit {
            putStringSet(ALL_FEATURE_FLAGS_KEY, allFeatureFlags)
        }

        sessionSharedPreferences.edit {
            putStringSet(ACTIVE_FEATURE_FLAGS_KEY, activeFeatureFlags)
        }

        cachedFeatureFlags = stringMap
    }

    @Deprecated(
        "Feature switch values are stored in Room rather than SharedPreferences. " +
            "Fetch or observe `RemoteFeatureSwitch` values instead of reading from the Session.",
        level = DeprecationLevel.WARNING,
    )
    fun clearFeatureFlags() {
        // The cache is dropped first, so the next read goes to the preferences, which no longer
        // hold either set.
        cachedFeatureFlags = null

        sessionSharedPreferences.edit {
            remove(ALL_FEATURE_FLAGS_KEY)
        }

        sessionSharedPreferences.edit {
            remove(ACTIVE_FEATURE_FLAGS_KEY)
        }
    }

    /**
     * The listener is told about changes to any key in this file, including the feature flag sets.
     */
    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sessionSharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    companion object {
        /**
         * This is the name of the preferences file, not a key within it. The keys below are also
         * the ones AuthRepository's listener matches on.
         */
        const val SESSION_SHARED_PREFERENCES_KEY = "com.cyvimex.chirp.session"
        const val PELDERA_TOKEN_KEY = "pelderaToken"
        const val USER_ID_KEY = "userId"
        const val WEB_TOKEN_KEY = "webToken"
        const val EMAIL_KEY = "email"
        const val FIRST_NAME_KEY = "firstName"
        const val COUNTRY_KEY = "country"
        const val ALL_FEATURE_FLAGS_KEY = "allFeatureFlags"
        const val ACTIVE_FEATURE_FLAGS_KEY = "activeFeatureFlags"
    }
}
