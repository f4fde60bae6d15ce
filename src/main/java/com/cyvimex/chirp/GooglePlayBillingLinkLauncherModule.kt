/*
 * Supplies Hilt with a launcher built with enabled false, so it never creates a billing client and
 * its launch returns at once.
 */
package com.cyvimex.chirp

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
object GooglePlayBillingLinkLauncherModule {
    @Provides
    fun provideLauncher(@ApplicationContext context: Context): GooglePlayBillingLinkLauncher {
        return GooglePlayBillingLinkLauncher(context, false)
    }
}
