/*
 * Bundles several unrelated services in one class. The untyped primary and delegate fields hold
 * whatever state the chosen constructor sets up, and variant records which setup was used. Most of
 * the code resolves remote configuration flags: each getter reads a named ProviderState first,
 * then scans the whole provider list in order, and finally falls back to ConfigDefaults, while
 * per-key read helpers log and return null on a miss or a deserialization failure. The other
 * members wrap suspend calls into SuccessResult or ErrorResult and manage a cross-process file
 * lock, a set of nodes, a work-tag query, a properties file, a field list for toString and a
 * cached string lookup. Every method casts primary or delegate to the type it expects, so calling
 * it on an instance built by another constructor fails at that cast.
 */
package app.map.search2

import C0.p0_2
import account.AccountService
import accountservice.DefaultAccountService
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.WorkDatabase_Impl
import app.common.util.ContextHolder
import com.facebook.FacebookException
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.gms.internal.measurement.x1_2
import com.google.android.gms.internal.measurement.z1_2
import com.google.android.gms.internal.measurement.zzhx
import datasource.RemoteDataSource
import deserialization.FlagDeserializer
import io.sentry.ILogger
import io.sentry.SentryLevel
import it.mivenia.android.domain.DomainResultOf as DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.flags.ActiveSearchRemoteConfig
import it.mivenia.android.flags.AlertsRemoteConfig
import it.mivenia.android.flags.BottomSheetStatus
import it.mivenia.android.flags.FlagsProvider
import it.mivenia.android.flags.SegmentAnalyticsSettings
import it.mivenia.android.flags.deserializer.FlagDeserializerException
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope
import app.search.state.AvailabilityLambda
import app.search.state.Outcome
import app.search.state.SearchRequest
import localflags.LocalFlags
import location.CurrentLocation
import app.presentation.ResultsFragmentFactory
import androidx.room.RoomSQLiteQuery
import o2.F_2
import remoteconfig.ConfigDefaults
import remoteconfig.ProviderState
import requests.FetchRequest
import resolution.ResolveQuery
import resolution.ResolveResult
import responses.FetchResponse
import savedsearch.SaveSearchOptions
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.URI
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Properties
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Implements five interfaces at once, but an override works only on an instance whose constructor
 * stored the types that override casts primary and delegate to.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalStdlibApi::class)
class RemoteConfigProvider : FlagsProvider, androidx.sqlite.db.SupportSQLiteOpenHelper.Factory, app.repository.UserRepository, flags.FlagsRepository, SettingProvider {
    // Selects which of the behaviours below an instance provides.
    @JvmField
    val variant: Int

    /**
     * First slot of per-variant state, such as the provider list, a file path, a URL, a
     * FileChannel, a database, a lazy map or a list of field strings, depending on the
     * constructor.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot of per-variant state, such as the deserializer, the node TreeSet, the FileLock,
     * the logger or the described target. Methods cast it without checking variant.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Stores both slots as given. acquire uses this constructor with variant 6 to pair a
     * FileChannel in primary with its FileLock in delegate, which is the layout release reads
     * back.
     */
    constructor(variant: Int, primary: Any?, delegate: Any?) {
        this.variant = variant
        this.primary = primary
        this.delegate = delegate
    }

    /**
     * Same result as the first constructor with a different argument order; only variant, primary
     * and delegate are kept.
     */
    constructor(primary: Any?, delegate: Any?, marker: Any?, variant: Int) {
        this.variant = variant
        this.primary = primary
        this.delegate = delegate
    }

    /**
     * Variant 5 describes target for toString. checkNotNull throws before any field is set, so a
     * null target never yields an instance, and primary starts as an empty list that addField
     * appends to.
     */
    constructor(target: Any?) {
        variant = 5
        com.google.android.gms.common.internal.Preconditions.checkNotNull(target)
        delegate = target
        primary = ArrayList<String>()
    }

    /**
     * Variant 21 attaches the account service to the activity during construction. The cast
     * requires a DefaultAccountService and throws ClassCastException for any other AccountService
     * implementation.
     */
    constructor(activity: FragmentActivity, accountService: AccountService) {
        variant = 21
        primary = activity
        delegate = accountService
        (accountService as DefaultAccountService).attach(activity)
    }

    /**
     * Variant 19 keeps local flags in primary and a flag provider in delegate, which
     * featureToggles and remoteConfig hand back for runSafely.
     */
    constructor(localFlags: LocalFlags?, remoteConfigFlags: RemoteConfigProvider, marker: Any?) {
        variant = 19
        primary = localFlags
        delegate = remoteConfigFlags
    }

    /** The provider list of the remote flags (14). */
    override val providers: List<ProviderState>
        get() = primary as List<ProviderState>

    /**
     * Variant 14 is the flag provider. List order is priority: the getters stop at the first
     * provider holding a key, so earlier providers override later ones. The deserializer serves
     * only the JSON-valued keys.
     */
    constructor(providers: List<ProviderState>, deserializer: FlagDeserializer?) {
        variant = 14
        primary = providers
        delegate = deserializer
    }

    /**
     * Variant 12 keeps a parsed URL and the headers map.
     */
    constructor(url: String?, headers: HashMap<String, String>?) {
        variant = 12
        a.a_2.s(url, "url is required")
        try {
            // URI.create throws IllegalArgumentException for bad syntax by itself, while a
            // MalformedURLException from toURL is rewrapped below with its cause kept.
            primary = URI.create(url).toURL()
        } catch (e: MalformedURLException) {
            throw IllegalArgumentException("Failed to compose the Sentry's server URL.", e)
        }
        delegate = headers
    }

    /**
     * Variant 9 leaves primary and delegate null. Any other value creates a lazy map with
     * LazyThreadSafetyMode.NONE, so it must not be first read from several threads. It also
     * creates a TreeSet ordered by p0_2(1), which addNode and removeNode require.
     */
    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            9 -> return
            else -> {
                // The HashMap is allocated only on first access of the lazy value, not here.
                primary = lazy(LazyThreadSafetyMode.NONE) { HashMap<C0.J_2, Int>() }
                val comparator = p0_2(1)
                // An empty ordered set of nodes, which addNode and removeNode maintain and
                // toString prints for variant 1.
                delegate = java.util.TreeSet<C0.J_2>(comparator)
                return
            }
        }
    }

    /**
     * Variant 3 keeps the data source that fetchList calls, together with the IO dispatcher.
     */
    constructor(source: RemoteDataSource) {
        variant = 3
        val ioDispatcher = Dispatchers.IO
        primary = source
        delegate = ioDispatcher
    }

    /**
     * Variant 10 keeps a list of keys and a three-argument callback exactly as passed.
     */
    constructor(syncKeys: List<*>, callback: Function3<*, *, *, *>?) {
        variant = 10
        primary = syncKeys
        delegate = callback
    }

    /**
     * Lookup order shared by the provider getters: the first provider whose name equals
     * providerName, then every provider from the start of the list, then ConfigDefaults. With
     * providers [A, B] and providerName "B", the order is B, A, B, so a miss in B is read twice. A
     * null providerName goes straight to the scan without any warning.
     */
    override fun getSearchForNotificationsAlertSettings(providerName: String?): Boolean {
        val providers: List<ProviderState> = primary as List<ProviderState>
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (providerName != null) {
            // firstOrNull takes the earliest match, so a later provider with the same name is only
            // reached through the full scan.
            val p: ProviderState? = providers.firstOrNull { it.name == providerName }
            if (p != null) {
                // The list is counted again only to warn about duplicate names; the count does not
                // change which provider is read.
                val counter: Int = providers.count { it.name == providerName }
                if (counter > 1) {
                    logger.logWarning("More than one provider with name \"" + providerName + "\" were found in providers list, retrieving value from the first \"" + providerName + "\" of the list")
                }
                val flag: Boolean? = readSearchForNotificationsAlertSettings(p)
                if (flag != null) {
                    return flag
                }
            } else {
                // An unknown name is not an error: it is logged and the lookup falls through to
                // the scan.
                logger.logWarning("\"$providerName\" not found in providers list")
            }
        }
        // Only a non-null value stops the scan, so an explicit false in an early provider wins
        // over a true in a later one.
        for (provider: ProviderState in providers) {
            val flag: Boolean? = readSearchForNotificationsAlertSettings(provider)
            if (flag != null) {
                return flag
            }
        }
        logger.logWarning("\"search_for_notifications_alert_settings\" not found on any provider, retrieving value from the default provider")
        // Reached when no provider holds the key, including when the provider list is empty.
        return ConfigDefaults.getSearchForNotificationsAlertSettings(null)
    }

    /**
     * Whether the ad cards show their contact buttons: "contact_buttons_enabled" of the first
     * provider that has it, else the default.
     */
    fun isContactButtonsEnabled(): Boolean {
        // Unlike the other getters, takes no provider name and logs nothing on a miss or on the
        // fallback.
        @Suppress("UNCHECKED_CAST")
        val providers: List<ProviderState> = primary as List<ProviderState>
        for (provider: ProviderState in providers) {
            provider.getBoolean("contact_buttons_enabled")?.let { return it }
        }
        return ConfigDefaults.isContactButtonsEnabled(null)
    }

    /**
     * Integer version of the same lookup; a provider whose getInt returns null for the key counts
     * as a miss.
     */
    override fun getAdDetailAnalyticsScrollEventRate(providerName: String?): Int {
        val providers: List<ProviderState> = primary as List<ProviderState>
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (providerName != null) {
            val p: ProviderState? = providers.firstOrNull { it.name == providerName }
            if (p != null) {
                val counter: Int = providers.count { it.name == providerName }
                if (counter > 1) {
                    logger.logWarning("More than one provider with name \"" + providerName + "\" were found in providers list, retrieving value from the first \"" + providerName + "\" of the list")
                }
                // Zero is a real value here and stops the lookup; only null moves on.
                val limit: Int? = readAdDetailAnalyticsScrollEventRate(p)
                if (limit != null) {
                    return limit
                }
            } else {
                logger.logWarning("\"$providerName\" not found in providers list")
            }
        }
        for (provider: ProviderState in providers) {
            val limit: Int? = readAdDetailAnalyticsScrollEventRate(provider)
            if (limit != null) {
                return limit
            }
        }
        logger.logWarning("\"ad_detail_analytics_scroll_event_rate\" not found on any provider, retrieving value from the default provider")
        return ConfigDefaults.getAdDetailAnalyticsScrollEventRate(null)
    }

    /**
     * Same lookup on "system_down". A false in the named provider is returned immediately and
     * hides a true held by any other provider.
     */
    override fun isSystemDown(providerName: String?): Boolean {
        val providers: List<ProviderState> = primary as List<ProviderState>
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (providerName != null) {
            val p: ProviderState? = providers.firstOrNull { it.name == providerName }
            if (p != null) {
                val counter: Int = providers.count { it.name == providerName }
                if (counter > 1) {
                    logger.logWarning("More than one provider with name \"" + providerName + "\" were found in providers list, retrieving value from the first \"" + providerName + "\" of the list")
                }
                val flag: Boolean? = readSystemDown(p)
                if (flag != null) {
                    return flag
                }
            } else {
                logger.logWarning("\"$providerName\" not found in providers list")
            }
        }
        for (provider: ProviderState in providers) {
            val flag: Boolean? = readSystemDown(provider)
            if (flag != null) {
                return flag
            }
        }
        logger.logWarning("\"system_down\" not found on any provider, retrieving value from the default provider")
        return ConfigDefaults.isSystemDown(null)
    }

    /**
     * The rate comes from getSampleRate rather than a keyed read, so the key named in the warnings
     * is never passed to the provider.
     */
    override fun getSentryPerformanceSampleRate(providerName: String?): Double {
        val providers: List<ProviderState> = primary as List<ProviderState>
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (providerName != null) {
            val p: ProviderState? = providers.firstOrNull { it.name == providerName }
            if (p != null) {
                val counter: Int = providers.count { it.name == providerName }
                if (counter > 1) {
                    logger.logWarning("More than one provider with name \"" + providerName + "\" were found in providers list, retrieving value from the first \"" + providerName + "\" of the list")
                }
                val probability: Double? = readSentryPerformanceSampleRate(p)
                if (probability != null) {
                    return probability
                }
            } else {
                logger.logWarning("\"$providerName\" not found in providers list")
            }
        }
        for (provider: ProviderState in providers) {
            val probability: Double? = readSentryPerformanceSampleRate(provider)
            if (probability != null) {
                return probability
            }
        }
        logger.logWarning("\"sentry_performance_samplerate\" not found on any provider, retrieving value from the default provider")
        return ConfigDefaults.getSentryPerformanceSampleRate(null)
    }

    /**
     * Same lookup on "android_disable_rating_request"; the first non-null Boolean in lookup order
     * decides.
     */
    override fun isAndroidDisableRatingRequest(providerName: String?): Boolean {
        val providers: List<ProviderState> = primary as List<ProviderState>
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (providerName != null) {
            val p: ProviderState? = providers.firstOrNull { it.name == providerName }
            if (p != null) {
                val counter: Int = providers.count { it.name == providerName }
                if (counter > 1) {
                    logger.logWarning("More than one provider with name \"" + providerName + "\" were found in providers list, retrieving value from the first \"" + providerName + "\" of the list")
                }
                val flag: Boolean? = readAndroidDisableRatingRequest(p)
                if (flag != null) {
                    return flag
                }
            } else {
                logger.logWarning("\"$providerName\" not found in providers list")
            }
        }
        for (provider: ProviderState in providers) {
            val flag: Boolean? = readAndroidDisableRatingRequest(provider)
            if (flag != null) {
                return flag
            }
        }
        logger.logWarning("\"android_disable_rating_request\" not found on any provider, retrieving value from the default provider")
        return ConfigDefaults.isAndroidDisableRatingRequest(null)
    }

    /**
     * JSON-valued key: a provider whose value fails to parse is treated like one without the key,
     * so the scan moves on to the next provider.
     */
    override fun getSearchAlertFrequencySettings(providerName: String?): AlertsRemoteConfig? {
        val providers: List<ProviderState> = primary as List<ProviderState>
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (providerName != null) {
            val p: ProviderState? = providers.firstOrNull { it.name == providerName }
            if (p != null) {
                val counter: Int = providers.count { it.name == providerName }
                if (counter > 1) {
                    logger.logWarning("More than one provider with name \"" + providerName + "\" were found in providers list, retrieving value from the first \"" + providerName + "\" of the list")
                }
                val config: AlertsRemoteConfig? = readSearchAlertFrequencySettings(p)
                if (config != null) {
                    return config
                }
            } else {
                logger.logWarning("\"$providerName\" not found in providers list")
            }
        }
        for (provider: ProviderState in providers) {
            val config: AlertsRemoteConfig? = readSearchAlertFrequencySettings(provider)
            if (config != null) {
                return config
            }
        }
        logger.logWarning("\"search_alert_frequency_settings\" not found on any provider, retrieving value from the default provider")
        return ConfigDefaults.getSearchAlertFrequencySettings(null)
    }

    /**
     * Integer lookup on "immediate_push_threshold" with the same named-then-scan-then-default
     * order.
     */
    override fun getImmediatePushThreshold(providerName: String?): Int {
        val providers: List<ProviderState> = primary as List<ProviderState>
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (providerName != null) {
            val p: ProviderState? = providers.firstOrNull { it.name == providerName }
            if (p != null) {
                val counter: Int = providers.count { it.name == providerName }
                if (counter > 1) {
                    logger.logWarning("More than one provider with name \"" + providerName + "\" were found in providers list, retrieving value from the first \"" + providerName + "\" of the list")
                }
                val limit: Int?
                    = readImmediatePushThreshold(p)
                if (limit != null) {
                    return limit
                }
            } else {
                logger.logWarning("\"$providerName\" not found in providers list")
            }
        }
        for (provider: ProviderState in providers) {
            val limit: Int? = readImmediatePushThreshold(provider)
            if (limit != null) {
                return limit
            }
        }
        logger.logWarning("\"immediate_push_threshold\" not found on any provider, retrieving value from the default provider")
        return ConfigDefaults.getImmediatePushThreshold(null)
    }

    /**
     * The return type allows a null result, which happens only if ConfigDefaults itself yields
     * null.
     */
    override fun getMiddleTabProduct(providerName: String?): String? {
        val providers: List<ProviderState> = primary as List<ProviderState>
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (providerName != null) {
            val p: ProviderState? = providers.firstOrNull { it.name == providerName }
            if (p != null) {
                val counter: Int = providers.count { it.name == providerName }
                if (counter > 1) {
                    logger.logWarning("More than one provider with name \"" + providerName + "\" were found in providers list, retrieving value from the first \"" + providerName + "\" of the list")
                }
                val string: String? = readMiddleTabProduct(p)
                if (string != null) {
                    return string
                }
            } else {
                logger.logWarning("\"$providerName\" not found in providers list")
            }
        }
        for (provider: ProviderState in providers) {
            val string: String? = readMiddleTabProduct(provider)
            if (string != null) {
                return string
            }
        }
        logger.logWarning("\"middle_tab:product\" not found on any provider, retrieving value from the default provider")
        return ConfigDefaults.getMiddleTabProduct(null)
    }

    /**
     * read relies on this value and turns a null result into an empty string.
     */
    override fun getSearchItems(providerName: String?): String? {
        val providers: List<ProviderState> = primary as List<ProviderState>
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (providerName != null) {
            val p: ProviderState? = providers.firstOrNull { it.name == providerName }
            if (p != null) {
                val counter: Int = providers.count { it.name == providerName }
                if (counter > 1) {
                    logger.logWarning("More than one provider with name \"" + providerName + "\" were found in providers list, retrieving value from the first \"" + providerName + "\" of the list")
                }
                val string: String? = readSearchItems(p)
                if (string != null) {
                    return string
                }
            } else {
                logger.logWarning("\"$providerName\" not found in providers list")
            }
        }
        for (provider: ProviderState in providers) {
            val string: String? = readSearchItems(provider)
            if (string != null) {
                return string
            }
        }
        logger.logWarning("\"search_items\" not found on any provider, retrieving value from the default provider")
        return ConfigDefaults.getSearchItems(null)
    }

    /**
     * Wraps the helper returned by delegate's own create in an F_2. The F_2 also gets the context, the
     * name held in primary and the version taken from its callback. primary must be a String
     * and delegate a SupportSQLiteOpenHelper.Factory.
     */
    override fun create(configuration: androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration): androidx.sqlite.db.SupportSQLiteOpenHelper {
        val version: Int = configuration.callback.version
        // The delegate factory builds the real helper first, from the same configuration that
        // supplied the version.
        val helper: androidx.sqlite.db.SupportSQLiteOpenHelper = (delegate as androidx.sqlite.db.SupportSQLiteOpenHelper.Factory).create(configuration)
        return F_2(
            configuration.context,
            primary as String,
            version,
            helper
        )
    }

    /**
     * Boolean lookup on "search_for_email_alert_settings" with the shared order.
     */
    override fun getSearchForEmailAlertSettings(providerName: String?): Boolean {
        val providers: List<ProviderState> = primary as List<ProviderState>
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (providerName != null) {
            val p: ProviderState? = providers.firstOrNull { it.name == providerName }
            if (p != null) {
                val counter: Int = providers.count { it.name == providerName }
                if (counter > 1) {
                    logger.logWarning("More than one provider with name \"" + providerName + "\" were found in providers list, retrieving value from the first \"" + providerName + "\" of the list")
                }
                val flag: Boolean? = readSearchForEmailAlertSettings(p)
                if (flag != null) {
                    return flag
                }
            } else {
                logger.logWarning("\"$providerName\" not found in providers list")
            }
        }
        for (provider: ProviderState in providers) {
            val flag: Boolean? = readSearchForEmailAlertSettings(provider)
            if (flag != null) {
                return flag
            }
        }
        logger.logWarning("\"search_for_email_alert_settings\" not found on any provider, retrieving value from the default provider")
        return ConfigDefaults.getSearchForEmailAlertSettings(null)
    }

    /**
     * The status is parsed from JSON; a parse failure is logged by the read helper and treated as
     * absent, so a later provider or the default still applies.
     */
    override fun getBottomSheetListAdBehaviour(providerName: String?): BottomSheetStatus? {
        val providers: List<ProviderState> = primary as List<ProviderState>
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (providerName != null) {
            val p: ProviderState? = providers.firstOrNull { it.name == providerName }
            if (p != null) {
                val counter: Int = providers.count { it.name == providerName }
                if (counter > 1) {
                    logger.logWarning("More than one provider with name \"" + providerName + "\" were found in providers list, retrieving value from the first \"" + providerName + "\" of the list")
                }
                val status: BottomSheetStatus?
                    = readBottomSheetListAdBehaviour(p)
                if (status != null) {
                    return status
                }
            } else {
                logger.logWarning("\"$providerName\" not found in providers list")
            }
        }
        for (provider: ProviderState in providers) {
            val status: BottomSheetStatus?
                = readBottomSheetListAdBehaviour(provider)
            if (status != null) {
                return status
            }
        }
        logger.logWarning("\"bottomsheet_list_ad_behaviour\" not found on any provider, retrieving value from the default provider")
        return ConfigDefaults.getBottomSheetListAdBehaviour(null)
    }

    /**
     * Parsed settings; a provider with malformed JSON is skipped in the same way as one missing
     * the key.
     */
    override fun getSegmentAnalyticsSettings(providerName: String?): SegmentAnalyticsSettings? {
        val providers: List<ProviderState> = primary as List<ProviderState>
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (providerName != null) {
            val p: ProviderState? = providers.firstOrNull { it.name == providerName }
            if (p != null) {
                val counter: Int = providers.count { it.name == providerName }
                if (counter > 1) {
                    logger.logWarning("More than one provider with name \"" + providerName + "\" were found in providers list, retrieving value from the first \"" + providerName + "\" of the list")
                }
                val settings: SegmentAnalyticsSettings?
                    = readSegmentAnalyticsSettings(p)
                if (settings != null) {
                    return settings
                }
            } else {
                logger.logWarning("\"$providerName\" not found in providers list")
            }
        }
        for (provider: ProviderState in providers) {
            val settings: SegmentAnalyticsSettings?
                = readSegmentAnalyticsSettings(provider)
            if (settings != null) {
                return settings
            }
        }
        logger.logWarning("\"segment_analytics_settings\" not found on any provider, retrieving value from the default provider")
        return ConfigDefaults.getSegmentAnalyticsSettings(null)
    }

    /**
     * Same lookup on "force_update"; an explicit false anywhere earlier in the order wins over a
     * later true.
     */
    override fun isForceUpdate(providerName: String?): Boolean {
        val providers: List<ProviderState> = primary as List<ProviderState>
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (providerName != null) {
            val p: ProviderState? = providers.firstOrNull { it.name == providerName }
            if (p != null) {
                val counter: Int = providers.count { it.name == providerName }
                if (counter > 1) {
                    logger.logWarning("More than one provider with name \"" + providerName + "\" were found in providers list, retrieving value from the first \"" + providerName + "\" of the list")
                }
                val flag: Boolean? = readForceUpdate(p)
                if (flag != null) {
                    return flag
                }
            } else {
                logger.logWarning("\"$providerName\" not found in providers list")
            }
        }
        for (provider: ProviderState in providers) {
            val flag: Boolean? = readForceUpdate(provider)
            if (flag != null) {
                return flag
            }
        }
        logger.logWarning("\"force_update\" not found on any provider, retrieving value from the default provider")
        return ConfigDefaults.isForceUpdate(null)
    }

    /**
     * Per-provider read: logs a debug line on a hit and a warning on a miss, so a full scan logs
     * one warning for every provider that lacks the key.
     */
    fun readSearchItems(provider: ProviderState): String? {
        val string: String? = provider.getString("search_items")
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (string != null) {
            logger.logDebug("Getting \"search_items\" value from provider " + provider.name)
            return string
        }
        logger.logWarning("\"search_items\" not found in provider " + provider.name)
        return null
    }

    /**
     * Same lookup order as getSegmentAnalyticsSettings. With no provider holding
     * "active_search_config", the defaults of ActiveSearchRemoteConfig apply.
     */
    override fun getActiveSearchConfig(providerName: String?): ActiveSearchRemoteConfig {
        val providers: List<ProviderState> = primary as List<ProviderState>
        // Duplicate names are not counted or warned about here, unlike the other getters.
        val named: ProviderState? = providerName?.let { name -> providers.firstOrNull { it.name == name } }
        if (providerName != null && named == null) {
            ResultsFragmentFactory.logWarning("\"$providerName\" not found in providers list")
        }
        // listOfNotNull puts the named provider in front of the full list. With providers [A, B]
        // and name "B" the order is B, A, B, and with no match it is simply A, B.
        for (provider: ProviderState in listOfNotNull(named) + providers) {
            val config: ActiveSearchRemoteConfig? = readActiveSearchConfig(provider)
            if (config != null) {
                return config
            }
        }
        ResultsFragmentFactory.logWarning("\"active_search_config\" not found on any provider, retrieving value from the default provider")
        // A freshly constructed config rather than a ConfigDefaults value, so this getter never
        // returns null.
        return ActiveSearchRemoteConfig()
    }

    /** Same failure handling as readSegmentAnalyticsSettings. */
    fun readActiveSearchConfig(provider: ProviderState): ActiveSearchRemoteConfig? {
        try {
            // A missing key returns null without any log line, unlike the other read helpers.
            val raw: String = provider.getString("active_search_config") ?: return null
            val deserializer: FlagDeserializer = delegate as FlagDeserializer
            // as? turns a parsed value of another type into null instead of throwing.
            return deserializer.parse(raw, typeOf<ActiveSearchRemoteConfig>().javaType) as? ActiveSearchRemoteConfig
        } catch (e: Exception) {
            ResultsFragmentFactory.logError("Exception during deserialization of \"active_search_config\"", e)
        }
        return null
    }

    fun readSegmentAnalyticsSettings(provider: ProviderState): SegmentAnalyticsSettings? {
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        try {
            // The cast sits inside the try, so an instance without a FlagDeserializer in delegate
            // logs an error and returns null instead of throwing.
            val deserializer: FlagDeserializer = delegate as FlagDeserializer
            val raw: String? = provider.getString("segment_analytics_settings")
            val settings: SegmentAnalyticsSettings?
            if (raw == null) {
                settings = null
            } else {
                val type: Type = typeOf<SegmentAnalyticsSettings>().javaType
                try {
                    settings = deserializer.parse(raw, type) as? SegmentAnalyticsSettings
                } catch (e: Exception) {
                    // Parse errors are wrapped in FlagDeserializerException and caught by the
                    // outer handler, so each one is logged once and the helper still returns null.
                    throw FlagDeserializerException(e)
                }
            }
            if (settings != null) {
                logger.logDebug("Getting \"segment_analytics_settings\" value from provider " + provider.name)
                return settings
            }
            // Reached both for a missing key and for JSON that parses to some other type.
            logger.logWarning("\"segment_analytics_settings\" not found in provider " + provider.name)
        } catch (e: Exception) {
            logger.logError("Exception during deserialization of \"segment_analytics_settings\"", e)
        }
        return null
    }

    fun readSentryPerformanceSampleRate(provider: ProviderState): Double? {
        // No key is passed; ProviderState decides where the rate comes from, and null means this
        // provider has none.
        val probability: Double? = provider.getSampleRate()
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (probability != null) {
            logger.logDebug("Getting \"sentry_performance_samplerate\" value from provider " + provider.name)
            return probability
        }
        logger.logWarning("\"sentry_performance_samplerate\" not found in provider " + provider.name)
        return null
    }

    fun readSearchForEmailAlertSettings(provider: ProviderState): Boolean? {
        // A Boolean read by key; null means this provider lacks the key, and the caller then tries
        // the next provider.
        val flag: Boolean? = provider.getBoolean("search_for_email_alert_settings")
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (flag != null) {
            logger.logDebug("Getting \"search_for_email_alert_settings\" value from provider " + provider.name)
            return flag
        }
        logger.logWarning("\"search_for_email_alert_settings\" not found in provider " + provider.name)
        return null
    }

    fun readSearchForNotificationsAlertSettings(provider: ProviderState): Boolean? {
        // Same hit-or-miss logging as the other Boolean read helpers, for the notifications alert
        // key.
        val flag: Boolean? = provider.getBoolean("search_for_notifications_alert_settings")
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (flag != null) {
            logger.logDebug("Getting \"search_for_notifications_alert_settings\" value from provider " + provider.name)
            return flag
        }
        logger.logWarning("\"search_for_notifications_alert_settings\" not found in provider " + provider.name)
        return null
    }

    /**
     * Lists the distinct tags of one work spec id. A null id binds SQL NULL, which an equality
     * test never matches, so the result is an empty list.
     */
    fun getTagsForWorkSpecId(id: String?): ArrayList<String?> {
        val query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        val database = primary as WorkDatabase_Impl
        // Room's guard against running this blocking query from inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor = I3.d_2.o(database, query, false)
        val list: ArrayList<String?>
        try {
            // Sizing by the row count only presizes the list; rows are still added one at a time.
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // Column 0 is the tag, and a null tag is kept as a null element rather than
                // skipped.
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            // Both steps run even if reading throws. Release hands the query back to Room's shared
            // pool, so it must not be touched afterwards.
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Runs the request on IO and wraps the outcome. CancellationException is rethrown before the
     * general catch so that cancellation still propagates instead of becoming an ErrorResult.
     */
    suspend fun fetch(request: FetchRequest): DomainResult<FetchResponse> {
        return try {
            val response: FetchResponse = withContext(Dispatchers.IO) { request.execute() }
            SuccessResult(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }
    }

    /**
     * Variant 4 (the registration's user repository: primary the account repository, a
     * TrackingDelegate whose auth API registers): registers the account of [request], as
     * io.sentry.internal.debugmeta.c_2's registration does (the new user becomes the session's
     * user), on the io dispatcher. The result holds the RegistrationResult, or the registration's
     * error (InvalidRegistrationError, EmailAlreadyExistError, EmailPendingError, UserDisabledError).
     */
    override suspend fun activateUser(request: app.request.CompletedActivateEmail): it.mivenia.android.domain.DomainResult =
        withContext(Dispatchers.IO) {
            // Any failure while building or running the registration, other than cancellation,
            // becomes an ErrorResult.
            try {
                // The registration runs its call synchronously and hands the outcome to the
                // subscriber before call returns.
                var outcome: it.mivenia.android.domain.DomainResult = ErrorResult(IllegalStateException("No registration outcome"))
                io.sentry.internal.debugmeta.c_2(primary, request).call(object : rx.SingleSubscriber<Any?>() {
                    override fun onSuccess(value: Any?) {
                        outcome = SuccessResult(value)
                    }

                    override fun onError(error: Throwable) {
                        outcome = ErrorResult(error)
                    }
                })
                // Whatever the last callback to run stored becomes the function's result.
                outcome
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ErrorResult(e)
            }
        }

    /**
     * Built on the profile API (the single-target constructor): asks for the email that resets the
     * password of the account of [email]. A refused request is an ErrorResult of RecoverError with
     * the server's message; a failed call is an ErrorResult of its exception.
     */
    suspend fun fetchValue(email: String): DomainResult<Unit> {
        return try {
            // No withContext here, unlike fetch, so the call runs on the caller's dispatcher.
            val response = (delegate as app.auth.api.AuthApi).recoverPassword(app.auth.model.RecoverPasswordRequest(email))
            if (response.isSuccessful) {
                SuccessResult(Unit)
            } else {
                // If the error body cannot be parsed, RecoverError receives a null message.
                ErrorResult(it.mivenia.android.profile.data.RecoverError(app.common.util.NetworkUtils.parseErrorBody(response)?.message))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }
    }

    /**
     * Runs the save on Default rather than IO; the Search returned by options.save becomes the
     * success value, not the one passed in.
     */
    suspend fun saveSearch(search: Search, user: User, options: SaveSearchOptions, source: String): DomainResult<Search> {
        return try {
            val saved: Search = withContext(Dispatchers.Default) { options.save(search, user, source) }
            SuccessResult(saved)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }
    }

    /**
     * Checks the permission on the calling dispatcher before any work moves to IO. Any result
     * other than PERMISSION_GRANTED counts as not granted and comes back as an ErrorResult.
     */
    suspend fun getCurrentLocation(): DomainResult<CurrentLocation> {
        return try {
            // context!! throws NullPointerException when the holder has no context, and that also
            // ends as an ErrorResult.
            if (m1.f_2.a((delegate as ContextHolder).context!!, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                throw IllegalStateException("FineLocation is not Granted")
            }
            val location: CurrentLocation = withContext(Dispatchers.IO) {
                // The context is read again on IO, so it must still be set when that block runs.
                CurrentLocation.from((delegate as ContextHolder).context!!)
            }
            SuccessResult(location)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }
    }

    /**
     * runCatching also catches CancellationException, so a cancelled resolve comes back as a
     * failed Result instead of propagating as it does in the DomainResult wrappers.
     */
    suspend fun resolve(query: ResolveQuery): Result<ResolveResult> {
        return runCatching {
            withContext(Dispatchers.Default) { query.resolve() }
        }
    }

    fun readForceUpdate(provider: ProviderState): Boolean? {
        // Boolean read of "force_update"; null sends the caller on to the next provider.
        val flag: Boolean? = provider.getBoolean("force_update")
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (flag != null) {
            logger.logDebug("Getting \"force_update\" value from provider " + provider.name)
            return flag
        }
        logger.logWarning("\"force_update\" not found in provider " + provider.name)
        return null
    }

    fun readSystemDown(provider: ProviderState): Boolean? {
        // Boolean read of "system_down" with the shared debug-or-warning logging.
        val flag: Boolean? = provider.getBoolean("system_down")
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (flag != null) {
            logger.logDebug("Getting \"system_down\" value from provider " + provider.name)
            return flag
        }
        logger.logWarning("\"system_down\" not found in provider " + provider.name)
        return null
    }

    /**
     * Reads primary as a file path and delegate as an ILogger. Returns null when the path is not a
     * readable regular file, and also after logging when loading fails with an IOException.
     */
    fun loadProperties(): Properties? {
        val path: String = primary as String
        try {
            val file = File(path)
            if (file.isFile && file.canRead()) {
                // use closes the buffered stream, and with it the file stream, even if load
                // throws.
                val properties: Properties = BufferedInputStream(FileInputStream(file)).use { stream ->
                    Properties().also { it.load(stream) }
                }
                return properties
            }
            return null
        } catch (e: IOException) {
            (delegate as ILogger).log(SentryLevel.ERROR, e, "Failed to load Sentry configuration from file: %s", path)
            return null
        }
    }

    /**
     * Releases the lock before closing its channel; in the other order, release would fail because
     * the channel is already closed. An IOException is logged and not rethrown.
     */
    fun release() {
        try {
            (delegate as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Accepts only nodes for which V() is true. Any other node is rejected with
     * IllegalStateException. Returns whether the set held the node.
     */
    fun removeNode(node: C0.J_2): Boolean {
        if (!node.V()) {
            throw IllegalStateException("DepthSortedSet.remove called on an unattached node")
        }
        // TreeSet finds the node through its comparator, so a node whose ordering changed while it
        // sat in the set may not be found and removed.
        return (delegate as java.util.TreeSet<C0.J_2>).remove(node)
    }

    /**
     * Returns the string for the key held in delegate, using a cache shared by every caller and
     * guarded by its monitor. A null result covers both a missing value and a failed read.
     */
    fun readGservicesValue(): Any? {
        val supplier: I1_2 = primary as I1_2
        val key: String = delegate as String
        val contentResolver = (supplier.b as Context).contentResolver
        val cache = x1_2.a
        if (contentResolver == null) {
            throw IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()")
        }
        var version: Any? = null
        var result: String? = null
        // The first call creates the map and registers an observer. A later call that finds the
        // flag set by getAndSet clears all maps and replaces the token, which discards everything
        // read so far.
        synchronized(cache) {
            if (cache.b == null) {
                cache.a.set(false)
                cache.b = HashMap(16, 1.0f)
                cache.g = Any()
                contentResolver.registerContentObserver(z1_2.a, true, B1_2(cache, 0))
            } else if (cache.a.getAndSet(false)) {
                cache.b.clear()
                cache.c.clear()
                cache.d.clear()
                cache.e.clear()
                cache.f.clear()
                cache.g = Any()
                cache.h = false
            }
            // The token captured now lets the write after the unlocked read detect a reset that
            // happened in between.
            version = cache.g
            // A cached null still counts as a hit, so a key known to be absent is not read again
            // until the next reset.
            if (cache.b.containsKey(key)) {
                val cached = cache.b[key] as String?
                if (cached != null) {
                    result = cached
                }
                return result
            }
            // Keys starting with one of the prefixes are served only from the bulk load. Once it
            // has been loaded, a miss returns null without ever doing a single-key read.
            for (prefix in cache.i) {
                if (key.startsWith(prefix)) {
                    if (!cache.h) {
                        // A failed bulk read leaves the cache as it was
                        val map = try {
                            h2_2.c(contentResolver, cache.i, h2_2(2))
                        } catch (e: zzhx) {
                            null
                        }
                        if (map != null) {
                            // Keys already present in the other four maps are dropped from the
                            // bulk result before it is merged.
                            if (!map.isEmpty()) {
                                val keys = map.keys
                                keys.removeAll(cache.c.keys)
                                keys.removeAll(cache.d.keys)
                                keys.removeAll(cache.e.keys)
                                keys.removeAll(cache.f.keys)
                            }
                            if (!map.isEmpty()) {
                                // An empty cache adopts the loaded map itself instead of copying
                                // it entry by entry.
                                if (cache.b.isEmpty()) {
                                    cache.b = map
                                } else {
                                    cache.b.putAll(map)
                                }
                            }
                            // Marked as loaded even when the bulk map came back empty, so the bulk
                            // read is not repeated until a reset.
                            cache.h = true
                        }
                        if (cache.b.containsKey(key)) {
                            val cached = cache.b[key] as String?
                            if (cached != null) {
                                result = cached
                            }
                            return result
                        }
                    }
                    return result
                }
            }
        }
        // The single-key read runs outside the lock, so a slow resolver does not block other
        // callers.
        var value: String?
        try {
            value = h2_2.b(contentResolver, key)
        } catch (e: zzhx) {
            return result
        }
        if (value != null && value.equals(null)) {
            value = null
        }
        synchronized(cache) {
            // Stores the value only if no reset replaced the token since it was captured;
            // otherwise it is returned but not cached.
            if (version === cache.g) {
                cache.b.put(key, value)
            }
        }
        if (value != null) {
            result = value
        }
        return result
    }

    /**
     * Same attachment check as removeNode. Adding a node that compares equal to one already
     * present leaves the set unchanged.
     */
    fun addNode(node: C0.J_2) {
        if (!node.V()) {
            throw IllegalStateException("DepthSortedSet.add called on an unattached node")
        }
        (delegate as java.util.TreeSet<C0.J_2>).add(node)
    }

    fun addField(value: Any?, name: String) {
        // Uses the value's string form, so addField(null, "id") stores "id=null"; entries keep
        // insertion order and duplicates are kept.
        val entry = "$name=$value"
        (primary as ArrayList<String>).add(entry)
    }

    fun readAdDetailAnalyticsScrollEventRate(provider: ProviderState): Int? {
        val limit: Int? = provider.getInt("ad_detail_analytics_scroll_event_rate")
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (limit != null) {
            logger.logDebug("Getting \"ad_detail_analytics_scroll_event_rate\" value from provider " + provider.name)
            return limit
        }
        logger.logWarning("\"ad_detail_analytics_scroll_event_rate\" not found in provider " + provider.name)
        return null
    }

    /**
     * Variant 1 prints the node set. Variant 5 prints the target's simple class name and the
     * stored fields in braces, so a Point with fields ["x=1", "y=2"] gives "Point{x=1, y=2}" and
     * one with no fields gives "Point{}". Every other variant uses the default Object form.
     */
    override fun toString(): String {
        return when (variant) {
            1 -> (delegate as java.util.TreeSet<*>).toString()
            5 -> {
                val builder = StringBuilder(100)
                // delegate is non-null here because the variant 5 constructor rejects a null
                // target.
                builder.append(delegate!!.javaClass.simpleName)
                builder.append('{')
                val fields = primary as ArrayList<*>
                val size = fields.size
                for (i in 0 until size) {
                    builder.append(fields[i] as String)
                    // The separator goes only between entries, never after the last one.
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                builder.append('}').toString()
            }
            else -> super.toString()
        }
    }

    fun readBottomSheetListAdBehaviour(provider: ProviderState): BottomSheetStatus? {
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        try {
            // Cast inside the try, so a missing deserializer is logged as a deserialization error
            // and yields null.
            val deserializer: FlagDeserializer = delegate as FlagDeserializer
            val raw: String? = provider.getString("bottomsheet_list_ad_behaviour")
            val status: BottomSheetStatus?
            if (raw == null) {
                status = null
            } else {
                val type: Type = typeOf<BottomSheetStatus>().javaType
                try {
                    status = deserializer.parse(raw, type) as? BottomSheetStatus
                } catch (e: Exception) {
                    // Wrapped so that the outer catch logs the failure once with the key's name.
                    throw FlagDeserializerException(e)
                }
            }
            if (status != null) {
                logger.logDebug("Getting \"bottomsheet_list_ad_behaviour\" value from provider " + provider.name)
                return status
            }
            logger.logWarning("\"bottomsheet_list_ad_behaviour\" not found in provider " + provider.name)
        } catch (e: Exception) {
            logger.logError("Exception during deserialization of \"bottomsheet_list_ad_behaviour\"", e)
        }
        return null
    }

    fun readAndroidDisableRatingRequest(provider: ProviderState): Boolean? {
        // Boolean read of "android_disable_rating_request"; a miss logs a warning naming the
        // provider.
        val flag: Boolean? = provider.getBoolean("android_disable_rating_request")
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (flag != null) {
            logger.logDebug("Getting \"android_disable_rating_request\" value from provider " + provider.name)
            return flag
        }
        logger.logWarning("\"android_disable_rating_request\" not found in provider " + provider.name)
        return null
    }

    fun readMiddleTabProduct(provider: ProviderState): String? {
        // String read; an empty string counts as a hit, and only null is a miss.
        val string: String? = provider.getString("middle_tab:product")
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (string != null) {
            logger.logDebug("Getting \"middle_tab:product\" value from provider " + provider.name)
            return string
        }
        logger.logWarning("\"middle_tab:product\" not found in provider " + provider.name)
        return null
    }

    /**
     * Passes the four strings to the data source on IO in the same order; cancellation is rethrown
     * and any other failure becomes an ErrorResult.
     */
    suspend fun fetchList(first: String, second: String, third: String, fourth: String): DomainResult<List<*>> {
        return try {
            val list: List<*> = withContext(Dispatchers.IO) {
                (primary as RemoteDataSource).fetchList(first, second, third, fourth)
            }
            SuccessResult(list)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }
    }

    fun readSearchAlertFrequencySettings(provider: ProviderState): AlertsRemoteConfig? {
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        try {
            // A provider whose alert settings fail to parse yields null here, and the caller moves
            // on to the next provider.
            val deserializer: FlagDeserializer = delegate as FlagDeserializer
            val raw: String? = provider.getString("search_alert_frequency_settings")
            val config: AlertsRemoteConfig?
            if (raw == null) {
                config = null
            } else {
                val type: Type = typeOf<AlertsRemoteConfig>().javaType
                try {
                    config = deserializer.parse(raw, type) as? AlertsRemoteConfig
                } catch (e: Exception) {
                    throw FlagDeserializerException(e)
                }
            }
            if (config != null) {
                logger.logDebug("Getting \"search_alert_frequency_settings\" value from provider " + provider.name)
                return config
            }
            logger.logWarning("\"search_alert_frequency_settings\" not found in provider " + provider.name)
        } catch (e: Exception) {
            logger.logError("Exception during deserialization of \"search_alert_frequency_settings\"", e)
        }
        return null
    }

    fun readImmediatePushThreshold(provider: ProviderState): Int? {
        // Integer read of "immediate_push_threshold"; zero is returned as a real value.
        val limit: Int? = provider.getInt("immediate_push_threshold")
        val logger: ResultsFragmentFactory = ResultsFragmentFactory
        if (limit != null) {
            logger.logDebug("Getting \"immediate_push_threshold\" value from provider " + provider.name)
            return limit
        }
        logger.logWarning("\"immediate_push_threshold\" not found in provider " + provider.name)
        return null
    }

    /** The ways of choosing a search area that the search screens offer, as [getSearchItems] reads them. */
    override suspend fun read(providerName: String?): String = getSearchItems(providerName).orEmpty()

    /** The local flags of an instance built with them (variant 19). */
    val featureToggles: LocalFlags
        get() = primary as LocalFlags

    /** The remote flags of an instance built with local flags (variant 19). */
    val remoteConfig: RemoteConfigProvider
        get() = delegate as RemoteConfigProvider

    /**
     * Decides whether the search of [request] can be an active search, by the local and remote
     * flags of this instance; any failure is returned as the result's exception.
     */
    suspend fun runSafely(request: SearchRequest): Result<Outcome> = runCatching {
        // coroutineScope waits for any child coroutines the lambda launches before returning. A
        // result that is not an Outcome fails the cast and comes back as a failed Result.
        coroutineScope { AvailabilityLambda(this@RemoteConfigProvider, request).invoke(this) as Outcome }
    }

    /**
     * Factory for the cross-process lock instance that release frees.
     */
    companion object {
        @JvmStatic
        fun acquire(context: Context): RemoteConfigProvider? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                // Opening in "rw" mode creates the lock file if it does not exist yet.
                channel = RandomAccessFile(file, "rw").channel
                // Throws OverlappingFileLockException if this process already holds a lock on the
                // file, which is then handled below.
                lock = channel.lock()
                return RemoteConfigProvider(6, channel, lock)
            } catch (e: Throwable) {
                // Only I/O failures, errors and overlapping locks are tolerated
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                // Undoes whichever steps succeeded before the failure; IOExceptions during this
                // cleanup are ignored.
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                return null
            }
        }
    }
}
