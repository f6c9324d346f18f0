package com.google.android.gms.internal.measurement

import android.content.Context
import app.common.util.CurrencyHelper
import app.common.util.LocaleHelper
import app.map.search2.RemoteConfigProvider
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.DomainResultOf
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.messaging.data.WsApiResponseDataError
import it.mivenia.android.messaging.data.WsApiResponseNetworkError
import messaging.MessagingProvider
import app.common.util.MeasureHelper
import app.search.state.DateFormats
import it.mivenia.android.R
import it.mivenia.android.search.data.entity.Search
import java.security.MessageDigest
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * A shared holder whose [kind] picks the role it plays; [b] and [c] hold the values that role
 * works on (for kind 19, [b] is the context whose settings are read; for kind 18, the auth
 * service's API of the account repository, as managers.Managers builds it), [a] the context of the
 * roles built from one.
 */
class I1_2 private constructor(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?) {

    constructor(kind: Int) : this(kind, null, null, null)

    constructor(kind: Int, b: Any?, c: Any?) : this(kind, null, b, c)

    constructor(context: Context, kind: Int) : this(kind, null, context, null)

    constructor(context: Context, b: Any?, c: Any?) : this(0, context, b, c)

    /**
     * Kind 0: the number [value] formatted for the default locale, under "formatted"; a value that
     * is not a number is kept as it is.
     */
    fun k(value: String): Map<String, Any?> {
        val number = value.toBigDecimalOrNull()
        val formatted = if (number == null) value else NumberFormat.getNumberInstance(Locale.getDefault()).format(number)
        return mapOf("formatted" to formatted)
    }

    /** Kind 0: the units the app shows next to prices and surfaces. */
    fun l(): Map<String, Any?> = mapOf(
        "currency_symbol" to CurrencyHelper.currency.symbol,
        "measure_area" to MeasureHelper.getMeasureLabel(),
    )

    /** Kind 0: the text of the string resource [resId]. */
    fun m(resId: Int): String = (a as Context).getString(resId)

    /**
     * Kind 0: the hex MD5 digest of [text]; the ads stored on the device are keyed by "MID" and the
     * digest of their type and id (AdSyncProcessor, SdkUtils.buildMessageId).
     */
    fun j(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    /**
     * Kind 19: the name a saved search gets: the generic search title and the search's creation
     * date, or the current date when it has none (as CrashReportHandler.resolveLabel names one).
     */
    fun g(search: Search): String {
        val date = search.creation_timestamp ?: Date()
        return (b as Context).getString(R.string.search_generic_search_title) + " " + DateFormats.defaultFormat.format(date)
    }

    /**
     * The profile data source's request for the email that resets the password of the account of
     * [email], on its API [b] (an AuthApi), as RemoteConfigProvider.fetchValue makes it.
     */
    suspend fun v(email: String): DomainResultOf<Unit> = RemoteConfigProvider(b).fetchValue(email)

    /**
     * Kind 17: the messaging thread (a MessageThread) of the signed-in user about the ad [adId], with
     * its messages when [withMessages]; a failed request or a response without a thread gives an
     * ErrorResult.
     */
    fun q(adId: Long, withMessages: Boolean): DomainResult {
        val response = try {
            MessagingProvider.getService().getThreadByAd(adId, withMessages, LocaleHelper.getSelectedLanguage()).execute()
        } catch (e: Exception) {
            return ErrorResult(e)
        }
        val thread = response.body()?.results
        return when {
            response.isSuccessful && thread != null -> SuccessResult(thread)
            response.isSuccessful -> ErrorResult(WsApiResponseDataError())
            else -> ErrorResult(WsApiResponseNetworkError())
        }
    }
}
