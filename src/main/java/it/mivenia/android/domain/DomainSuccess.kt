package it.mivenia.android.domain

/** A domain action that succeeded, with its data. */
typealias DomainSuccess = SuccessResult
