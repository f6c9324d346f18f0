/*
 * Fetches sync data in two steps for subclasses, and a companion holds static helpers that Kotlin
 * and Java can call. fetchSyncData calls requestSync first, then passes the payload it returned to
 * downloadSyncData. It accepts the downloaded text only when both calls succeed and the text's
 * length matches the payload's length. Every other outcome, including an exception, is logged
 * under logTag() and returns null. requestSync and downloadSyncData throw by default, so a
 * subclass must override both to get any data. The companion helpers share no state except the
 * mutable defaultItems field, so they can be called in any order.
 */
package app.helpers

import io.sentry.SentryReplayOptions
import io.ktor.utils.io.ByteReadChannel
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorPath
import Cj.Q_2
import io.ktor.serialization.deserialize
import okhttp3.Protocol
import okhttp3.ResponseBody
import android.content.Context
import app.delegating.OneTapPromptConfig
import app.environment.AppConfig
import app.tracking.TrackingDelegate
import managers.Managers
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spanned
import android.view.WindowManager
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import application.MainApplication
import config.ServiceConfig
import facade.ServiceFacade
import factory.ContextFactory
import io.ktor.serialization.ContentConvertException
import it.mivenia.android.ContextualException
import it.mivenia.android.ad.detail.description.presentation.MoreDescriptionActivity
import it.mivenia.android.domain.DomainConfig
import it.mivenia.android.geo.sync.model.SyncPayload
import java.io.EOFException
import java.net.ProtocolException
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.roundToInt
import it.mivenia.android.domain.ServiceLocator
import logging.Logger
import palette.BrandTheme
import palette.Palette
import provider.ConfigProvider
import provider.FactoryProvider
import theme.LocalThemeColors
import theme.LocalThemeShapes
import theme.LocalThemeTokens
import ui.theme.ThemeColors
import theme.ThemeShapes
import theme.cornerExtraLarge
import theme.cornerLarge
import theme.cornerMedium
import theme.cornerSmall

/**
 * Subclasses override requestSync, downloadSyncData and optionally logTag, while fetchSyncData
 * itself is final and keeps the order of the two calls.
 */
abstract class BaseGeoManager {

    /**
     * Returns the downloaded text or null and never lets an Exception escape. Example: a payload
     * length of 1200 with a body that decodes to 1200 characters returns the text, while 1199
     * characters logs "Cannot get sync data from ws" and returns null. The length check counts
     * String characters after decoding, not bytes.
     */
    fun fetchSyncData(from: Long, to: Long): String? {
        try {
            val response = requestSync(from, to)
            val successful = response.isSuccessful
            val payload = response.body()
            // The download starts only when the first call succeeded with a payload whose url is
            // non-empty. If any of these three conditions fails, control falls through to the
            // second log below.
            if (successful && payload != null && payload.url.length != 0) {
                val dataResponse = downloadSyncData(payload)
                // The body is read into a string once here, and the later body() calls only test
                // it for null.
                val data = dataResponse.body()?.string()
                // Success here is read from raw(), while the failure log below reports code().
                if (dataResponse.raw().isSuccessful && dataResponse.body() != null && data != null && data.length == payload.length) {
                    return data
                }
                // The diagnostics carry the status code plus either a null marker or the whole
                // downloaded text.
                val details = ArrayList<String>()
                details.add("Response code: " + dataResponse.code())
                if (dataResponse.body() == null) {
                    details.add("Response body is null")
                } else {
                    details.add("Response body: $data")
                }
                Logger.logErrorWithContext(logTag(), "Cannot get sync data from ws", null, details)
                return null
            }
            // Reached when the first call failed, returned no payload, or returned one with an
            // empty url. In the last case the payload's toString() goes into the log.
            val details = ArrayList<String>()
            details.add("Response code: " + response.code())
            if (payload == null) {
                details.add("Response body is null")
            } else {
                details.add("Response body: $payload")
            }
            Logger.logErrorWithContext(logTag(), "Cannot get sync response from ws", null, details)
            return null
        } catch (e: Exception) {
            Logger.logError(
                logTag(),
                "Cannot complete sync",
                ContextualException(e.message ?: "", listOf("From: $from, To: $to"), e)
            )
            return null
        }
    }

    /**
     * Override this to tag every log line written by fetchSyncData with the subclass's own name.
     */
    open fun logTag(): String = "BaseGeoManager"

    /** The analytics actions that extend this class have no sync endpoint; fetchSyncData logs the throw. */
    open fun downloadSyncData(payload: SyncPayload): Q_2<ResponseBody> = throw UnsupportedOperationException("$this has no sync endpoint")

    /**
     * Called first by fetchSyncData. The url, length and toString() of its payload drive the
     * download, the length check and the failure log.
     */
    open fun requestSync(from: Long, to: Long): Q_2<SyncPayload> = throw UnsupportedOperationException("$this has no sync endpoint")

    companion object {
        // @JvmField exposes this as a plain static field. It starts empty, and any caller can
        // replace the list, which every later reader then sees.
        @JvmField
        var defaultItems: List<Any?> = emptyList()

        /**
         * The check of the one-tap sign-in prompt (TrackingDelegate.shouldShowPrompt): the user
         * signed in on [context], and [config], whose flag tells whether the prompt may show.
         */
        @JvmStatic
        fun createSyncManager(context: Context, config: AppConfig): TrackingDelegate =
            TrackingDelegate(Managers.userManager(context), null, OneTapPromptConfig(config))

        // darkTheme defaults to the night bits of the current configuration. Masking uiMode with
        // UI_MODE_NIGHT_MASK and comparing with UI_MODE_NIGHT_YES gives true in night mode and
        // false for NIGHT_NO or NIGHT_UNDEFINED. Colors, shapes and tokens are provided together,
        // so content reads all three from the same call.
        @JvmStatic
        @Composable
        fun AppTheme(
            darkTheme: Boolean =
                (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
            content: @Composable () -> Unit,
        ) {
            val brand = BrandTheme
            val none = l0.s_2.c
            val contrast = l0.s_2.b
            // ThemeColors takes its colors by position, so moving or dropping an entry here shifts
            // every later slot. The slots not filled from Palette get the two values read from
            // l0.s_2.
            val colors = if (darkTheme) {
                ThemeColors(
                    Palette.primary, Palette.onPrimary, Palette.primary, Palette.textSecondary, Palette.textSecondary,
                    Palette.icon, Palette.border, Palette.background, Palette.success, Palette.link, Palette.warning,
                    none, Palette.warning, Palette.error, Palette.surface, Palette.accent, Palette.textPrimary,
                    Palette.muted, Palette.highlight, Palette.overlay, Palette.divider, none, none, Palette.shadow,
                    none, none, none, Palette.disabled, Palette.info, Palette.primary, Palette.success, Palette.border,
                    Palette.link, Palette.disabled, Palette.info, Palette.textSecondary, Palette.divider, Palette.icon,
                    Palette.textTertiary, none, none, Palette.textSecondary, Palette.textSecondary, none, Palette.icon,
                    Palette.icon, none, Palette.textSecondary, none, contrast, none, none, Palette.textSecondary,
                    Palette.textSecondary, Palette.textSecondary
                )
            } else {
                ThemeColors(
                    Palette.primary, Palette.onPrimary, Palette.primary, Palette.textSecondary, Palette.textSecondary,
                    Palette.icon, Palette.border, Palette.background, Palette.success, Palette.link, Palette.warning,
                    none, Palette.warning, Palette.error, Palette.surface, Palette.accent, Palette.textPrimary,
                    Palette.muted, Palette.highlight, Palette.overlay, Palette.divider, none, none, Palette.shadow,
                    none, none, none, Palette.disabled, Palette.info, Palette.primary, Palette.success, Palette.border,
                    Palette.link, Palette.disabled, Palette.info, Palette.textSecondary, Palette.divider, Palette.icon,
                    Palette.textTertiary, none, none, Palette.textSecondary, Palette.textSecondary, none, Palette.icon,
                    Palette.icon, none, Palette.textSecondary, none, contrast, none, none, Palette.textSecondary,
                    Palette.textSecondary, Palette.textSecondary
                )
            }
            // Composables inside content read these values through LocalThemeColors,
            // LocalThemeShapes and LocalThemeTokens, and composition outside this block does not
            // see them.
            CompositionLocalProvider(
                LocalThemeColors provides colors,
                LocalThemeShapes provides ThemeShapes(
                    RoundedCornerShape(0),
                    RoundedCornerShape(cornerSmall),
                    RoundedCornerShape(cornerMedium),
                    RoundedCornerShape(cornerLarge),
                    RoundedCornerShape(cornerExtraLarge)
                ),
                LocalThemeTokens provides brand.tokens(),
            ) {
                content()
            }
        }

        // Returns true as soon as one location key holds a value whose string form is non-empty,
        // checking keys in the order shown; missing keys and null values never count. Example:
        // {"fkComune": 0} returns true because "0" is non-empty, while {"fkRegione": ""} with no
        // other keys returns false.
        @JvmStatic
        fun hasLocationFilter(map: Map<String, Any?>): Boolean {
            if (map["fkRegione"]?.toString()?.isNotEmpty() == true) {
                return true
            }
            if (map["fkProvincia"]?.toString()?.isNotEmpty() == true) {
                return true
            }
            if (map["fkComune"]?.toString()?.isNotEmpty() == true) {
                return true
            }
            // A "poligono" value equal to the string "[]" does not count as a filter.
            if (map["poligono"]?.toString()?.isNotEmpty() == true && map["poligono"] != "[]") {
                return true
            }
            if (map["fkMacrozonaV2"]?.toString()?.isNotEmpty() == true) {
                return true
            }
            if (map["fkZona"]?.toString()?.isNotEmpty() == true) {
                return true
            }
            // localityName counts only when DomainConfig does not exclude it. With exclusion on, a
            // map holding only localityName returns false.
            if (!DomainConfig.getInstance().isLocalityNameExcluded()) {
                if (map["localityName"]?.toString()?.isNotEmpty() == true) {
                    return true
                }
            }
            return false
        }

        // The prefix keeps these keys apart from those built by searchKey. Example:
        // idUltimaRicerca 42 gives "R_01_42", and a missing id gives "R_01_null".
        @JvmStatic
        fun lastSearchKey(map: Map<String, Any?>): String {
            return "R_01_${map["idUltimaRicerca"]}"
        }

        // Follows the same scheme as lastSearchKey with the prefix "S_01_", so idRicerca 7 gives
        // "S_01_7".
        @JvmStatic
        fun searchKey(map: Map<String, Any?>): String {
            return "S_01_${map["idRicerca"]}"
        }

        // Adds a null check on top of resultOrThrow, so a completed task with a null result throws
        // IllegalStateException instead of returning null.
        @JvmStatic
        fun w5.j_2<*>.requireResult(): Any {
            val result = resultOrThrow()
            return checkNotNull(result) { "Task $this returned empty result" }
        }

        @JvmStatic
        fun w5.j_2<*>.resultOrThrow(): Any? {
            // Calling this before completion throws IllegalStateException. Cancellation is checked
            // before any stored exception, so it wins over g().
            check(isComplete) { "Task $this not complete" }
            // A receiver that is not a Play services Task makes this cast throw
            // ClassCastException.
            if ((this as com.google.android.gms.tasks.Task<*>).isCanceled) {
                throw CancellationException("Task $this was cancelled normally")
            }
            val exception = exception
            if (exception != null) {
                // The stored exception is rethrown as it is, not wrapped.
                throw exception
            }
            return result
        }

        // Never returns normally. The EOFException message reports both counts, so count 10 and
        // available 4 give "Unable to discard 10 bytes: only 4 available for writing".
        @JvmStatic
        fun discardFailedForWriting(count: Int, available: Int) {
            throw EOFException("Unable to discard $count bytes: only $available available for writing")
        }

        // Rebuilds the group's children from the vector nodes, recursing into nested groups
        @JvmStatic
        fun populateGroup(group: r0.a_2, vectorGroup: VectorGroup) {
            val size = vectorGroup.size
            // Each child goes to group.e with the same index it has in vectorGroup. Nodes that are
            // neither a VectorPath nor a VectorGroup are skipped.
            for (index in 0 until size) {
                val node = vectorGroup[index]
                if (node is VectorPath) {
                    val pathComponent = r0.f_2()
                    pathComponent.d = node.pathData
                    // A call to c() follows each copied value. o is set with each stroke geometry
                    // value and p with each trim value, and a property added here should follow
                    // the same pattern.
                    pathComponent.n = true
                    pathComponent.c()
                    pathComponent.s.f(node.pathFillType)
                    pathComponent.c()
                    pathComponent.c()
                    pathComponent.b = node.fill
                    pathComponent.c()
                    pathComponent.c = node.fillAlpha
                    pathComponent.c()
                    pathComponent.g = node.stroke
                    pathComponent.c()
                    pathComponent.e = node.strokeAlpha
                    pathComponent.c()
                    pathComponent.f = node.strokeLineWidth
                    pathComponent.o = true
                    pathComponent.c()
                    pathComponent.h = node.strokeLineCap
                    pathComponent.o = true
                    pathComponent.c()
                    pathComponent.i = node.strokeLineJoin
                    pathComponent.o = true
                    pathComponent.c()
                    pathComponent.j = node.strokeLineMiter
                    pathComponent.o = true
                    pathComponent.c()
                    pathComponent.k = node.trimPathStart
                    pathComponent.p = true
                    pathComponent.c()
                    pathComponent.l = node.trimPathEnd
                    pathComponent.p = true
                    pathComponent.c()
                    pathComponent.m = node.trimPathOffset
                    pathComponent.p = true
                    pathComponent.c()
                    group.e(index, pathComponent)
                } else if (node is VectorGroup) {
                    val childGroup = r0.a_2()
                    childGroup.k = node.name
                    childGroup.c()
                    childGroup.l = node.rotation
                    childGroup.s = true
                    childGroup.c()
                    childGroup.o = node.scaleX
                    childGroup.s = true
                    childGroup.c()
                    childGroup.p = node.scaleY
                    childGroup.s = true
                    childGroup.c()
                    childGroup.q = node.translationX
                    childGroup.s = true
                    childGroup.c()
                    childGroup.r = node.translationY
                    childGroup.s = true
                    childGroup.c()
                    childGroup.m = node.pivotX
                    childGroup.s = true
                    childGroup.c()
                    childGroup.n = node.pivotY
                    childGroup.s = true
                    childGroup.c()
                    // The clip path is copied with g set, after the transform values, each of
                    // which set s.
                    childGroup.f = node.clipPathData
                    childGroup.g = true
                    childGroup.c()
                    // The child is filled before it is handed to group.e, so the recursion goes as
                    // deep as the vector tree is nested.
                    populateGroup(childGroup, node)
                    group.e(index, childGroup)
                }
            }
        }

        // Suspends while the body is read. The converters list is cast without a check, so an
        // element that is not a ContentConverter fails only when it is used, not at the cast.
        @JvmStatic
        @Throws(ContentConvertException::class)
        @Suppress("UNCHECKED_CAST")
        @OptIn(io.ktor.util.InternalAPI::class)
        suspend fun deserialize(converters: ArrayList<*>, body: ByteReadChannel, typeInfo: I8.a_2, charset: Charset): Any? {
            // The first converter that reads the body gives the result. When none does, the raw
            // body channel is the result, and an exhausted body instead gives a
            // ContentConvertException, or NullBody for a nullable type.
            return (converters as List<io.ktor.serialization.ContentConverter>).deserialize(
                body as io.ktor.utils.io.ByteReadChannel, typeInfo, charset,
            )
        }

        // Works like discardFailedForWriting but for reads, and it always throws EOFException.
        @JvmStatic
        fun discardFailedForReading(count: Int, available: Int) {
            throw EOFException("Unable to discard $count bytes: only $available available for reading")
        }

        // Converts the window size from pixels to density-independent units, scales it by the
        // quality's sizeScale and snaps each side to a multiple of 16. scaleX and scaleY then map
        // real pixels to the recorded size.
        @JvmStatic
        fun recorderConfig(context: MainApplication, sessionReplay: SentryReplayOptions): io.sentry.android.replay.r_2 {
            val windowManager = context.getSystemService("window") as WindowManager
            // API 30 and later use the current window's bounds. Older versions use the real size
            // of the default display, which includes system decorations.
            val bounds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds
            } else {
                val point = Point()
                windowManager.defaultDisplay.getRealSize(point)
                Rect(0, 0, point.x, point.y)
            }
            val options = sessionReplay.quality
            // Both sides are rounded to the nearest multiple of 16
            val scaledHeight =
                (bounds.height() / context.resources.displayMetrics.density * options.sizeScale).roundToInt()
            // A remainder of exactly 8 rounds down. Example: bounds height 2400, density 3.0 and
            // sizeScale 1.0 give 800 with remainder 0, so the height stays 800. A width of 1080
            // gives 360 with remainder 8, so the width becomes 352 and scaleX is 352 / 1080 ≈
            // 0.326. A scaled side of 361 has remainder 9 and rounds up to 368.
            val heightRemainder = scaledHeight % 16
            val height =
                if (heightRemainder <= 8) scaledHeight - heightRemainder else scaledHeight + (16 - heightRemainder)
            val scaledWidth =
                (bounds.width() / context.resources.displayMetrics.density * options.sizeScale).roundToInt()
            val widthRemainder = scaledWidth % 16
            val width =
                if (widthRemainder <= 8) scaledWidth - widthRemainder else scaledWidth + (16 - widthRemainder)
            val scaleX = width.toFloat() / bounds.width()
            val scaleY = height.toFloat() / bounds.height()
            // Passes width, height, both scale factors, the replay frame rate and the quality's
            // bit rate, in this order.
            return io.sentry.android.replay.r_2(width, height, scaleX, scaleY, sessionReplay.frameRate, options.bitRate)
        }

        @JvmStatic
        fun androidx.work.impl.model.WorkSpec.toKey(): androidx.work.impl.model.WorkGenerationalId {
            // The key is built from the id and the generation only, so other fields do not affect
            // equality of keys.
            return androidx.work.impl.model.WorkGenerationalId(id, generation)
        }

        // A null description or reference is stored as a null extra. The extra keys are plain
        // strings, so a renamed key needs the same change wherever these extras are read.
        @JvmStatic
        fun moreDescriptionIntent(context: Context, title: String, description: Spanned?, reference: String?): Intent {
            val intent = IntentFactory.create(context, MoreDescriptionActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("description", description)
            intent.putExtra("reference", reference)
            return intent
        }

        // Compares the "search_status" entry of search's "_coredata" map with other[key] by their
        // string forms. So 2 and "2" match, and two missing values also match because null equals
        // null. search must hold "_coredata" as a MutableMap, or the cast throws.
        @JvmStatic
        fun hasSameSearchStatus(key: String, search: Map<String, Any?>, other: Map<String, Any?>): Boolean {
            val status = (search["_coredata"] as MutableMap<*, *>)["search_status"]
            return status?.toString() == other[key]?.toString()
        }

        // True for the seven Unicode punctuation general categories. Example: '-'
        // (DASH_PUNCTUATION) and '«' (INITIAL_QUOTE_PUNCTUATION) return true, while '$'
        // (CURRENCY_SYMBOL) returns false. getType returns an Int while the constants are Byte,
        // hence toInt().
        @JvmStatic
        fun isPunctuation(codePoint: Int): Boolean {
            val type = Character.getType(codePoint)
            return type == Character.CONNECTOR_PUNCTUATION.toInt() ||
                type == Character.DASH_PUNCTUATION.toInt() ||
                type == Character.END_PUNCTUATION.toInt() ||
                type == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
                type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
                type == Character.OTHER_PUNCTUATION.toInt() ||
                type == Character.START_PUNCTUATION.toInt()
        }

        // Returns epoch seconds as a string. The all-zero date gives "0", and a parsed date gives
        // its milliseconds divided by 1000. Null, empty or unparseable text gives "" after the
        // ParseException is logged. Parsing uses the default time zone and locale, so "1970-01-01
        // 00:00:10" gives "10" only when the zone is UTC.
        @JvmStatic
        fun toTimestampString(value: Any?): String {
            var seconds = ""
            val text = value?.toString() ?: ""
            if (text == "0000-00-00 00:00:00") {
                seconds = "0"
            } else {
                try {
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text)
                    if (date != null) {
                        seconds = (date.time / 1000).toString()
                    }
                } catch (e: ParseException) {
                    Logger.logException("SearchSyncRuntimeEnvironment", e)
                }
            }
            return seconds
        }

        // Accepts "HTTP/1.0", "HTTP/1.1" or "ICY", followed by a three-digit code and an optional
        // space-separated message; anything else throws ProtocolException. Example: "HTTP/1.1 404
        // Not Found" gives HTTP_1_1, code 404 and message "Not Found". "ICY 200 OK" keeps HTTP_1_0
        // with code 200 and message "OK".
        @JvmStatic
        @Throws(ProtocolException::class)
        fun parseStatusLine(statusLine: String): okhttp3.internal.http.StatusLine {
            // ICY lines keep this default protocol.
            var protocol = Protocol.HTTP_1_0
            val codeStart: Int
            if (statusLine.startsWith("HTTP/1.")) {
                codeStart = 9
                // Checking the length before reading index 8 also guarantees that index 7 exists
                // for the minor version.
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // Subtracting '0' from the character gives the digit as an Int, so '1' gives 1.
                // Any value other than 0 or 1 is rejected.
                val minorVersion = statusLine[7] - '0'
                if (minorVersion != 0) {
                    if (minorVersion != 1) {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    protocol = Protocol.HTTP_1_1
                }
            } else {
                if (!statusLine.startsWith("ICY ")) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                codeStart = 4
            }
            val codeEnd = codeStart + 3
            // "HTTP/1.1 20" has length 11, which is less than codeEnd 12, so it is rejected here.
            if (statusLine.length < codeEnd) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val code = try {
                statusLine.substring(codeStart, codeEnd).toInt()
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val message: String
            // The code must be followed by a space or by the end of the line. "HTTP/1.1 200" gives
            // an empty message, and "HTTP/1.1 200OK" throws.
            if (statusLine.length > codeEnd) {
                if (statusLine[codeEnd] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // codeStart + 4 skips the three digits and the space after them.
                message = statusLine.substring(codeStart + 4)
            } else {
                message = ""
            }
            return okhttp3.internal.http.StatusLine(protocol, code, message)
        }

        // Each call builds new ContextFactory, FactoryProvider and ConfigProvider instances, and
        // only the preferences come from ServiceLocator.
        @JvmStatic
        fun createServiceFacade(context: Context, config: ServiceConfig): ServiceFacade {
            val preferences = ServiceLocator.preferences(context)
            val contextFactory = ContextFactory(context)
            val factoryProvider = FactoryProvider(contextFactory, 5)
            val configProvider = ConfigProvider(config)
            return ServiceFacade(preferences, factoryProvider, configProvider)
        }

        // Looks attr up in the platform Animation_Activity style, for example
        // android.R.attr.activityOpenEnterAnimation. Returns -1 when that style does not define
        // the attribute.
        @JvmStatic
        fun resolveActivityAnimation(context: Context, attr: Int): Int {
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val resourceId = array.getResourceId(0, -1)
            // The TypedArray is recycled after the single read and must not be used afterwards.
            array.recycle()
            return resourceId
        }

        // For a BitmapDrawable whose bitmap already has the intrinsic size, the same bitmap object
        // is returned, not a copy; otherwise a scaled copy is made. Any other drawable is drawn
        // into a new ARGB_8888 bitmap of its intrinsic size. That drawable must report a positive
        // intrinsic width and height, because createBitmap requires them.
        @JvmStatic
        fun toBitmap(drawable: Drawable): Bitmap {
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            val bitmap: Bitmap
            if (drawable is BitmapDrawable) {
                if (drawable.bitmap == null) {
                    throw IllegalArgumentException("bitmap is null")
                }
                bitmap = if (intrinsicWidth == drawable.bitmap.width && intrinsicHeight == drawable.bitmap.height) {
                    drawable.bitmap
                } else {
                    Bitmap.createScaledBitmap(drawable.bitmap, intrinsicWidth, intrinsicHeight, true)
                }
            } else {
                // The current bounds are saved because drawing at 0,0 needs temporary bounds.
                // Restoring them afterwards leaves the drawable laid out as before.
                val bounds = drawable.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                drawable.draw(Canvas(bitmap))
                drawable.setBounds(left, top, right, bottom)
            }
            return bitmap
        }
    }
}
