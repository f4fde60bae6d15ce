/*
 * Holds the push-notification settings screen state: it loads the subscribable list from the
 * repository, lets the user flip items locally, then saves the whole list back. Loading and saving
 * run on the injected IO dispatcher and report busy and error flags through read-only StateFlows.
 * Toggles change only the in-memory list until saveSubscribables runs.
 */
package com.cyvimex.chirp.ui.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.AccessibilityRepository
import com.cyvimex.chirp.push.PushSubscribable
import com.cyvimex.chirp.ui.Toaster
import com.cyvimex.chirp.ui.utils.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PushPreferencesViewModel @Inject constructor(
    private val pushPreferencesRepository: PushPreferencesRepository,
    accessibilityRepository: AccessibilityRepository,
    @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _isSaving = MutableStateFlow(false)
    val isSaving = _isSaving.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    private val _errorLoadingPreferences = MutableStateFlow(false)
    val errorLoadingPreferences = _errorLoadingPreferences.asStateFlow()

    private val _errorSavingPreferences = MutableStateFlow(false)
    val errorSavingPreferences = _errorSavingPreferences.asStateFlow()

    private val _currentSubscriptions = MutableStateFlow<List<PushSubscribable>>(emptyList())
    val currentSubscriptions = _currentSubscriptions.asStateFlow()

    /**
     * Read once when the view model is built, so later screen reader changes are not seen here.
     */
    val screenReaderEnabled: Boolean = accessibilityRepository.isScreenReaderEnabled()

    fun fetchCurrentSubscriptions() {
        viewModelScope.launch(ioDispatcher) {
            _isLoading.emit(true)
            _errorLoadingPreferences.emit(false)

            try {
                val subscribables = pushPreferencesRepository.fetchPushSubscribables()
                // The list is stored sorted by displayOrder, ascending; if the fetch throws, the
                // previous list stays and only the error flag is set.
                _currentSubscriptions.update { subscribables.sortedBy { it.displayOrder } }
            } catch (e: Exception) {
                _errorLoadingPreferences.emit(true)
            }

            // Runs after both success and a caught Exception, so loading clears once the fetch
            // ends.
            _isLoading.emit(false)
        }
    }

    /**
     * Flips isSubscribed on each item whose id matches; an unknown id leaves the list unchanged.
     */
    fun toggleSubscribable(updatedSubscribable: PushSubscribable) {
        _currentSubscriptions.update { _ ->
            currentSubscriptions.value.map { subscribable ->
                if (updatedSubscribable.id != subscribable.id) return@map subscribable
                subscribable.copy(isSubscribed = !subscribable.isSubscribed)
            }
        }
    }

    fun saveSubscribables(context: Context) {
        viewModelScope.launch(ioDispatcher) {
            _isSaving.emit(true)
            _errorSavingPreferences.emit(false)

            try {
                // Sends the full current list, local toggles included; the toast shows only if
                // this call does not throw.
                pushPreferencesRepository.savePushSubscribables(_currentSubscriptions.value)
                Toaster.showToast("Preferences saved", context)
            } catch (e: Exception) {
                _errorSavingPreferences.emit(true)
            }

            _isSaving.emit(false)
        }
    }
}
