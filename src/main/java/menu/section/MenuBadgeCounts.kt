package menu.section

import ad.AdRepository
import android.content.Context
import app.common.util.NetworkUtils
import app.config.ConfigProvider
import app.log.AppHelpers
import app.result.DomainResults
import app.search.data.RoomSearchDataSource
import app.search.proximity.GeoHashProximityIterator
import app.util4.AppUtils
import badges.BadgeCountSource
import features.RemoteFeatureFlags
import injection.AccountInjection
import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.Outcome
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.Success
import kotlinx.coroutines.coroutineScope
import outcomes.OutcomeUtils
import providers.AppProviders
import remoteconfig.ProviderChain
import session.UserSession
import valuation.ValuationApi

/**
 * The counts of the menu's entries, each from the count lambda of its entry run on the menu's
 * [iterator]: the saved searches, the saved, published and hidden ads and the property valuations.
 * The lambdas read what they count from here: the user's [ads], the user's [searches] and the
 * [valuations] service.
 */
class MenuBadgeCounts(
    private val iterator: GeoHashProximityIterator,
    @JvmField val ads: AdRepository,
    @JvmField val searches: RoomSearchDataSource,
    @JvmField val valuations: c_2,
) : BadgeCountSource {

    override suspend fun countAll(): Int = coroutineScope { FetchCountForType4Raw(iterator)(this) }

    override suspend fun countOptional(): Int = coroutineScope { FetchCountForType16Suspend(iterator)(this)!! }

    override suspend fun countToggled(): Int = coroutineScope { ResolveUserIdSuspend(iterator)(this) }

    override suspend fun countTotal(): Int = coroutineScope { FetchCountForType4Suspend(iterator)(this)!! }

    /** The lambda already counts a failed load as 0, so the outcome is always a success. */
    override suspend fun loadCount(): Outcome<*> = coroutineScope { Success(FetchCountForType8Suspend(iterator)(this)) }

    companion object {

        /**
         * The menu's role of [GeoHashProximityIterator], as [MenuSectionGroupLoader] reads it:
         * primary is the user's session, secondary the counts of the entries. flag, which the sell
         * entry shows, stays false.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun menuSection(context: Context): GeoHashProximityIterator = GeoHashProximityIterator().also { section ->
            val flags = RemoteFeatureFlags(ProviderChain(ServiceLocator.getRemoteConfig().primary as List<ConfigProvider>))
            section.primary = AccountInjection.profileDelegate(context)
            section.secondary = MenuBadgeCounts(
                section,
                AppProviders.adRepository(context),
                AppHelpers.createCacheStore(context),
                c_2(flags, NetworkUtils.getApiRetrofit().create(ValuationApi::class.java)),
            )
        }
    }
}

/** Menu role: the session of the user whose entries are counted. */
internal val GeoHashProximityIterator.owner: UserSession
    get() = primary as UserSession

/** Menu role: the ads' repository, whose data source counts the user's ads by status. */
internal val GeoHashProximityIterator.ads: AdRepository
    get() = (secondary as MenuBadgeCounts).ads

/** Menu role: the store of the user's searches, which counts them by status. */
internal val GeoHashProximityIterator.host: RoomSearchDataSource
    get() = (secondary as MenuBadgeCounts).searches

/** Menu role: the service that counts the user's property valuations. */
internal val GeoHashProximityIterator.valuations: c_2
    get() = (secondary as MenuBadgeCounts).valuations

/**
 * The data of a successful [result], a [DomainResult] or an [Outcome], or [default] when it
 * failed.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> AppUtils.Companion.getOrDefault(result: Any?, default: T): T =
    (if (result is DomainResult) DomainResults.getOrDefault(result, default) else OutcomeUtils.getOrDefault(result, default)) as T
