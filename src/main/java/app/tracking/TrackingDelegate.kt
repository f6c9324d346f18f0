/*
 * Packs many unrelated roles into one class with three untyped slots, holder, helper and target.
 * Each constructor fills them with different objects, and each method casts them to what its role
 * expects, so only methods matching the constructor used can run without a cast failure. The roles
 * include a geohash range over a bounding box, a DSN split into key, secret and endpoint, a
 * settings URL, install-referrer data kept in preferences, constraint-layout measuring, the result
 * of a queued batch upload, login callbacks, a builder with required fields, and factories for
 * search objects. No method checks which role it is in.
 */
package app.tracking

import com.android.installreferrer.api.InstallReferrerClient
import rows.RowSearchMapper
import A4.FunctionAction1

import Ij.k_2
import Ij.u_2

import Je.InstallReferrerDetails
import app.referrer.InstallReferrerStore
import Je.UtmParameters

import registration.RegistrationFormModel

import P5.i_2

import ch.hsr.geohash.BoundingBox
import ch.hsr.geohash.GeoHash

import U3.J_2

import Yb.E_2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Choreographer
import android.view.ViewGroup

import c4.A_2
import c4.m
import c4.q_2
import c4.r_2
import c4.s_2
import c4.t_2

import com.facebook.FacebookException
import com.google.android.gms.internal.measurement.I1_2
import app.login.UserManager
import app.search.state.SearchStore
import app.session.SessionAuthenticator
import collect.ChipAccumulator
import app.startup.EmojiCompatLoader
import com.google.android.gms.internal.measurement.p4_2

import app.ad2.SearchRequestBuilder
import filter.GeoManagers

import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer

import it.mivenia.android.model.entity.User
import it.mivenia.android.widget.ExtendedScrollFloatingActionButton

import java.io.IOException
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URI
import java.net.URL

import kotlin.ranges.IntRange

import androidx.compose.ui.graphics.Canvas

import org.json.JSONException
import org.json.JSONObject

import user.UserRepository


import app.data.adapter.G_2
import app.data.adapter.Q_2
import app.data.adapter.T_2
import app.data.adapter.U_2
import app.data.adapter.q1_2
import app.data.adapter.w_2

import app.delegating.OneTapPromptConfig

/**
 * The interfaces' short-named methods (a, b, c, e, f, h, m, o, p, q, onError) are overridden
 * below, and each one reads whatever the constructor put in the slots.
 */
class TrackingDelegate : i_2, k_2, J_2, T_2 {
    companion object {
        /**
         * Needs holder to hold the host string and target to hold a g7.b_2. Its a field becomes
         * one path segment, and its d field supplies the build and display versions as query
         * values. Uri.Builder encodes every path segment and query value it appends.
         */
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun buildSettingsUrl(builder: TrackingDelegate): URL {
            val uriBuilder = Uri.Builder()
                .scheme("https")
                .authority(builder.holder as String?)
                .appendPath("spi")
                .appendPath("v2")
                .appendPath("platforms")
                .appendPath("android")
                .appendPath("gmp")
                .appendPath((builder.target as g7.b_2).a)
                .appendPath("settings")
                .appendQueryParameter("build_version", (builder.target as g7.b_2).d.c)
                .appendQueryParameter("display_version", (builder.target as g7.b_2).d.b)
            return URL(uriBuilder.build().toString())
        }

        @JvmStatic
        fun fromBounds(bounds: BoundingBox, precision: Int): TrackingDelegate {
            // Each corner is snapped to the geohash cell that contains it, at the given number of
            // characters.
            val sw = GeoHash.withCharacterPrecision(bounds.southLatitude, bounds.westLongitude, precision)
            val ne = GeoHash.withCharacterPrecision(bounds.northLatitude, bounds.eastLongitude, precision)
            return TrackingDelegate().apply {
                // Both cells come from the same precision, at five bits per geohash character, so
                // their bit counts normally match. The check still refuses a range between cells
                // of unequal precision.
                if (sw.significantBits() != ne.significantBits()) {
                    throw IllegalArgumentException("Does it make sense to iterate between hashes that have different precisions?")
                }
                // helper holds the start cell (south-west) and holder the end cell (north-east).
                // Both are rebuilt from their long values with the same bit count.
                helper = GeoHash.fromLongValue(sw.longValue(), sw.significantBits())
                holder = GeoHash.fromLongValue(ne.longValue(), ne.significantBits())
                // The combined bounds take the south-west corner's south and west edges and the
                // north-east corner's north and east edges.
                target = BoundingBox(
                    sw.boundingBox.southLatitude,
                    ne.boundingBox.northLatitude,
                    sw.boundingBox.westLongitude,
                    ne.boundingBox.eastLongitude
                )
            }
        }
    }

    constructor()

    /**
     * The slots are typed Any? because each constructor stores different objects in them. What
     * each one holds depends only on the role, never on its name.
     */
    var holder: Any? = null
    var helper: Any? = null
    var target: Any? = null
    /**
     * The order matters: first goes into target, second into helper and third into holder. This is
     * not the order of the field declarations.
     */
    constructor(first: Any?, second: Any?, third: Any?) {
        this.target = first
        this.helper = second
        this.holder = third
    }

    /**
     * Splits a DSN into key, secret and endpoint. For example, user info abc:def with path /x/42
     * gives helper abc, target def, and holder a URI with the same scheme, host and port and the
     * path /x/api/42.
     */
    constructor(Dsn: String) {
        try {
            a.a_2.s(Dsn, "The DSN is required.")
            // normalize removes . and .. segments before the path is split into prefix and project
            // id.
            val uri = URI(Dsn).normalize()
            val scheme = uri.scheme
            // Only http or https is accepted, in any letter case. Any other scheme, or a missing
            // scheme, fails here.
            if (!"http".equals(scheme, ignoreCase = true) && !"https".equals(scheme, ignoreCase = true)) {
                throw IllegalArgumentException("Invalid DSN scheme: $scheme")
            }
            val `authority$userInfo` = uri.userInfo
            if (`authority$userInfo` == null || `authority$userInfo`.isEmpty()) {
                throw IllegalArgumentException("Invalid DSN: No public key provided.")
            } else {
                // Kotlin's split keeps empty pieces. So ":def" gives an empty key, which fails
                // below, and "abc:" gives an empty string rather than null as the secret.
                val userInfo = `authority$userInfo`.split(":".toRegex(), limit = 0).toTypedArray()
                helper = userInfo[0]
                if (helper == null || (helper as String?).isNullOrEmpty()) {
                    throw IllegalArgumentException("Invalid DSN: No public key provided.")
                }
                // Without a colon in the user info, target stays null.
                target = if (userInfo.size > 1) userInfo[1] else null

                var path = uri.path
                // Dropping one trailing slash makes /x/42/ parse the same as /x/42.
                if (path.endsWith("/")) {
                    path = path.substring(0, path.length - 1)
                }
                // This is the index just after the last slash. An empty path gives 0, so the
                // prefix becomes "/" and the empty project id fails below.
                val pathLength = path.lastIndexOf("/") + 1
                var projectSegments = path.substring(0, pathLength)
                if (!projectSegments.endsWith("/")) {
                    projectSegments += "/"
                }
                val projectId = path.substring(pathLength)
                if (projectId.isEmpty()) {
                    throw IllegalArgumentException("Invalid DSN: A Project Id is required.")
                }
                // User info, query and fragment are left out of the rebuilt endpoint. The port is
                // kept as given, which is -1 when the DSN has none.
                holder = URI(
                    scheme, null, uri.host, uri.port,
                    "${projectSegments}api/$projectId", null, null
                )
            }
        } catch (e: Throwable) {
            // Every failure is rethrown as an IllegalArgumentException wrapping the cause,
            // including the checks above and URISyntaxException. The original message is therefore
            // found in the cause.
            throw IllegalArgumentException(e)
        }
    }

    /**
     * This order differs from the three-argument constructor: second goes into holder, third into
     * target and fourth into helper.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, close: Boolean) {
        holder = second
        target = third
        helper = fourth
    }

    /**
     * In the install-referrer role, helper's preferences are read by buildInstallReferrer and
     * fetchInstallReferrer. holder stays null, so disconnectReferrerClient does nothing until a
     * client is stored there.
     */
    constructor(context: Context, store: InstallReferrerStore) {
        target = context
        helper = store
    }

    // Bit 2 of the mask selects the default (empty) URI string.
    constructor(coredataUriB64string: String?, mask: Int) {
        var uriString = coredataUriB64string
        // mask 2 or 3 discards the argument, while mask 0 or 1 keeps it, even when it is null.
        if ((mask and 2) != 0) {
            uriString = ""
        }
        // The new accumulator goes into holder, where the chips property picks it up instead of
        // creating its own.
        val defaults = ChipAccumulator()
        target = "1"
        helper = uriString
        holder = defaults
    }

    constructor(first: a7.c_2) {
        target = first

        // Choreographer.getInstance is per thread and throws on a thread without a Looper, so this
        // constructor must run on such a thread.
        helper = Choreographer.getInstance()
        holder = O1.a_2(this)
    }

    /**
     * Every n0.b_2 setter and getter here reaches through holder's a field. They all need holder
     * to hold an n0.b_2.
     */
    fun setPrimaryConfig(value: androidx.compose.ui.unit.Density) {
        ((holder as n0.b_2)).a.a = value
    }

    /**
     * sessionStore reads back the value stored here.
     */
    fun setListener(value: o0.b_2) {
        helper = value
    }

    fun setSecondaryConfig(value: androidx.compose.ui.unit.LayoutDirection) {
        ((holder as n0.b_2)).a.b = value
    }

    fun setCacheTime(value: Long) {
        ((holder as n0.b_2)).a.d = value
    }

    /**
     * Because of short-circuiting, the config check h() runs only when there is no user or the
     * user is unverified. A verified user never shows the prompt.
     */
    fun shouldShowPrompt(): Boolean {
        val user: User? = (target as UserRepository).getUser()
        return (user == null || !user.isVerified()) && ((holder as OneTapPromptConfig).a as fb.a_2).h()
    }

    /**
     * Opens the session that writes the query of a search of the stored ads on the services
     * (the ads repository's queryAds), with the app's Gson.
     */
    fun openSession(): QuerySession = QuerySession(it.mivenia.android.domain.ServiceLocator.getGson())

    /** Whether the one-tap sign-in may be offered, as the ad detail asks it: [shouldShowPrompt]. */
    fun isOneTapSignInEnabled(): Boolean = shouldShowPrompt()

    /** In the prompt role, the preferences that keep when the prompt last showed ([helper]). */
    val preferencesStore: Any?
        get() = helper


    constructor(filteredTypes: IntRange, attrs: Array<List<*>>?, validateId: Method?) {
        this.target = filteredTypes
        this.helper = attrs
        this.holder = validateId
    }

    /**
     * The minimum sizes are zeroed while the specs are applied, then restored. A negative saved
     * value comes back as 0.
     */
    fun applyMeasureSpec(child: ConstraintWidgetContainer, hor: Int, wSpec: Int, hSpec: Int) {
        val p0 = child.minWidth
        val p1 = child.minHeight
        // ConstraintWidget.setWidth and setHeight raise a size below the current minimum up to it.
        // Zeroing the minimums first lets a smaller spec take effect unchanged.
        child.minWidth = 0
        child.minHeight = 0
        child.width = wSpec
        child.height = hSpec
        child.minWidth = if (p0 < 0) 0 else p0
        child.minHeight = if (p1 < 0) 0 else p1
        (holder as ConstraintWidgetContainer).setPass(hor)
        (holder as ConstraintWidgetContainer).layout()
    }

    fun removeListenerEntry() {
        val bus = target as b0.k_2
        // The list is taken out of the map and put back only while entries remain. An emptied key
        // therefore disappears, and a missing key does nothing.
        val list = bus.c.remove(helper as String)
        list?.remove(holder as E_2)
        if (list != null && list.isNotEmpty()) {
            bus.c[(helper as String)] = list
        }
    }

    /**
     * The target list is reused and cleared first. Only children that match constraints on either
     * axis are collected.
     */
    fun collectMatchConstraintWidgets(container: ConstraintWidgetContainer) {
        @Suppress("UNCHECKED_CAST")
        val widgets = target as ArrayList<ConstraintWidget>
        widgets.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children[i]
            // Index 0 is the horizontal behavior and index 1 the vertical one.
            val behaviors = widget.mListDimensionBehaviors
            if (behaviors[0] == DimensionBehaviour.MATCH_CONSTRAINT || behaviors[1] == DimensionBehaviour.MATCH_CONSTRAINT) {
                widgets.add(widget)
            }
        }
        // This is called after the scan so the container rebuilds its dependency graph on the next
        // layout.
        container.invalidateGraph()
    }

    /**
     * Resolves the height from holder's H. -1 defers to target's a(), 0 or -2 use the measured
     * height of the view in helper's a, and any other value is returned as is; for example, H = 48
     * returns 48.
     */
    override fun a(): Int {
        return if ((holder as ExtendedScrollFloatingActionButton).H == -1) {
            (target as io.sentry.internal.debugmeta.c_2).a()
        } else {
            if ((holder as ExtendedScrollFloatingActionButton).H != 0 && (holder as ExtendedScrollFloatingActionButton).H != -2) {
                (holder as ExtendedScrollFloatingActionButton).H
            } else {
                ((helper as Rc.b_2).a as ExtendedScrollFloatingActionButton).measuredHeight
            }
        }
    }

    /**
     * Resolves the width in the same way from holder's G. -1 defers to target's b(), 0 or -2 ask
     * helper's b(), and any other value is returned directly.
     */
    override fun b(): Int {
        return if ((holder as ExtendedScrollFloatingActionButton).G == -1) {
            (target as io.sentry.internal.debugmeta.c_2).b()
        } else {
            if ((holder as ExtendedScrollFloatingActionButton).G != 0 && (holder as ExtendedScrollFloatingActionButton).G != -2) {
                (holder as ExtendedScrollFloatingActionButton).G
            } else {
                (helper as Rc.b_2).b()
            }
        }
    }

    override fun c(
        p0: String?,
        p1: Int,
        p2: IOException?,
        p3: ByteArray?,
        headers: Map<Any?, Any?>?
    ) {
        (holder as q1_2).zzl().t()
        (holder as q1_2).Z()
        // helper's b is the upload-queue row id of the batch, and target is the app id used in the
        // logs and queue checks.
        val zzaaVar = (helper as Q_2)
        val str = (target as String)
        // The finally block clears u and calls y() on every exit. That includes failure, success,
        // the early return after N, and a rethrown SQLiteException.
        try {
            // Success needs status 200 or 204 and no exception. A 200 arriving with an IOException
            // still takes the failure branch, as does any 500.
            if ((p1 != 200 && p1 != 204) || p2 != null) {
                (holder as q1_2).zzj().o.c(
                    str,
                    "Network upload failed. Will retry later. appId, status",
                    p1
                )
                val storage = (holder as q1_2).c
                q1_2.s(storage)
                // On failure, the row id is handed to storage.P and the row is not deleted here.
                storage.P(zzaaVar.b)
                (holder as q1_2).A()
            } else {
                val storage = (holder as q1_2).c
                q1_2.s(storage)
                val rowId = zzaaVar.b
                storage.t()
                storage.x()
                p4_2.a()
                val config = (storage.b as com.google.android.gms.measurement.internal.a_2).g
                val flag: G_2<*> = w_2.y0
                if (config.G(null, flag)) {
                    val database: SQLiteDatabase = storage.A()
                    val args = arrayOf(rowId.toString())
                    try {
                        // delete returns the number of rows removed. A count other than 1 is only
                        // logged, and the method continues.
                        if (database.delete("upload_queue", "rowid=?", args) != 1) {
                            storage.zzj().j.d("Deleted fewer rows from upload_queue than expected")
                        }
                    } catch (e: SQLiteException) {
                        storage.zzj().g.b(e, "Failed to delete a MeasurementBatch in a upload_queue table")
                        // After logging, the exception leaves c, which skips the success log and
                        // A(). finally still clears u.
                        throw e
                    }
                }
                (holder as q1_2).zzj().o.c(
                    str,
                    "Successfully uploaded batch from upload queue. appId, status",
                    p1
                )
                // The same flag is checked through M(). N(appId) replaces A() only when the flag
                // is on, l0() holds and B0(appId) reports more for that app.
                if ((holder as q1_2).M().G(null, flag)) {
                    val uploader: U_2 = (holder as q1_2).b
                    q1_2.s(uploader)
                    if (uploader.l0()) {
                        val queueStorage = (holder as q1_2).c
                        q1_2.s(queueStorage)
                        if (queueStorage.B0(str)) {
                            (holder as q1_2).N(str)
                            return
                        }
                    }
                }
                (holder as q1_2).A()
            }
        } finally {
            (holder as q1_2).u = false
            (holder as q1_2).y()
        }
    }

    /**
     * Puts the JSON id into target's Bundle and passes holder's request with it to helper's n. A
     * null user stores a null id. A JSON without "id" makes getString throw, which reports an
     * ERROR result instead.
     */
    override fun e(user: JSONObject?) {
        val parameters = (target as Bundle)
        try {
            val userId = user?.getString("id")
            parameters.putString(
                "com.facebook.platform.extra.USER_ID",
                userId
            )
            (helper as m).n(
                (holder as q_2), parameters
            )
        } catch (ex: JSONException) {
            val client: t_2 = (helper as m).e()
            val request: q_2? = (helper as m).e().g
            val message = ex.message
            val parts = ArrayList<String>()
            parts.add("Caught exception")
            if (message != null) {
                parts.add(message)
            }
            // A null message yields just "Caught exception"; otherwise the result reads "Caught
            // exception: " followed by the message.
            val joined = TextUtils.join(": ", parts)
            client.c(s_2(request, r_2.ERROR, null, null, joined, null))
        }
    }

    /**
     * Builds the same ERROR result as e's catch branch from the exception's message. A null error
     * or a null message gives "Caught exception" alone.
     */
    override fun f(error: FacebookException?) {
        val handler: A_2 = helper as m
        val client: t_2 = handler.e()
        val request: q_2? = handler.e().g
        val message = error?.message
        val parts = ArrayList<String>()
        parts.add("Caught exception")
        if (message != null) {
            parts.add(message)
        }
        val joined = TextUtils.join(": ", parts)
        client.c(s_2(request, r_2.ERROR, null, null, joined, null))
    }

    fun build(): u4.i_2 {
        var str = ""
        // Every missing field is listed, not only the first. With both target and holder null, the
        // message ends " backendName priority". helper's ByteArray may be null.
        if ((target as String?) == null) {
            str += " backendName"
        }
        if ((holder as r4.d_2?) == null) {
            str += " priority"
        }
        if (!str.isEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }
        return u4.i_2(
            (target as String),
            (helper as ByteArray?),
            (holder as r4.d_2)
        )
    }

    override fun h(): Int {
        return (holder as ExtendedScrollFloatingActionButton).A
    }

    /**
     * Each call builds a new SearchRequestBuilder from target, helper and holder. requestBuilder,
     * getStore and getPreferences all go through here, so none of them returns a shared instance.
     */
    fun createFetcher(): SearchRequestBuilder {
        val lifecycleOwner = helper as GeoManagers
        val loaderManager = holder as I1_2
        return SearchRequestBuilder(
            target as Context, lifecycleOwner,
            loaderManager
        )
    }

    /** In the search-store role (CommonUtils.createSessionStore), the context of the searches ([target]). */
    var context: Context
        get() = target as Context
        set(value) { target = value }

    /** In the search-store role, the geo managers of the searches ([helper]). */
    var geoUtils: GeoManagers?
        get() = helper as GeoManagers?
        set(value) { helper = value }

    /** In the search-store role, the blacklist provider of the searches ([holder]). */
    var tracker: I1_2?
        get() = holder as I1_2?
        set(value) { holder = value }

    /** In the search-store role, the search request builder of these parts: [createFetcher]. */
    val requestBuilder: SearchRequestBuilder
        get() = createFetcher()

    /** The same as [requestBuilder]. */
    fun getStore(): SearchRequestBuilder = createFetcher()

    /** The same as [requestBuilder], as the search editor reads the session's preferences. */
    fun getPreferences(): SearchRequestBuilder = createFetcher()

    /**
     * This uses another slot layout than createFetcher: target is the P1.k_2, helper the I1_2 and
     * holder the UserManager.
     */
    fun createLoader(): vg.m {
        val loaderManager = helper as I1_2
        val lifecycleOwner = holder as UserManager
        val loader = target as P1.k_2
        return vg.m(
            loader,
            loaderManager, lifecycleOwner
        )
    }

    /**
     * Only a non-null client that reports ready is disconnected. Any exception from ending the
     * connection is logged under the tag and not rethrown.
     */
    fun disconnectReferrerClient() {
        val client = holder as InstallReferrerClient?
        if (client != null && client.isReady) {
            try {
                // Unbinds from the referrer service and closes the client.
                client.endConnection()
            } catch (exception: Exception) {
                th.b_2.d(
                    "GoogleInstallReferrer",
                    exception
                )
            }
        }
    }

    fun getClientConfig(): Canvas {
        return ((holder as n0.b_2)).a.c
    }

    /**
     * Takes the width from G and the height from H, and turns 0 into -2, which is WRAP_CONTENT in
     * ViewGroup.LayoutParams. -1 and positive sizes pass through unchanged.
     */
    override fun m(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            if ((holder as ExtendedScrollFloatingActionButton).G == 0) -2 else (holder as ExtendedScrollFloatingActionButton).G,
            if ((holder as ExtendedScrollFloatingActionButton).H == 0) -2 else (holder as ExtendedScrollFloatingActionButton).H
        )
    }

    fun getPrimaryConfigValue(): androidx.compose.ui.unit.Density {
        return ((holder as n0.b_2)).a.a
    }

    override fun o(): Int {
        return (holder as ExtendedScrollFloatingActionButton).z
    }

    /**
     * onError, p and q forward to the callables kept in helper, holder and target respectively.
     */
    override fun onError(e: Throwable) {
        (helper as Mj.b_2<Any?>).call(e)
    }

    override fun p() {
        (holder as Mj.a_2).call()
    }

    override fun q(result: Any?) {
        (target as Mj.b_2<Any?>).call(result)
    }

    /**
     * A timestamp that is stored as 0 or missing (defaulting to 0) becomes null, and missing
     * strings stay null. For example, install_begin_seconds 0 and referrer_click_seconds 1700 give
     * null and 1700.
     */
    fun buildInstallReferrer(): InstallReferrerDetails {
        val seconds = (helper as InstallReferrerStore)
            .getPreferences()
            .getLong("install_begin_seconds", 0L)
        val clientSeconds = (helper as InstallReferrerStore)
            .getPreferences()
            .getLong("referrer_click_seconds", 0L)
        return InstallReferrerDetails(
            if (seconds == 0L) null else seconds,
            (helper as InstallReferrerStore)
                .getPreferences()
                .getString("install_referrer", null),
            if (clientSeconds == 0L) null else clientSeconds,
            UtmParameters(
                (helper as InstallReferrerStore)
                    .getPreferences()
                    .getString("utm_id", null),
                (helper as InstallReferrerStore)
                    .getPreferences()
                    .getString("utm_source", null),
                (helper as InstallReferrerStore)
                    .getPreferences()
                    .getString("utm_medium", null),
                (helper as InstallReferrerStore)
                    .getPreferences()
                    .getString("utm_campaign", null),
                (helper as InstallReferrerStore)
                    .getPreferences()
                    .getString("utm_term", null),
                (helper as InstallReferrerStore)
                    .getPreferences()
                    .getString("utm_content", null)
            )
        )
    }

    /**
     * Reads back what setListener stored in helper. It fails if helper holds anything else or
     * nothing.
     */
    val sessionStore: o0.b_2
        get() = helper as o0.b_2

    /** For a social-login delegate built as (api provider, user manager, listeners): the users' store. */
    val userManager: Any?
        get() = helper

    /** For a social-login delegate: the listeners told when the user changes. */
    val listeners: Any?
        get() = holder
    val secondaryConfigValue: androidx.compose.ui.unit.LayoutDirection
        get() = ((holder as n0.b_2)).a.b


    /**
     * Any stored preference at all counts as already fetched and is delivered at once through
     * callback.v. Only an empty preferences file starts the fetch.
     */
    fun fetchInstallReferrer(callback: a7.c_2?) {
        val all: Map<String, *> = (helper as InstallReferrerStore)
            .getPreferences()
            .all
        if (!all.isEmpty()) {
            // With a null callback this cached path does nothing.
            callback?.v(buildInstallReferrer())
        } else {
            // The fetcher is given this delegate, so it works on the same helper store that the
            // cached path reads.
            val emitter = Ke.InstallReferrerFetcher(this)
            // Loads on the io scheduler and delivers on the main-thread scheduler.
            val source: u_2<Any?> = u_2.create(emitter).subscribeOn(rx.schedulers.Schedulers.io())
            val observed = source.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            val consumer = FunctionAction1(Af.LoadResultCallback(callback, 20), 17)
            observed.subscribe(consumer)
        }
    }


    fun getDuration(): Long {
        return ((holder as n0.b_2)).a.d
    }

    fun measureChild(
        measureSpec: Int,
        measurer: androidx.constraintlayout.widget.e_2,
        constraintWidget2: ConstraintWidget,
    ): Boolean {
        // helper must be a g1.b_2 record. The widget's behaviors and size are copied into it,
        // measurer.b fills in the result, and the result is written back onto the widget.
        val behaviors = constraintWidget2.mListDimensionBehaviors
        val p0 = behaviors[0]
        val p1 = behaviors[1]
        val p2 = constraintWidget2.width
        val p3 = constraintWidget2.height
        (helper as g1.b_2).a = p0
        (helper as g1.b_2).b = p1
        (helper as g1.b_2).c = p2
        (helper as g1.b_2).d = p3
        (helper as g1.b_2).i = false
        (helper as g1.b_2).j = measureSpec
        // These checks read the record's copies, so switching to FIXED below changes only what the
        // measurer sees, never the widget's own behaviors.
        val requireHorizontalMeasurement =
            (helper as g1.b_2).a == DimensionBehaviour.MATCH_CONSTRAINT
        val requireVerticalMeasurement =
            (helper as g1.b_2).b == DimensionBehaviour.MATCH_CONSTRAINT
        val horizontalBehind =
            constraintWidget2.mDimensionRatio > 0.0f && requireHorizontalMeasurement
        val verticalBehind =
            constraintWidget2.mDimensionRatio > 0.0f && requireVerticalMeasurement
        // With a dimension ratio above 0, an axis whose behavior is MATCH_CONSTRAINT and whose
        // resolved match constraint default is 4 (ratio resolved) is measured as FIXED instead.
        if (horizontalBehind &&
            constraintWidget2.mResolvedMatchConstraintDefault[0] == 4
        ) {
            (helper as g1.b_2).a = DimensionBehaviour.FIXED
        }
        if (verticalBehind && constraintWidget2.mResolvedMatchConstraintDefault[1] == 4) {
            (helper as g1.b_2).b = DimensionBehaviour.FIXED
        }
        // measurer.b reads a, b, c, d and j from the record and writes e, f, g, h and i into it.
        measurer.b(constraintWidget2, helper as g1.b_2)
        constraintWidget2.width = (helper as g1.b_2).e
        constraintWidget2.height = (helper as g1.b_2).f
        constraintWidget2.setHasBaseline((helper as g1.b_2).h)
        constraintWidget2.baselineDistance = (helper as g1.b_2).g
        (helper as g1.b_2).j = 0
        // i was cleared before measuring, so true means this measurement set it. j is reset so the
        // spec does not outlive the call.
        return (helper as g1.b_2).i
    }

    fun createRegistrationFlow(
        registrationFormModel: RegistrationFormModel
    ): Ij.j_2<*> {
        // Each subscription runs a new c_2 built from this delegate and the form model with that
        // subscriber. Nothing happens before a subscribe.
        return u_2.create<Any?> { subscriber ->
            io.sentry.internal.debugmeta.c_2(
                this, registrationFormModel
            ).call(subscriber)
        }.toObservable()
    }

    /**
     * Search-store role (the three-argument constructor: target the filters engine source, helper
     * the name formatter, holder the user manager): a store of saved-search rows on them.
     */
    /**
     * The chips that the filters engine collects for this delegate: the holder of the search-data
     * constructor (coredataUriB64string, mask), or a fresh accumulator for an empty delegate.
     */
    val chips: ChipAccumulator by lazy { (holder ?: ChipAccumulator()) as ChipAccumulator }

    /** The same as [chips], as FilterStateHolder.collectChips names it. */
    val collector: Any?
        get() = chips

    /** The search store of this delegate's search-store role, as the home screen names it: [connection]. */
    fun openEditor(): SearchStore = connection()

    /** The lookup of saved-search rows on this delegate's search store, closed with it. */
    fun openRowSearchManager(): RowSearchMapper = RowSearchMapper(connection(), 3)

    /**
     * Builds a new SearchStore on every call. openEditor and openRowSearchManager therefore each
     * get their own store, not a shared one.
     */
    fun connection(): SearchStore =
        SearchStore(target as EmojiCompatLoader, helper as I1_2, holder as UserManager)

    /**
     * Null fails here at once, so build() reports backendName as missing only when this was never
     * called.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        this.target = backendName
    }

    fun setClientConfigValue(value: Canvas) {
        ((holder as n0.b_2)).a.c = value
    }

}
