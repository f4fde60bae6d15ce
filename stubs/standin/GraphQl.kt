// Stands in for the backend's GraphQL API (/api/graphql): answers each operation the app sends, from the Store.
package standin

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * An answer with `errors` and no data. [code] goes into the error's top-level "code" field, where the
 * app looks for token_expired/token_invalid/token_missing; [fields] go into "extensions" as lists of
 * messages per input field, where sign-up reads them.
 */
internal class GraphQlError(
    message: String,
    val code: String? = null,
    val fields: Map<String, List<String>> = emptyMap(),
) : Exception(message)

internal class GraphQl(private val store: Store, private val baseUrl: () -> String) {

    /**
     * Picks the answer by operationName alone and never reads the query text, so each operation
     * returns the same fixed fields whatever the app selects. A GraphQL server instead shapes data
     * to the query's selection set. A missing or unknown name gives an error answer with null
     * data.
     */
    fun execute(request: JsonObject, token: String?): JsonObject {
        val name = request.str("operationName")
        val variables = request["variables"] as? JsonObject ?: JsonObject(emptyMap())
        return try {
            val operation = name?.let(operations::get) ?: throw GraphQlError("Unknown operation: $name")
            obj("data" to synchronized(store) { Call(variables, token).operation() })
        } catch (e: GraphQlError) {
            val error = mutableMapOf<String, Any?>("message" to e.message)
            e.code?.let { error["code"] = it }
            if (e.fields.isNotEmpty()) error["extensions"] = e.fields
            obj("data" to null, "errors" to listOf(error))
        }
    }

    private inner class Call(val variables: JsonObject, val token: String?) {
        val user: User by lazy { store.authenticate(token) }

        fun requireSignIn() {
            store.authenticate(token)
        }

        fun optional(name: String) = (variables[name] as? JsonPrimitive)?.contentOrNull
        fun string(name: String) = optional(name) ?: throw GraphQlError("Variable \$$name is required.")
        /**
         * Accepts an Int variable sent as a numeric string such as "12", since optional reads any
         * primitive's text. GraphQL's input coercion instead rejects strings with numeric content
         * for Int.
         */
        fun int(name: String) = string(name).toIntOrNull() ?: throw GraphQlError("Variable \$$name must be an Int.")
        /**
         * Throws when the variable is a single value rather than an array. GraphQL's list input
         * coercion instead turns a lone non-null value into a one-item list.
         */
        fun strings(name: String) = (variables[name] as? JsonArray)?.map { it.jsonPrimitive.content }
            ?: throw GraphQlError("Variable \$$name must be a list.")

        /** The user's copy of a book, found by user-audiobook id or by audiobook id. */
        fun owned(id: String) = user.library.firstOrNull { it.id == id || it.bookId == id }
            ?: throw GraphQlError("Audiobook $id is not in your library.")
    }

    private val operations: Map<String, Call.() -> Any?> = mapOf(
        "signIn" to {
            val user = store.userByEmail(string("email"))
            if (user == null || user.password != string("password")) throw GraphQlError("Invalid email or password.")
            mapOf("signIn" to mapOf("user" to userJson(user, store.issueToken(user))))
        },
        "signUp" to {
            val email = string("email").trim()
            val password = string("password")
            val phone = optional("phoneNumber")?.takeIf { it.isNotBlank() }
            val problems = buildMap<String, List<String>> {
                if (string("firstName").isBlank()) put("first_name", listOf("first name can't be blank"))
                if (!EMAIL.matches(email)) put("email", listOf("email is invalid"))
                else if (store.userByEmail(email) != null) put("email", listOf("email has already been taken"))
                if (password.length < 8) put("password", listOf("password is too short (minimum is 8 characters)"))
                if (phone != null && !validPhone(phone)) put("phone_number", listOf("phone number is invalid"))
            }
            if (problems.isNotEmpty()) throw GraphQlError(problems.values.flatten().joinToString("; "), fields = problems)
            val user = store.createUser(
                string("firstName"), string("lastName"), email, password, string("countryCode"), phone, optional("source"),
            )
            mapOf("signUp" to mapOf("user" to userJson(user, store.issueToken(user))))
        },
        "resetPassword" to {
            val email = string("email").trim()
            if (!EMAIL.matches(email)) throw GraphQlError("Please enter a valid email address.")
            val user = store.userByEmail(email) ?: throw GraphQlError("We couldn't find an account with that email address.")
            store.passwordResets += user.email
            mapOf("resetPassword" to mapOf("message" to "We've sent instructions for resetting your password to ${user.email}."))
        },
        "CurrentUser" to { mapOf("currentUser" to userJson(user, token!!)) },
        "AndroidCurrentUserAudiobooks" to {
            val page = int("page")
            val pageSize = int("pageSize")
            if (page < 1 || pageSize < 1) throw GraphQlError("page and pageSize must be positive.")
            val books = user.library.filter { !it.archived }.sortedBy { store.books.getValue(it.bookId).title.lowercase() }
            mapOf("currentUserAudiobooks" to books.drop((page - 1) * pageSize).take(pageSize).map(::userBookJson))
        },
        "AndroidSingleAudiobook" to {
            requireSignIn()
            mapOf("audiobook" to store.books[string("id")]?.let(::bookJson))
        },
        "androidUpdateUserAudiobookPosition" to {
            val copy = owned(string("audiobookId"))
            val offset = int("currentOverallOffsetMs")
            val recordedAt = parseRecordedAt(string("recordedAt"))
            val allowUnfinish = (variables["allowUnmarkingBookAsFinished"] as? JsonPrimitive)?.booleanOrNull == true
            // An update older than the stored position is acknowledged but does not move it back.
            if (copy.positionRecordedAt?.isAfter(recordedAt) != true) {
                copy.positionMs = offset
                copy.positionRecordedAt = recordedAt
                if (allowUnfinish && copy.finishedAt?.isBefore(recordedAt) == true) copy.finishedAt = null
            }
            mapOf("updateUserAudiobookPosition" to mapOf("userAudiobook" to mapOf("id" to copy.id)))
        },
        "archiveUserAudiobook" to {
            val copy = owned(string("id")).apply { archived = true }
            mapOf("archiveUserAudiobook" to mapOf("userAudiobook" to mapOf("id" to copy.id)))
        },
        "archiveUserAudiobooks" to {
            val copies = strings("ids").map(::owned).onEach { it.archived = true }
            mapOf("archiveUserAudiobooks" to mapOf("userAudiobooks" to copies.map { mapOf("audiobook" to mapOf("id" to it.bookId)) }))
        },
        "createBookmarkMutation" to {
            val copy = owned(string("audiobookId"))
            val offset = int("offset")
            val bookmark = copy.bookmarks.firstOrNull { it.offsetMs == offset }
                ?: Bookmark(store.newId(), offset, now()).also { copy.bookmarks += it }
            mapOf("createPlaybackBookmark" to mapOf("playbackBookmark" to mapOf("pelderaId" to bookmark.id)))
        },
        "deleteBookmarkMutation" to {
            val offset = int("offset")
            // Deleting is idempotent: once the call returns, no bookmark is left at that offset.
            owned(string("audiobookId")).bookmarks.removeAll { it.offsetMs == offset }
            mapOf("deletePlaybackBookmark" to mapOf("success" to true))
        },
        "createUserListenedDays" to {
            if (string("source") !in setOf("app", "webplayer")) throw GraphQlError("Unknown source ${string("source")}.")
            val days = strings("listenDays").map(::parseDay)
            user.listenedDays += days
            mapOf("createUserListenedDays" to mapOf("success" to true))
        },
        "currentUserAccomplishments" to {
            val days = user.listenedDays.sorted()
            val weeks = days.map { it.minusDays(it.dayOfWeek.value % 7L) }.distinct()
            val dayStreaks = runs(days, 1)
            val weekStreaks = runs(weeks, 7).map { it.first to it.second.plusDays(6) }
            val recentSince = LocalDate.now().minusWeeks(8)
            mapOf(
                "currentUserAccomplishments" to mapOf(
                    "rulesVersion" to int("rulesVersion"),
                    "recentListenedDays" to days.filter { it.isAfter(recentSince) },
                    "longestWeekStreak" to streakJson(weekStreaks.maxByOrNull { it.second.toEpochDay() - it.first.toEpochDay() }),
                    "longestDayStreak" to streakJson(dayStreaks.maxByOrNull { it.second.toEpochDay() - it.first.toEpochDay() }),
                    "latestWeekStreak" to streakJson(weekStreaks.lastOrNull()),
                    "latestDayStreak" to streakJson(dayStreaks.lastOrNull()),
                ),
            )
        },
        "markAudiobookFinishedMutation" to {
            val copy = owned(string("id")).apply { if (finishedAt == null) finishedAt = now() }
            mapOf("markAudiobookFinished" to mapOf("userAudiobook" to mapOf("id" to copy.id, "finishedAt" to copy.finishedAt)))
        },
        "markAudiobookUnfinishedMutation" to {
            val copy = owned(string("id")).apply {
                finishedAt = null
                positionMs = 0
                positionRecordedAt = now()
            }
            mapOf(
                "markAudiobookUnfinished" to mapOf(
                    "userAudiobook" to mapOf(
                        "finishedAt" to copy.finishedAt,
                        "currentOverallOffsetMs" to copy.positionMs,
                        "currentOverallOffsetMsRecordedAt" to copy.positionRecordedAt,
                    ),
                ),
            )
        },
        "AndroidFeatureFlagValues" to {
            mapOf("featureFlagValues" to store.featureFlags.map { (name, enabled) -> mapOf("enabled" to enabled, "name" to name) })
        },
        "AndroidCategories" to {
            mapOf(
                "featuredCategories" to store.categories.map { c ->
                    mapOf(
                        "id" to c.id, "displayName" to c.displayName,
                        "featuredSubcategories" to c.subcategories.map { mapOf("id" to it.id, "displayName" to it.displayName) },
                    )
                },
            )
        },
        "updateUserCategories" to {
            val checked = strings("checkedTagIds")
            val unchecked = strings("uncheckedTagIds")
            (checked + unchecked).firstOrNull { it !in store.tags }?.let { throw GraphQlError("Unknown category $it.") }
            user.followedTags += checked
            user.followedTags -= unchecked.toSet()
            val followed = store.tags.values.filter { it.id in user.followedTags }
            mapOf("updateUserCategories" to mapOf("followedTags" to followed.map { mapOf("displayName" to it.displayName, "id" to it.id) }))
        },
        "MerchandisingPlacements" to {
            mapOf(
                "currentUserMobileAppMerchandisingPlacements" to store.placements.filter { user.countryCode in it.countries }.map {
                    mapOf(
                        "id" to it.id, "title" to it.title, "subtitle" to it.subtitle,
                        "imageSrcUrl" to "${baseUrl()}/images/${it.image}.png", "clickthroughPath" to it.path,
                    )
                },
            )
        },
        "AndroidCheckVersion" to {
            val version = string("appVersion")
            val status = when {
                compareVersions(version, store.minimumVersion) < 0 -> "update_required"
                compareVersions(version, store.currentVersion) < 0 -> "update_available"
                else -> "current"
            }
            mapOf("appVersionCheck" to mapOf("status" to status))
        },
        "AndroidCheckMessages" to {
            val os = string("os")
            val since = optional("since")?.let(Instant::parse)
            val messages = store.messages.filter { it.os == os && (since == null || it.createdAt.isAfter(since)) }
            mapOf("appMessages" to messages.map { mapOf("id" to it.id, "message" to it.text) })
        },
        "PushSubscribables" to {
            mapOf(
                "currentUser" to mapOf(
                    "pushSubscriptions" to store.subscribables.map {
                        mapOf(
                            "id" to it.id, "internalName" to it.internalName, "displayName" to it.displayName,
                            "isSubscribed" to (it.id in user.pushSubscriptions),
                        )
                    },
                ),
            )
        },
        "editPushSubscriptionsMutation" to {
            val subscribe = strings("subscribeSubscribableIds")
            val unsubscribe = strings("unsubscribeSubscribableIds")
            (subscribe + unsubscribe).firstOrNull { id -> store.subscribables.none { it.id == id } }
                ?.let { throw GraphQlError("Unknown push subscription $it.") }
            user.pushSubscriptions += subscribe
            user.pushSubscriptions -= unsubscribe.toSet()
            mapOf("editPushSubscriptions" to mapOf("userPushSubscriptionIds" to user.pushSubscriptions.sorted()))
        },
        "markUserRegisteredForPushMutation" to {
            user.registeredForPushAt = now()
            mapOf("markUserRegisteredForPush" to mapOf("success" to true))
        },
    )

    private fun userJson(user: User, token: String) = mapOf(
        "id" to user.id, "token" to token, "webToken" to user.webToken, "email" to user.email,
        "firstName" to user.firstName, "countryCode" to user.countryCode,
    )

    private fun userBookJson(copy: UserBook) = mapOf(
        "__typename" to "UserAudiobook",
        "archived" to copy.archived,
        "playable" to copy.playable,
        "finishedAt" to copy.finishedAt,
        "createdAt" to copy.createdAt,
        "id" to copy.id,
        "currentOverallOffsetMs" to copy.positionMs,
        "currentOverallOffsetMsRecordedAt" to copy.positionRecordedAt,
        "audiobook" to bookJson(store.books.getValue(copy.bookId)),
        "playbackBookmarks" to copy.bookmarks.sortedBy { it.offsetMs }
            .map { mapOf("createdAt" to it.createdAt, "id" to it.id, "offset" to it.offsetMs) },
    )

    private fun bookJson(book: Book) = mapOf(
        "__typename" to "Audiobook",
        "id" to book.id,
        "displayTitle" to book.title,
        "coverUrl" to "${baseUrl()}/images/cover-${book.id}.png",
        "mediaProvider" to "chirp",
        "mediaVersionHash" to book.mediaVersionHash,
        "mediaUpdatedAt" to book.mediaUpdatedAt,
        "actualSizeBytes" to book.sizeBytes.toString(),
        "tracks" to book.chapters.mapIndexed { i, chapter ->
            mapOf(
                "id" to "${book.id}-${i + 1}",
                "mediaUrl" to "${baseUrl()}/media/${book.id}/${i + 1}.wav?v=${book.trackHash(i)}",
                "mediaVersionHash" to book.trackHash(i),
                "chapterNumber" to i + 1,
                "partNumber" to 1,
                "durationMs" to chapter.durationMs,
                "offsetFromBookStartMs" to book.offsetMs(i),
                "displayName" to chapter.title,
            )
        },
        "displayAuthors" to book.authors,
        "displayNarrators" to book.narrators,
        "durationMs" to book.durationMs,
        "abridged" to book.abridged,
        "chapterized" to (book.chapters.size > 1),
        "copyright" to book.copyright,
        "description" to book.description,
        "publisher" to book.publisher,
        "releasedOn" to book.releasedOn,
        "runtime" to runtime(book.durationMs),
        "subTitle" to book.subtitle,
        "url" to "/audiobooks/${slug(book.title)}",
        "seriesAudiobook" to book.series?.let {
            mapOf("number" to it.number, "series" to mapOf("id" to it.id, "name" to it.name, "slug" to slug(it.name)))
        },
        "mailingTags" to book.tagIds.mapNotNull(store.tags::get).map {
            mapOf("id" to it.id, "displayName" to it.displayName, "slug" to slug(it.displayName), "url" to "/categories/${slug(it.displayName)}")
        },
    )

    private fun streakJson(streak: Pair<LocalDate, LocalDate>?) = mapOf("startDate" to streak?.first, "endDate" to streak?.second)

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

        /** Blank, or a ten-digit North American number (an optional leading 1 aside) in any usual punctuation. */
        fun validPhone(phone: String): Boolean {
            if (!phone.matches(Regex("[0-9+()\\-. ]+"))) return false
            val digits = phone.filter(Char::isDigit)
            return digits.length == 10 || (digits.length == 11 && digits.startsWith("1"))
        }

        /** The app sends epoch seconds as a string; ISO instants and epoch milliseconds are taken too. */
        fun parseRecordedAt(text: String): Instant = text.toLongOrNull()
            ?.let { if (it > 100_000_000_000L) Instant.ofEpochMilli(it) else Instant.ofEpochSecond(it) }
            ?: runCatching { Instant.parse(text) }.getOrElse { throw GraphQlError("recordedAt is not a time: $text") }

        /** A listened day arrives as the instant of its local midnight; the stand-in shares the device's time zone. */
        fun parseDay(text: String): LocalDate =
            runCatching { Instant.parse(text).atZone(ZoneId.systemDefault()).toLocalDate() }.getOrNull()
                ?: runCatching { LocalDate.parse(text) }.getOrElse { throw GraphQlError("Not a day: $text") }

        /** Runs of at least two consecutive [dates] ([step] days apart), as first and last date, oldest first. */
        fun runs(dates: List<LocalDate>, step: Long): List<Pair<LocalDate, LocalDate>> {
            val result = mutableListOf<Pair<LocalDate, LocalDate>>()
            var start: LocalDate? = null
            dates.forEachIndexed { i, date ->
                if (start == null) start = date
                if (i == dates.lastIndex || dates[i + 1] != date.plusDays(step)) {
                    if (date != start) result += start!! to date
                    start = null
                }
            }
            return result
        }

        fun compareVersions(a: String, b: String): Int {
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            return (0 until maxOf(x.size, y.size)).map { x.getOrElse(it) { 0 }.compareTo(y.getOrElse(it) { 0 }) }
                .firstOrNull { it != 0 } ?: 0
        }

        fun runtime(durationMs: Int): String {
            val seconds = durationMs / 1000
            return listOfNotNull(
                (seconds / 3600).takeIf { it > 0 }?.let { "$it hr" },
                (seconds / 60 % 60).takeIf { it > 0 }?.let { "$it min" },
                (seconds % 60).takeIf { it > 0 || seconds == 0 }?.let { "$it sec" },
            ).joinToString(" ")
        }
    }
}
