// Stands in for the app's backend data: the in-memory store behind StandInServer, seeded from seed.json.
package standin

import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class Chapter(val title: String, val durationMs: Int)
internal class Series(val id: Int, val name: String, val number: Int?)
internal class Tag(val id: String, val displayName: String, val subcategories: List<Tag>)

internal class Book(
    val id: String, val title: String, val subtitle: String?, val authors: String, val narrators: String,
    val description: String, val publisher: String?, val copyright: String?, val releasedOn: String?,
    val abridged: Boolean, val series: Series?, val tagIds: List<String>, val chapters: List<Chapter>,
    var mediaUpdatedAt: Instant,
) {
    /** Raised by StandInServer.bumpMediaVersion; changes every hash and the audio itself. */
    var mediaRevision = 1
    val durationMs get() = chapters.sumOf { it.durationMs }
    val sizeBytes get() = chapters.sumOf { Media.wavSize(it.durationMs).toLong() }
    fun offsetMs(track: Int) = chapters.take(track).sumOf { it.durationMs }
    fun trackHash(track: Int) = sha1("$id/$track/${chapters[track].durationMs}/$mediaRevision").take(16)
    val mediaVersionHash get() = sha1(chapters.indices.joinToString(",") { trackHash(it) }).take(16)
}

internal class Bookmark(val id: String, val offsetMs: Int, val createdAt: Instant)

internal class UserBook(
    val id: String, val bookId: String, val createdAt: Instant, var positionMs: Int, var positionRecordedAt: Instant?,
    var finishedAt: Instant?, var archived: Boolean, val playable: Boolean, val bookmarks: MutableList<Bookmark>,
)

internal class User(
    val id: String, val email: String, val password: String, val firstName: String, val lastName: String,
    val countryCode: String, val phoneNumber: String?, val source: String?, val webToken: String,
    val followedTags: MutableSet<String>, val pushSubscriptions: MutableSet<String>,
    val listenedDays: MutableSet<LocalDate>, val library: MutableList<UserBook>,
) {
    var registeredForPushAt: Instant? = null
}

internal class Token(val userId: String, var expired: Boolean = false)
internal class Message(val id: String, val os: String, val text: String, val createdAt: Instant)
internal class Placement(
    val id: String, val title: String, val subtitle: String, val image: String, val path: String, val countries: List<String>,
)
internal class Subscribable(val id: String, val internalName: String, val displayName: String, val default: Boolean)

internal class Store(seed: JsonObject) {
    private var lastId = 9000
    var minimumVersion = seed["versions"]!!.jsonObject.str("minimum")!!
    var currentVersion = seed["versions"]!!.jsonObject.str("current")!!
    val featureFlags = seed.objects("featureFlags").associateTo(linkedMapOf()) { it.str("name")!! to it.bool("enabled") }
    val categories = seed.objects("categories").map { c ->
        Tag(c.str("id")!!, c.str("displayName")!!, c.objects("subcategories").map { Tag(it.str("id")!!, it.str("displayName")!!, emptyList()) })
    }
    val tags = categories.flatMap { listOf(it) + it.subcategories }.associateBy { it.id }
    val books = seed.objects("books").map(::book).associateBy { it.id }
    val subscribables = seed.objects("pushSubscribables").map {
        Subscribable(it.str("id")!!, it.str("internalName")!!, it.str("displayName")!!, it.bool("default"))
    }
    val users = seed.objects("users").map(::user).toMutableList()
    val messages = seed.objects("messages").map {
        Message(it.str("id")!!, it.str("os")!!, it.str("message")!!, Instant.parse(it.str("createdAt")))
    }.toMutableList()
    val placements = seed.objects("placements").map {
        Placement(it.str("id")!!, it.str("title")!!, it.str("subtitle")!!, it.str("image")!!, it.str("clickthroughPath")!!,
            it.strings("countries"))
    }
    val tokens = mutableMapOf<String, Token>()
    val clientEvents = mutableListOf<JsonElement>()
    val passwordResets = mutableListOf<String>()
    fun newId() = (++lastId).toString()

    fun userByEmail(email: String) = users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    fun issueToken(user: User) = "tok-${randomHex()}".also { tokens[it] = Token(user.id) }

    /** The user a request's token names; a missing, unknown or expired token is the error the app logs out on. */
    fun authenticate(token: String?): User {
        if (token.isNullOrBlank()) throw GraphQlError("You need to sign in.", code = "token_missing")
        val known = tokens[token] ?: throw GraphQlError("Your sign-in is not valid.", code = "token_invalid")
        if (known.expired) throw GraphQlError("Your sign-in has expired.", code = "token_expired")
        return users.first { it.id == known.userId }
    }

    fun createUser(
        firstName: String, lastName: String, email: String, password: String, countryCode: String,
        phoneNumber: String?, source: String?,
    ) = User(
        newId(), email.trim(), password, firstName.trim(), lastName.trim(), countryCode, phoneNumber, source, "web-${randomHex()}",
        mutableSetOf(), subscribables.filter { it.default }.mapTo(mutableSetOf()) { it.id }, mutableSetOf(), mutableListOf(),
    ).also { users += it }

    private fun book(b: JsonObject) = Book(
        b.str("id")!!, b.str("title")!!, b.str("subtitle"), b.str("authors")!!, b.str("narrators")!!, b.str("description")!!,
        b.str("publisher"), b.str("copyright"), b.str("releasedOn"), b.bool("abridged"),
        (b["series"] as? JsonObject)?.let { Series(it.str("id")!!.toInt(), it.str("name")!!, it.str("number")?.toInt()) },
        b.strings("tags"),
        b.objects("chapters").map { Chapter(it.str("title")!!, it.str("seconds")!!.toInt() * 1000) },
        Instant.parse(b.str("mediaUpdatedAt")),
    )

    private fun user(u: JsonObject): User {
        val today = LocalDate.now()
        val subscriptions = if ("pushSubscriptions" in u) u.strings("pushSubscriptions") else subscribables.filter { it.default }.map { it.id }
        return User(
            u.str("id")!!, u.str("email")!!, u.str("password")!!, u.str("firstName")!!, u.str("lastName")!!,
            u.str("countryCode")!!, null, null, "web-${randomHex()}",
            u.strings("followedTags").toMutableSet(), subscriptions.toMutableSet(),
            u.strings("listenedDaysAgo").mapTo(mutableSetOf()) { today.minusDays(it.toLong()) },
            u.objects("library").mapTo(mutableListOf()) { ub ->
                UserBook(
                    ub.str("id")!!, ub.str("audiobookId")!!, Instant.parse(ub.str("createdAt")),
                    ub.str("positionMs")?.toInt() ?: 0, ub.str("positionRecordedAt")?.let(Instant::parse),
                    ub.str("finishedAt")?.let(Instant::parse), ub.bool("archived"), ub.bool("playable", true),
                    ub.objects("bookmarks").mapTo(mutableListOf()) {
                        Bookmark(newId(), it.str("offsetMs")!!.toInt(), Instant.parse(it.str("createdAt")))
                    },
                )
            },
        )
    }
}

internal fun now(): Instant = Instant.now().truncatedTo(ChronoUnit.SECONDS)

internal fun sha1(text: String) =
    MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

private fun randomHex() = UUID.randomUUID().toString().replace("-", "")

internal fun slug(text: String) = text.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')

/** Turns Kotlin values into JSON: maps, lists, strings, numbers, booleans, null; anything else (Instant, LocalDate) as its ISO text. */
internal fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to json(v) })
    is Iterable<*> -> JsonArray(value.map(::json))
    else -> JsonPrimitive(value.toString())
}

internal fun obj(vararg fields: Pair<String, Any?>) = JsonObject(fields.associate { (k, v) -> k to json(v) })

internal fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
internal fun JsonObject.bool(key: String, default: Boolean = false) = (this[key] as? JsonPrimitive)?.booleanOrNull ?: default
internal fun JsonObject.objects(key: String) = (this[key] as? JsonArray)?.map { it.jsonObject } ?: emptyList()
internal fun JsonObject.strings(key: String) = (this[key] as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList()
