package services

/** The locator of the app's services: the same as [it.mivenia.android.domain.ServiceLocator]. */
typealias ServiceLocator = it.mivenia.android.domain.ServiceLocator
