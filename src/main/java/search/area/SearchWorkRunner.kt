/*
 * Builds an ActionRunner from the key, the search, the repository and the fixed value 3, then
 * suspends until its observable yields a result.
 */
package search.area

import app.common2.CrashReportHandler
import app.account.ActionRunner
import app.http.body.Observable
import analytics.client.await
import app.search.serialization.SearchRepository
import it.mivenia.android.search.data.entity.Search

suspend fun searchWorkRunner(repository: CrashReportHandler, search: Search, key: String?) : Any? {
    return Observable.create(
            ActionRunner(key, search, repository.delegate as SearchRepository, 3)
        ).await()
}
