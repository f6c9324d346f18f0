package app.log

import contact.ActionFactory
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.Resources
import android.os.Build
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import android.widget.ScrollView
import androidx.core.view.ScrollingView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeHolder
import app.compat.AppBridge
import app.environment.AppConfig
import app.advertiser.call.DataWrapper
import app.helpers.AppUtils
import app.compat.AppBridge as LifecycleBridge
import app.logging.AppLogger
import app.map.search2.DelegatingHelper
import app.map.search2.LazyLayouts
import app.polygons.repository.PolygonsRepository
import app.presentation.BaseThemedActivity
import app.resources.StyleableIds
import app.search.api.SearchApi
import app.search.data.RoomSearchDataSource
import app.search.serialization.SearchRepository
import app.startup.AppBridgeApi28
import app.startup.Config
import app.startup.Loader
import app.tracking.TrackingDelegate
import app.ui.anim.ClickCallback
import app.ui.anim.InsetsControllerApi26
import app.ui.anim.InsetsControllerLegacy
import app.ui.anim.ViewAnimationListener
import app.common.util.NetworkUtils
import app.util5.ObjectHolder
import app.utils2.AppUtils as Utils2AppUtils
import availability.DisabledAvailability
import checks.Checks
import client.HttpResponse
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.PoolingByteArrayOutputStream
import com.google.android.gms.internal.measurement.I1_2
import com.google.gson.Gson
import components.ComponentA
import components.ComponentB
import core.ActionBarHelper
import data.SearchDaoHolder
import decor.RootViewController
import defaults.MapDefaults
import filters.FilterProviderHolder
import font.FontResolver
import fonts.FontRequestHolder
import gestures.FlingHandler
import gestures.ScrollOrientation
import graphics.GraphicsHost
import headers.ValuesMap
import http.ContentType
import http.HeaderNames
import insets.InsetsController
import io.sentry.E_2
import io.sentry.O0_2
import io.sentry.f0_2
import io.sentry.protocol.DebugMeta
import io.sentry.protocol.Request as SentryRequest
import io.sentry.protocol.SdkVersion
import io.sentry.protocol.SentryId
import it.mivenia.android.model.entity.User as SentryUser
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.domain.NoOpUseCase
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.User
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.TreeSet
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.collections.builders.SetBuilder
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KProperty0
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.encoding.Decoder
import lazylayout.BeyondBoundsModifier
import lazylist.BeyondBoundsState
import lazylist.ItemScope
import lazylist.LatestContentProvider
import lazylist.ListScrollState
import lazylist.MeasurePolicyFactory
import lazylist.RestartLambda
import lazylist.SemanticState
import lazylist.ValuePropertyRef
import layoutnode.ItemProviderFactory
import locals.UiLocals
import mapstyle.MapStyles
import messaging.MessagingProvider
import net.CacheResponse
import net.Header
import net.NetworkLog
import net.NetworkResponse
import paragraph.TextSpan
import parsing.ContentTypeParser
import player.VideoPlayer
import remote.SearchNetworkSource
import runtime.ComposerState
import runtime.Composers
import runtime.CoroutineScopes
import runtime.DerivedState
import runtime.ReadableState
import runtime.RuntimeToken
import runtime.SnapshotDefaults
import runtime.StateFactory
import shared.SharedUtils
import sizing.CollectionSizes
import spacing.ContentPadding
import spacing.HorizontalSpacing
import spacing.VerticalSpacing
import text.TextItem
import text.Traits
import theme.ThemeUtils
import metadata.HorizontalAlign
import metadata.UiModifier
import metadata.VerticalAlign
import unit.Direction
import unit.ScreenDensity

abstract class AppHelpers : ViewAnimationListener {

    companion object {
        @JvmField var sharedState: SharedState? = null

        @JvmField var initialized: Boolean = false

        @JvmField var currentUser: User? = null

        @JvmStatic
        fun getSharedClient(context: Context, config: AppConfig): PolygonsRepository {
            // The repository is built once and kept in ActionBarHelper.polygonsRepository, so
            // later calls ignore their config argument. The application context keeps the cached
            // instance from holding on to an activity.
            if (ActionBarHelper.polygonsRepository == null) {
                val ctx = context.applicationContext
                ActionBarHelper.polygonsRepository = PolygonsRepository(ctx, config)
            }
            val repo = ActionBarHelper.polygonsRepository
            requireNotNull(repo)
            return repo
        }

        @JvmStatic
        fun createCacheStore(context: Context): RoomSearchDataSource {
            val searchDao = AppUtils.getDatabase(context).searchDao()
            val sessionStore = ActionBarHelper.sessionStore(context)
            val contentResolver = context.contentResolver
            val gson: Gson = ServiceLocator.getGson()
            return RoomSearchDataSource(searchDao, sessionStore, contentResolver, gson)
        }

        @JvmStatic
        fun createSyncCoordinator(context: Context, repository: SearchRepository): DelegatingHelper {
            return DelegatingHelper(repository, MultiTypeHolder(createLocalStore(context)))
        }

        @JvmStatic
        fun createSyncRepository(context: Context): FilterProviderHolder {
            val hqServerConfig = ServiceLocator.getConfig()
            val sessionStore = ActionBarHelper.sessionStore(context)
            val contentResolver = context.contentResolver
            val sharedPreferences = SearchDaoHolder.getInstance(context.applicationContext)
            // With messaging disabled, a NoOpUseCase is passed, so FilterProviderHolder always
            // receives a use case.
            val messagingTokenUseCase: BaseUseCase = if (ServiceLocator.getConfig().isMessagingEnabled()) {
                val messagingRepository = MessagingProvider.repositoryFor(MessagingProvider.get())
                val serverRegistrationStore = ActionBarHelper.sessionStore(context)
                ActionFactory(4, messagingRepository, serverRegistrationStore)
            } else {
                NoOpUseCase()
            }
            return FilterProviderHolder(
                hqServerConfig,
                sessionStore,
                contentResolver,
                sharedPreferences,
                messagingTokenUseCase,
            )
        }

        @JvmStatic
        fun createSearchStore(context: Context): TrackingDelegate {
            val styleHandle = createStyleHandle(context)
            val sessionStore = ActionBarHelper.sessionStore(context)
            return TrackingDelegate(
                AppUtils.createCache(context, null),
                styleHandle,
                sessionStore,
            )
        }

        @JvmStatic
        fun createLocalStore(context: Context): DataWrapper {
            return DataWrapper(createSearchStore(context), 7)
        }

        @JvmStatic
        fun createSearchRepository(
            context: Context,
            config: AppConfig,
        ): SearchRepository {
            val styleHandle = createStyleHandle(context)
            val sessionStore = ActionBarHelper.sessionStore(context)
            val sharedPreferences = AppUtils.createCache(context, null)
            val authenticator = TrackingDelegate(sharedPreferences, styleHandle, sessionStore)
            val localStore = createCacheStore(context)
            val service = NetworkUtils.getMainRetrofit()
                .create(SearchApi::class.java) as SearchApi
            val appConfig = AppConfig()
            val networkStore = SearchNetworkSource(service, appConfig)
            val syncStore = createLocalStore(context)
            val serverConfig = ServiceLocator.getConfig()
            val cacheClock = DisabledAvailability(context, 11)
            return SearchRepository(
                localStore,
                networkStore,
                styleHandle,
                sessionStore,
                syncStore,
                authenticator,
                serverConfig,
                cacheClock,
                config,
            )
        }

        @JvmStatic
        @JvmOverloads
        fun createStyleHandle(context: Context): I1_2 {
            // Fails with the same message Kotlin gives for an unset lateinit, so this must run
            // after ServiceLocator is set up.
            if (ServiceLocator.provider == null) {
                throw UninitializedPropertyAccessException("lateinit property provider has not been initialized")
            }
            // Reading INSTANCE forces MapDefaults to initialize before the map style is applied.
            MapDefaults.INSTANCE
            MapStyles.apply(ServiceLocator.getConfig().getMapStyle())
            return I1_2(context, 19)
        }

        @JvmStatic
        fun createTextItem(
            text: String,
            traits: Traits,
            earnings: Long,
            x: ScreenDensity,
            y: FontResolver,
            criteria: List<Any> = emptyList(),
            minValue: Int,
        ): TextItem {
            return TextItem(
                TextSpan(
                    text = text,
                    traits = traits,
                    criteria = criteria,
                    sources = emptyList(),
                    style = y,
                    theme = x,
                ),
                minValue,
                isSecured = false,
                earnings,
            )
        }

        @JvmStatic
        @JvmOverloads
        fun createUserController(
            context: Context,
            user: User = ActionBarHelper.sessionStore(context).getUser()!!,
            nonce: String? = null,
        ): ObjectHolder {
            return ObjectHolder(AppUtils.createCache(context, nonce), user, createCacheStore(context), 17)
        }

        @JvmStatic
        fun logReportedException(message: String?, throwable: Throwable) {
            val out = System.err
            out.println(message)
            out.println("Reported exception:")
            throwable.printStackTrace()
        }

        @JvmStatic
        fun logSlf4jError(message: String) {
            System.err.println("SLF4J: $message")
        }

        @JvmStatic
        fun setOf(element: Any?): Set<Any?> {
            // Returns an immutable one-element set. The element may be null, and any change throws
            // UnsupportedOperationException.
            val set = Collections.singleton(element)
            return set
        }

        /**
         * Sized up front from the element count so filling never rehashes. Duplicates collapse and
         * first-insertion order is kept, e.g. (a, b, a) gives [a, b].
         */
        @JvmStatic
        fun linkedSetOf(vararg elements: Any?): Set<Any?> =
            elements.toCollection(LinkedHashSet<Any?>(CollectionSizes.mapCapacity(elements.size)))

        /**
         * Uses the same sizing as linkedSetOf, but keeps no order.
         */
        @JvmStatic
        fun hashSetOf(vararg elements: Any?): HashSet<Any?> =
            elements.toCollection(HashSet<Any?>(CollectionSizes.mapCapacity(elements.size)))

        @JvmStatic
        fun build(builder: SetBuilder<*>): SetBuilder<*> {
            val backing = builder.a
            backing.b()
            return if (backing.i <= 0) SetBuilder.b else builder
        }

        @JvmStatic
        fun checkElementsNotNull(count: Int, elements: Array<Any?>) {
            // Only the first count entries are checked, and a count past the array size throws
            // ArrayIndexOutOfBoundsException. The message reads e.g. "at index 2".
            for (index in 0 until count) {
                if (elements[index] == null) {
                    throw NullPointerException(StringBuilder(20).append("at index ").append(index).toString())
                }
            }
        }

        @JvmStatic
        fun readBooleanResource(resources: Resources): Boolean {
            // A missing resource is logged and treated as false instead of crashing.
            try {
                return resources.getBoolean(2131034125)
            } catch (e: Resources.NotFoundException) {
                AppLogger.log("Resources", e)
                return false
            }
        }

        @JvmStatic
        fun setLightStatusBars(enable: Boolean, holder: FragmentActivity) {
            if (Build.VERSION.SDK_INT >= 30) {
                val targetWindow = holder.window
                val rootView = holder.window.decorView
                val rootViewHolder = RootViewController(rootView)
                val controller: InsetsController = if (Build.VERSION.SDK_INT >= 30) {
                    ClickCallback(targetWindow.insetsController, rootViewHolder)
                        .apply { this.window = targetWindow }
                } else if (Build.VERSION.SDK_INT >= 26) {
                    InsetsControllerApi26(targetWindow, rootViewHolder)
                } else {
                    InsetsControllerLegacy(targetWindow, rootViewHolder)
                }
                controller.setLightStatusBars(enable)
            } else {
                // Below API 30, only the one flag bit is set or cleared and the other visibility
                // flags stay as they are. A null window or decor view leaves everything unchanged.
                val targetWindow = holder.window
                if (targetWindow != null) {
                    val rootView = targetWindow.decorView
                    if (rootView != null) {
                        rootView.systemUiVisibility = if (enable) rootView.systemUiVisibility or 8192 else rootView.systemUiVisibility and 8192.inv()
                    }
                }
            }
        }

        @JvmStatic
        fun setStatusBarStyle(activity: Activity, isDarkTheme: Boolean, applyLightIcons: Boolean) {
            // A dark theme gets color 0, a fully transparent status bar; otherwise the themed
            // color is resolved.
            activity.window.statusBarColor = if (isDarkTheme) 0 else ThemeUtils.resolveColor(activity, 2130968936)
            val window = activity.window
            val rootViewHolder = RootViewController(activity.window.decorView)
            val controller: InsetsController = if (Build.VERSION.SDK_INT >= 30) {
                ClickCallback(window.insetsController, rootViewHolder)
                    .apply { this.window = window }
            } else if (Build.VERSION.SDK_INT >= 26) {
                InsetsControllerApi26(window, rootViewHolder)
            } else {
                InsetsControllerLegacy(window, rootViewHolder)
            }
            controller.setLightStatusBars(isDarkTheme)
            // The navigation bar is made light only for a light theme, and only when
            // applyLightIcons is set.
            if (applyLightIcons) {
                Utils2AppUtils.applyLightNavigationBar(activity.window, if (isDarkTheme) false else true)
            }
        }

        @JvmOverloads
        @JvmStatic
        fun getThemeResourceId(context: Context): Int {
            // Returns 0 when the theme lacks the attribute. The typed array is recycled after the
            // read, as TypedArray requires.
            val attrs = context.obtainStyledAttributes(intArrayOf(2130969856))
            return attrs.getResourceId(
                0,
                0,
            ).also {
                attrs.recycle()
            }
        }

        @JvmStatic
        fun getValidAdapterPosition(holder: RecyclerView.ViewHolder): Int? {
            // -1 is RecyclerView.NO_POSITION, so a holder being laid out or already removed yields
            // null. The layout position is returned, not the adapter position.
            return if (holder.layoutPosition != -1 && holder.adapterPosition != -1) {
                holder.layoutPosition
            } else {
                null
            }
        }

        @JvmStatic
        fun findScrollingParent(view: ViewParent): ViewParent? {
            return when {
                view.parent == null -> null
                // Stops at the first ListView, ScrollingView or ScrollView it finds, and returns
                // null once the top of the hierarchy is reached.
                view.parent is ListView || view.parent is ScrollingView || view.parent is ScrollView -> view.parent
                else -> if (view.parent.parent != null) findScrollingParent(view.parent.parent) else null
            }
        }

        @JvmStatic
        fun forEachEntry(values: ValuesMap, action: (String, List<*>) -> Unit) {
            // Keys must be String and values List, or a ClassCastException is thrown.
            @Suppress("UNCHECKED_CAST")
            for (entry in values.entries() as Set<Map.Entry<*, *>>) {
                action.invoke(entry.key as String, entry.value as List<*>)
            }
        }

        @JvmStatic
        fun resolveComponent(component: Any, componentClazz: Class<*>): Any? {
            // ComponentB holders are unwrapped until a ComponentA is reached. The cast throws
            // ClassCastException when that holder is not a componentClazz.
            return when (component) {
                is ComponentA -> componentClazz.cast(component)
                is ComponentB -> resolveComponent(component.getComponent(), componentClazz)
                else -> throw IllegalStateException("Given component holder ${component.javaClass} does not implement ${ComponentA::class.java} or ${ComponentB::class.java}")
            }
        }

        @JvmStatic
        fun readStreamToBytes(stream: InputStream, initialSize: Int, byteArrayPool: ByteArrayPool): ByteArray {
            val bOut = PoolingByteArrayOutputStream(byteArrayPool, initialSize)
            // Declared outside the try so that finally can hand it back to the pool.
            var buffer: ByteArray? = null
            try {
                buffer = byteArrayPool.getBuf(1024)
                while (true) {
                    val count = stream.read(buffer)
                    if (count == -1) break
                    bOut.write(buffer, 0, count)
                }
                // The bytes are copied out before finally closes bOut.
                return bOut.toByteArray()
            } finally {
                try {
                    // A failure while closing is logged, not thrown, so it cannot replace the
                    // result or an exception already in flight.
                    stream.close()
                } catch (_: IOException) {
                    NetworkLog.verbose("Error occurred when closing InputStream")
                }
                byteArrayPool.returnBuf(buffer)
                bOut.close()
            }
        }

        @JvmStatic
        fun buildNotModifiedResponse(response: CacheResponse,
                                     requestCacheMaxAge: Long,
                                     additionalHeaders: List<Header>
        ): NetworkResponse {
            val cacheEntry = response.cacheEntry
            // Without a cache entry, the 304 carries no body and only the new headers.
            if (cacheEntry == null) return NetworkResponse(304, null, true, requestCacheMaxAge, additionalHeaders)
            // Header names from the 304 win, and a cached header with the same name in any letter
            // case is dropped. For example, a new "ETag" plus cached "etag" and "Content-Type"
            // yields the new ETag and the cached Content-Type.
            val headerNamesToPreserve = TreeSet<String?>(String.CASE_INSENSITIVE_ORDER)
            if (!additionalHeaders.isEmpty()) {
                for (header in additionalHeaders) headerNamesToPreserve.add(header.name)
            }

            val mergedHeaderList = ArrayList<Header?>(additionalHeaders)

            // The full header list is preferred. The name-to-value map is used only when that list
            // is null.
            val cachedHeaders = cacheEntry.allResponseHeaders
            if (cachedHeaders != null) {
                if (cachedHeaders.isNotEmpty()) {
                    for (cachedHeader in cachedHeaders) {
                        if (!headerNamesToPreserve.contains(cachedHeader.name)) mergedHeaderList.add(cachedHeader)
                    }
                }
            } else if (!cacheEntry.responseHeaders.isEmpty()) {
                for (entry in cacheEntry.responseHeaders.entries) {
                    if (!headerNamesToPreserve.contains(entry.key)) mergedHeaderList.add(Header(entry.key, entry.value))
                }
            }

            return NetworkResponse(304, cacheEntry.data, true, requestCacheMaxAge, mergedHeaderList)
        }

        @JvmStatic
        fun contentType(response: HttpResponse): ContentType? {
            // Touching NAMES and DEFAULT forces those classes to initialize before the header is
            // read and parsed.
            HeaderNames.NAMES
            val value = response.headers.get("Content-Type")
            val result: ContentType?
            if (value != null) {
                ContentType.DEFAULT
                result = ContentTypeParser.parse(value)
            } else {
                // A missing header gives null, not a default type.
                result = null
            }
            return result
        }

        @JvmStatic
        fun readSentryEventField(event: O0_2, name: String, reader: f0_2, logger: E_2): Boolean {
            // Each known name fills exactly one field and returns true. Any other name returns
            // false so the caller can treat it as unknown.
            when (name) {
                "debug_meta" -> {
                    event.n = reader.U(logger, io.sentry.clientreport.a_2(8)) as DebugMeta
                    return true
                }
                "server_name" -> {
                    event.k = reader.a0()
                    return true
                }
                "contexts" -> {
                    val objectContexts = io.sentry.clientreport.a_2.c(reader, logger)
                    // Contexts are merged into the existing map, not replacing it.
                    event.b.putAll(objectContexts)
                    return true
                }
                "environment" -> {
                    event.g = reader.a0()
                    return true
                }
                "breadcrumbs" -> {
                    event.m = reader.y(logger, io.sentry.c_2(0))
                    return true
                }
                "sdk" -> {
                    event.c = reader.U(logger, io.sentry.clientreport.a_2(20)) as SdkVersion
                    return true
                }
                "dist" -> {
                    event.l = reader.a0()
                    return true
                }
                "tags" -> {
                    event.e = SharedUtils.toConcurrentMap(reader.R() as MutableMap<String?, String?>)
                    return true
                }
                "user" -> {
                    event.i = reader.U(logger, io.sentry.protocol.D_2(0)) as SentryUser
                    return true
                }
                "extra" -> {
                    event.o = SharedUtils.toConcurrentMap(reader.R() as Map<String?, kotlin.Any>)
                    return true
                }
                "event_id" -> {
                    event.a_7 = reader.U(logger, io.sentry.clientreport.a_2(22)) as SentryId
                    return true
                }
                "release" -> {
                    event.f = reader.a0()
                    return true
                }
                "request" -> {
                    event.d = reader.U(logger, io.sentry.clientreport.a_2(18)) as SentryRequest
                    return true
                }
                "platform" -> {
                    event.h = reader.a0()
                    return true
                }
                else -> {
                    return false
                }
            }
        }

        @JvmStatic
        fun loadVideoCue(player: VideoPlayer, autoPlay: Boolean, videoId: String, startSeconds: Float) {
            // With autoPlay, loadVideo is called through the bridge handler; otherwise the video
            // is only cued. The player must be a LifecycleBridge, or a ClassCastException is
            // thrown.
            if (autoPlay) {
                val bridge = player as LifecycleBridge
                bridge.callFunction(bridge.handler, "loadVideo", arrayOf<Any?>(videoId, startSeconds))
            } else {
                (player as LifecycleBridge).cueVideo(videoId, startSeconds)
            }
        }

        @JvmStatic
        fun hideSoftKeyboard(activity: FragmentActivity) {
            val focus = activity.currentFocus
            // Without a focused view there is no window token, so nothing is hidden.
            if (focus != null) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(focus.windowToken, 0)
            }
        }

        @JvmStatic
        fun requestContentTransitions(activity: BaseThemedActivity): Boolean {
            // The feature must be requested before any content is set on the window, or Android
            // throws.
            activity.window.requestFeature(13)
            val array = activity.obtainStyledAttributes(StyleableIds.THEME)
            // Returns false when the theme lacks the attribute.
            val value = array.getBoolean(19, false)
            array.recycle()
            return value
        }

        @JvmStatic
        fun decodeNullableValue(decoder: Decoder, deserializer: DeserializationStrategy<*>): Any? {
            // A nullable descriptor lets the deserializer handle null itself. Otherwise the
            // not-null mark decides between reading the value and decodeNull().
            return if (deserializer.descriptor.isNullable || decoder.decodeNotNullMark()) decoder.decodeSerializableValue(deserializer) else decoder.decodeNull()
        }

        @JvmStatic
        fun createEmojiFontConfig(context: Context): Config? {
            val apiHelper: AppBridge = if (Build.VERSION.SDK_INT >= 28) AppBridgeApi28(8) else AppBridge(8)
            val packageManager = context.packageManager
            Checks.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
            // Only providers answering the emoji-font load action are considered, and the first
            // one that qualifies is used.
            val fontProviderInfo = packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
            var resolveInfo: ProviderInfo? = null
            val infoIter = fontProviderInfo.iterator()
            while (true) {
                if (!infoIter.hasNext()) break
                val x = infoIter.next().providerInfo
                // Only a provider that ships with the system image is accepted.
                if (x != null && x.applicationInfo != null && (x.applicationInfo.flags and 1) == 1) {
                    resolveInfo = x
                    break
                }
            }
            var fontRequest: FontRequestHolder? = null
            if (resolveInfo != null) {
                try {
                    // The provider's signing certificates form the single certificate set the
                    // request is checked against.
                    fontRequest = FontRequestHolder(
                        resolveInfo.authority,
                        resolveInfo.packageName,
                        "emojicompat-emoji-font",
                        Collections.singletonList(
                            ArrayList<ByteArray?>(
                                apiHelper.getSignatures(packageManager, resolveInfo.packageName).map { it.toByteArray() as ByteArray },
                            ),
                        ),
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    // A package that cannot be found when its signatures are read is logged, and
                    // no config is produced.
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                }
            }
            // Returns null when no system provider exists or the signature lookup failed.
            if (fontRequest == null) return null
            return Config(Loader(context, fontRequest))
        }

        // Vertical lazy list; changed and changed1 carry the caller's recomposition flags.
        @JvmStatic
        fun ComposeLazyList(
            modifier: UiModifier,
            state: ListScrollState,
            contentPadding: ContentPadding,
            reverseLayout: Boolean,
            flingBehavior: FlingHandler,
            userScrollEnabled: Boolean,
            beyondBoundsItemCount: Int,
            horizontalAlignment: HorizontalAlign,
            verticalArrangement: VerticalSpacing,
            verticalAlignment: VerticalAlign?,
            horizontalArrangement: HorizontalSpacing?,
            content: Function1<*, *>,
            composer: ComposerState,
            changed: Int,
            changed1: Int,
        ) {
            var itemCount = beyondBoundsItemCount
            composer.startRestartGroup(620764179)
            var dirtyStart: Int
            // Each parameter owns a three-bit slot in changed, with modifier at 0x6, state at 0x30
            // and so on. Zero in a slot's two low bits means the caller could not tell, so the
            // composer is asked, and the slot becomes 4 for changed or 2 for unchanged.
            if ((changed and 6) == 0) {
                dirtyStart = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirtyStart = changed
            }
            if ((changed and 0x30) == 0) {
                dirtyStart = dirtyStart or (if (composer.changed(state)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirtyStart = dirtyStart or (if (composer.changed(contentPadding)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirtyStart = dirtyStart or (if (composer.changed(reverseLayout)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirtyStart = dirtyStart or (if (composer.changed(true)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirtyStart = dirtyStart or (if (composer.changed(flingBehavior)) 131072 else 65536)
            }
            // The beyondBoundsItemCount slot is always set to 0xc00000, with both bits on. It is
            // never compared, and it always passes the skip test.
            var dirty = (if ((changed and 0x180000) == 0) dirtyStart or (if (composer.changed(userScrollEnabled)) 1048576 else 524288) else dirtyStart) or 0xc00000
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.changed(horizontalAlignment)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composer.changed(verticalArrangement)) 536870912 else 268435456)
            }
            // 0x36 fills the verticalAlignment and horizontalArrangement slots in the same way.
            // Only the content slot (0x180) is checked, by instance.
            val staticDirty1 = changed1 or 0x36
            val dirty1 = if ((changed1 and 0x180) == 0) staticDirty1 or (if (composer.changedInstance(content)) 256 else 128) else staticDirty1
            val resolvedVerticalAlignment: VerticalAlign?
            val resolvedHorizontalArrangement: HorizontalSpacing?
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x93) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                resolvedVerticalAlignment = verticalAlignment
                resolvedHorizontalArrangement = horizontalArrangement
            } else {
                // Moves state's slot from 0x70 down to 0xe, so each remembered key can test state
                // with the same masks.
                val stateBits = (dirty shr 3) and 0xe
                val contentBits = stateBits or ((dirty1 shr 3) and 0x70)
                val latestContent = StateFactory.rememberUpdatedState(content, composer)
                // A slot is re-asked only when it is uncertain. 0 xor 6 = 6 > 4 asks the composer,
                // 2 xor 6 = 4 does not ask, and a slot of exactly 4 counts as changed without
                // asking. Every key below uses this pattern. Only state is tested here, because
                // content reaches the provider through latestContent rather than as a key.
                val contentChanged = (((contentBits and 0xe) xor 6) > 4 && composer.changed(state)) || (contentBits and 6) == 4
                // rememberedValue reads slots in call order: provider, semantics, scope, measure
                // policy, bounds state, then bounds modifier. Adding, removing or reordering a
                // read, or making one conditional outside a replace group, shifts every later
                // slot.
                var cachedProvider = composer.rememberedValue()
                val empty = Composers.EMPTY
                if (contentChanged || cachedProvider === empty) {
                    val itemScope = ItemScope()
                    itemScope.widthState = StateFactory.mutableIntState(Int.MAX_VALUE)
                    itemScope.heightState = StateFactory.mutableIntState(Int.MAX_VALUE)
                    val policy = RuntimeToken.DEFAULT
                    val contentProvider = LatestContentProvider(latestContent, 0)
                    val defaultHolder = SnapshotDefaults.HOLDER
                    val stateClass = ReadableState::class.java
                    val contentState = DerivedState(policy, contentProvider)
                    val providerFactory = ItemProviderFactory(contentState, state, itemScope, 4)
                    val providerState = DerivedState(policy, providerFactory)
                    cachedProvider = ValuePropertyRef(0, 0, stateClass, providerState, "value", "getValue()Ljava/lang/Object;")
                    composer.updateRememberedValue(cachedProvider)
                }
                val itemProvider = cachedProvider as KProperty0<*>
                val semanticBits = stateBits or ((dirty shr 9) and 0x70)
                val stateChanged = (((semanticBits and 0xe) xor 6) > 4 && composer.changed(state)) || (semanticBits and 6) == 4
                val semanticChanged = ((((semanticBits and 0x70) xor 0x30) > 32 && composer.changed(true)) || (semanticBits and 0x30) == 32) or stateChanged
                var cachedSemantic = composer.rememberedValue()
                if (semanticChanged || cachedSemantic === empty) {
                    cachedSemantic = SemanticState(state)
                    composer.updateRememberedValue(cachedSemantic)
                }
                val semanticState = cachedSemantic as SemanticState
                var cachedScope = composer.rememberedValue()
                // The scope is created only on first composition and is reused afterwards. No key
                // change replaces it.
                if (cachedScope === empty) {
                    val scope = CoroutineScopes.create(EmptyCoroutineContext, composer)
                    val canceller = androidx.compose.runtime.a_2(scope)
                    composer.updateRememberedValue(canceller)
                    cachedScope = canceller
                }
                val coroutineScope = (cachedScope as androidx.compose.runtime.a_2).a
                val graphicsHost = composer.consume(UiLocals.GRAPHICS) as GraphicsHost
                val captureEnabled = !(composer.consume(UiLocals.CAPTURE_ACTIVE) as Boolean)
                val reverseBits = dirty and 0x1c00
                val shifted = dirty shr 6
                val shifted1 = dirty1 shl 21
                // Repacks dirty and dirty1 into one word for the policy keys. horizontalAlignment
                // moves from 0xe000000 to 0x380000 (shift 6). dirty1's forced 0x36 becomes
                // 0xc00000 and 0x6000000 (shift 21), and both xor to 0, so the two null
                // comparisons are never made.
                val policyBits = (dirty and 0xfff0) or (shifted and 0x70000) or (shifted and 0x380000) or
                        (shifted1 and 0x1c00000) or (shifted1 and 0xe000000) or (dirty and 0x70000000)
                val statePolicyChanged = (((policyBits and 0x70) xor 0x30) > 32 && composer.changed(state)) || (policyBits and 0x30) == 32
                val policyChanged = ((((policyBits and 0x380) xor 0x180) > 256 && composer.changed(contentPadding)) || (policyBits and 0x180) == 256) or
                        statePolicyChanged or
                        ((((policyBits and 0x1c00) xor 0xc00) > 2048 && composer.changed(reverseLayout)) || (policyBits and 0xc00) == 2048) or
                        ((((0xe000 and policyBits) xor 0x6000) > 16384 && composer.changed(true)) || (policyBits and 0x6000) == 16384) or
                        ((((policyBits and 0x380000) xor 0x180000) > 1048576 && composer.changed(horizontalAlignment)) || (policyBits and 0x180000) == 1048576) or
                        (((policyBits and 0x1c00000) xor 0xc00000) > 8388608 && composer.changed(null as Any?)) or
                        (((policyBits and 0xe000000) xor 0x6000000) > 67108864 && composer.changed(null as Any?)) or
                        ((((policyBits and 0x70000000) xor 0x30000000) > 536870912 && composer.changed(verticalArrangement)) || (policyBits and 0x30000000) == 536870912) or
                        // The graphics host and the capture flag are always compared, since they
                        // come from composition locals rather than parameters.
                        composer.changed(graphicsHost) or composer.changed(captureEnabled)
                var cachedPolicy = composer.rememberedValue()
                val enabledFlag: Boolean
                if (!policyChanged && cachedPolicy !== empty) {
                    resolvedVerticalAlignment = null
                    enabledFlag = true
                } else {
                    enabledFlag = true
                    resolvedVerticalAlignment = null
                    val policyFactory = MeasurePolicyFactory(
                        state, contentPadding, reverseLayout, itemProvider, verticalArrangement, null,
                        captureEnabled, 0, coroutineScope, graphicsHost, horizontalAlignment, null,
                    )
                    composer.updateRememberedValue(policyFactory)
                    cachedPolicy = policyFactory
                }
                val measurePolicy = cachedPolicy as Function2<*, *, *>
                val orientation = ScrollOrientation.Vertical
                var layoutModifier = androidx.compose.foundation.lazy.layout.e_2.a(
                    modifier.then(state.remeasureModifier).then(state.awaitLayoutModifier),
                    itemProvider, semanticState, orientation, userScrollEnabled, reverseLayout,
                )
                // Shifts the beyondBoundsItemCount slot down: 0xc00000 shr 18 = 0x30, which xors
                // to 0. composer.changed(0) is therefore never called, and only state rebuilds the
                // bounds state.
                val boundsBits = stateBits or ((dirty shr 18) and 0x70)
                val boundsStateChanged = (((boundsBits and 0xe) xor 6) > 4 && composer.changed(state)) || (boundsBits and 6) == 4
                val boundsChanged = (((boundsBits and 0x70) xor 0x30) > 32 && composer.changed(0)) or boundsStateChanged
                var cachedBounds = composer.rememberedValue()
                if (boundsChanged || cachedBounds === empty) {
                    cachedBounds = BeyondBoundsState(state, 0)
                    composer.updateRememberedValue(cachedBounds)
                }
                val beyondBoundsState = cachedBounds as BeyondBoundsState
                val direction = composer.consume(UiLocals.DIRECTION) as Direction
                val boundsFlags = 0x200 or reverseBits or (dirty and 0x380000)
                // The two branches use different replace-group keys. Toggling userScrollEnabled
                // therefore replaces the group instead of matching the remembered bounds modifier
                // against the empty branch.
                if (!userScrollEnabled) {
                    composer.startReplaceGroup(-1890658823)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-1890632411)
                    val boundsStateUpdated = composer.changed(beyondBoundsState)
                    val beyondBoundsInfo = state.beyondBoundsInfo
                    val modifierChanged = boundsStateUpdated or composer.changed(beyondBoundsInfo) or
                            (if ((((boundsFlags and 0x1c00) xor 0xc00) <= 2048 || !composer.changed(reverseLayout)) && (boundsFlags and 0xc00) != 2048) false else enabledFlag) or
                            composer.changed(direction) or composer.changed(orientation)
                    var cachedModifier = composer.rememberedValue()
                    if (modifierChanged || cachedModifier === empty) {
                        val boundsModifier = BeyondBoundsModifier(beyondBoundsState, beyondBoundsInfo, reverseLayout, direction, orientation)
                        composer.updateRememberedValue(boundsModifier)
                        cachedModifier = boundsModifier
                    }
                    layoutModifier = layoutModifier.then(cachedModifier as BeyondBoundsModifier)
                    composer.endGroup(false)
                }
                LazyLayouts.layout(
                    itemProvider,
                    SharedUtils.scrollable(
                        layoutModifier.then(state.itemAnimator.modifier), state, orientation, userScrollEnabled,
                        reverseLayout, flingBehavior, state.interactionSource, composer,
                    ),
                    state.prefetchState,
                    measurePolicy,
                    composer,
                    0,
                )
                resolvedHorizontalArrangement = null
                itemCount = 0
            }
            // On recomposition the block re-invokes this function with the captured arguments.
            // After a full pass, itemCount is 0 and the two optional arguments are null.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = RestartLambda(
                    modifier, state, contentPadding, reverseLayout, flingBehavior, userScrollEnabled, itemCount,
                    horizontalAlignment, verticalArrangement, resolvedVerticalAlignment, resolvedHorizontalArrangement,
                    content, changed, changed1,
                )
            }
        }
    }

    override fun onAnimationStart(view: View) {}

    override fun onAnimationCancel(view: View) {}

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun wrapTransformationMethod(transformationMethod: TransformationMethod?): TransformationMethod?

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun cleanChain(hostname: String, chain: List<*>): List<*>

    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun isEnabled(): Boolean
}
