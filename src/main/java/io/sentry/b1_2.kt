package io.sentry

import android.content.Context
import app.contacts.ContactDao
import app.contacts.entity.ContactEntity
import dialogs.DialogUtils
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.CancellationException
import weather.WeatherApi
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A minified holder of two values that several parts of the app keep together: [a_7] and [b]
 * (the contact store of the ad storage, the agency repository and session store of the SDK set-up,
 * a card's background and its view, the push section's storage and configuration); built from a
 * screen's [Context], it is the screen's localize-ads delegate: the context and the loading dialog
 * shown while the ads are loaded again in the user's language.
 */
class b1_2 @JvmOverloads constructor(
    @JvmField var a_7: Any? = null,
    @JvmField var b: Any? = null,
) {

    /** A screen's localize-ads delegate: [context] and its loading dialog. */
    constructor(context: Context) : this(context, DialogUtils.createProgressDialog(context))

    /** The first value, as the main screen reads it. */
    val a: Any?
        get() = a_7

    /** The contact store [a_7] of the ad storage, as its suspend writes read it. */
    val contactDao: Any?
        get() = a_7

    /** The context of a localize-ads delegate. */
    val context: Any?
        get() = a_7

    /** The loading dialog of a localize-ads delegate. */
    val feedbackIndefinite: Any?
        get() = b

    /** Stores the downloaded [contacts] in the contact store [a_7], each replacing its own row. */
    fun p(contacts: List<ContactEntity>) {
        val dao = a_7 as ContactDao
        contacts.forEach { dao.insert(it) }
    }

    /**
     * The forecast of [city] from the weather service [a_7] (a WeatherApi): a SuccessResult of its
     * WeatherPayload, or an ErrorResult of the failure.
     */
    suspend fun l(city: String): DomainResult = try {
        SuccessResult((a_7 as WeatherApi).forecast(city))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorResult(e)
    }

    /**
     * The metro lines of the city [cityId], as the metro screen draws them: [a_7] is the function
     * that asks the server for them (a SuccessResult of the List<MultiPolylineModel>, or an
     * ErrorResult of the failure).
     */
    suspend fun r(cityId: String): DomainResult {
        @Suppress("UNCHECKED_CAST")
        val fetch = a_7 as suspend (String) -> DomainResult
        return fetch(cityId)
    }

    companion object {

        /** The names of the error-reporting integrations that are installed, each kept once. */
        private val integrations = b1_2(CopyOnWriteArraySet<String>())

        /** The holder whose [a_7] is the set of the installed integrations' names. */
        @JvmStatic
        fun m(): b1_2 = integrations
    }
}
