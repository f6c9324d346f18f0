package search.area

import activesearch.ActiveSearchEligibility

/**
 * Returns canActivate's result unchanged, with both arguments null.
 */
suspend fun resolveSearchContinuation(owner: ActiveSearchEligibility) : Any? {
    val searchResolver = owner.canActivate(null, null)

    return searchResolver
}
