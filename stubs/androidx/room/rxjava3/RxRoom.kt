// Stand-in for androidx.room:room-rxjava3 (not served): RxRoom.createObservable only.
package androidx.room.rxjava3

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteConnection
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx3.asObservable

object RxRoom {
    /**
     * Runs the query on subscription and again whenever one of the tables is invalidated, through
     * Room's own invalidation tracking. A null result emits nothing, as Rx streams carry no nulls.
     */
    @JvmStatic
    fun <T : Any> createObservable(
        db: RoomDatabase,
        inTransaction: Boolean,
        tableNames: Array<String>,
        block: (SQLiteConnection) -> T?,
    ): Observable<T> = createFlow(db, inTransaction, tableNames, block).filterNotNull().asObservable()
}
