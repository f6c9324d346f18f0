package app.delegating

import androidx.sqlite.db.SimpleSQLiteQuery
import io.sentry.SentryDateProvider
import io.sentry.SentryDate
import accessibility.ViewCommand

import addresses.LoadAddressesTask
import addresses.SaveAddressTask

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import animation.AnimationStates
import animation.DecaySpec

import blocking.Latches

import cache.CacheHandle

import callbacks.CallbackSubscriber

import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.reflect.ReflectionHelper

import compositions.CompositionFactory
import compositions.CompositionResult

import concurrency.PendingContinuation
import concurrency.WorkDispatchers

import consumers.LatchObserver
import consumers.QueueSink

import emoji.EmojiCallback
import emoji.EmojiRasterizer

import errors.Errors

import functions.IndexedFunction

import gr.spitogatos.android.database.GeoDb_Impl

import ime.ImeTask

import input.InputHost
import input.InputTarget


import it.mivenia.android.domain.Failure
import it.mivenia.android.domain.Outcome
import it.mivenia.android.domain.Success
import it.mivenia.android.mapdraw.domain.model.Address

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

import keys.KeyState
import keys.KeyStates

import kotlinx.coroutines.withContext

import logging.DebugLog

import queries.QueryRunner

import reactive.Disposable
import reactive.Requestable
import reactive.Source

import relay.ForwardingRequest
import relay.Notifications

import results.EntryResult

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

import scrolling.ScrollScope

import settings.SettingsSource

import snapping.DecayApproach
import snapping.SnapAnimations
import snapping.SnapResult
import snapping.StepCallback

import stations.MetroStationDao

import subscribers.Subscriber

import tasks.CancelListener
import tasks.FailureListener
import tasks.SuccessListener

import validation.Checks
import api.geo.ProvinceApi

/**
 * Each method and helper casts the single target to the type it needs, such as a map, list, latch,
 * continuation, view, constructor or source, so which members work depends on what target holds. A
 * call made while target holds some other type fails with ClassCastException.
 */
class MultiAdapter(
    var target: Any?
) : ViewCommand, Callback<Any?>, DecayApproach, Requestable, EmojiCallback, SuccessListener, FailureListener,
    CancelListener, ObjectConstructor<Any>, SentryDateProvider, InputTarget, InputHost {

    /**
     * With a null target, showKeyboard and hideKeyboard do nothing and getResult does not read it,
     * while the other members' non-null casts throw.
     */
    constructor() : this(null)

    /** The province service that a province sync (GeoEntityManager kind 3) calls: [target]. */
    val provinceApi: ProvinceApi
        get() = target as ProvinceApi

    /**
     * The second argument is dropped and only target is kept.
     */
    constructor(target: Any?, extra: Any?) : this(target)

    /** Whether the location map in [target] names a comune: a numeric "fkComune" above 0. */
    fun hasValidComune(): Boolean {
        // Any value whose string form is not a whole Long becomes null. So "12" counts, while "0",
        // "-3", "abc" or a missing key do not.
        val comune = (target as Map<*, *>)["fkComune"]?.toString()?.toLongOrNull()
        return comune != null && comune > 0
    }

    /**
     * The primary constructor has already stored source as target by the time Checks.notNull runs
     * on it.
     */
    constructor(source: SettingsSource) : this(source as Any) {
        Checks.notNull(source)
    }

    /**
     * Picks the target by number: 15 gives an empty concurrent map, 18 a latch that opens after
     * one countDown, and 23 one of two Sentry date providers chosen by two static flags. Any other
     * value gives an empty ArrayList, the form push and pop expect.
     */
    constructor(variant: Int) : this(when (variant) {
        15 -> ConcurrentHashMap<Any, Any>()
        18 -> CountDownLatch(1)
        23 -> if (!io.sentry.util.e_2.a && io.sentry.util.e_2.b) io.sentry.SentryInstantDateProvider() else io.sentry.SentryNanotimeDateProvider()
        else -> ArrayList<Any>()
    })

    /**
     * Gson's no-argument object creator: target must be a Constructor, and each reflective failure
     * is rethrown as a RuntimeException.
     */
    override fun construct(): Any {
        val targetConstructor = target as Constructor<*>
        return try {
            targetConstructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException(
                "Failed to invoke constructor '"
                        + ReflectionHelper.constructorToString(targetConstructor)
                        + "' with no args",
                e
            )
        } catch (e: InvocationTargetException) {
            // The constructor body itself threw, so the cause passed on is the exception it threw,
            // not the reflection wrapper.
            throw RuntimeException(
                "Failed to invoke constructor '"
                        + ReflectionHelper.constructorToString(targetConstructor)
                        + "' with no args",
                e.cause
            )
        } catch (e: IllegalAccessException) {
            // An access failure keeps the original exception as its cause, but the message does
            // not name the constructor.
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    // Inserts into a max-heap kept in the list
    fun push(i: Int) {
        // target must be a MutableList<Int>, and index 0 holds the largest value.
        val queue = target as MutableList<Int>
        // Only the root and the last slot are compared with i, so a copy stored deeper in the heap
        // is added again. pop later removes repeats of the root together.
        if (queue.isNotEmpty() && (queue[0] == i || queue[queue.size - 1] == i)) {
            // Already at the head or the tail.
            return
        }

        // Sift-up: the new slot k acts as a hole, and the smaller parent is shifted down into it.
        // For example, [9,5,7] plus 8: k=3 takes 5, k=1 stops under 9, giving [9,8,7,5].
        var k = queue.size
        queue.add(i)
        while (k > 0) {
            // (k+1)>>>1 minus 1 equals (k-1)/2 for k>0, the parent index. For example, k=4 gives 1
            // and k=3 gives 1.
            val j = (k + 1).ushr(1) - 1
            val e = queue[j]
            // The loop stops once the parent is at least i, so an equal value never rises above an
            // existing one.
            if (i <= e) break
            queue[k] = e
            k = j
        }
        // i is written only once, into the final hole, instead of being swapped at each level.
        queue[k] = i
    }

    /**
     * Returns the largest value and removes every copy of it that reaches the root. For example,
     * [9,9,4] returns 9 and leaves [4].
     */
    fun pop(): Int {
        val queue = target as MutableList<Int>
        // Errors.illegalState is called first, and the NullPointerException after it means an
        // empty list never reaches the read of index 0.
        if (queue.size <= 0) {
            Errors.illegalState("Set is empty")
            // this should not happen
            throw NullPointerException();
        }
        val result = queue[0]
        // delete duplicates
        while (queue.isNotEmpty() && queue[0] == result) {
            // Moves the last element into the root slot and shrinks the list by one before sifting
            // down.
            queue[0] = queue.last()
            queue.removeAt(queue.size - 1)
            val size = queue.size
            // Only indices below size/2 have a left child, so the sift-down stops there.
            val half = size.ushr(1)
            var k = 0
            while (k < half) {
                // (k+1)*2-1 is the left child, 2k+1. For example, k=1 gives 3.
                var child: Int = (k + 1).times(2) - 1
                val c = queue[child]
                val right = child + 1
                var mk = c
                // Chooses the larger child, keeping the left one on a tie or when there is no
                // right child.
                if (right < size) {
                    val rightEl = queue[right]
                    if (rightEl > c) {
                        child = right
                        mk = rightEl
                    }
                }
                // The parent moves down while the larger child exceeds it. The outer loop then
                // repeats if the new root still equals result.
                if (mk > queue[k]) {
                    queue[child] = queue[k]
                    queue[k] = mk
                    k = child
                } else break
            }
        }
        return result
    }

    /**
     * Ignores target and hands back this adapter itself.
     */
    override fun getResult(): Any? {
        return this
    }

    /**
     * Task success, cancel and failure all count the same latch in target down, so a waiter wakes
     * on any outcome but cannot tell from the latch which one happened.
     */
    override fun onSuccess(t: Any?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * A Retrofit call that failed without a response resumes the continuation in target with the
     * throwable as a failed Result.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val result = Result.failure<Any?>(t)
        (target as PendingContinuation<Any?>).resumeWith(result)
    }

    /**
     * A 2xx response resumes with the body, which may be null. Any other status resumes with an
     * HttpException that wraps the response.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val output = response.isSuccessful
        val cont = target as PendingContinuation<Any?>
        if (output) {
            cont.resumeWith(Result.success(response.body()))
        } else {
            val e = HttpException(response)
            cont.resumeWith(Result.failure(e))
        }
    }


    /**
     * Delegates to the date provider held in target, such as the one the Int constructor picks for
     * 23.
     */
    override fun now(): SentryDate {
        return (target as SentryDateProvider).now()
    }

    /**
     * When the span from start to end equals the string in target, the flags keep their two low
     * bits, gain the value 4, and false is returned. For example, flags 8 become 4 and 7 stays 7.
     * Any other span leaves the flags alone and returns true.
     */
    override fun handleEmoji(source: CharSequence, start: Int, end: Int, rasterizer: EmojiRasterizer): Boolean {
        if (TextUtils.equals(source.subSequence(start, end), target as String)) {
            rasterizer.flags = rasterizer.flags and 3 or 4
            return false
        }
        return true
    }

    /**
     * A positive n is passed to the upstream of the request in target, zero does nothing, and a
     * negative n throws.
     */
    override fun request(n: Long) {
        val forwarding = target as ForwardingRequest
        if (n > 0) {
            forwarding.upstream.request(n)
        } else if (n < 0) {
            throw IllegalArgumentException("n >= 0 required but it was $n")
        }
    }

    /**
     * Same as onSuccess: releases one count of the latch in target.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    fun queryStationNames(whereClause: String, vararg selectionArgs: String?): List<String> {
        // whereClause is placed directly into the SQL text, while selectionArgs are bound
        // separately to its ? placeholders.
        val sql = "SELECT name FROM MetroStation WHERE $whereClause"
        val metroStation = (target as MetroStationDao).database as GeoDb_Impl
        val sqLiteQuery = SimpleSQLiteQuery(sql, selectionArgs)
        metroStation.assertAccess()
        val stations = mutableListOf<String>()
        val cursor = QueryRunner.query(metroStation, sqLiteQuery, false)
        // name is the only selected column, so it is read at index 0. The finally block closes the
        // cursor even if reading throws.
        try {
            while (cursor.moveToNext()) {
                stations.add(cursor.getString(0))
            }
        } finally {
            cursor.close()
        }

        return stations
    }

    /**
     * Only when behavior.w(child) is true, the child is moved one full width sideways, made fully
     * transparent, and passed to behavior.b if that is set. Otherwise it returns false and leaves
     * the view unchanged.
     */
    override fun perform(child: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        return if (behavior.w(child)) {
            val dragRtl = child.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val direction = behavior.e

            // Direction 0 in right-to-left layout, or 1 in left-to-right, moves left. For example,
            // a width of 300 gives -300. Every other combination moves right by the width.
            val offset =
                if ((direction == 0 && dragRtl) || (direction == 1 && !dragRtl)) {
                    -child.width
                } else {
                    child.width
                }
            child.offsetLeftAndRight(offset)
            child.alpha = 0.0f

            behavior.b?.y(child)

            true

        } else {
            false
        }
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Starts a decay at 0 with the given velocity, using target as the DecaySpec. It passes a
     * distance with the size of activeTarget but the sign of velocity, then activeTarget itself.
     * For example, activeTarget -120 with velocity 800 gives 120, and zero velocity gives 0.
     */
    override suspend fun animate(
        scope: ScrollScope,
        activeTarget: Float,
        velocity: Float,
        onStep: StepCallback
    ): SnapResult {
        val state = AnimationStates.create(0.0f, velocity)
        val abs = Math.abs(activeTarget)
        return SnapAnimations.animateDecay(
            scope,
            Math.signum(velocity) * abs,
            activeTarget,
            state,
            target as DecaySpec,
            onStep
        )
    }

    /**
     * Chooses a zip, gzip or JSON reader from the content type or the cache key's path, parses the
     * stream, and on success with a cache file renames the temporary cache file to its final name.
     */
    @Throws(IOException::class)
    fun parseResponse(
        context: Context,
        cacheKey: String?,
        document: InputStream,
        contentType: String?,
        cacheFile: String?
    ): CompositionResult {
        val cache = target as CompositionCache
        val extension: ContentFormat
        // A null content type counts as application/json, so the zip test then rests only on the
        // key. The key is cut at its first ?, so "anim.lottie?x=1" still ends with .lottie.
        val composition: CompositionResult = if ((contentType ?: "application/json").contains("application/zip")
            || contentType?.contains("application/x-zip") == true
            || contentType?.contains("application/x-zip-compressed") == true
            || cacheKey?.split("\\?".toRegex())
                ?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)?.endsWith(".lottie") == true
        ) {
            DebugLog.trace()
            extension = ContentFormat.ZIP
            // With a cache file, the stream is first written to a temporary file and parsed from
            // there, keyed by cacheKey. Without one, the stream is parsed directly with a null
            // key.
            if (cacheFile != null) {
                val temporaryFile = cache.writeTempCacheFile(cacheKey, document, extension)
                val fis = FileInputStream(temporaryFile)
                CompositionFactory.fromZipStream(context, ZipInputStream(fis), cacheKey)
            } else {
                CompositionFactory.fromZipStream(context, ZipInputStream(document), null)
            }
        } else if ((contentType?.contains("application/gzip") == true)
            || (contentType?.contains("application/x-gzip") == true)
            || cacheKey?.split("\\?".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)?.endsWith(".tgs") == true
        ) {
            DebugLog.trace()
            extension = ContentFormat.GZIP
            if (cacheFile != null) {
                val temporaryFile = cache.writeTempCacheFile(cacheKey, document, extension)
                val fis = FileInputStream(temporaryFile)
                CompositionFactory.fromJsonStream(GZIPInputStream(fis), cacheKey)
            } else {
                CompositionFactory.fromJsonStream(GZIPInputStream(document), null)
            }
        } else {
            // Anything else is parsed as JSON
            DebugLog.trace()
            extension = ContentFormat.JSON
            if (cacheFile != null) {
                val temporaryFile = cache.writeTempCacheFile(cacheKey, document, extension)
                val fis = FileInputStream(temporaryFile.absolutePath)
                CompositionFactory.fromJsonStream(fis, cacheKey)
            } else {
                CompositionFactory.fromJsonStream(document, null)
            }
        }


        // Only a parse that produced a value, with a cache file requested, promotes the temp file.
        // The final path is the temp path with every ".temp" removed.
        if (cacheFile != null && composition.value != null) {
            val cacheFileName = CompositionCache.cacheFileName(cacheKey, extension, true)
            val tempCacheFile = File(cache.cacheDir(), cacheFileName)
            val cacheFile = File(tempCacheFile.absolutePath.replace(".temp", ""))
            val renamed = tempCacheFile.renameTo(cacheFile)
            DebugLog.trace()
            // A failed rename is only logged, and the parsed composition is still returned.
            if (!renamed) {
                DebugLog.warning(
                    "Unable to rename cache file " + tempCacheFile.absolutePath + " to " + cacheFile.absolutePath + "."
                )
            }
        }

        return composition
    }

    /**
     * Unlike hasValidComune, any string that parses as an Int counts, so "0" and "-5" give true. A
     * number beyond the Int range gives false.
     */
    fun hasComune(): Boolean {
        return comuneId?.toIntOrNull() != null
    }

    private val comuneId: String?
        get() = (target as Map<String, Any>)["fkComune"]?.toString()

    /**
     * SaveAddressTask runs on the background dispatcher. Cancellation is rethrown so the coroutine
     * stays cancelled, and any other throwable becomes Failure.
     */
    suspend fun saveAddress(address: Address): Outcome<Unit> {
        return try {
            withContext(WorkDispatchers.background, SaveAddressTask(this, address, null))
            Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Focuses target and uses it if it is a text editor or in edit mode. Otherwise it uses the
     * focused view in its window, falling back to the root's content view. The IME task is posted
     * only if the chosen view has window focus.
     */
    fun showKeyboard() {
        val v = target as View?
        if (v != null) {
            val focus = if (v.isInEditMode || v.onCheckIsTextEditor()) {
                v.requestFocus()
                v
            } else {
                v.rootView.findFocus()
            } ?: v.rootView.findViewById<View>(android.R.id.content)
            if (focus != null && focus.hasWindowFocus()) {
                focus.post(ImeTask(focus, 0))
            }
        }
    }

    /**
     * Blocks the calling thread while events from the source in target are queued and handed one
     * at a time to the callback subscriber, until Notifications.deliver returns true.
     */
    fun blockingSubscribe(s: Subscriber) {
        val lambdaSubscriber = CallbackSubscriber(s, IndexedFunction(11))
        val queue: LinkedBlockingQueue<Any> = LinkedBlockingQueue<Any>()
        val disposable: Disposable = (target as Source).subscribe(QueueSink(queue, 5))
        try {
            while (!Notifications.deliver(lambdaSubscriber, queue.poll() ?: queue.take()));
        } catch (err: InterruptedException) {
            // Restores the thread's interrupt flag before reporting the InterruptedException to
            // the subscriber. The finally block then disposes the subscription in every case.
            Thread.currentThread().interrupt()
            lambdaSubscriber.onError(err)
        } finally {
            disposable.dispose()
        }
    }

    /**
     * Same error handling as saveAddress, with the task's returned list as the Success value.
     */
    suspend fun loadAddresses(): Outcome<List<Address>> {
        return try {
            val list = withContext(WorkDispatchers.background, LoadAddressesTask(this, null))
            Success(list)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Hides the soft keyboard for the window of the view in target, and does nothing for a null
     * target.
     */
    fun hideKeyboard() {
        val v = target as View?
        if (v != null) {
            (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    fun findEntry(): EntryResult? {
        val handle = target as CacheHandle
        val store = handle.store
        // prepare(true) and the lookup both run under the store's lock, so no other code
        // synchronized on store runs between them. A missing entry gives null, and a found one is
        // wrapped with 1.
        val result = synchronized(store) {
            handle.prepare(true)
            store.get(handle.entryKey.id)
        }
        return result?.let { EntryResult(it, 1) }
    }

    companion object {

        // Waits for the single result and rethrows any reported error
        @JvmStatic
        fun blockingGet(source: Source): Any? {
            val valueRef = AtomicReference<Any?>()
            val errorRef = AtomicReference<Throwable?>()
            val latch = CountDownLatch(1)
            Latches.await(latch, source.subscribe(LatchObserver(latch, errorRef, valueRef, 2)))
            // A null error means success, so a null value is returned as it is.
            if (errorRef.get() == null) {
                return valueRef.get()
            }
            val e = errorRef.get()
            // RuntimeException and Error are rethrown unchanged, and any checked exception is
            // wrapped in a RuntimeException.
            if (e is RuntimeException) {
                throw e
            }
            if (e is Error) {
                throw e
            }
            throw RuntimeException(e)
        }

        /** The same as [blockingGet], as the filters' geocoding names it. */
        @JvmStatic
        fun await(source: Source): Any? = blockingGet(source)

        @JvmStatic
        fun fromKey(key: String?): MultiAdapter {
            // Only a one-character key goes through KeyStates.fromChar, so "a" maps while "ab", ""
            // or null give UNINITIALIZED. The chosen state becomes the new adapter's target.
            val state = if (!TextUtils.isEmpty(key) && key!!.length <= 1) {
                KeyStates.fromChar(key[0])
            } else {
                KeyState.UNINITIALIZED
            }
            return MultiAdapter(state)
        }
    }
}
