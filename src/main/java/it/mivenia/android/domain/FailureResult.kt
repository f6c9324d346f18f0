package it.mivenia.android.domain

/** A domain action that failed, with the exception that made it fail. */
typealias FailureResult = ErrorResult
