/*
 * Collects static helpers on the companion of an abstract callback class; each is @JvmStatic, so
 * Java code calls them as AppUtils.name(...). Many are thin forwards to app.utils2.AppUtils,
 * reached through with(...) so that its member extensions resolve. The rest work directly on views
 * and windows, byte buffers and object arrays, text layouts, serialization encoders, ad search
 * results, a composable empty-state message and a Volley request queue. The only shared mutable
 * state is instance, which config reads on every access. Most helpers stand alone;
 * mergeBoundsRange calls measureTextRange twice, and the icon setters all funnel into
 * setCompoundIcon.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.support

import io.sentry.SentryBaseEvent
import io.sentry.ILogger
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import cachedir.CacheDirSupplier
import column.ColumnArrangements
import column.ColumnPolicies
import com.google.android.gms.internal.measurement.I1_2
import common.IconGravity
import compat.BundleApi34
import app.environment.AppConfig
import contacts.ContactCompanion
import drawables.DrawableUtils
import emptystate.MessageContent
import emptystate.MessageStyles
import geometry.Bounds
import geometry.Offsets
import headers.HeaderValues
import icons.BadgeColor
import insets.DecorFitsApi30
import it.mivenia.android.ad.domain.model.Ad
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import keys.NodeKeys
import kotlin.NoWhenBranchMatchedException
import kotlinx.serialization.encoding.Encoder
import lambdas.RestartableLambda
import lambdas.RestartableLambdas
import layout.ModifierMaterializer
import app.forward.PackedSize
import listeners.ClickListener
import listeners.FilterSource
import listeners.ItemCountUiState
import locale.LocaleUtils
import app.ad2.AdManager
import material.Cards
import node.NodeOperations
import paragraph.InclusionStrategies
import paragraph.LocationKey
import paragraph.MultiLineLayout
import paragraph.TextLayoutInfo
import platform.ConfirmedResult
import platform.TouchConfig
import ranges.AdMapper
import requests.CacheWorker
import requests.NetworkQueue
import requests.NetworkWorker
import ads.search.SearchAdsResult
import androidx.emoji2.text.MetadataRepo
import ad.data.model.AdData
import ad.data.model.AdResponse
import ad.data.model.SearchResultsData
import serializers.ValueSerializer
import androidx.compose.runtime.Composer
import sync.NodeUpdater
import sync.NodeUpdates
import androidx.compose.runtime.ScopeUpdateScope
import textfield.LoadState
import metadata.Alignments
import metadata.BaseModifier
import utils.CollectionUtils
import app.map.search2.DelegatingHelper

/** Utility Collection for modifying and creating Views and general functions.  */
abstract class AppUtils {
    /**
     * Subclasses implement these callbacks; no helper in the companion calls any of them, since
     * companion code has no AppUtils instance to call them on.
     */
    abstract fun onReady(state: MetadataRepo)

    abstract fun onChanged(left: ClickListener, right: ClickListener)

    abstract fun onCallbackThread(
        left: ClickListener,
        thread: Thread
    )

    abstract fun onAcceptBounds(
        left: FilterSource,
        lowerValue: ItemCountUiState,
        upperValue: ItemCountUiState
    ): Boolean

    abstract fun onAcceptValues(
        source: FilterSource,
        leftValue: Any?,
        rightValue: Any?
    ): Boolean

    abstract fun onAcceptRange(
        source: FilterSource,
        left: ClickListener,
        right: ClickListener
    ): Boolean

    abstract fun onFailure(throwable: Throwable)

    companion object {
        // A public mutable field shared by all callers; config checks it on every read, so an
        // assignment takes effect at the next read, and assigning null falls back to the service
        // locator's config.
        @JvmField
        var instance: AppConfig? = null

        /** The configuration of the app: the one set in [instance], else the app's own. */
        @JvmStatic
        val config: AppConfig
            get() = instance ?: it.mivenia.android.domain.ServiceLocator.getConfig()

        @JvmStatic
        fun getDrawableOrNull(context: Context, @DrawableRes resId: Int): Drawable? =
            app.utils2.AppUtils.getDrawableOrNull(context, resId)

        // The colour is nullable and passed through as it is; what a null drawable or a null
        // colour yields is decided by app.utils2.AppUtils.
        @JvmStatic
        fun tintDrawable(drawable: Drawable?, @ColorInt color: Int?): Drawable? =
            with(app.utils2.AppUtils) { drawable.tintDrawable(color) }

        // colorBackground, colorOnBackground, colorSurface, colorOnSurface, colorIconOnSurface and
        // getIconTint all route through this method, so a change here changes each of them.
        @JvmStatic
        fun resolveThemeAttribute(context: Context, attr: Int): Int =
            with(app.utils2.AppUtils) { context.resolveThemeAttribute(attr) }

        /** The drawable [resId] of [context]'s theme; null when there is none. */
        @JvmStatic
        fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? = getDrawableOrNull(context, resId)

        @JvmStatic
        fun getDimensionPixels(context: Context, resId: Int): Int = with(app.utils2.AppUtils) { context.getDimensionPixels(resId) }

        @JvmStatic
        fun getThemeAttrAccent(context: Context): Int = with(app.utils2.AppUtils) { context.getThemeAttrAccent() }

        /** The theme's background colour. */
        @JvmStatic
        fun colorBackground(context: Context): Int = resolveThemeAttribute(context, android.R.attr.colorBackground)

        /** The colour of text and icons on the theme's background. */
        @JvmStatic
        fun colorOnBackground(context: Context): Int =
            resolveThemeAttribute(context, com.google.android.material.R.attr.colorOnBackground)

        /** The theme's surface colour (toolbars, sheets, cards). */
        @JvmStatic
        fun colorSurface(context: Context): Int = resolveThemeAttribute(context, com.google.android.material.R.attr.colorSurface)

        /** The colour of text on the theme's surface. */
        @JvmStatic
        fun colorOnSurface(context: Context): Int = resolveThemeAttribute(context, com.google.android.material.R.attr.colorOnSurface)

        /** The colour of icons on the theme's surface: the surface's content colour. */
        @JvmStatic
        fun colorIconOnSurface(context: Context): Int = colorOnSurface(context)

        // The style is typography.TextStyle, not the Compose type of the same name.
        @JvmStatic
        fun resolveTextStyleColor(context: Context, textStyle: typography.TextStyle): Int =
            app.utils2.AppUtils.resolveTextStyleColor(context, textStyle)

        // getOutlineColor and getSecondaryColor below are aliases of getThemeAttrOutline and
        // getThemeAttrSecondary, so both names of each pair return the same value.
        @JvmStatic
        fun getThemeAttrOutline(context: Context): Int = with(app.utils2.AppUtils) { context.getThemeAttrOutline() }

        @JvmStatic
        fun getThemeAttrBackground(context: Context): Int = with(app.utils2.AppUtils) { context.getThemeAttrBackground() }

        @JvmStatic
        fun getThemeAttrText(context: Context): Int = with(app.utils2.AppUtils) { context.getThemeAttrText() }

        @JvmStatic
        fun getThemeAttrSurface(context: Context): Int = with(app.utils2.AppUtils) { context.getThemeAttrSurface() }

        @JvmStatic
        fun getThemeAttrSecondary(context: Context): Int = with(app.utils2.AppUtils) { context.getThemeAttrSecondary() }

        @JvmStatic
        fun getThemeAttrOnPrimary(context: Context): Int = with(app.utils2.AppUtils) { context.getThemeAttrOnPrimary() }

        /** The helper that builds the intents opened from push notifications. */
        @JvmStatic
        val pushIntentManager: push.PushIntentManager
            get() = app.utils2.AppUtils.pushIntentManager

        /** Whether the app is a debuggable build. */
        @JvmStatic
        fun isDebugBuild(context: Context): Boolean = app.utils2.AppUtils.isDebuggable(context)

        /** [url] with [params] added as query parameters. */
        @JvmStatic
        fun appendQueryParameters(url: String, params: Map<String, String>): String =
            with(app.utils2.AppUtils) { url.appendQueryParams(params) }

        /** Opens [url] in the app that views it, such as the browser. */
        @JvmStatic
        fun openUrl(context: Context, url: String) {
            // url is parsed without being checked. If no installed app handles ACTION_VIEW for the
            // URI, startActivity throws ActivityNotFoundException, which reaches the caller.
            context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url)))
        }

        // Returns an unrounded Float; callers that need whole pixels must round or truncate it
        // themselves.
        @JvmStatic
        fun dpToPixels(context: Context, dp: Float): Float = with(app.utils2.AppUtils) { context.dpToPixels(dp) }

        /** The tint of interactive icons: the theme's colorIconInteractive. */
        @JvmStatic
        fun getIconTint(context: Context): Int = resolveThemeAttribute(context, it.mivenia.android.R.attr.colorIconInteractive)

        /** The outline color of the theme, which strokes the cards that need attention. */
        @JvmStatic
        fun getOutlineColor(context: Context): Int = getThemeAttrOutline(context)

        /** The secondary color of the theme, the default background of the flags of a card. */
        @JvmStatic
        fun getSecondaryColor(context: Context): Int = getThemeAttrSecondary(context)

        @JvmStatic
        fun isLargeScreen(context: Context): Boolean = app.utils2.AppUtils.isLargeScreen(context)

        @JvmStatic
        fun colorToStateList(@ColorInt color: Int): android.content.res.ColorStateList =
            with(app.utils2.AppUtils) { color.colorToStateList() }

        @JvmStatic
        fun buildStyledText(
            context: Context,
            startText: String,
            endText: String,
            startStyle: typography.TextStyle,
            endStyle: typography.TextStyle,
            separator: String,
        ): CharSequence = with(app.utils2.AppUtils) {
            context.buildStyledText(startText, endText, startStyle, endStyle, separator)
        }

        /** Whether [uri] is not a web address: its scheme is neither http nor https. */
        @JvmStatic
        @JvmName("isNonHttp")
        fun isNonHttpUri(uri: Uri): Boolean = uri.isNonHttpUri()

        // Negates the current rotation only when the resources' locale is right-to-left, so 15
        // degrees becomes -15. A second call in RTL restores 15, so call it once for each rotation
        // value that is set; in LTR nothing changes.
        @JvmStatic
        fun mirrorRotationForRtl(textView: TextView) {
            val resources: Resources = textView.context.resources
            if (LocaleUtils.isRtl(resources)) {
                textView.rotation = -textView.rotation
            }
        }

        // Writes the event's fields as name/value pairs to writer in a fixed order, event_id first
        // and extra last. Object values go through value(logger, ...), while release, environment,
        // platform, server_name and dist are written with the plain value(...) call. Each field
        // other than contexts is skipped when null. An IOException from the writer propagates
        // after the earlier fields have already been written.
        @JvmStatic
        @Throws(IOException::class)
        fun writeSentryEvent(event: SentryBaseEvent, writer: DelegatingHelper, logger: ILogger) {
            if (event.eventId != null) {
                writer.name("event_id")
                writer.value(logger, event.eventId)
            }
            // contexts has no null check, unlike every other field written here.
            writer.name("contexts")
            writer.value(logger, event.contexts)
            if (event.sdk != null) {
                writer.name("sdk")
                writer.value(logger, event.sdk)
            }
            if (event.request != null) {
                writer.name("request")
                writer.value(logger, event.request)
            }
            // An empty map is treated like null, so no tags key is written; breadcrumbs and extras
            // below follow the same rule.
            val tags: Map<*, *>? = event.tags
            if (tags != null && !tags.isEmpty()) {
                writer.name("tags")
                writer.value(logger, event.tags)
            }
            if (event.release != null) {
                writer.name("release")
                writer.value(event.release)
            }
            if (event.environment != null) {
                writer.name("environment")
                writer.value(event.environment)
            }
            if (event.platform != null) {
                writer.name("platform")
                writer.value(event.platform)
            }
            if (event.user != null) {
                writer.name("user")
                writer.value(logger, event.user)
            }
            if (event.serverName != null) {
                writer.name("server_name")
                writer.value(event.serverName)
            }
            if (event.dist != null) {
                writer.name("dist")
                writer.value(event.dist)
            }
            val breadcrumbs: List<*>? = event.breadcrumbs
            if (breadcrumbs != null && !breadcrumbs.isEmpty()) {
                writer.name("breadcrumbs")
                writer.value(logger, event.breadcrumbs)
            }
            if (event.debugMeta != null) {
                writer.name("debug_meta")
                writer.value(logger, event.debugMeta)
            }
            val extra: Map<*, *>? = event.extras
            if (extra != null && !extra.isEmpty()) {
                writer.name("extra")
                writer.value(logger, event.extras)
            }
        }

        // On API 30 (R) and up, isLight is passed to DecorFitsApi30.setDecorFitsSystemWindows;
        // below that, the decor view's systemUiVisibility bit field is edited directly.
        @JvmStatic
        fun setLightStatusBars(window: Window, isLight: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                DecorFitsApi30.setDecorFitsSystemWindows(window, isLight)
            } else {
                val decorView: View = window.decorView
                var flags: Int = decorView.systemUiVisibility
                // Only the three layout flags change and every other bit is kept. isLight true
                // clears them with and/inv, while false sets them with or, so a repeated call with
                // the same value leaves the flags as they were after the first call.
                flags = (if (isLight) {
                    flags and (
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            ).inv()
                } else {
                    flags or (
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            )
                })
                decorView.systemUiVisibility = flags
            }
        }

        // Tints icon with color through DrawableUtils and places it on the side chosen by gravity,
        // at its intrinsic bounds. Start and End are relative sides, so they follow the view's
        // layout direction. Each call sets all four sides, so any compound drawable already on
        // another side is removed. A BadgeColor value other than the four handled throws
        // NoWhenBranchMatchedException.
        @JvmStatic
        fun setCompoundIcon(
            textView: TextView, icon: Drawable?,
            @ColorInt color: Int?,
            gravity: BadgeColor
        ) {
            val drawable: Drawable? = DrawableUtils.tintDrawable(icon, color)
            when (gravity) {
                BadgeColor.Start -> textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )
                BadgeColor.Top -> textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    drawable,
                    null,
                    null
                )
                BadgeColor.End -> textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
                BadgeColor.Bottom -> textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    drawable
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // @JvmOverloads generates Java overloads for the trailing defaults: without color, null is
        // passed on as the tint, and without gravity the icon goes to the start side.
        @JvmStatic
        @JvmOverloads
        fun setCompoundIconWithDefaults(
            textView: TextView,
            icon: Drawable?,
            @ColorInt color: Int? = null,
            gravity: BadgeColor = BadgeColor.Start
        ) =
            AppUtils.setCompoundIcon(textView, icon, color, gravity)

        // Loads resId through the text view's own context and places it on the end side; like
        // every setCompoundIcon call, it clears the other three sides.
        @JvmStatic
        fun setEndIconResource(
            textView: TextView,
            @DrawableRes resId: Int,
            @ColorInt color: Int?
        ) {
            val context: Context = textView.context
            AppUtils.setCompoundIcon(
                textView,
                DrawableUtils.getDrawableOrNull(context, resId),
                color,
                BadgeColor.End
            )
        }

        // Does the same as setEndIconResource, but the icon goes to the default start side.
        @JvmStatic
        fun setIconResourceWithDefaults(
            textView: TextView,
            @DrawableRes resId: Int,
            @ColorInt color: Int?
        ) {
            val context: Context = textView.context
            AppUtils.setCompoundIconWithDefaults(
                textView, DrawableUtils.getDrawableOrNull(context, resId),
                color
            )
        }

        // duplicate() shares the bytes but has its own position and limit, so buf's position and
        // limit are left untouched. Example: start 4 and count 8 give a buffer of capacity 8 whose
        // index 0 is buf's byte 4 and whose index 7 is byte 11, and writes through either buffer
        // show in the other. position(start) runs while the limit is still buf's, so a start above
        // that limit throws, as does start + count above the capacity.
        @JvmStatic
        fun sliceBuffer(buf: ByteBuffer, start: Int, count: Int): ByteBuffer {
            val dup: ByteBuffer = buf.duplicate()
            dup.position(start)
            dup.limit(start + count)
            return dup.slice()
        }

        @JvmStatic
        fun getComposeString(@StringRes resId: Int, composer: Composer): String {
            // The configuration local's value is discarded. Consuming it makes this composition
            // read it, so a configuration change recomposes the caller and the string is looked up
            // again.
            composer.consume(ConfirmedResult.localConfiguration)
            // The context local is cast to Context without a check; any other value causes a
            // ClassCastException.
            return (composer.consume(ConfirmedResult.localContext) as Context)
                .resources
                .getString(resId)
        }

        // Converts each AdData with AdManager's convertToAd extension under config and wraps it in
        // AdResponse with 1 as its second argument, keeping the order of response.ads. The list's
        // initial capacity comes from CollectionUtils.sizeOrDefault, with 10 passed as the
        // default.
        @JvmStatic
        fun mapToAdsPage(response: SearchResultsData, config: I1_2): SearchAdsResult {
            val ads: List<AdResponse> = response.ads
                .mapTo(
                    ArrayList<AdResponse>(
                        CollectionUtils.sizeOrDefault(response.ads, 10)
                    )
                ) { adData: AdData ->
                    val ad: Ad = with(AdManager) { adData.convertToAd(config) }
                    AdResponse(ad, 1)
                }
            val total: Int = response.total
            // Example: total 25 with pageSize 10 gives 2.5, which ceil rounds up to 3 pages; total
            // 20 gives exactly 2; total 0 gives 0. A pageSize of 0 or below yields 0 pages instead
            // of a division by zero.
            val pageSize: Int = response.pageSize

            // Calculate total number of pages by dividing total ads by the page size
            val pageCount: Int =
                if (pageSize > 0) Math.ceil((total.toFloat() / pageSize).toDouble())
                    .toFloat()
                    .toInt() else 0
            val centerAd: Int? = response.centerAd
            val indexOfCentroid: String? = response.indexOfCentroid
            // indexOfCentroid is passed before centerAd, the reverse of their declaration order
            // above, and the last argument is always null.
            return SearchAdsResult(ads, total, pageCount, indexOfCentroid, centerAd, null)
        }

        // Builds a new ContactCompanion on every call; nothing is cached.
        @JvmStatic
        fun createDefaultConfig(): ContactCompanion {
            return ContactCompanion(8)
        }

        // Emits a column that holds a Card with the empty-state message content, following
        // Compose's restart-group protocol so the runtime can skip or recompose it. changed
        // carries the caller's change bits, and the body runs only when those bits or the
        // composer's state require it.
        @JvmStatic
        fun showEmptyElementsMessage(changed: Int, composer: Composer) {
            // The key identifies this group in the slot table; it must stay the same between
            // compositions and is closed by endRestartGroup below.
            composer.startRestartGroup(594388046)
            // When bits 1 to 3 of changed are clear (changed and 0xe is 0), the constant message
            // text is checked with composer.changed: it adds 4 if that reports a difference and 2
            // if not. Otherwise changed is used as it is.
            val changed1: Int = changed or
                    (
                            if (changed and 0xe == 0) (if (composer.changed("There were no elements that were annotated with either @ShowkaseComposable, @ShowkaseTypography or @ShowkaseColor. If you think this is a mistake, file an issue at https://github.com/airbnb/Showkase/issues")) 4 else 2) else 0
                            )
            // The body is skipped only when changed1 and 0xb equals 2 and the composer is
            // skipping. Example: changed 0 with unchanged text gives changed1 2, and 2 and 0xb is
            // 2, so it skips. A set bit 0 makes the masked value odd, never 2, so the body runs.
            if (changed1 and 0xb != 2 || !composer.skipping) {
                val verticalArrangement = ColumnArrangements.top
                val modifier = BaseModifier.instance
                composer.startReplaceableGroup(-483455358)
                // Top arrangement with start alignment: children stack from the top and align to
                // the start edge.
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(verticalArrangement, Alignments.start, composer, 6)
                composer.startReplaceableGroup(-1323940314)
                val keyHash: Int = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = NodeOperations.nodeFactory
                val fillElement: Modifier = androidx.compose.foundation.layout.a_2.b
                val materializer = ModifierMaterializer(fillElement, 0)
                val skippableContent = RestartableLambda(-1586257396, materializer, true)
                composer.startReusableNode()
                // A node is created only while inserting; on recomposition the existing node is
                // reused, and only its properties are updated below.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // The measure policy and the composition locals are applied to the node in this
                // order, before the key hash check.
                NodeUpdates.set(composer, measurePolicy, NodeOperations.setMeasurePolicy)
                NodeUpdates.set(composer, localMap, NodeOperations.setCompositionLocalMap)
                val setKeyHash = NodeOperations.setCompositeKeyHash
                // The composite key hash is written on insertion and whenever the remembered value
                // differs from the current hash, so an unchanged hash causes no update.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    NodeKeys.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                // Runs inside the node after it has been started and before the card content, with
                // a NodeUpdater wrapping composer.
                skippableContent.invoke(NodeUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // The card gets the outer modifier padded by MessageStyles.padding, and its
                // content is MessageContent(2) wrapped by RestartableLambdas.remember under its
                // own key.
                Cards.card(
                    androidx.compose.foundation.layout.a_2.g(modifier, MessageStyles.padding),
                    null,
                    false,
                    null,
                    0L,
                    0L,
                    0.0f,
                    RestartableLambdas.remember(composer, 419974943, MessageContent(2)),
                    composer,
                    12582918,
                    126
                )
                // These ends close the groups in reverse order of their starts; endNode() closes
                // the reusable node.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                // When nothing has changed, skipToGroupEnd keeps the nodes emitted before and
                // moves past this group.
                composer.skipToGroupEnd()
            }
            // A null result means that no restart lambda is registered for this group.
            val scopeUpdate: ScopeUpdateScope = composer.endRestartGroup() ?: return
            // The restart passes changed or 1; as traced above, bit 0 forces the body to run on
            // that recomposition.
            scopeUpdate.updateScope { nextComposer: Composer, _: Int ->
                showEmptyElementsMessage(changed or 1, nextComposer)
            }
        }

        // Measures the text range touched by start and by end separately, then merges them into
        // one packed range that runs from the lower offset of the first to the higher offset of
        // the second. Each Long holds one offset in its upper 32 bits and one in its lower 32
        // bits. If LocationKey.isCollapsed reports either measurement as collapsed,
        // LocationKey.ZERO is returned, and the second measurement is skipped when the first one
        // is collapsed.
        @JvmStatic
        fun mergeBoundsRange(
            layout: LoadState,
            start: Bounds,
            end: Bounds,
            offsetMapping: Int
        ): Long {
            val fromStart: Long = measureTextRange(layout, start, offsetMapping)
            if (LocationKey.isCollapsed(fromStart)) return LocationKey.ZERO
            val fromEnd: Long = measureTextRange(layout, end, offsetMapping)
            if (LocationKey.isCollapsed(fromEnd)) return LocationKey.ZERO

            // Smaller offset of the first range and larger offset of the second range.
            val startOfStart: Int = (fromStart shr 32).toInt()
            // Example: fromStart packs 5 and 9 and fromEnd packs 20 and 14, so minOffset is min(5,
            // 9) = 5, maxOffset is max(14, 20) = 20, and the result packs 5 and 20. The mask keeps
            // the lower half, and toInt reads it as a signed Int.
            val endOfStart: Int = (fromStart and 0xffffffffL).toInt()
            val minOffset: Int = startOfStart.coerceAtMost(endOfStart)
            val endOfEnd: Int = (fromEnd and 0xffffffffL).toInt()
            val startOfEnd: Int = (fromEnd shr 32).toInt()
            val maxOffset: Int = endOfEnd.coerceAtLeast(startOfEnd)
            return AdMapper.packRange(minOffset, maxOffset)
        }

        // The result is always array.size + 2 long. The two new elements are written last, after
        // both copies, at index and index + 1.
        @JvmStatic
        fun insertTwoElements(
            array: Array<Any?>,
            index: Int, firstElement: Any?, secondElement: Any?
        ): Array<Any?> =
            arrayOfNulls<Any>(array.size + 2).apply {
                // Copy elements from the original array before the specified index
                IconGravity.copyRangeWithDefaults(array, 0, this, index, 6)

                // Copy elements from the original array after the specified index
                IconGravity.copyRange(array, index + 2, this, index, array.size)

                // Add the new elements at the specified index
                this[index] = firstElement
                this[index + 1] = secondElement
            }

        @JvmStatic
        fun TextLayoutInfo.isTextBoundary(offset: Int): Boolean {
            // At line edges compare paragraph and run direction, elsewhere the neighbouring run directions.
            val currentParagraph: Int = getLineForOffset(offset)
            // getLineEnd is called with false as its second argument.
            if (offset == getLineStart(currentParagraph) ||
                offset == getLineEnd(currentParagraph, false)
            ) {
                return getParagraphDirection(offset) != getBidiRunDirection(offset)
            }

            // offset - 1 is read only away from line edges, so an offset at the start of a line
            // never reaches back past that line's first character.
            return getBidiRunDirection(offset) != getBidiRunDirection(offset - 1)
        }

        // The result is array.size - 2 long; an array with fewer than two elements gives a
        // negative size, and arrayOfNulls throws NegativeArraySizeException.
        @JvmStatic
        fun removeTwoElements(index: Int, array: Array<Any?>): Array<Any?> =
            arrayOfNulls<Any>(array.size - 2).apply {
                // Copy elements from the original array before the specified index
                IconGravity.copyRangeWithDefaults(array, 0, this, index, 6)

                // Copy elements from the original array after the specified index
                IconGravity.copyRange(array, index, this, index + 2, array.size)
            }

        // The result is array.size - 1 long; an empty array gives size -1, and arrayOfNulls throws
        // NegativeArraySizeException.
        @JvmStatic
        fun removeElement(index: Int, array: Array<Any?>): Array<Any?> =
            arrayOfNulls<Any>(array.size - 1).apply {
                // Copy elements from the original array before the specified index
                IconGravity.copyRangeWithDefaults(array, 0, this, index, 6)

                // Copy elements from the original array after the specified index
                IconGravity.copyRange(array, index, this, index + 1, array.size)
            }

        // For each key of src, appends its whole value list to dst under the same key through
        // appendAll. Keys are cast to String and values to List, so any other type throws
        // ClassCastException.
        @JvmStatic
        fun putAllHeaders(
            dst: HeaderValues,
            src: HeaderValues
        ) {
            for (entry: Map.Entry<*, *> in src.entries() as Set<Map.Entry<*, *>>) {
                dst.appendAll(entry.key as String, entry.value as List<*>)
            }
        }

        // Fills dst from this buffer starting at absolute index srcPos, copying exactly
        // dst.remaining() bytes. This buffer's own position and limit never change, and dst's
        // position advances by the count copied. Example: a dst with position 2 and limit 10
        // receives 8 bytes, this[srcPos] to this[srcPos + 7], and ends at position 10.
        @JvmStatic
        fun ByteBuffer.copyTo(dst: ByteBuffer, srcPos: Int) {
            val dstPend: Int = dst.remaining()
            // The fast path needs both buffers array-backed and writable. It copies between the
            // backing arrays, adding each buffer's arrayOffset because a buffer may view only a
            // sub-range of its array.
            if (hasArray() && !isReadOnly() && dst.hasArray() && !dst.isReadOnly) {
                val pos: Int = dst.position()
                System.arraycopy(
                    array(), arrayOffset() + srcPos,
                    dst.array(), dst.arrayOffset() + pos, dstPend
                )
                // arraycopy bypasses the buffer, so dst's position is moved by hand; in the other
                // branch, put advances it itself.
                dst.position(pos + dstPend)
            } else {
                val srcSlice: ByteBuffer = duplicate()
                // The limit is set before the position because position(srcPos) throws when srcPos
                // exceeds the current limit. Setting the new limit first makes srcPos valid
                // whenever srcPos + dstPend fits within the capacity.
                srcSlice.limit(srcPos + dstPend)
                srcSlice.position(srcPos)
                dst.put(srcSlice)
            }
        }

        @JvmStatic
        fun encodeNullableSerializable(
            encoder: Encoder,
            serializer: ValueSerializer,
            value: Any?
        ) {
            // A nullable descriptor means the serializer handles null itself, so the value goes
            // straight to it, null or not.
            if (serializer.descriptor.isNullable) {
                encoder.encodeSerializableValue(serializer, value)
                return
            }
            // For a non-nullable serializer, null becomes encodeNull, and a non-null value is
            // preceded by encodeNotNullMark so that formats recording presence can tell the two
            // cases apart.
            if (value == null) encoder.encodeNull() else {
                encoder.encodeNotNullMark()
                encoder.encodeSerializableValue(serializer, value)
            }
        }

        // Approximates the cube root of x without calling Math.cbrt. A Newton step for r³ = x is r
        // - (r³ - x)/(3r²), which equals r - (1/3)(r - x/r²), the form used in both steps below.
        @JvmStatic
        fun fastCubeRoot(x: Float): Float {
            // Initial estimate from the float bits, refined by two Newton steps.
            var result = java.lang.Float.intBitsToFloat(
                709952852 +
                        ((java.lang.Float.floatToRawIntBits(x).toLong() and 0x1FFFFFFFFL) / 3L).toInt()
            )
            // 0.33333334f is the Float nearest to 1/3, and x / (result * result) divides by the
            // square of the current estimate.
            result -= 0.33333334f * (result - x / (result * result))
            result -= 0.33333334f * (result - x / (result * result))
            return result
        }

        // Returns the index of the line at the y of position, or -1 when the point lies outside
        // that line's vertical span or outside the layout's width, each widened by the tolerance.
        // With settings null the tolerance is 0. Example: with tolerance 8, a point 5 px above the
        // line's top still maps to that line, while one 10 px above gives -1. The local named
        // offset holds a line index.
        @JvmStatic
        fun MultiLineLayout.hitTestIndex(position: Long, settings: TouchConfig?): Int {
            val toleranceInPx: Float = settings?.getTolerance() ?: 0f
            val offset: Int = getLineForVerticalPosition(Offsets.getY(position))
            return when {
                // Above the top of the line.
                Offsets.getY(position) < getLineTop(offset) - toleranceInPx -> {
                    -1
                }
                // Below the bottom of the line.
                Offsets.getY(position) > getLineBottom(offset) + toleranceInPx -> {
                    -1
                }
                // Left and right of the text.
                Offsets.getX(position) < -toleranceInPx -> {
                    -1
                }
                // x is checked only against 0 and width, so the test does not look at where the
                // text on the line actually ends.
                Offsets.getX(position) > width + toleranceInPx -> {
                    -1
                }
                else -> {
                    offset
                }
            }
        }

        // On API 34 and up, BundleApi34's typed call is used. Below that, the deprecated untyped
        // getParcelable runs, and its result is kept only when it is an instance of type; a
        // missing key or a value of another type gives null.
        @JvmStatic
        fun getParcelableCompat(
            bundle: Bundle,
            key: String,
            type: Class<*>
        ): Any? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                BundleApi34.getParcelable(bundle, key, type)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(key).takeIf { type.isInstance(it) }
            }
        }

        // Below API 34 the list is returned as stored; type is used only on API 34 and up.
        @JvmStatic
        fun getParcelableArrayListCompat(
            bundle: Bundle,
            key: String,
            type: Class<*>
        ): ArrayList<*>? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                BundleApi34.getParcelableArrayList(bundle, key, type)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelableArrayList<Parcelable>(key)
            }
        }

        // Finds the packed text range covered by the rectangle startOffset, after shifting it by
        // the layout's origin in root coordinates (localToRoot of Offset.Zero). Returns
        // LocationKey.ZERO while the layout has no layout result or no coordinates yet.
        @JvmStatic
        fun measureTextRange(
            layout: LoadState,
            startOffset: Bounds,
            offsetMapping: Int
        ): Long {

            val layoutResult = layout.getLayoutResult()

            // A new MultiLineLayout wraps the current multiParagraph on every call.
            val paragraphIntrinsics: MultiLineLayout? =
                if (layoutResult != null) MultiLineLayout(layoutResult.value.multiParagraph) else null

            val size: PackedSize? = layout.getLayoutCoordinates()
            val inclusionStrategy = InclusionStrategies.defaultStrategy
            return if ((paragraphIntrinsics == null) || (size == null)) {
                LocationKey.ZERO
            } else {
                // offsetMapping and the default inclusion strategy are passed through unchanged.
                paragraphIntrinsics.getRangeForRect(
                    startOffset.translate(size.localToRoot(Offset.Zero)),
                    offsetMapping,
                    inclusionStrategy
                )
            }
        }

        // Example: value 352 (binary 1_0110_0000) with offset 5 gives 352 shr 5 = 11, and 11 and
        // 0x1f = 11. shr is arithmetic, so a negative value shifts in ones: -1 with offset 30
        // gives 31.
        @JvmStatic
        fun extractFiveBits(value: Int, offset: Int): Int =
            (value shr offset) and 0x1f

        // The comparison is case-sensitive, and a null scheme counts as non-HTTP, so a relative
        // URI or one with the scheme HTTP in capitals returns true.
        @JvmStatic
        fun Uri.isNonHttpUri(): Boolean {
            val scheme: String? = getScheme()
            return (scheme != "http") && (scheme != "https")
        }

        // Takes a code point. Example: '-' is DASH_PUNCTUATION and returns true, while '$' is
        // CURRENCY_SYMBOL and '+' is MATH_SYMBOL, so both return false.
        @JvmStatic
        fun Int.isPunctuation(): Boolean {
            return Character.getType(this).let { type ->
                type == Character.CONNECTOR_PUNCTUATION.toInt() ||
                        type == Character.DASH_PUNCTUATION.toInt() ||
                        type == Character.START_PUNCTUATION.toInt() ||
                        type == Character.END_PUNCTUATION.toInt() ||
                        type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
                        type == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
                        type == Character.OTHER_PUNCTUATION.toInt()
            }
        }

        // Character.isWhitespace excludes the no-break space U+00A0 (160), so it is added here;
        // other no-break spaces such as U+202F stay excluded.
        @JvmStatic
        fun Int.isWhitespaceOrNbsp(): Boolean =
            Character.isWhitespace(this) || this == 160


        // Example: a space and U+00A0 return true, while '\n' and U+2028 return false. '\r' and
        // tab are not excluded, so they return true.
        @JvmStatic
        fun Int.isBreakableWhitespace(): Boolean {
            return isWhitespaceOrNbsp() && when (Character.getType(this)) {
                // line and paragraph separators and newlines are not breakable whitespace.
                Character.PARAGRAPH_SEPARATOR.toInt(), Character.LINE_SEPARATOR.toInt() -> false
                else -> this != '\n'.code
            }
        }

        // The fraction is not clamped: 0 gives start and 1 gives stop, and with start 10 and stop
        // 20, 0.25 gives 12.5 while 1.5 gives 25.
        @JvmStatic
        fun lerp(
            start: Float,
            stop: Float,
            fraction: Float
        ): Float = (1 - fraction) * start + fraction * stop

        /**
         * Creates the queue with its cache and network, stops any running dispatchers and starts new ones.
         */
        @JvmStatic
        fun newRequestQueue(context: Context): NetworkQueue {
            // HurlStack performs the HTTP requests, and BasicNetwork wraps it with a ByteArrayPool
            // limited to 4096 bytes.
            val stack = com.android.volley.toolbox.HurlStack()
            val network = com.android.volley.toolbox.ByteArrayPool(4096)
            val wrappedNetwork = com.android.volley.toolbox.BasicNetwork(stack, network)
            // The application context is used so that the cache holds no reference to the possibly
            // short-lived context passed in.
            val applicationContext: Context = context.applicationContext
            val cacheDirSupplier = CacheDirSupplier()
            cacheDirSupplier.context = applicationContext
            cacheDirSupplier.directory = null
            val cache = com.android.volley.toolbox.DiskBasedCache(cacheDirSupplier)
            val queue = NetworkQueue(cache, wrappedNetwork)

            // The cache dispatcher is stopped with quit(), while each network dispatcher gets
            // quitRequested set and is interrupted; slots that are still null are skipped.
            queue.cacheDispatcher?.quit()
            for (dispatcher in queue.dispatchers) {
                if (dispatcher != null) {
                    dispatcher.quitRequested = true
                    dispatcher.interrupt()
                }
            }
            // The cache worker starts before the network workers, and both kinds share
            // queue.networkQueue, queue.cache and queue.delivery.
            val cacheDispatcher = CacheWorker(queue.cacheQueue, queue.networkQueue, queue.cache, queue.delivery)
            queue.cacheDispatcher = cacheDispatcher
            cacheDispatcher.start()
            // One NetworkWorker is started for each slot of queue.dispatchers, so the array length
            // set by NetworkQueue fixes the thread count, and the returned queue already has all
            // its threads running.
            for (i in queue.dispatchers.indices) {
                val dispatcher = NetworkWorker(queue.networkQueue, queue.network, queue.cache, queue.delivery)
                queue.dispatchers[i] = dispatcher
                dispatcher.start()
            }
            return queue
        }

    }


}
