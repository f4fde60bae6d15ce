/*
 * Turns ON_RESUME and ON_PAUSE events from any subscribed lifecycle owner into a Boolean StateFlow
 * that starts as false. Each event launches its emission on the Default dispatcher, and other
 * lifecycle events are ignored. Callers subscribe an owner and then collect inForeground.
 */
package com.cyvimex.chirp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Singleton
class LifecycleEventsRepository @Inject constructor(): LifecycleEventObserver {
    private val foregroundWatcherScope = CoroutineScope(Dispatchers.Default)

    private val _inForeground = MutableStateFlow(false)
    val inForeground: StateFlow<Boolean> = _inForeground.asStateFlow()

    fun subscribeToLifecycleEvents(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun unsubscribeFromLifecycleEvents(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    /**
     * Both branches launch separate coroutines, so a quick resume then pause leaves the two
     * emissions unordered relative to each other.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            foregroundWatcherScope.launch {
                _inForeground.emit(true)
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            foregroundWatcherScope.launch {
                _inForeground.emit(false)
            }
        }
    }

    /**
     * Emits through the same scope as real lifecycle events, so collectors see the value
     * asynchronously.
     */
    fun setIsForegroundForTests(isInForeground: Boolean) {
        foregroundWatcherScope.launch {
            _inForeground.emit(isInForeground)
        }
    }
}
