package it.mivenia.android.domain

/**
 * The outcome of a domain action/operation: either a [SuccessResult] with its data or an
 * [ErrorResult] with the exception that caused it.
 */
sealed interface DomainResult

/** [DomainResult] as the callers write it with the type of its data, which stays theirs to know. */
typealias DomainResultOf<T> = DomainResult

/** [DomainResult] as the callers write it with the types of its data and of its error. */
typealias DomainResultOrError<T, E> = DomainResult
