/*
 * Deletes AudioEngine data and reports what is gone. The data is a fixed list of databases, a
 * fixed list of shared-preference files and an external "audio" downloads directory. doWork checks
 * the current status first and returns it unchanged when everything is already removed. Otherwise
 * it deletes all three kinds of data, re-reads the status and logs a diagnostic event only when
 * everything is gone.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import android.content.Context
import com.cyvimex.chirp.tracking.Tracker
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioEngineDataRemover @Inject constructor(
    private val tracker: Tracker,
    @ApplicationContext private val applicationContext: Context
) {

    suspend fun doWork(): RemovalStatus {
        // Runs on Dispatchers.IO because both the deletions and the status checks touch the file
        // system.
        return withContext(Dispatchers.IO) {
            val status = getStatus()

            if (status.completed()) {
                status
            } else {
                // The return values of deleteDatabase and deleteSharedPreferences are not checked;
                // the second getStatus call below decides whether removal worked.
                databases.forEach { applicationContext.deleteDatabase(it) }

                sharedPreferences.forEach { applicationContext.deleteSharedPreferences(it) }

                getDownloadsDirectory(applicationContext).deleteRecursively()

                // Re-reads disk state so the returned status shows what was actually deleted,
                // which may be only part of it.
                val status = getStatus()

                if (status.completed()) {
                    // Logged only when all three kinds are confirmed gone; a partial removal
                    // returns its status without tracking anything.
                    tracker.trackEvent("Diagnostic", "Successfully removed AudioEngine data")
                }

                status
            }
        }
    }

    /**
     * Each flag is true when none of the named items remain. Databases are checked with
     * databaseList. Preferences are checked by listing the ".xml" files in shared_prefs next to
     * filesDir, without their extension. A null listing counts as no preferences present.
     * Downloads count as removed when the directory does not exist.
     */
    private fun getStatus() = RemovalStatus(
        databasesRemoved = applicationContext.databaseList().intersect(databases).isEmpty(),
        preferencesRemoved = applicationContext
            .filesDir
            .let { File(it, "../shared_prefs/") }
            .listFiles { _, filename -> filename.endsWith(".xml") }
            ?.map { it.nameWithoutExtension }
            .orEmpty()
            .intersect(sharedPreferences)
            .isEmpty(),
        downloadsRemoved = !getDownloadsDirectory(applicationContext).exists()
    )

    data class RemovalStatus(
        val databasesRemoved: Boolean,
        val preferencesRemoved: Boolean,
        val downloadsRemoved: Boolean
    ) {
        fun completed() = databasesRemoved && preferencesRemoved && downloadsRemoved
    }

    companion object {

        val databases =
            listOf(
                "audioengine.db",
                "audioengine.db-journal",
                "audio-engine-listening.db",
                "audio-engine-listening.db-journal"
            )

        val sharedPreferences =
            listOf(
                "com.cyvimex.chirp.library_metadata",
                "com.cyvimex.chirp.audiobook_progress",
                "com.cyvimex.chirp.audiobook_license"
            )

        /**
         * Used by both the deletion and the status check, so both refer to the same "audio"
         * directory.
         */
        fun getDownloadsDirectory(appContext: Context): File =
            File(appContext.getExternalFilesDir("/"), "audio")
    }
}
