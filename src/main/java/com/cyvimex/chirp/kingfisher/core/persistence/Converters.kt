/*
 * Room type converters that map URLs, TrackIds, Instants, library enums and LocalDates to strings
 * or longs SQLite can store, and back. Each pair must round-trip, so changing a stored format
 * breaks the reading of existing rows.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.TypeConverter
import com.cyvimex.chirp.kingfisher.TrackId
import com.cyvimex.chirp.ui.library.LibraryFilterOption
import com.cyvimex.chirp.ui.library.LibrarySortOption
import java.net.URL
import java.time.Instant
import java.time.LocalDate

/**
 * SQLite only natively support a limited number of types.
 * To be able to store any other type, we must convert them to a supported type.
 */
@Suppress("TooManyFunctions", "SpellCheckingInspection")
class Converters {
    /**
     * Null passes through as null in both directions; a stored string that is not a valid URL
     * makes the URL constructor throw MalformedURLException.
     */
    @TypeConverter fun urlToString(value: URL?) = value?.toString()
    @TypeConverter fun stringToUrl(string: String?) = string?.let { URL(it) }

    @TypeConverter fun trackIdToString(trackId: TrackId) = trackId.toString()
    @TypeConverter fun stringToTrackId(string: String) = TrackId.fromString(string)

    /**
     * Only whole epoch seconds are stored: an Instant 1.9 s after the epoch reads back as 1 s.
     */
    @TypeConverter fun instantToLong(instant: Instant?) = instant?.epochSecond
    @TypeConverter fun longToInstant(epochSecond: Long?) = epochSecond?.let { Instant.ofEpochSecond(it) }

    /**
     * Stored by constant name, so renaming or removing a constant makes valueOf throw
     * IllegalArgumentException for rows holding the old name.
     */
    @TypeConverter fun sortOptionToString(sortOption: LibrarySortOption) = sortOption.name
    @TypeConverter fun stringToSortOption(string: String) = LibrarySortOption.valueOf(string)

    @TypeConverter fun filterOptionToString(filterOption: LibraryFilterOption) = filterOption.name
    @TypeConverter fun stringToFilterOption(string: String) = LibraryFilterOption.valueOf(string)

    /**
     * Written as ISO-8601 yyyy-MM-dd text, the form LocalDate.parse reads back.
     */
    @TypeConverter fun localDateToString(localDate: LocalDate?): String? = localDate?.toString()
    @TypeConverter fun stringToLocalDate(value: String?): LocalDate? = value?.let { LocalDate.parse(it) }
}
