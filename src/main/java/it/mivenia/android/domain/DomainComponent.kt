package it.mivenia.android.domain

import it.mivenia.android.presentation.BaseApplication

/**
 * The application that provides the domain services.
 */
object DomainComponent {

    /**
     * The providing application; it must have been set on the [ServiceLocator] already.
     */
    @JvmStatic
    fun get(): BaseApplication = ServiceLocator.provider
}
