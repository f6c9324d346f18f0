package results

import it.mivenia.android.domain.DomainResult

/** The data of a success; an error throws its exception. See [ResultUtils.getOrThrow]. */
fun DomainResult.getOrThrow(): Any? = ResultUtils.getOrThrow(this)
