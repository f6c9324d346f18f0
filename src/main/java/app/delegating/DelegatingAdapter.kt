/*
 * Lets one class serve many unrelated callers by keeping a single target object and casting it, in
 * each method, to the type that method needs. The constructor's kind code picks what target starts
 * as, and toString also reads it. A method called while target holds some other type fails with
 * ClassCastException, so the caller has to build the adapter with the matching target first. The
 * jobs include resuming coroutines from HTTP callbacks, reporting profile-install results,
 * applying window insets, building an outbox sender, delaying menu hover actions, managing network
 * cache files and wrapping IO-dispatched work in Success or Failure results.
 */
package app.delegating

import io.sentry.SentryOptions
import io.sentry.SentryLevel
import io.sentry.OutboxSender
import com.airbnb.lottie.network.FileExtension
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import A1.Q0_2
import C0.h0_2
import Cj.Q_2
import retrofit2.Invocation
import D.z0
import E.i_2
import H2.n_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import X4.j_2
import android.content.ClipData
import android.graphics.Rect
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.gson.JsonIOException
import g2.A0_2
import g2.s1_2
import g2.u1
import g7.E_2
import geocoding.AddressBlock
import geocoding.FetchBlock
import geocoding.SaveBlock
import geocoding.SearchBlock
import it.mivenia.android.domain.Failure
import it.mivenia.android.domain.Success
import it.mivenia.android.geo.maps.domain.model.Maps
import it.mivenia.android.mobileservices.maps.model.LatLng
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.LinkedList
import java.util.concurrent.CancellationException
import k.z_2
import mapsdata.MapsSource
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import com.google.android.datatransport.TransportFactory
import visit.VisitType

// Shared delegate: `kind` tells which wrapped object `target` holds and which behaviour applies.
class DelegatingAdapter(target: Any?, val kind: Int) : A1.f_2, Cj.h_2<Any?>, E.b_2, Ga.d_2, Ij.l,
    Mj.f_2<Any?, Any?>, w5.e_2<Any?>, com.google.gson.internal.ObjectConstructor<Any?>, io.sentry.I0_2, A1.y_2, m2.c_2,
    app.advertiser.call.MenuItemHoverListener {
    /**
     * Mutable so that the kind-only constructor can fill it after delegating with null; every
     * method reads it through a cast.
     */
    var target: Any? = target

    /**
     * The extra argument is dropped, so this is the same as the two-argument constructor.
     */
    constructor(target: Any?, extra: Any?, kind: Int) : this(target, kind)

    /**
     * Kind 14 is the form that onComplete expects, with target holding the emitter.
     */
    constructor(emitter: Ij.v_2<Any?>) : this(emitter, 14)

    /**
     * Kind 7 builds a JSON object of player options, 18 leaves target null, 24 holds a new
     * transport object, and any other kind holds the two VisitType labels that e returns.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            7 -> {
                val options = JSONObject()
                // Must be assigned before the putInt calls, because putInt casts target to
                // JSONObject.
                this.target = options
                putInt(0, "autoplay")
                putInt(0, "mute")
                putInt(0, "controls")
                putInt(1, "enablejsapi")
                putInt(0, "fs")
                try {
                    options.put("origin", "https://www.youtube.com")
                } catch (unused: JSONException) {
                    throw RuntimeException("Illegal JSON value ".plus("origin").plus(": ").plus("https://www.youtube.com"))
                }
                putInt(0, "rel")
                putInt(0, "showinfo")
                putInt(3, "iv_load_policy")
                putInt(1, "modestbranding")
                putInt(0, "cc_load_policy")
            }
            18 -> {}
            24 -> this.target = io.sentry.transport.m()
            else -> {
                this.target = mapOf(
                    VisitType.IN_PERSON to "Di persona",
                    VisitType.REMOTE to "A distanza"
                )
            }
        }
    }

    /**
     * Kind 1 is what the ContentInfo accessors and the special toString case rely on.
     */
    constructor(info: ContentInfo) : this(info, 1)

    /**
     * Needs target to be a JSONObject. A JSONException is rethrown unchecked with the key and
     * value in its message, so a bad option fails construction instead of being lost.
     */
    fun putInt(i6: Int, keyValid: String) {
        try {
            (this.target as JSONObject).put(keyValid, i6)
        } catch (unused: JSONException) {
            throw RuntimeException("Illegal JSON value ".plus(keyValid).plus(": ").plus(i6))
        }
    }

    /**
     * Builds the animation spec from 0 to the given target value and passes this adapter's own
     * target, cast to A.v_2, as a further argument.
     */
    override fun a(receiver: z0, value: Float, target: Float, onChange: E.f_2, continuation: i_2): Any? {
        return E.o_2.a(receiver, value, A.e_2.b(0.0f, target, 28), this.target as A.v_2, onChange, continuation)
    }

    /**
     * Maps the result code to a label, and any unlisted code such as 9 becomes an empty string.
     * Codes 6, 7 and 8 are logged as errors with the passed value cast to Throwable, the rest at
     * debug level, and the code is then set as the receiver's result.
     */
    override fun b(i6: Int, serializable: Serializable?) {
        val str = when (i6) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when (i6) {
            6, 7, 8 -> Log.e("ProfileInstaller", str, serializable as Throwable?)
            else -> Log.d("ProfileInstaller", str)
        }
        (this.target as ProfileInstallReceiver).setResultCode(i6)
    }

    /**
     * Schedules the call on a fresh worker from the target scheduler. The worker is returned so
     * the caller can cancel it before it runs.
     */
    override fun c(ts: Any?): Any? {
        val parent = ts as Mj.a_2
        val span = (this.target as rx.Scheduler).createWorker()
        span.schedule(rx.functions.Action0 {
            try {
                parent.call()
            } finally {
                // Runs even when call throws, so the worker is always released after its one
                // action.
                span.unsubscribe()
            }
        })
        return span
    }

    /**
     * Drops only the messages posted with this menu as token, which are the delayed ones that r
     * posts, so pending hover work for that menu is cancelled.
     */
    override fun d(runnable: p.l, token: p.n_2) {
        (this.target as p.f_2).f.removeCallbacksAndMessages(runnable)
    }

    @Suppress("UNCHECKED_CAST")
    override fun e(): Map<Any?, Any?> {
        return this.target as Map<Any?, Any?>
    }

    /**
     * Gives target.v top, left and right margins matching the computed system-window insets and
     * keeps an extra view C sized to that top margin. When H is false and C exists, the returned
     * insets have a top of 0. Example: shown view, top inset 63, H false: the margin becomes the
     * computed top, C is created 63 high, and the insets are rebuilt with top 0.
     */
    override fun f(v1: View, insets: Q0_2): Q0_2 {
        var result = insets
        val initialTop = insets.systemWindowInsetTop
        val target = this.target as z_2
        var newTop = insets.systemWindowInsetTop
        val guardVisible: Boolean
        val contentView = target.v
        // Without margin layout params nothing is adjusted, and C, if it exists, is hidden below.
        if (contentView != null && contentView.layoutParams is ViewGroup.MarginLayoutParams) {
            val marginLayoutParams = target.v.layoutParams as ViewGroup.MarginLayoutParams
            val changed: Boolean
            if (target.v.isShown) {
                // Both rects are created together once and then reused on every later pass.
                if (target.z0 == null) {
                    target.z0 = Rect()
                    target.A0 = Rect()
                }
                val statusRect = target.z0
                val statusRect2 = target.A0
                statusRect.set(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
                val group = target.A
                // From API 29 the view computes it directly; below that appcompat looks the hidden
                // method up once by reflection and skips the computation if it is missing.
                androidx.appcompat.widget.ViewUtils.computeFitSystemWindows(group, statusRect, statusRect2)
                val contentInTopPadding = statusRect.top
                val contentInHorizontalPaddingLeft = statusRect.left
                val contentInHorizontalPaddingRight = statusRect.right
                val rootInsets = ViewCompat.getRootWindowInsets(target.A)
                val insetLeft = rootInsets?.systemWindowInsetLeft ?: 0
                val insetRight = rootInsets?.systemWindowInsetRight ?: 0
                val marginsChanged = marginLayoutParams.topMargin != contentInTopPadding ||
                    marginLayoutParams.leftMargin != contentInHorizontalPaddingLeft ||
                    marginLayoutParams.rightMargin != contentInHorizontalPaddingRight
                if (marginsChanged) {
                    marginLayoutParams.topMargin = contentInTopPadding
                    marginLayoutParams.leftMargin = contentInHorizontalPaddingLeft
                    marginLayoutParams.rightMargin = contentInHorizontalPaddingRight
                }
                val context = target.k_4
                // C is created only once and starts GONE; the visibility step near the end shows
                // it. Later passes only resize it when its height or side margins differ.
                if (contentInTopPadding > 0 && target.C == null) {
                    target.C = View(context)
                    target.C.visibility = View.GONE
                    val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, marginLayoutParams.topMargin, 51)
                    params.leftMargin = insetLeft
                    params.rightMargin = insetRight
                    target.A.addView(target.C, -1, params)
                } else {
                    val view = target.C
                    if (view != null) {
                        val marginLayoutParams2 = view.layoutParams as ViewGroup.MarginLayoutParams
                        if (marginLayoutParams2.height != marginLayoutParams.topMargin ||
                            marginLayoutParams2.leftMargin != insetLeft ||
                            marginLayoutParams2.rightMargin != insetRight
                        ) {
                            marginLayoutParams2.height = marginLayoutParams.topMargin
                            marginLayoutParams2.leftMargin = insetLeft
                            marginLayoutParams2.rightMargin = insetRight
                            target.C.layoutParams = marginLayoutParams2
                        }
                    }
                }
                val hasGuard = target.C != null
                // The background is picked only while C is not yet visible, that is once per time
                // it is shown, using bit 0x2000 of its system UI flags.
                if (hasGuard && target.C.visibility != View.VISIBLE) {
                    val guard = target.C
                    guard.setBackgroundColor(
                        if ((guard.windowSystemUiVisibility and 0x2000) != 0) {
                            m1.b_2.a(context, 2131099654)
                        } else {
                            m1.b_2.a(context, 2131099653)
                        }
                    )
                }
                if (!target.H && hasGuard) {
                    newTop = 0
                }
                guardVisible = hasGuard
                changed = marginsChanged
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0
                guardVisible = false
                changed = true
            } else {
                guardVisible = false
                changed = false
            }
            if (changed) {
                target.v.layoutParams = marginLayoutParams
            }
        } else {
            guardVisible = false
        }
        val view2 = target.C
        if (view2 != null) {
            view2.visibility = if (guardVisible) View.VISIBLE else View.GONE
        }
        // Insets are rebuilt only when the top value changed. Otherwise the original object goes
        // on unchanged.
        if (initialTop != newTop) {
            val b2 = insets.systemWindowInsetLeft
            val c2 = insets.systemWindowInsetRight
            val a2 = insets.systemWindowInsetBottom
            // WindowInsetsCompat.Builder picks the builder for the running SDK level.
            val builder = WindowInsetsCompat.Builder(insets)
            builder.setSystemWindowInsets(p1.f_2.b(b2, newTop, c2, a2))
            result = builder.build()
        }
        return ViewCompat.onApplyWindowInsets(v1, result)
    }

    /**
     * A negative count throws and zero does nothing. In state 2 a single compare-and-set to 3
     * ensures that only one caller emits g and then completes.
     */
    override fun g(startOverCurrent: Long) {
        val n = this.target as Nj.v_2
        if (startOverCurrent < 0) {
            throw IllegalArgumentException("n >= 0 required but it was $startOverCurrent".toString())
        } else if (startOverCurrent != 0L) {
            val d = n.e
            // Lock-free loop. State 0 is claimed as 1 by compare-and-set and the loop retries if
            // another thread changed it first. States 1 and 3, or d being unsubscribed, end the
            // call with no effect.
            do {
                val state = n.h.get()
                if (state == 1 || state == 3 || d.isUnsubscribed) {
                    return
                } else if (state == 2) {
                    if (n.h.compareAndSet(2, 3)) {
                        d.onNext(n.g)
                        if (!d.isUnsubscribed) {
                            d.onCompleted()
                        }
                    }
                    return
                }
            } while (!n.h.compareAndSet(0, 1))
        }
    }

    override fun i(): Int {
        return (this.target as ContentInfo).getSource()
    }

    override fun j(): ClipData {
        return (this.target as ContentInfo).getClip()
    }

    override fun k() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * The two non-null assertions throw if either argument is null. A null outbox path or a failed
     * check on it logs an error and returns null, with no sender built.
     */
    override fun l(hub: io.sentry.y_2?, options: SentryOptions?): io.sentry.H0_2? {
        a.a_2.s(hub, "Hub is required")
        a.a_2.s(options, "SentryOptions is required")
        hub!!
        options!!
        val outboxFolderPath = (this.target as io.sentry.android.core.k_2).a.getOutboxPath()
        if (outboxFolderPath != null && io.sentry.I0_2.q(outboxFolderPath, options.getLogger())) {
            val envelopeSender = OutboxSender(
                hub, options.getEnvelopeReader(), options.getSerializer(), options.getLogger(),
                options.getFlushTimeoutMillis(), options.getMaxQueueSize()
            )
            val logger = options.getLogger()
            return io.sentry.H0_2(logger, outboxFolderPath, envelopeSender, File(outboxFolderPath))
        }
        options.getLogger().log(SentryLevel.ERROR, "No outbox dir path is defined in options.")
        return null
    }

    /**
     * Any transport failure resumes the waiting coroutine with that exception.
     */
    @Suppress("UNCHECKED_CAST")
    override fun m(call: Cj.e_2<Any?>, t: Throwable) {
        (this.target as kotlinx.coroutines.CancellableContinuation<Any?>).resumeWith(Result.failure(t))
    }

    @Suppress("UNCHECKED_CAST")
    override fun n(call: Cj.e_2<Any?>, response: Q_2<Any?>) {
        val isSuccessful = response.isSuccessful
        val target = this.target as kotlinx.coroutines.CancellableContinuation<Any?>
        if (isSuccessful) {
            val body: Any? = response.body()
            if (body == null) {
                val invocation = call.request().tag(Invocation::class.java)!!
                val e = KotlinNullPointerException(
                    "Response from " + invocation.service().name + "." + invocation.method().name +
                        " was null but response body type was declared as non-null"
                )
                target.resumeWith(Result.failure(e))
            } else {
                target.resumeWith(Result.success(body))
            }
        } else {
            target.resumeWith(Result.failure(HttpException(response)))
        }
    }

    override fun o(): Int {
        return (this.target as ContentInfo).getFlags()
    }

    /**
     * The task result is read through G3.m.e, and any Exception thrown there goes to onError
     * instead of onSuccess.
     */
    override fun onComplete(task: w5.j_2<Any?>) {
        val emitter = this.target as Ij.v_2<Any?>
        try {
            val result = G3.m.e(task)
            emitter.onSuccess(result)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    override fun p(): ContentInfo {
        return this.target as ContentInfo
    }

    /**
     * Cancels everything pending on the handler, then finds the entry whose b is this menu by
     * identity. If there is none it stops; otherwise it posts p.d_2 with the following entry, or
     * null at the end, 200 ms later and tagged with the menu so d can cancel it.
     */
    override fun r(menu: p.l, item: p.n_2) {
        val popup = this.target as p.f_2
        val mainThreadHandler = popup.f
        mainThreadHandler.removeCallbacksAndMessages(null)
        val mDrawerTabs = popup.h
        val size = mDrawerTabs.size
        var mSelectedIndex = -1
        var i1 = 0
        while (true) {
            if (i1 >= size) {
                break
            }
            if (menu === (mDrawerTabs.get(i1) as p.e_2).b) {
                mSelectedIndex = i1
                break
            }
            i1++
        }
        if (mSelectedIndex == -1) {
            return
        }
        val next = if (mSelectedIndex + 1 < popup.h.size) popup.h.get(mSelectedIndex + 1) as p.e_2 else null
        popup.f.postAtTime(p.d_2(this, next, item, menu, 0), menu, SystemClock.uptimeMillis() + 200)
    }

    /**
     * Always throws, with target as the message, so failure is put off until an instance is
     * actually requested.
     */
    override fun construct(): Any? {
        throw JsonIOException(this.target as String)
    }

    override fun toString(): String {
        return when (kind) {
            1 -> "ContentInfoCompat{" + (this.target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    fun forward(u: u1?) {
        val source = (this.target as A0_2).f
        val candidate = u as? s1_2
        val callback = h0_2(u, 15)
        (source.b as P2.h_2).t(candidate, callback)
    }

    /**
     * The same pattern is used in the next three methods: work runs on Dispatchers.IO and the
     * outcome is wrapped. CancellationException is rethrown so cancellation still reaches the
     * caller rather than becoming a Failure.
     */
    suspend fun fetch(): Any {
        return try {
            val runCatching = withContext(Dispatchers.IO, FetchBlock(this, null) as suspend CoroutineScope.() -> Any?)
            Success(runCatching)
        } catch (cause: CancellationException) {
            throw cause
        } catch (th: Throwable) {
            Failure(th)
        }
    }

    suspend fun addressFor(latLng: LatLng): Any {
        return try {
            val runCatching = withContext(Dispatchers.IO, AddressBlock(this, latLng, null) as suspend CoroutineScope.() -> Any?)
            Success(runCatching)
        } catch (cause: CancellationException) {
            throw cause
        } catch (th: Throwable) {
            Failure(th)
        }
    }

    suspend fun search(tag: String, latLng: LatLng, style: Any?): Any {
        return try {
            val runCatching = withContext(Dispatchers.IO, SearchBlock(this, tag, latLng, style, null) as suspend CoroutineScope.() -> Any?)
            Success(runCatching)
        } catch (cause: CancellationException) {
            throw cause
        } catch (th: Throwable) {
            Failure(th)
        }
    }

    /**
     * The block's result is discarded, and success is reported as Success(Unit).
     */
    suspend fun save(value: String): Any {
        return try {
            withContext(Dispatchers.IO, SaveBlock(this, value, null) as suspend CoroutineScope.() -> Any?)
            Success(Unit)
        } catch (cause: CancellationException) {
            throw cause
        } catch (th: Throwable) {
            Failure(th)
        }
    }

    /**
     * Looks for a non-temp cache file in the order JSON, ZIP, GZIP and returns the first that
     * exists, or null.
     */
    fun findCachedFile(key: String): File? {
        val file = File(cacheDirectory(), buildCacheFileName(key, FileExtension.JSON, false))
        if (file.exists()) {
            return file
        }
        val file2 = File(cacheDirectory(), buildCacheFileName(key, FileExtension.ZIP, false))
        if (file2.exists()) {
            return file2
        }
        val file3 = File(cacheDirectory(), buildCacheFileName(key, FileExtension.GZIP, false))
        return if (file3.exists()) file3 else null
    }

    /**
     * A null Maps or a null value throws at the not-null assertion, and that comes back as a
     * Failure.
     */
    suspend fun loadMapsValue(): Any {
        return try {
            val maps = (this.target as MapsSource).loadMaps() as Maps?
            Success(maps?.value!!)
        } catch (cause: CancellationException) {
            throw cause
        } catch (th: Throwable) {
            Failure(th)
        }
    }

    /**
     * Shrinks the drawing size and moves the origin. Example: size 100 by 50 with insets 10, 5,
     * 10, 5 gives 80 by 40, translated by (10, 5). A negative or NaN width or height fails the >=
     * test and throws before anything changes.
     */
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val drawContext = this.target as qd.a_2
        val transform = drawContext.l()
        val newSize = androidx.compose.ui.geometry.Size(
            k0.f_2.d(drawContext.v()) - (right + left),
            k0.f_2.b(drawContext.v()) - (bottom + top)
        )
        if (!(k0.f_2.d(newSize) >= 0.0f) || !(k0.f_2.b(newSize) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        drawContext.D(newSize)
        transform.l(left, top)
    }

    /**
     * Unlike the wrappers above, the block's raw result or exception is passed back with no
     * Success or Failure wrapping.
     */
    suspend fun loadInBackground(provider: String): Any? {
        return withContext(Dispatchers.IO, ka.LastKnownLocationReader(this, provider, null) as suspend CoroutineScope.() -> Any?)
    }

    /**
     * Gets a transport with JSON encoding and the df.b_2 transformer, then sends the event wrapped
     * with the default priority.
     */
    fun sendEvent(event: E_2) {
        val transportFactory = (this.target as com.google.firebase.inject.Provider<*>).get() as r4.g_2
        val encoding = r4.c_2("json")
        val transformer = df.b_2(this, 23)
        (transportFactory as TransportFactory).getTransport("FIREBASE_APPQUALITY_SESSION", E_2::class.java, encoding, transformer)
            .h0(r4.a_2(event, r4.d_2.DEFAULT, null), t6.h_2(3))
    }

    /**
     * Stores the delegate in a before running the queued entries' b in insertion order, then
     * empties the queue and clears b so nothing runs twice.
     */
    fun onDelegateReady(delegate: X4.c_2) {
        val helper = this.target as X4.a_2
        helper.a = delegate
        val iterator = (helper.c as LinkedList<*>).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as j_2).b()
        }
        (helper.c as LinkedList<*>).clear()
        helper.b = null
    }

    /**
     * Runs on every use. A plain file at the directory path is deleted and the directory is
     * created again if missing, but the results of delete and mkdirs are not checked.
     */
    fun cacheDirectory(): File {
        val file = File(
            (this.target as n_2).a.cacheDir,
            "lottie_network_cache"
        )
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Overwrites the stored value on each call. apply writes in the background, so the value may
     * not be on disk yet when this returns.
     */
    fun saveFirstLaunchDate() {
        val rater = this.target as country.CountryHelper
        val currentTimeMillis = System.currentTimeMillis()
        country.CountryHelper.getRaterPrefs(rater.context).edit().putLong(
            country.CountryHelper.buildLocaleKey("date_first_launch"), currentTimeMillis
        ).apply()
    }

    /**
     * Translating to the pivot, scaling, then translating back makes the scale happen around the
     * pivot point, whose coordinates are read from the packed Long by k0.c_2.e and f.
     */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val transform = (this.target as qd.a_2).l()
        transform.l(k0.c_2.e(pivot), k0.c_2.f(pivot))
        transform.a(scaleX, scaleY)
        transform.l(-k0.c_2.e(pivot), -k0.c_2.f(pivot))
    }

    fun translate(left: Float, top: Float) {
        (this.target as qd.a_2).l().l(left, top)
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(key: String, inputStream: InputStream, cacheType: FileExtension): File {
        val file = File(cacheDirectory(), buildCacheFileName(key, cacheType, true))
        try {
            val fileOutputStream: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read: Int = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    fileOutputStream.write(buffer, 0, read)
                }
                fileOutputStream.flush()
            } finally {
                fileOutputStream.close()
            }
        } finally {
            inputStream.close()
        }
        return file
    }

    companion object {
        @JvmStatic
        fun buildCacheFileName(key: String, cacheType: FileExtension, isTempCache: Boolean): String {
            var extension = cacheType.extension
            if (isTempCache) {
                extension = ".temp".plus(extension)
            }
            var baseFileName = key.replace("\\W+".toRegex(), "")
            // Names longer than 242 minus the extension length become the 32-character MD5 hex,
            // for example a 300-character key with a 5-character extension. Without MD5 they are
            // cut to that limit instead.
            if (baseFileName.length > 242 - extension.length) {
                val byteDigest: ByteArray? = try {
                    MessageDigest.getInstance("MD5").digest(baseFileName.toByteArray(Charset.defaultCharset()))
                } catch (unused: NoSuchAlgorithmException) {
                    null
                }
                if (byteDigest != null) {
                    val sb = StringBuilder()
                    for (byteD in byteDigest) sb.append("%02x".format(byteD))
                    baseFileName = sb.toString()
                } else {
                    baseFileName = baseFileName.substring(0, 242 - extension.length)
                }
            }
            return "lottie_cache_".plus(baseFileName).plus(extension)
        }
    }
}
