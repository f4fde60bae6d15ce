/*
 * Shows a cover image from a URL through a normal request that may fill the memory and disk
 * caches. While that request is loading or after it fails, a second cache-only request for the
 * same URL is drawn instead. That request accepts a stale cached copy, and it shows the headphones
 * drawable as both placeholder and error image.
 */
package com.cyvimex.chirp.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.cyvimex.chirp.R

/**
 * Counted in days and turned into seconds for the max-stale header.
 */
internal const val MAX_COVER_IMAGE_STALE_DAYS = 30

@Composable
fun CoverImage(
    coverImageUrl: String?,
    contentDescription: String?,
    modifier: Modifier,
) {
    val primaryCaching = ImageRequest.Builder(LocalContext.current)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .data(coverImageUrl)
        .build()

    // With READ_ONLY it uses copies already cached and writes nothing new.
    val offlineCaching = ImageRequest.Builder(LocalContext.current)
        .memoryCachePolicy(CachePolicy.READ_ONLY)
        .diskCachePolicy(CachePolicy.READ_ONLY)
        .setHeader("cache-control", "max-stale=${MAX_COVER_IMAGE_STALE_DAYS * 86_400}")
        .data(coverImageUrl)
        .build()

    val placeholderImage = R.drawable.headphones
    SubcomposeAsyncImage(
        model = primaryCaching,
        contentDescription = contentDescription,
        modifier = modifier,
    ) {
        // fall back to the cached copy while loading or when the request fails
        if (painter.state is AsyncImagePainter.State.Loading || painter.state is AsyncImagePainter.State.Error) {
            AsyncImage(
                model = offlineCaching,
                contentDescription = contentDescription,
                placeholder = painterResource(id = placeholderImage),
                error = painterResource(id = placeholderImage),
            )
        } else {
            // Reached in any other state, such as success, and draws the primary request's result.
            SubcomposeAsyncImageContent()
        }
    }
}
