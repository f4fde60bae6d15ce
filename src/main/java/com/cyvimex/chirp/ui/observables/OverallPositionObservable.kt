/*
 * Maps one audiobook's stored position stream to its overall offset. The offset is converted to
 * Int for display code.
 */
package com.cyvimex.chirp.ui.observables

import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class OverallPositionObservable @Inject constructor(
    private val userDataDao: UserDataDao
) {
    fun overallPosition(audiobookId: String): Observable<Int> {
        return userDataDao.getUserAudiobookPositionObservable(audiobookId).map {
            it.overallOffset.toInt()
        }
    }
}
