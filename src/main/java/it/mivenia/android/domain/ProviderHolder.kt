package it.mivenia.android.domain

/** The holder of the application's provider: the service locator. */
typealias ProviderHolder = ServiceLocator
