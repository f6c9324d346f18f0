/*
 * Keeps one object that plays many unrelated roles through four untyped slots, first through
 * fourth. Each constructor fills the slots differently, and each method casts them back to the
 * type it needs. The map role builds a search result from a place description: a framing, polygons
 * or a circle, with zones fetched from the repository for city, province, metro or zone places.
 * Other roles wrap platform action-mode callbacks, wait on a latch for an analytics event, sort a
 * dependency graph, read and write work-database rows, compute fling decay, guard state with a
 * lock, set view pager accessibility actions and run statements through an evaluator. A method
 * works only on an instance whose slots hold the types it casts to, so the constructor chosen
 * decides which methods may be called.
 */
package app.map.search2

import accessaction.AccessibilityAction
import actionmode.ActionModeCallback
import actionmode.ActionModeWrapper
import actionmode.CompatActionMode
import analytics.EventLogger
import analytics.EventReceiver
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase_Impl
import animation.AnimVector
import arraymaps.SmallArrayMap
import boundsbuilder.LatLngBoundsBuilder
import circles.CircleShapes
import com.google.android.gms.internal.measurement.D_2
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.N_2
import com.google.android.gms.internal.measurement.g0_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.r2_2
import com.google.android.gms.internal.measurement.s_2
import com.google.android.gms.internal.measurement.v1_2
import com.google.android.gms.internal.measurement.y4
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import crashlog.CrashLogger
import flingcalc.FlingCalculator
import flingdecay.FlingDecaySpec
import flingmath.DecelerationRate
import flingmath.FlingSpline
import framing.BoundsFraming
import framing.Framing
import framing.NoFraming
import helpers.Helpers
import inserts.InsertAdapter
import interpreter.Evaluator
import geomapper.MapGeoMapper
import it.mivenia.android.domain.DomainServices
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import latlngconv.LatLngConverter
import listwrap.Lists
import logging.AppLog
import menuitems.CompatMenuItem
import menus.CompatMenu
import menus.MenuItemWrapper
import menus.MenuWrapper
import originlog.OriginEventLogger
import pagenext.NextPageCommand
import pageprevious.PreviousPageCommand
import pagestate.StateHolder
import pagestate.StateSnapshot
import params.ParamsBuilder
import pools.ListPool
import region.MapRegion
import roomdb.Database
import roomutil.DbUtil
import scopes.ScopeFrame
import settings.MapSettings
import viewaccess.ViewAccessibility
import wrapping.Wrapper
import zones.Zone
import zonesource.ZoneRepository

class MapSearchRuntime : MapRegion, ActionModeCallback, EventReceiver, EventLogger {
    // Shared slots; what each one holds depends on the constructor that built the instance.
    @JvmField
    var first: Any? = null
    @JvmField
    var third: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var fourth: Any? = null

    /**
     * Kind 9 sets up dependency sorting: second gets a map from each node to its list of edges,
     * along with an empty list, a set and a ListPool of 10. Any other kind builds a scripted
     * evaluator: first holds the Evaluator, third the root scope, second a child of that scope,
     * and fourth the registry that the root scope exposes as "require".
     */
    constructor(kind: Int) {
        when (kind) {
            9 -> {
                first = ListPool(10)
                second = SmallArrayMap<Any?, Any?>(0)
                third = ArrayList<Any?>()
                fourth = HashSet<Any?>()
            }
            else -> {
                // The operation names go into seven groups, each added to the a list of its own
                // s_2 built with 0 through 5 or 7, and each group is registered with the
                // evaluator; an s_2 built with 6 is set as the fallback.
                val evaluator = Evaluator(9)
                evaluator.handlers = HashMap()
                evaluator.fallback = s_2(6)
                val bitwise = s_2(0)
                val bitwiseOps = bitwise.a
                bitwiseOps.add(D_2.BITWISE_AND)
                bitwiseOps.add(D_2.BITWISE_LEFT_SHIFT)
                bitwiseOps.add(D_2.BITWISE_NOT)
                bitwiseOps.add(D_2.BITWISE_OR)
                bitwiseOps.add(D_2.BITWISE_RIGHT_SHIFT)
                bitwiseOps.add(D_2.BITWISE_UNSIGNED_RIGHT_SHIFT)
                bitwiseOps.add(D_2.BITWISE_XOR)
                evaluator.register(bitwise)
                val comparison = s_2(1)
                val comparisonOps = comparison.a
                comparisonOps.add(D_2.EQUALS)
                comparisonOps.add(D_2.GREATER_THAN)
                comparisonOps.add(D_2.GREATER_THAN_EQUALS)
                comparisonOps.add(D_2.IDENTITY_EQUALS)
                comparisonOps.add(D_2.IDENTITY_NOT_EQUALS)
                comparisonOps.add(D_2.LESS_THAN)
                comparisonOps.add(D_2.LESS_THAN_EQUALS)
                comparisonOps.add(D_2.NOT_EQUALS)
                evaluator.register(comparison)
                val control = s_2(2)
                val controlOps = control.a
                controlOps.add(D_2.APPLY)
                controlOps.add(D_2.BLOCK)
                controlOps.add(D_2.BREAK)
                controlOps.add(D_2.CASE)
                controlOps.add(D_2.DEFAULT)
                controlOps.add(D_2.CONTINUE)
                controlOps.add(D_2.DEFINE_FUNCTION)
                controlOps.add(D_2.FN)
                controlOps.add(D_2.IF)
                controlOps.add(D_2.QUOTE)
                controlOps.add(D_2.RETURN)
                controlOps.add(D_2.SWITCH)
                controlOps.add(D_2.TERNARY)
                evaluator.register(control)
                val logical = s_2(3)
                val logicalOps = logical.a
                logicalOps.add(D_2.AND)
                logicalOps.add(D_2.NOT)
                logicalOps.add(D_2.OR)
                evaluator.register(logical)
                val loops = s_2(4)
                val loopOps = loops.a
                loopOps.add(D_2.FOR_IN)
                loopOps.add(D_2.FOR_IN_CONST)
                loopOps.add(D_2.FOR_IN_LET)
                loopOps.add(D_2.FOR_LET)
                loopOps.add(D_2.FOR_OF)
                loopOps.add(D_2.FOR_OF_CONST)
                loopOps.add(D_2.FOR_OF_LET)
                loopOps.add(D_2.WHILE)
                evaluator.register(loops)
                val math = s_2(5)
                val mathOps = math.a
                mathOps.add(D_2.ADD)
                mathOps.add(D_2.DIVIDE)
                mathOps.add(D_2.MODULUS)
                mathOps.add(D_2.MULTIPLY)
                mathOps.add(D_2.NEGATE)
                mathOps.add(D_2.POST_DECREMENT)
                mathOps.add(D_2.POST_INCREMENT)
                mathOps.add(D_2.PRE_DECREMENT)
                mathOps.add(D_2.PRE_INCREMENT)
                mathOps.add(D_2.SUBTRACT)
                evaluator.register(math)
                val variables = s_2(7)
                val variableOps = variables.a
                variableOps.add(D_2.ASSIGN)
                variableOps.add(D_2.CONST)
                variableOps.add(D_2.CREATE_ARRAY)
                variableOps.add(D_2.CREATE_OBJECT)
                variableOps.add(D_2.EXPRESSION_LIST)
                variableOps.add(D_2.GET)
                variableOps.add(D_2.GET_INDEX)
                variableOps.add(D_2.GET_PROPERTY)
                variableOps.add(D_2.NULL)
                variableOps.add(D_2.SET_PROPERTY)
                variableOps.add(D_2.TYPEOF)
                variableOps.add(D_2.UNDEFINED)
                variableOps.add(D_2.VAR)
                evaluator.register(variables)
                first = evaluator
                // The root scope stays in third so that runTagManagerRules can pass it to N_2.g
                // after each statement, while the child created from it goes to second.
                val rootScope = ScopeFrame(null, evaluator)
                third = rootScope
                second = rootScope.createChild()
                val registry = r2_2()
                registry.a = HashMap()
                fourth = registry
                // Both names are declared on the root scope, not the child; the registry behind
                // "require" also holds a g0_2 under "internal.platform", and "runtime.counter"
                // starts at 0.0.
                rootScope.declare("require", y4(registry))
                val platform = g0_2()
                (registry.a as HashMap<String, Any?>).put("internal.platform", platform)
                rootScope.declare("runtime.counter", g_2(0.0))
            }
        }
    }

    /**
     * Delegates with the secondary flag off and no secondary value, so this form always stores
     * false in third.
     */
    constructor(isEnabled: Boolean, value: Double?) : this(isEnabled, value, false, null)

    constructor(isEnabled: Boolean, value: Double?, isSecondaryEnabled: Boolean, secondaryValue: Double?) {
        first = isEnabled
        second = value
        // The secondary flag is stored only as its AND with the primary one: (false, 1.0, true,
        // 2.0) stores false in third, while fourth still keeps 2.0.
        third = isEnabled && isSecondaryEnabled
        fourth = secondaryValue
    }

    /**
     * Only first is set; updateVelocity and stepTowardTarget later fill third and fourth with
     * vectors shaped like the first value they receive and reuse them on every later call.
     */
    constructor(decaySpec: FlingDecaySpec) {
        first = decaySpec
    }

    /**
     * Leaves all four slots null; they can still be assigned directly because they are public
     * fields.
     */
    constructor()

    /**
     * The search runtime of a map: [mapSettings] (first) tells whether zones are drawn,
     * [zoneRepository] (second) gives the zones, [geoClient] (third) holds the JSON parser of the
     * place parameters, and [boundingBox] (fourth) is the default area as south, west, north, east.
     */
    constructor(mapSettings: Any?, zoneRepository: Any?, geoClient: Any?, boundingBox: List<*>) {
        first = mapSettings
        second = zoneRepository
        third = geoClient
        fourth = boundingBox
    }

    /**
     * Builds the result in three stages. A framing comes from the default box in fourth, then the
     * place parsed from params["luogo"] picks a branch, and for city, province, metro or zone
     * places the zones fetched with wsParams replace that framing and may add polygons. Each early
     * return hands back what the ParamsBuilder holds at that point, so a missing or unparsable
     * place yields only the default framing.
     */
    suspend fun buildSearchResult(map: Map<String, Any?>): Map<String, Any> {
        val params = ParamsBuilder()
        val boundingBox = fourth as List<Double>
        val framing: Framing
        // The box must hold exactly four values, in the order south, west, north, east; any other
        // size, a three-element list for example, is logged and gives NoFraming instead.
        if (boundingBox.size == 4) {
            framing = BoundsFraming(
                boundingBox[0].toString().toDouble(),
                boundingBox[1].toString().toDouble(),
                boundingBox[2].toString().toDouble(),
                boundingBox[3].toString().toDouble()
            )
        } else {
            AppLog.e("MapSearchRuntimeEnvironment", "Invalid bounding box size", null)
            framing = NoFraming
        }
        // The default framing is put first so every return path carries one; later branches
        // overwrite the same key.
        params.put("framing", framing)
        val searchParams = map["params"]
        // The place is read only when params exists; its "luogo" entry holds the place as JSON
        // text.
        val place = if (searchParams != null) Helpers.asStringMap(searchParams)["luogo"] else null
        if (place == null) {
            return params.result as Map<String, Any>
        }
        val location = try {
            val type = object : TypeToken<Map<String, Any?>>() {}.type
            // The Gson instance is unwrapped from the object in third. Any parse failure is
            // reported and replaced by an empty map, which then takes the else branch below.
            val gson = ((third as I1_2).c as Wrapper).target as Gson
            gson.fromJson<Map<String, Any?>>(place.toString(), type)
        } catch (e: Exception) {
            AppLog.report("RuntimeEnvironmentHelper - simpleDeserialize", e)
            emptyMap<String, Any?>()
        }
        // The type is compared as text, so a missing "type" key reads as "null" and falls to the
        // else branch, which returns the default framing.
        when (location["type"].toString()) {
            "area" -> {
                // An area list holds vertices split on "|", each written as "lat;lng". For
                // example, "45.1;9.2|45.3;9.4" gives two points forming one polygon, which is
                // always drawn and framed by the box around its own vertices.
                val points = ArrayList<LatLng>()
                for (vertex in Helpers.splitBy(location["list"], arrayOf("|"))) {
                    val coordinates = Helpers.splitBy(vertex, arrayOf(";"))
                    points.add(LatLng(coordinates[0].toDouble(), coordinates[1].toDouble()))
                }
                params.put("polygons", Lists.singleton(points))
                params.put("draw_polygons", true)
                params.put("framing", toBoundingBox(points))
                return params.result as Map<String, Any>
            }
            "city", "prov", "metro", "zones" -> {
                // handled below with the zones fetched from the service
            }
            "point" -> {
                // A point list is "lat;lng;radius", so "45.0;9.0;500" becomes a Circle of radius
                // 500 at that centre. The framing is the box around that circle, and no polygons
                // are returned.
                val values = Helpers.splitBy(location["list"], arrayOf(";"))
                val latitude = values[0].toDouble()
                val longitude = values[1].toDouble()
                val radius = values[2].toDouble()
                val circle = Circle(latitude, longitude, radius)
                DomainServices.circleCalculator()
                val bounds = MapGeoMapper.toBoundsArea(CircleShapes.boundsOf(circle)).bounds
                params.put("circle", circle)
                params.put(
                    "framing",
                    BoundsFraming(
                        bounds.southwest.latitude,
                        bounds.southwest.longitude,
                        bounds.northeast.latitude,
                        bounds.northeast.longitude
                    )
                )
                return params.result as Map<String, Any>
            }
            else -> return params.result as Map<String, Any>
        }
        // Only city, prov, metro and zones reach this point; they need map["wsParams"], because
        // fetchZones reads its c, pr and z2 keys.
        val zones = fetchZones(map)
        // The framing covers every vertex of every zone together: two zones spanning latitudes
        // 45–45.2 and 45.5–45.6 give one box from 45 to 45.6.
        if (zones.isNotEmpty()) {
            val points = ArrayList<LatLng>()
            for (zone in zones) {
                points.addAll(toLatLngList(zone.coordinates))
            }
            params.put("framing", toBoundingBox(points))
            // Polygons are drawn only when the place is not metro and wsParams has no "z3" entry,
            // and the draw flag then comes from the settings in first. Metro places and requests
            // with z3 get an empty polygon list and no draw_polygons entry.
            if (location["type"].toString() != "metro") {
                val wsParams = map["wsParams"]
                if ((if (wsParams != null) Helpers.asStringMap(wsParams)["z3"] else null) == null) {
                    val polygons = ArrayList<ArrayList<LatLng>>()
                    for (zone in zones) {
                        polygons.add(toLatLngList(zone.coordinates))
                    }
                    params.put("polygons", polygons)
                    params.put("draw_polygons", (first as MapSettings).shouldDrawPolygons())
                } else {
                    params.put("polygons", emptyList<Any>())
                }
            } else {
                params.put("polygons", emptyList<Any>())
            }
        } else {
            // With no zones, the default framing set earlier is replaced by NoFraming, and no
            // polygons entry is added.
            params.put("framing", NoFraming)
        }
        return params.result as Map<String, Any>
    }

    /**
     * The latch in fourth exists only while logAdEvent is waiting. With no latch set, every event
     * is ignored, and only an "_ae" event releases the waiter.
     */
    override fun onEvent(name: String?, bundle: Bundle?) {
        val latch = fourth as CountDownLatch? ?: return
        if ("_ae" == name) {
            latch.countDown()
        }
    }

    /**
     * getCenter, getOrigin, getTarget and getLocation each return one slot cast to LatLng (third,
     * second, fourth and first), so they need an instance whose slots hold LatLng values.
     */
    override fun getCenter(): LatLng {
        return third as LatLng
    }

    /**
     * The compat menu is wrapped once, and the wrapper is cached in the map in fourth, keyed by
     * the compat menu. As a result, prepare and create calls on the same menu hand the same Menu
     * object to the platform callback in first.
     */
    override fun onPrepareActionMode(mode: CompatActionMode, menu: CompatMenu): Boolean {
        val actionMode = getActionMode(mode)
        val menus = fourth as SmallArrayMap<Any?, Any?>
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(second as Context, menu)
            menus.put(menu, wrappedMenu)
        }
        return (first as ActionMode.Callback).onPrepareActionMode(actionMode, wrappedMenu)
    }

    /**
     * Menu items are not cached: each click builds a new MenuItemWrapper around the item, which
     * must be a CompatMenuItem, using the Context in second.
     */
    override fun onActionItemClicked(mode: CompatActionMode, item: MenuItem): Boolean {
        val actionMode = getActionMode(mode)
        val wrappedItem = MenuItemWrapper(second as Context, item as CompatMenuItem)
        return (first as ActionMode.Callback).onActionItemClicked(actionMode, wrappedItem)
    }

    override fun getOrigin(): LatLng {
        return second as LatLng
    }

    /**
     * Shares the menu cache with onPrepareActionMode, so whichever of the two runs first creates
     * the wrapper.
     */
    override fun onCreateActionMode(mode: CompatActionMode, menu: CompatMenu): Boolean {
        val actionMode = getActionMode(mode)
        val menus = fourth as SmallArrayMap<Any?, Any?>
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(second as Context, menu)
            menus.put(menu, wrappedMenu)
        }
        return (first as ActionMode.Callback).onCreateActionMode(actionMode, wrappedMenu)
    }

    /**
     * Locks on third, which must be non-null, so only one event waits at a time. The latch is
     * stored before logEvent runs, so an "_ae" callback delivered during logEvent already finds it
     * and onEvent can release it.
     */
    override fun logAdEvent(bundle: Bundle?) {
        synchronized(third!!) {
            val logger = CrashLogger.instance
            logger.debug("Logging event _ae to Firebase Analytics with params $bundle")
            fourth = CountDownLatch(1)
            (first as OriginEventLogger).logEvent(bundle)
            logger.debug("Awaiting app exception callback from Analytics...")
            try {
                // Waits at most 500 units of the TimeUnit held in second. A timeout and an
                // interrupt are only logged, so the caller continues either way.
                if ((fourth as CountDownLatch).await(500, second as TimeUnit)) {
                    logger.debug("App exception callback received from Analytics listener.")
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.",
                    null
                )
            }
            // Clearing the latch after the wait makes onEvent ignore "_ae" events that arrive
            // after a timeout.
            fourth = null
        }
    }

    override fun getTarget(): LatLng {
        return fourth as LatLng
    }

    /**
     * Reuses or creates the wrapper for this mode through getActionMode before handing it to the
     * platform callback.
     */
    override fun onDestroyActionMode(mode: CompatActionMode) {
        val actionMode = getActionMode(mode)
        (first as ActionMode.Callback).onDestroyActionMode(actionMode)
    }

    // Depth-first visit that appends each node after all of its dependencies.
    fun visitDependencies(node: Any?, sorted: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // A node already in sorted is skipped before the cycle check, so shared dependencies are
        // added once: with A→[B, C] and B→[C], visiting A gives [C, B, A].
        if (sorted.contains(node)) {
            return
        }
        // Meeting a node that is still on the current path means a cycle: with A→[B] and B→[A], A
        // is still in visiting when B reaches it, so the call throws.
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        // Edges come from the map in second, and a node with no entry is a leaf that gets appended
        // at once. Removing the node from visiting before appending it keeps visiting equal to the
        // current recursion path.
        val edges = (second as SmallArrayMap<Any?, Any?>).get(node) as ArrayList<*>?
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) {
                visitDependencies(edges[i], sorted, visiting)
            }
        }
        visiting.remove(node)
        sorted.add(node)
    }

    /**
     * Finds the wrapper by identity of the wrapped mode with a linear scan, skipping null entries.
     * An unseen mode gets a new wrapper appended to the list in third, so later callbacks for the
     * same mode reuse it.
     */
    fun getActionMode(mode: CompatActionMode): ActionModeWrapper {
        val wrappers = third as ArrayList<ActionModeWrapper?>
        val size = wrappers.size
        for (i in 0 until size) {
            val wrapper = wrappers[i]
            if (wrapper != null && wrapper.wrappedMode === mode) {
                return wrapper
            }
        }
        val wrapper = ActionModeWrapper(second as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    /**
     * map["wsParams"] must be present, because it is cast to a non-null map. The c, pr and z2
     * values are passed as city, province and zone only when they are strings, and as null
     * otherwise. A result whose data is null gives an empty list, which buildSearchResult turns
     * into NoFraming.
     */
    suspend fun fetchZones(map: Map<String, Any?>): List<Zone> {
        val wsParams = map["wsParams"] as Map<String, Any>
        val city = wsParams["c"] as? String
        val province = wsParams["pr"] as? String
        val zone = wsParams["z2"] as? String
        val result = (second as ZoneRepository).getZones(province, city, zone)
        val zones = result.data as List<Zone>?
        return zones ?: emptyList()
    }

    override fun getLocation(): LatLng {
        return first as LatLng
    }

    /**
     * Reads at most one row. The pooled statement takes two arguments, bound by 1-based index, and
     * only the cursor's first row becomes a SystemIdInfo; the result is null when there is no row.
     */
    fun findSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? {
        val query = QueryPool.acquire(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?")
        val workSpecId = id.workSpecId
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        query.bindLong(2, id.generation.toLong())
        val database: Database = first as WorkDatabase_Impl
        // The check runs against the database in first before the query executes on the calling
        // thread.
        database.assertNotSuspendingTransaction()
        val cursor = DbUtil.query(database, query, false)
        val systemIdInfo: SystemIdInfo?
        try {
            // Column indexes are looked up by name, so a result missing any of the three columns
            // throws before any row is read. A null work_spec_id in the row is kept as null.
            val workSpecIdColumn = Helpers.columnIndexOrThrow(cursor, "work_spec_id")
            val generationColumn = Helpers.columnIndexOrThrow(cursor, "generation")
            val systemIdColumn = Helpers.columnIndexOrThrow(cursor, "system_id")
            systemIdInfo = if (cursor.moveToFirst()) {
                val storedWorkSpecId = if (!cursor.isNull(workSpecIdColumn)) cursor.getString(workSpecIdColumn) else null
                val generation = cursor.getInt(generationColumn)
                val systemId = cursor.getInt(systemIdColumn)
                SystemIdInfo(storedWorkSpecId, generation, systemId)
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
        return systemIdInfo
    }

    /**
     * Computes, for each dimension, where a fling decay comes to rest: distance = exp(rate / (rate
     * − 1) × splineDeceleration(velocity)) × friction × physicalCoefficient, and the target is
     * start + sign(velocity) × distance. A zero velocity has sign 0, so that dimension stays at
     * its start; a velocity of −800 from 100 ends at 100 − distance.
     */
    fun stepTowardTarget(initialValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        // The result vector is created once, shaped like the first initialValue, and is
        // overwritten on each call. Callers therefore get the same object every time, and its
        // length sets how many dimensions are computed.
        if (fourth == null) {
            fourth = initialValue.newVector()
        }
        val target = fourth as AnimVector
        val count = target.count()
        for (i in 0 until count) {
            val vector = fourth as AnimVector
            val startValue = initialValue.valueAt(i)
            val startVelocity = initialVelocity.valueAt(i)
            val calculator = (first as FlingDecaySpec).calculator as FlingCalculator
            val deceleration = calculator.splineDeceleration(startVelocity)
            val rate = DecelerationRate.rate
            val coefficient = calculator.friction * calculator.physicalCoefficient
            val distance = (Math.exp(rate / (rate - 1.0) * deceleration) * coefficient).toFloat()
            vector.setValueAt(Math.signum(startVelocity) * distance + startValue, i)
        }
        return fourth as AnimVector
    }

    /**
     * Gives the velocity of each dimension at the given play time. The time is cut to whole
     * milliseconds and divided by the fling duration to get the spline fraction; the spline's
     * velocity coefficient then scales distance / duration, times 1000 to turn per-millisecond
     * into per-second.
     */
    fun updateVelocity(playTimeNanos: Long, initialValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        // As in stepTowardTarget, the output vector is built once into third and reused, so its
        // size, not initialVelocity's, sets the loop count.
        if (third == null) {
            third = initialValue.newVector()
        }
        val velocity = third as AnimVector
        val count = velocity.count()
        for (i in 0 until count) {
            val vector = third as AnimVector
            val startVelocity = initialVelocity.valueAt(i)
            val decaySpec = first as FlingDecaySpec
            // Integer division drops sub-millisecond parts: 16,666,667 ns becomes 16 ms, which is
            // a fraction of about 0.053 for a 300 ms fling. A non-positive duration uses fraction
            // 1.
            val playTimeMillis = playTimeNanos / 1000000L
            val info = (decaySpec.calculator as FlingCalculator).flingInfo(startVelocity)
            val duration = info.duration
            val spline = FlingSpline.splineTimes(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f)
            vector.setValueAt(
                Math.signum(info.initialVelocity) * spline.velocityCoefficient * info.distance / duration * 1000.0f,
                i
            )
        }
        return third as AnimVector
    }

    /**
     * The insert runs inside a transaction. setTransactionSuccessful is reached only if the insert
     * returns normally, so if it throws, endTransaction closes the transaction without committing
     * it.
     */
    fun insertSystemIdInfo(systemIdInfo: SystemIdInfo) {
        val database: Database = first as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (second as InsertAdapter).insert(systemIdInfo)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Holds the ReentrantLock in fourth while it optionally replaces the snapshot in third and
     * then runs block with the holders in first and second; a null snapshot keeps the previous
     * one. The finally releases the lock even if block throws.
     */
    fun withLock(snapshot: StateSnapshot?, block: (StateHolder, StateHolder) -> Unit) {
        val lock = fourth as ReentrantLock
        try {
            lock.lock()
            if (snapshot != null) {
                third = snapshot
            }
            block.invoke(first as StateHolder, second as StateHolder)
        } finally {
            lock.unlock()
        }
    }

    /**
     * All four page actions are removed first, with a change notification after each. Stale
     * actions are therefore gone even when the method returns early for a missing adapter, no
     * items or disabled user input.
     */
    fun applyAccessibilityActions() {
        var previousActionId = android.R.id.accessibilityActionPageLeft
        val viewPager = fourth as ViewPager2
        ViewAccessibility.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageLeft)
        ViewAccessibility.notifyAccessibilityChange(viewPager, AccessibilityEvent.CONTENT_CHANGE_TYPE_UNDEFINED)
        ViewAccessibility.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageRight)
        ViewAccessibility.notifyAccessibilityChange(viewPager, AccessibilityEvent.CONTENT_CHANGE_TYPE_UNDEFINED)
        ViewAccessibility.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageUp)
        ViewAccessibility.notifyAccessibilityChange(viewPager, AccessibilityEvent.CONTENT_CHANGE_TYPE_UNDEFINED)
        ViewAccessibility.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageDown)
        ViewAccessibility.notifyAccessibilityChange(viewPager, AccessibilityEvent.CONTENT_CHANGE_TYPE_UNDEFINED)
        if (viewPager.adapter == null) {
            return
        }
        val itemCount = viewPager.adapter!!.itemCount
        if (itemCount == 0) {
            return
        }
        if (!viewPager.isUserInputEnabled) {
            return
        }
        val orientation = viewPager.orientation
        val previousCommand = second as PreviousPageCommand
        val nextCommand = first as NextPageCommand
        // A right-to-left layout swaps the
        // left and right actions.
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            val isRtl = viewPager.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val nextActionId =
                if (isRtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
            if (isRtl) {
                previousActionId = android.R.id.accessibilityActionPageRight
            }
            // Next is offered only before the last item and previous only after the first: with
            // three items, index 0 gets only next, index 1 gets both and index 2 gets only
            // previous.
            if (viewPager.currentItem < itemCount - 1) {
                ViewAccessibility.replaceAccessibilityAction(
                    viewPager, AccessibilityAction(nextActionId, null), nextCommand
                )
            }
            if (viewPager.currentItem > 0) {
                ViewAccessibility.replaceAccessibilityAction(
                    viewPager, AccessibilityAction(previousActionId, null), previousCommand
                )
            }
        } else {
            // Vertical pagers map next to page down and previous to page up, with the same bounds
            // on the current item and no right-to-left swap.
            if (viewPager.currentItem < itemCount - 1) {
                ViewAccessibility.replaceAccessibilityAction(
                    viewPager, AccessibilityAction(android.R.id.accessibilityActionPageDown, null), nextCommand
                )
            }
            if (viewPager.currentItem > 0) {
                ViewAccessibility.replaceAccessibilityAction(
                    viewPager, AccessibilityAction(android.R.id.accessibilityActionPageUp, null), previousCommand
                )
            }
        }
    }

    /**
     * Runs the statements in order and returns the value of the last one, or n_2.f0 when none are
     * given. A value from E1_2.e goes to the evaluator in first, with the given scope, only when
     * it is a q_2 or an o_2; other values are returned as they are. N_2.g is called with the root
     * scope in third after every statement.
     */
    fun runTagManagerRules(scope: ScopeFrame, vararg statements: v1_2): n_2 {
        var result: n_2 = n_2.f0
        for (statement in statements) {
            result = E1_2.e(statement)
            N_2.g(third as ScopeFrame)
            if (result is q_2 || result is o_2) {
                result = (first as Evaluator).evaluate(scope, result)
            }
        }
        return result
    }

    companion object {
        @JvmStatic
        fun toBoundingBox(points: ArrayList<LatLng>): Framing {
            if (points.isEmpty()) {
                return NoFraming
            }
            DomainServices.boundsCalculator()
            val builder = LatLngBoundsBuilder()
            for (point in points) {
                builder.include(LatLngConverter.toGms(point))
            }
            val bounds = builder.build()
            val southwest = LatLngConverter.fromGms(bounds.southwest)
            val northeast = LatLngConverter.fromGms(bounds.northeast)
            LatLngBounds(LatLngConverter.toGms(southwest), LatLngConverter.toGms(northeast))
            return BoundsFraming(southwest.latitude, southwest.longitude, northeast.latitude, northeast.longitude)
        }

        @JvmStatic
        fun toLatLngList(coordinates: List<List<*>>): ArrayList<LatLng> {
            val points = ArrayList<LatLng>(coordinates.size)
            for (pair in coordinates) {
                points.add(LatLng(pair[0].toString().toDouble(), pair[1].toString().toDouble()))
            }
            return points
        }
    }
}
