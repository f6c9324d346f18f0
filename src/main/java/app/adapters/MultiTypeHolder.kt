package app.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Build
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import api.ApiCall
import api.ApiResponse
import api.ResponseCallback
import api.ResponseConverter
import appcompat.ActivityDelegate
import callbacks.LoadCallback
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.w0_2
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import coordinator.ChildLayoutParams
import coroutines.ResumableContinuation
import http.CharsetReader
import http.HttpBody
import images.ImageCallback
import java.util.Objects
import java.util.concurrent.TimeUnit
import json.JsonProvider
import jsonstream.JsonTokenReader
import keyboard.KeyboardControllerBase
import kotlin.jvm.functions.Function2
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS
import kotlin.text.Charsets
import kotlinx.serialization.KSerializer
import layout.InsetAwareLayout
import menus.MenuCallback
import menus.MenuModel
import motion.ArcSegment
import pool.ConnectionPoolImpl
import reactive.DemandTracker
import reactive.RequestMath
import runner.TaskScheduler
import screen.ViewState
import serial.ContentMapper
import streams.DemandSubscription
import strings.StringChecks
import tasks.PendingTask
import tasks.TaskSource
import tasks.TaskStep
import textviews.TextViewDrawables
import textwrap.TextViewWrapper
import viewinsets.InsetsListener
import viewinsets.KeyboardControllerApi30
import viewinsets.ViewSupport
import viewinsets.WindowInsetsState

@Suppress("UNCHECKED_CAST")
class MultiTypeHolder : ResponseCallback<Any?>, ResponseConverter<Any?, Any?>, ImageCallback, LoadCallback,
    DemandSubscription, InsetsListener, com.google.gson.s_2, com.google.gson.m, TaskStep<Any?, Any?>,
    DFS.Neighbors<ClassDescriptor>, MenuCallback {

    @JvmField
    val flag: Int

    @JvmField
    var target: Any? = null

    companion object {
        //single object
        @JvmField
        var instance: MultiTypeHolder? = null

        // Fails as soon as the list holds any element.
        @JvmStatic
        fun assertEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw w0_2.i(iterator)
            }
        }

        @JvmStatic
        fun buildException(
            e: Throwable,
            f: io.sentry.protocol.j_2?,
            d1: Long?,
            list: List<*>?,
            z: Boolean
        ): io.sentry.protocol.s_2 {
            val pack: Package? = e::class.java.`package`
            var name: String = e::class.java.name
            val exception = io.sentry.protocol.s_2()
            val message: String? = e.message

            if (pack != null)
                // For example java.lang.IllegalStateException becomes IllegalStateException, with
                // java.lang stored as the module.
                name = name.replace(pack.name + ".", "")
            val module: String? = pack?.name

            // A stack trace is attached only for a non-empty list; z marks it through its c field.
            if (!list.isNullOrEmpty()) {
                val stackTrace = io.sentry.protocol.y_2(list)
                if (z) stackTrace.c = true
                exception.e = stackTrace
            }
            exception.d = d1
            exception.a = name
            exception.f = f
            exception.c = module
            exception.b = message

            return exception
        }

        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): MultiTypeHolder {
            // Only the application context is passed on, so the shared instance never keeps an
            // activity alive.
            val appContext = context.applicationContext
            return synchronized(MultiTypeHolder::class.java) {
                instance ?: MultiTypeHolder(appContext).also { instance = it }
            }
        }
    }

    constructor(flag: Int, unused: Boolean) {
        this.flag = flag
    }

    constructor(multi: Any?, flag: Int) {
        this.flag = flag
        target = multi
    }

    constructor(json: com.google.gson.Gson?, typeAdapter: TypeAdapter<*>?) {
        flag = 5
        target = typeAdapter
    }

    constructor(serializer: KSerializer<*>, mapper: ContentMapper?) {
        flag = 6
        target = serializer
    }

    constructor(v: View?) {
        flag = 2
        // From API 30 (R) the platform insets controller variant is used; older versions fall back
        // to the base controller.
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            KeyboardControllerApi30(v)
        } else {
            KeyboardControllerBase(v)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (target as KeyboardControllerApi30).view = v
        }

    }

    constructor(tv: TextView?) {
        flag = 13
        target = TextViewWrapper(tv)
    }

    constructor(context: Context) {
        flag = 0
        val cache = ItemCountUiState.from(context)
        target = cache
        // Initialization runs before the first refresh.
        cache.initialize()
        cache.refresh()
    }

    constructor(flag: Int) {
        this.flag = flag
        when (flag) {
            24 -> {
                // Flag 24 builds a connection pool on the shared scheduler with minutes as its
                // unit; any other flag gets an empty SparseArray with initial capacity 10.
                val unit = TimeUnit.MINUTES
                target = ConnectionPoolImpl(TaskScheduler.shared, unit)
            }
            else -> target = SparseArray<Any?>(10)
        }
    }

    // Builds one row of arc segments for every span between two consecutive times.
    constructor(modes: IntArray, times: FloatArray, points: Array<FloatArray>) {
        flag = 1
        // One span lies between each pair of consecutive times, so points needs at least
        // times.size rows; row i and row i + 1 supply the start and end values of every arc in
        // span i.
        val spans = times.size - 1
        val segments = arrayOfNulls<Array<ArcSegment?>>(spans)
        // Mode 3 alternates starting from this remembered 1, so modes [3, 3, 3] give arc modes 2,
        // 1, 2. Explicit modes 1 and 2 reset what the next 3 flips from, and an unlisted mode
        // keeps the previous span's value.
        var previousMode = 1
        var mode = 1
        for (i in 0 until spans) {
            when (modes[i]) {
                0 -> mode = 3
                1 -> {
                    previousMode = 1
                    mode = previousMode
                }
                2 -> {
                    previousMode = 2
                    mode = previousMode
                }
                3 -> {
                    // alternates between 1 and 2
                    previousMode = if (previousMode != 1) 1 else 2
                    mode = previousMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val row = points[i]
            val half = row.size / 2
            // Each arc consumes two consecutive values; an odd-length row rounds up, so 5 values
            // give 3 arcs.
            val count = row.size % 2 + half
            val arcs = arrayOfNulls<ArcSegment>(count)
            for (j in 0 until count) {
                val k = j * 2
                arcs[j] = ArcSegment(
                    mode, times[i], times[i + 1],
                    points[i][k], points[i][k + 1],
                    points[i + 1][k], points[i + 1][k + 1]
                )
            }
            segments[i] = arcs
        }
        target = segments
    }

    override fun getNeighbors(current: ClassDescriptor): Iterable<ClassDescriptor> {
        // Supertypes that do not resolve to a ClassDescriptor are dropped, and each one is
        // replaced by the result of f when that result is non-null.
        return current.j().a().mapNotNull {
            (it.K0().b()?.a() as? ClassDescriptor)?.let { any ->
                (target as JvmBuiltInsCustomizer).f(any) ?: any
            }
        }
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        (target as ActivityDelegate).checkCloseMenu(menu)
    }


    override fun onError() {
        val b2 = (target as I1_2)
        (b2.b as ImageView).apply {
            // The bitmap is cleared first so the placeholder resource is what ends up shown.
            this@apply.setImageBitmap(null)
            this@apply.setImageResource(R.drawable.ic_profile)
            this@apply.visibility = View.VISIBLE
        }
        (b2.c as View).visibility = View.GONE
    }

    override fun onSuccess() = Unit
    override fun request(count: Long) {
        // A negative count throws IllegalArgumentException, and zero changes nothing.
        require(count >= 0L) { "n >= required but it was $count" }
        if (count != 0L) {
            val tracker = (target as DemandTracker)
                tracker
                    .updateRequested(
                        RequestMath.addCapped(
                            count,
                            tracker.requested
                        )
                    )
        }
    }

    override fun then(task: PendingTask<Any?>): Any? {
        val successful = task.isSuccessful()
        val source = target as TaskSource<Any?>
        if (successful) {
            // A successful result must be a Location, or the cast throws.
            source.setResult(task.getResult() as Location)
        } else {
            val e = task.getException()
            // A failed task without an exception throws NullPointerException here instead of
            // completing the source.
            Objects.requireNonNull(e)
            source.setException(e)
        }
        return null
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        when (flag) {
            // Flag 18 holds an InsetAwareLayout and takes only the left, right and bottom system
            // insets; every other flag treats the target as a CoordinatorLayout.
            18 -> {
                val layout = target as InsetAwareLayout
                layout.insetLeft = insets.getSystemInsetLeft()
                layout.insetRight = insets.getSystemInsetRight()
                layout.insetBottom = insets.getSystemInsetBottom()
                layout.applyInsets()
                return insets
            }
        }

        val parent = target as CoordinatorLayout
        // Work is done only when the insets differ from those already stored, so a repeated
        // dispatch neither redraws nor relayouts.
        if (!Objects.equals(parent.n, insets)) {
            parent.n = insets
            val drawBackground = insets.getSystemInsetTop() > 0
            parent.o = drawBackground
            // Drawing stays enabled while there is a top inset or a background; otherwise the
            // layout skips onDraw.
            parent.setWillNotDraw(!drawBackground && parent.background == null)
            val impl = insets.impl
            if (!impl.isConsumed()) {
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    val viewTags = ViewSupport.viewTags
                    if (child.fitsSystemWindows && (child.layoutParams as ChildLayoutParams).behavior != null
                        && impl.isConsumed()
                    ) {
                        break
                    }
                }
            }
            parent.requestLayout()
        }

        return insets
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val callback = (target as ActivityDelegate).window.callback
        callback?.onMenuOpened(108, menu)
        // Always reports the submenu as handled, even when the window has no callback.
        return true
    }


    override fun convert(value: Any?): Any? {
        when (flag) {
            5 -> {
                val body = value as HttpBody
                // The reader is stored on the body, so a later conversion of the same body reuses
                // it instead of opening the source again. The charset comes from the content type
                // and falls back to UTF-8.
                var reader = body.cachedReader
                if (reader == null) {
                    val source = body.source()
                    val type = body.contentType()
                    val charset = type?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
                    reader = CharsetReader(source, charset)
                    body.cachedReader = reader
                }
                val jsonReader = JsonTokenReader(reader)
                jsonReader.readMode = 2
                try {
                    val result = (target as TypeAdapter<*>).read(jsonReader)
                    // Any token other than 10 after the value means content is left over, and the
                    // whole document is rejected.
                    if (jsonReader.peekToken() != 10) {
                        throw JsonIOException("JSON document was not fully consumed.")
                    }
                    return result
                } finally {
                    body.close()
                }
            }
            else -> {
                val body = value as HttpBody
                val serializer = target as KSerializer<Any?>
                val text = body.string()
                return JsonProvider.json.decodeFromString(serializer, text)
            }
        }
    }


    override fun onFailure(call: ApiCall<Any?>, e: Throwable) {
        (target as ResumableContinuation<Any?>)
            .resumeWith(Result.failure(e))
    }

    fun setIcon(icon: Drawable) {
        TextViewDrawables.setIcon(
            (target as TextView),
            icon,
            null,
            null, 6
        )
    }

    override fun onResponse(call: ApiCall<Any?>, response: ApiResponse<Any?>) {
        (target as ResumableContinuation<Any?>).resumeWith(Result.success(response))
    }

    fun showText(text: String?) {
        (target as TextView).apply {
            this@apply.text = text
            // The view is hidden when the text is null or has no text, and shown otherwise.
            this@apply.visibility = if (StringChecks.hasText(text)) View.VISIBLE else View.GONE
        }
    }

    fun setIconRes(id: Int) {
        TextViewDrawables.setIconRes(target as TextView, id, null)
    }

    fun invokeHandler(state: ViewState, map: Map<*, *>?): Any? =
        (target as Function2<ViewState, Map<*, *>?, Any?>)
            .invoke(state, map)

    fun setTextRes(id: Int) {
        (target as TextView).setText(id)
    }

    @Synchronized
    fun clearPreferences() {
        val store = target as ItemCountUiState
        val lock = store.lock
        lock.lock()
        try {
            // The holder monitor and the store lock are both held; apply() queues the write to
            // disk without waiting for it.
            store.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }
}
