/*
 * Keeps cover art bitmaps in a small shared LRU cache and loads any that are missing with Picasso.
 * Callers pass a URL, which is turned into a Uri. getOrFetch returns the cached bitmap at once, or
 * returns null and starts a load whose callback stores the bitmap and then runs onSuccess.
 * fetchAndSave only asks Picasso to fetch the image and never writes to bitmapCache. The singleton
 * can be replaced in tests.
 */
package com.cyvimex.chirp

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.LruCache
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.net.URL

class CoverImageStore {
    companion object {
        /**
         * Keys are Uri strings and it holds at most two bitmaps, so a third put evicts the least
         * recently used one.
         */
        val bitmapCache = LruCache<String, Bitmap>(2)

        /** Picasso holds targets weakly, so loads in progress are kept reachable here. */
        private val pendingTargets = mutableSetOf<Target>()
        @Volatile
        private var instance: CoverImageStore? = null

        fun getInstance(): CoverImageStore {
            // Double-checked locking: @Volatile makes the assigned instance visible, and the
            // second check inside the lock stops two threads from both creating one.
            return instance ?: synchronized(this) {
                instance ?: CoverImageStore().also { instance = it }
            }
        }

        @VisibleForTesting
        fun setCoverImageStoreForTests(newCoverImageStore: CoverImageStore) {
            instance = newCoverImageStore
        }

        fun fetchAndSave(coverUrl: URL) {
            val uri = urlToUri(coverUrl)
            if (uri != null) {
                getInstance().fetchCoverUrl(uri)
            }
        }

        fun getOrFetch(coverUrl: URL?, onSuccess: () -> Unit): Bitmap? {
            val uri = urlToUri(coverUrl)
            if (uri != null) {
                return getInstance().getOrFetch(uri, onSuccess);
            }
            return null
        }

        fun urlToUri(url: URL?): Uri? = url?.let { Uri.parse(it.toString()) }
    }

    @MainThread
    fun getOrFetch(coverUrl: Uri, onSuccess: () -> Unit): Bitmap? {
        // On a miss the caller gets null right away and should redraw when onSuccess fires.
        return readCoverUrl(coverUrl) ?: run {
            fetchCoverUrl(coverUrl, onSuccess)
            null
        }
    }

    private fun readCoverUrl(coverUrl: Uri): Bitmap? {
        return bitmapCache[coverUrl.toString()]
    }

    private fun fetchCoverUrl(coverUrl: Uri, onSuccess: () -> Unit) {
        val target = CoverImageCallback(coverUrl, onSuccess)
        // The target stays in this set until it either loads or fails.
        pendingTargets.add(target)
        Picasso.get()
            .load(coverUrl)
            .into(target)
    }

    private fun fetchCoverUrl(coverUrl: Uri) {
        Picasso.get()
            .load(coverUrl)
            .fetch()
    }

    class CoverImageCallback(
        val uri: Uri,
        val onSuccess: () -> Unit
    ) : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            pendingTargets.remove(this)
            bitmapCache.put(uri.toString(), bitmap)
            onSuccess()
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // Drops any older bitmap for this Uri while the new load runs.
            bitmapCache.remove(uri.toString())
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            pendingTargets.remove(this)
            bitmapCache.remove(uri.toString())
        }
    }
}
