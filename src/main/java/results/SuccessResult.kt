package results

/** A success result of a domain action, with its data. */
typealias SuccessResult = it.mivenia.android.domain.SuccessResult
