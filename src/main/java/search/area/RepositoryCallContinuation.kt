/*
 * Returns the wrapper's evaluateSearch result for a null argument.
 */
package search.area

import app.map.search2.ComponentWrapper

suspend fun repositoryCallContinuation(repository: ComponentWrapper) : Any? {
    return repository.evaluateSearch(null)
}
