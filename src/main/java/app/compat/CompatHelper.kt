/*
 * Gathers many unrelated interface implementations in one class, whose immutable kind field is the
 * only state it holds and picks a branch in call, construct, toString and get. The other members
 * ignore kind. They turn settings JSON into a Settings value, GeoJSON text into grouped polyline
 * models, font choices into Typefaces and tab geometry into indicator bounds. Several callbacks
 * are empty or hand their argument straight back. The companion functions need no instance;
 * tab-indicator updating and font creation go through them.
 */
package app.compat

import io.sentry.clientreport.IClientReportRecorder
import io.sentry.clientreport.DiscardReason
import io.sentry.SentryEnvelopeItem
import io.sentry.SentryEnvelope
import io.sentry.DataCategory
import app.search.ui.SearchParams

import app.transform.ListTransform

import app.polyline.MultiPolylineModel
import app.polyline.PolylineModel

import app.booking.ui.MultiAdsFunction

import app.http.body.Buffer2

import app.tabs.TabLayoutHelper

import app.util3.CollectionUtils
import app.util3.ListUtils


import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.mobileservices.maps.model.LatLng

import http.Protocol

import settings.ClickListenerBase
import settings.FeatureFlags
import settings.SessionSettings
import settings.Settings

import reactive.FilterBase
import reactive.ContactCompanion
import services.ServiceRegistrar

import font.FontStyle
import font.FontWeight
import font.NamedFontFamily
import font.ReportViewModel

import url.UrlUtils

import metadata.ViewUtils

import segment.Segment
import segment.SegmentLogger

import functions.FunctionHook
import functions.Operation

import modules.ModuleVersions
import modules.SelectionResult
import modules.VersionPolicy

import lines.LinesParser

import config.ValueSource

import tasks.TaskHandler

import common.StatusHandler
import common.TimeProvider

import services.ServiceLocator

import shapes.ApplicationContext
import shapes.MessagesFragment
import shapes.Outline

import unit.Density
import unit.LayoutDirection

import geometry.RectMath

import plugins.PluginRegistry

import filters.SequenceFilter

import animation.Interpolation

import android.content.Context
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View

import com.google.android.gms.internal.measurement.P2_2
import com.google.android.gms.internal.measurement.Q2_2
import com.google.android.gms.internal.measurement.R2_2
import com.google.android.gms.internal.measurement.S2_2
import com.google.android.gms.internal.measurement.e4
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.k4
import com.google.android.gms.internal.measurement.m4_2

import com.google.android.material.tabs.TabLayout

import com.google.gson.internal.ObjectConstructor

import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.MultiLineString

import kotlin.coroutines.CoroutineContext
import kotlin.sequences.filter

import org.json.JSONException
import org.json.JSONObject

import rx.exceptions.OnErrorNotImplementedException

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.regex.Matcher

/**
 * The kind passed here is read on every call of the four kind-switching methods and can't change
 * afterwards, so one instance always takes the same branch.
 */
class CompatHelper(@JvmField val kind: Int) :
    ListTransform, ClickListenerBase, ServiceRegistrar, ReportViewModel, SegmentLogger, FunctionHook, Operation,
    VersionPolicy, LinesParser, ObjectConstructor<Any?>, ValueSource, TaskHandler, IClientReportRecorder, ApplicationContext,
    CoroutineContext.Key<CoroutineContext.Element>, StatusHandler {

    /**
     * Empty, like the other recordLost methods, so lost-event reports are dropped without effect.
     */
    override fun recordLostEvent(d: DiscardReason, h: DataCategory) {}

    /**
     * Reads each numeric setting with a fallback, so absent keys become defaults, but the features
     * object is fetched with getJSONObject and its absence throws JSONException.
     */
    @Throws(JSONException::class)
    override fun buildFromJson(c: TimeProvider, `object`: JSONObject): Settings {
        `object`.optInt("settings_version", 0)
        val optInt1 = `object`.optInt("cache_duration", 3600)
        val optDouble = `object`.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val optDouble1 = `object`.optDouble("on_demand_backoff_base", 1.2)
        val optInt2 = `object`.optInt("on_demand_backoff_step_duration_seconds", 60)
        val c1: SessionSettings
        if (`object`.has("session")) {
            val optInt3 = `object`.getJSONObject("session").optInt("max_custom_exception_events", 8)
            c1 = SessionSettings(optInt3)
        } else {
            // An empty JSONObject has no keys, so this always yields the default of 8 when the
            // payload has no session object.
            val optInt3 = org.json.JSONObject().optInt("max_custom_exception_events", 8)
            c1 = SessionSettings(optInt3)
        }
        val jsonObject = `object`.getJSONObject("features")
        val optBoolean = jsonObject.optBoolean("collect_reports", true)
        val optBoolean1 = jsonObject.optBoolean("collect_anrs", false)
        val optBoolean2 = jsonObject.optBoolean("collect_build_ids", false)
        val b = FeatureFlags(optBoolean, optBoolean1, optBoolean2)
        // An explicit expires_at wins; otherwise cache_duration seconds are turned into
        // milliseconds from now, so the default 3600 gives an expiry 3,600,000 ms after the
        // current time.
        val l1 = if (`object`.has("expires_at")) `object`.optLong("expires_at") else optInt1 * 1000L + System.currentTimeMillis()
        return Settings(l1, c1, b, optDouble, optDouble1, optInt2)
    }

    /**
     * Each branch casts its argument to the type of that branch and returns the same object after
     * the registry hook runs; a value of another type fails with ClassCastException.
     */
    override fun call(o: Any?): Any? {
        when (kind) {
            12 -> {
                val e1 = o as Throwable?
                PluginRegistry.instance.errorHandler()
                return e1
            }

            13 -> {
                val y = o as ContactCompanion?
                PluginRegistry.instance.executionHook()
                return y
            }

            else -> {
                val i = o as FilterBase?
                PluginRegistry.instance.executionHook()
                return i
            }
        }
    }

    /**
     * Copies each Feature's label and value into a SearchParams, leaving its last two arguments
     * null; the unchecked cast fails on the first element that is not a Feature.
     */
    override fun convert(features: List<*>): java.util.ArrayList<SearchParams> {
        val list = java.util.ArrayList<SearchParams>(CollectionUtils.collectionSizeOrDefault(features, 10))
        for (feature in features as List<Feature>) {
            list.add(SearchParams(feature.label, feature.value, null, null))
        }
        return list
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun createDefault(i: Int, a: FontWeight): Typeface {
        return createTypeface(null, a, i)
    }

    override fun setTimeout(l1: Long) {}

    /**
     * Selection is 0 when both versions are 0, -1 when local is at least remote, and 1 otherwise;
     * local 3 with remote 5 gives 1, while 5 and 5 gives -1.
     */
    override fun selectModule(context: Context?, s: String?, b: ModuleVersions): SelectionResult {
        val c = SelectionResult()
        c.localVersion = b.getLocalVersion(context, s)
        var i = 1
        val bv = b.getRemoteVersion(context, s, true)
        c.remoteVersion = bv
        var a1 = c.localVersion
        if (a1 != 0 || bv != 0) {
            if (a1 >= bv) {
                i = -1
            }
            c.selection = i
        } else {
            a1 = 0
            c.selection = a1
        }
        return c
    }

    override fun register(serviceLocator: ServiceLocator) {}

    override fun createNamed(c: NamedFontFamily, a: FontWeight, i: Int): Typeface {
        return createTypeface(c.name, a, i)
    }

    /**
     * Hands the envelope back unchanged and attaches nothing.
     */
    override fun attachReportToEnvelope(b: SentryEnvelope): SentryEnvelope {
        return b
    }

    override fun log(a: Segment) {
        System.out.println("[Segment " + UrlUtils.describe(a.type) + " " + a.text)
    }

    override fun recordLostEvent(d: DiscardReason, h: DataCategory, l1: Long) {}

    /**
     * Returns an empty list when the collection has no feature list; otherwise each surviving
     * group becomes one MultiPolylineModel.
     */
    override fun parse(data: String): List<MultiPolylineModel> {
        val fromJson = FeatureCollection.fromJson(data)
        val features = fromJson.features()
        var multiPolylineModels: List<MultiPolylineModel>
        if (features != null) {
            // Features pass two filters in turn, the MultiAdsFunction(8) predicate first and then
            // SequenceFilter.instance.
            val y = ListUtils.asSequence(features).filter { MultiAdsFunction(8).invoke(it) as Boolean }.filter(SequenceFilter.instance)
            // Features grouped by their "idEurekasa" property, in order of first appearance
            val map = java.util.LinkedHashMap<String?, MutableList<Any?>>()
            for (o2 in y) {
                val feature = o2 as com.mapbox.geojson.Feature

                val stringProperty = feature.getStringProperty("idEurekasa")
                var o3 = map[stringProperty]
                if (o3 == null) {
                    o3 = java.util.ArrayList()
                    map[stringProperty] = o3
                }
                // Features with the same id land in one list, so ids A, B, A produce two groups,
                // with A first and holding two features.
                o3.add(o2)
            }
            val size = map.size
            val list = java.util.ArrayList<MultiPolylineModel>(size)
            multiPolylineModels = list
            for ((key, value) in map) {
                val features2 = value as List<Any>
                val list2 = java.util.ArrayList<PolylineModel>(CollectionUtils.collectionSizeOrDefault(features2, 10))
                for (feature2 in features2) {
                    val geometry = (feature2 as com.mapbox.geojson.Feature).geometry()
                    // The cast throws ClassCastException for any geometry that is not a
                    // MultiLineString.
                    val lineStrings = (geometry as MultiLineString).lineStrings() ?: throw IllegalArgumentException("Null line string list in MultiLineString")
                    val list3 = java.util.ArrayList<List<LatLng>>(CollectionUtils.collectionSizeOrDefault(lineStrings, 10))
                    for (lineString in lineStrings) {
                        val coordinates = lineString.coordinates()
                        val list4 = java.util.ArrayList<LatLng>(CollectionUtils.collectionSizeOrDefault(coordinates, 10))
                        for (point in coordinates) {
                            // GeoJSON points are read through latitude() and longitude() so each
                            // LatLng receives latitude first.
                            list4.add(LatLng(point.latitude(), point.longitude()))
                        }
                        list3.add(list4)
                    }
                    list2.add(PolylineModel(list3))
                }
                // Name, colour and parent id come from the first feature of the group only; the !!
                // checks throw NullPointerException when any of them, or the group key, is
                // missing.
                val stringProperty2 = (ListUtils.first(features2) as com.mapbox.geojson.Feature).getStringProperty("name")
                val stringProperty3 = (ListUtils.first(features2) as com.mapbox.geojson.Feature).getStringProperty("color")
                val stringProperty4 = (ListUtils.first(features2) as com.mapbox.geojson.Feature).getStringProperty("idEurekasaParent")
                list.add(MultiPolylineModel(list2, key!!, stringProperty4!!, stringProperty2!!, stringProperty3!!))
            }
        } else {
            multiPolylineModels = emptyList()
        }
        return multiPolylineModels
    }

    override fun recordLostEnvelopeItem(d: DiscardReason, x: SentryEnvelopeItem?) {}

    /**
     * Builds the outline from RectMath.rectOf(0L, l1) alone; layout direction and density are not
     * used.
     */
    override fun createOutline(l1: Long, k: LayoutDirection, b: Density): Outline {
        return MessagesFragment(RectMath.rectOf(0L, l1))
    }

    override fun recordLostEnvelope(d: DiscardReason, b1: SentryEnvelope?) {}

    /**
     * Kind 18 makes an ArrayDeque; every other kind makes a Gson LinkedTreeMap.
     */
    override fun construct(): Any? {
        when (kind) {
            18 -> {
                return java.util.ArrayDeque<Any?>()
            }

            else -> {
                return com.google.gson.internal.LinkedTreeMap<Any?, Any?>(true)
            }
        }
    }

    override fun shutdown() {}

    /**
     * Only kind 23 has a fixed name; the rest fall back to the default Object text.
     */
    override fun toString(): String {
        when (kind) {
            23 -> {
                return "RectangleShape"
            }

            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Left and right are each passed, as start edge, fraction f and end edge, through
     * Interpolation.lerp, while top and bottom keep the drawable's current values, so only
     * horizontal position and width move.
     */
    fun updateIndicatorBounds(layout: TabLayout, view: View?, view1: View?, f: Float, drawable: Drawable) {
        val f1 = tabIndicatorBounds(layout, view)
        val f2 = tabIndicatorBounds(layout, view1)
        drawable.setBounds(
            Interpolation.lerp(f1.left.toInt(), f, (f2.left.toInt())),
            drawable.getBounds().top,
            Interpolation.lerp(f1.right.toInt(), f, (f2.right.toInt())),
            drawable.getBounds().bottom)
    }

    /**
     * Kind 26 returns a Long and every other kind a Boolean; each branch first calls get on a
     * static holder, and the cast throws if the value has another type.
     */
    override fun get(): Any? {
        when (kind) {
            26 -> {
                P2_2.b.get()
                return R2_2.a.a() as Long
            }

            27 -> {
                k4.b.get()
                return m4_2.a.a() as Boolean
            }

            28 -> {
                e4.b.get()
                return g4_2.b.a() as Boolean
            }

            else -> {
                Q2_2.b.get()
                return S2_2.a.a() as Boolean
            }
        }
    }

    /**
     * Wraps the throwable in RxJava's OnErrorNotImplementedException and throws it, so this
     * consumer never returns normally.
     */
    override fun accept(o: Any?) {
        val e1 = o as Throwable?
        throw OnErrorNotImplementedException(e1)
    }

    companion object {

        @JvmStatic
        fun decodeMatchedParam(matcher: Matcher): String? {
            var decode: String? = null
            if (matcher.find()) {
                val group2 = matcher.group(2)
                if (group2 != null) {
                    try {
                        // URLDecoder turns "a%20b" into "a b" and also turns "+" into a space.
                        decode = URLDecoder.decode(group2, "UTF-8")
                    } catch (ex: UnsupportedEncodingException) {
                    }
                }
            }
            return decode
        }

        @JvmStatic
        fun protocolNames(protocols: List<Protocol>): java.util.ArrayList<String> {
            val protocols02 = java.util.ArrayList<Protocol>()
            for (obj in protocols) {
                if (obj != Protocol.HTTP_1_0) {
                    protocols02.add(obj)
                }
            }
            val protocols03 = java.util.ArrayList<String>(CollectionUtils.collectionSizeOrDefault(protocols02, 10))
            for (c in protocols02) {
                protocols03.add(c.protocolName)
            }
            return protocols03
        }

        // Each protocol name is written with a one-byte length prefix
        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val obj = Buffer2()
            for (okProtocol in protocolNames(protocols)) {
                // The prefix is the name's char count, which matches its UTF-8 byte count only
                // when every character is ASCII; a two-letter ASCII name becomes three bytes.
                obj.writeByte(okProtocol.length)
                obj.writeUtf8(okProtocol)
            }
            // Reading obj.size bytes drains the whole buffer into the returned array.
            return obj.readByteArray(obj.size)
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // A missing property yields null, which makes the comparison false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        @JvmStatic
        fun createTypeface(str: String?, a: FontWeight, i: Int): Typeface {
            if (!FontStyle.matches(i, 0) || a != FontWeight.NORMAL || (str != null && !str.isEmpty())) {
                return Typeface.create(if (str == null) Typeface.DEFAULT else Typeface.create(str, Typeface.NORMAL), a.weight, FontStyle.matches(i, 1))
            }
            return Typeface.DEFAULT
        }

        @JvmStatic
        fun tabIndicatorBounds(layout: TabLayout, view: View?): RectF {
            // A missing tab gives an empty rectangle, all edges 0.
            if (view == null) {
                return RectF()
            }
            if (!layout.isTabIndicatorFullWidth && view is TabLayoutHelper) {
                val f = view
                var contentWidth = f.contentWidth
                val contentHeight = f.contentHeight
                // Content narrower than 24dp is widened to 24dp; at a density of 3 that is 72 px,
                // so 40 px of content gives an indicator from the centre minus 36 to the centre
                // plus 36.
                val m = ViewUtils.dpToPx(f.context, 24).toInt()
                if (contentWidth < m) {
                    contentWidth = m
                }
                val left = (f.left + f.right) / 2
                val top = (f.top + f.bottom) / 2
                val i2 = contentWidth / 2
                val i3 = top - (contentHeight / 2)
                val i4 = left / 2 + top
                return RectF((left - i2).toFloat(), i3.toFloat(), (i2 + left).toFloat(), i4.toFloat())
            }
            // Full-width indicators, and views that are not TabLayoutHelper, use the view's own
            // bounds.
            return RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
        }
    }

}
