package app.session

import A.g_2
import A.m0_2
import A1.w0_2
import A6.A_2
import A6.B_2
import A6.F_2
import A6.O_2
import A6.P_2
import A6.Q_2
import A6.S_2
import A6.d0_2
import A6.e0_2
import A6.g0_2
import A6.h0_2
import A6.u0_2
import Af.q_2
import B8.d_2
import C0.D_2
import addetail.AdDetailController
import addetail.AdState
import addetail.AdStateIdle
import addetail.AdStateOutdated
import addetail.AdStateReady
import app.contact.PagedAd
import addetail.PhoneClickListener
import adtracking.AdTrackingMapper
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
import contact.ContactActions
import contactinfo.ContactInfoData
import contactmapper.ContactInfoMapper
import description.DescriptionView
import detail.DetailSection
import geo.PolygonsCacheConfig
import app.http.body.H_2
import app.http.body.L_2
import io.sentry.b1_2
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
import mj.m
import app.advertiser.call.K0_2
import app.advertiser.call.P0_2
import app.advertiser.call.s_2
import app.data.adapter.y_2
import s6.c_2
import s6.l
import scroll.PositionSmoothScroller
import selection.GroupListFragment
import selection.GroupSelectionHandler
import selection.SelectableGroup
import selection.SelectableItem
import selection.SelectionChangedCallback
import tracking.Tracker
import tracking.TrackingClient
import trackingevents.AdEvents
import trackingevents.AdViewedEvent
import u4.p_2
import user.UserRepository
import w5.r_2
import y6.o_2
import y6.t_2

/**
 * Each constructor gives the six fields different meanings and types, and each method casts them
 * back to the types that one constructor stored. A method called on an instance built by a
 * different constructor fails with ClassCastException or NullPointerException.
 */
class SessionAuthenticator : GroupSelectionHandler, ij.b_2, c_2, PhoneClickListener {

    @JvmField
    val authRepository: Any?

    @JvmField
    var refreshAuthTokens: Any? = null

    @JvmField
    var analyticsOnce: Any? = null

    @JvmField
    var state: Any? = null

    @JvmField
    var mutex: Any? = null

    @JvmField
    var applicationScope: Any? = null

    constructor(
        userRepository: UserRepository?,
        refreshAuthTokens: Lazy<*>,
        analyticsOnce: Lazy<*>?,
        mutex: ReentrantLock,
        scope: y_2?
    ) {
        authRepository = userRepository
        this.refreshAuthTokens = refreshAuthTokens
        this.analyticsOnce = analyticsOnce
        state = null
        this.mutex = mutex
        applicationScope = scope
    }

    /**
     * A null set becomes an empty set. authRepository is a read-only view of the given set, and
     * refreshAuthTokens is a separate read-only copy.
     */
    constructor(set: Set<*>?, c1: String?, d1: String?) {
        val clock = t5.a_2.a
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
        refreshAuthTokens = Collections.unmodifiableSet(allScopes)
    }

    /**
     * The first selected group becomes both state and mutex. Its already selected items seed the
     * mutable selection list, which stays empty when no group is selected.
     */
    constructor(groupList: List<SelectableGroup>, fragment: GroupListFragment?, callback: SelectionChangedCallback?) {
        authRepository = groupList
        refreshAuthTokens = fragment
        analyticsOnce = callback
        val selected = groupList.firstOrNull { it.isSelected }
        state = selected
        mutex = selected
        val items = selected?.items
        applicationScope = if (selected != null && items != null) {
            items.filter { it.isSelected }.toMutableList()
        } else {
            ArrayList<SelectableItem>()
        }
    }

    /**
     * Both preference files open lazily on first use, so construction does no disk access. The
     * context must be non-null by then. mutex uses the file named d1, and applicationScope uses
     * the file named c1.
     */
    constructor(context: Context?, gson: Gson?, c1: String?, d1: String?, config: PolygonsCacheConfig?) {
        authRepository = context
        refreshAuthTokens = gson
        analyticsOnce = c1
        state = d1
        mutex = lazy { context!!.getSharedPreferences(state as String, Context.MODE_PRIVATE) }
        applicationScope = lazy { context!!.getSharedPreferences(analyticsOnce as String, Context.MODE_PRIVATE) }
    }

    constructor(context: Context?, view: DescriptionView?, section: DetailSection?) {
        authRepository = context
        refreshAuthTokens = view
        analyticsOnce = section
    }

    constructor(controller: AdDetailController, trackingClient: TrackingClient?, contactActions: ContactActions?) {
        authRepository = controller
        refreshAuthTokens = contactActions
        state = AdStateIdle
        mutex = D6.d_2(controller, android.support.v4.media.session.a_2.G(), Bi.c_2(5), trackingClient)
    }

    constructor(owner: A.G_2?) {
        val defaults = k0.d_2.e
        authRepository = owner
        applicationScope = defaults
        refreshAuthTokens = null
        analyticsOnce = null
        state = null
        mutex = null
    }

    /**
     * Sorts each declared dependency into one of five sets. An injection kind of 0 is direct, 2 is
     * deferred, and anything else is a provider. A type of 2 moves direct or provider entries into
     * their set-valued counterparts. Deferred entries are never split by type.
     */
    constructor(component: s6.b_2, delegate: c_2?) {
        val directInjections = HashSet<s6.n_2>()
        val providerInjections = HashSet<s6.n_2>()
        val deferredInjections = HashSet<s6.n_2>()
        val setDirectInjections = HashSet<s6.n_2>()
        val setProviderInjections = HashSet<s6.n_2>()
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
        // When component.g is non-empty, O6.b_2 is declared as a direct dependency so that a()
        // accepts a request for it.
        if (!component.g.isEmpty()) {
            directInjections.add(s6.n_2.a(O6.b_2::class.java))
        }
        authRepository = Collections.unmodifiableSet(directInjections)
        refreshAuthTokens = Collections.unmodifiableSet(providerInjections)
        analyticsOnce = Collections.unmodifiableSet(deferredInjections)
        state = Collections.unmodifiableSet(setDirectInjections)
        mutex = Collections.unmodifiableSet(setProviderInjections)
        applicationScope = delegate
    }

    constructor(
        dataCapture: o_2?,
        reportPersistence: D6.b_2?,
        reportSender: E6.a_2?,
        logFileManager: z6.e_2?,
        userMetadata: d_2?,
        idManager: t_2?
    ) {
        authRepository = dataCapture
        refreshAuthTokens = reportPersistence
        analyticsOnce = reportSender
        state = logFileManager
        mutex = userMetadata
        applicationScope = idManager
    }

    constructor(app: l6.f_2, metadata: E5.o_2?, userAgent: R6.b_2?, heartBeat: R6.b_2?, installations: S6.e_2?) {
        L4.b_2.h
        app.a()
        val context = app.a
        val rpc = L4.b_2(context)
        authRepository = app
        refreshAuthTokens = metadata
        analyticsOnce = rpc
        state = userAgent
        mutex = heartBeat
        applicationScope = installations
    }

    constructor(taskRunner: lj.d_2) {
        authRepository = taskRunner
        applicationScope = pj.g_2.a
    }

    /**
     * Only variant 6 fills the id tables that getTintList reads. Any other variant stores lists
     * and strings, which getTintList cannot cast to IntArray.
     */
    constructor(variant: Int) {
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

    fun continueTask(task: r_2): r_2 {
        return task.e(l2.b_2(0), R8.c_2(this, 6))
    }

    /**
     * A missing key gives Success(null). Malformed JSON or a failed read gives Failure.
     * CancellationException is rethrown so that coroutine cancellation is not turned into a
     * Failure.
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

    fun getDeferred(type: Class<*>): l {
        return n(s6.n_2.a(type))
    }

    /**
     * Explicit ids are checked before the table lookups, so an id placed in a table as well keeps
     * its explicit color. Unknown ids return null.
     */
    fun getTintList(context: Context, resId: Int): ColorStateList? {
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
            // A stateful thumb color keeps its own color for the first state and its default color
            // for the last. Otherwise both come from theme attributes.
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

    /**
     * Returns 0 when no value is stored under the key.
     */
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

    /**
     * Ready tracks a view event and notifies the controller. Outdated tracks the outdated event
     * and reopens the ad, keeping its position and source. Idle does nothing. The paged ad must be
     * set first, or UninitializedPropertyAccessException is thrown.
     */
    fun handleAdState() {
        val adState = state as AdState
        val isReady = adState == AdStateReady
        val controller = authRepository as AdDetailController
        val tracker = Tracker
        if (isReady) {
            val pagedAd = analyticsOnce as PagedAd?
                ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
            val trackingAd = AdTrackingMapper.toTrackingAd(pagedAd.ad, pagedAd.position, pagedAd.source, 1)
            val currentAd = analyticsOnce as PagedAd?
                ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
            val contactInfo = ContactInfoMapper.fromAd(currentAd.ad)
            tracker.track(AdViewedEvent(trackingAd, contactInfo))
            controller.onAdShown()
        } else if (adState == AdStateOutdated) {
            tracker.track(AdEvents.AD_OUTDATED)
            val pagedAd = analyticsOnce as PagedAd?
                ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
            val ad: Ad = io.sentry.config.a_2.x(pagedAd.ad)
            val currentAd = analyticsOnce as PagedAd?
                ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
            val position = currentAd.position
            val source = currentAd.source
            val updatedAd = PagedAd(ad, position, source)
            val origin = applicationScope as String?
            val navigator = controller.navigator
            // No navigation happens when the controller has no navigator.
            navigator?.openAd(updatedAd, origin)
        }
    }

    /**
     * apply() writes to disk asynchronously, so Success means the write is queued. A null item is
     * stored as the JSON text "null", which reads back as null.
     */
    suspend fun fetchAdModel(adId: String, item: PolygonListCacheModel?): Any {
        return try {
            withContext(Dispatchers.IO) {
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

    /**
     * Removing a key that is not stored is a no-op and still returns Success.
     */
    suspend fun refreshRegion(regionId: String): Any {
        return try {
            withContext(Dispatchers.IO) {
                getPreferences(this@SessionAuthenticator).edit().remove(regionId).apply()
            }
            Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Loads every stored report. A file that cannot be read is deleted so that it is not retried
     * on every later upload. With a sessionId, only the report for that session is sent.
     */
    fun uploadPendingReports(executor: ExecutorService, sessionId: String?): r_2 {
        val reportFiles = (refreshAuthTokens as D6.b_2).b()
        val reports = ArrayList<y6.a_2>()
        for (file in reportFiles as ArrayList<File>) {
            try {
                val json = D6.b_2.e(file)
                val report: B_2 = B6.a_2.i(json)
                val name = file.name
                reports.add(y6.a_2(report, name, file))
            } catch (e: IOException) {
                Log.w("FirebaseCrashlytics", "Could not load report file $file; deleting", e)
                file.delete()
            }
        }
        val tasks = ArrayList<Any?>()
        for (loadedReport in reports) {
            var report = loadedReport
            if (sessionId != null && sessionId != report.b) {
                continue
            }
            val reportSender = analyticsOnce as E6.a_2
            val crashReport = report.a
            val installationId = crashReport.f
            var canEnqueue = true
            // A report missing either installation identifier gets both filled from the id manager
            // before sending. The copy keeps the original session name and file.
            if (installationId == null || crashReport.g == null) {
                // Fill in missing installation identifiers before sending
                val installIds = (applicationScope as t_2).b(true)
                val builder: A_2 = report.a.a()
                builder.e = installIds.a
                val builder1: A_2 = builder.a().a()
                builder1.f = installIds.b
                val updatedReport = builder1.a()
                val sessionName = report.b
                val reportFile = report.c
                report = y6.a_2(updatedReport, sessionName, reportFile)
            }
            val isOnDemand = sessionId != null
            val reportQueue = reportSender.a
            val queue = reportQueue.f
            // Holding the queue lock keeps the size check and the enqueue atomic, so two on-demand
            // uploads cannot both take the last free slot.
            val taskSource = synchronized(queue) {
                val source = w5.k_2()
                // On-demand sends are counted before the capacity check. Once the queue holds e or
                // more entries the report is dropped and counted separately. Either way the task
                // source completes with the report, so the caller never waits on a dropped report.
                if (isOnDemand) {
                    (reportQueue.i.a_7 as AtomicInteger).getAndIncrement()
                    if (reportQueue.f.size >= reportQueue.e) {
                        canEnqueue = false
                    }
                    if (canEnqueue) {
                        val logger = v6.b_2.a
                        logger.c("Enqueueing report: " + report.b)
                        logger.c("Queue size: " + reportQueue.f.size)
                        reportQueue.g.execute(w0_2(reportQueue, report, source, 2, false))
                        logger.c("Closing task for report: " + report.b)
                        source.d(report)
                    } else {
                        reportQueue.a()
                        val message = "Dropping report due to queue being full: " + report.b
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", message, null)
                        }
                        (reportQueue.i.b as AtomicInteger).getAndIncrement()
                        source.d(report)
                    }
                } else {
                    reportQueue.b(report, source)
                }
                source
            }
            tasks.add(taskSource.a.e(executor, rb.e_2(this, 13)))
        }
        return J3.i_2.G(tasks)
    }

    /**
     * Fills the request bundle in place. The caller handles the declared exceptions. Line 586 can
     * throw them even though the token fetch above catches its own.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun fillRequestHeaders(senderId: String?, scope: String?, bundle: Bundle) {
        bundle.putString("scope", scope)
        bundle.putString("sender", senderId)
        bundle.putString("subtype", senderId)
        val app = authRepository as l6.f_2
        app.a()
        bundle.putString("gmp_app_id", app.c.b)
        val metadata = refreshAuthTokens as E5.o_2
        // A value of 0 means the version has not been looked up yet. It stays 0 when the package
        // info is missing, so the lookup is tried again on the next request.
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
            if (metadata1.e as String? == null) {
                metadata1.g()
            }
            metadata1.e as String?
        }
        bundle.putString("app_ver_name", versionName)
        val app1 = authRepository as l6.f_2
        app1.a()
        val appName = app1.b
        var appNameHash = "[HASH-ERROR]"
        try {
            // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING. If SHA-1 is unavailable, the literal
            // "[HASH-ERROR]" is sent instead.
            appNameHash = Base64.encodeToString(
                MessageDigest.getInstance("SHA-1").digest(appName.toByteArray(Charset.defaultCharset())),
                11
            )
        } catch (e: NoSuchAlgorithmException) {
        }
        bundle.putString("firebase-app-name-hash", appNameHash)
        // An empty or failed token only logs, and the header is left out. The request still goes
        // ahead.
        try {
            val token = (J3.i_2.g((applicationScope as S6.d_2).d()) as S6.a_2).a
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
        bundle.putString("appid", J3.i_2.g((applicationScope as S6.d_2).c()) as String?)
        bundle.putString("cliv", "fcm-24.0.1")
        // Heartbeat headers are sent only when both providers supply an instance.
        val heartBeatController = (mutex as R6.b_2).get() as P6.h_2?
        val userAgentPublisher = (state as R6.b_2).get() as a7.b_2?
        if (heartBeatController != null && userAgentPublisher != null) {
            val controller = heartBeatController as P6.e_2
            // storage.g decides whether a heartbeat is due. When it is, the date is written with
            // commit, not apply, so the write is on disk before the next check. Code 1 means
            // nothing is due, and both headers are then omitted.
            val heartBeatCode = synchronized(controller) {
                val currentTimeMillis = System.currentTimeMillis()
                val storage = controller.a.get() as P6.i_2
                val shouldSend = synchronized(storage) {
                    storage.g(currentTimeMillis)
                }
                if (shouldSend) {
                    synchronized(storage) {
                        val date = storage.d(System.currentTimeMillis())
                        storage.a.edit().putString("last-used-date", date).commit()
                        storage.f(date)
                    }
                    3
                } else {
                    1
                }
            }
            if (heartBeatCode != 1) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(g_2.c(heartBeatCode)))
                bundle.putString("Firebase-Client", userAgentPublisher.a())
            }
        }
    }

    /**
     * A blank description hides the view and turns off expanding. The note is shown or hidden
     * separately, so a note can show while the description is hidden.
     */
    fun bindAdDescription() {
        val view = refreshAuthTokens as DescriptionView
        view.resetContent()
        val ad = state as Ad?
            ?: throw UninitializedPropertyAccessException("lateinit property ad has not been initialized")
        val description = ad.description
        val binding = view.binding
        if (description != null && !description.isBlank()) {
            view.visibility = View.VISIBLE
            binding.descriptionText.text = u0_2.r(description)
        } else {
            view.visibility = View.GONE
            view.setExpandable(false)
        }
        val note = mutex as String?
        if (note != null && !note.isBlank()) {
            val noteText = binding.noteText
            noteText.visibility = View.VISIBLE
            noteText.text = note
        } else {
            binding.noteText.visibility = View.GONE
        }
    }

    /**
     * Errors from filling the headers come back as a failed task, not as a thrown exception.
     */
    fun sendWithRetry(senderId: String?, scope: String?, bundle: Bundle): r_2 {
        try {
            fillRequestHeaders(senderId, scope, bundle)
        } catch (e: InterruptedException) {
            return J3.i_2.s(e)
        } catch (e: ExecutionException) {
            return J3.i_2.s(e)
        }
        val rpc = analyticsOnce as L4.b_2
        val metadata: m0_2 = rpc.c
        val gmsVersion = metadata.k()
        val executor = L4.h_2.c
        val result: r_2
        // With a version code below 12000000 the older path is taken. It fails with
        // MISSING_INSTANCEID_SERVICE when metadata.m() is 0. Newer versions go through the
        // messenger.
        if (gmsVersion < 12000000) {
            result = if (metadata.m() != 0) {
                rpc.a(bundle).f(executor, Dj.e_2(4, rpc, bundle))
            } else {
                J3.i_2.s(IOException("MISSING_INSTANCEID_SERVICE"))
            }
        } else {
            val messenger = L4.n_2.l(rpc.b)
            // The counter is incremented under the messenger's lock so that concurrent sends never
            // share a request id.
            val requestId = synchronized(messenger) {
                messenger.a++
            }
            result = messenger.m(L4.m(requestId, 1, bundle, 1)).e(executor, L4.d_2.b)
        }
        return result
    }

    /**
     * Every lookup throws DependencyException for anything not declared in the matching set, and
     * only then asks the delegate. A request for O6.b_2 still casts the delegate's result, but
     * returns a new s6.o_2 in its place.
     */
    override fun a(type: Class<*>): Any? {
        val qualified = s6.n_2.a(type)
        if (!(authRepository as Set<*>).contains(qualified)) {
            throw DependencyException("Attempting to request an undeclared dependency $type.")
        }
        val instance = (applicationScope as c_2).a(type)
        if (type != O6.b_2::class.java) {
            return instance
        }
        instance as O6.b_2
        return s6.o_2()
    }

    override fun b(qualified: s6.n_2): R6.b_2 {
        if (!(mutex as Set<*>).contains(qualified)) {
            throw DependencyException("Attempting to request an undeclared dependency Provider<Set<$qualified>>.")
        }
        return (applicationScope as c_2).b(qualified)
    }

    override fun c(qualified: s6.n_2): Any? {
        if (!(authRepository as Set<*>).contains(qualified)) {
            throw DependencyException("Attempting to request an undeclared dependency $qualified.")
        }
        return (applicationScope as c_2).c(qualified)
    }

    /**
     * Called when a response reports an expired auth token; the returned request, if any, is what
     * gets sent next, and null means nothing is retried. Login responses always give null. Logout
     * responses are ignored. Any other call refreshes, but only when a stored user has a refresh
     * token.
     */
    override fun d(route: L_2?, response: H_2): ij.D_2? {
        AppLogger.d("SessionAuthenticator", "auth token expired")
        val url = response.a.a
        var request: ij.D_2? = null
        if (url.b().contains("auth/v1/login")) {
            request = runBlocking(EmptyCoroutineContext) { null as ij.D_2? }
        } else if (url.b().contains("auth/v1/logout")) {
            AppLogger.d("SessionAuthenticator", "auth token expired in logout api, ignore it")
        } else {
            AppLogger.d("SessionAuthenticator", "executing a refresh token")
            val user = (authRepository as UserRepository).getUser()
            if (user != null) {
                val deviceId = user.deviceId
                val refreshToken = user.refreshToken
                if (refreshToken != null) {
                    // The lock lets only one refresh run at a time. A second expired call waits
                    // here and then runs its own refresh with the refresh token it already read.
                    val lock = mutex as ReentrantLock
                    lock.lock()
                    try {
                        // runBlocking holds the calling thread until the suspend refresh function
                        // returns. The lock is released in finally, so a failed refresh does not
                        // block later callers.
                        request = runBlocking(EmptyCoroutineContext) {
                            ((refreshAuthTokens as Lazy<*>).value as suspend (String?, String, H_2) -> ij.D_2?)
                                .invoke(deviceId, refreshToken, response)
                        }
                    } finally {
                        lock.unlock()
                    }
                }
            }
        }
        return request
    }

    /**
     * Positions are collected before anything changes: the tapped position plus every group that
     * was expanded. This lets the caller redraw groups that are about to collapse.
     */
    override fun selectGroupItems(group: SelectableGroup, position: Int): ArrayList<Int> {
        val groups = authRepository as Iterable<SelectableGroup>
        val affected = ArrayList<SelectableGroup>()
        for (candidate in groups) {
            if (candidate.position != position && !candidate.isExpanded) {
                continue
            }
            affected.add(candidate)
        }
        val positions = ArrayList<Int>(affected.size)
        for (candidate in affected) {
            positions.add(candidate.position)
        }
        val others = ArrayList<SelectableGroup>()
        for (candidate in groups) {
            if (candidate.id != group.id && candidate.isExpanded) {
                others.add(candidate)
            }
        }
        for (other in others) {
            other.isExpanded = false
        }
        // A group with no items is never expanded, though other groups are still collapsed.
        if (!group.items.isEmpty()) {
            group.isExpanded = !group.isExpanded
        }
        return positions
    }

    override fun g(type: Class<*>): R6.b_2 {
        return o(s6.n_2.a(type))
    }

    /**
     * Returns the positions to redraw: the previously current group, if any, then the tapped one.
     * Picking an item from another group first clears the old group's selection and item list.
     */
    override fun toggleItem(item: SelectableItem, position: Int): List<Int> {
        val current = mutex as SelectableGroup?
        val positions: List<Int> = current?.let { listOf(it.position, position) } ?: listOf(position)
        val selected = state as SelectableGroup?
        val selectedId = selected?.id
        val groupId = item.groupId
        val sameGroup = groupId == selectedId
        val selectedItems = applicationScope as ArrayList<SelectableItem>
        if (!sameGroup) {
            selectedItems.clear()
            GroupSelectionHandler.clearSelection(mutex as SelectableGroup?)
            val previous = mutex as SelectableGroup?
            if (previous != null) {
                previous.isSelected = false
            }
            val group = (authRepository as Iterable<SelectableGroup>).firstOrNull { it.id == groupId }
            state = group
            mutex = group
        }
        val wasSelected = item.isSelected
        item.isSelected = !wasSelected
        if (!wasSelected) {
            selectedItems.add(item)
        } else {
            selectedItems.remove(item)
        }
        // A group left with no selected items is deselected and state becomes null. A group with
        // every item selected is marked selected. Otherwise the group keeps its current flag but
        // stays the current group.
        val group = mutex as SelectableGroup?
        if (group != null && !group.hasSelectedItems()) {
            val emptied = mutex as SelectableGroup?
            if (emptied != null) {
                emptied.isSelected = false
            }
            state = null
        } else {
            state = mutex as SelectableGroup?
        }
        val updated = mutex as SelectableGroup?
        if (updated != null && updated.allItemsSelected()) {
            val complete = mutex as SelectableGroup?
            if (complete != null) {
                complete.isSelected = true
            }
        }
        (analyticsOnce as SelectionChangedCallback).invoke()
        return positions
    }

    override fun j(qualified: s6.n_2): Set<*> {
        if (!(state as Set<*>).contains(qualified)) {
            throw DependencyException("Attempting to request an undeclared dependency Set<$qualified>.")
        }
        return (applicationScope as c_2).j(qualified)
    }

    override fun getSelectedItems(): List<*> {
        return (applicationScope as ArrayList<*>).toList()
    }

    override fun onPhoneClick(phone: Phone, isCall: Boolean, contactInfo: ContactInfoData?) {
        PhoneClickListener.handlePhoneClick(mutex as D6.d_2, phone, isCall)
    }

    override fun getSelectedGroups(): List<*> {
        val selected = state as SelectableGroup?
        return if (selected != null) listOf(selected) else emptyList<Any>()
    }

    override fun n(qualified: s6.n_2): l {
        if (!(analyticsOnce as Set<*>).contains(qualified)) {
            throw DependencyException("Attempting to request an undeclared dependency Deferred<$qualified>.")
        }
        return (applicationScope as c_2).n(qualified)
    }

    override fun o(qualified: s6.n_2): R6.b_2 {
        if (!(refreshAuthTokens as Set<*>).contains(qualified)) {
            throw DependencyException("Attempting to request an undeclared dependency Provider<$qualified>.")
        }
        return (applicationScope as c_2).o(qualified)
    }

    override fun scrollToSelectedGroup() {
        val selected = state as SelectableGroup?
        if (selected != null && !selected.items.isEmpty()) {
            val position = selected.position
            val fragment = refreshAuthTokens as GroupListFragment
            val layoutManager = fragment.binding.recyclerView.layoutManager
            if (layoutManager != null) {
                val context = fragment.context
                val scroller = PositionSmoothScroller(context, 2)
                scroller.targetPosition = position
                layoutManager.startSmoothScroll(scroller)
            }
        }
    }

    /**
     * Returns the old current group's position plus the tapped one. Selecting a group selects all
     * of its items and replaces the item list. Deselecting clears its items, but mutex still
     * points at that group.
     */
    override fun toggleGroup(group: SelectableGroup, position: Int): List<Int> {
        val current = mutex as SelectableGroup?
        val positions: List<Int> = current?.let { listOf(it.position, position) } ?: listOf(position)
        group.isSelected = !group.isSelected
        val selectedItems = applicationScope as ArrayList<SelectableItem>
        selectedItems.clear()
        val previous = mutex as SelectableGroup?
        val previousId = previous?.id
        // Switching to another group deselects and collapses the old one, so at most one group is
        // selected at a time.
        if (group.id != previousId) {
            GroupSelectionHandler.clearSelection(mutex as SelectableGroup?)
            val old = mutex as SelectableGroup?
            if (old != null) {
                old.isSelected = false
                old.isExpanded = false
            }
        }
        if (group.isSelected) {
            val items = group.items
            if (items != null) {
                for (item in items) {
                    item.isSelected = true
                }
            }
            selectedItems.addAll(items)
            mutex = group
            state = group
            if (!group.items.isEmpty()) {
                val groupPosition = group.position
                val fragment = refreshAuthTokens as GroupListFragment
                val layoutManager = fragment.binding.recyclerView.layoutManager
                if (layoutManager != null) {
                    val context = fragment.context
                    val scroller = PositionSmoothScroller(context, 2)
                    scroller.targetPosition = groupPosition
                    layoutManager.startSmoothScroll(scroller)
                }
            }
        } else {
            GroupSelectionHandler.clearSelection(group)
            state = null
        }
        (analyticsOnce as SelectionChangedCallback).invoke()
        return positions
    }

    /**
     * Clears every entry in this cache's file, not just one region.
     */
    suspend fun refreshAll(): Any {
        return try {
            withContext(Dispatchers.IO) {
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

        /**
         * A star drawable that is already a bitmap of the right size is reused. Anything else is
         * drawn into a new size-by-size ARGB_8888 bitmap. The progress layer repeats horizontally,
         * so one star tile fills the bar's width.
         */
        @JvmStatic
        fun createRatingBarDrawable(resourceManager: K0_2, context: Context, sizeRes: Int): LayerDrawable {
            val size = context.resources.getDimensionPixelSize(sizeRes)
            val star = resourceManager.c(context, 2131230832)
            val starHalf = resourceManager.c(context, 2131230833)
            val background: BitmapDrawable
            val progress: BitmapDrawable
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
            // Layer order and ids must match what a rating bar looks up: background, then
            // secondary progress, then progress.
            val layers = LayerDrawable(arrayOf<Drawable>(background, secondaryProgress, progress))
            layers.setId(0, android.R.id.background)
            layers.setId(1, android.R.id.secondaryProgress)
            layers.setId(2, android.R.id.progress)
            return layers
        }

        /**
         * A null key or value throws NullPointerException. The returned list is unmodifiable and
         * sorted with the D_2(14) comparator.
         */
        @JvmStatic
        fun toSortedPairs(map: Map<*, *>): List<F_2> {
            val list = ArrayList<F_2>()
            list.ensureCapacity(map.size)
            for (entry in map.entries) {
                val key = entry.key as String? ?: throw NullPointerException("Null key")
                val value = entry.value as String? ?: throw NullPointerException("Null value")
                list.add(F_2(key, value))
            }
            Collections.sort(list, D_2(14))
            return Collections.unmodifiableList(list)
        }

        @JvmStatic
        fun setColorFilter(drawable: Drawable, color: Int) {
            val mode: PorterDuff.Mode = s_2.b
            drawable.mutate().colorFilter = s_2.c(color, mode)
        }

        /**
         * Only valid for an instance built with the preferences constructor. It returns the file
         * named c1.
         */
        @JvmStatic
        fun getPreferences(cache: SessionAuthenticator): SharedPreferences {
            val value = (cache.applicationScope as Lazy<*>).value
            return value as SharedPreferences
        }

        /**
         * Each key map is copied while holding its own lock, so later writes do not change this
         * event. The application part is rebuilt only when there is at least one custom or
         * internal key.
         */
        @JvmStatic
        fun addLogsAndCustomKeys(event: P_2, logFileManager: z6.e_2, userMetadata: d_2): P_2 {
            val builder: O_2 = event.a()
            val logs = (logFileManager.b as z6.c_2).b()
            if (logs != null) {
                builder.e = d0_2(logs)
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "No log data to include with this event.", null)
            }
            val customKeys = ((userMetadata.d as q_2).b as AtomicMarkableReference<*>).reference as z6.d_2
            val customKeysMap = synchronized(customKeys) {
                Collections.unmodifiableMap(HashMap<Any?, Any?>(customKeys.a))
            }
            val customAttributes = toSortedPairs(customKeysMap)
            val internalKeys = ((userMetadata.e as q_2).b as AtomicMarkableReference<*>).reference as z6.d_2
            val internalKeysMap = synchronized(internalKeys) {
                Collections.unmodifiableMap(HashMap<Any?, Any?>(internalKeys.a))
            }
            val internalAttributes = toSortedPairs(internalKeysMap)
            if (!customAttributes.isEmpty() || !internalAttributes.isEmpty()) {
                val application: Q_2 = event.c
                val execution: S_2 = application.a
                builder.c = Q_2(
                    execution,
                    customAttributes,
                    internalAttributes,
                    application.d,
                    application.e,
                    application.f,
                    application.g
                )
            }
            return builder.a()
        }

        /**
         * The item id and the order both use g_2.c(option), and only 0 to 3 are accepted. Any
         * other value throws. Action flag 1 is SHOW_AS_ACTION_IF_ROOM.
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
            menu.add(0, itemId, g_2.c(option), titleResource).setShowAsAction(1)
        }

        /**
         * Adds the item when a callback exists and the item is missing. Removes it when there is
         * no callback and it is present. Repeated calls leave the menu unchanged.
         */
        @JvmStatic
        fun updateMenuItem(menu: Menu, option: Int, callback: Function0<*>?) {
            if (callback != null && menu.findItem(g_2.c(option)) == null) {
                addMenuItem(option, menu)
            } else if (callback == null && menu.findItem(g_2.c(option)) != null) {
                menu.removeItem(g_2.c(option))
            }
        }

        /**
         * Every rollout must have a variant id, rollout id, parameter key and parameter value, or
         * NullPointerException is thrown. With no rollouts, the event is returned unchanged.
         */
        @JvmStatic
        fun addRolloutsState(event: P_2, userMetadata: d_2): A6.K0_2 {
            val rollouts = (userMetadata.f as m).a()
            val assignments = ArrayList<Any?>()
            for (i in 0 until rollouts.size) {
                val rollout = rollouts[i] as z6.m
                val builder = e0_2()
                val assignment = rollout as z6.b_2
                val variantId = assignment.e ?: throw NullPointerException("Null variantId")
                val rolloutId = assignment.b ?: throw NullPointerException("Null rolloutId")
                builder.a = g0_2(rolloutId, variantId)
                val parameterKey = assignment.c ?: throw NullPointerException("Null parameterKey")
                builder.b = parameterKey
                val parameterValue = assignment.d ?: throw NullPointerException("Null parameterValue")
                builder.c = parameterValue
                builder.d = assignment.f
                // Sets bit 1 of the builder's flag byte and leaves the other bits as they were.
                builder.e = (builder.e.toInt() or 1).toByte()
                assignments.add(builder.a())
            }
            if (assignments.isEmpty()) {
                return event
            }
            val builder: O_2 = event.a()
            builder.f = h0_2(assignments)
            return builder.a()
        }

        /**
         * Linear scan, which returns false for an empty array.
         */
        @JvmStatic
        fun arrayContains(array: IntArray, value: Int): Boolean {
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
            idManager: t_2,
            fileStore: D6.d_2,
            sessionData: S.t_2,
            logFileManager: z6.e_2,
            userMetadata: d_2,
            stackTraceTrimmer: b1_2,
            settings: F6.e_2,
            onDemandCounter: P2.d_2,
            sessionSubscriber: y6.i_2
        ): SessionAuthenticator {
            val dataCapture = o_2(context, idManager, sessionData, stackTraceTrimmer, settings)
            val reportPersistence = D6.b_2(fileStore, settings, sessionSubscriber)
            val transform: B6.a_2 = E6.a_2.b
            p_2.b(context)
            val transport: Af.b_2 = p_2.a().c(s4.a_2(E6.a_2.c, E6.a_2.d))
                .a("FIREBASE_CRASHLYTICS_REPORT", r4.c_2("json"), E6.a_2.e)
            val reportQueue = E6.c_2(transport, settings.c(), onDemandCounter)
            val reportSender = E6.a_2(reportQueue)
            return SessionAuthenticator(dataCapture, reportPersistence, reportSender, logFileManager, userMetadata, idManager)
        }

        /**
         * ColorStateList takes the first matching state, so the order of states matters. Pressed
         * and focused both blend the highlight over baseColor and always come out equal. The first
         * color ignores baseColor.
         */
        @JvmStatic
        fun createButtonColorStateList(context: Context, baseColor: Int): ColorStateList {
            val colors = IntArray(4)
            val highlightColor = P0_2.c(context, 2130968892)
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
