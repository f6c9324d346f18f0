/*
 * Adapts a single object to many unrelated callback interfaces: the constructor's target is the
 * object each callback acts on, and kind selects a branch in the methods that serve several uses
 * (onResult, accept, runQuery). Most other methods ignore kind and cast target to one fixed type,
 * so a handler only works when it is passed to an interface that matches its target; otherwise the
 * cast throws ClassCastException. Some branches chain handlers. For example, runQuery with kind 1
 * passes a new handler of kind 12 as the cursor reader, and apply then records each stale group
 * before the delete. loadRulesFile parses a tensor file, renames its tensors, builds a
 * MatrixCache, and then hands each rule entry to a BoundActionHandler.
 */
package app.callback

import activityresult.ActivityOutcome
import activityresult.ResultCallback
import android.app.Activity
import android.content.ClipData
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import arrays.ArrayUtils
import bundles.BundleUtils
import app.search.ItemSelectionListener
import app.model.CheckboxRow
import app.address.search.LocationPickerFragment
import app.search.CheckboxGroupBottomSheet
import app.search.FilterSelectionViewModel
import contentbuilder.ClipPayloadBuilder
import contentcompat.ContentHelper
import contentcompat.ContentPayloadBuilder
import contentcompat.LegacyContentPayloadBuilder
import coroutines.CoroutineLauncher
import app.crash.CrashReporter
import dialoghost.DialogHostFragment
import dialoghost.DialogState
import download.FileCallback
import download.FileDownloadTask
import emitter.Emitter
import eventstore.EventDatabase
import eventstore.MetricsCursorReader
import eventstore.StoreFunction
import failure.FailureListener
import fragmentresult.FragmentResults
import guard.CriticalSection
import inputcontent.InputContentInfoWrapper
import inputcontentinfo.InputContentInfoImpl
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.domain.DomainProvider
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.mobileservices.maps.model.LatLng
import app.logging.AppLogger
import mapclick.MapClickListener
import app.map.LocationSelectedListener
import app.map.CameraIdleListener
import com.google.android.gms.maps.GoogleMap
import maplistener.MapEventsHost
import app.mapsearch.MapSearchClearCoroutine
import app.mapsearch.MapSearchFragment
import maptouch.MapTouchListener
import maputils.MapUtils
import metrics.DropReason
import metricsbuilder.MetricsBuilder
import phoneprefix.CountryPickerResult
import queries.StoreQuery
import reactive.ResultMapper
import reactive.ValueConsumer
import app.registration.PhoneStepFragment
import registration.PhoneStepViewModel
import app.helpers2.Matrix2
import rules.MatrixCache
import rules.MatrixLoader
import rules.RuleEntry
import searchlist.SearchListFragment
import selection.SelectionCallback
import transport.EventContext
import views.ContentReceiverView
import app.webview.WebViewBaseFragment
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONObject

/** Shared callback adapter; [kind] selects which behaviour a call performs on [target]. */
class ActionHandler(val target: Any?, val kind: Int) : CriticalSection,
    ResultMapper, ValueConsumer, ResultCallback,
    StoreFunction, MapTouchListener, LocationSelectedListener,
    FailureListener, ItemSelectionListener, MapClickListener,
    FragmentResultListener, FileCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnMapLongClickListener,
    GoogleMap.OnCameraMoveListener {

    /** Simple listener adapter (kind=24). */
    constructor(listener: MapEventsHost) : this(listener, 24)

    /**
     * Hides the map preview in two steps: the marker is deselected first, then the carousel slides out.
     */
    override fun onLocationSelected(latLng: LatLng) {
        // The target must be an AdMapSectionView, and the point passed in is ignored: every
        // selection only hides the preview.
        val view = target as AdMapSectionView
        view.deselectMarker()
        view.animateCarousel(false)
    }

    // ── onFragmentResult(String, Bundle) ──────────────────────────────────

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Only a result flagged as dismissed acts. getBoolean returns false for a missing key, so
        // a bundle without the flag is ignored.
        if (result.getBoolean("IS_DISMISSED")) {
            val viewModel = (target as DialogHostFragment).viewModel
            // A DialogState built with false is written into the host view model's dialog state,
            // with null as the first argument to updateState.
            val state = DialogState(false)
            val dialogState = viewModel.dialogState
            dialogState.updateState(null, state)
        }
    }

    // ── apply(Object) ─────────────────────────────────────────────────────

    override fun apply(value: Any?): Any? {
        // Reads rows shaped like runQuery's kind 1 query: column 0 is COUNT(*) and column 1 is
        // transport_name. Each group of stale events is recorded as dropped with MESSAGE_TOO_OLD
        // before runQuery deletes them. It returns null because the caller needs only the side
        // effects.
        val cursor = value as Cursor
        val store = target as EventDatabase
        // An empty cursor records nothing.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val transportName = cursor.getString(1)
            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
        }
        return null
    }

    // ── onResult(Object) ──────────────────────────────────────────────────

    override fun onResult(raw: Any?) {
        // Kinds 11, 15 and 28 have their own branches; any other kind is treated as an activity
        // result for a SearchListFragment.
        when (kind) {

            11 -> {  // file chooser result for the web view
                // The chooser callback is delivered at most once per result: every branch that
                // invokes it sets it to null afterwards, and a callback that is already null means
                // the URIs are discarded.
                val result = raw as ActivityOutcome
                val fragment = target as WebViewBaseFragment
                // Any code but RESULT_OK delivers null to the chooser callback
                // and clears pendingUri.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        val dataString = data.dataString
                        // The intent counts as carrying data when dataString is non-empty or
                        // clipData is present. An intent with neither falls through to the
                        // pendingUri fallback below.
                        if ((dataString != null && !dataString.isEmpty()) ||
                            data.clipData != null) {
                            // Try to extract the URI(s) from the intent
                            var uris: Array<Uri>?
                            try {
                                // dataString takes priority over clipData. An intent with both
                                // yields a one-element array and ignores the clip items.
                                uris = if (data.dataString != null) {
                                    arrayOf(Uri.parse(data.dataString))
                                } else {
                                    val clip = data.clipData
                                    if (clip != null) {
                                        // A clip of three items yields three URIs, in clip order.
                                        val list = ArrayList<Uri>()
                                        val count = clip.itemCount
                                        for (i in 0 until count) {
                                            list.add(clip.getItemAt(i).uri)
                                        }
                                        list.toTypedArray()
                                    } else null
                                }
                            } catch (e: Exception) {
                                // A failure while extracting the URIs is logged and null is
                                // delivered, the same as a cancelled chooser.
                                AppLogger.logWarning("WebViewBaseFragment", e)
                                uris = null
                            }
                            fragment.filePathCallback?.let { cb ->
                                cb.onReceiveValue(uris)
                                fragment.filePathCallback = null
                            }
                            // Returning here skips the fallback, so pendingUri is left as it was
                            // in this path.
                            return
                        }
                    }
                    // Fall back to pending URI
                    fragment.pendingUri?.let { uri ->
                        val uris2 = arrayOf(uri)
                        fragment.filePathCallback?.let { cb ->
                            cb.onReceiveValue(uris2)
                            fragment.filePathCallback = null
                        }
                    } ?: run {
                        // With neither intent data nor a pending URI, null is delivered and
                        // pendingUri is cleared.
                        fragment.filePathCallback?.let { cb ->
                            cb.onReceiveValue(null)
                            fragment.filePathCallback = null
                        }
                        fragment.pendingUri = null
                    }
                } else {
                    // Any result code other than RESULT_OK delivers null and clears pendingUri.
                    fragment.filePathCallback?.let { cb ->
                        cb.onReceiveValue(null)
                        fragment.filePathCallback = null
                    }
                    fragment.pendingUri = null
                }
            }

            15 -> {  // location permission result
                // raw maps each permission name to its grant flag. A missing entry counts as
                // denied, because null == true is false.
                val permissions = raw as Map<*, *>
                val fine   = permissions["android.permission.ACCESS_FINE_LOCATION"]  == true
                val coarse = permissions["android.permission.ACCESS_COARSE_LOCATION"] == true
                val act = target as SelectLocalityActivity
                // Either permission is enough to start loading. The confirm dialog appears only
                // when both are denied; for example, coarse granted and fine denied calls
                // startLoading.
                if (!fine && !coarse) act.showConfirmDialog()
                else act.startLoading()
            }

            28 -> {  // country prefix picked
                // A null picker result leaves the stored prefix unchanged.
                val codePickerResult = raw as CountryPickerResult?
                if (codePickerResult != null) {
                    val fragment = target as PhoneStepFragment
                    val vm = fragment.viewModelLazy.value as PhoneStepViewModel
                    // When the result has no country or no ISO code, the current domain's default
                    // ISO code is stored instead. The value goes into savedStateHandle under
                    // key_prefix, so it is kept with the view model's saved state.
                    val iso: String = codePickerResult.country?.isoCode ?: DomainProvider.current().defaultIsoCode()
                    vm.savedStateHandle["key_prefix"] = iso
                }
            }

            else -> {
                // Only RESULT_OK refreshes the list. The refresh runs in the fragment's
                // lifecycleScope, so it is cancelled together with that scope.
                val activityResult = raw as ActivityOutcome
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    (target as SearchListFragment).run { lifecycleScope.launch { viewModel.refresh() } }
                }
            }
        }
    }

    // ── accept(Object) ────────────────────────────────────────────────────

    override fun accept(value: Any?) {
        when (kind) {
            // Kinds 6 and 17 pass the value to a one-argument function target and discard its
            // return value.
            6, 17 -> {
                (target as (Any?) -> Any?).invoke(value)
            }
            else -> {
                // Other kinds expect an Emitter and a no-argument function target, whose return
                // value is emitted as success. An exception thrown by the target leaves accept
                // without reaching the emitter.
                val emitter = value as Emitter
                val result = (target as () -> Any?).invoke()
                emitter.onSuccess(result)
            }
        }
    }

    // ── loadRulesFile(File) ───────────────────────────────────────────────

    override fun loadRulesFile(file: File) {
        // target is the list of rule entries that are loaded once the model has been built.
        val list = target as ArrayList<RuleEntry>

        // File layout: 4-byte little-endian header length, a JSON header mapping each
        // tensor name to its shape, then the little-endian float data of every tensor.
        var tables: HashMap<String, Matrix2>? = null
        // When MatrixLoader is flagged as crashing, parsing is skipped, tables stays null and no
        // rule is loaded.
        if (!CrashReporter.isCrashing(MatrixLoader::class.java)) {
            try {
                val fis: InputStream = FileInputStream(file)
                // The buffer is sized by available(), and the whole file is read into memory in
                // one go.
                val totalBytes = fis.available()
                val dis = DataInputStream(fis)
                val allBytes = ByteArray(totalBytes)
                dis.readFully(allBytes)
                dis.close()

                // A file shorter than the 4-byte length prefix yields no tables.
                if (totalBytes >= 4) {
                    val headerBuf = ByteBuffer.wrap(allBytes, 0, 4)
                    headerBuf.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLen = headerBuf.getInt()
                    // offset points at the first float byte. For example, with jsonLen 20 the
                    // header occupies bytes 4 to 23 and the data starts at byte 24.
                    var offset = jsonLen + 4

                    // The whole JSON header must fit in the file; otherwise tables stays null.
                    if (totalBytes >= offset) {
                        val jsonStr = String(allBytes, 4, jsonLen, Charsets.UTF_8)
                        val json = JSONObject(jsonStr)
                        val keys = json.names()
                        val n = keys.length()
                        val tableNames = arrayOfNulls<String>(n)
                        for (i in 0 until n) tableNames[i] = keys.getString(i)
                        // Tensors are read in sorted-name order, so the data section must follow
                        // that order. For example, header keys "b" and "a" mean that the floats
                        // for "a" come first.
                        ArrayUtils.sortArray(tableNames)

                        val parsed = HashMap<String, Matrix2>()
                        var complete = true
                        for (i in 0 until n) {
                            val tableName = tableNames[i] ?: continue   // skip null table names
                            val dims = json.getJSONArray(tableName)
                            val rank = dims.length()
                            val shape = IntArray(rank)
                            // total is the product of the dimensions. For example, shape [3, 4]
                            // gives 12 floats, which is 48 bytes; an empty shape gives total 1.
                            var total = 1
                            for (j in 0 until rank) {
                                shape[j] = dims.getInt(j)
                                total *= shape[j]
                            }
                            val dataByteSize = total * 4
                            val end = offset + dataByteSize
                            // One tensor that runs past the end of the file discards every tensor
                            // parsed so far.
                            if (end > totalBytes) {
                                // truncated data: the whole file is rejected
                                complete = false
                                break
                            }
                            val fb = ByteBuffer.wrap(allBytes, offset, dataByteSize)
                            fb.order(ByteOrder.LITTLE_ENDIAN)
                            val m2 = Matrix2(shape)
                            // Copies total floats into the matrix, so Matrix2(shape) must provide
                            // a data array at least total long.
                            fb.asFloatBuffer().get(m2.data, 0, total)
                            parsed[tableName] = m2
                            // The next tensor starts directly after this one, with no padding
                            // between tensors.
                            offset = end
                        }
                        // A file is accepted only when every tensor fit. Trailing bytes after the
                        // last tensor are not checked.
                        if (complete) tables = parsed
                    }
                }
            } catch (e: Exception) {
            } catch (e: Throwable) {
                // Throwables that are not Exceptions are reported under MatrixLoader, the same
                // class that isCrashing is asked about above.
                CrashReporter.handleThrowable(MatrixLoader::class.java, e)
            }
        }

        // Rename the tensors through the model's key mapping; an unmapped key drops them all.
        var renamed: HashMap<String, Matrix2>? = null
        if (tables != null) {
            val result = HashMap<String, Matrix2>()
            // The key mapping is read only when MatrixCache is not flagged as crashing; a failure
            // to read it is reported and yields null.
            val keyMapping: Map<String, String>? = if (!CrashReporter.isCrashing(MatrixCache::class.java)) {
                try {
                    MatrixCache.keyMapping
                } catch (e: Throwable) {
                    CrashReporter.handleThrowable(MatrixCache::class.java, e)
                    null
                }
            } else {
                null
            }
            var valid = true
            for (entry in tables.entries) {
                var key = entry.key
                // A tensor whose name is not in the mapping keeps its own name. A name that is
                // mapped to null rejects the whole set.
                if (keyMapping!!.containsKey(entry.key)) {
                    val mapped = keyMapping[entry.key] as String?
                    if (mapped == null) {
                        valid = false
                        break
                    }
                    key = mapped
                }
                // When two tensor names map to the same key, the entry iterated later overwrites
                // the earlier one.
                result[key] = entry.value
            }
            if (valid) renamed = result
        }

        var model: MatrixCache? = null
        if (renamed != null) {
            model = try {
                // If the constructor throws, model stays null and no rule is loaded.
                MatrixCache(renamed)
            } catch (e: Exception) {
                null
            }
        }
        if (model != null) {
            for (entry in list) {
                // For example, useCase "spam" and versionId 3 give the file name "spam_3_rule"
                // inside the loader's directory.
                val fileName = "${entry.useCase}_${entry.versionId}_rule"
                val callback = BoundActionHandler(6, entry, model)
                val ruleFile = File(MatrixLoader.getDirectory(), fileName)
                val url = entry.ruleUrl
                // A rule file that is missing but has a URL is downloaded, and the same callback
                // is handed to the download task instead of being loaded now. A file that exists,
                // or an entry without a URL, is loaded directly, even when that file does not
                // exist.
                if (url != null && !ruleFile.exists()) {
                    FileDownloadTask(url, ruleFile, callback).execute()
                    continue
                }
                callback.loadRulesFile(ruleFile)
            }
        }
    }

    // ── onMapClick(LatLng) ────────────────────────────────────────────────

    override fun onMapClick(position: com.google.android.gms.maps.model.LatLng) {
        // Converts the map library's point into the app's LatLng before passing it to the target
        // listener.
        val latLng = LatLng(position.latitude, position.longitude)
        (target as LocationSelectedListener).onLocationSelected(latLng)
    }

    /** Kind 25: the camera stopped; the app's listener of camera stops hears it. */
    override fun onCameraIdle() {
        (target as CameraIdleListener).onCameraIdle()
    }

    /**
     * Kind 23: the camera moves; the location picker places its centre marker and button again for
     * the new map centre.
     */
    override fun onCameraMove() {
        (target as LocationPickerFragment).updateButtonAndMarker()
    }

    /** Kind 22: a long press on the map; the app's listener hears the point, in the app's coordinates. */
    override fun onMapLongClick(position: com.google.android.gms.maps.model.LatLng) {
        (target as LocationSelectedListener).onLocationSelected(LatLng(position.latitude, position.longitude))
    }

    // ── onError(Exception) ────────────────────────────────────────────────

    override fun onError(e: Exception) {
        (target as (Any?) -> Any?).invoke(e)
    }

    // ── onMapTouched(Boolean) ─────────────────────────────────────────────

    override fun onMapTouched(touched: Boolean) {
        // Every touch change is logged, but only touched == true acts.
        AppLogger.debug("MapSearchFragment", "Map touched $touched")
        if (touched) {
            // Steps in order: publish the touched flag under map_request_key, mark the map
            // visible, notify the view model, then launch the clearing coroutine in the fragment's
            // lifecycleScope.
            val pairs = arrayOf(Pair("map_touched_bundle_key", true))
            val bundle = BundleUtils.createBundle(*pairs)
            val mapSearchFragment = target as MapSearchFragment
            FragmentResults.sendResult(bundle, mapSearchFragment, "map_request_key")
            mapSearchFragment.isMapVisible = true
            mapSearchFragment.viewModel.onMapInteraction()
            CoroutineLauncher.launch(mapSearchFragment.lifecycleScope, block = MapSearchClearCoroutine(mapSearchFragment, null))
        }
    }

    // ── runQuery() ────────────────────────────────────────────────────────

    override fun runQuery(): Any? {
        when (kind) {
            0 -> {  // read the dropped-event counts
                val store = target as EventDatabase
                val builder = MetricsBuilder()
                builder.window = null
                builder.entries = ArrayList()
                builder.totals = null
                builder.namespace = ""
                val dropCountMap = HashMap<Any?, Any?>()
                val sqliteDb: SQLiteDatabase = store.getDatabase()
                // setTransactionSuccessful runs only after the reader returns. If the reader
                // throws, the finally block ends the transaction without marking it successful.
                // The reader's result is the value returned.
                sqliteDb.beginTransaction()
                return try {
                    val cursor = sqliteDb.rawQuery(
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        arrayOf<String>()
                    )
                    EventDatabase.useCursor(cursor, MetricsCursorReader(store, dropCountMap, builder, 2)).also {
                        sqliteDb.setTransactionSuccessful()
                    }
                } finally {
                    sqliteDb.endTransaction()
                }
            }

            1 -> {  // delete old events
                val store = target as EventDatabase
                // The cutoff is now minus the maximum age. For example, now = 1,000,000 and
                // maxAgeMs = 600,000 affect events with a timestamp below 400,000.
                val minTimestamp = store.clock.now() - store.config.maxAgeMs
                val sqliteDb = store.getDatabase()
                sqliteDb.beginTransaction()
                return try {
                    val whereArgs = arrayOf(minTimestamp.toString())
                    val cursor = sqliteDb.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        whereArgs
                    )
                    // The counting query and the delete use the same cutoff inside one
                    // transaction, so the groups recorded as dropped match the rows removed. The
                    // number of deleted rows is returned.
                    EventDatabase.useCursor(cursor, ActionHandler(store, 12))
                    val result = sqliteDb.delete("events", "timestamp_ms < ?", whereArgs)
                    sqliteDb.setTransactionSuccessful()
                    result
                } finally {
                    sqliteDb.endTransaction()
                }
            }

            2 -> {  // reset drop counts
                // The target is an EventUploader whose eventStore must be an EventDatabase.
                val store = (target as EventUploader).eventStore as EventDatabase
                val db = store.getDatabase()
                db.beginTransaction()
                try {
                    // Clearing the drop counts and stamping the upload time happen in one
                    // transaction, so they commit together. The time is concatenated into the SQL
                    // text as a number.
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    db.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now()
                    ).execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return null
            }

            else -> {  // schedule every stored context
                // The contexts come from a StoreQuery run in a transaction. Each one is scheduled
                // with attempt 1 and the flag false.
                val initializer = target as WorkInitializer
                val contexts = (initializer.store as EventDatabase).runInTransaction(StoreQuery(3)) as Iterable<EventContext>
                for (event in contexts) {
                    initializer.scheduler.schedule(event, 1, false)
                }
                return null
            }
        }
    }

    // ── setItemSelected(CheckboxRow, boolean) ────────────────────────────

    override fun setItemSelected(item: CheckboxRow, checked: Boolean) {
        val bottomSheet = target as CheckboxGroupBottomSheet
        val vm = bottomSheet.viewModelDelegate.value as FilterSelectionViewModel
        // The row's value is resolved to a key through valueKeys by MapUtils.requireValue before
        // the set is changed.
        val key = MapUtils.requireValue(item.value, vm.valueKeys)
        val selectedItems = vm.selectedItems
        if (checked) {
            // Single selection clears the set before adding. For example, with {a} selected,
            // checking b gives {b}; with multiple selection it gives {a, b}. Unchecking only
            // removes the key.
            if (vm.singleSelection == true) {
                (selectedItems.value as MutableSet<*>).clear()
            }
            (selectedItems.value as MutableSet<String>).add(key)
        } else {
            (selectedItems.value as MutableSet<String>).remove(key)
        }
        val value = selectedItems.value
        // The set changed in place is stored under selected_items in the saved state, and then the
        // callback, if present, is told that the selection changed.
        vm.savedStateHandle["selected_items"] = value
        val callback = bottomSheet.callbackLazy.value as SelectionCallback?
        callback?.onSelectionChanged()
    }

    // ── onCommitContent(InputContentInfo, int, Bundle) ───────────────────

    fun onCommitContent(info: InputContentInfoWrapper, flags: Int, opts: Bundle?): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // On API 25 and later, when bit 1 of flags is set, read permission is requested first. If
        // the request fails, false is returned and no content is delivered.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags and 1) != 0) {
            try {
                (info.impl as InputContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = (info.impl as InputContentInfoImpl).unwrap() as Parcelable
            // The caller's bundle is copied rather than changed, and a new bundle is made when
            // none was given.
            if (extras == null) {
                extras = Bundle()
            } else {
                extras = Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val platformInfo = info.impl as InputContentInfoImpl
        // The clip holds a single item: the content URI, with the content's description.
        val clip = ClipData(platformInfo.description, ClipData.Item(platformInfo.getContentUri()))
        val composer: ContentPayloadBuilder
        // API 31 and later use ClipPayloadBuilder, while older levels use the legacy builder; both
        // receive the same clip and source value.
        if (sdkInt >= Build.VERSION_CODES.S) {
            composer = ClipPayloadBuilder(clip, 2)
        } else {
            val clipComposerCompat = LegacyContentPayloadBuilder()
            composer = clipComposerCompat
            clipComposerCompat.clip = clip
            clipComposerCompat.source = 2
        }
        composer.setLinkUri(platformInfo.getLinkUri())
        composer.setExtras(extras)
        val build = composer.build()
        // Returns true exactly when receiveContent returns null.
        return ContentHelper.receiveContent(target as ContentReceiverView, build) == null
    }

    // ── mapResult(Object) ─────────────────────────────────────────────────

    override fun mapResult(value: Any?): Any? {
        // Every kind, listed or not, applies the one-argument function target to the value and
        // returns its result.
        return when (kind) {
            4 -> (target as (Any?) -> Any?).invoke(value)
            5 -> (target as (Any?) -> Any?).invoke(value)
            7 -> (target as (Any?) -> Any?).invoke(value)
            8 -> (target as (Any?) -> Any?).invoke(value)
            9 -> (target as (Any?) -> Any?).invoke(value)
            10 -> (target as (Any?) -> Any?).invoke(value)
            else -> (target as (Any?) -> Any?).invoke(value)
        }
    }
}
