package it.mivenia.android.domain

/**
 * The outcome of a domain action/operation: either a [SuccessResult] with its data or an
 * [ErrorResult] with the exception that caused it.
 */
sealed interface DomainResult
