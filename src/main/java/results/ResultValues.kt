package results

import app.result.DomainResults
import it.mivenia.android.domain.DomainResult

/**
 * The data of this result when it succeeded, or null when it failed.
 */
fun DomainResult.getValueOrNull(): Any? = DomainResults.getValueOrNull(this)
