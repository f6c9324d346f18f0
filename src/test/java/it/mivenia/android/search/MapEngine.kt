package it.mivenia.android.search

import android.graphics.Point
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy

/**
 * A fake of Google's map engine (its delegates), which can't run under Robolectric: each call
 * answers a further fake, or nothing; the camera stands still at [CAMERA]; the projection turns
 * a pixel (x, y) into ([latitude] y, [longitude] x) and shows the pixels of a 600 x 400 screen; a
 * shape answers the points it was added with. The listeners that the app sets on the map are kept,
 * for [fire] to call as the map does when it has loaded or its camera stops. The outlines drawn
 * ([polygons]) and the bounds that the camera was moved to frame ([framed]) are recorded.
 */
object MapEngine {
    private val CAMERA = CameraPosition(LatLng(37.975, 23.735), 14f, 0f, 0f)

    private val listeners = HashMap<String, Pair<Class<*>, Any>>()

    /** The points of each polygon added to the map since it was last cleared. */
    val polygons = ArrayList<List<LatLng>>()

    /** The bounds of each camera move or animation that frames bounds, in order. */
    val framed = ArrayList<LatLngBounds>()

    /** The bounds that each camera update made from bounds frames. */
    private val updates = java.util.IdentityHashMap<Any, LatLngBounds>()

    fun latitude(y: Int) = 38.0 - y * 0.0001

    fun longitude(x: Int) = 23.70 + x * 0.0001

    /** Hands the camera updates' and markers' factories their fake engines, as the map's start does. */
    fun install() {
        polygons.clear()
        framed.clear()
        for (factory in listOf(CameraUpdateFactory::class.java, BitmapDescriptorFactory::class.java)) {
            val init = factory.methods.single {
                Modifier.isStatic(it.modifiers) && it.returnType == Void.TYPE && it.parameterCount == 1 && it.parameterTypes[0].isInterface
            }
            init.invoke(null, proxy(init.parameterTypes[0]))
        }
    }

    /** A map, ready, on the fake engine. */
    fun map(): GoogleMap = GoogleMap(proxy(IGoogleMapDelegate::class.java))

    /** Calls the listener that the app set through the map's [setter] (such as "setOnCameraIdleListener"). */
    fun fire(setter: String) {
        val (type, listener) = listeners[setter] ?: throw AssertionError("No listener set by $setter")
        type.declaredMethods.single { it.parameterCount == 0 }.invoke(listener)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> proxy(type: Class<T>, source: Array<out Any?>? = null): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args -> answer(self, method, args, source) } as T

    private fun answer(self: Any, method: Method, args: Array<out Any?>?, source: Array<out Any?>?): Any? {
        val type = method.returnType
        if (method.name.startsWith("setOn") && args?.size == 1) {
            val listener = args[0]
            if (listener != null) listeners[method.name] = method.parameterTypes[0] to listener else listeners.remove(method.name)
        }
        when {
            method.name == "addPolygon" -> polygons.add((args!![0] as PolygonOptions).points.toList())
            method.name == "clear" && args.isNullOrEmpty() -> polygons.clear()
            method.name.startsWith("moveCamera") || method.name.startsWith("animateCamera") -> updates[args!![0]]?.let { framed.add(it) }
        }
        if (type == IObjectWrapper::class.java) args?.firstNotNullOfOrNull { it as? LatLngBounds }?.let { bounds ->
            return proxy(type, args).also { updates[it] = bounds }
        }
        return when {
            method.name == "equals" && method.parameterCount == 1 -> self === args!![0]
            method.name == "hashCode" && method.parameterCount == 0 -> System.identityHashCode(self)
            method.name == "toString" && method.parameterCount == 0 -> "MapEngine fake"
            method.name == "asBinder" -> null
            type == CameraPosition::class.java -> CAMERA
            type == VisibleRegion::class.java -> VisibleRegion(
                LatLng(latitude(400), longitude(0)), LatLng(latitude(400), longitude(600)),
                LatLng(latitude(0), longitude(0)), LatLng(latitude(0), longitude(600)),
                LatLngBounds(LatLng(latitude(400), longitude(0)), LatLng(latitude(0), longitude(600))),
            )
            type == LatLng::class.java -> (args?.firstOrNull() as? IObjectWrapper)?.let { ObjectWrapper.unwrap(it) as? Point }
                ?.let { LatLng(latitude(it.y), longitude(it.x)) } ?: CAMERA.target
            type == List::class.java -> source?.firstNotNullOfOrNull { arg ->
                arg?.javaClass?.methods?.firstOrNull { it.name == "getPoints" && it.parameterCount == 0 }?.invoke(arg)
            } ?: emptyList<Any>()
            type.isInterface -> proxy(type, args)
            type == Boolean::class.javaPrimitiveType -> false
            type == Int::class.javaPrimitiveType -> 0
            type == Float::class.javaPrimitiveType -> 0f
            type == Double::class.javaPrimitiveType -> 0.0
            type == Long::class.javaPrimitiveType -> 0L
            type == String::class.java -> ""
            else -> null
        }
    }
}
