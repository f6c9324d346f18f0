/*
 * Provides two callbacks, configured by kind, target and sources. accept looks up a saved search
 * for the current user by its hash filter and reports it to an Emitter. runQuery schedules an
 * event context again with attempt kind + 1.
 */
package app.callback

import emitter.Emitter
import guard.CriticalSection
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import app.logging.AppLogger
import reactive.ValueConsumer
import searchrepo.SearchRepositoryItem
import searchstore.SearchStore
import transport.EventContext
import app.login.UserManager

class SearchLookup(val kind: Int, val target: Any?, val sources: Any?) : CriticalSection, ValueConsumer {

    override fun accept(value: Any?) {
        val repository = target as SearchRepositoryItem
        val hashFilter = sources as String
        val version = kind
        val emitter = value as Emitter
        try {
            // kind is passed as the version to findByHash. A missing search becomes an
            // UnsupportedOperationException; a null current user or any other exception is logged
            // and sent to the emitter.
            val user: User = (repository.userManager as UserManager).getCurrentUser()!!
            val search: Search? = (repository.searchStore as SearchStore).findByHash(user, hashFilter, version)
            if (search != null) {
                emitter.onSuccess(search)
            } else
                emitter.onError(UnsupportedOperationException("Cannot find search with hash filter"))
        } catch (e: Exception) {
            AppLogger.error("SearchRepository", e)
            emitter.onError(e)
        }
    }

    override fun runQuery(): Any? {
        // For example, kind 2 schedules attempt 3 for the EventContext held in sources.
        val attempt = kind + 1
        (target as EventUploader).workScheduler.schedule(sources as EventContext, attempt, false)
        return null
    }
}
