/*
 * SessionAuthenticator packs several unrelated jobs into one class. It refreshes expired auth
 * tokens under a lock, checks dependency lookups against declared sets before passing them to a
 * delegate container, and uploads finalized crash reports. It also fills messaging request
 * headers, drives single-group selection in a filter list, reacts to ad detail states and phone
 * clicks, and keeps JSON and counter values in SharedPreferences. Constructors store their
 * collaborators in the same six @JvmField slots, and each constructor gives those slots its own
 * meaning. Instance methods cast the slots back to the types one constructor stored, so a method
 * works only on an instance built by its matching constructor; on any other it fails with
 * ClassCastException or NullPointerException.
 */
package app.session

import android.view.MenuItem
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportDataCapture
import com.google.firebase.crashlytics.internal.common.IdManager
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import A.g_2
import addetail.AdDetailController
import addetail.AdState
import addetail.AdStateIdle
import addetail.AdStateOutdated
import addetail.AdStateReady
import app.contact.PagedAd
import addetail.PhoneClickListener
import mapping.AdMapper
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.Menu
import android.view.View
import com.google.firebase.components.DependencyException
import com.google.gson.Gson
import app.contact.PhoneActions as ContactActions
import contactinfo.ContactInfoData
import contactmapper.ContactInfoMapper
import description.DescriptionView
import ad.AdRepository
import config.AppConfig
import okhttp3.Response
import okhttp3.Route
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.Failure
import it.mivenia.android.domain.Success
import it.mivenia.android.geo.zone.data.polygons.GeoHashSharedPrefsPolygonsCache.PolygonListCacheModel
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.appcompat.widget.ResourceManagerInternal
import app.advertiser.call.P0_2
import app.data.adapter.ApplicationLogger
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import ui.recycler.ScrollAlignmentScroller as PositionSmoothScroller
import app.filters.ui.ActionInvoker
import app.filters.ui.Child as SelectableItem
import app.filters.ui.ExpandableSelectionFragment as GroupListFragment
import app.filters.ui.Group as SelectableGroup
import app.filters.ui.SelectionStrategy
import selection.GroupSelectionHandler
import tracking.Tracker
import tracking.TrackingClient
import trackingevents.AdEvents
import trackingevents.AdViewedEvent
import user.UserRepository
import com.google.android.gms.tasks.Task

class SessionAuthenticator : SelectionStrategy, ij.b_2, ComponentContainer, PhoneClickListener {

    /**
     * The primary collaborator, which differs per constructor: the UserRepository for token
     * refresh, the set of direct dependencies for the container, the group list for selection, a
     * Context, the AdDetailController, the report data capture, the l6.f_2 app, the lj.d_2 runner
     * or an IntArray of resource ids. refreshAuthTokens below is just as overloaded: the lazy
     * refresher, the provider dependency set, the fragment, Gson, the view, the report
     * persistence, the metadata or another IntArray.
     */
    @JvmField
    val authRepository: Any?

    @JvmField
    var refreshAuthTokens: Any? = null

    /**
     * Holds the ActionInvoker for selection, the report sender, the messaging Rpc, the deferred
     * dependency set, the ads repository, or the preferences name that also serves as the counter
     * key.
     */
    @JvmField
    var analyticsOnce: Any? = null

    /**
     * Holds the selected group, the current AdState, the ad for the description, the
     * set-dependency set, the user agent provider or a preferences file name; the ad property
     * reads and writes this same slot.
     */
    @JvmField
    var state: Any? = null

    /**
     * Holds the ReentrantLock used by the refresh path, the active selection group, the phone
     * click context, the lazy counter preferences, the set-provider dependency set, the user
     * metadata or the heartbeat provider, depending on the constructor.
     */
    @JvmField
    var mutex: Any? = null

    /**
     * Holds the delegate container, the mutable list of selected children, the lazy JSON
     * preferences, the IdManager, the installations API or the origin string read by
     * handleAdState.
     */
    @JvmField
    var applicationScope: Any? = null

    /** The user store of an authenticator built for token refreshes. */
    val store: app.login.UserManager
        get() = authRepository as app.login.UserManager

    /** Loads the profile, and with it new tokens, for a refresh token. */
    @Suppress("UNCHECKED_CAST")
    val refresher: Lazy<app.account.ProfileLoader>
        get() = refreshAuthTokens as Lazy<app.account.ProfileLoader>

    /** Logs the user out once a refresh has failed. */
    @Suppress("UNCHECKED_CAST")
    val pagedState: Lazy<app.common.util.AppInitializer>
        get() = analyticsOnce as Lazy<app.common.util.AppInitializer>

    /** Restarts the app after a forced logout; null when nothing restarts. */
    @Suppress("UNCHECKED_CAST")
    val activeGroup: Lazy<app.session.interceptor.TerminatorFactory?>?
        get() = state as Lazy<app.session.interceptor.TerminatorFactory?>?

    /** The ad whose description the description constructor binds. */
    var ad: Any?
        get() = state
        set(value) {
            // Writing ad replaces whatever state held, so on an instance built for another role
            // this overwrites that role's value; bindAdDescription later reads the slot back as an
            // Ad.
            state = value
        }

    /** The ads repository that the description constructor keeps: the translation runs through it. */
    val repository: AdRepository?
        get() = analyticsOnce as AdRepository?

    /** The description's running translation; the view cancels it when it leaves the window. */
    var task: translation.TranslateAdTask? = null

    /**
     * Token-refresh wiring: d() locks the mutex and invokes the refreshAuthTokens lazy's value as
     * a suspend function of device id, refresh token and response, so the lazy must yield that
     * function type.
     */
    constructor(
        userRepository: UserRepository?,
        refreshAuthTokens: Lazy<*>,
        analyticsOnce: Lazy<*>?,
        mutex: ReentrantLock,
        scope: ApplicationLogger?
    ) {
        authRepository = userRepository
        this.refreshAuthTokens = refreshAuthTokens
        this.analyticsOnce = analyticsOnce
        state = null
        this.mutex = mutex
        applicationScope = scope
    }

    constructor(set: Set<*>?, c1: String?, d1: String?) {
        val clock = t5.a_2.a
        // A null set becomes an empty set; otherwise authRepository is a read-only view, so later
        // changes the caller makes to its own set still show through it.
        authRepository = if (set == null) Collections.emptySet<Any?>() else Collections.unmodifiableSet(set)
        val map = Collections.emptyMap<Any?, Any?>()
        analyticsOnce = c1
        state = d1
        mutex = clock
        val allScopes = HashSet<Any?>(authRepository as Collection<*>)
        val iterator = map.values.iterator()
        if (iterator.hasNext()) {
            throw com.google.android.gms.internal.measurement.w0_2.i(iterator)
        }
        // refreshAuthTokens ends up as an unmodifiable copy of the same scopes taken at
        // construction time, so unlike authRepository it does not follow later changes to the
        // caller's set.
        refreshAuthTokens = Collections.unmodifiableSet(allScopes)
    }

    /**
     * state and mutex both start at the first group flagged selected. Example: groups A
     * (unselected) and B (selected, children x selected and y not) give state = mutex = B and a
     * selected list of [x]. With no selected group the list starts empty and mutable.
     */
    constructor(groupList: List<SelectableGroup>, fragment: GroupListFragment?, callback: ActionInvoker?) {
        authRepository = groupList
        refreshAuthTokens = fragment
        analyticsOnce = callback
        val selected = groupList.firstOrNull { it.selected }
        state = selected
        mutex = selected
        val items = selected?.children
        applicationScope = if (selected != null && items != null) {
            items.filter { it.selected }.toMutableList()
        } else {
            ArrayList<SelectableItem>()
        }
    }

    constructor(context: Context?, gson: Gson?, c1: String?, d1: String?, config: AppConfig?) {
        authRepository = context
        refreshAuthTokens = gson
        analyticsOnce = c1
        state = d1
        // Both preference files open lazily, and each lambda reads state or analyticsOnce only on
        // first access, so the file names are fixed at that moment; a null context throws then,
        // not here. analyticsOnce is both the JSON file name and the int key inside the counter
        // file.
        mutex = lazy { context!!.getSharedPreferences(state as String, Context.MODE_PRIVATE) }
        applicationScope = lazy { context!!.getSharedPreferences(analyticsOnce as String, Context.MODE_PRIVATE) }
    }

    /**
     * Only the context, view and repository are set here; state (the ad) stays null until assigned
     * and mutex (the note) stays null, so bindAdDescription hides the note unless mutex is set.
     */
    constructor(context: Context?, view: DescriptionView?, section: AdRepository?) {
        authRepository = context
        refreshAuthTokens = view
        analyticsOnce = section
    }

    /**
     * The ad starts in AdStateIdle, for which handleAdState does nothing; mutex keeps the phone
     * click context that onPhoneClick hands to PhoneClickListener.
     */
    constructor(controller: AdDetailController, trackingClient: TrackingClient?, contactActions: ContactActions?) {
        authRepository = controller
        refreshAuthTokens = contactActions
        state = AdStateIdle
        mutex = D6.PhoneClickContext(controller, android.support.v4.media.session.a_2.G(), Bi.c_2(5), trackingClient)
    }

    constructor(component: s6.b_2, delegate: ComponentContainer?) {
        val directInjections = HashSet<s6.n_2>()
        val providerInjections = HashSet<s6.n_2>()
        val deferredInjections = HashSet<s6.n_2>()
        val setDirectInjections = HashSet<s6.n_2>()
        val setProviderInjections = HashSet<s6.n_2>()
        // Each dependency is routed by its field c first and b second. Example: c = 0 and b = 2 go
        // to setDirectInjections, c = 1 and b = 2 to setProviderInjections, and c = 2 goes to
        // deferredInjections whatever b is.
        for (dependency in component.c as Set<s6.h_2>) {
            val injection = dependency.c
            val isDirectInjection = injection == 0
            val type = dependency.b
            val qualified = dependency.a
            if (isDirectInjection) {
                if (type == 2) {
                    setDirectInjections.add(qualified)
                    continue
                }
                directInjections.add(qualified)
                continue
            }
            if (injection == 2) {
                deferredInjections.add(qualified)
                continue
            }
            if (type == 2) {
                setProviderInjections.add(qualified)
                continue
            }
            providerInjections.add(qualified)
        }
        // When component.g is non-empty, Publisher is declared as a direct dependency so that get()
        // accepts a request for it.
        if (!component.g.isEmpty()) {
            directInjections.add(Qualified.unqualified(com.google.firebase.events.Publisher::class.java))
        }
        // Each lookup method checks one of these sets: get uses authRepository, getProvider uses
        // refreshAuthTokens, getDeferred uses analyticsOnce, setOf uses state, and setOfProvider
        // uses mutex. The sets are read-only wrappers over local copies, so nothing can widen them
        // after construction.
        authRepository = Collections.unmodifiableSet(directInjections)
        refreshAuthTokens = Collections.unmodifiableSet(providerInjections)
        analyticsOnce = Collections.unmodifiableSet(deferredInjections)
        state = Collections.unmodifiableSet(setDirectInjections)
        mutex = Collections.unmodifiableSet(setProviderInjections)
        applicationScope = delegate
    }

    constructor(
        dataCapture: CrashlyticsReportDataCapture?,
        reportPersistence: CrashlyticsReportPersistence?,
        reportSender: DataTransportCrashlyticsReportSender?,
        logFileManager: z6.e_2?,
        userMetadata: UserMetadata?,
        idManager: IdManager?
    ) {
        // Crash report wiring, normally built through create(); uploadPendingReports reads
        // refreshAuthTokens, analyticsOnce and applicationScope from here.
        authRepository = dataCapture
        refreshAuthTokens = reportPersistence
        analyticsOnce = reportSender
        state = logFileManager
        mutex = userMetadata
        applicationScope = idManager
    }

    constructor(app: l6.f_2, metadata: E5.o_2?, userAgent: com.google.firebase.inject.Provider<*>?, heartBeat: com.google.firebase.inject.Provider<*>?, installations: com.google.firebase.installations.FirebaseInstallationsApi?) {
        // app.a() is called before its field a is read and handed to the Rpc that sendWithRetry
        // uses.
        app.a()
        val context = app.a
        val rpc = com.google.android.gms.cloudmessaging.Rpc(context)
        authRepository = app
        refreshAuthTokens = metadata
        analyticsOnce = rpc
        state = userAgent
        mutex = heartBeat
        applicationScope = installations
    }

    constructor(taskRunner: lj.d_2) {
        // Only two slots are filled here; the other four stay null, so any method that casts them
        // to non-null types throws on this instance.
        authRepository = taskRunner
        applicationScope = pj.g_2.a
    }

    constructor(variant: Int) {
        // Variant 6 fills every slot with an IntArray of resource ids that getTintList searches.
        // Any other variant leaves lists and strings there instead, and getTintList then fails on
        // its IntArray casts.
        when (variant) {
            6 -> {
                authRepository = intArrayOf(2131230845, 2131230843, 2131230769)
                refreshAuthTokens = intArrayOf(2131230793, 2131230828, 2131230800, 2131230795, 2131230796, 2131230799, 2131230798)
                analyticsOnce = intArrayOf(2131230842, 2131230844, 2131230786, 2131230838, 2131230839, 2131230840, 2131230841)
                state = intArrayOf(2131230818, 2131230784, 2131230817)
                mutex = intArrayOf(2131230836, 2131230846)
                applicationScope = intArrayOf(2131230772, 2131230778, 2131230773, 2131230779)
            }
            else -> {
                val list = ArrayList<Any?>()
                val list1 = ArrayList<Any?>()
                authRepository = list
                refreshAuthTokens = list1
                analyticsOnce = ""
                state = ""
                mutex = ""
                applicationScope = ""
            }
        }
    }

    fun continueTask(task: Task<Any?>): Task<*> {
        return task.continueWith(l2.b_2(0), R8.c_2())
    }

    /**
     * A missing key yields Success(null). Both a read error and a JSON parse error become Failure,
     * while cancellation is rethrown so the calling coroutine still stops.
     */
    suspend fun fetchPagedAd(adId: String): Any {
        return try {
            val model = withContext(Dispatchers.IO) {
                getPreferences(this@SessionAuthenticator).getString(adId, null)?.let { json ->
                    (refreshAuthTokens as Gson).fromJson(json, PolygonListCacheModel::class.java)
                }
            }
            Success(model as PolygonListCacheModel?)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Delegates to the Qualified overload, so the request must be in the deferred set held in
     * analyticsOnce.
     */
    override fun <T> getDeferred(type: Class<T>): Deferred<T> {
        return getDeferred(Qualified.unqualified(type))
    }

    fun getTintList(context: Context, resId: Int): ColorStateList? {
        // The fixed ids are checked before any array search, so an id matched here is never looked
        // up in the arrays.
        if (resId == 2131230789) {
            return m1.f_2.d(context, 2131099669)
        }
        if (resId == 2131230835) {
            return m1.f_2.d(context, 2131099672)
        }
        if (resId == 2131230834) {
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)
            val thumbColor = P0_2.d(context, 2130968980)
            // A stateful attribute list gives the first state its own color for that state and the
            // last state its default color; otherwise both colors come from the same attribute
            // through P0_2.b and P0_2.c. The middle entry uses the second attribute in both cases.
            if (thumbColor != null && thumbColor.isStateful) {
                states[0] = P0_2.b
                colors[0] = thumbColor.getColorForState(states[0], 0)
                states[1] = P0_2.e
                colors[1] = P0_2.c(context, 2130968891)
                states[2] = P0_2.f
                colors[2] = thumbColor.defaultColor
            } else {
                states[0] = P0_2.b
                colors[0] = P0_2.b(context, 2130968980)
                states[1] = P0_2.e
                colors[1] = P0_2.c(context, 2130968891)
                states[2] = P0_2.f
                colors[2] = P0_2.c(context, 2130968980)
            }
            return ColorStateList(states, colors)
        }
        if (resId == 2131230777) {
            return createButtonColorStateList(context, P0_2.c(context, 2130968889))
        }
        if (resId == 2131230771) {
            return createButtonColorStateList(context, 0)
        }
        if (resId == 2131230776) {
            return createButtonColorStateList(context, P0_2.c(context, 2130968874))
        }
        // The two ids excluded here skip the array search and reach the final return. Any other id
        // is searched in refreshAuthTokens, mutex and applicationScope in that order, and null
        // comes back when nothing matches.
        if (resId != 2131230830 && resId != 2131230831) {
            if (arrayContains(refreshAuthTokens as IntArray, resId)) {
                return P0_2.d(context, 2130968893)
            }
            if (arrayContains(mutex as IntArray, resId)) {
                return m1.f_2.d(context, 2131099668)
            }
            if (arrayContains(applicationScope as IntArray, resId)) {
                return m1.f_2.d(context, 2131099667)
            }
            if (resId == 2131230827) {
                return m1.f_2.d(context, 2131099670)
            }
            return null
        }
        return m1.f_2.d(context, 2131099671)
    }

    suspend fun fetchCount(): Any {
        return try {
            val count = withContext(Dispatchers.IO) {
                ((mutex as Lazy<*>).value as SharedPreferences).getInt(analyticsOnce as String, 0)
            }
            Success(count)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    fun handleAdState() {
        // Only the Ready and Outdated states act; Idle and any other state leave the controller
        // untouched.
        val adState = state as AdState
        val isReady = adState == AdStateReady
        val controller = authRepository as AdDetailController
        val tracker = Tracker
        if (isReady) {
            // A null pagedAd throws UninitializedPropertyAccessException, the same failure a
            // lateinit read would give.
            val pagedAd = analyticsOnce as PagedAd?
                ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
            val trackingAd = AdMapper.toAdInfo(pagedAd.ad, null, pagedAd.adPosition, pagedAd.origin)
            val currentAd = analyticsOnce as PagedAd?
                ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
            val contactInfo = ContactInfoMapper.fromAd(currentAd.ad)
            // The view event is tracked before onAdShown, with tracking data and contact data both
            // derived from the same paged ad.
            tracker.track(AdViewedEvent(trackingAd, contactInfo))
            controller.onAdShown()
        } else if (adState == AdStateOutdated) {
            tracker.track(AdEvents.AD_OUTDATED)
            val pagedAd = analyticsOnce as PagedAd?
                ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
            // The outdated ad is reopened as a new PagedAd that keeps the position and origin. The
            // string in applicationScope is passed as the second argument, and a null navigator
            // means nothing opens.
            val ad: Ad = pagedAd.ad.copy()
            val currentAd = analyticsOnce as PagedAd?
                ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
            val position = currentAd.adPosition
            val source = currentAd.origin
            val updatedAd = PagedAd(ad, position, source)
            val origin = applicationScope as String?
            val navigator = controller.navigator
            navigator?.openAd(updatedAd, origin)
        }
    }

    suspend fun fetchAdModel(adId: String, item: PolygonListCacheModel?): Any {
        return try {
            withContext(Dispatchers.IO) {
                // A null item is written as the JSON text null, which fetchPagedAd reads back as
                // Success(null). Because apply() writes to disk in the background, Success means
                // the edit was queued, not that it reached storage.
                getPreferences(this@SessionAuthenticator).edit()
                    .putString(adId, (refreshAuthTokens as Gson).toJson(item))
                    .apply()
            }
            Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun updateIndex(i: Int): Any {
        return try {
            withContext(Dispatchers.IO) {
                ((mutex as Lazy<*>).value as SharedPreferences).edit()
                    .putInt(analyticsOnce as String, i)
                    .apply()
            }
            Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun refreshRegion(regionId: String): Any {
        return try {
            withContext(Dispatchers.IO) {
                // Removing a key that is absent is not an error and still yields Success(Unit).
                getPreferences(this@SessionAuthenticator).edit().remove(regionId).apply()
            }
            Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    fun uploadPendingReports(executor: ExecutorService, sessionId: String?): Task<*> {
        // A null sessionId sends every finalized report; a non-null one sends only reports with
        // that session id.
        val reports = (refreshAuthTokens as CrashlyticsReportPersistence).loadFinalizedReports()
        val tasks = ArrayList<Any?>()
        for (loadedReport in reports) {
            var report = loadedReport
            if (sessionId != null && sessionId != report.sessionId) {
                continue
            }
            val reportSender = analyticsOnce as DataTransportCrashlyticsReportSender
            val crashReport = report.report
            if (crashReport.firebaseInstallationId == null || crashReport.firebaseAuthenticationToken == null) {
                // Fill in missing installation identifiers before sending
                val installIds = (applicationScope as IdManager).fetchTrueFid(true)
                val updatedReport = crashReport
                    .withFirebaseInstallationId(installIds.fid)
                    .withFirebaseAuthenticationToken(installIds.authToken)
                // The rebuilt report keeps its session id and file, so only the identifiers inside
                // the report change.
                report = CrashlyticsReportWithSessionId.create(updatedReport, report.sessionId, report.reportFile)
            }
            // On-demand sends (with a sessionId) are counted by the queue, which drops a report
            // when it is full; the task completes with the report either way.
            val isOnDemand = sessionId != null
            // Each continuation runs on the given executor; the returned task combines every
            // queued send.
            tasks.add(reportSender.enqueueReport(report, isOnDemand).continueWith(executor, rb.e_2(this, 13)))
        }
        return J3.i_2.G(tasks)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun fillRequestHeaders(senderId: String?, scope: String?, bundle: Bundle) {
        bundle.putString("scope", scope)
        bundle.putString("sender", senderId)
        bundle.putString("subtype", senderId)
        val app = authRepository as l6.f_2
        app.a()
        bundle.putString("gmp_app_id", app.c.b)
        val metadata = refreshAuthTokens as E5.o_2
        // The version code is cached in metadata.a while holding the metadata lock. If the package
        // lookup finds nothing, the value stays 0 and the lookup is retried on the next call.
        val gmsVersion = synchronized(metadata) {
            if (metadata.a == 0) {
                val info = metadata.d("com.google.android.gms")
                if (info != null) {
                    metadata.a = info.versionCode
                }
            }
            metadata.a
        }
        bundle.putString("gmsv", Integer.toString(gmsVersion))
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT))
        bundle.putString("app_ver", (refreshAuthTokens as E5.o_2).b())
        val metadata1 = refreshAuthTokens as E5.o_2
        val versionName = synchronized(metadata1) {
            // g() runs only when e is still null, so the version name is computed once per
            // metadata object.
            if (metadata1.e as String? == null) {
                metadata1.g()
            }
            metadata1.e as String?
        }
        bundle.putString("app_ver_name", versionName)
        val app1 = authRepository as l6.f_2
        app1.a()
        val appName = app1.b
        // The placeholder is sent whenever the digest algorithm is unavailable.
        var appNameHash = "[HASH-ERROR]"
        try {
            appNameHash = Base64.encodeToString(
                MessageDigest.getInstance("SHA-1").digest(appName.toByteArray(Charset.defaultCharset())),
                11
            )
        } catch (e: NoSuchAlgorithmException) {
        }
        bundle.putString("firebase-app-name-hash", appNameHash)
        try {
            // A failed token fetch is logged and the header is left out, but header filling goes
            // on.
            val token = (J3.i_2.g((applicationScope as com.google.firebase.installations.FirebaseInstallationsApi).getToken(false)) as com.google.firebase.installations.InstallationTokenResult).token
            if (!TextUtils.isEmpty(token)) {
                bundle.putString("Goog-Firebase-Installations-Auth", token)
            } else {
                Log.w("FirebaseMessaging", "FIS auth token is empty")
            }
        } catch (e: ExecutionException) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e)
        } catch (e: InterruptedException) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e)
        }
        // Unlike the token fetch, this lookup is not caught, so its InterruptedException or
        // ExecutionException leaves the method and reaches sendWithRetry.
        bundle.putString("appid", J3.i_2.g((applicationScope as com.google.firebase.installations.FirebaseInstallationsApi).id) as String?)
        bundle.putString("cliv", "fcm-24.0.1")
        val heartBeatController = (mutex as com.google.firebase.inject.Provider<*>).get() as com.google.firebase.heartbeatinfo.HeartBeatInfo?
        val userAgentPublisher = (state as com.google.firebase.inject.Provider<*>).get() as a7.b_2?
        if (heartBeatController != null && userAgentPublisher != null) {
            // The controller decides whether a heartbeat is due and records it once sent. NONE
            // means nothing is due, and both headers are then omitted.
            val heartBeatCode = heartBeatController.getHeartBeatCode("fire-iid")
            if (heartBeatCode != com.google.firebase.heartbeatinfo.HeartBeatInfo.HeartBeat.NONE) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(heartBeatCode.code))
                bundle.putString("Firebase-Client", userAgentPublisher.a())
            }
        }
    }

    fun bindAdDescription() {
        val view = refreshAuthTokens as DescriptionView
        // The view content is reset first so nothing from a previous ad survives, whichever
        // branches run below.
        view.resetContent()
        val ad = state as Ad?
            ?: throw UninitializedPropertyAccessException("lateinit property ad has not been initialized")
        val description = ad.description
        val binding = view.binding
        // A null or blank description hides the view and turns off expanding. Otherwise the text
        // is trimmed, so a description of two spaces then Hi then a newline shows as Hi.
        if (description != null && !description.isBlank()) {
            view.visibility = View.VISIBLE
            binding.descriptionText.text = description.trim()
        } else {
            view.visibility = View.GONE
            view.setExpandable(false)
        }
        // The note comes from mutex and is shown as is, without trimming; null or blank hides it.
        val note = mutex as String?
        if (note != null && !note.isBlank()) {
            val noteText = binding.noteText
            noteText.visibility = View.VISIBLE
            noteText.text = note
        } else {
            binding.noteText.visibility = View.GONE
        }
    }

    fun sendWithRetry(senderId: String?, scope: String?, bundle: Bundle): Task<*> {
        try {
            // Both checked exceptions from fillRequestHeaders are passed to J3.i_2.s and its
            // result is returned, so the bundle is never sent when the headers are incomplete.
            fillRequestHeaders(senderId, scope, bundle)
        } catch (e: InterruptedException) {
            return J3.i_2.s<Any?>(e)
        } catch (e: ExecutionException) {
            return J3.i_2.s<Any?>(e)
        }
        // Rpc picks the transport by the installed Play services version.
        return (analyticsOnce as com.google.android.gms.cloudmessaging.Rpc).send(bundle)
    }

    /**
     * Every lookup throws DependencyException for anything not declared in the matching set, and
     * only then asks the delegate. A request for Publisher still casts the delegate's result, but
     * returns a new s6.o_2 in its place.
     */
    override fun <T> get(type: Class<T>): T {
        // Only entries declared without a qualifier match this lookup; qualified requests must use
        // the Qualified overload.
        val qualified = Qualified.unqualified(type)
        if (!(authRepository as Set<*>).contains(qualified)) {
            throw DependencyException("Attempting to request an undeclared dependency $type.")
        }
        val instance = (applicationScope as ComponentContainer).get(type)
        if (type != com.google.firebase.events.Publisher::class.java) {
            return instance
        }
        instance as com.google.firebase.events.Publisher
        return s6.o_2() as T
    }

    override fun <T> setOfProvider(qualified: Qualified<T>): Provider<Set<T>> {
        // Checked against mutex, which holds the set dependencies whose c is neither 0 nor 2.
        if (!(mutex as Set<*>).contains(qualified)) {
            throw DependencyException("Attempting to request an undeclared dependency Provider<Set<$qualified>>.")
        }
        return (applicationScope as ComponentContainer).setOfProvider(qualified)
    }

    override fun <T> get(qualified: Qualified<T>): T {
        if (!(authRepository as Set<*>).contains(qualified)) {
            throw DependencyException("Attempting to request an undeclared dependency $qualified.")
        }
        return (applicationScope as ComponentContainer).get(qualified)
    }

    override fun d(route: Route?, response: Response): ij.D_2? {
        AppLogger.d("SessionAuthenticator", "auth token expired")
        val url = response.request.url.toString()
        var request: ij.D_2? = null
        // The URL is matched by substring, so any URL that contains the path, including in its
        // query, takes these branches. Login and logout never trigger a refresh and return null.
        if (url.contains("auth/v1/login")) {
            request = runBlocking(EmptyCoroutineContext) { null as ij.D_2? }
        } else if (url.contains("auth/v1/logout")) {
            AppLogger.d("SessionAuthenticator", "auth token expired in logout api, ignore it")
        } else {
            AppLogger.d("SessionAuthenticator", "executing a refresh token")
            val user = (authRepository as UserRepository).getUser()
            // No stored user or no refresh token also returns null, and no lock is taken.
            if (user != null) {
                val deviceId = user.token
                val refreshToken = user.refreshToken
                if (refreshToken != null) {
                    // The lock lets only one refresh run at a time. A second expired call waits
                    // here and then reads the stored user again, so it refreshes with the latest
                    // refresh token.
                    val lock = mutex as ReentrantLock
                    lock.lock()
                    try {
                        val current = (authRepository as UserRepository).getUser()
                        val currentRefreshToken = current?.refreshToken
                        // If the user read under the lock has no refresh token, the device id and
                        // refresh token read before locking are used. runBlocking holds the
                        // calling thread until the refresher returns.
                        val latestDeviceId = if (currentRefreshToken != null) current.token else deviceId
                        val latestRefreshToken = currentRefreshToken ?: refreshToken
                        request = runBlocking(EmptyCoroutineContext) {
                            ((refreshAuthTokens as Lazy<*>).value as suspend (String?, String, Response) -> ij.D_2?)
                                .invoke(latestDeviceId, latestRefreshToken, response)
                        }
                    } finally {
                        lock.unlock()
                    }
                }
            }
        }
        return request
    }

    override fun onGroupExpandClicked(group: SelectableGroup, position: Int): ArrayList<Int> {
        // Positions are gathered before any flag changes, so they name the clicked position plus
        // every group that was expanded. Example: groups at 0 (expanded), 1 and 2; clicking 2
        // returns [0, 2], collapses 0 and toggles 2.
        val groups = authRepository as Iterable<SelectableGroup>
        val affected = ArrayList<SelectableGroup>()
        for (candidate in groups) {
            if (candidate.position != position && !candidate.expanded) {
                continue
            }
            affected.add(candidate)
        }
        val positions = ArrayList<Int>(affected.size)
        for (candidate in affected) {
            positions.add(candidate.position)
        }
        // Other groups are matched by id, not position, so the clicked group itself is never
        // collapsed here.
        val others = ArrayList<SelectableGroup>()
        for (candidate in groups) {
            if (candidate.id != group.id && candidate.expanded) {
                others.add(candidate)
            }
        }
        for (other in others) {
            other.expanded = false
        }
        // A group with no children keeps its expanded flag, although its position is still
        // returned.
        if (!group.children.isEmpty()) {
            group.expanded = !group.expanded
        }
        return positions
    }

    override fun <T> getProvider(type: Class<T>): Provider<T> {
        return getProvider(Qualified.unqualified(type))
    }

    override fun onChildClicked(item: SelectableItem, position: Int): List<Int> {
        val current = mutex as SelectableGroup?
        val positions: List<Int> = current?.let { listOf(it.position, position) } ?: listOf(position)
        val selected = state as SelectableGroup?
        val selectedId = selected?.id
        val groupId = item.groupId
        // When state is null, as after the last child of a group was deselected, selectedId is
        // null and any click is handled as a switch to a new group.
        val sameGroup = groupId == selectedId
        val selectedItems = applicationScope as ArrayList<SelectableItem>
        if (!sameGroup) {
            selectedItems.clear()
            GroupSelectionHandler.clearSelection(mutex as SelectableGroup?)
            val previous = mutex as SelectableGroup?
            if (previous != null) {
                previous.selected = false
            }
            // A groupId matching no group sets state and mutex to null, and the checks below then
            // do nothing.
            val group = (authRepository as Iterable<SelectableGroup>).firstOrNull { it.id == groupId }
            state = group
            mutex = group
        }
        val wasSelected = item.selected
        item.selected = !wasSelected
        if (!wasSelected) {
            selectedItems.add(item)
        } else {
            selectedItems.remove(item)
        }
        val group = mutex as SelectableGroup?
        if (group != null && !group.hasSelectedChildren()) {
            val emptied = mutex as SelectableGroup?
            if (emptied != null) {
                emptied.selected = false
            }
            state = null
        } else {
            state = mutex as SelectableGroup?
        }
        val updated = mutex as SelectableGroup?
        if (updated != null && updated.allChildrenSelected()) {
            val complete = mutex as SelectableGroup?
            if (complete != null) {
                complete.selected = true
            }
        }
        (analyticsOnce as ActionInvoker).invoke()
        return positions
    }

    override fun <T> setOf(qualified: Qualified<T>): Set<T> {
        // Checked against state, which holds the set dependencies whose c is 0.
        if (!(state as Set<*>).contains(qualified)) {
            throw DependencyException("Attempting to request an undeclared dependency Set<$qualified>.")
        }
        return (applicationScope as ComponentContainer).setOf(qualified)
    }

    override fun getGroupList(): List<SelectableItem> {
        // Returns a snapshot copy, so later clicks do not change a list already handed out.
        return (applicationScope as ArrayList<SelectableItem>).toList()
    }

    override fun onPhoneClick(phone: Phone, isCall: Boolean, contactInfo: ContactInfoData?) {
        // contactInfo is not used; only the phone and isCall are passed on, together with the
        // stored context.
        PhoneClickListener.handlePhoneClick(mutex as D6.PhoneClickContext, phone, isCall)
    }

    override fun getSelectedItems(): List<SelectableGroup> {
        // The selection holds at most one group, so the result has zero or one element.
        val selected = state as SelectableGroup?
        return if (selected != null) listOf(selected) else emptyList()
    }

    override fun <T> getDeferred(qualified: Qualified<T>): Deferred<T> {
        // Checked against analyticsOnce, which holds every dependency whose c is 2.
        if (!(analyticsOnce as Set<*>).contains(qualified)) {
            throw DependencyException("Attempting to request an undeclared dependency Deferred<$qualified>.")
        }
        return (applicationScope as ComponentContainer).getDeferred(qualified)
    }

    override fun <T> getProvider(qualified: Qualified<T>): Provider<T> {
        // Checked against refreshAuthTokens, which holds the non-set dependencies whose c is
        // neither 0 nor 2.
        if (!(refreshAuthTokens as Set<*>).contains(qualified)) {
            throw DependencyException("Attempting to request an undeclared dependency Provider<$qualified>.")
        }
        return (applicationScope as ComponentContainer).getProvider(qualified)
    }

    override fun scrollToSelected() {
        // Scrolling happens only for a selected group with children and only while the list has a
        // layout manager.
        val selected = state as SelectableGroup?
        if (selected != null && !selected.children.isEmpty()) {
            val position = selected.position
            val fragment = refreshAuthTokens as GroupListFragment
            val layoutManager = fragment.binding.recyclerView.layoutManager
            if (layoutManager != null) {
                val context = fragment.requireContext()
                val scroller = PositionSmoothScroller(context, 2)
                scroller.targetPosition = position
                layoutManager.startSmoothScroll(scroller)
            }
        }
    }

    override fun onGroupClicked(group: SelectableGroup, position: Int): List<Int> {
        // Positions are taken before mutex changes, so they name the old active group and the
        // clicked row.
        val current = mutex as SelectableGroup?
        val positions: List<Int> = current?.let { listOf(it.position, position) } ?: listOf(position)
        group.selected = !group.selected
        val selectedItems = applicationScope as ArrayList<SelectableItem>
        // The selected children are always cleared, even when the same group is clicked again.
        selectedItems.clear()
        val previous = mutex as SelectableGroup?
        val previousId = previous?.id
        // Switching groups clears, deselects and collapses the old one; clicking the active group
        // skips this step.
        if (group.id != previousId) {
            GroupSelectionHandler.clearSelection(mutex as SelectableGroup?)
            val old = mutex as SelectableGroup?
            if (old != null) {
                old.selected = false
                old.expanded = false
            }
        }
        // Selecting a group selects all of its children and makes it both state and mutex;
        // deselecting clears its children and state but leaves mutex set.
        if (group.selected) {
            val items = group.children
            if (items != null) {
                for (item in items) {
                    item.selected = true
                }
            }
            selectedItems.addAll(items)
            mutex = group
            state = group
            if (!group.children.isEmpty()) {
                val groupPosition = group.position
                val fragment = refreshAuthTokens as GroupListFragment
                val layoutManager = fragment.binding.recyclerView.layoutManager
                if (layoutManager != null) {
                    val context = fragment.requireContext()
                    val scroller = PositionSmoothScroller(context, 2)
                    scroller.targetPosition = groupPosition
                    layoutManager.startSmoothScroll(scroller)
                }
            }
        } else {
            GroupSelectionHandler.clearSelection(group)
            state = null
        }
        (analyticsOnce as ActionInvoker).invoke()
        return positions
    }

    suspend fun refreshAll(): Any {
        return try {
            withContext(Dispatchers.IO) {
                // Clears every entry in the JSON preferences; the counter preferences in mutex are
                // not touched.
                getPreferences(this@SessionAuthenticator).edit().clear().apply()
            }
            Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    companion object {

        @JvmStatic
        fun createRatingBarDrawable(resourceManager: ResourceManagerInternal, context: Context, sizeRes: Int): LayerDrawable {
            // Both star drawables are drawn at size by size pixels, taken from the given dimension
            // resource.
            val size = context.resources.getDimensionPixelSize(sizeRes)
            val star = resourceManager.getDrawable(context, 2131230832)
            val starHalf = resourceManager.getDrawable(context, 2131230833)
            val background: BitmapDrawable
            val progress: BitmapDrawable
            // An exact-size bitmap star is reused directly. Otherwise it is drawn onto a new
            // bitmap, and background and progress then share that one bitmap.
            if (star is BitmapDrawable && star.intrinsicWidth == size && star.intrinsicHeight == size) {
                background = star
                progress = BitmapDrawable(background.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                star.setBounds(0, 0, size, size)
                star.draw(canvas)
                background = BitmapDrawable(bitmap)
                progress = BitmapDrawable(bitmap)
            }
            // Only the progress layer repeats horizontally, so a bar wider than one star shows a
            // row of stars.
            progress.setTileModeX(Shader.TileMode.REPEAT)
            val secondaryProgress: BitmapDrawable
            if (starHalf is BitmapDrawable && starHalf.intrinsicWidth == size && starHalf.intrinsicHeight == size) {
                secondaryProgress = starHalf
            } else {
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                starHalf.setBounds(0, 0, size, size)
                starHalf.draw(canvas)
                secondaryProgress = BitmapDrawable(bitmap)
            }
            val layers = LayerDrawable(arrayOf<Drawable>(background, secondaryProgress, progress))
            // The layers get the android background, secondaryProgress and progress ids in the
            // same order they were stacked.
            layers.setId(0, android.R.id.background)
            layers.setId(1, android.R.id.secondaryProgress)
            layers.setId(2, android.R.id.progress)
            return layers
        }

        /**
         * A null key or value throws NullPointerException. The returned list is unmodifiable and
         * sorted by key.
         */
        @JvmStatic
        fun toSortedPairs(map: Map<*, *>): List<CrashlyticsReport.CustomAttribute> {
            val list = ArrayList<CrashlyticsReport.CustomAttribute>()
            list.ensureCapacity(map.size)
            for (entry in map.entries) {
                val key = entry.key as String? ?: throw NullPointerException("Null key")
                val value = entry.value as String? ?: throw NullPointerException("Null value")
                list.add(CrashlyticsReport.CustomAttribute.builder().setKey(key).setValue(value).build())
            }
            // The list is sorted by key in natural string order. Example: {b=1, a=2} gives [a=2,
            // b=1].
            Collections.sort(list, compareBy { it.key })
            return Collections.unmodifiableList(list)
        }

        @JvmStatic
        fun setColorFilter(drawable: Drawable, color: Int) {
            val mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
            // mutate() gives the drawable its own state, so the filter does not tint other
            // drawables loaded from the same resource; SRC_IN keeps the drawable's alpha and
            // replaces its color.
            drawable.mutate().colorFilter = AppCompatDrawableManager.getPorterDuffColorFilter(color, mode)
        }

        @JvmStatic
        fun getPreferences(cache: SessionAuthenticator): SharedPreferences {
            // Forces the lazy set by the preferences constructor; on another instance the cast
            // fails.
            val value = (cache.applicationScope as Lazy<*>).value
            return value as SharedPreferences
        }

        @JvmStatic
        fun addLogsAndCustomKeys(
            event: CrashlyticsReport.Session.Event,
            logFileManager: z6.e_2,
            userMetadata: UserMetadata,
        ): CrashlyticsReport.Session.Event {
            val builder = event.toBuilder()
            val logs = (logFileManager.b as z6.c_2).b()
            // A log is attached only when log data exists; otherwise a verbose message is written
            // if that level is enabled.
            if (logs != null) {
                builder.setLog(CrashlyticsReport.Session.Event.Log.builder().setContent(logs).build())
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "No log data to include with this event.", null)
            }
            val customAttributes = toSortedPairs(userMetadata.customKeys)
            val internalAttributes = toSortedPairs(userMetadata.internalKeys)
            // When either key map has entries, both lists are set, so one of them may be empty.
            if (!customAttributes.isEmpty() || !internalAttributes.isEmpty()) {
                builder.setApp(
                    event.app.toBuilder()
                        .setCustomAttributes(customAttributes)
                        .setInternalKeys(internalAttributes)
                        .build()
                )
            }
            return builder.build()
        }

        /**
         * The item id and the order both use g_2.c(option), and only 0 to 3 are accepted. Any
         * other value throws.
         */
        @JvmStatic
        fun addMenuItem(option: Int, menu: Menu) {
            val itemId = g_2.c(option)
            val titleResource = when (g_2.c(option)) {
                0 -> android.R.string.copy
                1 -> android.R.string.paste
                2 -> android.R.string.cut
                3 -> android.R.string.selectAll
                else -> throw NoWhenBranchMatchedException()
            }
            menu.add(Menu.NONE, itemId, g_2.c(option), titleResource).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        @JvmStatic
        fun updateMenuItem(menu: Menu, option: Int, callback: Function0<*>?) {
            // An item is added only when a callback exists and the item is missing, and removed
            // only when the callback is null and the item is present, so repeated calls with the
            // same arguments change nothing.
            if (callback != null && menu.findItem(g_2.c(option)) == null) {
                addMenuItem(option, menu)
            } else if (callback == null && menu.findItem(g_2.c(option)) != null) {
                menu.removeItem(g_2.c(option))
            }
        }

        @JvmStatic
        fun addRolloutsState(
            event: CrashlyticsReport.Session.Event,
            userMetadata: UserMetadata,
        ): CrashlyticsReport.Session.Event {
            val assignments = userMetadata.rolloutsState
            // With no rollout assignments, the same event instance is returned unchanged.
            if (assignments.isEmpty()) {
                return event
            }
            val rollouts = CrashlyticsReport.Session.Event.RolloutsState.builder()
                .setRolloutAssignments(assignments)
                .build()
            return event.toBuilder().setRollouts(rollouts).build()
        }

        @JvmStatic
        fun arrayContains(array: IntArray, value: Int): Boolean {
            // This is a linear scan, and an empty array always yields false.
            for (element in array) {
                if (element == value) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun create(
            context: Context,
            idManager: IdManager,
            fileStore: FileStore,
            sessionData: com.google.firebase.crashlytics.internal.common.AppData,
            logFileManager: z6.e_2,
            userMetadata: UserMetadata,
            stackTraceTrimmer: StackTraceTrimmingStrategy,
            settings: SettingsProvider,
            onDemandCounter: com.google.firebase.crashlytics.internal.common.OnDemandCounter,
            sessionSubscriber: y6.i_2
        ): SessionAuthenticator {
            // The same settings provider feeds the data capture, the persistence and the sender.
            val dataCapture = CrashlyticsReportDataCapture(context, idManager, sessionData, stackTraceTrimmer, settings)
            val reportPersistence = CrashlyticsReportPersistence(fileStore, settings, sessionSubscriber)
            val reportSender = DataTransportCrashlyticsReportSender.create(context, settings, onDemandCounter)
            return SessionAuthenticator(dataCapture, reportPersistence, reportSender, logFileManager, userMetadata, idManager)
        }

        @JvmStatic
        fun createButtonColorStateList(context: Context, baseColor: Int): ColorStateList {
            val colors = IntArray(4)
            val highlightColor = P0_2.c(context, 2130968892)
            // The first state's color comes from a different attribute than the highlight color.
            // The second and third colors blend the highlight with baseColor using the same call,
            // so they are equal, and the last state uses baseColor unchanged.
            colors[0] = P0_2.b(context, 2130968889)
            val states = arrayOfNulls<IntArray>(4)
            states[0] = P0_2.b
            states[1] = P0_2.d
            val pressedColor = p1.d_2.c(highlightColor, baseColor)
            states[2] = P0_2.c
            val focusedColor = p1.d_2.c(highlightColor, baseColor)
            states[3] = P0_2.f
            colors[1] = pressedColor
            colors[2] = focusedColor
            colors[3] = baseColor
            return ColorStateList(states, colors)
        }
    }
}
