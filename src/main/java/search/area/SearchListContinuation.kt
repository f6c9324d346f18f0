/*
 * Returns the helper's fetchPlaces result for arguments 0, 0, 0.
 */
package search.area

import app.map.search2.DelegatingHelper

suspend fun searchListContinuation(owner2: DelegatingHelper) : Any? {
    return owner2.fetchPlaces(0, 0, 0)
}
