package it.mivenia.android.domain

import app.common.util.LocaleHelper
import it.mivenia.android.presentation.BaseApplication

/** The market (domain) that the app runs for: its application and its default country. */
object DomainProvider {

    /** The application that provides the services. */
    val provider: BaseApplication
        get() = ServiceLocator.provider

    /** The market the app runs for now. */
    fun current(): DomainProvider = this

    fun get(): DomainProvider = this

    /** The ISO code of the market's country, "GR". */
    fun defaultIsoCode(): String = LocaleHelper.defaultCountryCode

    fun defaultCountryCode(): String = LocaleHelper.defaultCountryCode
}
