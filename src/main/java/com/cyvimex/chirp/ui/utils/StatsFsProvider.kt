package com.cyvimex.chirp.ui.utils

import android.os.Environment
import android.os.StatFs
import dagger.Module
import dagger.Provides

/**
 * provider for StatFs dependencies
 *
 * Use @[InternalStatFs] and @[ExternalStatFs] annotations to specify which StatFs to use
 */
@Module
object StatsFsProvider {

    /**
     * Both StatFs are read once, when injected.
     */
    @InternalStatFs
    @Provides
    fun providesInternalStatFs(): StatFs = StatFs(Environment.getDataDirectory().absolutePath)

    @ExternalStatFs
    @Provides
    fun providesExternalStatFs(): StatFs = StatFs(Environment.getExternalStorageDirectory().absolutePath)
}
