/*
 * Supplies Google Cast options to the react-native Google Cast module, setting only the receiver
 * application ID read from the chromecast_app_id string resource.
 */
package com.cyvimex.chirp.playback

import android.content.Context
import com.cyvimex.chirp.R
import com.google.android.gms.cast.framework.CastOptions
import com.reactnative.googlecast.GoogleCastOptionsProvider

class CastOptionsProvider : GoogleCastOptionsProvider() {
    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
                .setReceiverApplicationId(context.getString(R.string.chromecast_app_id))
                .build()
    }
}
