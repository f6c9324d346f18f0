package it.mivenia.android.domain

import it.mivenia.android.ad.domain.model.Ad

/** The rules of the market that the domain models follow, from the configuration of the app. */
object DomainConfig {

    /** The rules of the running app. */
    @JvmStatic
    val provider: DomainConfig get() = this

    @JvmStatic
    fun get(): DomainConfig = this

    @JvmStatic
    fun getInstance(): DomainConfig = this

    /** Reads how many rooms an ad has, as the market counts them. */
    val roomsSelector: (Ad) -> Any? = { ad -> ad.rooms }

    /** Whether the app reaches the data of the country's own services (through a remote client). */
    fun isRemoteClientEnabled(): Boolean = ServiceLocator.config.isRemoteConfigEnabled

    /** Whether a locality name alone does not make a search by place (the legacy locality search). */
    fun isLocalityNameExcluded(): Boolean = !ServiceLocator.config.isNewLocalityEnabled()
}
