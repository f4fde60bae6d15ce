/*
 * Backfills AppsFlyer event records from a stored JSON user-data file in the app's files
 * directory. run checks that the file exists, then blocks the calling thread while
 * backfillAppsFlyerEvents reads it on the IO dispatcher and may write records through
 * AppsFlyerEventDao. A failure result is passed to ErrorNotifier rather than thrown. A missing
 * file yields no work and no report.
 */
package com.cyvimex.chirp.appsflyer

import android.content.Context
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.kingfisher.ReduxAudiobookDataImporter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class AppsFlyerReduxEventsMigrator
    @Inject
    constructor(
        @ApplicationContext private val appContext: Context,
        private val appsFlyerEventDao: AppsFlyerEventDao,
    ) {
        fun run() {
            // The thread that calls run stays blocked until the read and any inserts finish.
            runBlocking {
                val hasDataToImport = File(appContext.filesDir, ReduxAudiobookDataImporter.USER_DATA_STORE_PATH).exists()
                if (hasDataToImport) {
                    backfillAppsFlyerEvents().let(::reportFailures)
                }
            }
        }

        // Fails only when the store cannot be read or parsed. Success is returned even when
        // nothing is inserted.
        suspend fun backfillAppsFlyerEvents(): Result<Unit> {
            // User data
            val userData =
                getReduxUserData()
                    ?: return Result.failure(
                        ReduxAudiobookDataImporter.ImportError("Could not read user data store"),
                    )

            // The == true comparison turns a missing, null or unreadable flag into false.
            val hasOpenedAudiobook = userData.getBooleanOrNull("hasOpenedABook") == true

            // All three events are inserted together, so a stored FIRST_AUDIOBOOK_START record
            // makes a second run insert nothing.
            if (
                appsFlyerEventDao.getEvent(AppsFlyerEventType.FIRST_AUDIOBOOK_START) == null &&
                hasOpenedAudiobook
            ) {
                // Each insert takes its own Instant.now(), so the three timestamps can differ
                // slightly but follow list order.
                listOf(
                    AppsFlyerEventType.SIGN_IN_CLICK,
                    AppsFlyerEventType.FIRST_LIBRARY_LOAD_AFTER_PURCHASE,
                    AppsFlyerEventType.FIRST_AUDIOBOOK_START,
                ).forEach {
                    appsFlyerEventDao.insertEvent(
                        AppsFlyerEvent(
                            eventType = it,
                            dateRecorded = Instant.now(),
                        ),
                    )
                }
            }

            return Result.success(Unit)
        }

        private fun reportFailures(result: Result<Unit>) {
            result.exceptionOrNull()?.let { ErrorNotifier.reportThrowable(it) }
        }

        private suspend fun getReduxUserData(): JSONObject? {
            return getReduxStore(ReduxAudiobookDataImporter.USER_DATA_STORE_PATH)
        }

        private suspend fun getReduxStore(path: String): JSONObject? =
            withContext(Dispatchers.IO) {
                val file = File(appContext.filesDir, path)
                if (!file.exists()) return@withContext null
                // Lines are joined with their line breaks dropped. Malformed JSON gives null,
                // which backfillAppsFlyerEvents reports as an ImportError failure.
                file.useLines { lines ->
                    try {
                        var data = ""
                        lines.forEach { data += it }
                        JSONObject(data)
                    } catch (e: JSONException) {
                        null
                    }
                }
            }

        // Returns null when the key is absent or JSON null, and also when getBoolean throws on a
        // value it cannot read as a boolean.
        private fun JSONObject.getBooleanOrNull(key: String) = getIfPresent(key) { getBoolean(key) }

        // Runs block only when the key holds a non-null value; any failure yields null.
        private fun <T> JSONObject.getIfPresent(
            key: String,
            block: JSONObject.() -> T,
        ): T? =
            if (!has(key) || get(key) == JSONObject.NULL) {
                null
            } else {
                try {
                    block()
                } catch (e: Throwable) {
                    null
                }
            }
    }
