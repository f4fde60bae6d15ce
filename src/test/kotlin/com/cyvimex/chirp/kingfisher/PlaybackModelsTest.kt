/*
 * Checks two model conversions that need no Android runtime: an AudiobookChapter built from a
 * track fragment, and the position update event subclass that createEvent picks from a
 * PositionUpdateType.
 */
package com.cyvimex.chirp.kingfisher

import com.cyvimex.chirp.kingfisher.core.KingfisherMediaPositionUpdateEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPositionUpdateEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherUIPositionUpdateEvent
import com.cyvimex.chirp.kingfisher.core.PositionUpdateType
import com.peldera.fragment.AudiobookFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PlaybackModelsTest {
    @Test
    fun chapterFromAnApolloTrackCoversItsHalfOpenRange() {
        val track = AudiobookFragment.Track(
            id = "t1",
            mediaUrl = null,
            mediaVersionHash = "h1",
            chapterNumber = 2,
            partNumber = 1,
            durationMs = 500,
            offsetFromBookStartMs = 1000,
            displayName = "Chapter 2",
        )

        // The chapter keeps the given book id and takes the track's duration, start offset and
        // display name; the track id, URL, hash, chapter number and part number have no place in
        // the expected value.
        val chapter = AudiobookChapter("book-1", track)

        assertEquals(AudiobookChapter("book-1", 500L, 1000L, "Chapter 2"), chapter)
        // With a start of 1000 and a duration of 500, the range is [1000, 1500), so 999 and 1500
        // fall outside and 1000 and 1499 fall inside.
        assertFalse(chapter.contains(999))
        assertTrue(chapter.contains(1000))
        assertTrue(chapter.contains(1499))
        assertFalse(chapter.contains(1500))
    }

    @Test
    fun positionUpdateEventsCarryTheirOwnNames() {
        // The same factory call gives a different subclass for each type, and each instance keeps
        // the offset and book id it was given.
        val media = KingfisherPositionUpdateEvent.createEvent(42L, "book-1", PositionUpdateType.MEDIA)
        val ui = KingfisherPositionUpdateEvent.createEvent(43L, "book-1", PositionUpdateType.UI)

        assertTrue(media is KingfisherMediaPositionUpdateEvent)
        assertTrue(ui is KingfisherUIPositionUpdateEvent)
        // The name is the reason sent with the position to the server.
        assertEquals("KingfisherMediaPositionUpdateEvent", media.eventName)
        assertEquals("KingfisherUIPositionUpdateEvent", ui.eventName)
        assertEquals(42L, media.overallOffset)
        assertEquals("book-1", ui.audiobookId)
        assertEquals(10, media.code)
    }
}
