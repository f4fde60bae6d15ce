/*
 * Holds three text lambdas for the download-prohibited alert, and each one looks up its string
 * resource when it is composed.
 */
package com.cyvimex.chirp.ui.audiobook

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cyvimex.chirp.R

/**
 * Shared text content for the download prohibited dialog: body, confirm and dismiss buttons.
 */
object `ComposableSingletons$DownloadProhibitedAlertKt` {
    internal val `lambda$_2085162088`: @Composable () -> Unit = { Text(text = stringResource(R.string.download_prohibited_dialog_body)) }

    /**
     * Unlike the body lambda above, this lambda and the next one take a RowScope receiver, so they
     * can only be called inside a row.
     */
    internal val `lambda$_1769850863`: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.download_prohibited_dialog_confirm)) }

    internal val `lambda$_1777849837`: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.download_prohibited_dialog_dismiss)) }
}
