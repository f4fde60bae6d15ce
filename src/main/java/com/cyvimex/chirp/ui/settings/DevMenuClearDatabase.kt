/*
 * Launches a coroutine in the receiver scope that clears every table of the Kingfisher database.
 */
package com.cyvimex.chirp.ui.settings

import android.content.Context
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.clearDatabase(context: Context) {
  // The IO dispatcher keeps the clear off the calling thread; the returned Job is not kept.
  launch(Dispatchers.IO) {
    KingfisherDatabase.clearAllTables(context)
  }
}
