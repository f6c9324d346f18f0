/*
 * Exception that passes its message, details and cause unchanged to ContextualException.
 */
package it.mivenia.android.search.area

import it.mivenia.android.ContextualException

class PolygonsNotFoundException(
    message: String?,
    details: List<Pair<String, Any>>?,
    cause: Throwable?
) : ContextualException(message, details, cause)
