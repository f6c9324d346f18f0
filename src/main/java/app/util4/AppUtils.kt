/*
 * Gathers static helpers used across the app, with an abstract base for building typefaces.
 * Subclasses supply font creation from resource entries and font-info arrays. The base turns a
 * stream or raw resource into a typeface by copying it to a temp file, and picks the closest font
 * by weight and italic style. The companion adds preferences naming, bundle map-state copying,
 * Compose selection-handle panels, semantics-node searches, a fingerprint cache, Outcome
 * accessors, polymorphic serializer lookup and log formatting. The only shared mutable state
 * outside the class is the handle bitmap, canvas and draw scope held in SupportUtils, which
 * createHandleBitmap reuses between calls.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.util4

import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.NoInspectorInfo
import app.bookvisit.ContactArgs
import app.callbacks.DelegatingNode
import app.callbacks.ExpandableAdapter
import app.callbacks.LocalityViewModel
import app.callbacks.NodeUtils
import app.collections.NodeVector
import app.common.Preconditions
import app.common.Utility
import app.compat.AppBridge
import app.concurrent.Task
import app.concurrent.TaskLogging
import app.concurrent.TaskQueue
import app.contact.LoginContactInfo
import app.crash.CrashReporter
import app.drawcache.DrawCacheScope
import app.drawing2.CanvasDrawScope
import app.drawing2.DrawOps
import app.errors.ErrorState
import app.fonts.FontFamily
import app.fonts.FontInfo
import app.geometry.Offsets
import app.geometry.Sizes
import app.graphics.BitmapImage
import app.graphics.Colors
import app.graphics.Graphics
import app.helpers.AdDetailFragment2
import app.helpers.IntentFactory
import app.helpers.LoadingState2
import app.images.DialogManager
import app.intents.IntentExtras
import app.io.ChannelCopy
import app.layout.Alignment
import app.layout.EmptyLayout
import app.layout.LayoutDefaults
import app.layout.UiModifier
import app.maps.MapRegion
import app.selection.HandleContent
import app.selection.HandleDimensions
import app.selection.HandleIconFactory
import app.selection.HandlePositionProvider
import app.selection.HandleSemantics
import app.selection.OnDateCheckChangedListener
import app.semantics.SemanticsModifiers
import app.semantics.SemanticsNode
import app.serialization2.DeserializationStrategy
import app.serialization2.PolymorphicSerializer
import app.serialization2.SerializationStrategy
import app.serialization2.encoding.CompositeDecoder
import app.serialization2.internal.AbstractPolymorphicSerializer
import app.serialization2.internal.PluginHelpers
import app.serialization2.modules.SerialModuleImpl
import app.settings.AppContextProvider
import app.support.SupportUtils
import app.text.SocialLoginRequest
import app.textlayout.TextDirection
import app.window.Analytics2
import app.window.PopupOptions
import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.ad.bookvisit.presentation.BookVisitActivity
import it.mivenia.android.app.presentation.AppNotAvailableActivity
import it.mivenia.android.domain.Failure
import it.mivenia.android.domain.Outcome
import it.mivenia.android.domain.Success

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import java.io.InputStream
import java.util.IllegalFormatException
import java.util.concurrent.ConcurrentHashMap

import kotlin.math.abs
import kotlin.math.ceil

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Encoder

abstract class AppUtils {

    /**
     * Concurrent map of typefaces keyed by string, open to subclasses, so reads and writes from
     * several threads need no outside locking.
     */
    protected val typefaces = ConcurrentHashMap<String, Typeface>()

    abstract fun createFromResourceEntry(
        context: Context,
        entry: FontFamily,
        resources: Resources,
        style: Int,
    ): Typeface?

    abstract fun createFromFontInfo(
        context: Context,
        fonts: Array<FontInfo>,
        style: Int,
    ): Typeface?

    open fun createFromInputStream(
        context: Context,
        inputStream: InputStream,
    ): Typeface? {
        // Returns null at once if no temp file can be had; otherwise the finally block below
        // deletes the file whether the copy, the load or neither fails.
        val tmpFile = SupportUtils.getTempFile(context) ?: return null
        try {
            // A failed copy returns null without calling Typeface.createFromFile, so a partial
            // file is never loaded.
            if (!SupportUtils.copyStreamToFile(tmpFile, inputStream)) {
                return null
            }
            return Typeface.createFromFile(tmpFile.path)
        } catch (e: RuntimeException) {
            // ignore the exception, will return null.
            return null
        } finally {
            // The typeface is built before this delete runs, so removing the temp file does not
            // affect the result.
            tmpFile.delete()
        }
    }

    open fun createFromResourcesFontFile(
        context: Context,
        resources: Resources,
        id: Int,
        path: String,
        cookie: Int,
    ): Typeface? {
        // Same temp-file flow as createFromInputStream, but the bytes come from the raw resource
        // id; path and cookie are not read.
        val tmpFile = SupportUtils.getTempFile(context) ?: return null
        try {
            if (!SupportUtils.copyResourceToFile(tmpFile, resources, id)) {
                return null
            }
            return Typeface.createFromFile(tmpFile.path)
        } catch (e: RuntimeException) {
            // ignore the exception, will return null
            return null
        } finally {
            tmpFile.delete()
        }
    }

    /**
     * Matches the best font along available with desired weight and style
     */
    open fun findBestInfo(
        fonts: Array<FontInfo>,
        weightStyle: Int,
    ): FontInfo? {
        AppBridge(24)
        // Bit 1 of weightStyle selects bold (700), otherwise regular (400); bit 2 selects italic.
        // For example, 3 asks for bold italic.
        val desiredWeight =
            if ((weightStyle and 1) == 0) 400 else 700
        val desiredItalic = (weightStyle and 2) != 0
        var bestFont: FontInfo? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Weight distance counts double and an italic mismatch adds 1, so weight wins over
            // style. Wanting 700 upright: a 600 upright font scores 200, a 700 italic font scores
            // 1, so the italic one is picked.
            val score = (abs(font.weight - desiredWeight) * 2) +
                    if (font.isItalic == desiredItalic) 0 else 1
            // The strict comparison keeps the earlier font on ties; an empty array returns null.
            if (bestFont == null || bestScore > score) {
                bestFont = font
                bestScore = score
            }
        }
        return bestFont
    }

    companion object {

        @JvmStatic
        fun getNamedPreferences(context: Context, filePrefix: String): SharedPreferences {
            // The file name is the package name, an underscore and the prefix, so the same prefix
            // gives one private file per app.
            val preferencesStore = "${context.packageName}_$filePrefix"
            return context.getSharedPreferences(preferencesStore, Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun MapRegion.toLatLngList() = listOf(
            firstCorner(),
            secondCorner(),
            thirdCorner(),
            fourthCorner()
        )

        /**
         * Uses the system display density, not a context's, and truncates toward zero: 10 dp at
         * density 2.625 gives 26.25, so 26 px.
         */
        @JvmStatic
        fun Int.dpToPx() = (this * Resources.getSystem().displayMetrics.density).toInt()

        /**
         * Truncates an input string so as to be no longer than 23 characters
         * before Api 26.
         */
        @JvmStatic
        fun logTag(tag: String): String =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                ("TRuntime.$tag").let {
                    // Before API 26 the prefixed tag is cut to 23 characters; with the 9-character
                    // "TRuntime." prefix, only the first 14 characters of tag survive.
                    if (it.length > 23) {
                        it.substring(0, 23)
                    } else it
                }
            } else {
                "TRuntime.$tag"
            }

        @JvmStatic
        val Resources.isRtl: Boolean
            get() = configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

        /** Create a new debug meta helper.  */
        @JvmStatic
        fun createDebugMetaHelper(context: Context): c_2 {
            val imageLoader = DialogManager.imageLoader(context)
            // The helper is built with the context and the image loader from DialogManager.
            return c_2().apply {
                a = context
                b = imageLoader
            }
        }

        /**
         * Hashes each (key, value) pair into the cache, keeping at most five values per key,
         * then persists the cache in the background.
         */
        @JvmStatic
        fun appendToCache(completeCache: HashMap<String, String>) {
            // Does nothing when CrashReporter reports this feature as crashing, so a failing cache
            // is not touched again.
            if (CrashReporter.isCrashing(LoadingState2::class.java)) {
                return
            }
            try {
                val store = LoadingState2
                // Lazily initializes the store on first use before any entry is read or written.
                if (!LoadingState2.initialized.get()) {
                    store.initialize()
                }
                for ((labelF, value) in completeCache) {
                    // Values are trimmed of spaces and control characters, normalized with their
                    // label and hashed, so the cache keeps hashes rather than raw values.
                    val descriptionF = Utility.hash(store.normalize(labelF, value.trim { it <= ' ' }))
                    val cache = LoadingState2.cache
                    if (cache.containsKey(labelF)) {
                        val existing = cache[labelF]
                        val previous = existing?.let { Regex(",").split(it).toTypedArray() } ?: arrayOf()
                        val descriptionsF = mutableSetOf(*previous)
                        // A hash already stored under this label is skipped, so repeats never grow
                        // the list.
                        if (descriptionsF.contains(descriptionF)) {
                            continue
                        }
                        val sb = StringBuilder()
                        // Stored lists are comma separated, oldest first. With five stored,
                        // "a,b,c,d,e" plus f becomes "b,c,d,e,f"; entries past the fifth are
                        // dropped too.
                        if (previous.isEmpty()) {
                            sb.append(descriptionF)
                        } else if (previous.size >= 5) {
                            // skip first, append other 4
                            for (i in 1 until 5) {
                                sb.append(previous[i])
                                sb.append(",")
                            }
                            // instead, add new description
                            sb.append(descriptionF)
                            descriptionsF.remove(previous[0])
                        } else {
                            sb.append(existing)
                            sb.append(",")
                            sb.append(descriptionF)
                        }
                        cache[labelF] = sb.toString()
                    } else {
                        // A label seen for the first time stores just its one hash.
                        cache[labelF] = descriptionF
                    }
                }
                // The whole cache, not just the changed labels, is turned into JSON and handed
                // off.
                val json = Utility.mapToJson(LoadingState2.cache)
                // Checked again after the updates, this time against the store object, before any
                // background work is queued.
                if (CrashReporter.isCrashing(store)) {
                    return
                }
                try {
                    // The JSON is written on the shared executor, so this call returns before it
                    // is persisted; a rejected submit is passed to CrashReporter.
                    AppContextProvider.executor().execute(AdDetailFragment2(json, 0))
                } catch (e: Throwable) {
                    CrashReporter.handleThrowable(store, e)
                }
            } catch (e: Throwable) {
                // Any other failure in updating the cache is passed to CrashReporter against the
                // store class instead of reaching the caller.
                CrashReporter.handleThrowable(LoadingState2::class.java, e)
            }
        }

        /**
         * NEW_TASK lets this start from a non-activity context, and SINGLE_TOP reuses the screen
         * if it is already on top. The reason may be null and is put as a Parcelable under
         * "not_available_reason".
         */
        @JvmStatic
        fun startNotAvailableActivity(
            context: Context,
            reason: ErrorState?,
        ) = context.startActivity(
            Intent(context, AppNotAvailableActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("not_available_reason", reason as android.os.Parcelable?))

        /**
         * Convert [SocialLoginRequest] To [LoginContactInfo]
         */
        @JvmStatic
        fun SocialLoginRequest.toContactInfo() = LoginContactInfo(
            user,
            user.name!!,
            user.surname!!,
            user.mail!!,
            null,
            null,
            loginProvider,
            false
        )

        /**
         * Use the typed array contents, and release the typed array data.
         * This call automatically calls "recycle" on the typed array after
         * the function body is executed.
         */
        @JvmStatic
        inline fun withTypedArray(resources: Resources, id: Int, block: TypedArray.() -> Unit) {
            // Being inline, the block runs in the caller's frame; the finally recycles the array
            // even when the block throws.
            val typedArray = resources.obtainTypedArray(id)
            try {
                block(typedArray)
            } finally {
                typedArray.recycle()
            }
        }

        /**
         * @param parcelableName The key of the parcelable inside the map state.
         * @param saved The bundle holding the map state.
         * @return The stored parcelable, or null if there is no map state.
         */
        @JvmStatic
        fun getMapStateParcelable(parcelableName: String, saved: Bundle): Parcelable? {
            // The class loader is set on both the outer and the nested bundle before reading, so
            // app Parcelable classes can be resolved.
            val classLoader = AppUtils::class.java.classLoader
            Preconditions.checkNotNull(classLoader)
            saved.classLoader = classLoader
            // Returns null when the bundle has no "map_state" entry or the entry lacks the named
            // parcelable.
            saved.getBundle("map_state")?.let {
                it.classLoader = classLoader
                return it.getParcelable(parcelableName)
            }
            return null
        }

        /**
         * Copies the map options, street view panorama options, camera, position
         * and low-bit ambient flag from one saved state bundle to another.
         *
         * @param b The [Bundle] to copy from.
         * @param copied The [Bundle] to copy into.
         */
        @JvmStatic
        fun copyMapOptions(b: Bundle?, copied: Bundle?) {
            // Does nothing when either bundle is null. Only keys present in the source are copied;
            // missing ones leave the target unchanged.
            if (b != null && copied != null) {
                // Each parcelable is read from the source map state and written into the target
                // map state via putMapStateParcelable, creating that nested bundle if needed.
                getMapStateParcelable("MapOptions", b)?.let {
                    putMapStateParcelable(copied, "MapOptions", it)
                }
                getMapStateParcelable("StreetViewPanoramaOptions", b)?.let {
                    putMapStateParcelable(copied, "StreetViewPanoramaOptions", it)
                }
                getMapStateParcelable("camera", b)?.let {
                    putMapStateParcelable(copied, "camera", it)
                }
                if (b.containsKey("position")) {
                    copied.putString("position", b.getString("position"))
                }
                if (b.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
                    copied.putBoolean(
                        "com.google.android.wearable.compat.extra.LOWBIT_AMBIENT",
                        b.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", false)
                    )
                }
            }
        }

        /**
         * Adds a [Parcelable] to the map state of a bundle.
         *@param b A bundle to store the [Parcelable] in.
         *@param name key of the [Parcelable] inside the map state.
         *@param p the [Parcelable] to be stored
         */
        @JvmStatic
        fun putMapStateParcelable(b: Bundle, name: String, p: Parcelable) {
            val classLoader = AppUtils::class.java.classLoader
            Preconditions.checkNotNull(classLoader)
            b.classLoader = classLoader
            // Reuses the existing nested bundle so other parcelables already stored there are
            // kept, and puts it back so a newly made one is attached.
            val parent = b.getBundle("map_state")
                ?: Bundle()
            parent.classLoader = classLoader
            parent.putParcelable(name, p)
            b.putBundle("map_state", parent)
        }

        @SuppressLint("ComposableNaming")
        @Composable
        @JvmStatic
        fun MapPanel(
            s: OnDateCheckChangedListener,
            alignment: Alignment,
            content: @Composable () -> Unit,
        ) {
            // The position provider is rebuilt only when alignment or s changes, so recompositions
            // keep the same instance.
            val model = remember(alignment, s) {
                HandlePositionProvider(alignment, s)
            }
            Analytics2(
                model,
                properties = PopupOptions(false, true, true, 1, true, false),
                content = content
            )
        }

        @Composable
        @JvmStatic
        fun SelectionHandlePanel(
            s: OnDateCheckChangedListener,
            isStartHandle: Boolean,
            direction: TextDirection,
            handlesCrossed: Boolean,
            size: Long = 9205357640488583168L,
            modifier: UiModifier,
        ) {
            // A start handle sits on the left in LTR text when handles are not crossed, or in RTL
            // text when they are; an end handle takes the opposite side. For example, a start
            // handle in RTL with crossed handles is left.
            val isLeft = if (isStartHandle) {
                direction == TextDirection.Ltr && !handlesCrossed || direction == TextDirection.Rtl && handlesCrossed
            } else {
                !(direction == TextDirection.Ltr && !handlesCrossed || direction == TextDirection.Rtl && handlesCrossed)
            }
            val alignment = if (isLeft) LayoutDefaults.leftHandleAlignment else LayoutDefaults.rightHandleAlignment
            // The semantics block is remembered on the same values that decide the handle side, so
            // it changes when the side flips.
            val semanticsBlock = remember(isStartHandle, s, isLeft) {
                HandleSemantics(s, isStartHandle, isLeft)
            }
            val semanticsModifier = SemanticsModifiers.semantics(modifier, semanticsBlock)
            val viewSettings = LocalViewConfiguration.current
            // The handle content is placed inside MapPanel with the alignment chosen from the
            // side, and gets the current view configuration, size and semantics modifier.
            MapPanel(s, alignment) {
                HandleContent(viewSettings, size, isLeft, semanticsModifier, s)
            }
        }

        @Composable
        @JvmStatic
        fun HandleIcon(
            modifier: UiModifier,
            visibility: () -> Boolean,
            isLeft: Boolean,
        ) {
            // The incoming modifier is first sized to HandleDimensions width and height, then
            // composed with an icon factory that takes the side and the visibility lambda.
            val sizedModifier = androidx.compose.foundation.layout.a_2.n(
                modifier,
                HandleDimensions.width,
                HandleDimensions.height
            )
            EmptyLayout(
                LayoutDefaults.composed(sizedModifier, NoInspectorInfo, HandleIconFactory(isLeft, visibility))
            )
        }

        /**
         * Builds a semantics node from the first semantics node in the layout node's chain,
         * expanding delegating nodes on the way.
         */
        @JvmStatic
        fun createSemanticsNode(layoutNode: ExpandableAdapter, mergingEnabled: Boolean): SemanticsNode {
            // Searches the layout node's chain from its head. If the head's d value has bit 8
            // clear, no search runs and found stays null.
            val head = layoutNode.nodes.head
            var found: androidx.compose.ui.a_2? = null
            if ((head.d and 8) != 0) {
                var current: androidx.compose.ui.a_2? = head
                search@ while (current != null) {
                    // Only chain nodes whose c value has bit 8 set are examined, together with
                    // their delegates.
                    if ((current.c and 8) != 0) {
                        var candidate: androidx.compose.ui.a_2? = current
                        var stack: NodeVector<androidx.compose.ui.a_2>? = null
                        while (candidate != null) {
                            // The first LocalityViewModel met ends both loops through the labeled
                            // break.
                            if (candidate is LocalityViewModel) {
                                found = candidate
                                break@search
                            }
                            // A delegating node is expanded: each delegate whose c value has bit 8
                            // set is counted. The first becomes the next candidate; once a second
                            // appears, the pending candidate and every further delegate go on a
                            // stack made on first need with room for 16.
                            if ((candidate.c and 8) != 0 && candidate is DelegatingNode) {
                                var delegate = candidate.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.c and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<androidx.compose.ui.a_2>(16))
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate)
                                                candidate = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.f
                                }
                                // With exactly one qualifying delegate it is examined next without
                                // the stack; otherwise the next candidate is popped from the
                                // stack, and a null result ends the inner loop.
                                if (count == 1) {
                                    continue
                                }
                            }
                            candidate = NodeUtils.pop(stack)
                        }
                    }
                    // The outer walk ends once the current node's d value has bit 8 clear, and
                    // otherwise moves to current.f.
                    if ((current.d and 8) == 0) {
                        break
                    }
                    current = current.f
                }
            }
            // Throws if the walk found no LocalityViewModel, and the !! on semanticsConfiguration
            // throws when it is null; callers must pass a node whose chain holds one.
            val semanticsNode = found!!
            val outerNode = semanticsNode.a
            val configuration = layoutNode.semanticsConfiguration()!!
            return SemanticsNode(outerNode, mergingEnabled, layoutNode, configuration)
        }

        @JvmStatic
        fun logTask(task: Task, queue: TaskQueue, message: String) {
            // The message is left-justified and padded to 22 characters so task names line up:
            // "starting" is followed by 14 spaces.
            TaskLogging.logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name)
        }

        /**
         * Copies the source channel into the destination and closes the destination.
         */
        @JvmStatic
        suspend fun copyAndClose(
            source: io.ktor.utils.io.s_2,
            destination: io.ktor.utils.io.t_2,
            limit: Long,
        ): Long {
            // The count from ChannelCopy.copyTo is returned only after destination.b(null) runs;
            // if the copy throws, that call is not reached.
            val copied = ChannelCopy.copyTo(source, destination, limit)
            destination.b(null)
            return copied
        }

        /**
         * Draws the handle shape into a shared bitmap, reusing it while it is large enough.
         */
        @JvmStatic
        fun createHandleBitmap(scope: DrawCacheScope, radius: Float): BitmapImage {
            // The side is the radius rounded up, doubled: radius 10.3 gives 11, so 22.
            val size = ceil(radius).toInt() * 2
            var image = SupportUtils.handleImage
            var canvas = SupportUtils.handleCanvas
            var drawScope = SupportUtils.handleDrawScope
            // The shared image and canvas are replaced only when missing or too small on either
            // side; a larger image is reused as is, so the result can exceed size.
            if (image == null || canvas == null || size > image.bitmap.width || size > image.bitmap.height) {
                image = Graphics.createImage(size, size, 1)
                SupportUtils.handleImage = image
                canvas = Graphics.createCanvas(image)
                SupportUtils.handleCanvas = canvas
            }
            // The draw scope is made once and kept in SupportUtils for later calls.
            if (drawScope == null) {
                drawScope = CanvasDrawScope()
                SupportUtils.handleDrawScope = drawScope
            }
            val layoutDirection = scope.cacheParams.layoutDirection
            val bitmap = image.bitmap
            // The draw size is the bitmap's real size, which can be larger than the requested size
            // after reuse.
            val imageSize = Sizes.size(bitmap.width.toFloat(), bitmap.height.toFloat())
            val drawParams = drawScope.drawParams
            // The shared draw scope's density, direction, canvas and size are saved here and
            // restored after drawing, so its other users see their own values again.
            val previousDensity = drawParams.density
            val previousLayoutDirection = drawParams.layoutDirection
            val previousCanvas = drawParams.canvas
            val previousSize = drawParams.size
            drawParams.density = scope
            drawParams.layoutDirection = layoutDirection
            drawParams.canvas = canvas
            drawParams.size = imageSize
            // Canvas state is saved and restored around the draws so they leave no lasting canvas
            // changes.
            canvas.save()
            DrawOps.drawRect(0.0f, 58, Colors.defaultColor, drawScope.getSize(), drawScope)
            DrawOps.drawRect(0.0f, 120, Graphics.color(4278190080L), Sizes.size(radius, radius), drawScope)
            DrawOps.drawCircle(radius, 120, Graphics.color(4278190080L), Offsets.offset(radius, radius), drawScope)
            canvas.restore()
            drawParams.density = previousDensity
            drawParams.layoutDirection = previousLayoutDirection
            drawParams.canvas = previousCanvas
            drawParams.size = previousSize
            // Returns the shared image, so a later call draws over the same bitmap the caller
            // holds.
            return image
        }

        @JvmStatic
        fun logDebug(tag: String, format: String, arg: Any?) {
            val logTag = logTag(tag)
            // String.format runs only when debug logging is enabled for the tag, so disabled logs
            // skip formatting.
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                Log.d(logTag, String.format(format, arg))
            }
        }

        @JvmStatic
        fun Outcome<*>.getOrDefault(default: Any): Any? =
            if (this is Success<*>) value else default

        @JvmStatic
        fun Outcome<*>.getOrNull(): Any? =
            if (this is Success<*>) value else null

        /** The data of a successful [result]; null for any other result. */
        @JvmStatic
        fun getOrNull(result: it.mivenia.android.domain.DomainResult): Any? =
            (result as? it.mivenia.android.domain.SuccessResult)?.data

        /**
         * Returns the value of a Success, or throws the stored error of a Failure.
         */
        @JvmStatic
        fun Outcome<*>.getOrThrow(): Any? =
            when (this) {
                is Success<*> -> value
                is Failure -> throw error
            }

        @JvmStatic
        fun logError(tag: String, message: String, e: Exception?) {
            val logTag = logTag(tag)
            if (Log.isLoggable(logTag, Log.ERROR)) {
                Log.e(logTag, message, e)
            }
        }

        @JvmStatic
        fun isSameValue(first: Int, second: Int): Boolean = first == second

        @JvmStatic
        fun AbstractPolymorphicSerializer<*>.findPolymorphicDeserializer(
            decoder: CompositeDecoder,
            className: String?,
        ): DeserializationStrategy<*> {
            // The cast needs the decoder's module to be a SerialModuleImpl, and the serializer to
            // be a PolymorphicSerializer, or a ClassCastException is thrown.
            val module = decoder.serializersModule as SerialModuleImpl
            val baseClass = (this as PolymorphicSerializer<*>).baseClass
            val serializer: DeserializationStrategy<*>? = module.getPolymorphic(baseClass, className)
            // A class name with no registered subtype under the base class throws through
            // PluginHelpers.
            return serializer ?: PluginHelpers.throwSubtypeNotRegistered(className, baseClass)
        }

        @JvmStatic
        fun AbstractPolymorphicSerializer<*>.findPolymorphicSerializer(
            encoder: Encoder,
            value: Any,
        ): SerializationStrategy<*> {
            val baseClass = (this as PolymorphicSerializer<*>).baseClass
            // Looks the serializer up by the runtime value; on a miss the error names the value's
            // class by simple name, or by its toString when it has none.
            return encoder.serializersModule.getPolymorphic(baseClass as kotlin.reflect.KClass<Any>, value)
                ?: value::class.let {
                    PluginHelpers.throwSubtypeNotRegistered(it.simpleName ?: it.toString(), baseClass)
                }
        }

        @JvmStatic
        fun formatDuration(ns: Long): String {
            val value = when {
                // Adding or subtracting half a unit before dividing rounds to the nearest unit,
                // away from zero. Cut-offs sit half a unit below 1000, so 999_499 ns gives 999 µs
                // but 999_500 ns gives 1 ms; 1_499_999 ns gives 1 ms and -1_500 ns gives -2 µs.
                ns <= -999500000L -> "${(ns - 500000000) / 1000000000} s "
                ns <= -999500L -> "${(ns - 500000) / 1000000} ms"
                ns <= 0L -> "${(ns - 500) / 1000} \u00b5s"
                ns < 999500L -> "${(ns + 500) / 1000} \u00b5s"
                ns < 999500000L -> "${(ns + 500000) / 1000000} ms"
                else -> "${(ns + 500000000) / 1000000000} s "
            }
            // Right-aligns to six characters; seconds carry a trailing space so their unit spans
            // two places like "ms" and "µs", e.g. 2.5e9 ns gives "   3 s ".
            return String.format("%6s", value)
        }

        @JvmStatic
        fun createBookVisitIntent(context: Context?, args: ContactArgs): Intent {
            // The contact arguments go under "contact_args".
            val intent = IntentFactory.create(context, BookVisitActivity::class.java)
            intent.putExtra("contact_args", args)
            return intent
        }

        @JvmStatic
        fun Outcome<*>.exceptionOrNull(): Throwable? =
            if (this is Failure) error else null

        @JvmStatic
        fun getAdDetailPageNumber(intent: Intent?): Int? {
            var pageNumber: Int? = null
            // From API 33 the typed extras lookup is used; older versions read the untyped extra
            // and keep it only if it is an Int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (intent != null) {
                    pageNumber = IntentExtras.serializableExtra(intent, "ad_detail_page_number", Int::class.java) as Int?
                }
            } else {
                val extra = intent?.getSerializableExtra("ad_detail_page_number")
                if (extra is Int) {
                    pageNumber = extra
                }
            }
            // Null when the intent is null or the extra is missing or not an Int.
            return pageNumber
        }

        /**
         * Formats the message with the given arguments; on a format error the raw message
         * is returned with the arguments appended.
         */
        @JvmStatic
        fun formatMessage(message: String, vararg args: Any?): String {
            var result = message
            try {
                // With no arguments the message is returned unformatted, so a "%" in it is never
                // read as a format.
                if (args.isNotEmpty()) {
                    result = String.format(message, *args)
                }
            } catch (e: IllegalFormatException) {
                Log.e("AmbassadorFormatter", e.message ?: e.stackTraceToString())
                // A bad format is logged and the raw message is returned with the arguments, e.g.
                // "Count %d" with "x" gives "Count %d | [x]".
                result = message + " | " + args.joinToString(", ", "[", "]")
            }
            return result
        }

        /**
         * Returns the first semantics node in the layout node's chain that merges its
         * descendants, or null if there is none.
         */
        @JvmStatic
        fun findMergingNode(layoutNode: ExpandableAdapter): LocalityViewModel? {
            val head = layoutNode.nodes.head
            var found: androidx.compose.ui.a_2? = null
            if ((head.d and 8) != 0) {
                var current: androidx.compose.ui.a_2? = head
                search@ while (current != null) {
                    if ((current.c and 8) != 0) {
                        var candidate: androidx.compose.ui.a_2? = current
                        var stack: NodeVector<androidx.compose.ui.a_2>? = null
                        while (candidate != null) {
                            // Unlike createSemanticsNode, a LocalityViewModel that does not merge
                            // semantics is passed over and its delegates are not expanded; the
                            // search goes on with the next popped candidate.
                            if (candidate is LocalityViewModel) {
                                if (candidate.isMergingSemantics()) {
                                    found = candidate
                                    break@search
                                }
                            } else if ((candidate.c and 8) != 0 && candidate is DelegatingNode) {
                                var delegate = candidate.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.c and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<androidx.compose.ui.a_2>(16))
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate)
                                                candidate = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.f
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            candidate = NodeUtils.pop(stack)
                        }
                    }
                    if ((current.d and 8) == 0) {
                        break
                    }
                    current = current.f
                }
            }
            // Null when no merging node is found, including when the head's d value has bit 8
            // clear.
            return found as LocalityViewModel?
        }
    }
}
