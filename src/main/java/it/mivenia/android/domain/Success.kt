package it.mivenia.android.domain

/** A successful [Outcome], under the name that most callers give it: its [Outcome.Success.value]. */
typealias Success<T> = Outcome.Success<T>
