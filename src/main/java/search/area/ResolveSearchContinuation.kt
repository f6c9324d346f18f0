/*
 * Returns canActivate from the owner with both arguments null.
 */
package search.area

import activesearch.ActiveSearchEligibility

suspend fun resolveSearchContinuation(owner: ActiveSearchEligibility) : Any? {
    return owner.canActivate(null, null)
}
