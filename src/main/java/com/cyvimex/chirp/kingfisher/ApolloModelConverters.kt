/*
 * Converts server audiobook fragments into two models: the playback-side KingfisherAudiobook and
 * the persistence-side AudiobookWithEverything. Both paths walk the tracks once. Each builds a
 * track for every track that has a media URL and a chapter for every track, and collects the ids
 * of tracks that lack a URL. A missing book mediaVersionHash or any failed track then makes the
 * path report through ErrorNotifier and return null. The persistence path also attaches position,
 * user attributes, bookmarks and tags, all keyed by the book id passed down to the small helpers
 * below.
 */
package com.cyvimex.chirp.kingfisher

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.kingfisher.bookmarks.Bookmark
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookChapterRecord
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookTrackRecord
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithEverything
import com.cyvimex.chirp.kingfisher.core.persistence.Tag
import com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookAttributes
import com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookPosition
import com.peldera.AndroidCurrentUserAudiobooksQuery
import com.peldera.fragment.AudiobookFragment
import com.peldera.fragment.PositionFragment
import com.peldera.fragment.UserAudiobookAttributesFragment
import com.peldera.type.AudiobookMediaProvider

import java.net.URL
import java.util.Collections

fun AudiobookFragment.toKingfisherModel(): KingfisherAudiobook? {
    // Books from other media providers are dropped silently, with no report, unlike the rejections
    // further down.
    if (this.mediaProvider != AudiobookMediaProvider.chirp) return null

    val id = this.id
    val tracks = ArrayList<AudiobookTrack>()
    val chapters = ArrayList<AudiobookChapter>()
    val invalidTrackIds = ArrayList<String>()

    for (apolloTrack in this.tracks) {
        val converted = apolloTrack.toKingfisherModel(id)
        if (converted != null) {
            tracks.add(converted)
        } else {
            invalidTrackIds.add(apolloTrack.id)
        }
        // A chapter is added even for a track whose conversion failed, which does no harm because
        // any failed track discards the whole book below.
        chapters.add(AudiobookChapter(id, apolloTrack))
    }

    val mediaVersionHash = this.mediaVersionHash

    if (mediaVersionHash == null) {
        ErrorNotifier.report(
            "Kingfisher audiobook with missing mediaVersionHash",
            NotifierLogLevel.ERROR
        )
        return null
    }

    // Reject the book if any of its tracks has no media URL.
    if (invalidTrackIds.size != 0) {
        // The ids are joined with ", ", so failed tracks "a" and "b" are reported as "a, b".
        val extraMetadata =
            mapOf("contentId" to id, "invalidTrackIds" to invalidTrackIds.joinToString())
        ErrorNotifier.report(
            "Kingfisher audiobook with missing mediaUrl",
            NotifierLogLevel.ERROR,
            extraMetadata
        )
        return null
    }

    // A malformed cover string throws from the URL constructor rather than giving null, and the
    // local lists are wrapped read-only so callers get views they cannot mutate.
    return KingfisherAudiobook(
        id = id,
        coverURL = this.coverUrl?.let(::URL),
        displayTitle = this.displayTitle,
        actualSizeBytes = this.actualSizeBytes,
        audiobookTracks = Collections.unmodifiableList(tracks),
        audiobookChapters = Collections.unmodifiableList(chapters),
        mediaVersionHash = mediaVersionHash,
        mediaUpdatedAt = this.mediaUpdatedAt,
    )
}

fun AudiobookFragment.Track.toKingfisherModel(audiobookId: String): AudiobookTrack? {
    // The track id combines the book id with this track's own mediaVersionHash, not the track's id
    // field.
    val uri = this.mediaUrl?.let(::AudiobookTrackUri) ?: return null

    return AudiobookTrack(
        trackId = TrackId(audiobookId, this.mediaVersionHash),
        partNumber = this.partNumber,
        chapterNumber = this.chapterNumber,
        trackUri = uri,
        durationMs = this.durationMs,
        offsetFromBookStartMs = this.offsetFromBookStartMs,
    )
}

/**
 * Forwards the package's position, user attributes and bookmarks so that one book's related data
 * is converted together under the same book id.
 */
fun ApolloBookDataPackage.toDomainModel(): AudiobookWithEverything? = this.audiobook.toDomainModel(
    apolloPosition = this.position,
    apolloUserAudiobookAttributes = this.userAttributes,
    apolloBookmarks = this.bookmarks,
)

/**
 * The defaults let a bare fragment be converted with no position, no attributes and no bookmarks.
 */
fun AudiobookFragment.toDomainModel(
    apolloPosition: PositionFragment? = null,
    apolloUserAudiobookAttributes: UserAudiobookAttributesFragment? = null,
    apolloBookmarks: List<AndroidCurrentUserAudiobooksQuery.PlaybackBookmark> = emptyList(),
): AudiobookWithEverything? {
    val audiobookId = this.id
    val tracks = ArrayList<AudiobookTrackRecord>()
    val chapters = ArrayList<AudiobookChapterRecord>()
    val invalidTrackIds = ArrayList<String>()

    for (apolloTrack in this.tracks) {
        val converted = apolloTrack.toTrackDomainModel(audiobookId)
        if (converted != null) {
            tracks.add(converted)
        } else {
            invalidTrackIds.add(apolloTrack.id)
        }

        // Chapters come from every track, including ones whose track record failed, as in the
        // Kingfisher path.
        chapters.add(apolloTrack.toChapterDomainModel(audiobookId))
    }

    val mediaVersionHash = this.mediaVersionHash

    if (mediaVersionHash == null) {
        ErrorNotifier.report(
            "Apollo audiobook with missing mediaVersionHash",
            NotifierLogLevel.ERROR
        )
        return null
    }

    // Position can stay null even when given, because its converter returns null without a
    // recorded-at time.
    val position = apolloPosition?.toDomainModel(audiobookId)
    val attributes = apolloUserAudiobookAttributes?.toDomainModel(audiobookId)
    val bookmarkDomainModels = apolloBookmarks.map { it.toDomainModel(audiobookId) }
    // A null tag list becomes empty, so the result always carries a non-null tags list.
    val tags = this.mailingTags?.map { it.toDomainModel() } ?: emptyList()

    val coverUrl = this.coverUrl

    // Reject the book if any of its tracks has no media URL or if it has no cover.
    if (invalidTrackIds.size != 0 || coverUrl == null) {
        // When only the cover is missing, the reported list of invalid track ids is empty.
        val extraMetadata =
            mapOf("contentId" to audiobookId, "invalidTrackIds" to invalidTrackIds.joinToString())
        ErrorNotifier.report(
            "Apollo audiobooks with missing mediaUrl",
            NotifierLogLevel.ERROR,
            extraMetadata
        )
        return null
    }

    // isStale and shouldAutoDownload always start false on this record. The user's playable and
    // archived values travel in userAttributes.
    val audiobookRecord = AudiobookRecord(
        id = audiobookId,
        coverURL = URL(coverUrl),
        displayTitle = this.displayTitle,
        actualSizeBytes = this.actualSizeBytes,
        isStale = false,
        shouldAutoDownload = false,
        mediaVersionHash = mediaVersionHash,
        displayAuthors = this.displayAuthors,
        displayNarrators = this.displayNarrators,
        durationMs = this.durationMs,
        abridged = this.abridged,
        chapterized = this.chapterized,
        copyright = this.copyright,
        description = this.description,
        publisher = this.publisher,
        releasedOn = this.releasedOn,
        displayRuntime = this.runtime,
        subtitle = this.subTitle,
        mediaUpdatedAt = this.mediaUpdatedAt,
        urlPath = this.url,
        seriesName = this.seriesAudiobook?.series?.name,
        seriesNumber = this.seriesAudiobook?.number,
        seriesId = this.seriesAudiobook?.series?.id,
        seriesSlug = this.seriesAudiobook?.series?.slug
    )

    // Tracks and chapters are passed on as the local ArrayLists, with no read-only wrapping here.
    return AudiobookWithEverything(
        audiobook = audiobookRecord,
        tracks = tracks,
        chapters = chapters,
        position = position,
        attributes = attributes,
        bookmarks = bookmarkDomainModels,
        tags = tags,
    )
}

/**
 * Keeps the server's bookmark id as pelderaId and widens the offset to Long, for example an offset
 * of 90000 is stored as 90000L.
 */
fun AndroidCurrentUserAudiobooksQuery.PlaybackBookmark.toDomainModel(audiobookId: String) =
    Bookmark(
        audiobookId = audiobookId,
        overallOffset = offset.toLong(),
        recordedAt = createdAt,
        pelderaId = id,
    )

/**
 * The tag's url is stored as its path.
 */
private fun AudiobookFragment.MailingTag.toDomainModel(): Tag = Tag(
    id = this.id,
    displayName = this.displayName,
    slug = this.slug,
    path = this.url,
)

/**
 * Only server-side values are filled. The local fields start null, the download status starts as
 * NOT_DOWNLOADED, and pelderaUserAudiobookId takes the fragment's id.
 */
fun UserAudiobookAttributesFragment.toDomainModel(audiobookId: String) =
    UserAudiobookAttributes(
        audiobookId = audiobookId,
        archived = this.archived,
        playable = this.playable,
        finishedAt = this.finishedAt,
        downloadedAt = null,
        createdAt = this.createdAt,
        bookReviewPromptSeenAt = null,
        redownloadPromptSeenAt = null,
        pelderaUserAudiobookId = this.id,
        downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
    )

/**
 * With no recorded-at time, no position is produced. recordedAt holds the capture time in epoch
 * seconds, so a capture at Instant.ofEpochSecond(100) stores 100; overallOffset is the offset in ms.
 */
fun PositionFragment.toDomainModel(audiobookId: String): UserAudiobookPosition? {
    val capturedAt = this.currentOverallOffsetMsRecordedAt ?: return null

    return UserAudiobookPosition(
        audiobookId = audiobookId,
        recordedAt = capturedAt.epochSecond,
        overallOffset = this.currentOverallOffsetMs.toLong(),
    )
}

/**
 * Works like the Kingfisher track converter but builds a persistence record, storing the track
 * URI's encrypted form instead of the raw mediaUrl string.
 */
private fun AudiobookFragment.Track.toTrackDomainModel(audiobookId: String): AudiobookTrackRecord? {
    val uri = this.mediaUrl?.let(::AudiobookTrackUri) ?: return null

    return AudiobookTrackRecord(
        audiobookId = audiobookId,
        partNumber = this.partNumber,
        chapterNumber = this.chapterNumber,
        mediaUrl = uri.encrypted,
        durationMs = this.durationMs,
        offsetFromBookStartMs = this.offsetFromBookStartMs,
        mediaVersionHash = this.mediaVersionHash,
    )
}

/**
 * Uses the same field mapping as AudiobookChapter's secondary constructor, but produces the stored
 * chapter record.
 */
private fun AudiobookFragment.Track.toChapterDomainModel(audiobookId: String) =
    AudiobookChapterRecord(
        audiobookId = audiobookId,
        durationMs = this.durationMs.toLong(),
        offsetFromBookStartMs = this.offsetFromBookStartMs.toLong(),
        displayName = this.displayName,
    )
