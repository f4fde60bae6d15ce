/*
 * Turns reauthentication events from the Kingfisher broker's event stream into a UI callback plus
 * a logout. Each subscribeToReauthEvents call replaces the single held subscription, and onCleared
 * disposes it.
 */
package com.cyvimex.chirp.ui.effects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherReauthenticateUserEvent
import com.cyvimex.chirp.session.AuthRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.launch

class ReauthEventsViewModel @Inject constructor(
    kingfisherCoreBrokerRepository: KingfisherCoreBrokerRepository,
    private val authRepository: AuthRepository,
) : ViewModel() {
    private var kingfisherEventObservable: Observable<KingfisherEvent> =
        kingfisherCoreBrokerRepository.getKingfisherEventObservable()
    private var reauthEventsDisposable: Disposable? = null

    fun subscribeToReauthEvents(callback: () -> Unit) {
        // Disposing the previous subscription first stops repeated calls from stacking subscribers
        // that would run the callback and the logout more than once.
        reauthEventsDisposable?.dispose()
        reauthEventsDisposable = kingfisherEventObservable
            .subscribe { event ->
                if (event is KingfisherReauthenticateUserEvent) {
                    // viewModelScope runs the callback on the main dispatcher, as a coroutine
                    // separate from the logout below, so neither waits for the other.
                    viewModelScope.launch { callback() }
                    logout()
                }
            }
    }

    fun logout() {
        viewModelScope.launch {
            authRepository.logout()
        }
    }

    override fun onCleared() {
        reauthEventsDisposable?.dispose()
        super.onCleared()
    }
}
