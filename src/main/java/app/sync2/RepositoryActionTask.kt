/*
 * Runs one of several repository calls, chosen by kind, and returns its stream as j_2<T>. Each
 * constructor fixes kind and stores its arguments across params, tag and repository in its own
 * arrangement. createObservable casts those fields back in the arrangement of the matching
 * constructor. Kinds 0 and 2 can only come from the generic constructor, which depends on the
 * caller to pass objects of the right types.
 */
package app.sync2

import Ij.j_2
import ad.AdRepository
import app.prefs.Preferences
import app.data.adapter.RetryPolicy
import app.fallback.FallbackFunction
import app.login.UserManager
import app.mapping.ResultMapper
import functions.FunctionAdapter
import app.search.serialization.SearchRepository
import app.tasks.TaskMapper
import app.users.UserTaskMapper
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import messaging.repository.MessagingRepository

/**
 * Task which wraps a simple operation that can be performed by a repository.
 * The operation performed depends on [kind].
 */
class RepositoryActionTask<T> : BaseUseCase {

    /**
     * Internal operation kind.
     */
    val kind: Int

    /**
     * Operation parameters.
     */
    var params: Any?

    val tag: Any?

    val repository: Any?

    constructor(params: Any?, tag: Any?, repository: AdRepository?, kind: Int) : super() {
        // Any kind is accepted here. Arguments that do not match that kind's casts fail only when
        // createObservable runs.
        this.kind = kind
        this.params = params
        this.tag = tag
        this.repository = repository
    }

    /**
     * Instantiate this task for editing an ad on [AdRepository].
     */
    constructor(id: String?, updateValues: Map<String, String>?, repository: AdRepository) : super() {
        kind = 1
        params = id
        tag = updateValues
        this.repository = repository
    }

    /**
     * This constructor keeps the thread id in params and the two collaborators in tag and
     * repository.
     */
    constructor(messagingRepository: MessagingRepository?, userManager: UserManager?, threadId: String?) : super() {
        kind = 3
        tag = messagingRepository
        repository = userManager
        params = threadId
    }

    /**
     * The ad goes in params and the retry policy in tag.
     */
    constructor(ad: Ad, repository: AdRepository?, retryPolicy: RetryPolicy?) : super() {
        kind = 4
        params = ad
        this.repository = repository
        tag = retryPolicy
    }

    /**
     * The search repository goes in params and the location in repository. Because kind 5 falls to
     * the else branch, so does any kind outside 0 to 4.
     */
    constructor(searchRepository: SearchRepository?, search: Search, location: Location?) : super() {
        kind = 5
        params = searchRepository
        tag = search
        repository = location
    }

    @Suppress("UNCHECKED_CAST")
    override fun createObservable(): j_2<T> {
        // The final cast to j_2<T> is unchecked, so the caller's T must match what the chosen
        // branch actually emits.
        return when (kind) {
            0 -> {
                val id = params as String?
                if (id == null) {
                    // A null id yields an error stream rather than an exception thrown at
                    // creation.
                    j_2.error<Any>(RuntimeException("id cannot be null!"))
                } else {
                    (repository as AdRepository).grantPermissionObservable(id, tag as String?)
                }
            }
            // If params is null and the map has no "aid" either, the cast of null to String
            // throws.
            1 -> {
                // An ad opened from a link knows only the query of its page: its id is the query's
                // "aid".
                (repository as AdRepository).editAd((params ?: (tag as Map<*, *>)["aid"]) as String, tag as Map<String, Any>)
            }
            // Kind 2 is set only through the first constructor. The messages state reloads before the user is
            // read, and a missing current user throws NullPointerException here.
            2 -> {
                (tag as Preferences).update(true, true)
                val user = (params as UserManager).getCurrentUser()!!
                // The id is computed once, and the same string is handed to every UserTaskMapper
                // call.
                val userId = user.getId().toString()
                val mapped = (repository as AdRepository).fetchForUser(user)
                    .flatMap { ResultMapper(7)(it) as j_2<Any?> }
                    .take(0)
                    .flatMap { ResultMapper(11)(it) as j_2<Any?> }
                    .flatMap { TaskMapper(this, 10)(it) as j_2<Any?> }
                    .flatMap { UserTaskMapper(16, userId, this)(it) as j_2<Any?> }
                // Only items that ResultMapper(8) accepts reach the fold.
                val checked = mapped.filter { ResultMapper(8)(it) as Boolean }
                // The fold starts at 0 and combines each item into the running count through
                // FallbackFunction(25).
                checked.reduce(0) { count, item -> FallbackFunction(25)(count, item) as Int }
            }
            3 -> {
                // The agent is looked up when the stream is created. Without one, the result is an
                // error stream carrying "Invalid user".
                val user = (repository as UserManager).getAgent()
                if (user != null) {
                    (tag as MessagingRepository).clearMessages(params as String, user)
                } else {
                    j_2.error<Any>(IllegalStateException("Invalid user"))
                }
            }
            // The translation stream is passed through the retry policy's transform before it is
            // returned.
            4 -> {
                (tag as RetryPolicy).transform((repository as AdRepository).translate(params as Ad)) as j_2<*>
            }
            else -> {
                (params as SearchRepository).updateLocation(tag as Search, repository as Location)
                    .concatMap { TaskMapper(this, 25)(it) as j_2<Any?> }
            }
        } as j_2<T>
    }
}
