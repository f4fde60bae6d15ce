/*
 * Wraps a PelderaApolloClient with one method per query or mutation the app sends: the audiobook
 * library, playback position, bookmarks, sign-in and sign-up, categories, feature switches, app
 * messages and push subscriptions. Most methods build an operation from their arguments and hand
 * it to query or mutate. They then turn the client's three outcomes (data, a GraphQL error list,
 * or a thrown exception) into a Result, a pair of success and failure lambdas, or an error report.
 * The library fetch works differently: it blocks with runBlocking on awaitQuery and requests pages
 * of PAGE_SIZE until a short page arrives. Every call reaches the client through
 * pelderaApolloClient, so setting the shared companion field useMockedApolloClient redirects all
 * instances at once.
 */
package com.cyvimex.chirp.kingfisher.core

import android.os.Build
import com.apollographql.apollo.api.Optional
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.kingfisher.ApolloBookDataPackage
import com.cyvimex.chirp.kingfisher.bookmarks.Bookmark
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithEverything
import com.cyvimex.chirp.kingfisher.toDomainModel
import com.cyvimex.chirp.peldera.RemoteFeatureSwitch
import com.cyvimex.chirp.push.PushSubscribable
import com.cyvimex.chirp.session.User
import com.cyvimex.chirp.session.toDomainModel
import com.cyvimex.chirp.ui.auth.AuthErrors
import com.cyvimex.chirp.ui.auth.PasswordRecoveryErrors
import com.peldera.AndroidCategoriesQuery
import com.peldera.AndroidCheckMessagesQuery
import com.peldera.AndroidCheckVersionQuery
import com.peldera.AndroidCurrentUserAudiobooksQuery
import com.peldera.AndroidFeatureFlagValuesQuery
import com.peldera.AndroidSingleAudiobookQuery
import com.peldera.AndroidUpdateUserAudiobookPositionMutation
import com.peldera.ArchiveUserAudiobookMutation
import com.peldera.ArchiveUserAudiobooksMutation
import com.peldera.CreateBookmarkMutation
import com.peldera.CreateUserListenedDaysMutation
import com.peldera.CurrentUserAccomplishmentsQuery
import com.peldera.CurrentUserQuery
import com.peldera.DeleteBookmarkMutation
import com.peldera.EditPushSubscriptionsMutation
import com.peldera.MarkAudiobookFinishedMutation
import com.peldera.MarkAudiobookUnfinishedMutation
import com.peldera.MarkUserRegisteredForPushMutation
import com.peldera.MerchandisingPlacementsQuery
import com.peldera.PushSubscribablesQuery
import com.peldera.ResetPasswordMutation
import com.peldera.SignInMutation
import com.peldera.SignUpMutation
import com.peldera.UpdateUserCategoriesMutation
import com.peldera.fragment.AudiobookFragment
import com.peldera.type.AppVersionStatus
import com.peldera.type.UserListenedSource
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * Holds no mutable state of its own; the only shared state is the companion's
 * useMockedApolloClient.
 */
class KingfisherPelderaApi @Inject constructor(
    private val _pelderaApolloClient: PelderaApolloClient,
) {
    /**
     * Read on every call rather than cached, so assigning or clearing useMockedApolloClient takes
     * effect on the next request from any instance; while it is null the injected client is used.
     */
    val pelderaApolloClient: PelderaApolloClient
        get() = useMockedApolloClient ?: _pelderaApolloClient

    /**
     * Runs the blocking pager and converts each page to domain books as it arrives. Because
     * fetching blocks the calling thread, pageCallback runs on that thread once per page, and all
     * pages are delivered before this method returns.
     */
    fun getPaginatedDomainModelBooks(pageCallback: (List<AudiobookWithEverything>) -> Unit) {
        getPaginatedApolloAudiobooks() {
            val books = mutableListOf<AudiobookWithEverything>()
            for (bookDataPackage: ApolloBookDataPackage in it) {
                val book = bookDataPackage.toDomainModel()
                if (book != null) {
                    books.add(book)
                }
            }
            pageCallback(books)
        }
    }

    /**
     * Requests pages 1, 2, 3 and so on, and hands each page to pageProcessor before fetching the
     * next.
     */
    fun getPaginatedApolloAudiobooks(pageProcessor: (List<ApolloBookDataPackage>) -> Unit) {
        var done = false
        var pageNum = 1
        while (!done) {
            // An exception from fetchLibraryPage escapes the loop. Pages already passed to
            // pageProcessor stay delivered, and later pages are never requested.
            val pageResults = fetchLibraryPage(pageNum)
            pageProcessor(pageResults)
            // A page shorter than PAGE_SIZE ends the loop. With 45 books the pages hold 20, 20 and
            // 5, so three requests are made. With exactly 40 books the third page is empty, and
            // pageProcessor is still called once with an empty list.
            done = pageResults.size < PAGE_SIZE
            pageNum += 1
        }
    }
    /**
     * runBlocking suspends on awaitQuery and blocks the calling thread until the response arrives,
     * which lets the pager above run as a plain loop.
     */
    private fun fetchLibraryPage(pageNum: Int) = runBlocking {
        val response =
            pelderaApolloClient.awaitQuery(
                AndroidCurrentUserAudiobooksQuery(pageNum, PAGE_SIZE)
            )
        // Any GraphQL error fails the whole page, even if partial data came back; the exception
        // message is the error list's string form.
        if (response.errors != null) {
            throw Exception("${response.errors}")
        }
        response.data?.currentUserAudiobooks?.map {
            ApolloBookDataPackage(
                audiobook = it.audiobook.audiobookFragment,
                position = it.positionFragment,
                userAttributes = it.userAudiobookAttributesFragment,
                bookmarks = it.playbackBookmarks
            )
        }
            ?: throw Exception("Got null currentUserAudiobooks from response")
    }

    /**
     * Reports a playback position through the mutation and maps the outcome into a Result that
     * holds the raw mutation data.
     */
    fun updateUserAudiobookPosition(
        audiobookId: String,
        currentTime: Long,
        currentOverallOffsetMs: Int,
        reason: String,
        allowUnmarkingBookAsFinished: Boolean,
        callback: (Result<AndroidUpdateUserAudiobookPositionMutation.Data>) -> Unit,
    ) {
        // recordedAt is sent as the decimal text of currentTime, so 1700000000000 becomes
        // "1700000000000". allowUnmarkingBookAsFinished is a non-null Boolean, so presentIfNotNull
        // always marks it present.
        val mutation = AndroidUpdateUserAudiobookPositionMutation(
            audiobookId = audiobookId,
            currentOverallOffsetMs = currentOverallOffsetMs,
            recordedAt = currentTime.toString(),
            reason = reason,
            allowUnmarkingBookAsFinished = Optional.presentIfNotNull(allowUnmarkingBookAsFinished),
        )

        // mutate reports through onSuccess with nullable data, onError with the error list, or
        // onFailure with a thrown exception. From the error list only the first error's message is
        // kept. A generic text naming the mutation is used when the list is empty or that message
        // is null.
        pelderaApolloClient.mutate(
            mutation,
            onSuccess = { data ->
                if (data != null) {
                    // Success here means only that data was non-null; the fields inside it are not
                    // checked.
                    callback(Result.success(data))
                } else {
                    // A reply with neither data nor errors still fails, with a message that names
                    // the operation.
                    callback(Result.failure(Exception("No data for ${mutation.name()}")))
                }
            },
            onError = { errors ->
                callback(
                    Result.failure(
                        Exception(errors.firstOrNull()?.message ?: "Undefined error for ${mutation.name()}")
                    )
                )
            },
            onFailure = { e ->
                callback(Result.failure(e))
            }
        )
    }

    /**
     * The defaults are the fixed app version "5.20.1", the platform "android", and the device's OS
     * release and model, with "unknown" when Build.MODEL is null. Passing null for any of these
     * leaves that argument out of the mutation instead of sending null, because presentIfNotNull
     * turns null into Optional.Absent.
     */
    fun createListenedDays(
        listenDays: List<Instant>,
        source: UserListenedSource,
        appVersion: String? = "5.20.1",
        osPlatform: String? = "android",
        osVersion: String? = Build.VERSION.RELEASE,
        device: String? = Build.MODEL ?: "unknown",
        callback: (Result<Unit>) -> Unit,
    ) {
        val mutation = CreateUserListenedDaysMutation(
            listenDays = listenDays,
            source = source,
            appVersion = Optional.presentIfNotNull(appVersion),
            osPlatform = Optional.presentIfNotNull(osPlatform),
            osVersion = Optional.presentIfNotNull(osVersion),
            device = Optional.presentIfNotNull(device)
        )

        pelderaApolloClient.mutate(
            mutation,
            onSuccess = { data ->
                if (data?.createUserListenedDays?.success == true) {
                    // Success requires the server's success flag to be true. A false flag and
                    // missing data both take the failure branch with the same message.
                    callback(Result.success(Unit))
                } else {
                    callback(Result.failure(Exception("No data for ${mutation.name()}")))
                }
            },
            onError = { errors ->
                callback(
                    Result.failure(
                        Exception(errors.firstOrNull()?.message ?: "Undefined error for ${mutation.name()}")
                    )
                )
            },
            onFailure = { e ->
                callback(Result.failure(e))
            }
        )
    }

    /**
     * Fetches one audiobook and returns its AudiobookFragment, the shape that getAudiobook
     * converts.
     */
    fun getApolloAudiobook(
        audiobookId: String,
        callback: (Result<AudiobookFragment>) -> Unit,
    ) {
        val query = AndroidSingleAudiobookQuery(id = audiobookId)
        pelderaApolloClient.query(
            query,
            onSuccess = { data ->
                val audiobook = data?.audiobook?.audiobookFragment

                if (audiobook != null) {
                    callback(Result.success(audiobook))
                } else {
                    // Both missing data and a missing audiobook field end here, with one shared
                    // message.
                    callback(Result.failure(Exception("No data for ${query.name()}")))
                }
            },
            onError = { errors ->
                callback(
                    Result.failure(
                        Exception(errors.firstOrNull()?.message ?: "Undefined error for ${query.name()}")
                    )
                )
            },
            onFailure = { e ->
                callback(Result.failure(e))
            }
        )
    }

    /**
     * Adds domain conversion on top of getApolloAudiobook, so both fetch failures and conversion
     * failures come back as a failed Result.
     */
    fun getAudiobook(
        audiobookId: String,
        callback: (Result<AudiobookWithEverything>) -> Unit
    ) {
        getApolloAudiobook(audiobookId) {
            // A fetch failure is rewrapped with the original exception's toString in the message.
            // Callers lose the original exception type but keep its text.
            it.fold(
                onSuccess = { audiobook ->
                    val book = audiobook.toDomainModel()

                    if (book != null) {
                        callback(Result.success(book))
                    } else {
                        callback(Result.failure(Exception("could not generate kingfisher audiobook from apollo audiobook: invalid audiobook")))
                    }
                },
                onFailure = { exception ->
                    callback(Result.failure(Exception("could not generate kingfisher audiobook from apollo audiobook: caught exception $exception")))
                }
            )
        }
    }

    /**
     * Hands back the raw query data for the given rulesVersion. This method reports through two
     * lambdas instead of a Result, and every failure reaches onFailure as an Exception.
     */
    fun fetchCurrentUserAccomplishments(
        rulesVersion: Int,
        onSuccess: (CurrentUserAccomplishmentsQuery.Data) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        val query = CurrentUserAccomplishmentsQuery(rulesVersion = rulesVersion)

        pelderaApolloClient.query(
            query,
            onSuccess = { data ->
                if (data != null) {
                    onSuccess(data)
                } else {
                    onFailure(Exception("No data for ${query.name()}"))
                }
            },
            onError = { errors ->
                onFailure(
                    Exception(errors.firstOrNull()?.message ?: "Undefined error for ${query.name()}")
                )
            },
            onFailure = { e ->
                onFailure(e)
            }
        )
    }

    /**
     * All three failure paths call onFailure only if one was passed, and they carry no detail.
     * With the default null, a failed lookup produces no callback at all.
     */
    fun getCurrentUser(onSuccess: (User) -> Unit, onFailure: (() -> Unit)? = null) {
        val query = CurrentUserQuery()

        pelderaApolloClient.query(
            query,
            onSuccess = { data ->
                val currentUser = data?.currentUser?.toDomainModel()

                if (currentUser != null) {
                    onSuccess(currentUser)
                } else {
                    onFailure?.invoke()
                }
            },
            onError = { _ ->
                onFailure?.invoke()
            },
            onFailure = { _ ->
                onFailure?.invoke()
            }
        )
    }

    /**
     * Every failure path, including a thrown network exception, becomes AuthErrors(signInFailure =
     * true), so callers cannot tell rejected credentials from a lost connection.
     */
    fun signIn(
        email: String,
        password: String,
        onSuccess: (User) -> Unit,
        onFailure: (AuthErrors) -> Unit,
    ) {
        val mutation = SignInMutation(
            email = email,
            password = password
        )

        pelderaApolloClient.mutate(
            mutation,
            onSuccess = { mutationData ->
                val user = mutationData?.signIn?.user?.toDomainModel()
                if (user != null) {
                    onSuccess(user)
                } else {
                    onFailure(AuthErrors(signInFailure = true))
                }
            },
            onError = { _ ->
                onFailure(AuthErrors(signInFailure = true))
            },
            onFailure = { _ ->
                onFailure(AuthErrors(signInFailure = true))
            }
        )
    }

    /**
     * Unlike signIn, field-level server errors come back per field, and a thrown exception is
     * reported as networkFailure rather than signUpFailure.
     */
    fun signUp(
        first: String,
        last: String,
        email: String,
        password: String,
        countryCode: String,
        subscribeToDeals: Boolean,
        source: String?,
        phoneNumber: String?,
        onSuccess: (User) -> Unit,
        onFailure: (AuthErrors) -> Unit,
    ) {
        // source and phoneNumber use Optional.present even when they are null. A null is therefore
        // sent explicitly as null instead of being left out, unlike the presentIfNotNull calls
        // elsewhere in this class.
        val mutation = SignUpMutation(
            firstName = first,
            lastName = last,
            email = email,
            password = password,
            countryCode = countryCode,
            subscribeToDeals = subscribeToDeals,
            source = Optional.present(source),
            phoneNumber = Optional.present(phoneNumber)
        )

        pelderaApolloClient.mutate(
            mutation,
            onSuccess = { mutationData ->
                val user = mutationData?.signUp?.user?.toDomainModel()
                if (user != null) {
                    onSuccess(user)
                } else {
                    // Data without a user is treated as a generic sign-up failure with no field
                    // messages.
                    onFailure(AuthErrors(signUpFailure = true))
                }
            },
            onError = { errors ->
                var authErrors = AuthErrors()

                if (errors.first().fields?.get("email")?.isNotEmpty() == true) {
                    // Only the first error's fields map is read. A field's messages are joined
                    // with ", " and the first character is title-cased, so ["is invalid", "has
                    // already been taken"] becomes "Is invalid, has already been taken". A field
                    // with no messages leaves its AuthErrors property unset.
                    authErrors.email = errors.first().fields?.get("email")?.joinToString(", ")
                        ?.replaceFirstChar(Char::titlecase)
                }

                if (errors.first().fields?.get("password")?.isNotEmpty() == true) {
                    authErrors.password =
                        errors.first().fields?.get("password")?.joinToString(", ")
                            ?.replaceFirstChar(Char::titlecase)
                }

                if (errors.first().fields?.get("phone_number")?.isNotEmpty() == true) {
                    // The server key is phone_number, while the AuthErrors property is
                    // phoneNumber.
                    authErrors.phoneNumber =
                        errors.first().fields?.get("phone_number")?.joinToString(", ")
                            ?.replaceFirstChar(Char::titlecase)
                }

                onFailure(authErrors)
            },
            onFailure = { _ ->
                onFailure(AuthErrors(networkFailure = true))
            }
        )
    }

    /**
     * Passes the server's confirmation message to onSuccess. GraphQL errors set
     * resetPasswordFailure and carry the first error's message. A thrown exception instead sets
     * networkFailure, explicitly clears resetPasswordFailure, and carries the exception's message.
     */
    fun resetPassword(
        email: String,
        onSuccess: (message: String) -> Unit,
        onFailure: (PasswordRecoveryErrors) -> Unit,
    ) {
        val mutation = ResetPasswordMutation(email = email)

        pelderaApolloClient.mutate(
            mutation,
            onSuccess = { mutationData ->
                val message = mutationData?.resetPassword?.message

                if (message != null) {
                    onSuccess(message)
                } else {
                    // Data without a message counts as a reset failure with no message text.
                    onFailure(PasswordRecoveryErrors(resetPasswordFailure = true))
                }
            },
            onError = { errors ->
                onFailure(PasswordRecoveryErrors(resetPasswordFailure = true, resetPasswordMessage = errors.firstOrNull()?.message))
            },
            onFailure = { e ->
                onFailure(PasswordRecoveryErrors(networkFailure = true, resetPasswordFailure = false, resetPasswordMessage = e.message))
            }
        )
    }

    /**
     * Archives one user audiobook. Success is judged only by the reply containing a non-null
     * userAudiobook id, and every failure reaches the same argument-free onFailure.
     */
    fun archiveAudiobook(
        audiobookId: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
    ) {
        val mutation = ArchiveUserAudiobookMutation(id = audiobookId)

        pelderaApolloClient.mutate(
            mutation,
            onSuccess = { data ->
                val archivedBookId = data?.archiveUserAudiobook?.userAudiobook?.id
                if (archivedBookId != null) {
                    onSuccess()
                } else {
                    onFailure()
                }
            },
            onError = { _ ->
                onFailure()
            },
            onFailure = { _ ->
                onFailure()
            }
        )
    }

    /**
     * Archives several books in one mutation and reports the ids the server returned.
     */
    fun archiveAudiobooks(
        audiobookIds: List<String>,
        onSuccess: (List<String>) -> Unit,
        onFailure: () -> Unit,
    ) {
        val mutation = ArchiveUserAudiobooksMutation(ids = audiobookIds)

        pelderaApolloClient.mutate(
            mutation,
            onSuccess = { data ->
                val archivedBookIds = data?.archiveUserAudiobooks?.userAudiobooks?.map { it.audiobook.id }
                if (archivedBookIds != null) {
                    // The ids passed on are the returned entries' audiobook.id values, not the
                    // user-audiobook ids, and they cover only the entries the server returned. An
                    // empty returned list still counts as success.
                    onSuccess(archivedBookIds)
                } else {
                    onFailure()
                }
            },
            onError = { _ ->
                onFailure()
            },
            onFailure = { _ ->
                onFailure()
            }
        )
    }

    /**
     * Creates the bookmark on the server from only its audiobook id and offset.
     */
    fun createBookmark(
        bookmark: Bookmark,
        onSuccess: (Bookmark) -> Unit,
        onFailure: () -> Unit
    ) {
        // overallOffset is narrowed from Long to Int with toInt, which wraps values outside the
        // Int range. deleteBookmark applies the same conversion, so one bookmark produces the same
        // offset in both calls.
        val mutation = CreateBookmarkMutation(
            audiobookId = bookmark.audiobookId,
            offset = bookmark.overallOffset.toInt()
        )

        pelderaApolloClient.mutate(
            mutation,
            onSuccess = { data ->
                val remoteBookmark = data?.createPlaybackBookmark?.playbackBookmark
                if (remoteBookmark != null) {
                    // Returns the local bookmark with only pelderaId taken from the server;
                    // every other field stays as the caller supplied it.
                    onSuccess(bookmark.copy(
                        pelderaId = remoteBookmark.pelderaId
                    ))
                } else {
                    // A reply without a playbackBookmark means the bookmark is treated as not
                    // created, and the local one is not returned.
                    onFailure()
                }
            },
            onError = { _ ->
                onFailure()
            },
            onFailure = { _ ->
                onFailure()
            }
        )
    }

    /**
     * The bookmark is addressed by audiobook and offset, not by pelderaId, so the offset must
     * match the one sent when it was created.
     */
    fun deleteBookmark(
        audiobookId: String,
        offset: Long,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // The same toInt conversion as in createBookmark, so the offset sent here lines up with
        // the one sent at creation.
        val mutation = DeleteBookmarkMutation(
            audiobookId = audiobookId,
            offset = offset.toInt()
        )

        pelderaApolloClient.mutate(
            mutation,
            onSuccess = { data ->
                if (data?.deletePlaybackBookmark?.success == true) {
                    // Only an explicit success flag of true counts; null data and false both fail.
                    onSuccess()
                } else {
                    onFailure()
                }
            },
            onError = { _ ->
                onFailure()
            },
            onFailure = { _ ->
                onFailure()
            }
        )
    }

    /**
     * Passes the finishedAt Instant recorded by the server to onSuccess; a reply without it counts
     * as failure.
     */
    fun markAudiobookFinished(
        pelderaUserAudiobookId: String,
        onSuccess: (Instant) -> Unit,
        onFailure: () -> Unit,
    ) {
        val mutation = MarkAudiobookFinishedMutation(
            id = pelderaUserAudiobookId
        )

        pelderaApolloClient.mutate(
            mutation,
            onSuccess = { data ->
                val finishedAt = data?.markAudiobookFinished?.userAudiobook?.finishedAt
                if (finishedAt != null) {
                    onSuccess(finishedAt)
                } else {
                    onFailure()
                }
            },
            onError = { _ ->
                onFailure()
            },
            onFailure = { _ ->
                onFailure()
            }
        )
    }

    /**
     * Any onSuccess from the client counts as success here, whatever the reply data holds; only
     * GraphQL errors or a thrown exception reach onFailure.
     */
    fun markAudiobookUnread(
        pelderaUserAudiobookId: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        val mutation = MarkAudiobookUnfinishedMutation(id = pelderaUserAudiobookId)

        pelderaApolloClient.mutate(
            mutation,
            onSuccess = { _ ->
                onSuccess()
            },
            onError = { _ ->
            onFailure()
            },
            onFailure = { _ ->
                onFailure()
            }
        )
    }

    /**
     * Turns each flag value into a RemoteFeatureSwitch with its name and enabled state. An empty
     * list is a success; only missing data fails.
     */
    fun fetchRemoteFeatureSwitches(callback: (Result<List<RemoteFeatureSwitch>>) -> Unit) {
        val query = AndroidFeatureFlagValuesQuery()

        pelderaApolloClient.query(
            query,
            onSuccess = { response ->
                val featureSwitches = response?.featureFlagValues?.map {
                    RemoteFeatureSwitch(
                        name = it.name,
                        enabled = it.enabled
                    )
                }

                if (featureSwitches != null) {
                    callback(Result.success(featureSwitches))
                } else {
                    callback(Result.failure(Exception("No data for ${query.name()}")))
                }
            },
            onError = { errors ->
                callback(
                    Result.failure(
                        Exception(errors.firstOrNull()?.message ?: "Undefined error for ${query.name()}")
                    )
                )
            },
            onFailure = { e ->
                callback(Result.failure(e))
            }
        )
    }

    /**
     * Passes the featured categories through unchanged as generated query types; an empty list is
     * a success.
     */
    fun fetchCategories(callback: (Result<List<AndroidCategoriesQuery.FeaturedCategory>>) -> Unit) {
        val query = AndroidCategoriesQuery()

        pelderaApolloClient.query(
            query,
            onSuccess = { response ->
                val featuredCategories = response?.featuredCategories

                if (featuredCategories != null) {
                    callback(Result.success(featuredCategories))
                } else {
                    callback(Result.failure(Exception("No data for ${query.name()}")))
                }
            },
            onError = { errors ->
                callback(
                    Result.failure(
                        Exception(errors.firstOrNull()?.message ?: "Undefined error for ${query.name()}")
                    )
                )
            },
            onFailure = { e ->
                callback(Result.failure(e))
            }
        )
    }

    /**
     * Returns the current user's merchandising placements as generated types, with the same Result
     * mapping as fetchCategories.
     */
    fun fetchMerchandisingPlacements(callback: (Result<List<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement>>) -> Unit) {
        val query = MerchandisingPlacementsQuery()

        pelderaApolloClient.query(
            query,
            onSuccess = { response ->
                val placements = response?.currentUserMobileAppMerchandisingPlacements

                if (placements != null) {
                    callback(Result.success(placements))
                } else {
                    callback(Result.failure(Exception("No data for ${query.name()}")))
                }
            },
            onError = { errors ->
                callback(
                    Result.failure(
                        Exception(errors.firstOrNull()?.message ?: "Undefined error for ${query.name()}")
                    )
                )
            },
            onFailure = { e ->
                callback(Result.failure(e))
            }
        )
    }

    /**
     * Sends the tags to follow and to unfollow in one mutation. The returned followedTags list
     * only decides success and is not passed on.
     */
    fun updateUserCategories(
        checkedTagIds: List<String>,
        uncheckedTagIds: List<String>,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        val mutation = UpdateUserCategoriesMutation(checkedTagIds, uncheckedTagIds)

         pelderaApolloClient.mutate(
             mutation,
             onSuccess = { data ->
                 val followedTags = data?.updateUserCategories?.followedTags
                 if (followedTags != null) {
                     onSuccess()
                 } else {
                     onFailure()
                 }
             },
             onError = { _ ->
                 onFailure()
             },
             onFailure = { _ ->
                 onFailure()
             }
         )
    }

    /**
     * Sends fixed platform and version values and returns the AppVersionStatus the server reports;
     * a missing status fails like missing data.
     */
    fun checkVersionStatus(callback: (Result<AppVersionStatus>) -> Unit) {
        // osVersion joins the platform and the OS release, for example "android 14".
        val query = AndroidCheckVersionQuery(
            os = "android",
            appVersion = "5.20.1",
            osVersion = "android ${Build.VERSION.RELEASE}"
        )

        pelderaApolloClient.query(
            query,
            onSuccess = { data ->
                val status = data?.appVersionCheck?.status

                if (status != null) {
                    callback(Result.success(status))
                } else {
                    callback(Result.failure(Exception("No data for ${query.name()}")))
                }
            },
            onError = { errors ->
                callback(Result.failure(Exception(errors.firstOrNull()?.message ?: "Undefined error for ${query.name()}")))
            },
            onFailure = { e ->
                callback(Result.failure(e))
            }
        )
    }

    /**
     * since is non-null, so presentIfNotNull always sends it. The version is the same fixed
     * "5.20.1" used by the other calls that send a version.
     */
    fun checkForNewMessages(
        since: Instant,
        callback: (Result<List<AndroidCheckMessagesQuery.AppMessage>>) -> Unit
    ) {
        val query = AndroidCheckMessagesQuery(
            os = "android",
            version = "5.20.1",
            since = Optional.presentIfNotNull(since)
        )

        pelderaApolloClient.query(
            query,
            onSuccess = { data ->
                val messages = data?.appMessages

                if (messages != null) {
                    // An empty message list is still a success.
                    callback(Result.success(messages))
                } else {
                    callback(Result.failure(Exception("No data for ${query.name()}")))
                }
            },
            onError = { errors ->
                callback(Result.failure(Exception(errors.firstOrNull()?.message ?: "Undefined error for ${query.name()}")))
            },
            onFailure = { e ->
                callback(Result.failure(e))
            }
        )
    }

    /**
     * Builds PushSubscribable entries from the current user's push subscriptions.
     */
    fun fetchPushSubscribables(callback: (Result<List<PushSubscribable>>) -> Unit) {
        val query = PushSubscribablesQuery()

        pelderaApolloClient.query(
            query,
            onSuccess = { data ->
                val subscribables = data?.currentUser?.pushSubscriptions?.mapIndexed { i, pushSubscription ->
                    PushSubscribable(
                        id = pushSubscription.id,
                        internalName = pushSubscription.internalName,
                        displayName = pushSubscription.displayName,
                        isSubscribed = pushSubscription.isSubscribed,
                        displayOrder = i
                    )
                }

                if (subscribables != null && subscribables.isNotEmpty()) {
                    // displayOrder is each entry's position in the server's list, so three
                    // subscriptions get 0, 1 and 2. Unlike most methods here, an empty list is
                    // reported as failure, the same as missing data.
                    callback(Result.success(subscribables))
                } else {
                    callback(Result.failure(Exception("No data for ${query.name()}")))
                }
            },
            onError = { errors ->
                callback(
                    Result.failure(
                        Exception(errors.firstOrNull()?.message ?: "Undefined error for ${query.name()}")
                    )
                )
            },
            onFailure = { e ->
                callback(
                    Result.failure(e)
                )
            }
        )
    }

    /**
     * Sends the full desired state: entries are split by isSubscribed into ids to subscribe and
     * ids to unsubscribe. So [a on, b off, c on] sends subscribe [a, c] and unsubscribe [b].
     * mobileTimestamp defaults to the moment of the call.
     */
    fun savePushSubscribables(
        subscribables: List<PushSubscribable>,
        mobileTimestamp: Instant = Instant.now(),
        callback: (Result<Unit>) -> Unit
    ) {
        val mutation = EditPushSubscriptionsMutation(
            mobileTimestamp = mobileTimestamp,
            subscribeSubscribableIds = subscribables.filter { it.isSubscribed }.map { it.id },
            unsubscribeSubscribableIds = subscribables.filter { !it.isSubscribed }.map { it.id }
        )

        // onSuccess ignores the reply data, so any reply without errors or an exception counts as
        // success.
        pelderaApolloClient.mutate(
            mutation,
            onSuccess = {
                callback(Result.success(Unit))
            },
            onError = { errors ->
                callback(
                    Result.failure(
                        Exception(errors.firstOrNull()?.message ?: "Undefined error for ${mutation.name()}")
                    )
                )
            },
            onFailure = { e ->
                callback(
                    Result.failure(e)
                )
            }
        )
    }

    /**
     * The caller gets no callback; failures are only reported through ErrorNotifier.
     */
    fun markRegisteredForPush() {
        val mutation = MarkUserRegisteredForPushMutation()

        // Local helper, so both failure paths report under the same message.
        fun recordFailure(e: Exception) {
            ErrorNotifier.reportThrowable(e, "Failed to mark user as registered for push")
        }

        pelderaApolloClient.mutate(
            mutation,
            onSuccess = {
                // This is best effort: no action required on success
            },
            onError = { errors ->
                recordFailure(Exception(
                    errors.firstOrNull()?.message ?: "Undefined error for ${mutation.name()}"
                ))
            },
            onFailure = { e ->
                recordFailure(e)
            }
        )
    }

    companion object {
        /**
         * Used both as the requested page size and as the short-page test that ends pagination, so
         * changing it changes both together.
         */
        const val PAGE_SIZE = 20
        /**
         * Shared by every instance; when set, pelderaApolloClient returns it instead of the
         * injected client.
         */
        var useMockedApolloClient: PelderaApolloClient? = null
    }
}
