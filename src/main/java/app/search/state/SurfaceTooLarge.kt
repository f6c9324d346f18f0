/*
 * Outcome when the surface area reaches the configured maximum area.
 */
package app.search.state

import app.search.ActiveSearchesCount

data class SurfaceTooLarge(val activeSearchesCount: ActiveSearchesCount) : Outcome
