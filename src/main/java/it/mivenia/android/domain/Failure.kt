package it.mivenia.android.domain

/** A failed [Outcome], under the name that most callers give it: its [Outcome.Error.error]. */
typealias Failure = Outcome.Error
