/*
 * Bundles several unrelated roles into one class whose five public fields change meaning per role,
 * filled either by one of the constructors or by code outside. The roles are a tab mediator
 * between a TabLayout and a ViewPager2, a state layer that animates an alpha from hover, focus and
 * drag interactions, a queue of search areas ordered by geohash proximity, an HTTP exchange that
 * records IO failures on its connection, pointer-event dispatch through hit paths, a measured
 * swipe label, a lazy list position holder and menu badge counts. Most methods cast the fields to
 * the types their role expects, so calling one on an instance set up for another role fails at the
 * cast. The boolean field serves as attached, bounded, loaded, all-caps, reentrancy guard or
 * failed, depending on the role.
 */
package app.search.proximity

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.TextPaint
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import areas.GeoHashArea
import attrs.ThemeAttrs
import badges.BadgeCountSource
import badges.CounterBadge
import badges.OptionalCounterBadge
import badges.ResultCounterBadge
import badges.ToggledCounterBadge
import badges.TotalCounterBadge
import buffers.BufferUtils
import calls.CallHandle
import calls.ConnectionFinder
import calls.PooledConnection
import calls.ResponseBodySource
import codec.HttpCodec
import colors.ColorValues
import com.google.android.material.tabs.TabLayout
import comparators.AreaComparator
import conversion.PointerEventConverter
import drawcontext.CanvasDrawContext
import events.PointerInputEventData
import fonts.FontResources
import geohashing.GeoHashCode
import geometry.Offsets
import geometry.Sizes
import gestures.DragAbort
import gestures.DragBegin
import gestures.DragEnd
import gestures.FocusGained
import gestures.FocusLost
import gestures.HoverEnd
import gestures.HoverStart
import gestures.UserInteraction
import app.http.body.HttpResponse
import http.HttpResponseBody
import http.HttpResponseBuilder
import intstate.MutableIntCell
import it.mivenia.android.domain.Failure
import it.mivenia.android.domain.FeatureFlags
import it.mivenia.android.domain.Outcome
import it.mivenia.android.domain.Success
import it.mivenia.android.search.data.entity.Search
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import layout.HitTestResult
import layout.LayoutNode
import layout.NodeDrawScope
import lazylist.NearestRangeState
import logging.AppLog
import motion.AnimatedValue
import motion.AnimatedValues
import motion.Easings
import motion.TweenSpecification
import numbers.Numbers
import observers.AdapterChangeObserver
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import outcomes.OutcomeUtils
import platform.PositionCalculator
import pointer.NodeParent
import pointer.PointerChange
import pointer.PointerChangeUtils
import pointer.PointerNode
import ripple.LayerAlphas
import ripple.LayerDefaults
import searchareas.SearchAreaRepository
import session.UserSession
import sparse.LongSparseMap
import tabviews.PagerTabSelectionListener
import tabviews.TabConfigurator
import tabviews.TabEntry
import tabviews.TabPageCallback
import theme.ThemeColors
import tracking.HitPathTracker
import transforms.CanvasTransform

class GeoHashProximityIterator {
    /**
     * Per role: the pager adapter, the last interaction the layer animated for, the geohash being
     * loaded, the shown label text, the reusable hit-test result, or the nearest-range state.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Per role: the ViewPager2, the animated layer alpha, the area repository, the label
     * TextPaint, the hit path tracker, the connection finder, the offset cell, or the badge count
     * source.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Per role: the tab configurator, the list of active interactions, the area map keyed by
     * geohash, the label bounds Rect, the pointer event converter, or the HTTP codec.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Per role: tabs attached, layer clipped to its bounds, areas loaded, label in capitals,
     * pointer dispatch in progress, or an exchange failure tracked.
     */
    @JvmField
    var flag: Boolean = false

    /**
     * Per role: the TabLayout, the alpha provider, the label background drawable, the root
     * LayoutNode, the call handle, the index cell, or the user session.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Sets up the swipe label role: a paint, a bounds Rect, and a background drawable in the
     * theme's background colour, with flag set so any later text is shown in capitals.
     */
    constructor(view: RecyclerView) {
        val paint = TextPaint()
        secondary = paint
        tertiary = Rect()
        flag = true
        val context: Context = view.context
        val backgroundColor = ThemeColors.backgroundColor(context)
        primary = ColorDrawable(backgroundColor)
        val style = ThemeColors.resolveResourceId(context, ThemeAttrs.textAppearance)
        paint.isAntiAlias = true
        // Typeface, colour and size are taken from the theme's text appearance, each applied only
        // when that attribute is present; the array is recycled once they are read.
        val array: TypedArray = context.obtainStyledAttributes(style, Styleables.textAppearance)
        val resourceId = array.getResourceId(if (!array.hasValue(12)) 10 else 12, 0)
        if (resourceId != 0) {
            paint.typeface = FontResources.getFont(context, resourceId)
        }
        if (array.hasValue(3)) {
            paint.color = array.getColor(3, 0)
        }
        if (array.hasValue(0)) {
            paint.textSize = array.getDimension(0, 0.0f)
        }
        array.recycle()
        // This colour replaces the one read from the text appearance, so that appearance ends up
        // contributing only typeface and size.
        paint.color = ThemeColors.resolveColor(context, 2130968915)
    }

    /**
     * Tab mediator role; nothing is registered on the tabs or the pager until attach is called.
     */
    constructor(tabs: TabLayout, pager: ViewPager2, configurator: TabConfigurator) {
        primary = tabs
        secondary = pager
        tertiary = configurator
    }

    /**
     * State layer role: the alpha starts at 0, the interaction list starts empty, and the provider
     * is invoked each time new alpha values are needed.
     */
    constructor(bounded: Boolean, alphaProvider: Function0<*>) {
        flag = bounded
        primary = alphaProvider as Lambda<*>
        secondary = AnimatedValues.create(0.0f)
        tertiary = ArrayList<UserInteraction>()
    }

    /**
     * Empty instance for roles whose fields are assigned from outside through the public fields.
     */
    constructor()

    /**
     * Can run only once per instance: a second call throws, and so does a pager without an
     * adapter, and flag is set only after both checks pass.
     */
    fun attach() {
        if (flag) {
            throw IllegalStateException("TabLayoutMediator is already attached")
        }
        val pager = secondary as ViewPager2
        // The adapter is kept so that populateTabs can rebuild the tabs from its item count later
        // on.
        extra = pager.adapter
        if (extra == null) {
            throw IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter")
        }
        flag = true
        val tabs = primary as TabLayout
        // A page callback goes on the pager, a selection listener on the tabs and an observer
        // holding this instance on the adapter, before the tabs are built and the strip is
        // scrolled to the pager's current item.
        pager.registerOnPageChangeCallback(TabPageCallback(tabs))
        tabs.addOnTabSelectedListener(PagerTabSelectionListener(pager, 0))
        val observer = AdapterChangeObserver(this, 2)
        (extra as RecyclerView.Adapter<*>).registerAdapterDataObserver(observer)
        populateTabs()
        tabs.setScrollPosition(pager.currentItem, 0.0f, true, true)
    }

    /**
     * Records any IO failure on the connection before the call is told the message is done, and
     * returns whatever the call's messageDone returns.
     */
    fun bodyComplete(responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
        if (e != null) {
            trackFailure(e)
        }
        val call = primary as CallHandle
        return call.messageDone(this, requestDone, responseDone, e)
    }

    /**
     * Draws nothing while the animated alpha is 0 or below; otherwise draws a circle of the given
     * radius in the colour with that alpha applied, clipped to the canvas size when the layer is
     * bounded.
     */
    fun drawLayer(scope: NodeDrawScope, radius: Float, color: Long) {
        val alpha = ((secondary as AnimatedValue).currentValue() as Number).toFloat()
        if (alpha > 0.0f) {
            val layerColor = ColorValues.withAlpha(alpha, color)
            if (flag) {
                // Bounded layers are clipped to the drawing area
                val canvasScope = scope.canvasScope
                val width = Sizes.width(canvasScope.size())
                val height = Sizes.height(canvasScope.size())
                val drawContext = canvasScope.drawContext
                val previousSize = drawContext.size()
                // Save and restore bracket the clip so it does not carry over to later drawing,
                // and the size read before the clip is written back afterwards.
                drawContext.canvas().save()
                ((drawContext.transform as CanvasTransform).drawContext as CanvasDrawContext).canvas()
                    .clipRect(0.0f, 0.0f, width, height, 1)
                scope.drawCircle(layerColor, radius)
                drawContext.canvas().restore()
                drawContext.setSize(previousSize)
            } else {
                scope.drawCircle(layerColor, radius)
            }
        }
    }

    /**
     * Keeps a stack of active interactions: hover, focus and drag starts are pushed, and each
     * matching end or abort removes the start it refers to. Any other interaction returns at once
     * without touching the animation.
     */
    fun handleInteraction(interaction: UserInteraction, scope: CoroutineScope) {
        val isHoverStart = interaction is HoverStart
        @Suppress("UNCHECKED_CAST")
        val interactions = tertiary as ArrayList<UserInteraction>
        if (isHoverStart) {
            interactions.add(interaction)
        } else if (interaction is HoverEnd) {
            interactions.remove(interaction.start)
        } else if (interaction is FocusGained) {
            interactions.add(interaction)
        } else if (interaction is FocusLost) {
            interactions.remove(interaction.gained)
        } else if (interaction is DragBegin) {
            interactions.add(interaction)
        } else if (interaction is DragEnd) {
            interactions.remove(interaction.begin)
        } else {
            if (interaction !is DragAbort) {
                return
            }
            interactions.remove(interaction.begin)
        }
        // Nothing is animated unless the newest remaining entry differs from the one last acted
        // on.
        val newest = interactions.lastOrNull()
        if ((extra as UserInteraction?) != newest) {
            if (newest != null) {
                val alphas = (primary as Function0<*>).invoke() as LayerAlphas
                // The target alpha follows the kind of interaction just handled, while the tween
                // below follows the newest entry left on the stack.
                val targetAlpha = if (isHoverStart) {
                    alphas.hovered
                } else if (interaction is FocusGained) {
                    alphas.focused
                } else if (interaction is DragBegin) {
                    alphas.dragged
                } else {
                    0.0f
                }
                // Focus and drag starts use a standard-eased tween of 45; hover and anything else
                // use the default tween.
                val spec = if (newest is HoverStart) {
                    LayerDefaults.defaultTween
                } else if (newest is FocusGained) {
                    TweenSpecification(45, easing = Easings.standard)
                } else if (newest is DragBegin) {
                    TweenSpecification(45, easing = Easings.standard)
                } else {
                    LayerDefaults.defaultTween
                }
                // The animation runs in the scope passed in, so the caller controls how long it
                // lives.
                scope.launch {
                    (secondary as AnimatedValue).animateTo(targetAlpha, spec)
                }
            } else {
                // With the stack empty the alpha fades to 0; after a drag the fade uses a tween of
                // 150, after anything else the default tween.
                val previous = extra as UserInteraction?
                val spec = if (previous !is HoverStart && previous !is FocusGained && previous is DragBegin) {
                    TweenSpecification(150, easing = Easings.standard)
                } else {
                    LayerDefaults.defaultTween
                }
                scope.launch {
                    (secondary as AnimatedValue).animateTo(0.0f, spec)
                }
            }
            // Recorded only when it changed, so repeated events that leave the same newest entry
            // start no new animation.
            extra = newest
        }
    }

    /**
     * Loads every area of the search and adds them to the map in proximity order: the origin, the
     * area whose hash is the origin's 6-character prefix, areas in the eight cells around that
     * prefix in list order, then all others sorted by the comparator. A hash shorter than 6
     * characters keeps only the origin. Success sets flag; failure clears it and logs. The map is
     * not cleared first, and keys already present keep their earlier position.
     */
    suspend fun loadSearch(search: Search, origin: GeoHashArea) {
        val result = (secondary as SearchAreaRepository).loadAreas(search) as Outcome
        if (result is Success) {
            @Suppress("UNCHECKED_CAST")
            val areas = result.data as List<GeoHashArea>
            val hash = origin.hash
            // The origin's hash becomes the current one, so the first call to next removes the
            // origin.
            extra = hash
            @Suppress("UNCHECKED_CAST")
            val visited = tertiary as LinkedHashMap<String?, Any?>
            val length = Numbers.orZero(hash.length)
            var found: GeoHashArea? = null
            // Example: a 9-character hash gives its first 6 characters as the centre cell; a
            // 5-character hash gives null, so only the origin is listed.
            val prefix: String? = if (length >= 6) hash.slice(0 until 6) else null
            val ordered: List<GeoHashArea?>
            if (prefix != null && prefix.length != 0) {
                // The eight cells around the prefix cell
                val neighbours = arrayOfNulls<GeoHashCode>(8)
                val center = GeoHashCode.fromString(prefix)
                val latitudeBits = center.latitudeBits()
                val longitudeBits = center.longitudeBits()
                // North is the centre with the latitude bits incremented and masked to the bit
                // count held in the second element, so the top row wraps instead of overflowing.
                // Example: with 15 latitude bits the mask is -1 ushr 49, which keeps the low 15
                // bits.
                latitudeBits[0] += 1L
                latitudeBits[0] = (-1L ushr (64L - latitudeBits[1]).toInt()) and latitudeBits[0]
                val north = GeoHashCode.fromBits(latitudeBits, longitudeBits)
                neighbours[0] = north
                val east = center.eastNeighbour()
                val southLatitudeBits = center.latitudeBits()
                val southLongitudeBits = center.longitudeBits()
                // South is found the same way by decrementing; at the bottom row the mask turns -1
                // into the largest value of that width, which wraps it as well.
                southLatitudeBits[0] = (southLatitudeBits[0] - 1L) and (-1L ushr (64L - southLatitudeBits[1]).toInt())
                val south = GeoHashCode.fromBits(southLatitudeBits, southLongitudeBits)
                val west = center.westNeighbour()
                // Slots run clockwise from north: north-east, east, south-east, south, south-west,
                // west, north-west, with the diagonals built by shifting north and south east or
                // west.
                neighbours[1] = north.eastNeighbour()
                neighbours[2] = east
                neighbours[3] = south.eastNeighbour()
                neighbours[4] = south
                neighbours[5] = south.westNeighbour()
                neighbours[6] = west
                neighbours[7] = north.westNeighbour()
                val codes = ArrayList<String>(8)
                for (i in 0 until 8) {
                    // All eight slots were filled above, so the non-null assertion holds for each
                    // of them.
                    codes.add(neighbours[i]!!.toBase32())
                }
                val adjacent = ArrayList<GeoHashArea>()
                val remaining = ArrayList<GeoHashArea>()
                // An area counts as adjacent only when its hash equals one of the eight codes
                // exactly, so only areas stored with 6-character hashes can land in that group.
                for (area in areas) {
                    if (codes.contains(area.hash)) {
                        adjacent.add(area)
                        continue
                    }
                    remaining.add(area)
                }
                val sortedRemaining = remaining.sortedWith(AreaComparator(1))
                // Only the first area whose hash equals the prefix is used.
                for (area in areas) {
                    if (area.hash == prefix) {
                        found = area
                        break
                    }
                }
                val current = found
                // The prefix area is listed right after the origin unless it equals the origin
                // itself.
                ordered = (if (current != null && current != origin) listOf(origin, current) else listOf(origin)) + adjacent + sortedRemaining
            } else {
                ordered = listOf(origin)
            }
            // The prefix area also sits in the sorted remainder, and distinct keeps only its
            // earlier place; associateBy keeps the last area for a repeated hash, but in the
            // position where that hash first appeared.
            val distinctAreas = ordered.distinct()
            visited.putAll(distinctAreas.associateBy { it!!.hash })
            flag = true
        }
        if (result is Failure) {
            val error = result.error
            flag = false
            AppLog.error("GeoHashProximityIterator", "Error when loading search data", error)
        }
    }

    /** Search role: whether the areas are loaded; tab role: whether the mediator is attached. */
    val attached: Boolean
        get() = flag

    /** Search role: the areas still to load, by geohash, closest first. */
    @Suppress("UNCHECKED_CAST")
    val items: LinkedHashMap<String?, GeoHashArea?>
        get() = tertiary as LinkedHashMap<String?, GeoHashArea?>

    /** Search role: the geohash of the area being loaded, null once all are explored. */
    var currentGeoHash: String?
        get() = extra as String?
        set(value) {
            extra = value
        }

    /** Search role: moves on to the next closest area, as [next]. */
    fun advance() = next()

    /** Search role: loads the areas of [search] around [geoHash], as [loadSearch]. */
    suspend fun loadAdsForSearch(search: Search, geoHash: GeoHashArea) = loadSearch(search, geoHash)

    /**
     * Drops the current hash from the map and makes the first key left current, which is the
     * nearest unvisited area in load order. When none are left the current hash becomes null and a
     * debug line is logged; later calls then remove nothing.
     */
    fun next() {
        AppLog.debug("GeoHashProximityIterator", "next")
        @Suppress("UNCHECKED_CAST")
        val visited = tertiary as LinkedHashMap<String?, Any?>
        visited.remove(extra as String?)
        val nextHash: String? = if (!visited.isEmpty()) {
            visited.keys.first() as String?
        } else {
            null
        }
        if (nextHash == null) {
            AppLog.debug("GeoHashProximityIterator", "All ads in the search area have been explored!")
        }
        extra = nextHash
    }

    /**
     * Wraps the codec's body source so that reads report back to this exchange, and buffers it
     * together with the Content-Type header and the codec's length. An IO failure while opening is
     * tracked on the connection and then rethrown.
     */
    @Throws(IOException::class)
    fun openResponseBody(response: HttpResponse): HttpResponseBody {
        val codec = tertiary as HttpCodec
        try {
            val contentType = response.header("Content-Type")
            val length = codec.reportedContentLength(response)
            val rawSource = codec.openResponseBodySource(response)
            val source = ResponseBodySource(this, rawSource, length)
            return HttpResponseBody(contentType, length, BufferUtils.buffer(source), 1)
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    /**
     * Rebuilds every tab from the adapter's item count, letting the configurator set up each one
     * and adding it unselected; a null adapter only clears the tabs. It then selects the pager's
     * current item, clamped to the last tab, only when that tab is not already selected. Example:
     * current item 5 with 3 items selects tab 2.
     */
    fun populateTabs() {
        val tabs = primary as TabLayout
        tabs.removeAllTabs()
        val adapter = extra as RecyclerView.Adapter<*>?
        if (adapter != null) {
            val itemCount = adapter.itemCount
            for (i in 0 until itemCount) {
                val tab = tabs.newTab()
                (tertiary as TabConfigurator).configure(tab, i)
                tabs.addTab(tab, false)
            }
            if (itemCount > 0) {
                val lastIndex = tabs.tabCount - 1
                val min = Math.min((secondary as ViewPager2).currentItem, lastIndex)
                if (min != tabs.selectedTabPosition) {
                    tabs.selectTab(tabs.getTabAt(min), true)
                }
            }
        }
    }

    /**
     * Returns bit 0 when the changes were dispatched and bit 1 when a movement was consumed.
     */
    fun processEvent(event: PointerInputEventData, positionCalculator: PositionCalculator, isInBounds: Boolean): Int {
        // Guards against reentry: a call made while another is running returns 0 without
        // dispatching, and finally clears the guard even when an exception is thrown.
        val hitResult = extra as HitTestResult
        if (flag) {
            return 0
        }
        try {
            flag = true
            val internalEvent = (tertiary as PointerEventConverter).convert(event, positionCalculator)
            val changes = internalEvent.a as LongSparseMap
            // Hover when no pointer is or was pressed
            var isHover = true
            for (index in 0 until changes.size()) {
                val change = changes.valueAt(index) as PointerChange
                if (change.pressed || change.previousPressed) {
                    isHover = false
                    break
                }
            }
            val tracker = secondary as HitPathTracker
            for (index in 0 until changes.size()) {
                val change = changes.valueAt(index) as PointerChange
                if (isHover || PointerChangeUtils.changedToDown(change)) {
                    val isTouch = PointerChangeUtils.typeEquals(change.type, 1)
                    (primary as LayoutNode).hitTest(change.position, extra as HitTestResult, isTouch, true)
                    if (!hitResult.isEmpty()) {
                        tracker.addHitPath(change.id, hitResult, PointerChangeUtils.changedToDown(change))
                        hitResult.clear()
                    }
                }
            }
            (tracker.root as NodeParent).removeDetachedChildren()
            val dispatched = if (tracker.dispatchChanges(internalEvent, isInBounds)) 1 else 0
            var movementConsumed = 0
            for (index in 0 until changes.size()) {
                val change = changes.valueAt(index) as PointerChange
                // Bit 1 is set when any pointer moved and its change was consumed. Example:
                // dispatched changes together with a consumed drag return 3.
                if (!Offsets.isEqual(PointerChangeUtils.positionChange(change, true), 0L) && change.isConsumed()) {
                    movementConsumed = 2
                    break
                }
            }
            return dispatched or movementConsumed
        } finally {
            flag = false
        }
    }

    /**
     * Skipped while a dispatch is in progress; otherwise forgets the active pointers, sends a
     * cancel to each top-level node in order and then drops them all.
     */
    fun processCancel() {
        if (!flag) {
            ((tertiary as PointerEventConverter).activePointers as LongSparseMap).clear()
            val tracker = secondary as HitPathTracker
            val children = (tracker.root as NodeParent).children
            val size = children.size
            if (size > 0) {
                val content = children.content
                var i = 0
                do {
                    (content[i] as PointerNode).dispatchCancel()
                } while (++i < size)
            }
            (tracker.root as NodeParent).children.clear()
        }
    }

    /**
     * A non-null builder is bound to this exchange, and a null one is passed through as it is; IO
     * failures are tracked and then rethrown.
     */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): HttpResponseBuilder? {
        try {
            val builder = (tertiary as HttpCodec).readResponseHeaders(expectContinue)
            if (builder != null) {
                builder.exchange = this
            }
            return builder
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    /**
     * Turns capitals on and reapplies them to the current label, so its bounds are measured again
     * for the uppercase text.
     */
    fun enableAllCaps() {
        flag = true
        val current = extra as String?
        if (current != null) {
            setText(current.uppercase(Locale.getDefault()))
        }
    }

    /** The swipe label keeps the default style of the constructor, in capitals. */
    fun withDefaultStyle() = enableAllCaps()

    /** Sets the label drawn behind a row being swiped away. */
    fun withLabel(label: String?) = setText(label)

    /** The swipe background takes the default style, as [withDefaultStyle]. */
    fun setLeftActionIcon() = withDefaultStyle()

    /** Sets the label drawn behind a row swiped to the left, as [withLabel]. */
    fun setLeftActionBackground(label: String?) = withLabel(label)

    fun setText(text: String?) {
        val display: String? = if (text != null && flag) {
            text.uppercase(Locale.getDefault())
        } else {
            text
        }
        // The stored value may be uppercased, and the bounds are measured from that same shown
        // text.
        extra = display
        (secondary as TextPaint).getTextBounds(display, 0, Numbers.orZero(display?.length), tertiary as Rect)
    }

    /**
     * Marks the exchange as failed, reports to the finder, then decides under the connection's
     * lock whether the connection may take new exchanges.
     */
    fun trackFailure(e: IOException) {
        flag = true
        (secondary as ConnectionFinder).trackFailure(e)
        val connection = (tertiary as HttpCodec).connection()
        val call = primary as CallHandle
        // Holding the connection's lock keeps the counter and flag updates together against other
        // holders of that same lock.
        synchronized(connection) {
            if (e is StreamResetException) {
                // A refused stream retires the connection only from the second refused stream
                // on. A cancel on a canceled call leaves the connection usable, and any other reset
                // retires it.
                if (e.errorCode == ErrorCode.REFUSED_STREAM) {
                    if (++connection.refusedStreamCount > 1) {
                        connection.noNewExchanges = true
                        connection.routeFailureCount++
                    }
                } else if (e.errorCode != ErrorCode.CANCEL || !call.canceled) {
                    connection.noNewExchanges = true
                    connection.routeFailureCount++
                }
            } else if (connection.http2Connection == null || e is ConnectionShutdownException) {
                connection.noNewExchanges = true
                if (connection.successCount == 0) {
                    PooledConnection.connectFailed(call.client, connection.route, e)
                    connection.routeFailureCount++
                }
            }
        }
    }

    /**
     * Stores index and offset, and moves the nearest range only when the index changes. The range
     * starts at the index rounded down to a multiple of 30, minus 100 but not below 0, and ends
     * before that rounded start plus 130. Example: index 75 gives 0 until 190; index 250 gives 140
     * until 370.
     */
    fun updatePosition(index: Int, offset: Int) {
        // Any negative index throws IllegalArgumentException before anything is stored.
        require(index >= 0.0f) { "Index should be non-negative ($index)" }
        (primary as MutableIntCell).setIntValue(index)
        val nearest = extra as NearestRangeState
        if (index != nearest.lastIndex) {
            nearest.lastIndex = index
            val start = index / 30 * 30
            val range = Math.max(start - 100, 0) until start + 130
            nearest.rangeState.setValue(range)
        }
        (secondary as MutableIntCell).setIntValue(offset)
    }

    /**
     * Each badge reads its count by blocking the calling thread until the suspending source
     * returns.
     */
    companion object {
        @JvmStatic
        fun counterBadge(owner: GeoHashProximityIterator): CounterBadge {
            val intValue = runBlocking(EmptyCoroutineContext) {
                (owner.secondary as BadgeCountSource).countAll()
            }
            return CounterBadge(intValue)
        }

        @JvmStatic
        fun optionalCounterBadge(owner: GeoHashProximityIterator): OptionalCounterBadge? {
            // The optional and toggled badges need their feature flag and an available session,
            // and exist only for a count above 0; otherwise the result is null.
            val enabled = FeatureFlags.getInstance().isOptionalCounterEnabled()
            var badge: OptionalCounterBadge? = null
            if (enabled && (owner.primary as UserSession).isAvailable()) {
                val intValue = runBlocking(EmptyCoroutineContext) {
                    (owner.secondary as BadgeCountSource).countOptional()
                }
                if (intValue > 0) {
                    badge = OptionalCounterBadge(intValue)
                }
            }
            return badge
        }

        @JvmStatic
        fun toggledCounterBadge(owner: GeoHashProximityIterator): ToggledCounterBadge? {
            val enabled = FeatureFlags.getInstance().isToggledCounterEnabled()
            var badge: ToggledCounterBadge? = null
            if (enabled && (owner.primary as UserSession).isAvailable()) {
                val intValue = runBlocking(EmptyCoroutineContext) {
                    (owner.secondary as BadgeCountSource).countToggled()
                }
                if (intValue > 0) {
                    badge = ToggledCounterBadge(intValue)
                }
            }
            return badge
        }

        @JvmStatic
        fun totalCounterBadge(owner: GeoHashProximityIterator): TotalCounterBadge {
            val intValue = runBlocking(EmptyCoroutineContext) {
                (owner.secondary as BadgeCountSource).countTotal()
            }
            return TotalCounterBadge(intValue)
        }

        /** The saved ads entry of the menu, as [totalCounterBadge]. */
        @JvmStatic
        fun loadTotal(owner: GeoHashProximityIterator): TotalCounterBadge = totalCounterBadge(owner)

        /** The saved searches entry of the menu, as [counterBadge]. */
        @JvmStatic
        fun loadSummary(owner: GeoHashProximityIterator): CounterBadge = counterBadge(owner)

        /** The published ads entry of the menu, as [optionalCounterBadge]. */
        @JvmStatic
        fun loadRange(owner: GeoHashProximityIterator): OptionalCounterBadge? = optionalCounterBadge(owner)

        /** The property valuations entry of the menu, as [toggledCounterBadge]. */
        @JvmStatic
        fun loadBounds(owner: GeoHashProximityIterator): ToggledCounterBadge? = toggledCounterBadge(owner)

        /** The hidden ads entry of the menu, as [resultCounterBadge]. */
        @JvmStatic
        fun loadCount(owner: GeoHashProximityIterator): ResultCounterBadge = resultCounterBadge(owner)

        @JvmStatic
        fun resultCounterBadge(owner: GeoHashProximityIterator): ResultCounterBadge {
            val outcome = runBlocking(EmptyCoroutineContext) {
                (owner.secondary as BadgeCountSource).loadCount()
            }
            // A zero count is used whenever the outcome yields no value.
            val intValue = (OutcomeUtils.getOrDefault(outcome, 0) as Number).toInt()
            return ResultCounterBadge(intValue)
        }
    }
}
