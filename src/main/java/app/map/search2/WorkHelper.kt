/*
 * WorkHelper keeps all of its state in two untyped slots, primary and secondary, and each method
 * casts them to the types it needs, so a method only works on an instance built by the constructor
 * that put matching objects in those slots; otherwise the cast throws ClassCastException. With a
 * lock object and a map in the slots, the synchronized methods manage one ResultFuture per
 * WorkGenerationalId. With a WorkDatabase_Impl in primary, two SQL queries read the dependency
 * table. Other layouts forward HTTP results to a ResponseHandler, open settings or upload
 * connections, write keyframe state into a StateHolder, bind ad prices to a summary view, or load
 * debug properties from assets.
 */
package app.map.search2

import app.ad.ObjectHolder
import java.net.HttpURLConnection
import options.TextValue
import app.ad2.ParserFunction
import app.anim.StateHolder
import app.api.ApiClient
import app.common.util.AppContextWrapper
import app.config.AppConfig
import app.core.ApiResponse
import app.core.ErrorUtils
import app.core.FlowEmitter
import app.core.ResponseHandler
import app.data.RequestContext
import app.db.ConnectionState
import app.db.util.CollectionUtils
import app.delegating.DelegatingAdapter
import app.events2.ReportViewModel
import app.files.FileStore
import app.http.body.Callback
import app.http.body.Copyable
import app.http.body.HttpResponse
import app.network.ConnectionFactory
import app.rx.SearchUiUtils
import scopes.ScopeFrame
import app.tasks.CallbackHolder
import app.tasks.CompletionHandle
import app.tasks.ResultCallback
import app.util.ResultFuture
import analytics.client.ConnectionResult
import it.mivenia.android.R
import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryView
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import android.util.Log
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.gms.internal.measurement.A_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.n_2
import com.google.gson.Gson
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.internal.debugmeta.IDebugMetaLoader
import kotlinx.coroutines.Dispatchers
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.util.Collections
import java.util.Properties
import java.util.zip.GZIPOutputStream

@Suppress("UNCHECKED_CAST")
open class WorkHelper : Callback, A_2, CallbackHolder, IDebugMetaLoader {

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    // Stores the arguments in swapped order.
    constructor(first: Any?, second: Any?) {
        secondary = first
        primary = second
    }

    // Stores the arguments in the given order.
    constructor(primary: Any?, secondary: Any?, flag: Boolean) {
        this.primary = primary
        this.secondary = secondary
    }

    constructor(
        writeKey: String,
        requestFactory: ConnectionFactory
    ) {
        primary = writeKey
        secondary = requestFactory
    }

    constructor(
        source: RequestContext,
        measurement: I1_2,
        gson: Gson,
        config: AppConfig,
    ) {
        primary = source
        secondary = gson
    }

    // Selects the kind of state held: a lock with a request map, two maps, or a frame holder.
    constructor(variant: Int) {
        // The variant decides which methods can be used afterwards. Variant 3 gives a plain lock
        // object and an empty map, which is the layout hasPending, removeRequest,
        // removeByWorkSpecId and getOrCreateFuture expect. Variant 6 gives two maps. Any other
        // value, for example 0, gives a StateHolder(0) for updateState and leaves secondary null.
        when (variant) {
            3 -> {
                primary = Any()
                secondary = LinkedHashMap<Any, Any>()
            }
            6 -> {
                primary = LinkedHashMap<Any, Any>()
                secondary = LinkedHashMap<Any, Any>()
            }
            else -> {
                primary = StateHolder(0)
                secondary = null
            }
        }
    }

    constructor(apiClient: ApiClient) {
        primary = apiClient
        secondary = Dispatchers.IO
    }

    constructor()

    /**
     * This always throws, so the callback can only come from primary as set at construction and
     * read back through getCallback.
     */
    override fun setCallback(callback: ResultCallback) {
        throw IllegalStateException()
    }

    /**
     * A child frame is created from the ScopeFrame in primary, and the key held in secondary is
     * declared with the given value and flagged true in the child's flags. The child is returned
     * to the caller.
     */
    override fun b(value: n_2): ScopeFrame {
        (primary as ScopeFrame).let {
            val repository = it.createChild()
            val key = secondary as String
            repository.declare(key, value)
            (repository.flags as HashMap<String, Boolean>)[key] = true
            return repository
        }
    }

    /**
     * This needs the variant 3 layout: the check runs while holding the lock in primary, so it
     * sees a consistent map while other threads add or remove futures.
     */
    fun hasPending(id: WorkGenerationalId): Boolean {
        synchronized(primary as Any) {
            return (secondary as LinkedHashMap<*, *>).containsKey(id)
        }
    }

    /**
     * Any throwable from the handler is passed to ErrorUtils.throwIfFatal first. If that returns,
     * the stack trace is printed and this method returns normally.
     */
    override fun onFailure(call: Copyable, e: IOException) {
        try {
            (primary as ResponseHandler).onFailure(secondary as FlowEmitter, e)
        } catch (throwable: Throwable) {
            ErrorUtils.throwIfFatal(throwable)
            throwable.printStackTrace()
        }
    }

    /**
     * primary must hold the marker file name and secondary a FileStore. createNewFile returns
     * false when the file already exists, so an existing marker is left as it is without logging.
     * Only an IOException is caught and logged.
     */
    fun createMarkerFile() {
        val markerName = primary as String
        try {
            val store = secondary as FileStore
            File(store.directory as File?, markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ${markerName}", e)
        }
    }

    /**
     * The stream is closed by use. On success a one-element list is returned. A missing file, a
     * read error or a RuntimeException (Properties.load throws IllegalArgumentException for a
     * malformed escape) is logged at its own level, and null is returned.
     */
    override fun loadDebugMeta(): List<Properties>? {
        val logger = secondary as ILogger

        val sentryDebugMetaPropertiesLocation = "sentry-debug-meta.properties"
        val assets = (primary as AppContextWrapper).assets

        try {
            BufferedInputStream(assets.open(sentryDebugMetaPropertiesLocation)).use { inputStream ->
                val properties = Properties()
                properties.load(inputStream)
                return Collections.singletonList(properties)
            }
        } catch (e: FileNotFoundException) {
            logger.log(SentryLevel.INFO, e, "%s file was not found.", sentryDebugMetaPropertiesLocation)
        } catch (e: IOException) {
            logger.log(SentryLevel.ERROR, "Error getting Proguard UUIDs.", e)
        } catch (e: RuntimeException) {
            logger.log(SentryLevel.ERROR, e, "%s file is malformed.", sentryDebugMetaPropertiesLocation)
        }

        return null
    }

    /**
     * Parsing and delivery are guarded separately. If parsing throws, the handler gets onFailure
     * and the method returns, so onResponse never sees a half-parsed result. A throwable from
     * handler.onResponse is only printed and is not reported as a failure.
     */
    override fun onResponse(response: HttpResponse) {
        val handler = primary as ResponseHandler
        val call = secondary as FlowEmitter
        val parsed: ApiResponse
        try {
            parsed = call.parseResponse(response)
        } catch (e: Throwable) {
            ErrorUtils.throwIfFatal(e)
            try {
                handler.onFailure(call, e)
            } catch (throwable: Throwable) {
                ErrorUtils.throwIfFatal(throwable)
                throwable.printStackTrace()
            }
            return
        }
        try {
            handler.onResponse(call, parsed)
        } catch (throwable: Throwable) {
            ErrorUtils.throwIfFatal(throwable)
            throwable.printStackTrace()
        }
    }

    /**
     * A null id is bound as SQL NULL, and prerequisite_id=NULL matches no row, so a null argument
     * yields an empty list. The finally block closes the cursor and releases the statement even if
     * reading a row throws.
     */
    fun getWorkSpecIdsByPrerequisite(prerequisiteID: String?): ArrayList<String?> {
        val acquire = FilterItemBase.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (prerequisiteID == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, prerequisiteID)
        }
        val connectionState: ConnectionState = primary as WorkDatabase_Impl
        connectionState.checkAccess()
        val cursor = CollectionUtils.query(connectionState, acquire, false)
        try {
            val arrayList = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return arrayList
        } finally {
            cursor.close()
            acquire.release()
        }
    }

    /**
     * The base version ignores frameInfo and returns secondary. Subclasses can override it to
     * compute a value from the updated holder.
     */
    open fun getResult(frameInfo: StateHolder): Any? {
        return (secondary as ReportViewModel?)
    }

    /**
     * All seven values are written into the one StateHolder kept in primary before getResult is
     * called, so every call overwrites the previous frame's state.
     */
    fun updateState(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearKeyframeProgress: Float,
        interpolatedKeyframeProgress: Float,
        overallProgress: Float
    ): Any? {
        (primary as StateHolder).let {
            it.startFrame = startFrame
            it.endFrame = endFrame
            it.startValue = startValue
            it.endValue = endValue
            it.linearKeyframeProgress = linearKeyframeProgress
            it.interpolatedKeyframeProgress = interpolatedKeyframeProgress
            it.overallProgress = overallProgress
            return getResult(it)
        }
    }

    /**
     * COUNT(*)=0 gives 1 when no prerequisite of this work spec is in a workspec row whose state
     * is other than 2. Example: with two prerequisites, one in state 2 and one in state 0, the
     * count is 1, the expression is 0, and the result is false. A null id matches no rows, so the
     * count is 0 and the result is true. An empty cursor gives false.
     */
    fun isReadyToRun(workSpecId: String?): Boolean {
        val size = 1
        val statement = FilterItemBase.acquire(
            size,
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
        )
        if (workSpecId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, workSpecId)
        }

        val connectionState: ConnectionState = primary as WorkDatabase_Impl
        connectionState.checkAccess()
        val cursor = CollectionUtils.query(connectionState, statement, false)
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0) != 0
            }
            return false
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * The agencies are fetched through the target of the DelegatingAdapter in primary. Success
     * data is mapped through the ParserFunction in secondary, errors are rewrapped with the same
     * exception, and any other DomainResult subtype throws NoWhenBranchMatchedException.
     */
    suspend fun mapResult(): Any {
        val dResult = ((primary as DelegatingAdapter).target as ObjectHolder).fetchAgencies() as DomainResult
        val delegate = secondary as ParserFunction
        return when (dResult) {
            is SuccessResult -> SuccessResult(delegate.invoke(dResult.data))
            is ErrorResult -> ErrorResult(dResult.exception)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Under the lock, this returns the removed future, or null when no future was stored for the
     * id.
     */
    fun removeRequest(id: WorkGenerationalId): ResultFuture? {
        synchronized(primary as Any) {
            return (secondary as LinkedHashMap<WorkGenerationalId, ResultFuture>).remove(id)
        }
    }

    /**
     * Matches are copied into a second map first and removed in a second pass, because removing
     * from a map while iterating its entries would throw ConcurrentModificationException. The
     * returned list keeps insertion order and is empty when nothing matches.
     */
    fun removeByWorkSpecId(workSpecId: String): List<ResultFuture> {
        synchronized(primary as Any) {
            val linkedHashMap = secondary as LinkedHashMap<WorkGenerationalId, ResultFuture>
            val linkedHashMap2 = LinkedHashMap<WorkGenerationalId, ResultFuture>()
            for (entry in linkedHashMap.entries) {
                if (entry.key.workSpecId == workSpecId) {
                    linkedHashMap2[entry.key] = entry.value
                }
            }
            for (key in linkedHashMap2.keys) {
                (secondary as LinkedHashMap<WorkGenerationalId, ResultFuture>).remove(key)
            }
            return linkedHashMap2.values.toList()
        }
    }

    /**
     * The URL is built from cdnHost and the key in primary. Any status other than 200 disconnects
     * and throws with the code and message. On 200, if reading inputStream throws, errorStream is
     * returned in its place.
     */
    @Throws(IOException::class)
    fun fetchSettings(cdnHost: String): ConnectionResult {
        val connectionFactory = secondary as ConnectionFactory
        val key = primary as String
        val httpGet = connectionFactory.openConnection("https://$cdnHost/projects/$key/settings")
        httpGet.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        val statusCode = httpGet.responseCode
        if (statusCode != HttpURLConnection.HTTP_OK) {
            httpGet.disconnect()
            throw IOException("HTTP $statusCode: ${httpGet.responseMessage}")
        }
        val inputStream = try {
            httpGet.inputStream
        } catch (e: IOException) {
            httpGet.errorStream
        }
        return ConnectionResult(httpGet, inputStream, null, 0)
    }

    /**
     * The ad is read from secondary on every access. A null value throws
     * UninitializedPropertyAccessException, as an unset lateinit would.
     */
    private val ad: Ad
        get() = secondary as Ad?
            ?: throw UninitializedPropertyAccessException("lateinit property ad has not been initialized")

    /**
     * With multiple prices, the first price/label pair takes priority. If both pairs exist, the
     * first price is the main text and both are listed. If only the first exists, the list is
     * hidden. If only the second exists, it becomes the main text and the list is hidden. If
     * neither exists, or the map is null, the view is not touched.
     */
    fun bindPrices() {
        if (ad.hasMultiplePrices()) {
            val priceTypes = ad.getMultiplePrices()
            if (priceTypes != null) {
                val hasFirstPrice = priceTypes["prezzo_1"] != null && priceTypes["label_1"] != null
                val hasSecondPrice = priceTypes["prezzo_2"] != null && priceTypes["label_2"] != null

                when {
                    hasFirstPrice -> {
                        (primary as AdDetailSummaryView).setPriceText(priceTypes["prezzo_1_formatted"] as String?)
                        if (hasSecondPrice) {
                            (primary as AdDetailSummaryView).setPrices(listOf(
                                TextValue(
                                    priceTypes["prezzo_1_formatted"] as String? ?: "", 0,
                                    priceTypes["label_1"] as String?, 2
                                ),
                                TextValue(
                                    priceTypes["prezzo_2_formatted"] as String? ?: "", 0,
                                    priceTypes["label_2"] as String?, 2
                                )
                            ))
                        } else {
                            (primary as AdDetailSummaryView).hidePrices()
                        }
                    }
                    hasSecondPrice -> {
                        (primary as AdDetailSummaryView).setPriceText(priceTypes["prezzo_2_formatted"] as String?)
                        (primary as AdDetailSummaryView).hidePrices()
                    }
                }
            }
        } else {
            // The formatted price is preferred, and priceText is used only when it is null.
            if (ad.getFormattedPrice() != null) {
                (primary as AdDetailSummaryView).setPriceText(ad.getFormattedPrice())
            } else {
                (primary as AdDetailSummaryView).setPriceText(ad.priceText)
            }

            // If the ad is not sale-and-rent, or has no sale-and-rent map, the price list is
            // hidden.
            if (ad.isSaleAndRent()) {
                val sale = ad.getSaleAndRentPrices()?.let {
                    it["prezzo_vendita"] as String?
                }
                val rent = ad.getSaleAndRentPrices()?.let {
                    it["prezzo_affitto"] as String?
                }
                // When the map exists, the main text is replaced by the sale value, even if that
                // value is null. The two-entry list is shown only when both sale and rent are
                // non-empty; otherwise the list is left as it was.
                if (ad.getSaleAndRentPrices() != null) {
                    (primary as AdDetailSummaryView).setPriceText(sale)
                    if (SearchUiUtils.isNotNullOrEmpty(sale) &&
                        SearchUiUtils.isNotNullOrEmpty(rent)) {
                        (primary as AdDetailSummaryView).setPrices(listOf(
                            TextValue(sale ?: "", R.string.ad_detail_cell_price_sale_text, null, 4),
                            TextValue(rent ?: "", R.string.ad_detail_cell_price_rent_text, null, 4)
                        ))
                    }
                } else {
                    (primary as AdDetailSummaryView).hidePrices()
                }
            } else {
                (primary as AdDetailSummaryView).hidePrices()
            }
        }
    }

    /**
     * Lookup and insertion run under one lock, so concurrent callers with the same id get the same
     * ResultFuture rather than each creating their own.
     */
    fun getOrCreateFuture(id: WorkGenerationalId): ResultFuture {
        synchronized(primary as Any) {
            val futures = secondary as LinkedHashMap<WorkGenerationalId, ResultFuture>
            var resultFuture = futures[id]
            if (resultFuture == null) {
                resultFuture = ResultFuture(id)
                futures[id] = resultFuture
            }
            return resultFuture
        }
    }

    /**
     * The output is wrapped in GZIPOutputStream only when the Content-Encoding request property
     * contains "gzip" in that exact case. The result carries the output stream and no input
     * stream.
     */
    @Throws(IOException::class)
    fun openUploadConnection(apiHost: String): ConnectionResult {
        val connectionFactory = secondary as ConnectionFactory
        val connection = connectionFactory.openPostConnection(apiHost)
        val encoding = connection.getRequestProperty("Content-Encoding")
        val outputStream: OutputStream = if ((encoding ?: "").contains("gzip", false)) {
            GZIPOutputStream(connection.outputStream)
        } else {
            connection.outputStream
        }
        return ConnectionResult(connection, null, outputStream, 1)
    }

    override fun getCallback(): ResultCallback? {
        return primary as ResultCallback?
    }

    /**
     * The CompletionHandle in secondary is completed with null.
     */
    override fun flush() {
        val completionHandle = secondary as CompletionHandle
        completionHandle.complete(null)
    }

}
