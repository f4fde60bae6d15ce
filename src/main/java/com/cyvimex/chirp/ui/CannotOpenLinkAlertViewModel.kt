package com.cyvimex.chirp.ui

import androidx.lifecycle.ViewModel
import com.cyvimex.chirp.utils.ExternalUrlHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

@HiltViewModel
class CannotOpenLinkAlertViewModel @Inject constructor() : ViewModel() {
    private val _showAlert = MutableStateFlow(false)
    val showAlert: StateFlow<Boolean> = _showAlert.asStateFlow()

    var linkErrorWatcher: Job

    init {
        // Any non-null value on linkOpeningErrors shows the alert. A null value never hides it;
        // only dismiss() does. The error already held when watching starts is an earlier
        // activity's, shown and dismissed there, so it is skipped.
        linkErrorWatcher = CoroutineScope(Dispatchers.IO).launch {
            ExternalUrlHelper.linkOpeningErrors.drop(1).collect {
                if (it != null) {
                    _showAlert.value = true
                }
            }
        }
    }

    fun dismiss() {
        _showAlert.value = false
    }

    override fun onCleared() {
        linkErrorWatcher.cancel()
        super.onCleared()
    }
}
