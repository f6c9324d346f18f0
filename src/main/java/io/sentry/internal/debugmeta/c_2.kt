/*
 * Bundles several unrelated jobs behind two untyped slots, a and b, which the chosen constructor
 * fills and each method casts to the type it expects. Calling a method on an instance built for
 * another job therefore fails with ClassCastException. Most methods read a collaborator or cached
 * value from a and its source from b. n() and q() write their lazily computed result back into a.
 * The persisted installation JSON is always reached through the file that q() resolves, which r()
 * writes to and u() reads from.
 */
package io.sentry.internal.debugmeta

import androidx.room.RoomSQLiteQuery
import coil.request.ImageRequest
import coil.request.CachePolicy
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat

import G3.m

import Ij.v_2

import P5.i_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking


import app.tracking.TrackingDelegate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import app.auth.api.AuthApi

import com.google.android.gms.internal.measurement.I1_2

import datasource.DataSource

import dispatchers.DispatcherProvider

import app.api.error.ApiError as ErrorResponse

import features.FeatureFlags


import gj.o0_2

import io.sentry.ILogger
import io.sentry.SentryLevel

import it.mivenia.android.domain.Failure
import it.mivenia.android.domain.Outcome
import it.mivenia.android.domain.Success
import it.mivenia.android.model.entity.User
import it.mivenia.android.profile.data.EmailAlreadyExistError
import it.mivenia.android.profile.data.EmailPendingError
import it.mivenia.android.profile.data.InvalidRegistrationError
import it.mivenia.android.profile.data.RegistrationError
import it.mivenia.android.profile.data.UserDisabledError
import it.mivenia.android.property.valuation.data.api.model.PropertyValuationServiceNotAvailableException
import it.mivenia.android.widget.ExtendedScrollFloatingActionButton

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Properties
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

import k.p_2
import k.z_2

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer

import loading.LoadBlock

import app.logging.AppLogger

import app.flow.MappedFlow

import mappers.ProfileMapper as UserMappers

import mapping.RegistrationMappers

import org.json.JSONException
import org.json.JSONObject

import p.l

import providers.SearchProvider

import query.QueryCallable

import registration.RegistrationFormModel

import app.common.util.NetworkUtils

import results.LoadResult

import search.SearchDao

import app.search.serialization.SearchRepository

import searchflows.SearchFlow

import app.login.LogoutListener as UserListener
import session.UserSession
import app.login.UserManager

import text.Strings

import profilemodel.LoginResult as RegistrationResult
import app.auth.model.AuthResponse as UserResponse

import valuation.ValuationApi

import valuationmodels.ValuationCount



/**
 * Each override assumes its slots were filled by the constructor meant for that job; nothing
 * checks this before casting.
 */
class c_2 : a_2, w5.e_2<Any?>, i_2, o0_2<Any?>, o.a_2, Mj.b_2<Any?> {

    /**
     * Holds the collaborator or the cached result, depending on the job; n() and q() assign it on
     * first use.
     */
    @JvmField
    var a: Any? = null

    /**
     * Holds the source or context the methods read; only the constructors assign it.
     */
    @JvmField
    var b: Any? = null

    /**
     * Leaves a null, which n() and q() need so they compute their value on the first call.
     */
    constructor(o1: Any?) {
        b = o1
    }

    constructor(first: Any?, second: Any?) {
        a = first
        b = second
    }

    /**
     * Same slots as the two-argument form but with b passed first; the Boolean only selects this
     * overload and is never read.
     */
    constructor(second: Any?, first: Any?, swapped: Boolean) {
        b = second
        a = first
    }

    constructor(source: DataSource) {
        a = source
        b = Dispatchers.IO
    }

    /**
     * Pairs a serializer factory with an empty concurrent map that i() uses as its per-class
     * cache.
     */
    constructor(factory: Function1<*, *>) {
        a = factory
        b = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Leaves both slots null.
     */
    constructor()

    /**
     * Returns the button's height in pixels, falling back to the measured height of the view in
     * a's slot when no layout size applies.
     */
    override fun a(): Int {
        val button = b as ExtendedScrollFloatingActionButton
        val height = button.layoutHeight
        val wrapped: View = (a as Rc.b_2).a as ExtendedScrollFloatingActionButton
        // For MATCH_PARENT, the height is the parent's height minus its vertical
        // padding and the button's margins. Example: parent 800, padding 16 + 16, margins 8 + 8
        // gives 752.
        if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
            // A MATCH_PARENT button with no View parent, or inside a parent that wraps its
            // content, has no fixed space to fill, so the measured height is used.
            if (button.parent !is View) {
                return wrapped.measuredHeight
            }
            val parent = button.parent as View
            val parentParams = parent.layoutParams
            if (parentParams != null && parentParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return wrapped.measuredHeight
            }
            val paddingTop = parent.paddingTop
            val verticalPadding = parent.paddingBottom + paddingTop
            val buttonParams = button.layoutParams
            val margins = if (buttonParams is ViewGroup.MarginLayoutParams) {
                buttonParams.topMargin + buttonParams.bottomMargin
            } else {
                0
            }
            return parent.height - margins - verticalPadding
        }
        // Heights of 0 and WRAP_CONTENT fall through to the measured height. Any other value
        // is an explicit size.
        if (height != 0 && height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return height
        }
        return wrapped.measuredHeight
    }

    /**
     * Unlike a(), ignores the button's own width setting and returns the parent's inner width
     * minus the button's side margins, e.g. 400 - (12 + 12) - (4 + 4) = 368.
     */
    override fun b(): Int {
        val button: View = b as ExtendedScrollFloatingActionButton
        val hasViewParent = button.parent is View
        val wrapped = a as Rc.b_2
        if (!hasViewParent) {
            return wrapped.b()
        }
        val parent = button.parent as View
        val parentParams = parent.layoutParams
        // -2 is WRAP_CONTENT; a wrapping parent or a missing View parent defers to the wrapped
        // object's b().
        if (parentParams != null && parentParams.width == -2) {
            return wrapped.b()
        }
        val paddingLeft = parent.paddingLeft
        val horizontalPadding = parent.paddingRight + paddingLeft
        val buttonParams = button.layoutParams
        val margins = if (buttonParams is ViewGroup.MarginLayoutParams) {
            buttonParams.leftMargin + buttonParams.rightMargin
        } else {
            0
        }
        return parent.width - margins - horizontalPadding
    }

    /**
     * Runs the registration request synchronously and reports to the emitter: a Success carries
     * the response body and cookies, and a Failure carries the mapped error.
     */
    override fun call(o1: Any?) {
        val emitter = o1 as v_2<Any?>
        val repository = a as TrackingDelegate
        val dataSource = repository.target as I1_2
        val registrationFormModel = b as RegistrationFormModel
        AppLogger.debug("ProfileNetworkDataSource", "Start task registration request..")
        val result: Any = try {
            val response = (dataSource.b as AuthApi)
                .register(RegistrationMappers.toRequest(registrationFormModel))
                .execute()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                AppLogger.debug("ProfileNetworkDataSource", "Registration is successful")
                val list = NetworkUtils.extractSessionCookies(response)
                Success(RegistrationResult(body as UserResponse, list))
            } else {
                val error: ErrorResponse? = NetworkUtils.parseErrorBody(response)
                // A non-blank server message takes precedence over the error code; only without
                // one are codes 400-1, 400-2 and 400-3 mapped to their specific errors, and
                // anything else becomes a generic RegistrationError.
                if (Strings.hasText(error?.message)) {
                    AppLogger.debug("ProfileNetworkDataSource", "Registration error response")
                    // The `!!` cannot fail here, because hasText was true only for a present
                    // message.
                    Failure(InvalidRegistrationError(error?.message!!))
                } else if ("400-1" == error?.code) {
                    Failure(EmailAlreadyExistError())
                } else if ("400-2" == error?.code) {
                    Failure(EmailPendingError())
                } else if ("400-3" == error?.code) {
                    Failure(UserDisabledError())
                } else {
                    Failure(RegistrationError("Something went wrong on registration request within service"))
                }
            }
        } catch (e: IOException) {
            AppLogger.error("ProfileNetworkDataSource", e)
            Failure(e)
        }
        // The user is stored and every listener notified before the emitter fires, so subscribers
        // already see the updated session.
        if (result is Success<*>) {
            val user = UserMappers.toUser(result.value as RegistrationResult)
            val session = repository.userManager as UserManager
            session.setUser(user)
            for (listener in repository.listeners as List<UserListener>) {
                listener.onUserChanged(user, session.state())
            }
        }
        if (result is Success<*>) {
            emitter.onSuccess(result.value)
        }
        if (result is Failure) {
            emitter.onError(result.error)
        }
    }

    /**
     * Requests fresh window insets for the delegate's view before forwarding to the wrapped
     * callback.
     */
    override fun d(mode: o.b_2, menu: l): Boolean {
        val group = (b as z_2).A
        ViewCompat.requestApplyInsets(group)
        return (a as o.a_2).d(mode, menu)
    }

    override fun e(mode: o.b_2, item: MenuItem): Boolean {
        return (a as o.a_2).e(mode, item)
    }

    /**
     * Loads every sentry-debug-meta.properties resource visible to the class loader in b, one
     * Properties object per match.
     */
    override fun f(): List<Properties>? {
        val logger = a as ILogger
        val list = ArrayList<Properties>()
        try {
            val resources = (b as ClassLoader).getResources("sentry-debug-meta.properties")
            while (resources.hasMoreElements()) {
                val url = resources.nextElement()
                // A malformed file is logged and skipped, so the remaining files still load; an
                // IOException while listing resources ends the whole search.
                try {
                    url.openStream().use { stream ->
                        val properties = Properties()
                        properties.load(stream)
                        list.add(properties)
                        logger.log(SentryLevel.INFO, "Debug Meta Data Properties loaded from %s", url)
                    }
                } catch (e: RuntimeException) {
                    logger.log(SentryLevel.ERROR, e, "%s file is malformed.", url)
                }
            }
        } catch (e: IOException) {
            logger.log(SentryLevel.ERROR, e, "Failed to load %s", "sentry-debug-meta.properties")
        }
        // Returns null rather than an empty list when nothing could be loaded.
        if (list.isEmpty()) {
            logger.log(SentryLevel.INFO, "No %s file was found.", "sentry-debug-meta.properties")
            return null
        }
        return list
    }

    override fun g(mode: o.b_2, menu: l): Boolean {
        return (a as o.a_2).g(mode, menu)
    }

    override fun h(): Int {
        return (b as ExtendedScrollFloatingActionButton).startPadding
    }

    /**
     * Returns the serializer for kc, asking the factory in a only when no entry exists for its
     * Java class.
     */
    override fun i(kc: KClass<Any>): KSerializer<Any?>? {
        val cache = b as ConcurrentHashMap<Any, Any>
        val key = kc.java
        var entry: Any? = cache[key]
        if (entry == null) {
            val factory = a as Function1<KClass<*>, KSerializer<*>?>
            entry = gj.k_2<Any?>(factory.invoke(kc) as KSerializer<Any?>?)
            // putIfAbsent keeps one entry per class when threads race; a thread that loses keeps
            // the stored entry and drops its own.
            val previous = cache.putIfAbsent(key, entry)
            if (previous != null) {
                entry = previous
            }
        }
        return (entry as gj.k_2<Any?>).a
    }

    /**
     * Forwards the finish to the wrapped callback, then tears down the delegate's action-mode
     * state and refreshes insets.
     */
    override fun j(mode: o.b_2) {
        (a as o.a_2).j(mode)
        val delegate = b as z_2
        // A pending callback on the decor view is removed so it cannot run after the mode has
        // ended.
        if (delegate.w != null) {
            delegate.l.decorView.removeCallbacks(delegate.x)
        }
        if (delegate.v != null) {
            // Any animator already stored in y is cancelled before the new fade-out replaces it,
            // so only one animation drives the view.
            val current: ViewPropertyAnimatorCompat? = delegate.y
            current?.cancel()
            val animator = ViewCompat.animate(delegate.v)
            animator.alpha(0.0f)
            delegate.y = animator
            animator.setListener(p_2(delegate, 2))
        }
        (delegate.n as k.j_2).onSupportActionModeFinished(delegate.u)
        delegate.u = null
        ViewCompat.requestApplyInsets(delegate.A)
        delegate.J()
    }

    // Looks up the pointer with the given id and returns its flag, false if absent.
    fun k(pointerId: Long): Boolean {
        val pointers = (b as rc.a_2).a as ArrayList<*>
        val size = pointers.size
        var match: Any? = null
        var index = 0
        // The scan stops at the first matching id, so with duplicate ids the earliest entry
        // decides.
        while (index < size) {
            val candidate = pointers[index]
            if ((candidate as w0.v_2).a == pointerId) {
                match = candidate
                break
            }
            index++
        }
        val data = match as w0.v_2?
        return data?.h ?: false
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun l(first: Int, second: Int): Outcome<LoadResult> = try {
        b as DispatcherProvider
        val block = LoadBlock(this, first, second, null) as suspend CoroutineScope.() -> LoadResult
        val result = withContext(Dispatchers.IO, block)
        Success(result)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Failure(e)
    }

    /**
     * Uses the full parent width; the height keeps the button's layout height except that 0
     * becomes WRAP_CONTENT, e.g. 0 gives -2 and 120 stays 120.
     */
    override fun m(): ViewGroup.LayoutParams {
        val height = (b as ExtendedScrollFloatingActionButton).layoutHeight
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height)
    }

    @Throws(Exception::class)
    fun n(): ByteArray {
        if (a as ByteArray? == null) {
            val callable = b as Callable<*>?
            if (callable != null) {
                // Exceptions from the Callable propagate; if it returns null, a stays null and the
                // next call tries again.
                a = callable.call() as ByteArray?
            }
        }
        val bytes = a as ByteArray?
        return bytes ?: ByteArray(0)
    }

    override fun o(): Int {
        return (b as ExtendedScrollFloatingActionButton).endPadding
    }

    /**
     * Removes the entry keyed by a from the map in b's b field when the task completes.
     */
    override fun onComplete(task: w5.j_2<Any?>) {
        ((b as rc.a_2).b as MutableMap<Any?, Any?>).remove(a as w5.k_2<*>)
    }

    suspend fun p(): Any = try {
        // With the feature disabled, the exception thrown here is caught below and returned as a
        // Failure, as are errors from the fetch or from reading the body.
        if (!(a as FeatureFlags).isPropertyValuationEnabled()) {
            throw PropertyValuationServiceNotAvailableException()
        }
        val response = (b as ValuationApi).fetch()
        val value = (NetworkUtils.getBodyOrThrow(response) as ValuationCount).value
        Success(value)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Failure(e)
    }

    // Lazily resolves the installation file, guarded by double-checked locking.
    fun q(): File {
        if (a as File? == null) {
            synchronized(this) {
                if (a as File? == null) {
                    val app = b as l6.f_2
                    app.a()
                    val filesDir = app.a.filesDir
                    // The name includes d() of the object in b, so each such value gets its own
                    // file in the files directory.
                    val name = "PersistedInstallation." + (b as l6.f_2).d() + ".json"
                    a = File(filesDir, name)
                }
            }
        }
        return a as File
    }

    /**
     * Saves the entry as JSON by writing a temporary file in the same files directory and renaming
     * it onto q(), so the target is replaced in one step instead of being rewritten in place.
     */
    fun r(entry: T6.a_2) {
        try {
            val json = JSONObject()
            json.put("Fid", entry.a)
            json.put("Status", A.g_2.c(entry.b))
            json.put("AuthToken", entry.c)
            json.put("RefreshToken", entry.d)
            json.put("TokenCreationEpochInSecs", entry.f)
            json.put("ExpiresInSecs", entry.e)
            json.put("FisError", entry.g)
            val app = b as l6.f_2
            app.a()
            val file = File.createTempFile("PersistedInstallation", "tmp", app.a.filesDir)
            val stream = FileOutputStream(file)
            stream.use { it.write(json.toString().toByteArray(charset("UTF-8"))) }
            // A failed rename is raised as IOException, which, like JSONException, is caught below
            // and dropped, so r() returns normally either way.
            if (!file.renameTo(q())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    /**
     * Builds a Room query over the Search table for one user and status, with searches that have
     * new ads first, then the most recently modified and most recently pushed.
     */
    fun s(user: User, status: Int): MappedFlow {
        val repository = (a as SearchProvider).repository as SearchRepository
        // userId() must be non-null here; a null id throws NullPointerException before any query
        // is built.
        val userId = user.userId()!!
        val dao: SearchDao = repository.dao
        // The four placeholders are bound below in order: status, user id, LIMIT and OFFSET.
        val query = RoomSQLiteQuery.acquire("SELECT *, CASE WHEN totNewAds > 0 THEN 1 ELSE 0 END unreadComparator FROM Search WHERE status = ? AND user_id = ? ORDER BY unreadComparator DESC, lastmodification_timestamp DESC, lastInteractionPushTimestamp DESC LIMIT ? OFFSET ?", 4)
        query.bindLong(1, status.toLong())
        query.bindLong(2, userId)
        query.bindLong(3, 4L)
        query.bindLong(4, -1L)
        val tables = arrayOf("Search")
        val callable = QueryCallable(9, dao, query)
        val flow = o2.e_2(dao.database, tables, callable, null)
        val searches = SearchFlow(flow)
        return MappedFlow(2, searches, this)
    }

    /**
     * Reads the JSON written by r() back into an entry, using defaults for any missing field.
     */
    fun u(): T6.a_2 {
        val buffer = ByteArrayOutputStream()
        val data = ByteArray(16384)
        val json: JSONObject = try {
            // Reads the file in 16384-byte chunks until read returns -1, then parses the whole
            // buffer at once.
            FileInputStream(q()).use { input ->
                while (true) {
                    val read = input.read(data, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    buffer.write(data, 0, read)
                }
                JSONObject(buffer.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val statusIndex = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        // The stored Status is used as an index into A.g_2.d(5), so an index outside that range
        // fails here.
        val status = A.g_2.d(5)[statusIndex]
        // A zero status is rejected with NullPointerException.
        if (status == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val missing = if (status == 0) " registrationStatus" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return T6.a_2(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError)
    }

    companion object {
        @JvmStatic
        fun t(loader: c_2, data: String, readOnlyCache: Boolean = false): Bitmap? {
            val builder = ImageRequest.Builder(loader.a as Context)
            builder.data(data)
            builder.premultipliedAlpha(true)
            // With readOnlyCache, this request reads the disk cache but does not write to it.
            if (readOnlyCache) {
                builder.diskCachePolicy(CachePolicy.READ_ONLY)
            }
            val request = builder.build()
            val imageLoader = loader.b as coil.ImageLoader
            val drawable: Drawable? = runBlocking(EmptyCoroutineContext) { imageLoader.execute(request) }.drawable
            // Returns null when the request produced no drawable.
            return if (drawable != null) m.x(drawable) else null
        }
    }
}
