package app.map.search2

import io.sentry.ObjectWriter
import ad.AdRepository
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.obnevan.ClickForwarder
import app.callbacks.LayoutDelegate
import app.callbacks.LayoutNode
import app.data.SourceHolder
import app.dispatch.ItemSource
import app.fonts.FontLoader
import app.forward.CoordinateBounds
import app.geometry.Bounds
import app.insets.InsetsListener
import app.insets.InsetsSnapshot
import app.listmapping.ListMapper
import app.locality2.ParamStore
import app.mapping.ItemMapper
import app.options.Leniency
import app.padding.InitialPadding
import app.padding.InsetsApplier
import app.prefs.PreferencesInitializer
import app.reflect.ObjectSerializer
import app.resources.ResourceLookup
import app.searchfactory.SearchFactory
import app.searchmode.SearchMode
import app.searchstate.SearchUiState
import app.serial.ValueSerializer
import app.settings.SettingHolder
import app.snackbar.MessageBar
import app.snackbar.MessageBarLayout
import app.snackbar.TransientBar
import app.spacing.SpacingStyleables
import app.textstyle.TextStyleables
import theme.ThemeColors
import app.ui.anim.MetadataSpan
import app.ui.anim.SpanBuilder
import app.ui.anim.SpanCallback
import app.ui.anim.SpanMetadata
import app.util.Resolver
import com.google.android.gms.internal.measurement.A_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.material.snackbar.SnackbarContentLayout
import io.sentry.ILogger
import io.sentry.SentryLevel
import sentry.json.JsonWriter
import it.mivenia.android.domain.DomainFailure
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.search.data.RoomSearchDataSource
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.DomainSuccess
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import java.io.IOException
import java.io.Writer
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Field
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Two untyped slots whose meaning depends on the constructor used. Each method casts them to what
 * its matching constructor stored, so calling a method on an instance built by another constructor
 * fails with ClassCastException.
 */
class DelegatingHelper : SpanCallback, InsetsListener, A_2, ObjectWriter, prefs.PreferencesProvider {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /** The remote flags of the app's flags provider, built with the application first: [second]. */
    val remoteConfig: Any?
        get() = second

    /** The same as [remoteConfig], as the flags the search sheets read. */
    val repository: RemoteConfigProvider
        get() = second as RemoteConfigProvider

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    constructor(json: String?, resolver: Resolver?, isLenient: Leniency?) {
        // b() later reads second as the key and first as the store.
        second = json
        first = resolver
    }

    constructor(context: Context) {
        first = context
        // The preferences are only created on the first call to preferences().
        second = lazy(PreferencesInitializer(this, 0))
    }

    constructor(writer: Writer?, depth: Int) {
        first = JsonWriter(writer)
        val serializer = ValueSerializer()
        serializer.delegate = ObjectSerializer(depth)
        second = serializer
    }

    constructor(logger: ILogger) {
        // second stays null if the field lookup fails, and fetchPosition then returns null.
        second = null
        first = logger
        try {
            // The field is private, so it is made accessible via reflection
            val declaredField: AccessibleObject = LayoutNode::class.java.getDeclaredField("layoutDelegate")
            second = declaredField
            declaredField.isAccessible = true
        } catch (e: Exception) {
            logger.log(SentryLevel.WARNING, "Could not find LayoutNode.layoutDelegate field")
        }
    }

    constructor(bar: MessageBar?, snackBarView: MessageBarLayout) {
        first = bar
        second = snackBarView
        val actionButton: TextView = snackBarView.findViewById<View>(2131363160) as Button
        snackBarView.elevation = 0.0f
        val context = snackBarView.context
        val style = ThemeColors.resolveAttribute(context, 2130970035)
        val array = context.obtainStyledAttributes(style, TextStyleables.textAppearance)
        array.getDimension(0, 0.0f)
        ResourceLookup.colorStateList(context, array, 3)
        ResourceLookup.colorStateList(context, array, 4)
        ResourceLookup.colorStateList(context, array, 5)
        // Font attribute 12 is preferred, and 10 is used when 12 is absent.
        var fontIndex = 12
        if (!array.hasValue(12)) {
            fontIndex = 10
        }
        val resourceId = array.getResourceId(fontIndex, 0)
        array.getString(fontIndex)
        val typeface: Typeface? = FontLoader.load(context, resourceId)
        array.getBoolean(14, false)
        ResourceLookup.colorStateList(context, array, 6)
        array.getFloat(7, 0.0f)
        array.getFloat(8, 0.0f)
        array.getFloat(9, 0.0f)
        // The first array is recycled before the second is obtained.
        array.recycle()
        val spacingArray = context.obtainStyledAttributes(style, SpacingStyleables.letterSpacing)
        spacingArray.hasValue(0)
        spacingArray.getFloat(0, 0.0f)
        spacingArray.recycle()
        // If the font cannot be loaded, the button keeps its default typeface.
        if (typeface != null) {
            actionButton.typeface = typeface
        }
        snackBarView.setBackgroundColor(ThemeColors.resolveAttribute(snackBarView.context, 2130968976))
    }

    constructor(pair: Pair<*, *>?) {
        first = pair
        second = null
    }

    /** The two sync keys of a two-key filter setting, as the pair constructor took them. */
    @Suppress("UNCHECKED_CAST")
    val keys: Pair<String, String>
        get() = first as Pair<String, String>

    /** How the sync turns those keys' values; none for a holder built from a pair. */
    val transform: Function3<*, *, *, *>?
        get() = second as Function3<*, *, *, *>?

    constructor() {
    }

    override fun b(clear: n_2): ParamStore {
        val key = second as String
        val store = first as ParamStore
        store.put(key, clear)
        return store
    }

    override fun result(): Any? {
        return first as SpanBuilder?
    }

    fun setAction(resId: Int, listener: View.OnClickListener?) {
        val bar = first as MessageBar
        val text = bar.context.getText(resId)
        val actionView = (bar.view.getChildAt(0) as SnackbarContentLayout).actionView
        // Null or empty text hides the action and clears its listener, so a stale handler cannot
        // fire.
        if (!TextUtils.isEmpty(text)) {
            bar.hasAction = true
            actionView.visibility = View.VISIBLE
            actionView.text = text
            actionView.setOnClickListener(ClickForwarder(16, bar, listener))
        } else {
            actionView.visibility = View.GONE
            actionView.setOnClickListener(null)
            bar.hasAction = false
        }
    }

    override fun handleSpan(s: CharSequence?, start: Int, end: Int, spanStyle: SpanMetadata): Boolean {
        // Spans with flag bit 4 are skipped but still reported as handled.
        if ((spanStyle.flags and 4) > 0) return true
        // The builder is created on the first span. Input that is already Spannable is used as is,
        // otherwise it is copied.
        if ((first as SpanBuilder?) == null) {
            first = SpanBuilder(if (s is Spannable) s else SpannableString(s))
        }
        val saveSearch = MetadataSpan(spanStyle)
        (first as SpanBuilder).setSpan(saveSearch, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }

    override fun onApplyInsets(v: View, insets: InsetsSnapshot): InsetsSnapshot? {
        // A fresh copy is passed on each call, so changes made by the applier never alter the
        // stored padding.
        val padding = InitialPadding()
        val source = second as InitialPadding
        padding.start = source.start
        padding.top = source.top
        padding.end = source.end
        padding.bottom = source.bottom
        return (first as InsetsApplier).applyInsets(v, insets, padding)
    }

    @Throws(IOException::class)
    override fun beginObject() = apply {
        val stream = first as JsonWriter
        stream.q()
        stream.a()
        val size = stream.c
        val stack = stream.b
        // When the scope stack is full its capacity doubles, for example 32 to 64, before the
        // push.
        if (size == stack.size) {
            stream.b = Arrays.copyOf(stack, size * 2)
        }
        // Push the empty-object scope and write '{'
        stream.b[stream.c++] = 3
        stream.a.write(123)
    }

    @Throws(IOException::class)
    override fun endObject() = apply { (first as JsonWriter).h(3, 5, '}') }

    fun installationId(): String {
        // The id is generated once and then reused from preferences on every later call.
        var guid = preferences().getString("app_installation_guid", null)
        if (guid == null) {
            guid = UUID.randomUUID().toString()
            val editor = preferences().edit()
            editor.putString("app_installation_guid", guid)
            // commit() writes synchronously, so the stored id is on disk before it is returned.
            editor.commit()
        }
        return guid
    }

    /**
     * Only valid on instances built with a Context.
     */
    override fun preferences(): SharedPreferences = (second as Lazy<*>).value as SharedPreferences

    /**
     * Whether the notification permission prompt is still due (context role): from API 33 on, while
     * it was never asked for ("push_permission_requested", which MainActivity and the onboarding
     * set) and notifications are off.
     */
    fun shouldShowPrompt(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !preferences().getBoolean("push_permission_requested", false) &&
            !NotificationManagerCompat.from(first as Context).areNotificationsEnabled()

    fun fetchPosition(nodeCoordinator: LayoutNode): Bounds? {
        // Returns null when the field is unavailable or reading it throws.
        val field = second as Field?
        if (field != null) {
            return try {
                val lookaheadCoordinator = (field.get(nodeCoordinator) as LayoutDelegate).coordinates()
                CoordinateBounds.bounds(lookaheadCoordinator)
            } catch (e: Exception) {
                (first as ILogger).log(SentryLevel.WARNING, "Could not fetch position for LayoutNode", e)
                null
            }
        }
        return null
    }

    suspend fun searchModes(): List<SearchMode> {
        // Spaces are stripped and duplicates dropped before mapping, and unknown tokens are
        // ignored while order is kept. "aroundMe, draw,draw,foo" gives [AROUND_ME, DRAW]. An empty
        // result falls back to the list held by first.
        return ((second as SettingHolder).provider as SettingProvider).read(null)
            .replace(" ", "")
            .split(',')
            .distinct()
            .mapNotNull { it->
                when (it) {
                    "aroundMe" -> {
                        SearchMode.AROUND_ME
                    }
                    "places" -> {
                        SearchMode.PLACES
                    }
                    "iso" -> {
                        SearchMode.ISO
                    }
                    "draw" -> {
                        SearchMode.DRAW
                    }
                    "metro" -> {
                        SearchMode.METRO
                    }
                    else -> {
                        null
                    }
                }
            }.let { it.ifEmpty { (first as app.metro3.MixedDataHolder).target as List<SearchMode> } }
    }

    suspend fun fetchMapped(
        clusterCount: Int,
        catAreaId: Int,
        prcZone: Int,
        tsp: String?,
        spt: String?
    ): DomainResult {
        val result = (first as AdRepository)
            .dataSource.searchAds(
                clusterCount, catAreaId, prcZone, false, tsp,
                spt
            )
        return when (result) {
            is DomainSuccess -> {
                val items = result.data as List<*>
                val mapper = second as ItemMapper
                // Every item passes through the mapper. A failure is rebuilt with the same error.
                DomainSuccess(items.map { item -> mapper.invoke(item) })
            }
            is DomainFailure -> DomainFailure(result.exception)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * A page of the current user's saved searches with [status] ([limit] of them from [offset] on,
     * the last viewed first), as the searches list shows them. Built by the searches' sync
     * coordinator: first holds the searches repository, second the holder of their local store.
     * A failure is a DomainFailure; cancellation is rethrown.
     */
    suspend fun fetchPlaces(status: Int, limit: Int, offset: Int): DomainResult = try {
        val dataSource = (first as app.search.serialization.SearchRepository).dataSource as RoomSearchDataSource
        val rows = withContext(Dispatchers.IO) {
            (second as ads.MultiTypeHolder).mapSearches(dataSource.getSearchesWithStatus(status, limit, offset))
        }
        DomainSuccess(rows)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        DomainFailure(e)
    }

    suspend fun fetchItems(
        clusterCount: Int,
        catAreaId: Int,
        prcZone: Int,
    ): DomainResult {
        val holder = first as SourceHolder
        val result: DomainResult = try {
            val list = (holder.source as ItemSource).load(
                clusterCount, catAreaId,
                prcZone
            )
            DomainSuccess(list)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of becoming a
            // DomainFailure.
            throw e
        } catch (e: Throwable) {
            // Any other error becomes a DomainFailure instead of throwing.
            DomainFailure(e)
        }
        return when (result) {
            is DomainSuccess -> {
                // The mapper only runs on success, and the mapped list replaces the loaded one.
                val list = (second as ListMapper).map(result.data as List<*>) as List<*>
                DomainSuccess(list)
            }
            is DomainFailure -> DomainFailure(result.exception)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // The numbers below are theme attribute ids
    fun applyStyle(offset: Int) {
        val bar: TransientBar = first as MessageBar
        val context = bar.context
        val contentView = second as MessageBarLayout
        // Any offset other than 1 or 2 gets the same styling as 0.
        when (offset) {
            0 -> {
                contentView.setBackgroundColor(ThemeColors.resolveAttribute(context, 2130968962))
                val color = ThemeColors.actionColor(context)
                (bar.view.getChildAt(0) as SnackbarContentLayout).actionView
                    .setTextColor(color)
            }
            1 -> {
                contentView.setBackgroundColor(ThemeColors.resolveAttribute(context, 2130968976))
                val color = ThemeColors.resolveAttribute(context, 2130968951)
                (bar.view.getChildAt(0) as SnackbarContentLayout).actionView
                    .setTextColor(color)
            }
            2 -> {
                contentView.setBackgroundColor(ThemeColors.resolveAttribute(context, 2130968960))
                val color = ThemeColors.warningActionColor(context)
                (bar.view.getChildAt(0) as SnackbarContentLayout).actionView
                    .setTextColor(color)
            }
            else -> {
                contentView.setBackgroundColor(ThemeColors.resolveAttribute(context, 2130968962))
                val color = ThemeColors.actionColor(context)
                (bar.view.getChildAt(0) as SnackbarContentLayout).actionView
                    .setTextColor(color)
            }
        }
    }

    override fun name(name: String) = apply {
        val stream = first as JsonWriter
        // The name must be non-null and the writer still open.
        if (name == null) {
            throw NullPointerException("name == null")
        }
        // A name is already pending, since stream.g is only set here.
        if (stream.g != null) {
            throw IllegalStateException()
        }
        if (stream.c == 0) {
            throw IllegalStateException("JsonWriter is closed.")
        }
        // The name is held until the next value is written.
        stream.g = name
    }

    fun show() {
        (first as MessageBar).show()
    }

    /** The snackbar that the snackbar constructor took. */
    val snackbar: MessageBar
        get() = first as MessageBar

    @Throws(IOException::class)
    override fun value(value: Double) = apply {
        val stream = first as JsonWriter
        stream.q()
        // NaN and infinities are rejected unless stream.f is set.
        if (!stream.f && (value.isNaN() || value.isInfinite())) {
            throw IllegalArgumentException(
                "Numeric values must be finite, but was $value"
            )
        }
        stream.a()
        stream.a.append(value.toString())
    }

    @Throws(IOException::class)
    override fun value(value: Long) = apply {
        val stream = first as JsonWriter
        stream.q()
        stream.a()
        stream.a.write(value.toString())
    }

    @Throws(IOException::class)
    override fun value(logger: ILogger, value: Any?) = apply {
        (second as ValueSerializer).serialize(this, logger, value)
    }

    @Throws(IOException::class)
    override fun value(value: Boolean?) = apply {
        val stream = first as JsonWriter
        if (value == null) {
            stream.k()
        } else {
            stream.q()
            stream.a()
            stream.a.write(if (value) "true" else "false")
        }
    }

    @Throws(IOException::class)
    override fun value(value: Number?) = apply {
        val stream = first as JsonWriter
        if (value == null) {
            stream.k()
            return@apply
        }
        stream.q()
        val string: String = value.toString()
        // The string form is checked, so this works for any Number type. Float.NaN prints "NaN",
        // for example.
        if (!stream.f &&
            (string == "-Infinity" || string == "Infinity" || string == "NaN")
        ) {
            throw IllegalArgumentException(
                "Numeric values must be finite, but was $value"
            )
        }
        stream.a()
        stream.a.append(string)
    }

    @Throws(IOException::class)
    override fun value(value: String?) = apply {
        val stream = first as JsonWriter
        // A null value takes the stream.k() path instead of writing a string.
        if (value == null) {
            stream.k()
        } else {
            stream.q()
            stream.a()
            stream.p(value)
        }
    }

    @Throws(IOException::class)
    override fun value(value: Boolean) = apply {
        val stream = first as JsonWriter
        stream.q()
        stream.a()
        stream.a.write(if (value) "true" else "false")
    }

    @Throws(IOException::class)
    override fun beginArray() = apply {
        val stream = first as JsonWriter
        stream.q()
        stream.a()
        if (stream.c == stream.b.size) {
            stream.b = Arrays.copyOf(stream.b, stream.c * 2)
        }
        // Push the empty-array scope and write '['
        stream.b[stream.c++] = 1
        stream.a.write(91)
    }

    @Throws(IOException::class)
    override fun endArray() = apply { (first as JsonWriter).h(1, 2, ']') }

    /** Writes [value] as it is, already JSON; null writes null. */
    @Throws(IOException::class)
    override fun jsonValue(value: String?) = apply {
        val stream = first as JsonWriter
        if (value == null) {
            stream.k()
        } else {
            stream.q()
            stream.a()
            stream.a.append(value)
        }
    }

    @Throws(IOException::class)
    override fun nullValue() = apply { (first as JsonWriter).k() }

    /** Lenient writing accepts non-finite numbers and several top-level values. */
    override fun setLenient(lenient: Boolean) {
        (first as JsonWriter).f = lenient
    }

    /** The same styling as [applyStyle], as the screens that show message bars name it. */
    fun setStyle(offset: Int) = applyStyle(offset)

    /** The same styling as [applyStyle]. */
    fun applyTheme(offset: Int) = applyStyle(offset)

    /** Lets the message of the bar take up to [maxLines] lines. */
    fun setMaxLines(maxLines: Int) {
        val bar = first as MessageBar
        (bar.view.getChildAt(0) as SnackbarContentLayout).messageView.maxLines = maxLines
    }

    /** Only valid on instances built with a Context: that context. */
    val context: Any?
        get() = first

    /** The same id as [installationId]. */
    fun getOrCreateInstallationId(): String = installationId()

    /** The sections of the recent searches: the page of the user's searches with [status], as [fetchPlaces] reads it. */
    suspend fun buildSections(status: Int, limit: Int, offset: Int): DomainResult =
        fetchPlaces(status, limit, offset)

    /** The search types offered, as [searchModes] reads them. */
    suspend fun getSearchTypes(): List<SearchMode> = searchModes()

    companion object {
        @Suppress("UNUSED")
        @JvmStatic
        fun createSearch(
            helper: DelegatingHelper,
            user: User?,
            state: SearchUiState
        ): Search {
            // Throws IllegalStateException when the factory returns null.
            return SearchFactory.create(state.session().query().params, null, user)
                ?: error("Could not create new search")
        }
    }

}
