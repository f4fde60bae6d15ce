package com.cyvimex.chirp

import com.cyvimex.chirp.appsflyer.AppsFlyerReduxEventsMigrator
import com.cyvimex.chirp.kingfisher.ReduxAudiobookDataImporter
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import com.cyvimex.chirp.utils.MigrationRunner
import com.cyvimex.chirp.utils.RoomMigrationLedger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Singleton
class OnLaunchAppMigrator @Inject constructor(
    db: KingfisherDatabase,
    reduxAudiobookDataImporter: ReduxAudiobookDataImporter,
    appsFlyerReduxEventsMigrator: AppsFlyerReduxEventsMigrator
) {
    /**
     * This scope is never cancelled and lives as long as the singleton.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Easily add more migrations by appending the porting function in this list.
     *
     * For example, for a migration that ports data from shared preferences to a room database:
     *
     * ```kotlin
     * val migrations = listOf(
     *      oneTimeMigrationProject::doMigrations,
     *      // Add more in here
     * )
     * ```
     */
    val migrations = listOf(
        reduxAudiobookDataImporter::run,
        appsFlyerReduxEventsMigrator::run,
    )

    /**
     * The ledger writes to the writable Room database, and migrations are passed in list order.
     */
    private val migrator = MigrationRunner(
        migrations,
        RoomMigrationLedger(db.openHelper.writableDatabase),
        "on_start_app_migrations",
        "migration",
    )

    /**
     * Stays false until the migrations finish, so observers can wait for migrated data.
     */
    private val _finishedLoading = MutableStateFlow(false)
    val finishedLoading = _finishedLoading.asStateFlow()

    /**
     * Each call launches a new IO job. finishedLoading turns true only after runMigrations
     * returns, so it stays false if that throws.
     */
    fun run() = scope.launch {
        migrator.runMigrations()
        _finishedLoading.update { true }
    }
}
