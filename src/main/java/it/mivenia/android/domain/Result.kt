package it.mivenia.android.domain

/**
 * The outcome of a domain action, named with the type of the data it carries on success.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias Result<T> = DomainResult
