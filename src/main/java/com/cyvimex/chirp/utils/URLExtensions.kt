package com.cyvimex.chirp.utils

import android.net.Uri
import java.net.URL

/**
 * Converts java.net.URL to android.net.Uri through its URI string form.
 */
fun URL.toAndroidUri(): Uri =
    Uri.parse(this.toURI().toString())
