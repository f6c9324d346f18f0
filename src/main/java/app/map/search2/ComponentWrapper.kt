/*
 * Gives one class many separate jobs, chosen by which constructor built it: finding word
 * boundaries in text, mapping a view's points into window space, counting and reporting lost
 * Sentry events, filtering log output by level, driving a GoogleMap, reading and writing
 * work-database preferences, queueing work, and looking up contact buttons. All of that state
 * lives in two untyped fields, target and delegate, and every method casts them back to the types
 * its constructor stored. A method therefore works only on an instance built by the matching
 * constructor; on any other instance the cast throws ClassCastException. The map methods hand the
 * GoogleMap their inputs converted into Maps SDK types. Only setPadding replaces delegate after
 * construction.
 */
package app.map.search2

import android.content.Context
import android.os.RemoteException
import android.view.View
import android.widget.EditText
import androidx.work.impl.WorkDatabase_Impl
import callbacks.TileCallback
import callbacks.UiSettingsWrapper
import app.map2.CameraUpdateHolder
import charsets.CharsetNames
import com.google.android.gms.internal.measurement.A_2
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.button.MaterialButton
import config.ConfigSource
import content.HttpBody
import coroutines.AppDispatchers
import coroutines.Builders
import app.ad.continuation.MessageDao
import data.Repository
import database.CollectionUtils
import dates.DateUtils
import emoji.EditableFactoryHolder
import emoji.EmojiInputWatcher
import events.Event
import executors.WorkTaskExecutor
import geo.LatLngConverter
import graphics.Matrix2
import graphics.Matrix3
import app.callback.ActionHandler
import holders.FlagsHolder
import app.map2.MapProjection
import homepage.AdvertiserContactButtonsBinding
import io.sentry.DataCategory
import io.sentry.ILogger
import io.sentry.SentryEnvelope
import io.sentry.SentryEnvelopeItem
import io.sentry.SentryItemType
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.clientreport.ClientReport
import reports.ClientReportKey
import io.sentry.clientreport.DiscardReason
import io.sentry.clientreport.DiscardedEvent
import io.sentry.clientreport.IClientReportRecorder
import it.mivenia.android.search.data.entity.Search
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import location.MapRequest
import app.map.CameraIdleListener
import mapmodel.CircleOptionsInput
import app.map.ItemFilter
import mapmodel.Listener
import app.map.LocationSelectedListener
import mapmodel.MapController
import app.map.MapItem
import app.map.MapPadding
import app.map.MapStyle
import app.map.ScrollOwner
import com.google.android.gms.maps.model.CameraPosition
import maps.CameraMoveStartedListener
import maps.MapClickListener
import mapmodel.MapPolyline
import app.map.MapReadyListener
import mapmodel.PickerType
import app.map2.CameraState
import app.map2.GoogleCircle
import app.map2.MapMarker
import app.map2.ZoneItem
import mapping.DataMapper
import model.BitmapDescriptor
import app.common2.CircleOptions
import model.MapStyleOptions
import app.common2.MarkerOptions
import model.PolygonOptions
import reports.ClientReportState
import requests.CancelRequest
import runnables.WorkSpecRequest
import app.util3.SdkUtils
import search.SearchTask
import app.search.serialization.JsonContentDecoder
import serialization.SerializationConfig
import settings.SettingsRepository
import source.DataSource
import store.LocalStore
import tasks.CancelListener
import tasks.TaskResultSource
import text.BreakIteratorHolder
import text.WordBoundaryFinder
import tiles.TileHolder
import metadata.MatrixToWindowCalculator
import metadata.MatrixUtils
import work.WorkProcessor
import work.WorkSpecId
import wrappers.ParcelableRef
import java.text.BreakIterator
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Holds two collaborators whose roles depend on the constructor that was used.
 */
class ComponentWrapper : MatrixToWindowCalculator, WordBoundaryFinder, MapController, Repository, A_2,
    CancelListener, ILogger, IClientReportRecorder, ScrollOwner {

    /**
     * target is the main collaborator (map, options, report state, database, text field, matrix,
     * processor, store or binding), set once and never reassigned; delegate is the secondary one
     * each constructor pairs with it, and may be null.
     */
    @JvmField
    val target: Any?

    @JvmField
    var delegate: Any? = null

    /**
     * Leaves delegate null, so only methods that read target alone, or that accept a null delegate
     * (the log methods, which then do nothing, and the button getters' fallback), work on this
     * instance.
     */
    constructor(target: Any?) {
        this.target = target
        this.delegate = null
    }

    /**
     * The argument order is delegate first, target second, the reverse of the three-argument
     * constructor below.
     */
    constructor(delegate: Any?, target: Any?) {
        this.delegate = delegate
        this.target = target
    }

    /**
     * Takes target first, then delegate.
     */
    constructor(target: Any?, delegate: Any?, flag: Boolean) {
        this.target = target
        this.delegate = delegate
    }

    /**
     * Keeps the settings as target and the flag provider as delegate.
     */
    constructor(settings: SettingsRepository, remoteConfigFlags: RemoteConfigProvider, configSource: ConfigSource) {
        this.target = settings
        this.delegate = remoteConfigFlags
    }

    /**
     * Keeps the data source as target and the mapper as delegate.
     */
    constructor(dataSource: DataSource, mapper: DataMapper, name: String) {
        this.target = dataSource
        this.delegate = mapper
    }

    /**
     * Logger form: isEnabled reads the options from target and the log methods forward to the
     * logger in delegate; with a null logger every log call does nothing.
     */
    constructor(options: SentryOptions, logger: ILogger?) {
        SdkUtils.requireNonNull(options, "SentryOptions is required.")
        this.target = options
        this.delegate = logger
    }

    /**
     * Both fields start as separate counters at zero.
     */
    constructor() {
        this.target = AtomicInteger()
        this.delegate = AtomicInteger()
    }

    /**
     * Recorder form: the options in delegate supply the serializer and logger, and the
     * ClientReportState in target holds the counts map that recordDroppedEvents adds to and
     * attachReportToEnvelope drains.
     */
    constructor(options: SentryOptions) {
        this.delegate = options
        this.target = ClientReportState(25)
    }

    /**
     * Preference form: loadLongPreference and runInTransaction run against the database in target,
     * and runInTransaction writes through the MessageDao in delegate, built over the same
     * database.
     */
    constructor(db: WorkDatabase_Impl) {
        this.target = db
        this.delegate = MessageDao(db, 2)
    }

    /**
     * Work form: enqueueWork builds each request against the processor and runs it on the
     * executor.
     */
    constructor(processor: WorkProcessor, workTaskExecutor: WorkTaskExecutor) {
        this.target = processor
        this.delegate = workTaskExecutor
    }

    /**
     * Pairs the store with the shared IO dispatcher.
     */
    constructor(store: LocalStore) {
        this.target = store
        this.delegate = AppDispatchers.ioDispatcher
    }

    /**
     * Pairs the report state with the shared IO dispatcher.
     */
    constructor(state: ClientReportState) {
        this.target = state
        this.delegate = AppDispatchers.ioDispatcher
    }

    /**
     * Emoji form: the watcher is both stored as delegate and attached to the field, and every
     * field built this way shares one editable factory.
     */
    constructor(editText: EditText) {
        this.target = editText
        val watcher = EmojiInputWatcher(editText)
        this.delegate = watcher
        editText.addTextChangedListener(watcher)
        // The outer check skips the lock once the factory exists; the inner check, under the lock,
        // keeps two threads from both creating one.
        if (EditableFactoryHolder.instance == null) {
            synchronized(EditableFactoryHolder.lock) {
                if (EditableFactoryHolder.instance == null) {
                    val factory = EditableFactoryHolder()
                    try {
                        // If the class lookup fails, the error is swallowed, watcherClass is left
                        // as it was, and the factory is still published below.
                        EditableFactoryHolder.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            EditableFactoryHolder::class.java.classLoader
                        )
                    } catch (e1: Throwable) {
                    }
                    EditableFactoryHolder.instance = factory
                }
            }
        }
        // Runs on every construction, so each field gets the single shared factory.
        editText.setEditableFactory(EditableFactoryHolder.instance)
    }

    /**
     * Delegate starts as zero padding, so padding reads (0, 0) until setPadding replaces it.
     */
    constructor(map: GoogleMap) {
        this.target = map
        this.delegate = MapPadding(0, 0)
    }

    /**
     * The array given is used as scratch space and overwritten by every mapPointsOnView call; the
     * two ints receive the root view's window x and y.
     */
    constructor(matrix: FloatArray) {
        this.target = matrix
        this.delegate = IntArray(2)
    }

    /**
     * Counts a single loss through the three-argument form, which catches and logs failures.
     */
    override fun recordLostEvent(reason: DiscardReason, category: DataCategory) {
        recordLostEvent(reason, category, 1L)
    }

    /**
     * Puts n on a copy of the Event in target, keyed by the String in delegate, and returns that
     * copy.
     */
    override fun b(n: com.google.android.gms.internal.measurement.n_2): Event {
        val event = (this.target as Event).copy()
        event.put(this.delegate as String, n)
        return event
    }

    /**
     * Moves forward from boundary to boundary until the character at the boundary is not
     * whitespace. Example, if the boundaries of "ab  cd" are 0, 2, 4, 6: from 0, following gives
     * 2, a space, so it goes on to 4, 'c', and returns 4.
     */
    override fun nextStart(offset: Int): Int {
        var position = offset
        while (true) {
            val holder = this.delegate as BreakIteratorHolder
            // Checked before each iterator call, because position changes on every round.
            holder.checkOffset(position)
            position = (holder.iterator as BreakIterator).following(position)
            if (position == BreakIterator.DONE) {
                return -1
            }
            val length = (this.target as CharSequence).length
            // A boundary at the very end has no character to read, so it counts as no next start.
            if (position == length) {
                return -1
            }
            if (!Character.isWhitespace((this.target as CharSequence).get(position))) {
                return position
            }
        }
    }

    /**
     * Moves back until the character just before the boundary is not whitespace. With boundaries
     * 0, 2, 4, 6 in "ab  cd", from 6: preceding gives 4, whose previous char is a space, then 2,
     * after 'b', so it returns 2.
     */
    override fun previousEnd(offset: Int): Int {
        var position = offset
        while (true) {
            val holder = this.delegate as BreakIteratorHolder
            holder.checkOffset(position)
            position = (holder.iterator as BreakIterator).preceding(position)
            // Boundary 0 has no previous character, so it is treated like DONE and gives -1.
            if (position != BreakIterator.DONE && position != 0) {
                if (!Character.isWhitespace((this.target as CharSequence).get(position - 1))) {
                    return position
                }
            } else {
                return -1
            }
        }
    }

    /**
     * Forwards only when a logger was given and isEnabled accepts the level.
     */
    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
        val logger = this.delegate as ILogger?
        if (logger != null) {
            if (isEnabled(level)) {
                logger.log(level, throwable, message, *args)
            }
        }
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        val logger = this.delegate as ILogger?
        if (logger != null && isEnabled(level)) {
            logger.log(level, message, throwable)
        }
    }

    /**
     * Starts from a freshly reset matrix so the result holds only this view's chain of transforms.
     */
    override fun calculateMatrixToWindow(view: View, matrix: FloatArray) {
        Matrix2.reset(matrix)
        mapPointsOnView(view, matrix)
    }

    /**
     * Like nextStart but backward; boundary 0 is allowed, since it reads the character at the
     * boundary itself. With boundaries 0, 2, 4, 6 in "ab  cd", from 6 it returns 4, 'c'.
     */
    override fun previousStart(offset: Int): Int {
        var position = offset
        while (true) {
            val holder = this.delegate as BreakIteratorHolder
            holder.checkOffset(position)
            position = (holder.iterator as BreakIterator).preceding(position)
            if (position != BreakIterator.DONE) {
                if (!Character.isWhitespace((this.target as CharSequence).get(position))) {
                    return position
                }
            } else {
                return -1
            }
        }
    }

    /**
     * Moves forward until the character just before the boundary is not whitespace. From 0 in "ab
     * cd" with boundaries 0, 2, 4, 6, following gives 2, after 'b', so it returns 2.
     */
    override fun nextEnd(offset: Int): Int {
        var position = offset
        while (true) {
            val holder = this.delegate as BreakIteratorHolder
            holder.checkOffset(position)
            position = (holder.iterator as BreakIterator).following(position)
            if (position != BreakIterator.DONE) {
                if (!Character.isWhitespace((this.target as CharSequence).get(position - 1))) {
                    return position
                }
            } else {
                return -1
            }
        }
    }

    /**
     * Recurses to the parent first, so each level's transforms are multiplied in from the root
     * view down. Each level applies the negated scroll, then the view's offset; for scrollX 5 and
     * left 10 the net x shift is +5. Target is a shared scratch matrix, filled only after the
     * recursive call returns.
     */
    fun mapPointsOnView(view: View, matrix: FloatArray) {
        val parent = view.getParent()
        val tmpMatrix = this.target as FloatArray
        if (parent is View) {
            mapPointsOnView(parent, matrix)
            val n = -(view.getScrollX().toFloat())
            val n_ = -(view.getScrollY().toFloat())
            Matrix2.reset(tmpMatrix)
            Matrix2.translate(tmpMatrix, n, n_)
            MatrixUtils.multiplyInPlace(matrix, tmpMatrix)
            val left = (view.getLeft()).toFloat()
            val top = (view.getTop()).toFloat()
            Matrix2.reset(tmpMatrix)
            Matrix2.translate(tmpMatrix, left, top)
            MatrixUtils.multiplyInPlace(matrix, tmpMatrix)
        } else {
            // The root view has no View parent, so its window position comes from
            // getLocationInWindow instead of left and top.
            val n = this.delegate as IntArray
            view.getLocationInWindow(n)
            val n2 = -(view.getScrollX().toFloat())
            val n3 = -(view.getScrollY().toFloat())
            Matrix2.reset(tmpMatrix)
            Matrix2.translate(tmpMatrix, n2, n3)
            MatrixUtils.multiplyInPlace(matrix, tmpMatrix)
            val n4 = n[0].toFloat()
            val n5 = n[1].toFloat()
            Matrix2.reset(tmpMatrix)
            Matrix2.translate(tmpMatrix, n4, n5)
            MatrixUtils.multiplyInPlace(matrix, tmpMatrix)
        }
        // The view's own transform (scale, rotation and the like) is applied last, and skipped
        // when it is the identity.
        val matrix_ = view.getMatrix()
        if (!matrix_.isIdentity()) {
            Matrix3.setFrom(matrix_, tmpMatrix)
            MatrixUtils.multiplyInPlace(matrix, tmpMatrix)
        }
    }

    /**
     * Drains every count with getAndSet(0), so each loss is reported once; zero counts are
     * skipped. Example: counts of 3 and 0 give one DiscardedEvent with quantity 3. With nothing to
     * report, the same envelope is returned.
     */
    override fun attachReportToEnvelope(envelope: SentryEnvelope): SentryEnvelope {
        val options = this.delegate as SentryOptions
        val date = DateUtils.currentDate()
        val state = this.target as ClientReportState
        val list = ArrayList<DiscardedEvent>()
        for (entry in (state.counts as Map<*, *>).entries) {
            val andSet = (entry.value as AtomicLong).getAndSet(0L)
            if (andSet > 0L) {
                val key = entry.key as ClientReportKey
                list.add(DiscardedEvent(key.reason, key.category, andSet))
            }
        }
        val report = if (list.isEmpty()) null else ClientReport(date, list)
        if (report == null) {
            return envelope
        }
        try {
            options.logger.log(SentryLevel.DEBUG, "Attaching client report to envelope.")
            // Builds a new envelope with the old header and items plus the report item.
            val items = ArrayList<SentryEnvelopeItem>()
            for (item in envelope.items) {
                items.add(item)
            }
            items.add(SentryEnvelopeItem.fromClientReport(options.serializer, report))
            return SentryEnvelope(envelope.header, items)
        } catch (e1: Throwable) {
            options.logger.log(SentryLevel.ERROR, e1, "Unable to attach client report to envelope.")
            return envelope
        }
    }

    /**
     * Called when a discarded event is recorded.
     *
     * @param reason The reason for why the event was discarded.
     * @param category The [DataCategory] of the discarded event.
     * @param count The amount of discarded events.
     */
    override fun recordLostEvent(reason: DiscardReason, category: DataCategory, count: Long) {
        // Keys counts by the reason and category strings; errors are logged, not thrown.
        try {
            recordDroppedEvents(reason.reason, category.category, count)
        } catch (t: Throwable) {
            (this.delegate as SentryOptions).logger.log(SentryLevel.ERROR, t, "Unable to record lost event.")
        }
    }

    /**
     * Called when a discarded envelope item is recorded.
     *
     * @param reason The reason for why the envelope item was discarded.
     * @param envelopeItem The [SentryEnvelopeItem] of the discarded envelope item.
     */
    override fun recordLostEnvelopeItem(reason: DiscardReason, envelopeItem: SentryEnvelopeItem?) {
        // Null items are ignored. Client report items are not counted as lost: their counts are
        // added back into this recorder.
        val options = this.delegate as SentryOptions
        if (envelopeItem == null) return
        try {
            val itemType = envelopeItem.header.type
            if (SentryItemType.ClientReport == itemType) {
                try {
                    recordClientReport(envelopeItem.getClientReport(options.serializer))
                } catch (e1: Exception) {
                    options.logger.log(
                        SentryLevel.ERROR,
                        "Unable to restore counts from previous client report."
                    )
                }
            } else {
                // Example: a lost transaction with 4 spans adds 5 to the Span count and 1 to the
                // Transaction count.
                val category = toDataCategory(itemType)
                if (category == DataCategory.Transaction) {
                    val transaction = envelopeItem.getTransaction(options.serializer)
                    if (transaction != null) {
                        val spans = transaction.spans
                        recordDroppedEvents(reason.reason, DataCategory.Span.category, spans.size + 1L)
                    }
                }
                recordDroppedEvents(reason.reason, category.category, 1L)
            }
        } catch (t: Throwable) {
            options.logger.log(SentryLevel.ERROR, t, "Unable to record lost envelope item.")
        }
    }

    /**
     * Removes the cancel request's listener from the map request; a RemoteException is ignored.
     */
    override fun onCanceled() {
        val request = this.target as MapRequest
        val cancelRequest = this.delegate as CancelRequest
        try {
            request.removeListener(cancelRequest, true, TaskResultSource())
        } catch (unused: RemoteException) {
        }
    }

    /**
     * Called when an envelope is discarded.
     *
     * @param reason         The reason for why the envelope was discarded.
     * @param sentryEnvelope The [SentryEnvelope].
     */
    override fun recordLostEnvelope(reason: DiscardReason, sentryEnvelope: SentryEnvelope?) {
        // Records each item in turn; recordLostEnvelopeItem catches its own errors, so this catch
        // covers only the item iteration.
        if (sentryEnvelope == null) return
        try {
            for (item in sentryEnvelope.getItems()) {
                recordLostEnvelopeItem(reason, item)
            }
        } catch (t: Throwable) {
            (this.delegate as SentryOptions).logger.log(SentryLevel.ERROR, t, "Unable to record lost envelope.")
        }
    }

    fun attachCallback(holder: FlagsHolder, index: Int, listener: Listener?) {
        // Animates the camera to the update in holder over index milliseconds; the callback, if
        // any, hears when the animation finishes or is cancelled.
        val tileCallback = if (listener == null) null else TileCallback(listener)
        // holder.value must be a TileHolder whose wrapper is a CameraUpdate.
        val tileHolder = holder.value as TileHolder
        (this.target as GoogleMap).animateCamera(tileHolder.wrapper as CameraUpdate, index, tileCallback)
    }

    /**
     * A null level is never enabled; otherwise debug must be on and the level at or above the
     * diagnostic level. Example: with diagnostic level WARNING, ERROR logs and INFO does not.
     */
    override fun isEnabled(level: SentryLevel?): Boolean {
        val options = this.target as SentryOptions
        val diagnosticLevel = options.getDiagnosticLevel()
        return if (level == null) {
            false
        } else {
            options.isDebug() && (level.ordinal >= diagnosticLevel.ordinal)
        }
    }

    /**
     * A null center throws IllegalArgumentException naming the input; the remaining fields are
     * copied as they are.
     */
    fun toCircle(b: CircleOptionsInput): GoogleCircle {
        val center = b.center ?: throw IllegalArgumentException("Center cannot be null: $b")

        val googleOptions = CircleOptions()
        googleOptions.center(LatLngConverter.toGoogle(center))
        googleOptions.radius(b.radius)
        googleOptions.strokeWidth(b.strokeWidth)
        googleOptions.strokeColor(b.strokeColor)
        googleOptions.fillColor(b.fillColor)
        googleOptions.zIndex(b.zIndex)
        val circle = (this.target as GoogleMap).addCircle(googleOptions)
        return GoogleCircle(circle)
    }

    /**
     * The item and its descriptor must be present for the icon cast; returns null when the map
     * adds no marker.
     */
    fun toMarker(y: MapItem): MapMarker? {
        val markerOptions = MarkerOptions()
        markerOptions.position(LatLngConverter.toGoogle(y.position))
        markerOptions.icon(y.item?.descriptor as BitmapDescriptor)
        markerOptions.flat(false)
        val marker = (this.target as GoogleMap).addMarker(markerOptions)
        return if (marker != null) MapMarker(marker) else null
    }

    /**
     * Builds a non-clickable polygon, not a polyline. All hole points become a single hole ring,
     * and an empty hole list adds none.
     */
    fun toPolyline(a: MapPolyline): ZoneItem {
        val polygonOptions = PolygonOptions()
        val points = a.points.map { LatLngConverter.toGoogle(it) }
        for (point in points) {
            polygonOptions.points.add(point)
        }
        polygonOptions.strokeWidth = a.strokeWidth
        polygonOptions.strokeColor = a.strokeColor
        polygonOptions.fillColor = a.fillColor
        polygonOptions.clickable = false
        polygonOptions.zIndex = a.zIndex
        polygonOptions.visible = a.visible
        val holes = a.holes
        if (!holes.isEmpty()) {
            val converted = holes.map { LatLngConverter.toGoogle(it) }
            val hole = ArrayList<com.google.android.gms.maps.model.LatLng>()
            for (point in converted) {
                hole.add(point)
            }
            polygonOptions.holes.add(hole)
        }
        val polygon = (this.target as GoogleMap).addPolygon(polygonOptions.toGoogle())
        return ZoneItem(polygon)
    }

    /**
     * Returns null when no row has this key or its long_value is null; the cursor and the pooled
     * statement are released in finally even when the query fails. Must not run on the main
     * thread.
     */
    fun loadLongPreference(s: String): Long? {
        val acquire = QueryPool.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        acquire.bindString(1, s)
        val db = this.target as WorkDatabase_Impl
        db.assertNotMainThread()
        val cursor = CollectionUtils.query(db, acquire, false)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) {
                cursor.getLong(0)
            } else {
                null
            }
        } finally {
            cursor.close()
            acquire.release()
        }
    }

    /**
     * Prefers the first button of the binding in target and falls back to the one in delegate;
     * throws IllegalArgumentException if neither has one.
     */
    fun getPrimaryButton(): MaterialButton {
        val homepageAdvertiserContactButtonsBinding =
            this.target as AdvertiserContactButtonsBinding?
        val c =
            if (homepageAdvertiserContactButtonsBinding != null && homepageAdvertiserContactButtonsBinding.firstButton != null) {
                homepageAdvertiserContactButtonsBinding.firstButton
            } else {
                var _homepageAdvertiserContactButtonsBinding =
                    this.delegate as AdvertiserContactButtonsBinding?
                _homepageAdvertiserContactButtonsBinding?.firstButton
            }
        return c ?: throw IllegalArgumentException("Provided binding must not be null")
    }

    /**
     * Same lookup order as getPrimaryButton, for the second button.
     */
    fun getSecondaryButton(): MaterialButton {
        val homepageAdvertiserContactButtonsBinding =
            this.target as AdvertiserContactButtonsBinding?
        val d =
            if (homepageAdvertiserContactButtonsBinding != null && homepageAdvertiserContactButtonsBinding.secondButton != null) {
                homepageAdvertiserContactButtonsBinding.secondButton
            } else {
                var _homepageAdvertiserContactButtonsBinding =
                    this.delegate as AdvertiserContactButtonsBinding?
                _homepageAdvertiserContactButtonsBinding?.secondButton
            }
        return d ?: throw IllegalArgumentException("Provided binding must not be null")
    }

    /**
     * Same lookup order as getPrimaryButton, for the third button.
     */
    fun getTertiaryButton(): MaterialButton {
        val homepageAdvertiserContactButtonsBinding =
            this.target as AdvertiserContactButtonsBinding?
        val e =
            if (homepageAdvertiserContactButtonsBinding != null && homepageAdvertiserContactButtonsBinding.thirdButton != null) {
                homepageAdvertiserContactButtonsBinding.thirdButton
            } else {
                var _homepageAdvertiserContactButtonsBinding =
                    this.delegate as AdvertiserContactButtonsBinding?
                _homepageAdvertiserContactButtonsBinding?.thirdButton
            }
        return e ?: throw IllegalArgumentException("Provided binding must not be null")
    }

    /**
     * Adds only to keys already in the counts map; a pair with no entry is ignored. A null l1
     * throws only when the key exists.
     */
    fun recordDroppedEvents(s: String, s1: String, l1: Long?) {
        val clientReportKey = ClientReportKey(s, s1)
        val state = this.target as ClientReportState
        val l = (state.counts as Map<*, *>)[clientReportKey] as AtomicLong?
        l?.addAndGet(l1!!)
    }

    /**
     * Adds each discarded event's quantity back into the counts; a null report does nothing.
     */
    fun recordClientReport(b: ClientReport?) {
        if (b == null) return
        for (event in b.discardedEvents) {
            recordDroppedEvents(event.reason, event.category, event.quantity)
        }
    }

    /**
     * Runs the SearchTask on the default dispatcher; any exception, including a failed cast of its
     * result, becomes a failed Result.
     */
    suspend fun evaluateSearch(search: Search?): Result<Boolean> {
        return runCatching {
            Builders.runWithContext(AppDispatchers.defaultDispatcher, SearchTask(this, search, null)) as Boolean
        }
    }

    fun setMapType(i: Int) {
        (this.target as GoogleMap).mapType = i
    }

    /**
     * Sets the minimum zoom preference.
     */
    fun setZoomPreference(f: Float) {
        (this.target as GoogleMap).setMinZoomPreference(f)
    }

    fun setIndoorEnabled(z: Boolean) {
        (this.target as GoogleMap).setIndoorEnabled(z)
    }

    /**
     * ActionHandler wraps the listener for the map's callback.
     */
    fun setOnCameraMoveListener(d: MapReadyListener?) {
        // A null listener clears the one currently registered.
        val handler = if (d == null) null else ActionHandler(d, 23)
        (this.target as GoogleMap).setOnCameraMoveListener(handler)
    }

    /**
     * A null listener clears the one currently registered.
     */
    fun setOnCameraIdleListener(e: CameraIdleListener?) {
        val handler = if (e == null) null else ActionHandler(e, 25)
        (this.target as GoogleMap).setOnCameraIdleListener(handler)
    }

    fun setOnMapClickListener(f: LocationSelectedListener?) {
        // A null listener clears the one currently registered.
        val handler = if (f == null) null else ActionHandler(f)
        (this.target as GoogleMap).setOnMapClickListener(handler)
    }

    fun setOnMapLongClickListener(g: ItemFilter?) {
        // A null listener clears the one currently registered.
        val handler = if (g == null) null else ActionHandler(g, 22)
        (this.target as GoogleMap).setOnMapLongClickListener(handler)
    }

    /**
     * Keeps the padding in delegate for the padding getter, then applies it symmetrically: (16, 8)
     * gives left 16, top 8, right 16, bottom 8.
     */
    fun setPadding(horizontal: Int, vertical: Int) {
        this.delegate = MapPadding(horizontal, vertical)
        (this.target as GoogleMap).setPadding(horizontal, vertical, horizontal, vertical)
    }

    /**
     * Builds the request against the processor in target and runs it on the executor in delegate.
     */
    fun enqueueWork(workSpecId: WorkSpecId, reason: Int) {
        val workSpecRequest =
            WorkSpecRequest(this.target as WorkProcessor, workSpecId, false, reason)
        (this.delegate as WorkTaskExecutor).execute(workSpecRequest)
    }

    fun removeGroundOverlay(holder: FlagsHolder) {
        // Animates the camera to the update in holder.
        val tileHolder: TileHolder = holder.value as TileHolder
        (this.target as GoogleMap).animateCamera(tileHolder.wrapper as CameraUpdate)
    }

    /**
     * Does nothing when no logger was given or the level is not enabled.
     */
    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        val delegate = this.delegate as ILogger?
        delegate?.let { if (isEnabled(level)) delegate.log(level, message, *args) }
    }

    /**
     * Wraps the map's current UI settings on each call.
     */
    fun getUiSettings2(): UiSettingsWrapper {
        return UiSettingsWrapper(
            (this.target as GoogleMap).uiSettings, 12
        )
    }

    fun getProjection(): MapProjection {
        return MapProjection((this.target as GoogleMap).projection)
    }

    /**
     * Picks a raw style resource per picker type and returns whether the map accepted it; an
     * ordinal outside 0 to 2 throws.
     */
    fun showMapTypeMessage(context: Context, n: PickerType): Boolean {
        val i: Int = when (n.ordinal) {
            0 -> 2131886089
            1 -> 2131886091
            2 -> 2131886090
            else -> throw NoWhenBranchMatchedException()
        }

        val g = MapStyleOptions.loadRawResourceStyle(context, i)
        return (target as GoogleMap).setMapStyle(g)
    }

    fun getCameraPosition2(): CameraState {
        return CameraState((this.target as GoogleMap).cameraPosition)
    }

    /**
     * The insert commits only if setTransactionSuccessful runs; if it throws, endTransaction in
     * finally rolls it back. Must not run on the main thread.
     */
    fun runInTransaction(c: Preference) {
        val db = this.target as WorkDatabase_Impl
        db.assertNotMainThread()
        db.beginTransaction()
        try {
            (this.delegate as MessageDao).insert(c)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** The map that this wrapper draws on, as the Maps SDK gives it. */
    val map: Any?
        get() = target

    /** Where the map's camera is now. */
    val cameraPosition: CameraPosition
        /**
         * The JVM name keeps this getter from clashing with the getCameraPosition function below.
         */
        @JvmName("cameraPositionValue") get() = (this.target as GoogleMap).cameraPosition

    /** Where the map's camera is now: [cameraPosition], as the map search's callbacks ask for it. */
    fun getCameraPosition(): CameraPosition = cameraPosition

    /** The controls and gestures of the map. */
    val uiSettings: UiSettingsWrapper
        get() = getUiSettings2()

    /** The controls and gestures of the map, as the map search asks for them. */
    fun uiSettings(): UiSettingsWrapper = getUiSettings2()

    /** The projection of the map: the same as [getProjection]. */
    fun projection(): MapProjection = getProjection()

    /** Where the camera stands now: the same as [getCameraPosition2]. */
    fun cameraState(): CameraState = getCameraPosition2()

    /** Lets [listener] hear when the map has finished loading; a null listener clears it. */
    fun setOnMapLoadedListener(listener: maps.MapLoadedListener?) {
        (this.target as GoogleMap).setOnMapLoadedCallback(listener)
    }

    /** Draws the map in [style]; the same as [showMapTypeMessage]. */
    fun setMapStyle(context: Context, style: MapStyle): Boolean = showMapTypeMessage(context, style)

    /** The same padding as [setPadding]: [horizontal] at the sides, [vertical] at the top and bottom. */
    fun setMapPadding(horizontal: Int, vertical: Int) = setPadding(horizontal, vertical)

    /** Removes every marker, shape and overlay from the map. */
    fun clear() {
        (this.target as GoogleMap).clear()
    }

    /** The padding last set on the map by [setPadding], or null before any. */
    val padding: MapPadding?
        get() = this.delegate as? MapPadding

    /**
     * Moves the camera by [update] over [durationMs] milliseconds (without it, at the map's own
     * pace), telling [callback] how the move ended.
     */
    fun animateCamera(update: CameraUpdate, durationMs: Int? = null, callback: GoogleMap.CancelableCallback? = null) {
        // Without a duration, the SDK overload that takes none is used.
        val map = this.target as GoogleMap
        if (durationMs == null) map.animateCamera(update, callback) else map.animateCamera(update, durationMs, callback)
    }

    /** Moves the camera at once, with no animation, by [update]. */
    fun moveCamera(update: CameraUpdate) {
        (this.target as GoogleMap).moveCamera(update)
    }

    /** Moves the camera at once by the camera update that [holder] carries (its kind 10). */
    fun updateCamera(holder: app.adapters.MultiTypeHolder) {
        // holder.target must be a CameraUpdate.
        moveCamera(holder.target as CameraUpdate)
    }

    /** Hands each tap on the map, where it was, to [listener]. */
    /** Has [listener] move the map to the agency's location once the map has loaded. */
    fun setAgencyLocationListener(listener: maps.AgencyLocationListener) {
        (this.target as GoogleMap).setOnMapLoadedCallback { listener.emitAgencyLocation() }
    }

    /**
     * Converts each tapped position from the SDK's LatLng to the app's type before handing it on.
     */
    fun setOnMapClickListener(listener: MapClickListener) {
        (this.target as GoogleMap).setOnMapClickListener { position ->
            listener.onMapClick(latlng.LatLngConverter.fromGoogleLatLng(position))
        }
    }

    /** Hands each tap on a marker to [filter]; a tap it accepts is consumed. A null filter clears the listener. */
    fun setOnMarkerClickListener(filter: ItemFilter?) {
        (this.target as GoogleMap).setOnMarkerClickListener(
            if (filter == null) null else GoogleMap.OnMarkerClickListener { marker -> filter.accept(MapMarker(marker)) }
        )
    }

    /** Lets [listener] hear when the camera starts moving, telling moves by the user's gestures, and when it stops. */
    fun <T> setCameraListeners(listener: T) where T : CameraIdleListener, T : CameraMoveStartedListener {
        // Replaces any idle listener set earlier through setOnCameraIdleListener.
        val map = this.target as GoogleMap
        map.setOnCameraIdleListener { listener.onCameraIdle() }
        // True only for moves started by a user gesture; API and developer moves give false.
        map.setOnCameraMoveStartedListener { reason ->
            listener.onCameraMoveStarted(reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
        }
    }

    companion object {

        /**
         * Maps an envelope item type to the category its losses are counted under; any other type
         * falls back to Default.
         */
        @JvmStatic
        fun toDataCategory(itemType: SentryItemType): DataCategory {
            if (SentryItemType.Event == itemType) {
                return DataCategory.Error
            }
            if (SentryItemType.Session == itemType) {
                return DataCategory.Session
            }
            if (SentryItemType.Transaction == itemType) {
                return DataCategory.Transaction
            }
            if (SentryItemType.UserFeedback == itemType) {
                return DataCategory.UserReport
            }
            if (SentryItemType.Profile == itemType) {
                return DataCategory.Profile
            }
            if (SentryItemType.Statsd == itemType) {
                return DataCategory.MetricBucket
            }
            if (SentryItemType.Attachment == itemType) {
                return DataCategory.Attachment
            }
            if (SentryItemType.CheckIn == itemType) {
                return DataCategory.Monitor
            }
            return DataCategory.Default
        }
    }

}
