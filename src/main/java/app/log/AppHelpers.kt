/*
 * Supplies static factories that build the app's search, filter, session and polygon stores from a
 * Context, together with unrelated helpers for window styling, theme attributes, view trees,
 * Volley byte streams and 304 responses, Ktor headers, small sets and kotlinx nullable decoding.
 * The factories build on each other: createSearchRepository combines createStyleHandle,
 * createCacheStore and createLocalStore, which wraps createSearchStore, with new network pieces,
 * and most of them read the session through ActionBarHelper.sessionStore(context). The only shared
 * object they cache is the polygons repository, kept in ActionBarHelper.polygonsRepository and
 * created on the first getSharedClient call. ServiceLocator.provider must be set before any
 * factory that reaches createStyleHandle, or that call throws. The abstract class leaves the
 * animation end callback and its text, filter and certificate-chain hooks to subclasses.
 */
package app.log

import contact.ActionFactory
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.content.res.Configuration
import android.view.Window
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
import ads.MultiTypeHolder
import app.environment.AppConfig
import config.AppConfig as RepositoryConfig
import app.advertiser.call.DataWrapper
import app.helpers.AppUtils
import app.login.UserManager
import network.ClientFactory
import app.logging.AppLogger
import app.map.search2.DelegatingHelper
import app.polygons.repository.PolygonsRepository
import app.presentation.BaseThemedActivity
import app.resources.StyleableIds
import app.search.api.SearchApi
import app.search.data.RoomSearchDataSource
import app.search.serialization.SearchRepository
import app.tracking.TrackingDelegate
import app.common.util.NetworkUtils
import app.util5.ObjectHolder
import app.utils2.AppUtils as Utils2AppUtils
import mappers.SearchRequestMapper
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.PoolingByteArrayOutputStream
import com.google.android.gms.internal.measurement.I1_2
import com.google.gson.Gson
import components.ComponentA
import components.ComponentB
import helpers.ActionBarHelper
import data.SearchDaoHolder
import filters.FilterProviderHolder
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.domain.NoOpUseCase
import it.mivenia.android.domain.ServiceLocator
import providers.SearchProvider
import it.mivenia.android.model.entity.User
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.TreeSet
import sizing.CollectionSizes
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.encoding.Decoder
import messaging.MessagingProvider
import app.data.adapter.MicrozoneRepository
import theme.ThemeUtils
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.core.view.WindowInsetsControllerCompat
import com.android.volley.Header
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.VolleyLog
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.util.StringValues

/**
 * Implements ViewPropertyAnimatorListener with empty start and cancel callbacks; being abstract,
 * it leaves onAnimationEnd and the hooks below to subclasses.
 */
abstract class AppHelpers : ViewPropertyAnimatorListener {

    companion object {
        @JvmField var initialized: Boolean = false

        /**
         * Mutable static user slot, null until some caller assigns it; no code here reads it.
         */
        @JvmField var currentUser: User? = null

        /**
         * Lazily creates the shared polygons repository on the application context with a default
         * RepositoryConfig(); calls after the first return the same instance, so whichever
         * overload runs first decides its settings.
         */
        @JvmStatic
        fun getSharedClient(context: Context, config: AppConfig): PolygonsRepository {
            if (ActionBarHelper.polygonsRepository == null) {
                // The application context keeps the long-lived repository from holding on to an
                // Activity.
                val ctx = context.applicationContext
                ActionBarHelper.polygonsRepository = PolygonsRepository(ctx, RepositoryConfig())
            }
            val repo = ActionBarHelper.polygonsRepository
            // The field belongs to another object and is mutable, so it is read again and checked
            // instead of smart-cast; a null here throws IllegalArgumentException.
            requireNotNull(repo)
            return repo
        }

        /**
         * The same shared polygons repository as [getSharedClient], for the callers that hand in
         * the repositories' settings: the first call builds it with [config].
         */
        @JvmStatic
        fun getSharedClient(context: Context, config: RepositoryConfig): PolygonsRepository {
            // As in the other overload, an existing repository is reused and this config is then
            // not applied.
            if (ActionBarHelper.polygonsRepository == null) {
                ActionBarHelper.polygonsRepository = PolygonsRepository(context.applicationContext, config)
            }
            return requireNotNull(ActionBarHelper.polygonsRepository)
        }

        /**
         * The mapping source of the url resolver (SdkUtils.createRepository): it opens the sessions
         * that convert the web service's answers for the user current when a session opens, on the
         * default filters storage and the searches cache.
         */
        @JvmStatic
        fun create(context: Context): ClientFactory = ClientFactory(
            AppUtils.buildStorage(context, null),
            { requireNotNull(UserManager(context).getCurrentUser()) },
            createCacheStore(context),
        )

        /**
         * The locality service of the zone screen: the locality suggestions of the locality
         * search. The [cache] of the recent localities is the use case's.
         */
        @JvmStatic
        fun createLocalityService(context: Context, @Suppress("UNUSED_PARAMETER") cache: cache.LocalityCache) =
            providers.Providers.localityStore(context).value

        /**
         * Each call builds a new RoomSearchDataSource from the database's agent DAO, the session
         * store, the content resolver and the shared Gson from ServiceLocator; nothing is cached.
         */
        @JvmStatic
        fun createCacheStore(context: Context): RoomSearchDataSource {
            val searchDao = AppUtils.getMiveniaDb(context).getAgentDao()
            val sessionStore = ActionBarHelper.sessionStore(context)
            val contentResolver = context.contentResolver
            val gson: Gson = ServiceLocator.getGson()
            return RoomSearchDataSource(searchDao, sessionStore, contentResolver, gson)
        }

        /**
         * Pairs the given repository with a MultiTypeHolder around a fresh local store (see
         * createLocalStore), so every coordinator gets its own store instances.
         */
        @JvmStatic
        fun createSyncCoordinator(context: Context, repository: SearchRepository): DelegatingHelper {
            return DelegatingHelper(repository, MultiTypeHolder(createLocalStore(context)))
        }

        /**
         * Assembles the filter provider holder from the server config, session store, content
         * resolver, DAO holder and a messaging-token use case whose kind depends on the config
         * flag.
         */
        @JvmStatic
        fun createSyncRepository(context: Context): FilterProviderHolder {
            val hqServerConfig = ServiceLocator.getConfig()
            val sessionStore = ActionBarHelper.sessionStore(context)
            val contentResolver = context.contentResolver
            val sharedPreferences = SearchDaoHolder.getInstance(context.applicationContext)
            // When messaging is enabled, an ActionFactory over the messaging repository and
            // session store is used; otherwise NoOpUseCase fills the slot, so FilterProviderHolder
            // always gets a BaseUseCase.
            val messagingTokenUseCase: BaseUseCase = if (ServiceLocator.getConfig().isMessagingEnabled) {
                val messagingRepository = MessagingProvider.createFromService(MessagingProvider.getService())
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

        /**
         * Builds a TrackingDelegate from a fresh cache (createCache with a null second argument),
         * a style handle and the session store; it throws if createStyleHandle does.
         */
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

        /**
         * Wraps a new search store, so each local store has its own cache and style handle.
         */
        @JvmStatic
        fun createLocalStore(context: Context): DataWrapper {
            return DataWrapper(createSearchStore(context), 7)
        }

        @JvmStatic
        @JvmOverloads
        fun createSearchRepository(
            context: Context,
            config: AppConfig,
            serverConfig: RepositoryConfig = RepositoryConfig(),
        ): SearchRepository {
            val styleHandle = createStyleHandle(context)
            val sessionStore = ActionBarHelper.sessionStore(context)
            val sharedPreferences = AppUtils.createCache(context, null)
            val authenticator = TrackingDelegate(sharedPreferences, styleHandle, sessionStore)
            val localStore = createCacheStore(context)
            // The Retrofit-created service is cast to SearchApi.
            val service = NetworkUtils.getMainRetrofit()
                .create(SearchApi::class.java) as SearchApi
            // The network store gets its own default RepositoryConfig; serverConfig goes only to
            // the SearchRepository constructor.
            val appConfig = RepositoryConfig()
            val networkStore = MicrozoneRepository(service, appConfig)
            val syncStore = createLocalStore(context)
            val cacheClock = SearchRequestMapper(context, 11)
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

        /**
         * The saved searches that the home screen shows: the search repository of
         * [createSearchRepository], with [config] as the settings it checks (shared with the
         * home's ad repository).
         */
        @JvmStatic
        fun searchRepository(context: Context, config: RepositoryConfig): SearchProvider =
            SearchProvider(createSearchRepository(context, ServiceLocator.config, config))

        /** The store the home screen saves its searches through: see [createSearchStore]. */
        @JvmStatic
        fun homePreferences(context: Context): TrackingDelegate = createSearchStore(context)

        /** The search store of the home screen's saved searches: see [createSearchStore]. */
        @JvmStatic
        fun searchStorage(context: Context): TrackingDelegate = createSearchStore(context)

        /**
         * The saved-search repository that the save and update sheets work through: see
         * [createSearchRepository], with [config] as the settings it checks.
         */
        @JvmStatic
        fun createSearchController(context: Context, config: RepositoryConfig): SearchRepository =
            createSearchRepository(context, ServiceLocator.config, config)

        /** The provider of the saved searches' names and extras: see [createStyleHandle]. */
        @JvmStatic
        fun createProvider(context: Context): I1_2 = createStyleHandle(context)

        /**
         * Fails fast with the same exception type and message a lateinit read would give when
         * ServiceLocator.provider is null, so no store is half-built around a missing provider.
         */
        @JvmStatic
        @JvmOverloads
        fun createStyleHandle(context: Context): I1_2 {
            if (ServiceLocator.provider == null) {
                throw UninitializedPropertyAccessException("lateinit property provider has not been initialized")
            }
            return I1_2(context, 19)
        }

        /**
         * When the caller omits user, it is read from the session store and !! throws
         * NullPointerException if no user is signed in; nonce goes to createCache and defaults to
         * null.
         */
        @JvmStatic
        @JvmOverloads
        fun createUserController(
            context: Context,
            user: User = ActionBarHelper.sessionStore(context).getCurrentUser()!!,
            nonce: String? = null,
        ): ObjectHolder {
            return ObjectHolder(AppUtils.createCache(context, nonce), user, createCacheStore(context), 17)
        }

        /**
         * The message, the header line and then the stack trace all go to System.err in that
         * order; a null message prints as "null".
         */
        @JvmStatic
        fun logReportedException(message: String?, throwable: Throwable) {
            val out = System.err
            out.println(message)
            out.println("Reported exception:")
            throwable.printStackTrace()
        }

        @JvmStatic
        fun logSlf4jError(message: String) {
            // Prefixes the message so these lines can be told apart on the error stream.
            System.err.println("SLF4J: $message")
        }

        /**
         * Returns an immutable single-element set; a null element is allowed.
         */
        @JvmStatic
        fun setOf(element: Any?): Set<Any?> {
            return Collections.singleton(element)
        }

        /**
         * Keeps insertion order and collapses duplicates, e.g. ("a", "b", "a") gives [a, b]; the
         * backing map is presized by CollectionSizes.mapCapacity for the argument count.
         */
        @JvmStatic
        fun linkedSetOf(vararg elements: Any?): Set<Any?> =
            elements.toCollection(LinkedHashSet<Any?>(CollectionSizes.mapCapacity(elements.size)))

        /**
         * Same as linkedSetOf but returns a mutable, unordered HashSet.
         */
        @JvmStatic
        fun hashSetOf(vararg elements: Any?): HashSet<Any?> =
            elements.toCollection(HashSet<Any?>(CollectionSizes.mapCapacity(elements.size)))

        /**
         * Checks only the first count slots and throws for the first null found, e.g. count 3 over
         * [x, null, y] throws "at index 1"; a count beyond the array size throws
         * ArrayIndexOutOfBoundsException instead.
         */
        @JvmStatic
        fun checkElementsNotNull(count: Int, elements: Array<Any?>) {
            for (index in 0 until count) {
                if (elements[index] == null) {
                    throw NullPointerException(StringBuilder(20).append("at index ").append(index).toString())
                }
            }
        }

        /**
         * Reads a boolean resource and, when it is missing, logs through AppLogger and returns
         * false instead of throwing.
         */
        @JvmStatic
        fun readBooleanResource(resources: Resources): Boolean {
            try {
                return resources.getBoolean(2131034125)
            } catch (e: Resources.NotFoundException) {
                AppLogger.log("Resources", e)
                return false
            }
        }

        /**
         * From API 30 on, the insets controller sets the appearance; below that, only bit 8192 of
         * the decor view's systemUiVisibility is set or cleared and all other bits are kept, e.g.
         * 256 becomes 8448 when enabling and returns to 256 when disabling.
         */
        @JvmStatic
        fun setLightStatusBars(enable: Boolean, holder: FragmentActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val targetWindow = holder.window
                WindowInsetsControllerCompat(targetWindow, targetWindow.decorView).isAppearanceLightStatusBars = enable
            } else {
                val targetWindow = holder.window
                // These null checks cover Java-side nulls for the window or decor view on older
                // platforms.
                if (targetWindow != null) {
                    val rootView = targetWindow.decorView
                    if (rootView != null) {
                        rootView.systemUiVisibility = if (enable) rootView.systemUiVisibility or 8192 else rootView.systemUiVisibility and 8192.inv()
                    }
                }
            }
        }

        /**
         * A dark theme gets status bar color 0; otherwise the color comes from a theme attribute
         * through ThemeUtils. Light status bar appearance follows isDarkTheme directly, and the
         * navigation bar gets the inverse only when applyLightIcons is true.
         */
        @JvmStatic
        fun setStatusBarStyle(activity: Activity, isDarkTheme: Boolean, applyLightIcons: Boolean) {
            activity.window.statusBarColor = if (isDarkTheme) 0 else ThemeUtils.resolveColor(activity, 2130968936)
            val window = activity.window
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isDarkTheme
            if (applyLightIcons) {
                WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightNavigationBars = !isDarkTheme
            }
        }

        /**
         * Whether [activity]'s theme turns on the window's activity transitions, which the sliding
         * screens need.
         */
        @JvmStatic
        fun hasWindowFeatureFlag(activity: Activity): Boolean =
            activity.window.hasFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)

        /** Whether [resources] are those of a large (or extra large) screen. */
        @JvmStatic
        fun isLargeScreen(resources: Resources): Boolean =
            (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

        /**
         * Resolves one attribute of the context's theme and returns its resource id, or 0 when it
         * is unset; the TypedArray is recycled only after the id has been read.
         */
        @JvmOverloads
        @JvmStatic
        fun getThemeResourceId(context: Context): Int {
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
            // A holder being laid out or already removed yields
            // null. The layout position is returned, not the adapter position.
            return if (holder.layoutPosition != RecyclerView.NO_POSITION && holder.adapterPosition != RecyclerView.NO_POSITION) {
                holder.layoutPosition
            } else {
                null
            }
        }

        /**
         * Starts at the argument's parent, not the argument, and climbs recursively to the nearest
         * ListView, ScrollingView or ScrollView; it returns null once it reaches a node without a
         * parent.
         */
        @JvmStatic
        fun findScrollingParent(view: ViewParent): ViewParent? {
            return when {
                view.parent == null -> null
                view.parent is ListView || view.parent is ScrollingView || view.parent is ScrollView -> view.parent
                else -> findScrollingParent(view.parent)
            }
        }

        /**
         * Calls action once per header name with all of that name's values; Ktor's entries are
         * string-to-list-of-strings, so the unchecked casts hold.
         */
        @JvmStatic
        fun forEachEntry(values: StringValues, action: (String, List<*>) -> Unit) {
            @Suppress("UNCHECKED_CAST")
            for (entry in values.entries() as Set<Map.Entry<*, *>>) {
                action.invoke(entry.key as String, entry.value as List<*>)
            }
        }

        /**
         * A ComponentA is cast to componentClazz, which throws ClassCastException if it is not an
         * instance; a ComponentB is unwrapped through generatedComponent() again and again until a
         * ComponentA appears; anything else throws IllegalStateException naming its class.
         */
        @JvmStatic
        fun resolveComponent(component: Any, componentClazz: Class<*>): Any? {
            return when (component) {
                is ComponentA -> componentClazz.cast(component)
                is ComponentB -> resolveComponent(component.generatedComponent(), componentClazz)
                else -> throw IllegalStateException("Given component holder ${component.javaClass} does not implement ${ComponentA::class.java} or ${ComponentB::class.java}")
            }
        }

        /**
         * Copies the stream into a pooled output stream that starts at initialSize, using a
         * 1024-byte buffer from the pool, until read returns -1. The result array is made before
         * the finally block runs, which then closes the stream (a close failure is only logged),
         * returns the buffer and closes the output stream.
         */
        @JvmStatic
        fun readStreamToBytes(stream: InputStream, initialSize: Int, byteArrayPool: ByteArrayPool): ByteArray {
            val bOut = PoolingByteArrayOutputStream(byteArrayPool, initialSize)
            // Nullable because getBuf can fail before the buffer is assigned, and finally still
            // returns it.
            var buffer: ByteArray? = null
            try {
                buffer = byteArrayPool.getBuf(1024)
                while (true) {
                    val count = stream.read(buffer)
                    if (count == -1) break
                    bOut.write(buffer, 0, count)
                }
                return bOut.toByteArray()
            } finally {
                try {
                    stream.close()
                } catch (_: IOException) {
                    VolleyLog.v("Error occurred when closing InputStream")
                }
                byteArrayPool.returnBuf(buffer)
                bOut.close()
            }
        }

        /**
         * Builds a 304 response marked not-modified. Without a cache entry it has no body and only
         * the additional headers; otherwise it carries the cached body, and cached headers are
         * added only when their names are not among the additional ones, e.g. additional [ETag: b]
         * with cached [etag: a, Date: d] gives [ETag: b, Date: d]. requestCacheMaxAge is passed
         * through unchanged.
         */
        @JvmStatic
        fun buildNotModifiedResponse(response: Request<*>,
                                     requestCacheMaxAge: Long,
                                     additionalHeaders: List<Header>
        ): NetworkResponse {
            val cacheEntry = response.cacheEntry
            if (cacheEntry == null) return NetworkResponse(304, null, true, requestCacheMaxAge, additionalHeaders)
            // A case-insensitive TreeSet makes "ETag" and "etag" count as the same name.
            val headerNamesToPreserve = TreeSet<String?>(String.CASE_INSENSITIVE_ORDER)
            if (!additionalHeaders.isEmpty()) {
                for (header in additionalHeaders) headerNamesToPreserve.add(header.name)
            }

            val mergedHeaderList = ArrayList<Header?>(additionalHeaders)

            // The full header list, which can repeat names, is preferred; the single-valued
            // responseHeaders map is used only when that list is null.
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

        /**
         * Parses the Content-Type header with Ktor's ContentType.parse and returns null when the
         * header is absent.
         */
        @JvmStatic
        fun contentType(response: HttpResponse): ContentType? {
            val value = response.headers[HttpHeaders.ContentType]
            val result: ContentType?
            if (value != null) {
                result = ContentType.parse(value)
            } else {
                result = null
            }
            return result
        }

        @JvmStatic
        fun loadVideoCue(player: YouTubePlayer, autoPlay: Boolean, videoId: String, startSeconds: Float) {
            // With autoPlay the video is loaded and starts; otherwise it is only cued.
            if (autoPlay) {
                player.loadVideo(videoId, startSeconds)
            } else {
                player.cueVideo(videoId, startSeconds)
            }
        }

        /**
         * A window token is needed to hide the keyboard, so without a focused view nothing
         * happens; flag 0 asks for no special hide behavior.
         */
        @JvmStatic
        fun hideSoftKeyboard(activity: FragmentActivity) {
            val focus = activity.currentFocus
            if (focus != null) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(focus.windowToken, 0)
            }
        }

        /**
         * requestFeature must run before the activity's content is set, or Android rejects it.
         * After that, the method reads one boolean from the THEME styleable, with false as the
         * default, and recycles the array before returning.
         */
        @JvmStatic
        fun requestContentTransitions(activity: BaseThemedActivity): Boolean {
            activity.window.requestFeature(13)
            val array = activity.obtainStyledAttributes(StyleableIds.THEME)
            val value = array.getBoolean(19, false)
            array.recycle()
            return value
        }

        /**
         * A nullable descriptor lets the deserializer handle null itself; otherwise
         * decodeNotNullMark decides between decoding the value and consuming a null marker through
         * decodeNull, which gives null.
         */
        @JvmStatic
        fun decodeNullableValue(decoder: Decoder, deserializer: DeserializationStrategy<*>): Any? {
            return if (deserializer.descriptor.isNullable || decoder.decodeNotNullMark()) decoder.decodeSerializableValue(deserializer) else decoder.decodeNull()
        }

    }

    /**
     * Start and cancel events are ignored; only the end callback is left to subclasses.
     */
    override fun onAnimationStart(view: View) {}

    override fun onAnimationCancel(view: View) {}

    /**
     * Subclasses supply these text-view hooks (caps, enabled state, transformation wrapping, input
     * filters) along with certificate-chain cleaning, which may throw SSLPeerUnverifiedException.
     */
    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun wrapTransformationMethod(transformationMethod: TransformationMethod?): TransformationMethod?

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun cleanChain(hostname: String, chain: List<*>): List<*>

    /**
     * Takes the current filters and returns the array to install, so a subclass can add its own
     * filters to it or wrap the existing ones.
     */
    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun isEnabled(): Boolean
}
