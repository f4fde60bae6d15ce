// Stands in for the app's backend (GraphQL API, client-event ingress, media and image hosts) on localhost.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * A small working backend for the app, bound to 127.0.0.1:
 * - `POST /api/graphql`: the app's GraphQL operations, dispatched on `operationName`;
 * - `POST /`: client events, kept in [clientEvents];
 * - `GET /media/<book>/<track>.wav`: a sine tone as long as the track; `GET /images/<name>.png`: a cover.
 * Every answer is computed from an in-memory store seeded from [seedFile] and changed by the requests.
 */
class StandInServer(seedFile: File = File("stubs/standin/seed.json")) {
    private val store = Store(Json.parseToJsonElement(seedFile.readText()).jsonObject)
    private val graphQl = GraphQl(store) { baseUrl }
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private var verbose = false

    val port: Int get() = server?.address?.port ?: error("StandInServer is not started")
    val baseUrl: String get() = "http://localhost:$port"
    val apiRoot: String get() = "$baseUrl/api"

    fun start(port: Int = 0): StandInServer {
        check(server == null) { "StandInServer is already started" }
        val pool = Executors.newFixedThreadPool(4) { Thread(it, "stand-in-server").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0).apply {
            createContext("/", ::handle)
            setExecutor(pool)
            start()
        }
        executor = pool
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    // Test hooks.

    /** Answers later requests with this token with the `token_expired` error. */
    fun expireToken(token: String) = synchronized(store) { store.tokens[token]?.expired = true }

    /** Signs a seeded or signed-up user in without the app, e.g. to put a token into the session. */
    fun issueToken(email: String): String =
        synchronized(store) { store.issueToken(store.userByEmail(email) ?: error("No user $email")) }

    val clientEvents: List<JsonElement> get() = synchronized(store) { store.clientEvents.toList() }

    /** A server message created now, so the app's next message check shows it. */
    fun postMessage(text: String, os: String = "android") =
        synchronized(store) { store.messages += Message(store.newId(), os, text, Instant.now()) }

    /** The attribution source sign-up sent for this user (null if none). */
    fun signUpSource(email: String) = synchronized(store) { store.userByEmail(email)?.source }

    /** The push subscription ids the server keeps for this user. */
    fun pushSubscriptions(email: String) = synchronized(store) { store.userByEmail(email)!!.pushSubscriptions.toSet() }

    /** Turns a remote feature flag on or off for the app's next fetch. */
    fun setFeatureFlag(name: String, enabled: Boolean) = synchronized(store) { store.featureFlags[name] = enabled }

    fun setVersions(minimum: String, current: String) = synchronized(store) {
        store.minimumVersion = minimum
        store.currentVersion = current
    }

    /** New media for a book: every hash and the audio change, as when a publisher re-uploads it. */
    fun bumpMediaVersion(audiobookId: String) = synchronized(store) {
        store.books.getValue(audiobookId).apply {
            mediaRevision++
            mediaUpdatedAt = now()
        }
        Unit
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            val post = exchange.requestMethod == "POST"
            when {
                post && path == "/api/graphql" -> {
                    val request = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
                    respond(exchange, 200, graphQl.execute(request, bearer(exchange)))
                }
                post && path == "/" -> {
                    val event = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString())
                    val count = synchronized(store) { store.clientEvents += event; store.clientEvents.size }
                    respond(exchange, 200, obj("received" to count))
                }
                !post && MEDIA.matches(path) -> media(exchange, MEDIA.matchEntire(path)!!.groupValues)
                !post && IMAGE.matches(path) -> {
                    respond(exchange, 200, Media.png(IMAGE.matchEntire(path)!!.groupValues[1]), "image/png")
                }
                else -> respond(exchange, 404, obj("error" to "Not found: ${exchange.requestMethod} $path"))
            }
        } catch (e: Exception) {
            respond(exchange, 400, obj("error" to (e.message ?: e.javaClass.simpleName)))
        } finally {
            exchange.close()
        }
    }

    private fun media(exchange: HttpExchange, match: List<String>) {
        val book = synchronized(store) { store.books[match[1]] }
        val track = match[2].toInt() - 1
        if (book == null || track !in book.chapters.indices) {
            return respond(exchange, 404, obj("error" to "No such track"))
        }
        val audio = Media.wav(book.chapters[track].durationMs, 220.0 + 55 * track + 10 * (book.mediaRevision - 1))
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        val range = exchange.requestHeaders.getFirst("Range")?.let { RANGE.matchEntire(it.trim())?.groupValues }
            ?: return respond(exchange, 200, audio, "audio/wav")
        val start = range[1].toInt()
        val end = minOf(range[2].toIntOrNull() ?: audio.lastIndex, audio.lastIndex)
        if (start > end) return respond(exchange, 416, ByteArray(0), "audio/wav")
        exchange.responseHeaders.add("Content-Range", "bytes $start-$end/${audio.size}")
        respond(exchange, 206, audio.copyOfRange(start, end + 1), "audio/wav")
    }

    private fun respond(exchange: HttpExchange, status: Int, body: JsonObject) =
        respond(exchange, status, body.toString().toByteArray(), "application/json; charset=utf-8")

    private fun respond(exchange: HttpExchange, status: Int, body: ByteArray, contentType: String) {
        if (verbose) System.err.println("${exchange.requestMethod} ${exchange.requestURI} -> $status")
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    private fun bearer(exchange: HttpExchange) =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }

    companion object {
        private val MEDIA = Regex("/media/([^/]+)/(\\d+)\\.wav")
        private val IMAGE = Regex("/images/([\\w.-]+)\\.png")
        private val RANGE = Regex("bytes=(\\d+)-(\\d*)")

        /** Runs the stand-in on port args[0] (default 8080) until the process is killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer().apply { verbose = true }.start(args.firstOrNull()?.toInt() ?: 8080)
            println("Stand-in backend at ${server.apiRoot}")
            Thread.currentThread().join()
        }
    }
}
