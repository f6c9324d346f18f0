/*
 * Gathers unrelated app helpers into one stateless-looking object that still holds a few shared
 * mutable fields: the map renderer flags, a lazily built push intent builder and two caches.
 * Renderer setup runs once per process under a lock and writes its results into shared factory
 * holders that other code reads later. Animation keyframes are read by passing a reader and
 * composition to a shared keyframe parser with a per-type value parser and scale. SVG path strings
 * are split at command letters and each piece is turned into numbers. The other helpers cover
 * theme attribute resolution, intents, styled text, channel copying and an anonymous device id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.utils2

import io.ktor.utils.io.copyTo
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteBufferChannel
import app.account.LazyViewModelProvider
import android.app.Activity
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import animatable.AnimatableMultiValue
import animatable.AnimatableValue
import animation.AnimationComposition
import binder.ParcelUtils
import buffers.PooledBuffer
import checks.Preconditions
import colors.Color2
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.internal.measurement.w0_2
import com.google.android.gms.maps.model.RuntimeRemoteException
import common.AppEventsState
import common.MapsCreatorLoader
import common.loadCountries
import compat.ContextColors
import compat.ContextResources
import coroutines.SequenceBuilder
import dispatch.BinderStub
import display.ScreenUtils
import app.content.MimeType
import enums.IntEnums
import frames.Keyframe
import app.map.model.CoordinatesUiModel
import gradient.GradientColor
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.utils.PhoneCountry
import keyframes.KeyframesParser
import keyframes.ValueParsers
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.Java16SealedRecordLoader.Cache
import mapsapi.MapsCreator
import mapsfactory.FactoryHolder
import pairs.ValuePair
import parsers.GradientColorParser
import paths.PathNode
import polyline.PointUiModel
import polyline.PolylineData
import polyline.PolylineResponse
import properties.PropertyKey
import properties.PropertyStore
import push.PushIntentManager
import safety.CrashShield
import support.SupportResources
import tinting.DrawableTints
import typography.TextAppearance
import typography.TextStyle
import typography.TypographySpan
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.UUID

object AppUtils {
    /**
     * Set to true only after the renderer factories are installed, so later initRenderer calls
     * skip all remote work; a failed creator lookup leaves it false and the next call tries again.
     */
    var rendererLoaded = false

    /**
     * Starts at 1 and becomes 2 only when the remote renderer query in initRenderer answers 2.
     */
    var rendererType = 1

    /**
     * Backing field for pushIntentManager; it is not guarded by a lock, so two threads calling the
     * getter at once may each build an instance.
     */
    var cachedHelper: PushIntentManager? = null

    /** The builder of the intents that push notifications open, made on first use. */
    val pushIntentManager: PushIntentManager
        get() = cachedHelper ?: PushIntentManager().also { cachedHelper = it }

    var cachedConfig: LazyViewModelProvider? = null

    var sealedRecordLoaderCache: Cache? = null

    /**
     * Picks the country whose value is a case-sensitive prefix of the search text, else the one
     * matching the configured ISO code. A null search skips straight to the fallback, and when no
     * country matches the configured code, list.first throws NoSuchElementException.
     */
    fun findPhoneCountry(search : String?) : PhoneCountry {
        val app = ServiceLocator.application

        val context = app.applicationContext

        val list = context.loadCountries()


        val phoneCountry = list.firstOrNull {
            search?.startsWith(it.value, false) == true
        } ?: list.first {
            it.isoCode == ServiceLocator.config.countryIso
        }

        return phoneCountry
    }
    /**
     * Falls back to the given context when applicationContext is null; the preferences file is
     * opened in private mode.
     */
    fun getMessagingPreferences(context: Context): SharedPreferences {
        val context2 = context.applicationContext ?: context
        return context2.getSharedPreferences(
            "com.google.firebase.messaging", Context.MODE_PRIVATE
        )
    }
    /** The parcelable of class [type] under [key], or null when there is none. */
    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, type: Class<T>): T? =
        BundleCompat.getParcelable(bundle, key, type)

    /** The list of parcelables of class [type] under [key], or null when there is none. */
    @JvmStatic
    fun <T : Parcelable> getParcelableArrayListCompat(bundle: Bundle, key: String, type: Class<T>): ArrayList<T>? =
        BundleCompat.getParcelableArrayList(bundle, key, type)

    /**
     * Throws Resources.NotFoundException when the id is not a string array.
     */
    fun getStringArrayRes(context: Context, i: Int): Array<String> {
        return context.resources.getStringArray(i)
    }

    /**
     * The style's attr is resolved against the current theme, so the same style can give different
     * values under different themes.
     */
    fun resolveTextStyleColor(context: Context, textStyle: TextStyle): Int {
        return context.resolveThemeAttribute(textStyle.attr)
    }
    /**
     * resolveRefs is true, so a reference chain is followed to its final value; the Boolean result
     * of resolveAttribute is not checked, so an unresolved attribute still returns whatever data
     * holds.
     */
    fun Context.resolveThemeAttribute(@AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }
    /**
     * A zero resource id gives null, and a null colour returns the drawable untinted, through
     * tintDrawable.
     */
    fun getTintedDrawable(context: Context, drawableResId: Int, color: Int?): Drawable? {
        return getDrawableOrNull(context, drawableResId).tintDrawable(color)
    }
    /**
     * Returns 0 when the theme has no actionBarSize; otherwise the dimension is converted to
     * pixels with the current display metrics.
     */
    fun getActionBarHeight(context: Context): Int {
        var actionBarHeight = 0
        val tv = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            val displayMetrics = context.resources.displayMetrics
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, displayMetrics)
        }
        return actionBarHeight
    }
    /**
     * Synchronized so that concurrent callers cannot install the factories twice. Returns the
     * error code when the creator cannot be loaded, and 0 in every other case, including when the
     * later transactions fail and are only logged.
     */
    @Synchronized
    fun initRenderer(context: Context, preferredRenderer: Int): Int {
        Preconditions.checkNotNull(context, "Context is null")
        Log.d("b", "preferredRenderer: " + w0_2.z(preferredRenderer))
        if (!rendererLoaded) {
            val cache: MapsCreator
            try {
                cache = MapsCreatorLoader.getCreator(context, preferredRenderer)
            } catch (e: GooglePlayServicesNotAvailableException) {
                // rendererLoaded stays false here, so a later call retries the lookup.
                return e.errorCode
            }
            try {
                val delegate = cache.createFactoryDelegate()
                Preconditions.checkNotNull(delegate)
                FactoryHolder.delegate = delegate
                val descriptorDelegate = cache.createDescriptorFactoryDelegate()
                // The descriptor delegate is installed only once; an existing one is kept.
                if (SupportResources.descriptorDelegate == null) {
                    Preconditions.checkNotNull(descriptorDelegate, "delegate must not be null")
                    SupportResources.descriptorDelegate = descriptorDelegate
                }
            } catch (e: RemoteException) {
                // Failure while creating the delegates is rethrown unchecked, unlike the logged
                // failures below.
                throw RuntimeRemoteException(e)
            }
            // Maps the requested renderer to the value sent in transaction 10: preferredRenderer 0
            // gives 0; otherwise an ordinal of 0 gives 1, an ordinal of 1 gives 2 and any other
            // ordinal gives 0.
            var preferredRendererValue = 1
            // Set before the transactions, so a RemoteException in them does not cause a retry on
            // the next call.
            rendererLoaded = true
            if (preferredRenderer != 0) {
                val ordinal = IntEnums.ordinal(preferredRenderer)
                if (ordinal != 0) {
                    preferredRendererValue = if (ordinal == 1) 2 else 0
                }
            } else {
                preferredRendererValue = 0
            }
            try {
                val renderTypeAndRegisterSelector =
                    cache.transact(cache.obtainParcel(), 9)
                val rendererValue =
                    renderTypeAndRegisterSelector.readInt()
                // The reply parcel is recycled as soon as its int has been read.
                renderTypeAndRegisterSelector.recycle()
                if (rendererValue == 2) {
                    rendererType = 2
                }
                val parameterizedContext = BinderStub(context)
                val latestRendererWithTypeParameter =
                    cache.obtainParcel()
                // The context is wrapped in a binder so it can be written into the parcel ahead of
                // the renderer value.
                ParcelUtils.writeBinder(latestRendererWithTypeParameter, parameterizedContext)
                latestRendererWithTypeParameter.writeInt(preferredRendererValue)
                cache.transactVoid(
                    latestRendererWithTypeParameter,
                    10
                )
            } catch (e: RemoteException) {
                Log.e(
                    "b",
                    "Failed to retrieve renderer type or log initialization.",
                    e
                )
            }
            Log.d("b", "loadedRenderer: " + w0_2.z(rendererType))
        }
        return 0
    }
    fun isDebuggable(context: Context): Boolean {
        // Tests the FLAG_DEBUGGABLE bit of the application flags.
        return 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
    }

    /**
     * Wi-Fi, cellular and Ethernet count as online; a VPN-only network counts only in debuggable
     * builds; no active network, or any other transport, gives false.
     */
    fun isOnline(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(ConnectivityManager::class.java)
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val isConnected: Boolean
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) || capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET
                )
            ) {
                isConnected = true
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                isConnected = isDebuggable(context)
            } else {
                isConnected = false
            }
        } else {
            isConnected = false
        }
        return isConnected
    }
    /**
     * Null search or null status gives false.
     */
    fun isStatusOpen(search: Search?): Boolean {
        return search?.status?.toInt() == 2
    }

    fun isStatusClosed(search: Search?): Boolean {
        return search?.status?.toInt() == 4
    }

    /**
     * Masks out the size bits of screenLayout, so both large and extra-large layouts return true.
     */
    fun isLargeScreen(context: Context): Boolean {
        val screenSize =
            context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * The body is only created here, not run; the builder is both its receiver and its completion,
     * and it starts when nextStep is resumed.
     */
    fun newCoroutine(function: suspend SequenceBuilder.() -> Unit): SequenceBuilder {
        val coroutine = SequenceBuilder()
        coroutine.nextStep = function.createCoroutineUnintercepted(coroutine, coroutine)
        return coroutine
    }
    /**
     * Only a scale below 1 changes the input; NaN or a scale of 1 or more returns it untouched,
     * for example a scale of 1.5 returns duration as given.
     */
    fun scaleDuration(scale: Float, duration: Long): Long {
        return if (!scale.isNaN() && !(scale >= 1f)) {
            // Multiply the color's alpha by the scale
            Color2.withAlpha(Color2.alpha(duration) * scale, duration)
        } else {
            duration
        }
    }
    /**
     * Tries the market scheme first and, when no activity handles it, opens the web store page; an
     * ActivityNotFoundException from the fallback is not caught.
     */
    fun openPlayStore(context: Context, applicationId: String) {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$applicationId")
                )
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$applicationId")
                )
            )
        }
    }
    /**
     * Values are parsed unscaled, with the float value parser.
     */
    fun parseFloatKeyframes(
        reader: com.airbnb.lottie.parser.moshi.b_2,
        composition: AnimationComposition
    ): AnimatableValue {
        return AnimatableValue(
            KeyframesParser.parse(
                reader,
                composition,
                1f,
                ValueParsers.floatParser,
                false
            ),
            0
        )
    }

    /**
     * With isDp true every value is multiplied by the screen's dp scale, so values stored in dp
     * come out in pixels.
     */
    fun parseMultiDimensionKeyframes(
        reader: com.airbnb.lottie.parser.moshi.a_2,
        composition: AnimationComposition, isDp: Boolean
    ): AnimatableMultiValue {
        return AnimatableMultiValue(
            KeyframesParser.parse(
                reader,
                composition,
                if (isDp) ScreenUtils.dpScale() else 1f,
                ValueParsers.multiDimensionParser,
                false
            ),
            4
        )
    }

    /**
     * Parses gradient colour keyframes with a parser built from rotationDegrees, then rewrites
     * keyframes whose start and end colours have different stop counts. The keyframe list is
     * written back in place, so it must be mutable.
     */
    fun parseRotationKeyframes(
        parser: com.airbnb.lottie.parser.moshi.b_2,
        composition: AnimationComposition, rotationDegrees: Int
    ): AnimatableValue {
        val converter = GradientColorParser(rotationDegrees)
        val keyframes = KeyframesParser.parse(parser, composition, 1f, converter, false)

        // Give the start and end values the same stop positions when their counts differ
        for (k in 0 until keyframes.size) {
            var keyframe = keyframes[k] as Keyframe
            val start = keyframe.startValue as GradientColor?
            val end = keyframe.endValue as GradientColor?
            if (start != null && end != null) {
                val startPositions = start.positions
                val endPositions = end.positions
                if (startPositions.size != endPositions.size) {
                    // Example: start stops [0, 0.5, 1] and end stops [0, 1] combine to [0, 0, 0.5,
                    // 1, 1], which dedupes to [0, 0.5, 1], and both colours are copied with those
                    // stops.
                    val combinedSize = startPositions.size + endPositions.size
                    val combined = FloatArray(combinedSize)
                    System.arraycopy(startPositions, 0, combined, 0, startPositions.size)
                    System.arraycopy(endPositions, 0, combined, startPositions.size, endPositions.size)
                    Arrays.sort(combined)
                    // Drop duplicate positions from the sorted array
                    var last = Float.NaN
                    var uniqueCount = 0
                    for (i in 0 until combinedSize) {
                        val position = combined[i]
                        if (position != last) {
                            combined[uniqueCount] = position
                            uniqueCount++
                            last = combined[i]
                        }
                    }
                    val positions = Arrays.copyOfRange(combined, 0, uniqueCount)
                    keyframe = keyframe.copyWith(start.copyWithPositions(positions), end.copyWithPositions(positions))
                }
            }
            keyframes[k] = keyframe
        }

        return AnimatableValue(keyframes, 1)
    }

    /**
     * Values are parsed unscaled, with the integer value parser.
     */
    fun parseIntegerKeyframes(
        reader: com.airbnb.lottie.parser.moshi.a_2,
        composition: AnimationComposition
    ): AnimatableValue {
        return AnimatableValue(
            KeyframesParser.parse(
                reader,
                composition,
                1f,
                ValueParsers.integerParser,
                false
            ),
            2
        )
    }

    /**
     * Points are scaled by the dp scale and parsed with the spatial parser; true is passed as the
     * last parse flag.
     */
    fun parseRotationKeyframesAnimated(
        parser: com.airbnb.lottie.parser.moshi.b_2,
        composition: AnimationComposition
    ): AnimatableValue {
        return AnimatableValue(
            KeyframesParser.parse(
                parser,
                composition,
                ScreenUtils.dpScale(),
                ValueParsers.spatialParser,
                true
            ),
            3
        )
    }

    fun Context.getDimensionPixels(resourceId: Int): Int = resources.getDimensionPixelSize(resourceId)
    /**
     * Scales by densityDpi over the 160 dpi baseline; for example 10 dp at 480 dpi gives 30
     * pixels.
     */
    fun Context.dpToPixels(dp: Float) = dp * (resources.displayMetrics.densityDpi / 160f)
    /**
     * Returns the drawable mutated and tinted with the given color.
     *
     * @param drawableColor the tint color; when null the drawable is returned unchanged.
     * @return the tinted drawable, or null when there is no drawable.
     */
    fun Drawable?.tintDrawable(@ColorInt drawableColor: Int?): Drawable? {
        var drawable = this
        if (drawableColor == null || drawable == null) {
            return drawable
        }
        // mutate keeps the tint from spreading to other drawables that share the same constant
        // state.
        drawable = drawable.mutate()
        DrawableTints.setTint(drawable, drawableColor)
        return drawable
    }
    /**
     * Does nothing when the context is not an Activity; results come back under request code 9000.
     */
    fun startActivityForResultWithAnimation(context: Context, intent: Intent) {
        if (context is Activity) {
            context.startActivityForResult(
                intent,
                9000, ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
    }
    /**
     * A non-Activity context cannot run a scene transition, so it starts the intent without
     * options.
     */
    fun startActivityWithAnimation(context: Context, intent: Intent) {
        if (context is Activity) {
            context.startActivity(
                intent, ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        } else {
            context.startActivity(intent)
        }
    }
    /// maps the response points to UI points; a point is a pin when its type is "pin"
    fun PolylineResponse.toPolylineData(): PolylineData =
        PolylineData(
            points?.map {
                // A null points list gives an empty list; zoom is passed through unchanged.
                with(it) {
                    PointUiModel(
                        id, latitude, longitude, count, type == "pin", label, description, isActive
                    )
                }
            } ?: emptyList(),
            zoom
        )
    fun CoordinatesUiModel.toLatLng(): LatLng {
        return LatLng(latitude, longitude)
    }
    /**
     * Keeps any existing query and appends each map entry through Uri.Builder, which encodes keys
     * and values.
     */
    fun String.appendQueryParams(params: Map<String, String>): String {
        return Uri.parse(this).buildUpon().apply {
            params.forEach { (key, value) -> appendQueryParameter(key, value) }
        }.toString()
    }
    fun Uri.appendPathSegment2(pathSegment: String): Uri {
        // The segment is encoded by withAppendedPath before it is added.
        return Uri.withAppendedPath(this, pathSegment)
    }
    /**
     * Styles the start and end texts separately and joins them with an unstyled separator;
     * TextUtils.concat keeps the spans of each part.
     */
    fun Context.buildStyledText(
        startText: String,
        endText: String,
        startStyle: TextStyle,
        endStyle: TextStyle,
        separator: String
    ): CharSequence {
        val st = SpannableStringBuilder().let { builder ->
            val spans = TypographySpan(this, TextAppearance(this, startStyle), true)
            builder.length.let { start ->
                builder.append(startText)
                // The span covers only the appended text because start is taken from the empty
                // builder before the append.
                builder.setSpan(spans, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            SpannedString(builder)
        }
        val et = SpannableStringBuilder().let { builder ->
            val spans = TypographySpan(this, TextAppearance(this, endStyle), true)
            builder.length.let { start ->
                builder.append(endText)
                builder.setSpan(spans, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            SpannedString(builder)
        }
        return TextUtils.concat(st, separator, et)
    }
    /**
     * Copies the array so that it has the specified length. For all indices that are
     * valid in both the original array and the copy, the two arrays will contain identical values.
     *
     * @param original the array from which a copy is to be made.
     * @param newLength the length of the returned array.
     * @return a copy of the original array, truncated or padded with zeros to obtain the specified length.
     */
    fun copyOfFloats(original: FloatArray, newLength: Int): FloatArray {
        if (newLength < 0) {
            throw IllegalArgumentException()
        } else {
            var originalCount = original.size
            if (originalCount < 0) {
                throw ArrayIndexOutOfBoundsException()
            } else {
                originalCount = minOf(newLength, originalCount)
                val result = FloatArray(newLength)
                System.arraycopy(original, 0, result, 0, originalCount)
                return result
            }
        }
    }
    suspend fun ByteReadChannel.copyChannel(destination: io.ktor.utils.io.s_2, limit: Long): Long {
        // Copying a channel into itself is rejected with IllegalArgumentException.
        require(this !== destination)

        // A zero limit returns before any buffer is borrowed.
        if (limit == 0L) return 0L

        // Two ByteBufferChannels are copied directly by ktor's own copyTo.
        return if (this is ByteBufferChannel && destination is ByteBufferChannel) {
            copyTo(destination, limit)
        } else {
            copyChannelInternal(this, destination, limit)
        }
    }

    /**
     * Copies in chunks through one pooled buffer until the limit is reached or the source ends,
     * and returns the number of bytes read. The buffer is always given back to the pool in the
     * finally block.
     */
    suspend fun copyChannelInternal(s_: ByteReadChannel, destination: io.ktor.utils.io.s_2, limit: Long): Long {
        val buffer = PooledBuffer.Pool.borrow() as PooledBuffer
        // Flush after each chunk when the destination does not flush by itself
        val autoFlush = !(destination as ByteWriteChannel).autoFlush
        var copied = 0L

        try {
            while (true) {
                val remaining = limit - copied
                if (remaining == 0L) break

                // Each chunk is capped by what is left of the limit; for example a 4096-byte
                // buffer with a 5000-byte limit reads at most 4096 bytes and then at most 904.
                val size = minOf(buffer.capacity.toLong(), remaining).toInt()
                buffer.resetForWrite(size)

                val rc = s_.readAvailable(buffer)
                // -1 means the source is closed, so the copy ends short of the limit.
                if (rc == -1) break

                val writer = destination as ByteWriteChannel
                writer.writeFully(buffer)

                copied += rc.toLong()
                // Flushing only when the source has nothing buffered sends what has been copied
                // before the next read can suspend, without flushing after every chunk.
                if (autoFlush && s_.availableForRead == 0) {
                    writer.flush()
                }
            }
            return copied
        } catch (e: Throwable) {
            // The destination receives the failure before it is rethrown to the caller.
            destination.b(e)
            throw e
        } finally {
            buffer.release(PooledBuffer.Pool)
        }
    }
    @Throws(IOException::class)
    fun createImageFile(context: Context, file: ValuePair): File{
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
            Date()
        )
        // The prefix is first, then the timestamp; createTempFile adds random digits after the
        // final underscore, so two calls in the same second still give different names.
        val imageFileName: String = (file.first as String?) + "_" + timeStamp + "_"
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // A null suffix makes createTempFile use ".tmp", and a null directory, when external
        // storage is unavailable, makes it use the default temp directory.
        return File.createTempFile(
            imageFileName,  /* prefix */
            file.second as String?,  /* suffix */
            storageDir /* directory */
        )
    }
    /**
     * Parses the SVG path data into an array of path nodes.
     */
    fun parseSvgPathData(pathData: String): Array<PathNode> {
        val list: ArrayList<PathNode> = ArrayList()
        var start = 0
        var end = 1

        // Each pass cuts the text from start to the next command letter, trims characters at or
        // below a space, and adds a node when anything is left.
        while (end < pathData.length) {
            end = nextStart(pathData, end)
            val s = pathData.substring(start, end).trim { it <= ' ' }
            if (s.isNotEmpty()) {
                val `val` = getFloats(s)
                val cmd = s[0]
                list.add(PathNode(cmd, `val`))
            }
            start = end
            end++
        }
        // A command that is the string's last character, such as a closing z, is not reached
        // inside the loop, so it is added here with no values.
        if ((end - start) == 1 && start < pathData.length) {
            val cmd = pathData[start]
            val values = FloatArray(0)
            list.add(PathNode(cmd, values))
        }
        return list.toTypedArray()
    }
    /**
     * Finds the position of the next command letter; 'e' and 'E' are skipped as exponents.
     * @param s the string to search
     * @param start the position to start searching
     * @return the position of the next command letter, or the string length
     */
    @Throws(RuntimeException::class)
    private fun nextStart(s: String, start: Int): Int {
        var start = start
        while (start < s.length) {
            val c = s[start]
            // Each product is zero or negative only when c lies in the range 'A'..'Z' or 'a'..'z',
            // so this is an ASCII letter test.
            if (((c - 'Z') * (c - 'A') <= 0) || ((c - 'z') * (c - 'a') <= 0)) {
                // e and E are skipped so an exponent such as in 1e-5 does not split the number.
                if (c != 'e' && c != 'E') return start
            }
            start++
        }
        return start
    }
    /**
     * Reads the numbers after the command letter at index 0. A number ends at a space or comma, at
     * a minus sign that is not its first character and does not follow an exponent, or at a second
     * decimal point; for example "l-1.5-2.5.5" gives [-1.5, -2.5, 0.5].
     */
    private fun getFloats(s: String): FloatArray {
        if (s[0] == 'z' || s[0] == 'Z') return FloatArray(0)
        try {
            // No segment can hold more numbers than characters, so its length is a safe upper
            // bound; the array is trimmed to count on return.
            val results = FloatArray(s.length)
            var count = 0
            var currentIndex = 1

            while (currentIndex < s.length) {
                var isExponential = false
                var hasDecimalPoint = false
                var endOfNumber = false
                // The character that ended this number also starts the next one
                var startsNextNumber = false
                var endfloat = currentIndex
                while (endfloat < s.length) {
                    when (s[endfloat]) {
                        ' ' -> {
                            isExponential = false
                            endOfNumber = true
                        }

                        'e', 'E' -> isExponential = true

                        ',' -> {
                            isExponential = false
                            endOfNumber = true
                        }

                        '-' -> {
                            // A minus right after e or E belongs to the exponent, so 1e-3 stays
                            // one number.
                            if ((endfloat != currentIndex) && !isExponential) {
                                endOfNumber = true
                                startsNextNumber = true
                            }
                            isExponential = false
                        }

                        '.' -> {
                            if (!hasDecimalPoint) {
                                hasDecimalPoint = true
                            } else {
                                endOfNumber = true
                                startsNextNumber = true
                            }
                            isExponential = false
                        }

                        else -> isExponential = false
                    }
                    if (endOfNumber) break
                    endfloat++
                }
                if (currentIndex < endfloat) {
                    results[count++] = s.substring(currentIndex, endfloat).toFloat()
                }
                // A terminator that starts the next number is not skipped; a space or comma is.
                currentIndex = if (startsNextNumber) endfloat else endfloat + 1
            }
            return copyOfFloats(results, count)
        } catch (e: NumberFormatException) {
            // A malformed number is rethrown with the whole segment in the message.
            throw RuntimeException("error in parsing \"$s\"", e)
        }
    }
    fun createOpenDocumentIntent(vararg mimeTypes: MimeType) = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        when (mimeTypes.size) {
            1 -> type = mimeTypes[0].value
            else -> {
                type = "*/*"
                val mimeValues = mimeTypes.mapTo(ArrayList(mimeTypes.size)) { it.value }
                putExtra(Intent.EXTRA_MIME_TYPES, mimeValues.toTypedArray())
            }
        }
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        addCategory(Intent.CATEGORY_OPENABLE)
    }
    fun Array<PathNode>.copyPathNodes(): Array<PathNode> {
        // Each node is rebuilt through the PathNode copy constructor rather than sharing the same
        // node objects.
        return Array(this.size) { i -> PathNode(this[i]) }
    }
    /**
     * Checked once without the lock and again inside it, so only one thread loads or creates the
     * id. A stored id is reused; otherwise an "XZ" prefix plus a random UUID is stored, and apply
     * writes it to disk asynchronously.
     */
    fun getAnonymousDeviceGuid(context: Context): String {
        if (AppEventsState.getAnonymousDeviceGuid() == null) {
            synchronized(AppEventsState.getLock()) {
                if (AppEventsState.getAnonymousDeviceGuid() == null) {
                    val storedGuid: String? = context.getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE
                    ).getString("anonymousAppDeviceGUID", null)
                    // When the shield reports the class as crashing, the assignment is skipped and
                    // the id stays null.
                    if (!CrashShield.isObjectCrashing(AppEventsState::class.java)) {
                        try {
                            AppEventsState.anonymousDeviceGuid = storedGuid
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(AppEventsState::class.java, e)
                        }
                    }
                    if (AppEventsState.getAnonymousDeviceGuid() == null) {
                        val deviceGuid = "XZ${UUID.randomUUID()}"
                        if (!CrashShield.isObjectCrashing(AppEventsState::class.java)) {
                            try {
                                AppEventsState.anonymousDeviceGuid = deviceGuid
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(AppEventsState::class.java, e)
                            }
                        }
                        context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                            .edit()
                            .putString("anonymousAppDeviceGUID", AppEventsState.getAnonymousDeviceGuid())
                            .apply()
                    }
                }
            }
        }
        // Throws IllegalStateException when no id could be assigned, for example when the shield
        // blocked both assignments.
        return checkNotNull(AppEventsState.getAnonymousDeviceGuid())
    }
    fun getDrawableOrNull(context: Context, @DrawableRes resId: Int): Drawable? {
        // ResourcesCompat.ID_NULL is 0, so a missing resource id gives null instead of a lookup
        // that throws.
        return if (resId == ResourcesCompat.ID_NULL) null else SupportResources.getDrawable(
            context,
            resId
        )
    }

    fun Int.colorToStateList(): ColorStateList = ColorStateList.valueOf(this)
    /**
     * This and the following theme helpers each return resolveThemeAttribute for a fixed attribute
     * id, so their values follow the current theme.
     */
    fun Context.getThemeAttrSurface(): Int = resolveThemeAttribute(2130968896)
    fun Context.getThemeAttrOutline(): Int = resolveThemeAttribute(2130968916)
    fun Context.getThemeAttrOnSurface(): Int = resolveThemeAttribute(2130968920)
    fun Context.getThemeAttrOnPrimary(): Int = resolveThemeAttribute(2130968921)
    fun Context.getThemeAttrPrimary(): Int = resolveThemeAttribute(2130968925)
    fun Context.getThemeAttrSecondary(): Int = resolveThemeAttribute(2130968934)
    fun Context.getColorStateListRes(@ColorRes resId: Int): ColorStateList =
        ContextResources.getColorStateList(this, resId)

    fun Context.getThemeAttrBackground(): Int =
        resolveThemeAttribute(2130968949)

    fun Context.getThemeAttrText(): Int = resolveThemeAttribute(2130968950)
    fun Context.getThemeAttrAccent(): Int = resolveThemeAttribute(2130968953)

    /**
     * Reads a colour resource through ContextColors and returns it as a colour int.
     */
    fun Context.getDefaultPadding(): Int = ContextColors.getColor(this, 2131101030)

    fun Context.getConfiguration2(): Configuration = this.resources.configuration

    /**
     * Missing keys give null; the cast is unchecked, so a stored value of another type fails only
     * where it is used.
     */
    fun <T> PropertyStore.getPropertyValue(property: PropertyKey<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return propertyValues[property] as T?
    }

}
