/*
 * Gathers static helpers for several unrelated jobs: reading and writing Sentry hints, small float
 * math on Matrix2 values (flat row-major data plus a shape array), tracking each activity's
 * root-view layout, building picker intents, providing a cached entry in Compose, running view
 * animations, reusing a text layout cache, converting ints to bytes and reading text from a
 * stream. The Matrix2 operations chain into one another; linearLayer, for example, calls multiply
 * and then adds a bias. Each of them does nothing and returns null or Unit once CrashReporter
 * reports CommonUtils, and each reports any Throwable instead of throwing it. All picker builders
 * finish in createPickerIntent, except the double picker, which builds its own bundle.
 */
package app.helpers2

import io.sentry.hints.ApplyScopeData
import io.sentry.Hint
import app.delegating.DelegatingAdapter
import app.delegating.MultiAdapter
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Parcelable
import android.view.View
import app.common.util.CountryCodes
import app.common.util.DownloadViewModelHolder
import app.common.util.FilterBase
import app.common.util.LocaleHelper
import app.crash.CrashReporter
import app.device.ListingHelper
import app.forward.CacheLocals
import app.helpers.CoroutineUtils
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import app.velvadex.ZonePolygonsFragment
import app.ui.anim.AnimatorUpdateListener
import app.ui.anim.ViewCompatHelper
import app.util3.SdkUtils
import bundles.AdMapper
import caching.LruCache
import choices.ChoiceItem
import composables.ComposableLambda
import fontloading.CheckboxGroupViewModelState
import fontloading.FontLoader
import fontloading.FontResolver
import fontloading.FontWeightApi31
import fontloading.FontWeightInterceptor
import fonts.ConsentState
import futures.Listener
import futures.ResultHolder
import futures.Waiter
import imageloading.DialogManager
import imagerequest.ImageCall
import imagerequest.ImageRequestBuilder
import imagetarget.MarkerLoadListener
import interpolators.FabInterpolator
import it.mivenia.android.R
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.utils.PhoneCountry
import it.mivenia.android.widget.picker.PickerActivity
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.util.concurrent.ExecutionException
import layoutobserving.LayoutObserver
import app.map.search2.FilterItemBase
import pending.PendingTask
import pickerdata.PickerDataParser
import pinning.CarouselFragment
import pinning.ProvidedEntry
import resources.getStringArrayRes
import searcharea.SearchAreaInfo
import searchrequest.SearchRequest
import snapshots.AdsListUiState
import sync.Composer
import sync.ComposerConstants
import sync.EffectHelper
import sync.EffectResult
import sync.EffectScope
import sync.StateKt
import textlayout.TextLayoutCache
import units.Density
import units.LayoutDirection
import viewhierarchy.ViewHierarchy
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min

/**
 * Declares abstract compare-and-set operations on ResultHolder listeners, values and waiters, plus
 * setters for Waiter links and threads; implementations are not shown here, and the companion
 * object holds static helpers.
 */
abstract class CommonUtils {

    abstract fun getValueFromHelper(): Any?

    abstract fun accept(value: String?)

    abstract fun setNext(waiter: Waiter?, next: Waiter?)

    abstract fun setThread(waiter: Waiter?, thread: Thread?)

    /**
     * The Boolean result reports whether the update was applied; callers have to check it and not
     * assume the swap happened.
     */
    abstract fun compareAndSetListeners(owner: ResultHolder?, expect: Listener?, update: Listener?): Boolean

    abstract fun compareAndSetValue(owner: ResultHolder?, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(owner: ResultHolder?, expect: Waiter?, update: Waiter?): Boolean

    companion object {
        @JvmField
        @Volatile
        var delegatingAdapter: DelegatingAdapter? = null

        @JvmField
        @Volatile
        var multiAdapter: MultiAdapter? = null

        /**
         * Needs a task that is already done, so get should return at once; an ExecutionException
         * from get propagates to the caller.
         */
        @JvmStatic
        @Throws(ExecutionException::class)
        fun getUninterruptibly(task: PendingTask) {
            // Checks the precondition first, so this method never waits for an unfinished task; it
            // fails fast with the task in the message.
            if (!task.isDone) {
                throw IllegalStateException(SdkUtils.formatMessage("Future was expected to be done: %s", task))
            }
            var interrupted = false
            try {
                // An InterruptedException does not abort the read. The loop retries get until it
                // returns, and the interrupt is only remembered.
                while (true) {
                    try {
                        task.get()
                        return
                    } catch (e: InterruptedException) {
                        interrupted = true
                    }
                }
            } finally {
                // Restores the thread's interrupt flag that the retries swallowed, so code further
                // up can still see that an interrupt arrived.
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        /**
         * Reads the same hint key that createHintWithTypeCheck writes, so a hint built by that
         * method returns the value it was given.
         */
        @JvmStatic
        fun getTypeCheckHint(hint: Hint): Any? {
            return hint.get("sentry:typeCheckHint")
        }

        @JvmStatic
        fun isTypeCheckHintInstance(hint: Hint, clazz: Class<*>): Boolean {
            return clazz.isInstance(getTypeCheckHint(hint))
        }

        @JvmStatic
        fun shouldRetainHint(hint: Hint): Boolean {
            // A hint is retained unless its type-check hint is Cached or Backfillable. Being an
            // ApplyScopeData instance overrides that and always retains it.
            return (!isTypeCheckHintInstance(hint, io.sentry.hints.Cached::class.java) && !isTypeCheckHintInstance(hint, io.sentry.hints.Backfillable::class.java))
                    || isTypeCheckHintInstance(hint, ApplyScopeData::class.java)
        }

        /**
         * Gives true only when the stored value equals Boolean.TRUE; a missing value or false
         * gives false.
         */
        @JvmStatic
        fun isFromHybridSdk(hint: Hint): Boolean {
            return java.lang.Boolean.TRUE == hint.getAs("sentry:isFromHybridSdk", java.lang.Boolean::class.java)
        }

        @JvmStatic
        fun createHintWithTypeCheck(value: Any?): Hint {
            val hint = Hint()
            hint.set("sentry:typeCheckHint", value)
            return hint
        }

        /**
         * Reverses the order of all three axes: an input of shape [a, b, c] becomes [c, b, a], and
         * out[k][j][i] = in[i][j][k].
         */
        @JvmStatic
        fun permuteDims(tensor: Matrix2): Matrix2? {
            if (CrashReporter.isReported(CommonUtils::class.java)) return null
            try {
                val mShape = tensor.shape
                val numExpectedInput = mShape[0]
                val s1 = mShape[1]
                val s2 = mShape[2]
                val outputShape = Matrix2(intArrayOf(s2, s1, numExpectedInput))
                val inX = tensor.data
                val outY = outputShape.data
                var i = 0
                while (i < numExpectedInput) {
                    var j = 0
                    while (j < s1) {
                        var k = 0
                        while (k < s2) {
                            // Row-major offset of (i, j, k) in the input. For shape [2, 3, 4], the
                            // element (1, 2, 3) sits at 1*12 + 2*4 + 3 = 23.
                            val idx = j * s2 + i * s1 * s2 + k
                            // Row-major offset of (k, j, i) in the output of shape [s2, s1, s0].
                            // With the same numbers, (3, 2, 1) sits at 3*6 + 2*2 + 1 = 23.
                            val idx2 = j * numExpectedInput + k * numExpectedInput * s1 + i
                            outY[idx2] = inX[idx]
                            k++
                        }
                        j++
                    }
                    i++
                }
                return outputShape
            } catch (th: Throwable) {
                CrashReporter.reportCrash(CommonUtils::class.java, th)
                return null
            }
        }

        @JvmStatic
        fun clampNegativesToZero(x: Matrix2) {
            if (CrashReporter.isReported(CommonUtils::class.java)) return
            try {
                val raw = x.data
                var i = 0
                val count = raw.size
                while (i < count) {
                    if (raw[i] < 0.0f) {
                        raw[i] = 0.0f
                    }
                    i++
                }
            } catch (th: Throwable) {
                CrashReporter.reportCrash(CommonUtils::class.java, th)
            }
        }

        @JvmStatic
        fun softmaxRows(x: Matrix2) {
            if (CrashReporter.isReported(CommonUtils::class.java)) return
            try {
                val shape = x.shape
                val batchSize = shape[0]
                val numClasses = shape[1]
                val raw = x.data
                for (i in 0..<batchSize) {
                    val start = i * numClasses
                    val end = start + numClasses
                    // Subtracting the row maximum before exp keeps every exponent at or below 0,
                    // so exp cannot overflow. The shift cancels out when dividing by the sum.
                    var max = Float.NEGATIVE_INFINITY
                    for (j in start..<end) {
                        val v = raw[j]
                        if (v > max) max = v
                    }
                    var sum = 0.0f
                    for (j in start..<end) {
                        // For a row [1, 2] the maximum is 2. The exps are about 0.368 and 1, the
                        // sum is 1.368, and the row becomes about [0.269, 0.731].
                        raw[j] = exp((raw[j] - max).toDouble()).toFloat()
                        sum += raw[j]
                    }
                    for (j in start..<end) {
                        raw[j] /= sum
                    }
                }
            } catch (th: Throwable) {
                CrashReporter.reportCrash(CommonUtils::class.java, th)
            }
        }

        // Flattens every dimension after the first into one.
        @JvmStatic
        fun resizeToShape(x: Matrix2) {
            if (CrashReporter.isReported(CommonUtils::class.java)) return
            try {
                val size = x.shape
                // A tensor with one dimension or none already has the flattened form and is left
                // as it is.
                if (1 >= size.size) return

                val size2 = x.shape.size
                // Multiplies every dimension after the first, so a shape of [2, 3, 4] becomes [2,
                // 12]. Row-major order means the data needs no reordering.
                var width = 1
                if (1 < size2) {
                    var i = 1
                    while (i < size2) {
                        width *= x.shape[i]
                        i++
                    }
                }

                val shape = x.shape
                x.shape = intArrayOf(shape[0], width)

                val newLength = FilterSource.sizeOf(x.shape)
                val newData = FloatArray(newLength)
                val oldData = x.data
                // Copies at most the old capacity into a new array sized by FilterSource.sizeOf
                // for the new shape, then stores the new array and length on the matrix.
                System.arraycopy(oldData, 0, newData, 0, min(x.capacity, newLength))

                x.data = newData
                x.capacity = newLength
            } catch (th: Throwable) {
                CrashReporter.reportCrash(CommonUtils::class.java, th)
            }
        }

        @JvmStatic
        fun transpose(input: Matrix2): Matrix2? {
            if (CrashReporter.isReported(CommonUtils::class.java)) return null
            try {
                val shape = input.shape
                val inputRows = shape[0]
                val inputCols = shape[1]
                val output = Matrix2(intArrayOf(inputCols, inputRows))
                val raw = input.data
                val of = output.data
                for (i in 0..<inputRows) {
                    for (j in 0..<inputCols) {
                        of[j * inputRows + i] = raw[i * inputCols + j]
                    }
                }
                return output
            } catch (th: Throwable) {
                CrashReporter.reportCrash(CommonUtils::class.java, th)
                return null
            }
        }

        @JvmStatic
        fun multiply(x: Matrix2, w: Matrix2): Matrix2? {
            if (CrashReporter.isReported(CommonUtils::class.java)) return null
            try {
                val shape = x.shape
                val inputRows = shape[0]
                val s4 = w.shape

                val commonDim = s4[0]
                val outputCols = s4[1]

                val output = Matrix2(intArrayOf(inputRows, outputCols))
                val xData = x.data
                val wData = w.data
                val outData = output.data

                for (i in 0..<inputRows) {
                    for (j in 0..<outputCols) {
                        val idx = i * outputCols + j
                        // Each output cell is reset to zero before the products are added, and the
                        // cell is overwritten rather than adding to earlier contents.
                        outData[idx] = 0.0f
                        for (k in 0..<commonDim) {
                            outData[idx] += xData[i * commonDim + k] * wData[k * outputCols + j]
                        }
                    }
                }
                return output
            } catch (th: Throwable) {
                CrashReporter.reportCrash(CommonUtils::class.java, th)
                return null
            }
        }

        @JvmStatic
        fun maxPool(x: Matrix2, poolSize: Int): Matrix2? {
            if (CrashReporter.isReported(CommonUtils::class.java)) return null
            try {
                val shape = x.shape
                val batch = shape[0]
                val inW = shape[1]
                val depth = shape[2]
                val outW = inW - poolSize + 1

                val output = Matrix2(intArrayOf(batch, outW, depth))
                val inData = x.data
                val outDat = output.data

                for (b in 0..<batch) {
                    for (i in 0..<outW) {
                        for (d in 0..<depth) {
                            val outIdx = b * outW * depth + i * depth + d
                            val inIdx = b * inW * depth + i * depth + d
                            // Starting from negative infinity lets the first value in the window
                            // always replace it, so windows of negative values still give their
                            // true maximum.
                            outDat[outIdx] = Float.NEGATIVE_INFINITY
                            for (k in 0..<poolSize) {
                                // Moving one step along axis 1 means moving depth entries in the
                                // flat array, so the k-th element of the window sits k*depth after
                                // inIdx.
                                val iVal = inData[inIdx + (k * depth)]
                                outDat[outIdx] = max(outDat[outIdx], iVal)
                            }
                        }
                    }
                }
                return output
            } catch (th: Throwable) {
                CrashReporter.reportCrash(CommonUtils::class.java, th)
                return null
            }
        }

        // Starts observing the activity's root view layout, once per activity.
        @JvmStatic
        fun registerLayoutListener(activity: Activity) {
            // Observers are keyed by the activity's hashCode, so later calls for the same activity
            // find and reuse the stored observer.
            val hash = activity.hashCode()
            var observers: HashMap<Int, LayoutObserver>? = null
            if (!CrashReporter.isReported(LayoutObserver::class.java)) {
                try {
                    observers = LayoutObserver.observers
                } catch (th: Throwable) {
                    CrashReporter.reportCrash(LayoutObserver::class.java, th)
                }
            }
            // Gives up when the shared observers map cannot be read, whether because
            // LayoutObserver is already reported or because reading it threw.
            if (observers == null) return
            var observer = observers[hash]
            if (observer == null) {
                observer = LayoutObserver(activity)
                observers[hash] = observer
            }
            if (!CrashReporter.isReported(LayoutObserver::class.java)) {
                try {
                    // This check is against the observer instance, inside the check against the
                    // LayoutObserver class. A failure in one observer is reported against that
                    // observer only.
                    if (!CrashReporter.isReported(observer)) {
                        try {
                            // getAndSet(true) lets only the first call that finds tracking off
                            // attach the listener, so repeated registration never adds it twice.
                            if (!observer.isTracking.getAndSet(true)) {
                                val view = ViewHierarchy.getRootView(observer.activityRef.get())
                                if (view != null) {
                                    val viewTreeObserver = view.viewTreeObserver
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.addOnGlobalLayoutListener(observer)
                                        // Calls process once right after attaching, so the current
                                        // layout is handled without waiting for the next global
                                        // layout pass.
                                        observer.process()
                                    }
                                }
                            }
                        } catch (th: Throwable) {
                            CrashReporter.reportCrash(observer, th)
                        }
                    }
                } catch (th: Throwable) {
                    CrashReporter.reportCrash(LayoutObserver::class.java, th)
                }
            }
        }

        @JvmStatic
        fun unregisterLayoutListener(activity: Activity) {
            val hash = activity.hashCode()
            var observers: HashMap<Int, LayoutObserver>? = null
            if (!CrashReporter.isReported(LayoutObserver::class.java)) {
                try {
                    observers = LayoutObserver.observers
                } catch (th: Throwable) {
                    CrashReporter.reportCrash(LayoutObserver::class.java, th)
                }
            }
            if (observers == null) return
            // The observer leaves the map before detaching, so a later registerLayoutListener for
            // the same hash creates a new observer.
            val observer = observers.remove(hash)
            if (observer != null && !CrashReporter.isReported(LayoutObserver::class.java)) {
                try {
                    if (!CrashReporter.isReported(observer)) {
                        try {
                            // Detaches only when tracking was on, and turns tracking off in the
                            // same atomic step. Calling this twice has no further effect.
                            if (observer.isTracking.getAndSet(false)) {
                                val view = ViewHierarchy.getRootView(observer.activityRef.get())
                                if (view != null) {
                                    val viewTreeObserver = view.viewTreeObserver
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.removeOnGlobalLayoutListener(observer)
                                    }
                                }
                            }
                        } catch (th: Throwable) {
                            CrashReporter.reportCrash(observer, th)
                        }
                    }
                } catch (th: Throwable) {
                    CrashReporter.reportCrash(LayoutObserver::class.java, th)
                }
            }
        }

        @JvmStatic
        fun newLruCache(): LruCache {
            return LruCache(10);
        }

        /**
         * Writes each int as four big-endian bytes, so 0x01020304 becomes 01, 02, 03, 04, and the
         * output is four times as long as the input.
         */
        @JvmStatic
        fun intsToBytes(ints: IntArray): ByteArray {

            val b = ByteArray(ints.size * 4)

            var j = 0
            for (k in ints) {
                b[j++] = ((k and -0x1000000) shr 24).toByte()
                b[j++] = ((k and 0x00FF0000) shr 16).toByte()
                b[j++] = ((k and 0x0000FF00) shr 8).toByte()
                b[j++] = (k and 0x000000FF).toByte()
            }

            return b
        }

        @JvmStatic
        fun bytesToInts(bytes: ByteArray): IntArray {
            // Integer division drops trailing bytes that do not fill a whole int; seven bytes give
            // one int, and bytes 4 to 6 are ignored.
            val ints = IntArray(bytes.size / 4)

            var j = 0
            for (i in ints.indices) {
                // Masking each byte with 0xFF stops sign extension, so a byte of -1 adds 0xFF in
                // its slot and does not set every higher bit.
                ints[i] = (bytes[j++].toInt() and 0xFF) shl 24 or
                        ((bytes[j++].toInt() and 0xFF) shl 16) or
                        ((bytes[j++].toInt() and 0xFF) shl 8) or
                        (bytes[j++].toInt() and 0xFF)
            }

            return ints
        }

        @JvmStatic
        fun toLatLngPolygon(p: SearchAreaInfo, isLatLngSystem: Boolean): SearchRequest {
            // Corner values go in the order north-east, south-west, north-west, south-east,
            // latitude before longitude. A non-LatLng system sends an empty list.
            val vertex =
                if (isLatLngSystem) listOf(
                    p.bounds.northEast.latitude,
                    p.bounds.northEast.longitude,
                    p.bounds.southWest.latitude,
                    p.bounds.southWest.longitude,
                    p.bounds.northWest.latitude,
                    p.bounds.northWest.longitude,
                    p.bounds.southEast.latitude,
                    p.bounds.southEast.longitude
                )
                else emptyList()

            return SearchRequest(p.id, p.zoomLevel, vertex, p.radius)
        }

        @JvmStatic
        fun createLanguagePickerIntent(ctx: Context): Intent {
            val title = ctx.getString(R.string.lbl_language)
            val languages = ctx.getStringArrayRes(R.array.languages)
            val lngValues = ctx.getStringArrayRes(R.array.languages_values)
            val count = minOf(languages.size, lngValues.size)
            val data = (0 until count).map {
                ChoiceItem(lngValues.get(it), languages.get(it))
            }
            val selectedLanguage = LocaleHelper.getSelectedLanguage()
            val intent = createPickerIntent(ctx, title, data.toTypedArray<Parcelable>(), selectedLanguage)
            intent.action = "change_language"
            return intent
        }

        @JvmStatic
        fun createCountryPickerIntent(ctx: Context): Intent {
            val title = ctx.getString(R.string.lbl_country)
            // Each country entry goes through FilterBase and then becomes a ChoiceItem of code and
            // name, in the order that CountryCodes.countryData yields them.
            val countries = CountryCodes.countryData
                .map { (countryCode, pair) ->
                    FilterBase(
                        countryCode, pair.name
                    )
                }.toTypedArray()
            val data = countries.map {
                ChoiceItem(it.key, it.name)
            }
            val selectedCountry = CountryCodes.getSelectedCountry()
            val intent = createPickerIntent(ctx, title, data.toTypedArray<Parcelable>(), selectedCountry)
            intent.action = "change_country"
            return intent
        }

        @JvmStatic
        fun createCurrencyPickerIntent(ctx: Context): Intent {
            val title = ctx.getString(R.string.lbl_currency)
            // Labels come from ListingHelper.formatPriceWithSymbol for each currency, while the
            // key is the currency code that the selected value is matched against.
            val data = DownloadViewModelHolder.currencies.map {
                ChoiceItem(it.code, ListingHelper.formatPriceWithSymbol(it))
            }
            val selectedCurrency =
                DownloadViewModelHolder.getSelectedCurrency()
            val intent = createPickerIntent(ctx, title, data.toTypedArray<Parcelable>(), selectedCurrency)
            intent.action = "change_currency"
            return intent
        }

        @JvmStatic
        fun createPhonePrefixPickerIntent(
            ctx: Context,
            countries: List<PhoneCountry>,
            currentCountryIsoCode: String
        ): Intent {
            val title = ctx.getString(R.string.mobile_country_prefix)
            // Labels read like "label (value)", and the key is the ISO code, so
            // currentCountryIsoCode has to be an ISO code for the selection to match.
            val data = countries.map { ChoiceItem(it.isoCode, "${it.label} (${it.value})") }
            val selectedCountry: String = currentCountryIsoCode
            val intent = createPickerIntent(ctx, title, data.toTypedArray<Parcelable>(), selectedCountry)
            intent.action = "phone_prefix"
            return intent
        }

        @JvmStatic
        fun createSelectedPickerIntent(
            context: Context,
            sortOrder: ArrayList<SortOrder>
        ): Intent {
            val title = context.getString(R.string.lbl_sort_by)
            val data = sortOrder.map { ChoiceItem(it.key, it.label) }

            // first throws NoSuchElementException when no sort order is selected. When several are
            // selected, the earliest wins. Unlike the other builders, this one sets no intent
            // action.
            val selectedKey = sortOrder.first { it.isSelected }.key
            return createPickerIntent(
                context,
                title,
                data.toTypedArray<Parcelable>(),
                selectedKey
            )
        }

        @JvmStatic
        fun createDoublePickerIntent(
            ctx: Context,
            arguments: LinkedHashMap<String, Any?>,
            search: Search?,
            clazz: Class<*>
        ): Intent {
            // Only the type "double_picker" adds a second list and a second key; every other type
            // leaves both null in the bundle.
            val isDouble = "double_picker" == arguments["type"]
            val array2 = PickerDataParser.parseDataItems(arguments, 0)
            // toString on a missing map value gives the text "null" and not a null reference. The
            // key from value0 goes with elements_1, and the key from value1 goes with elements_2.
            val key2 = arguments["value0"].toString()
            val array: Array<ChoiceItem>?
            val key1: String?
            if (isDouble) {
                array = PickerDataParser.parseDataItems(arguments, 1)
                key1 = arguments["value1"].toString()
            } else {
                array = null
                key1 = null
            }

            val args = AdMapper.toBundle(
                "info_picker" to hashMapOf(
                    "key" to arguments["key"].toString(),
                    "type" to arguments["type"].toString(),
                ),
                "is_double_picker" to isDouble,
                "title" to arguments["title"].toString(),
                "elements_1" to array2,
                "elements_2" to array,
                "key_selection_1" to key2,
                "key_selection_2" to key1
            )
            // Unlike createPickerIntent, the target activity is the clazz argument. The search,
            // which may be null, travels as a separate extra beside the bundle.
            return CoroutineUtils.createActivityIntent(ctx, clazz).apply {
                putExtra("args", args)
                putExtra("search_args", search)
            }
        }

        /**
         * Shared by the single-list picker builders. It always targets PickerActivity and sets
         * is_double_picker to false, and key1 may be null when nothing is selected.
         */
        @JvmStatic
        fun createPickerIntent(
            ctx: Context,
            title: String,
            data1: Array<Parcelable>,
            key1: String?
        ): Intent {
            val args = AdMapper.toBundle(
                "is_double_picker" to false,
                "title" to title,
                "elements_1" to data1,
                "key_selection_1" to key1
            )
            val intent = Intent(ctx, PickerActivity::class.java)
            intent.putExtra("args", args)
            return intent
        }

        @JvmStatic
        fun checkArgument(message: String?, condition: Boolean) {
            if (!condition) throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            // Throws without a message, so a stack trace shows only the exception type.
            if (value < 0) throw IllegalArgumentException()
        }

        @JvmStatic
        fun requireNotNullArg(value: Any?, message: String?) {
            if (value == null) throw NullPointerException(message)
        }

        @JvmStatic
        fun requireNotNull(value: Any?, message: String?) {
            if (value == null) throw NullPointerException(message)
        }

        @JvmStatic
        fun packIntPair(geoId: Int, objectType: Int): Long {
            // Puts geoId in the high 32 bits and objectType in the low 32. The mask stops a
            // negative objectType, such as -1, from sign-extending over geoId's bits.
            return (geoId.toLong() shl 32) or (objectType.toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun unpackIntPair(geoIdObjectTypePair: Long): Long {
            // Splits the long back into the high and low 32-bit halves and passes them to
            // FilterItemBase.combineInts, whose result is returned unchanged.
            return FilterItemBase.combineInts(
                (geoIdObjectTypePair shr 32).toInt(),
                (geoIdObjectTypePair and 0xffffffffL).toInt()
            )
        }

        /**
         * Builds a [sentences, 128, features] tensor by looking up the token ids of each sentence
         * in w, whose rows are vectors of w.shape[1] floats.
         */
        @JvmStatic
        fun embedTokens(sentenceChunk: Array<String>, w: Matrix2): Matrix2? {
            if (CrashReporter.isReported(
                    CommonUtils::class.java
                )
            ) return null
            try {
                val batch = sentenceChunk.size
                val featureCount = w.shape[1]
                val output = Matrix2(intArrayOf(batch, 128, featureCount))
                val outData = output.data
                val embData = w.data

                for (i in 0..<batch) {
                    // Reads 128 ids from FilterSource.encode for each sentence. A shorter array,
                    // or an id beyond w's rows, throws; the exception is reported and the method
                    // returns null.
                    val tokenIds = FilterSource.encode(sentenceChunk[i])
                    for (j in 0..<128) {
                        val outIdx = featureCount * j + i * featureCount * 128
                        // Token id t starts at t*featureCount in w. With 64 features, token 7
                        // copies w.data[448..511] into the j-th slot of sentence i.
                        val embIdx = tokenIds[j] * featureCount
                        System.arraycopy(embData, embIdx, outData, outIdx, featureCount)
                    }
                }
                return output
            } catch (th: Throwable) {
                CrashReporter.reportCrash(CommonUtils::class.java, th)
                return null
            }
        }

        @JvmStatic
        fun addInPlace(x: Matrix2, b: Matrix2) {
            if (CrashReporter.isReported(CommonUtils::class.java)) return
            try {
                val shape = x.shape
                val dim0 = shape[0]
                val dim1 = shape[1]
                val dim2 = shape[2]
                val xData = x.data
                val bData = b.data

                for (i in 0..<dim0) {
                    for (j in 0..<dim1) {
                        for (k in 0..<dim2) {
                            val index = j * dim2 + i * dim1 * dim2 + k
                            xData[index] += bData[k]
                        }
                    }
                }
            } catch (th: Throwable) {
                CrashReporter.reportCrash(CommonUtils::class.java, th)
            }
        }

        @JvmStatic
        fun linearLayer(x: Matrix2, w: Matrix2, b: Matrix2): Matrix2? {
            if (CrashReporter.isReported(CommonUtils::class.java)) return null
            try {
                val batchSize = x.shape[0]
                val biasDim = b.shape[0]
                val output = multiply(x, w)
                val biasData = b.data

                // If multiply returned null, the !! throws here; the catch below reports the
                // exception and the method returns null.
                val raw = output!!.data
                for (i in 0..<batchSize) {
                    for (j in 0..<biasDim) {
                        raw[j + i * biasDim] += biasData[j]
                    }
                }
                return output
            } catch (th: Throwable) {
                CrashReporter.reportCrash(CommonUtils::class.java, th)
                return null
            }
        }

        @JvmStatic
        fun convolveTensor(x: Matrix2, w: Matrix2): Matrix2? {
            if (CrashReporter.isReported(CommonUtils::class.java)) return null
            try {
                val shape = x.shape
                val batch = shape[0]
                val inW = shape[1]
                val dep = shape[2]
                val filterW = w.shape[0]

                val outW = (inW - filterW) + 1
                val outDep = w.shape[2]
                val output = Matrix2(intArrayOf(batch, outW, outDep))
                val inData2 = x.data
                val outData = output.data
                val filterData = w.data
                for (b in 0..<batch) {
                    for (i in 0..<outW) {
                        for (o in 0..<outDep) {
                            val outIdx = i * outDep + b * outW * outDep + o
                            outData[outIdx] = 0.0f
                            for (fw in 0..<filterW) {
                                for (d in 0..<dep) {
                                    // Reads input position i+fw of batch item b at channel d, so
                                    // each output position sees filterW consecutive input
                                    // positions.
                                    val inIdx = (fw + i) * dep + b * inW * dep + d
                                    // Row-major offset of (fw, d, o) in the filter, so every
                                    // output channel o has its own weights for each position and
                                    // input channel.
                                    val filIdx = ((fw * dep) + d) * outDep + o
                                    outData[outIdx] += inData2[inIdx] * filterData[filIdx]
                                }
                            }
                        }
                    }
                }
                return output
            } catch (th: Throwable) {
                CrashReporter.reportCrash(CommonUtils::class.java, th)
                return null
            }
        }

        @JvmStatic
        fun concatColumns(vararg tensors: Matrix2): Matrix2? {
            if (CrashReporter.isReported(CommonUtils::class.java)) return null
            try {

                val rows = tensors[0].shape[0]

                var remainingCols: Int? = 0
                for (m in tensors.indices) {
                    remainingCols = remainingCols?.plus(
                        tensors[m].shape[1]
                    )
                }
                val remaining =
                    Matrix2(
                        intArrayOf(
                            rows,
                            remainingCols!!
                        )
                    )
                val outDat = remaining.data

                // Each output row takes each input row in argument order. Joining 2x3 and 2x5
                // gives 2x8, where row 1 starts at 8 and its second part at 11.
                for (i in 0..<rows) {
                    var dstBase = remainingCols * i
                    for (t in tensors) {
                        val srcIdx = i * t.shape[1]
                        val numCols = t.shape[1]
                        val raw = t.data
                        System.arraycopy(raw, srcIdx, outDat, dstBase, numCols)
                        dstBase += numCols
                    }
                }
                return remaining
            } catch (th: Throwable) {
                CrashReporter.reportCrash(CommonUtils::class.java, th)
                return null
            }
        }

        // Remembers the entry for the key and provides it to the content through CacheLocals.cache.
        @OptIn(androidx.compose.runtime.InternalComposeApi::class)
        @JvmStatic
        fun provideCachedState(
            key: Any?,
            initialIndex: Int,
            source: CarouselFragment,
            content: ComposableLambda,
            composer: Composer,
            changed: Int
        ) {
            // The group opened here must be closed by endRestartGroup below, even when the body is
            // skipped.
            composer.startRestartGroup(-2079116560)
            var dirty = changed
            // For each parameter whose bits in changed are zero, asks the composer whether the
            // value changed and records a changed or unchanged bit in dirty.
            if ((changed and 6) == 0) {
                dirty = dirty or (if (composer.changed(key)) 4 else 2)
            }
            if ((changed and 48) == 0) {
                dirty = dirty or (if (composer.changed(initialIndex)) 32 else 16)
            }
            if ((changed and 384) == 0) {
                dirty = dirty or (if (composer.changed(source)) 256 else 128)
            }
            if ((changed and 3072) == 0) {
                dirty = dirty or (if (composer.changed(content as Any?)) 2048 else 1024)
            }
            // When the masked dirty bits equal 1170 and the composer is skipping, the whole body
            // is skipped and the last output is kept.
            if ((dirty and 1171) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val shouldNot = composer.changedInstance(key) or composer.changedInstance(source)
                var rememberedValue = composer.rememberedValue()
                // A new ProvidedEntry is made when key or source is a new instance, or on the
                // first composition. Otherwise the remembered one survives recomposition.
                if (shouldNot || (rememberedValue === ComposerConstants.Empty)) {
                    rememberedValue = ProvidedEntry(key, source)
                    composer.updateRememberedValue(rememberedValue)
                }
                val entry = rememberedValue as ProvidedEntry

                val intState = entry.intState
                val valueState = entry.valueState
                val lastState = entry.lastState
                // The latest initialIndex is written into the entry's int state on every
                // composition that runs the body.
                intState.setIntValue(initialIndex)
                val currentCache = CacheLocals.cache
                val value = composer.consume(currentCache) as ProvidedEntry?
                val snapCurrent = AdsListUiState.currentHandler()
                val applyObserver = snapCurrent?.observer
                // The state writes below run inside the AdsListUiState scope, and the finally
                // block ends that scope even if activate or deactivate throws.
                val snapApplyHandle = AdsListUiState.beginScope(snapCurrent)
                try {
                    // Acts only when the provided entry differs by identity from the last one
                    // seen. Changing it deactivates the previous value and activates the new one,
                    // but only while the entry's source is not empty.
                    if (value !== lastState.value) {
                        lastState.value = value
                        if (entry.source.size > 0) {
                            val deactivate = valueState.value as ProvidedEntry?

                            deactivate?.deactivate()

                            val asNewEntry = if (value != null) {
                                value.activate()
                                value
                            } else null

                            valueState.value = asNewEntry
                        }
                    }
                } finally {
                    AdsListUiState.endScope(snapCurrent, snapApplyHandle, applyObserver)
                }
                val shouldNot2 = composer.changedInstance(entry)
                var rememberedValue2 = composer.rememberedValue()
                if (shouldNot2 || (rememberedValue2 === ComposerConstants.Empty)) {
                    // The disposer is remembered and rebuilt only for a new entry instance.
                    // EffectHelper runs it, so onDisposed is called on the entry it belongs to.
                    rememberedValue2 = { _: EffectScope ->
                        object : EffectResult {
                            override fun dispose() {
                                entry.onDisposed()
                            }
                        }
                    }

                    composer.updateRememberedValue(rememberedValue2)
                }
                EffectHelper.register(
                    entry, rememberedValue2 as (EffectScope) -> EffectResult, composer
                )

                // Provides this entry as the new value of CacheLocals.cache, so content and its
                // children read this entry and nested calls see it as their parent.
                StateKt.provideContent(currentCache.provides(entry), content, composer, ((dirty shr 6) and 112) or 8)
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                // The restart lambda calls this method again with the same arguments; or-ing 1
                // into changed sets the lowest bit for the new call.
                endRestartGroup.updateScope { composer2: Composer, _: Int ->
                    provideCachedState(
                        key, initialIndex, source, content, composer2, changed or 1
                    )
                }
            }
        }

        /**
         * Builds a request that skips the cache and carries ZonePolygonsFragment.TAG_RES_ID as its
         * tag. prepare runs before build, and DialogManager for this context loads the request.
         */
        @JvmStatic
        fun buildImageRequest(context: Context, url: String?, listener: MarkerLoadListener?): ImageCall {
            val builder = ImageRequestBuilder(context)
            builder.url = url
            builder.useCache = false
            builder.setTag(ZonePolygonsFragment.TAG_RES_ID)
            builder.listener = listener
            builder.prepare()
            return DialogManager.getInstance(context).load(builder.build())
        }

        @JvmStatic
        fun createFontResolver(context: Context): FontResolver {
            val loader = FontLoader(context, 0)
            // The font-weight adjustment is read only on Android 12 (API 31) and later. Older
            // versions use 0.
            val adjustment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) FontWeightApi31.getAdjustment(context) else 0
            val interceptor = FontWeightInterceptor(adjustment)
            return FontResolver(loader, interceptor)
        }

        @JvmStatic
        fun fadeInView(view: View, duration: Long) {
            // Animates the view's alpha to 0 over the given duration. The listener is the empty
            // androidx adapter, so nothing extra runs at start or end.
            val handler = ViewCompatHelper.forView(view)
            handler.alpha(0f)
            handler.setDuration(duration)
            handler.withLayer()
            handler.setListener(ViewPropertyAnimatorListenerAdapter())
            handler.start()
        }

        @JvmStatic
        fun animateViewsValue(
            views: Array<View>, from: Int, to: Int, listener: AnimatorListenerAdapter
        ) {
            // Runs a 150 ms int animation from from to to, and every frame goes through
            // AnimatorUpdateListener with the views and 10.
            ValueAnimator.ofInt(from, to).apply {
                interpolator = FabInterpolator(1)
                addUpdateListener(AnimatorUpdateListener(views, 10))
                addListener(listener)
                setDuration(150L)
                start()
            }
        }

        @JvmStatic
        fun createTranslationYAnimator(target: View, vararg values: Float): ObjectAnimator =
            ObjectAnimator.ofFloat(target, "translationY", *values)

        @JvmStatic
        fun createAlphaAnimatorSet(views: List<View?>, from: Float, to: Float): AnimatorSet {
            // Null views map to null entries, and each non-null view fades from from to to. All
            // animations play together over 150 ms.
            val animators = views.map { it?.let {
                ObjectAnimator.ofFloat(it, "alpha", from, to)
            } }
            return AnimatorSet().apply {
                duration = 150
                playTogether(animators)
            }
        }

        @JvmStatic
        fun viewToBitmap(view: View): Bitmap {
            // Measuring with UNSPECIFIED lets the view take the size it wants. A view measuring 0
            // wide or high makes createBitmap throw.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED
                ),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap).apply {
                // The view needs a layout at its measured size before draw, or it would draw with
                // stale or empty bounds.
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                view.draw(this)
            }
            return bitmap
        }

        @JvmStatic
        fun obtainCachedProvider(
            cached: TextLayoutCache?,
            layoutDirection: LayoutDirection,
            fontFamilyResolver: ConsentState,
            density: Density,
            localeList: CheckboxGroupViewModelState,
        ): TextLayoutCache {
            // The caller's cache is reused when the layout direction and locale holder are the
            // same instances, the font family is equal and the density value matches. Otherwise
            // the shared cache is tried.
            if (cached != null && layoutDirection === cached.layoutDirection && fontFamilyResolver == cached.fontFamily && density.density == cached.density.density && localeList === cached.resolver) {
                return cached
            }

            TextLayoutCache.cached?.let { provider ->
                if (layoutDirection === provider.layoutDirection && fontFamilyResolver == provider.fontFamily && density.density == provider.density.density && localeList === provider.resolver) {
                    return provider
                }
            }

            val createFontResolver = fontFamilyResolver
            val value =
                TextLayoutCache(
                    layoutDirection,
                    createFontResolver,
                    density,
                    localeList
                )
            // A newly built cache replaces the shared TextLayoutCache.cached, so the next call
            // with the same settings reuses it even without its own cached argument.
            TextLayoutCache.cached = value
            return value
        }

        @JvmStatic
        fun readTextSkipping(
            inputStream: InputStream,
            bytesToSkip: Long,
            maxNumberOfBytesToRead: Int
        ): String {
            val tempBuffer = ByteArray(1024)
            try {
                val buffer = ByteArrayOutputStream()
                inputStream.skip(bytesToSkip)
                var bytesRead = 0
                var totalBytesRead = 0
                // A zero or negative limit means no limit. A limit of 3000 reads in chunks of
                // 1024, 1024 and 952 bytes.
                val bytesToRead =
                    if (maxNumberOfBytesToRead > 0) maxNumberOfBytesToRead else Int.Companion.MAX_VALUE
                while (totalBytesRead < bytesToRead && (inputStream.read(
                        tempBuffer,
                        0,
                        min(bytesToRead - totalBytesRead, tempBuffer.size)
                    ).also { bytesRead = it }) != -1
                ) {
                    buffer.write(tempBuffer, 0, bytesRead)
                    totalBytesRead += bytesRead
                }
                inputStream.close()
                try {
                    // Decodes as UTF-8 only after all bytes are collected, so a multi-byte
                    // character split between two reads still decodes correctly.
                    return buffer.toString("UTF-8")
                } catch (unused: UnsupportedEncodingException) {
                    throw RuntimeException(
                        "Unsupported encoding UTF8. This should always be supported.",
                        unused
                    )
                }
            } catch (e: IOException) {
                // Any IOException, from skip, read or close, is wrapped in an unchecked
                // RuntimeException, so callers do not declare IOException.
                throw RuntimeException("Failed to read license or metadata text.", e)
            }
        }
    }
}
