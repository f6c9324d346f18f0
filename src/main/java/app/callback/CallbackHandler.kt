/*
 * Adapts many callback interfaces to one class: each instance carries a kind code, a target and an
 * argument, and each callback casts those two objects to the types it needs. Methods with several
 * jobs branch on kind. The remote config fetch path chains two instances: kind 15 decides between
 * a cached result, a throttling error or a network fetch, and then schedules kind 16 with the same
 * start time to record the fetch status. Other callbacks load or delete stored events, query metro
 * lines, send feedback, stream mapped ads, drive consent calls and keep filter selections. Wrong
 * target or argument types fail with ClassCastException at the cast.
 */
package app.callback

import io.sentry.util.LazyEvaluator
import io.sentry.ScopeCallback
import io.sentry.JsonObjectReader
import io.sentry.IScope
import admapping.AdMapping
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.text.format.DateUtils
import android.util.Log
import android.util.Pair
import android.view.View
import androidx.fragment.app.FragmentActivity
import callbacks.AppSettings
import callbacks.CallbackRegistry
import callbacks.RequestCodeOffset
import callbacks.ResultHandler
import camera.CameraIdleListener
import collectionchecks.MapChecks
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import common.ScriptCallback
import components.InstanceFactory
import consent.ConsentManager
import crashshield.CrashGuard
import dbutil.DbUtil
import di.DependencyContainer
import drawables.DrawableLoader
import eventstore.DatabaseFunction
import eventstore.EventMetadata
import eventstore.PersistedEvent
import eventstore.SqliteEventStore
import feedback.FeedbackRepository
import feedbackapi.FeedbackService
import feedbackform.FeedbackForm
import files.FileListener
import filteritems.FilterOption
import filterui.MultiSelectFilterFragment
import gr.spitogatos.android.database.GeoDb_Impl
import headers.HeaderListBuilder
import holders.Holder
import http.BodyFactory
import http.ByteBody
import http.HeaderQuoting
import http.MultipartPart
import httpchecks.Checks
import installations.InstallationIdProvider
import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.didomi.sdk.lifecycle.`DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1`
import it.mivenia.android.ad.detail.domain.model.MultiAdsResponse
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.domain.Failure
import it.mivenia.android.domain.Success
import it.mivenia.android.filters.presentation.widget.AnyValueCheckboxButton
import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.metro.domain.model.MetroLineAndStation
import it.mivenia.android.geo.metro.domain.model.MetroStation
import libversion.VersionEntry
import listeners.FlowableSubscription
import listeners.ItemCheckedListener
import listeners.ObservableSubscription
import listeners.SingleSubscription
import logging.Logger
import maputils.MapUtils
import messaging.IntentHandler
import messaging.RequestDeduplicator
import metrics.LogEventDropReason
import metro.CityZoomLevel
import metro.DistrictZoomLevel
import metro.VelvaDexFragment
import metro.MetroZoomLevel
import metro.StreetZoomLevel
import metrodb.MetroDao
import metromodel.MetroLineItem
import metroresult.LineWithStations
import network.ApiResponse
import pager.TabbedFragment
import pages.TabPage
import platform.LoginHandler
import platform.MapController
import platform.QueryPool
import priority.Priority
import remoteconfig.ConfigSnapshot
import remoteconfig.ConfigStoreCache
import remoteconfig.FetchHandler
import remoteconfig.FetchMetadata
import remoteconfig.FetchOutcome
import remoteconfig.InstallationsFetchContinuation
import remoteconfig.RealtimeConnection
import repositories.RepositoryHolder
import result.ResultCallback
import result.ResultLauncher
import roomdb.RoomDb
import rx.Emitter
import rx.ResultEmitter
import rx.StreamEmitter
import rximpl.ResultEmitterImpl
import sdkcore.FeatureFlags
import sdkcore.SdkCore
import sessions.SessionTask
import startup.StartupTask
import support.SessionManager
import support.TaskUtils
import synchronization.CriticalSection
import tablayout.TabConfigurator
import tablayout.TabEntry
import tasks.CompletionListener
import tasks.PendingTask
import tasks.SuccessHandler
import tasks.TaskContinuation
import tasks.TaskImpl
import text.Builders
import transfer.TransferSource
import transfer.TransferWorker
import transport.TransportContext
import versions.VersionField
import arraymap.KeyedMap
import app.filters.ui.FiltersAdapter2
import app.filters.widget.FilterBase
import app.filters.widget.PickerType
import app.filters.widget.SwitchItemView
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class CallbackHandler(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) :
    CriticalSection, DatabaseFunction, DidomiCallable, FileListener, CameraIdleListener, CompletionListener,
    TaskContinuation, InstanceFactory, ResultCallback, SuccessHandler, StartupTask, TabConfigurator,
    ItemCheckedListener, SingleSubscription, ObservableSubscription, FlowableSubscription, LazyEvaluator.Evaluator<Any?>, ScopeCallback, PickerType, FilterBase,
    app.filters.widget.StepperItemSelectedListener
{
    // Stores the outcome of a remote config fetch in the fetch metadata.
    private fun updateFetchStatus(task: PendingTask): Any {
        val handler = target as FetchHandler
        // Kind 15 passes the moment the fetch began, so the stored time is the start of the
        // request and not the moment it finished.
        val fetchTime = argument as Date
        if (task.isSuccessful()) {
            val metadata = handler.metadata
            // Each edit runs under the metadata lock, so concurrent writers of the same
            // preferences do not interleave the status and time updates.
            synchronized(metadata.lock) {
                metadata.preferences.edit().putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
            }
        } else {
            val error = task.getException()
            if (error != null) {
                if (error is FirebaseRemoteConfigFetchThrottledException) {
                    val metadata = handler.metadata
                    synchronized(metadata.lock) {
                        metadata.preferences.edit().putInt("last_fetch_status", 2).apply()
                    }
                } else {
                    val metadata = handler.metadata
                    synchronized(metadata.lock) {
                        metadata.preferences.edit().putInt("last_fetch_status", 1).apply()
                    }
                }
            }
        }
        return task
    }

    // Sets the tab icon from the page at the same position in the fragment's items, so position
    // must be a valid index into that list.
    override fun configureTab(tab: TabEntry, position: Int) {
        val context = (target as View).context
        val items = (argument as TabbedFragment).items
        tab.icon = DrawableLoader.load(context, (items[position] as TabPage).icon)
        // Throws if the tab is not yet attached to a TabLayout.
        val parent: TabLayout = tab.parent!!
        // Only centered or auto-mode layouts get the extra k(true) call. Other layouts keep their
        // current setting.
        if (parent.tabGravity == TabLayout.GRAVITY_CENTER || parent.tabMode == TabLayout.MODE_AUTO) {
            parent.k(true)
        }
        // Refreshes the tab view, if one exists, so the new icon shows.
        val view = tab.view
        if (view != null) {
            view.update()
        }
    }

    // Loads up to loadBatchSize persisted events for a transport context and attaches their stored
    // metadata. Events of the context's own priority come first. The batch is then filled from the
    // other priorities in enum order until it is full. For example, with a batch size of 100 and
    // 70 own-priority events, the next priority is asked for 30. If it returns 30, the loop stops
    // at the following priority because the remaining count reaches 0.
    override fun apply(o: Any?): Any? {
        val database = o as SQLiteDatabase
        val store = target as SqliteEventStore
        val config = store.config
        val batchSize = config.loadBatchSize
        val context = argument as TransportContext
        val list = store.loadEvents(database, context, batchSize)
        // Fill the batch with events of the other priorities.
        for (priority in Priority.values()) {
            if (priority != context.priority) {
                val size = list.size
                // The remaining count is recomputed on every pass from the growing list, so each
                // later priority is asked only for what is still missing.
                val remaining = config.loadBatchSize - size
                if (remaining <= 0) {
                    break
                }
                list.addAll(store.loadEvents(database, context.withPriority(priority), remaining))
            }
        }
        val metadataByEventId = HashMap<Long, MutableSet<EventMetadata>>()
        // Builds one selection for all loaded ids, so metadata comes from a single query. For
        // example, ids 5 and 9 give "event_id IN (5,9)".
        val builder = StringBuilder("event_id IN (")
        for (i in 0 until list.size) {
            builder.append(list[i].id)
            if (i < list.size - 1) {
                builder.append(',')
            }
        }
        val selection = builder.append(')')
        val cursor = database.query(
            "event_metadata", arrayOf("event_id", "name", "value"), selection.toString(),
            null, null, null, null
        )
        // The finally block closes the cursor even when reading a row throws.
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var set = metadataByEventId[eventId]
                // Rows are grouped by event id in a set, so a duplicate name/value pair for one
                // event collapses into a single entry.
                if (set == null) {
                    set = HashSet()
                    metadataByEventId[eventId] = set
                }
                set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }
        // Attach the stored metadata to each loaded event.
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            // Events without metadata rows are kept exactly as loaded.
            if (!metadataByEventId.containsKey(event.id)) {
                continue
            }
            val eventBuilder = event.event.toBuilder()
            val id = event.id
            for (metadata in metadataByEventId[id]!!) {
                eventBuilder.addMetadata(metadata.key, metadata.value)
            }
            val rebuilt = eventBuilder.build()
            // Replaces the element in place, keeping batch order, id and transport context, and
            // swapping in the rebuilt event.
            iterator.set(PersistedEvent(id, event.transportContext, rebuilt))
        }
        return list
    }

    // Delivers a login activity result, given as a (resultCode, Intent) pair, to the handler
    // registered for the login request code. A handler on this registry is preferred. Otherwise
    // the shared static registry is read under its lock. If neither has a handler, the result is
    // dropped. Afterwards the launcher kept in the holder is unregistered and the holder is
    // cleared, so that launcher is not used again.
    override fun handleActivityResult(o: Any?) {
        val loginHandler = target as LoginHandler
        val holder = argument as Holder
        val result = o as Pair<*, *>
        val registry = loginHandler.callbackManager as CallbackRegistry
        val requestCode = RequestCodeOffset.Login.toRequestCode()
        val resultCode = (result.first as Number).toInt()
        val data = result.second as Intent?
        val handler = registry.callbacks[requestCode] as ResultHandler?
        if (handler == null) {
            val staticHandler = synchronized(CallbackRegistry.staticLock) {
                CallbackRegistry.staticCallbacks[requestCode] as ResultHandler?
            }
            if (staticHandler != null) {
                staticHandler.onActivityResult(data, resultCode)
            }
        } else {
            handler.onActivityResult(data, resultCode)
        }
        val launcher = holder.value as ResultLauncher?
        if (launcher != null) {
            launcher.unregister()
        }
        holder.value = null
    }

    // Reacts to camera movement on the metro map. It finds the lines whose bounds overlap the
    // visible area, selects a line when it is the only one in view, maps the camera zoom to a zoom
    // level, and fires the matching level callback when the level changed.
    override fun onMapStateChanged() {
        val viewModel = (argument as VelvaDexFragment).viewModel
        val cameraState = (target as MapController).getCameraState()
        val lines = viewModel.metroState.value.lines
        val visibleLines = ArrayList<MetroLineItem>()
        for (line in lines) {
            var visible = false
            // The area provider is read and invoked again for every line. If it is missing or
            // returns null, no line counts as visible.
            val areaProvider = viewModel.visibleAreaProvider
            if (areaProvider != null) {
                val area = areaProvider.invoke()
                if (area != null) {
                    visible = MapUtils.overlaps(line.bounds, area)
                }
            }
            if (visible) {
                visibleLines.add(line)
            }
        }
        // True only when exactly one line is in view and it is not already selected. This avoids
        // selecting the same line again on every camera move.
        val singleLineVisible = visibleLines.size == 1 &&
            viewModel.metroState.value.selectedLine != visibleLines.first()
        if (singleLineVisible) {
            viewModel.selectMetroLine(visibleLines.first().id, true)
            // The stored state drops the station list after the new selection.
            val state = viewModel.metroState.value.copy(stations = emptyList())
            viewModel.stateStore.put(state, "METRO_STATE_MODEL_KEY")
        } else {
            viewModel.updateCamera(zoom = 10.0f)
        }
        // Thresholds are checked top down. For example, with metroMinZoom 12: zoom 16 gives
        // street, 13 gives metro, 8 gives district and 6 gives city. Below 5 the zoom level is
        // left unchanged.
        val zoom = cameraState.zoom
        if (zoom > 15.0f) {
            viewModel.updateCamera(zoomLevel = StreetZoomLevel)
        } else if (zoom >= viewModel.mapConfigState.value.metroMinZoom) {
            viewModel.updateCamera(zoomLevel = MetroZoomLevel)
        } else if (zoom >= 7.0f) {
            viewModel.updateCamera(zoomLevel = DistrictZoomLevel)
        } else if (zoom >= 5.0f) {
            viewModel.updateCamera(zoomLevel = CityZoomLevel)
        }
        val callbacks = viewModel.zoomLevelCallbacks.value
        val previous = viewModel.previousZoomLevel
        val current = viewModel.currentZoomLevel
        var notified = false
        // Levels are read after the updates above. A callback fires when the level differs from
        // the last notified one, or when a line was just selected, even if the level is the same.
        if (previous != current || singleLineVisible) {
            when (current) {
                StreetZoomLevel -> callbacks.onStreetLevel.invoke()
                MetroZoomLevel -> callbacks.onMetroLevel.invoke()
                DistrictZoomLevel -> callbacks.onDistrictLevel.invoke()
                CityZoomLevel -> callbacks.onCityLevel.invoke()
            }
            notified = true
        }
        // The previous level catches up only after a notification, so the same level does not
        // notify twice in a row unless a single line is newly selected.
        if (notified) {
            viewModel.updateCamera(previousZoomLevel = viewModel.currentZoomLevel)
        }
    }

    // Produces the result for an Rx emitter. Kind 7 loads the metro lines of a city, kind 8 sends
    // the feedback form, and any other kind streams mapped ads.
    override fun handleResult(o: Any?) {
        when (kind) {
            7 -> {
                val emitter = o as ResultEmitter
                val repository = (target as Holder).value as RepositoryHolder
                val cityId = argument as String
                val dao = repository.source as MetroDao
                // Needs one bind argument, the city id. The select list repeats metroLineName, so
                // column 2 is a duplicate and is skipped. The getX indexes below follow this exact
                // column order, so changing the SQL means shifting them as well.
                val query = QueryPool.acquire(
                    1,
                    "\n           SELECT me.id AS idMetroLine, me.name AS metroLineName, me.name AS metroLineName,\n            me.label AS metroLineLabel, me.fkCity AS city, ms.id AS idMetroStation,\n            ms.name AS metroStationName,ms.latitude AS metroStationLat,\n            ms.longitude AS metroStationLon, ms.enabled AS metroStationEnabled,\n            ms.fkMetro AS metroStationFkMetro, ms.stopNumber AS metroStationStopNumber\n            FROM METRO AS me \n            JOIN MetroStation AS ms ON me.id = ms.fkMetro\n            WHERE me.fkCity = ? \n        "
                )
                query.bindString(1, cityId)
                val database: RoomDb = dao.database as GeoDb_Impl
                database.checkNotSuspending()
                val cursor = DbUtil.query(database, query, false)
                // Every row read is one line/station pair. The finally block closes the cursor and
                // returns the query to its pool even when reading fails.
                val rows = try {
                    val list = ArrayList<MetroLineAndStation>(cursor.count)
                    while (cursor.moveToNext()) {
                        val idMetroLine = cursor.getLong(0)
                        val metroLineName = cursor.getString(1)
                        val metroLineLabel = cursor.getString(3)
                        val city = cursor.getLong(4)
                        val idMetroStation = cursor.getLong(5)
                        val metroStationName = cursor.getString(6)
                        val metroStationLat = cursor.getDouble(7)
                        val metroStationLon = cursor.getDouble(8)
                        val metroStationEnabled = cursor.getInt(9)
                        val metroStationFkMetro = cursor.getLong(10)
                        val metroStationStopNumber = cursor.getInt(11)
                        list.add(
                            MetroLineAndStation(
                                idMetroLine, metroLineName, metroLineLabel, city, idMetroStation,
                                metroStationName, metroStationLat, metroStationLon, metroStationEnabled,
                                metroStationFkMetro, metroStationStopNumber
                            )
                        )
                    }
                    list
                } finally {
                    cursor.close()
                    query.release()
                }
                // One entry per metro line, with its enabled stations.
                val lines = rows.groupBy { it.idMetroLine }.map { entry ->
                    val first = entry.value[0]
                    val line = MetroLine(first.idMetroLine, first.metroLineName, first.metroLineLabel, first.city)
                    val stations = entry.value
                        .filter { it.metroStationEnabled == 1 }
                        .map {
                            MetroStation(
                                it.idMetroStation, it.metroStationName, it.metroStationLat,
                                it.metroStationLon, it.metroStationEnabled, it.metroStationFkMetro
                            )
                        }
                    LineWithStations(line, stations)
                }
                (emitter as ResultEmitterImpl).onSuccess(lines.toList())
            }
            8 -> {
                val emitter = o as ResultEmitter
                val repository = (target as RepositoryHolder).source as FeedbackRepository
                val form = argument as FeedbackForm
                // Insertion order decides the order of the form parts. Name and source are added
                // only when they are not empty, and source must also be non-null.
                val fields = LinkedHashMap<String, Any?>()
                fields["type"] = BodyFactory.create(form.type.code, null)
                fields["description"] = BodyFactory.create(form.description, null)
                fields["email"] = BodyFactory.create(form.email, null)
                // The boolean flag is sent as the text "1" or "0".
                fields["logged"] = BodyFactory.create(if (!form.logged) "0" else "1", null)
                val name = form.name
                if (name.length != 0) {
                    fields["name"] = BodyFactory.create(name, null)
                }
                val source = form.source
                if (source != null && source.length != 0) {
                    fields["source"] = BodyFactory.create(source, null)
                }
                val parts = fields.toMap()
                val attachment = form.attachment
                val part: MultipartPart?
                if (attachment != null) {
                    val bytes = attachment.bytes
                    val fileName = attachment.fileName
                    if (bytes != null && fileName != null) {
                        val length = bytes.size
                        Checks.checkOffsetAndCount(bytes.size, 0, length)
                        val body = ByteBody(null, length, bytes, 0)
                        // Builds the header value form-data; name=<quoted attachments[]>;
                        // filename=<quoted file name>.
                        val builder = Builders.builderOf("form-data; name=")
                        HeaderQuoting.appendQuoted(builder, "attachments[]")
                        builder.append("; filename=")
                        HeaderQuoting.appendQuoted(builder, fileName)
                        val disposition = builder.toString()
                        val headersBuilder = HeaderListBuilder(1)
                        headersBuilder.add("Content-Disposition", disposition)
                        val headers = headersBuilder.build()
                        // The part may not set these two headers itself. Here only
                        // Content-Disposition is added, so the checks pass.
                        if (headers.get("Content-Type") != null) {
                            throw IllegalArgumentException("Unexpected header: Content-Type")
                        }
                        if (headers.get("Content-Length") != null) {
                            throw IllegalArgumentException("Unexpected header: Content-Length")
                        }
                        part = MultipartPart(headers, body)
                    } else {
                        Logger.error("SendFeedbackModel", "Error while sending file", null)
                        part = null
                    }
                } else {
                    part = null
                }
                // execute() runs the call on the current thread and blocks until a response or an
                // I/O error arrives.
                val response: ApiResponse = (repository.service as FeedbackService).sendFeedback(parts as MutableMap<String, okhttp3.RequestBody>, part).execute()
                // Any non-2xx response becomes a Failure carrying the response, and the emitter
                // then receives an error.
                val outcome: Any = if (response.isSuccessful) {
                    Success(response.body())
                } else {
                    Failure(ApiServerException(response))
                }
                if (outcome is Success<*>) {
                    (emitter as ResultEmitterImpl).onSuccess(outcome.value)
                } else if (outcome is Failure) {
                    val error = outcome.error
                    // Errors of any other type are wrapped in an ApiServerException with the
                    // original as its cause, so subscribers see a single exception type.
                    val mapped = if (error !is ApiServerException) {
                        ApiServerException(null as app.api.error.ApiError?).initCause(error)
                    } else {
                        error
                    }
                    (emitter as ResultEmitterImpl).onError(mapped)
                }
            }
            else -> {
                // Each ad is wrapped as data.list."1" before the mapping schema is applied, and
                // only the resulting "data" map is emitted. Ads whose mapping yields an empty map
                // are skipped. An empty ad list emits only completion.
                val emitter = o as StreamEmitter
                val iterator = ((target as MultiAdsResponse).data.ads as Iterable<*>).iterator()
                while (iterator.hasNext()) {
                    val ad = iterator.next() as Map<*, *>
                    val wrapped = hashMapOf("data" to hashMapOf("list" to hashMapOf("1" to ad)))
                    val merged = MapUtils.applyMapping(wrapped, (argument as AdMapping).schema, true)
                    if (MapChecks.hasEntries(merged)) {
                        emitter.onNext(merged["data"] as Map<*, *>?)
                    }
                }
                emitter.onComplete()
            }
        }
    }

    // Kind 3 hands the consent web-view script to the script callback, and kind 4 changes the
    // selected language. Kind 25 and every other kind forward the target and argument to other
    // calls. A DidomiNotReadyException from any of these reaches the caller.
    @Throws(DidomiNotReadyException::class)
    override fun call() {
        when (kind) {
            3 -> {
                val script = (argument as ConsentManager).didomi.getJavaScriptForWebView()
                (target as ScriptCallback).invoke(script)
            }
            4 -> (target as ConsentManager).didomi.updateSelectedLanguage(argument as String)
            25 -> Didomi.b(target as Didomi, argument as String)
            else -> `DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1`.b(target as Didomi, argument as FragmentActivity)
        }
    }

    // Source and file are stored on the worker before the finish callback runs, so that callback
    // already sees them. Without a callback nothing else happens.
    override fun onChunk(file: File) {
        val worker = target as TransferWorker
        worker.source = argument as TransferSource
        worker.file = file
        val onFinished = worker.onFinished
        if (onFinished != null) {
            onFinished.run()
        }
    }

    // Copies the scope's user and replay id into two holders, so the caller can read them once the
    // scope callback has run.
    override fun run(scope: IScope) {
        (target as AtomicReference<Any?>).set(scope.user)
        (argument as AtomicReference<Any?>).set(scope.replayId)
    }

    // Reads the next JSON number as an Int, falls back to a Double if that fails, and then to a
    // Long. Only the exception from the last attempt propagates.
    override fun evaluate(): Any {
        val reader = argument as JsonObjectReader
        return try {
            reader.nextInt()
        } catch (e: Exception) {
            try {
                reader.nextDouble()
            } catch (e2: Exception) {
                reader.nextLong()
            }
        }
    }

    // Builds a version entry named by target, with the value chosen by field type. Type 16 gives
    // the target SDK and type 17 the minimum SDK. Type 18 gives the device form factor: "tv",
    // "watch", "auto", or "embedded" (the last only on API 26 and up). Any other type gives the
    // installer package. Unknown values become an empty string.
    override fun create(container: DependencyContainer): Any {
        val context = container.get(Context::class.java) as Context
        val value: String = when ((argument as VersionField).type) {
            16 -> {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }
            17 -> {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
            }
            18 -> {
                val sdkInt = Build.VERSION.SDK_INT
                // The checks run in order, so a device reporting several features gets the first
                // match, with television taking precedence.
                if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                    "tv"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    "watch"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    "auto"
                } else if (sdkInt >= Build.VERSION_CODES.O && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                    "embedded"
                } else {
                    ""
                }
            }
            else -> {
                // Null, for example when no installer was recorded, is turned into an empty
                // string.
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                installerPackageName ?: ""
            }
        }
        return VersionEntry(target as String, value)
    }

    // Kind 0 deletes the given events by _id. Other kinds record one dropped-event count per key
    // with the invalid-payload reason. Both kinds return null.
    override fun runDatabaseTask(): Any? {
        when (kind) {
            0 -> {
                val store = (target as EventUploader).eventStore as SqliteEventStore
                val events = argument as Iterable<*>
                // With no events, no statement is built or executed.
                if (events.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + SqliteEventStore.toIdList(events)
                    store.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val uploader = target as EventUploader
                for (entry in (argument as HashMap<*, *>).entries) {
                    // Counts arrive as Int values and are widened to Long for the metrics store.
                    val count = (entry.value as Int).toLong()
                    val reason = LogEventDropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (uploader.metricsStore as SqliteEventStore).recordLogEventDropped(count, reason, key)
                }
                return null
            }
        }
    }

    /** Kind 22: the stepper of a filter row moved to [index]; the adapter hears the row and the index. */
    override fun onItemSelected(index: Int) {
        (target as FiltersAdapter2).onStepperChange.invoke(argument, index)
    }

    /** Kind 23: the switch of a filter row was turned on or off; the adapter hears the row and its state. */
    override fun onSwitchCheckedChanged(view: SwitchItemView, checked: Boolean) {
        (target as FiltersAdapter2).onItemToggled(argument, checked)
    }

    // Keeps the "any value" option exclusive of specific options. Checking an item clears "any
    // value", unchecks its box and adds the item's value. When every option is chosen, for example
    // the third of three, onAllOptionsSelected runs. Unchecking the last specific item restores
    // "any value" when one exists.
    override fun onItemChecked(item: FilterOption, checked: Boolean) {
        val fragment = target as MultiSelectFilterFragment
        val value = fragment.resolveValue(item.key)
        val selected = fragment.selectedValues
        if (checked) {
            val anyValue = fragment.anyValue
            (selected as MutableCollection<String?>).remove(anyValue)
            (fragment.binding.anyValueRow.checkbox as AnyValueCheckboxButton).isChecked = false
            // Throws if the item's key resolves to no value.
            selected.add(value!!)
            if (selected.size == (argument as List<*>).size) {
                fragment.onAllOptionsSelected()
            }
        } else {
            (selected as MutableCollection<String?>).remove(value)
            if (selected.isEmpty()) {
                val anyValue = fragment.anyValue
                if (anyValue != null) {
                    fragment.selectedValues.add(anyValue)
                    (fragment.binding.anyValueRow.checkbox as AnyValueCheckboxButton).isChecked = true
                }
            }
        }
    }

    // Starts the session check for appId at most once, and only when the settings enable automatic
    // logging and the feature flag is on. Missing settings count as disabled. Each stage is
    // skipped while CrashGuard marks its class as crashing. Throwables go to CrashGuard instead of
    // escaping.
    override fun execute() {
        val appId = argument as String
        if (!CrashGuard.isCrashing(SessionManager::class.java)) {
            val settings = target as AppSettings?
            try {
                var featureEnabled = false
                val loggingEnabled = settings != null && settings.automaticLoggingEnabled
                if (!CrashGuard.isCrashing(FeatureFlags::class.java)) {
                    try {
                        FeatureFlags.initialize()
                        // If initialization or the flag read throws, featureEnabled stays false,
                        // so no session check starts.
                        featureEnabled = FeatureFlags.autoLogSetting.isEnabled()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(FeatureFlags::class.java, e)
                    }
                }
                if (loggingEnabled && featureEnabled) {
                    val manager = SessionManager
                    if (!CrashGuard.isCrashing(manager)) {
                        try {
                            // Start the session check only once.
                            if (!SessionManager.sessionCheckStarted) {
                                // The flag is set before the task is queued, so later calls skip
                                // the check even if queueing then throws.
                                SessionManager.sessionCheckStarted = true
                                SdkCore.getExecutor().execute(SessionTask(appId, 1))
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(manager, e)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(SessionManager::class.java, e)
            }
        }
    }

    // Forwards the stored intent once the task completes, whatever its outcome.
    override fun onComplete(task: PendingTask) {
        (target as IntentHandler).handleIntent(argument as Intent)
    }

    // Ignores the incoming result. It caches a completed task for the snapshot under the cache
    // lock and returns a separate completed task with the same snapshot.
    override fun then(result: Any?): PendingTask {
        val cache = target as ConfigStoreCache
        val snapshot = argument as ConfigSnapshot
        synchronized(cache) {
            cache.cachedTask = TaskUtils.forResult(snapshot)
        }
        return TaskUtils.forResult(snapshot)
    }

    override fun then(task: PendingTask): Any? {
        when (kind) {
            // Once the request finishes, its key is removed under the deduplicator lock, so a
            // later request with the same key starts fresh. The task is passed on unchanged.
            10 -> {
                val deduplicator = target as RequestDeduplicator
                val key = argument as String
                synchronized(deduplicator) {
                    (deduplicator.pendingRequests as KeyedMap).remove(key)
                }
                return task
            }
            // Runs the fetch decision for remote config. A recent successful fetch short-circuits
            // to outcome status 2. An active backoff yields a throttling error. Otherwise the
            // fetch goes on once the installation id and token are both ready.
            15 -> {
                var throttledUntil: Date? = null
                val handler = target as FetchHandler
                val currentTimeMillis = System.currentTimeMillis()
                val now = Date(currentTimeMillis)
                val successful = task.isSuccessful()
                val metadata = handler.metadata
                if (successful) {
                    // A stored time of -1 means no fetch was recorded. That date is compared with
                    // NO_FETCH_TIME, and a match counts as not cached.
                    val lastFetch = Date(metadata.preferences.getLong("last_fetch_time_in_millis", -1L))
                    val cached: Boolean
                    if (lastFetch == FetchMetadata.NO_FETCH_TIME) {
                        cached = false
                    } else {
                        val time = lastFetch.time
                        // The expiry adds zero seconds to the last fetch time. The result
                        // therefore counts as cached only when the current time is earlier than
                        // the last recorded fetch.
                        val expiry = TimeUnit.SECONDS.toMillis(0L) + time
                        cached = now.before(Date(expiry))
                    }
                    if (cached) {
                        return TaskUtils.forResult(FetchOutcome(2, null, null))
                    }
                }
                val backoffEnd = metadata.getBackoffMetadata().backoffEndTime
                // A backoff end that is still in the future turns this fetch into a throttling
                // error.
                if (now.before(backoffEnd)) {
                    throttledUntil = backoffEnd
                }
                val executor = handler.executor
                val next: TaskImpl
                if (throttledUntil != null) {
                    // For example, 90,000 ms to wait becomes 90 seconds, which formatElapsedTime
                    // renders as "01:30".
                    val waitMillis = throttledUntil.time - now.time
                    val message = "Fetch is throttled. Please wait before calling fetch again: " +
                        DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(waitMillis))
                    throttledUntil.time
                    next = TaskUtils.forException(FirebaseRemoteConfigFetchThrottledException(message, throttledUntil.time))
                } else {
                    val installations = handler.installations as InstallationIdProvider
                    val idTask = installations.getId()
                    val tokenTask = installations.getToken()
                    // Completes when both tasks finish, whether they succeed or fail. The
                    // continuation receives both tasks and the headers carried in the argument.
                    val allTask = TaskUtils.whenAllComplete(idTask, tokenTask)
                    val headers = argument as HashMap<*, *>
                    next = allTask.continueWithTask(
                        executor,
                        InstallationsFetchContinuation(handler, idTask, tokenTask, now, headers)
                    )
                }
                // Both branches continue into a kind-16 handler that gets the same start time, so
                // the stored status and time match this attempt.
                return next.continueWithTask(executor) { CallbackHandler(16, handler, now).then(it) as TaskImpl }
            }
            16 -> {
                updateFetchStatus(task)
                return task
            }
            else -> {
                // Handles the realtime connection task. A successful 200 response resets the retry
                // count to 8, clears the realtime backoff and starts listening. The finally block
                // closes the connection, clears the connecting flag, and then either backs off and
                // reconnects or reports a non-retryable error.
                val connectionHandler = target as RealtimeConnection
                val connectionTask = argument as TaskImpl
                var responseCode: Int? = null
                var connection: HttpURLConnection? = null
                try {
                    // A failed connection task raises an IOException. The catch below logs it, and
                    // the finally block then retries, because no response code was read.
                    if (!connectionTask.isSuccessful()) {
                        throw IOException(connectionTask.getException())
                    }
                    synchronized(connectionHandler) {
                        connectionHandler.connecting = true
                    }
                    connection = connectionTask.getResult() as HttpURLConnection
                    responseCode = connection.responseCode
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        synchronized(connectionHandler) {
                            connectionHandler.remainingRetries = 8
                        }
                        connectionHandler.metadata.setRealtimeBackoff(0, FetchMetadata.NO_BACKOFF_TIME)
                        connectionHandler.createListener(connection).listen()
                    }
                } catch (e: IOException) {
                    Log.d(
                        "FirebaseRemoteConfig",
                        "Exception connecting to real-time RC backend. Retrying the connection...",
                        e
                    )
                } finally {
                    RealtimeConnection.closeConnection(connection)
                    synchronized(connectionHandler) {
                        connectionHandler.connecting = false
                    }
                    val code = responseCode
                    // A missing response code always counts as retryable. This covers failures
                    // before any response arrived.
                    val retryable = code == null || RealtimeConnection.isRetryable(code)
                    if (retryable) {
                        connectionHandler.updateBackoff(Date(System.currentTimeMillis()))
                    }
                    // A false retryable implies a non-null code, so the !! cannot throw here. For
                    // example, a non-retryable 403 reads the server's error stream as the message
                    // before propagateError runs.
                    if (!retryable && code!! != HttpURLConnection.HTTP_OK) {
                        val message = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            code
                        )
                        val errorMessage = if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                            RealtimeConnection.readErrorMessage(connection!!.errorStream)
                        } else {
                            message
                        }
                        FirebaseRemoteConfigServerException(code, errorMessage, com.google.firebase.remoteconfig.FirebaseRemoteConfigException.Code.UNKNOWN)
                        connectionHandler.propagateError()
                    } else {
                        // A 200 response or any retryable case ends in a reconnect attempt.
                        connectionHandler.reconnect()
                    }
                }
                return TaskUtils.forResult(null)
            }
        }
    }
}
