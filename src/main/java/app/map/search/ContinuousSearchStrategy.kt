/*
 * Combines three roles in one class, chosen by constructor: a markers search strategy, a wrapper
 * that reads and writes an Android Paint, and a holder for flow buffer settings. The four fields
 * are reused by each role, and every method casts target to Paint or MarkersRepository, so only
 * the methods that match the constructor used can run. search keeps the previous zoom and filter
 * hash between calls to report what changed. The companion's recordDuration builds a histogram in
 * milliseconds.
 */
package app.map.search

import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.SparseIntArray
import app.channel.OverflowMode
import app.graphics.BlendModeHelper
import app.graphics.ColorFilterWrapper
import app.graphics.GraphicsUtils
import app.logging.AppLogger
import app.map.mapping.toLatLngPolygon
import app.map.params.MarkerSearchResult
import app.map.params.MarkersSearchParams
import app.map.strategy.MarkersSearchStrategy
import app.markers.MarkersRepository
import app.markers.model.MarkersResult
import app.markers.model.SearchRequest
import app.markers.remote.MarkersRemoteDataSource
import app.stream.FlowSource
import it.mivenia.android.domain.DomainResultOf as DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.map.presentation.strategies.markers.model.MarkersSearchNotExecutedException
import kotlin.coroutines.CoroutineContext
import kotlin.math.round

class ContinuousSearchStrategy() : MarkersSearchStrategy {
    // These fields are shared by the different roles of this class
    // (marker search, paint wrapper, IPC client, flow holder).
    @JvmField
    var target: Any? = null
    /**
     * Minimum zoom for search, last blend mode for the paint (starting at 3), or buffer capacity
     * for the flow role.
     */
    @JvmField
    var mode: Int = 0
    /**
     * Zoom from the previous search call, or the overflow mode for the flow role.
     */
    @JvmField
    var state: Any? = null
    /**
     * Filters hash from the previous search, the ColorFilterWrapper set on the paint, or the
     * coroutine context.
     */
    @JvmField
    var extra: Any? = null

    constructor(markersRepository: MarkersRepository, minZoom: Int) : this() {
        target = markersRepository
        mode = minZoom
    }

    constructor(paint: Paint) : this() {
        target = paint
        mode = 3
    }

    constructor(capacity: Int, overflow: OverflowMode, source: FlowSource, context: CoroutineContext) : this() {
        target = source
        mode = capacity
        state = overflow
        extra = context
    }

    fun getStrokeCap(): Int {
        return when ((target as Paint).strokeCap) {
            Paint.Cap.BUTT -> 0
            Paint.Cap.ROUND -> 1
            Paint.Cap.SQUARE -> 2
            else -> 0
        }
    }

    fun getStrokeJoin(): Int {
        return when ((target as Paint).strokeJoin) {
            Paint.Join.MITER -> 0
            Paint.Join.BEVEL -> 2
            // The codes are MITER 0, ROUND 1 and BEVEL 2, the same numbering setStrokeJoin reads.
            Paint.Join.ROUND -> 1
            else -> 0
        }
    }

    /**
     * alpha is a fraction scaled to 0..255; for example 0.25 becomes round(63.75) = 64.
     */
    fun setAlpha(alpha: Float) {
        (target as Paint).alpha = round(alpha * 255.0f).toInt()
    }

    fun setBlendMode(blendMode: Int) {
        // Compares against the cached mode so the paint changes only on a new value; the Paint
        // constructor's 3 counts as the starting mode.
        if (!GraphicsUtils.isSameBlendMode(mode, blendMode)) {
            mode = blendMode
            val paint = target as Paint
            // Android Q and later take the blend mode directly; older versions fall back to a
            // PorterDuff transfer mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeHelper.setBlendMode(paint, blendMode)
            } else {
                paint.xfermode = PorterDuffXfermode(GraphicsUtils.toPorterDuffMode(blendMode))
            }
        }
    }

    fun setColor(color: Long) {
        (target as Paint).color = GraphicsUtils.toArgb(color)
    }

    fun setColorFilter(colorFilter: ColorFilterWrapper?) {
        // A null wrapper clears the paint's filter.
        extra = colorFilter
        (target as Paint).colorFilter = colorFilter?.nativeFilter
    }

    override suspend fun search(parameters: MarkersSearchParams): DomainResult<MarkerSearchResult> {
        // Returns before the cached zoom and filters are updated, so a rejected wide area does not
        // affect the next change check.
        if (parameters.isAreaTooWide) {
            return ErrorResult(MarkersSearchNotExecutedException("To wide area to search markers in continuous mode"))
        }

        // On the first call cachedZoom is null, so isZoomChanged is true; the filter check is true
        // unless the new hash is also null.
        val cachedZoom = state as Int?
        val isZoomChanged: Boolean = cachedZoom == null || cachedZoom != parameters.zoom
        val isStructuralFilterChanged: Boolean = (extra as String?) != parameters.search.filters_hash_code

        // The cache is updated before the range check, so a rejected zoom still counts as the
        // previous one: with mode 12, zoom 10 is refused, yet a following zoom 13 reports a
        // change.
        state = parameters.zoom
        extra = parameters.search.filters_hash_code

        // Accepts zooms from mode up to 21 inclusive.
        if ((state as Int) !in mode..21) {
            return ErrorResult(MarkersSearchNotExecutedException("Current zoom is out of range"))
        }
        val searchRequest: SearchRequest = parameters.toLatLngPolygon(isStructuralFilterChanged)
        val markersResult: DomainResult<MarkersResult> =
            ((target as MarkersRepository).dataSource as MarkersRemoteDataSource).getMarkers(searchRequest)
        val mapResult: DomainResult<MarkerSearchResult> = when (markersResult) {
            is SuccessResult -> {
                // A missing nextZoomLevel becomes 0.
                val totalResults = (markersResult.data as MarkersResult).nextZoomLevel ?: 0F
                AppLogger.debug("ContinuousSearchStrategy", "${(markersResult.data as MarkersResult).result.size} markers returned for the current search")
                SuccessResult(
                    MarkerSearchResult(
                        (markersResult.data as MarkersResult).result,
                        totalResults,
                        isZoomChanged,
                        isStructuralFilterChanged,
                    )
                )
            }
            is ErrorResult -> {
                // Rewraps the same exception for the MarkerSearchResult type; it is logged below.
                ErrorResult(markersResult.exception)
            }
        }
        if (mapResult is ErrorResult) {
            AppLogger.logError("ContinuousSearchStrategy", "Error occurred while search markers", mapResult.exception)
        }
        return mapResult
    }

    fun setStrokeCap(cap: Int) {
        // Checks the codes 2, 1 and 0 in turn; any unknown code falls back to BUTT, matching
        // getStrokeCap's default.
        val strokeCap = if (GraphicsUtils.isSameStrokeCap(cap, 2)) Paint.Cap.SQUARE
        else if (GraphicsUtils.isSameStrokeCap(cap, 1)) Paint.Cap.ROUND
        else if (GraphicsUtils.isSameStrokeCap(cap, 0)) Paint.Cap.BUTT
        else Paint.Cap.BUTT
        (target as Paint).strokeCap = strokeCap
    }

    fun setStrokeJoin(join: Int) {
        // Any unknown code falls back to MITER, matching getStrokeJoin's default.
        val strokeJoin = if (GraphicsUtils.isSameStrokeJoin(join, 0)) Paint.Join.MITER
        else if (GraphicsUtils.isSameStrokeJoin(join, 2)) Paint.Join.BEVEL
        else if (GraphicsUtils.isSameStrokeJoin(join, 1)) Paint.Join.ROUND
        else Paint.Join.MITER
        (target as Paint).strokeJoin = strokeJoin
    }

    /**
     * Style 1 selects STROKE; any other value gives FILL.
     */
    fun setStyle(style: Int) {
        (target as Paint).style = if (style == 1) Paint.Style.STROKE else Paint.Style.FILL
    }

    companion object {
        @JvmField
        var instance: ContinuousSearchStrategy? = null
        @JvmField
        var handlerThread: HandlerThread? = null
        @JvmField
        var handler: Handler? = null

        // Counts a duration in nanoseconds into the bucket of its rounded millisecond value
        @JvmStatic
        fun recordDuration(array: SparseIntArray?, durationNanos: Long) {
            if (array != null) {
                // Adding 500000 before dividing rounds to the nearest millisecond: 1499999 ns goes
                // to bucket 1 and 1500000 ns to bucket 2.
                val index = ((500000L + durationNanos) / 1000000L).toInt()
                // Negative durations are skipped, as is a null array above.
                if (durationNanos >= 0L) {
                    array.put(index, array.get(index) + 1)
                }
            }
        }
    }
}
