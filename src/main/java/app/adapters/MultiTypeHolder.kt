/*
 * A single class serves as a Retrofit callback, body converter, image and load callback, task
 * continuation and view helper, and each instance acts as only one of these. Each constructor
 * fixes `flag` and stores one object in `target`, and every method casts `target` to the type it
 * needs, so a method only works on a holder built by the matching constructor. Retrofit results
 * resume a coroutine continuation, and converted bodies are decoded either by a Gson `TypeAdapter`
 * or by a kotlinx serializer. The companion holds a lazily built shared instance and a helper that
 * turns a `Throwable` into a Sentry exception record.
 */
package app.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.location.Location
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import retrofit2.Converter
import callbacks.LoadCallback
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.w0_2
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import kotlin.coroutines.Continuation as ResumableContinuation
import okhttp3.ResponseBody
import images.ImageCallback
import java.util.Objects
import java.util.concurrent.TimeUnit
import jsonconfig.JsonHolder as JsonProvider
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import kotlin.jvm.functions.Function2
import kotlinx.serialization.KSerializer
import okhttp3.ConnectionPool
import filter.FilterStateHolder
import kotlinx.serialization.StringFormat
import strings.StringChecks
import tasks.PendingTask
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Continuation
import textviews.TextViewDrawables
import textwrap.TextViewWrapper

@Suppress("UNCHECKED_CAST")
class MultiTypeHolder : Callback<Any?>, Converter<Any?, Any?>, ImageCallback, LoadCallback,
    com.google.gson.s_2, com.google.gson.m, Continuation<Any?, Any?> {

    /**
     * Set only by the constructors and read by `convert` to pick a decoder. Values shown are 0
     * (context), 5 (Gson), 6 (serializer), 13 (text view wrapper) and 24 (connection pool), and
     * other constructors take it from the caller.
     */
    @JvmField
    val flag: Int

    /**
     * Its type depends on the constructor and is never checked, so a call on a holder of the wrong
     * kind fails with a `ClassCastException`, or with a null pointer after the `(Int, Boolean)`
     * constructor.
     */
    @JvmField
    var target: Any? = null

    /** The metro stations' sync calls, for a holder built as the source of their geo sync. */
    val metroStationApi: api.geo.MetroStationApi
        get() = target as api.geo.MetroStationApi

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
            // The simple name drops the package prefix, and the package becomes the module. For
            // example, `java.lang.IllegalStateException` gives name `IllegalStateException` and
            // module `java.lang`.
            val pack: Package? = e::class.java.`package`
            var name: String = e::class.java.name
            val exception = io.sentry.protocol.s_2()
            val message: String? = e.message

            if (pack != null)
                name = name.replace(pack.name + ".", "")
            val module: String? = pack?.name

            // A stack trace is attached only when frames exist, and `z` sets its flag only in that
            // case.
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
            // Only the application context is passed on, so the shared instance does not hold an
            // Activity.
            val appContext = context.applicationContext
            return synchronized(MultiTypeHolder::class.java) {
                // The first call builds the instance, and later calls return it whatever context
                // they pass.
                instance ?: MultiTypeHolder(appContext).also { instance = it }
            }
        }
    }

    /**
     * `target` stays null here.
     */
    constructor(flag: Int, unused: Boolean) {
        this.flag = flag
    }

    constructor(multi: Any?, flag: Int) {
        this.flag = flag
        target = multi
    }

    /**
     * The Gson instance is not stored, and only the adapter is kept for `convert`.
     */
    constructor(json: com.google.gson.Gson?, typeAdapter: TypeAdapter<*>?) {
        flag = 5
        target = typeAdapter
    }

    constructor(serializer: KSerializer<*>, mapper: StringFormat?) {
        flag = 6
        target = serializer
    }

    constructor(tv: TextView?) {
        flag = 13
        target = TextViewWrapper(tv)
    }

    constructor(context: Context) {
        flag = 0
        val cache = ItemCountUiState.from(context)
        target = cache
        // `initialize` runs before `refresh` on the freshly built state.
        cache.initialize()
        cache.refresh()
    }

    constructor(flag: Int) {
        this.flag = flag
        when (flag) {
            24 -> {
                val unit = TimeUnit.MINUTES
                // The OkHttp pool keeps up to 5 idle connections, each alive for up to 5 minutes.
                target = ConnectionPool(5, 5L, unit)
            }
            else -> target = SparseArray<Any?>(10)
        }
    }

    override fun onError() {
        val b2 = (target as I1_2)
        (b2.b as ImageView).apply {
            // The bitmap is cleared first so the placeholder resource is what the view shows.
            this@apply.setImageBitmap(null)
            this@apply.setImageResource(R.drawable.ic_profile)
            this@apply.visibility = View.VISIBLE
        }
        (b2.c as View).visibility = View.GONE
    }

    override fun onSuccess() = Unit
    override fun then(task: PendingTask): Any? {
        // A successful result must be a `Location`, or the cast throws. On failure, a null
        // exception throws at `requireNonNull`, so the source is never completed in that case.
        val successful = task.isSuccessful()
        val source = target as TaskCompletionSource<Any?>
        if (successful) {
            source.setResult(task.getResult() as Location)
        } else {
            val e = task.getException()
            Objects.requireNonNull(e)
            source.setException(e!!)
        }
        return null
    }

    override fun convert(value: Any?): Any? {
        when (flag) {
            5 -> {
                val body = value as ResponseBody
                val reader = body.charStream()
                val jsonReader = JsonReader(reader)
                try {
                    val result = (target as TypeAdapter<*>).read(jsonReader)
                    // Trailing content after the first JSON value is an error rather than being
                    // ignored.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw JsonIOException("JSON document was not fully consumed.")
                    }
                    return result
                } finally {
                    // The body is closed even when reading or the completeness check throws.
                    body.close()
                }
            }
            else -> {
                // Any flag other than 5 takes this branch, which reads the whole body into a
                // string before decoding with the shared `Json` instance.
                val body = value as ResponseBody
                val serializer = target as KSerializer<Any?>
                val text = body.string()
                return JsonProvider.json.decodeFromString(serializer, text)
            }
        }
    }


    /**
     * The continuation resumes with the exception, so the suspended caller throws it.
     */
    override fun onFailure(call: Call<Any?>, e: Throwable) {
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

    /**
     * The whole `Response` is handed back, and HTTP error codes still arrive as success.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (target as ResumableContinuation<Any?>).resumeWith(Result.success(response))
    }

    fun showText(text: String?) {
        (target as TextView).apply {
            this@apply.text = text
            // Empty text hides the view, so no blank gap is left in the layout.
            this@apply.visibility = if (StringChecks.hasText(text)) View.VISIBLE else View.GONE
        }
    }

    fun setIconRes(id: Int) {
        TextViewDrawables.setIconRes(target as TextView, id, null)
    }

    fun invokeHandler(state: FilterStateHolder, map: Map<*, *>?): Any? =
        (target as Function2<FilterStateHolder, Map<*, *>?, Any?>)
            .invoke(state, map)

    /** Resolves the value that this holder provides for [state]: the same as [invokeHandler]. */
    fun resolve(state: FilterStateHolder, map: Map<*, *>?): Any? = invokeHandler(state, map)

    /** The same as [invokeHandler]. */
    fun invokeWithState(state: FilterStateHolder, map: Map<*, *>?): Any? = invokeHandler(state, map)

    fun setTextRes(id: Int) {
        (target as TextView).setText(id)
    }

    @Synchronized
    fun clearPreferences() {
        val store = target as ItemCountUiState
        val lock = store.lock
        // Clearing happens under both this holder's monitor and the store's own lock, and the
        // `finally` releases the lock if `clear` throws.
        lock.lock()
        try {
            store.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }
}
