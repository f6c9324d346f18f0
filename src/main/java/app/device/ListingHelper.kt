/*
 * Turns a listing response held as nested untyped maps into a flat ad map through mapToAdsPage and
 * the helpers it calls for phones, documents, lots, rooms, related listings and banners. Lots,
 * related properties, auction properties and portions are each mapped by calling mapToAdsPage
 * again on the nested listing, and several steps change the source maps in place. The same object
 * also holds unrelated helpers: motion easing parsed from the theme, rx error rethrowing, Compose
 * wheel-picker screens, data migrations, packed text sizes, ellipsis padding, view lookup,
 * instant-app detection and map marker icons. isInstantApp keeps its answer in two shared fields,
 * and bitmapDescriptorFactory must be set before markerIconFromBitmap is called.
 */
package app.device

import android.animation.TimeInterpolator
import analytics.AnalyticsSetup
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.common.util.CurrencyInfo
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import it.mivenia.android.presentation.BaseApplication
import picker.PickerContent
import user.tracking.AdSearchListener
import app.contact.tracking.ListingContactTracker
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.os.RemoteException
import android.text.Layout
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import bitmapfactory.BitmapFactoryDelegate
import bitmapfactory.BitmapFactoryProxy
import bitmapfactory.ParcelWriter
import buttons.ActionButtons
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.maps.model.RuntimeRemoteException
import app.util3.SdkUtils
import country.CountryRepository
import country.LocaleSettings
import country.MeasureUnits
import country.PriceValue
import dividers.ThinDivider
import drawables.DrawableManager
import fonts.ResourceFontSpec
import fonts.VariationSettings
import fonts.Weight
import geo.GeoBounds
import interpolation.Interpolators
import io.sentry.b1_2
import it.mivenia.android.domain.DomainConfig
import itemselection.ItemSelectionUiState
import itemselection.SelectionTopBar
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import lazylayout.SaveableRegistryHolder
import listingfields.ListingFields
import listingfields.PriceField
import listingfields.RoomFeature
import mapping.MapValues
import mapsmodel.MarkerIcon
import migrations.DataMigration
import migrations.InitializerApi
import observers.ErrorObserver
import pathdata.PathDataParser
import pathnodes.PathNode
import platform.SdkVersions
import preconditions.Require
import preferences.PreferencesStore
import records.DataMap
import remote.NoOpRemoteClient
import remote.RemoteClient
import remoteclient.DefaultRemoteClient
import rx.exceptions.CompositeException
import rx.exceptions.OnCompletedFailedException
import rx.exceptions.OnErrorFailedException
import rx.exceptions.OnErrorNotImplementedException
import rx.exceptions.OnErrorThrowable
import selectionmodel.SelectableItem
import storagefactory.StoreFactory
import storecache.StoreAdapter
import theme.ThemeAttrs
import wheelpicker.WheelPicker
import wrapper.ObjectWrapperStub

object ListingHelper {
    /**
     * Last application context seen by isInstantApp; the cached answer is reused only while a
     * later call's application context is this same object (===).
     */
    var cachedContext: Context? = null
    /**
     * Answer cached for cachedContext; isInstantApp clears it to null before recomputing, and both
     * of its branches set it again.
     */
    var cachedInstantApp: Boolean? = null
    /**
     * Must be assigned before markerIconFromBitmap runs, which checks it for null and then casts
     * it to BitmapFactoryProxy, so any other implementation fails there with a ClassCastException.
     */
    var bitmapDescriptorFactory: BitmapFactoryDelegate? = null

    // Packs a float value and a unit type into the raw bits of a text unit.
    fun packTextUnit(value: Float, unitType: Long): Long {
        // The mask keeps only the low 32 bits of the float's bits, so a negative value's sign
        // extension cannot spill into the unit bits above. Example: intToSp(16) ors 16f's bits
        // 0x41800000 with 1 shl 32, giving 0x1_41800000.
        return unitType or (value.toBits().toLong() and 0xffffffffL)
    }

    /**
     * Returns the agency's phone rows, each a map of type, number and key, in input order. A
     * non-empty "phones" list wins; only when it is missing or empty are the flat fields named in
     * ListingFields.phoneParams read instead.
     */
    fun buildPhoneEntries(data: Map<String, Any?>): ArrayList<Any> {
        val rawPhones = MapValues.asList(data["phones"])
        val phoneEntries = ArrayList<Any>()
        val seenNumbers = LinkedHashSet<String>()

        if (!rawPhones.isNullOrEmpty()) {
            rawPhones.forEach { raw ->
                val phone = raw as? Map<String, Any?> ?: return@forEach
                val type = phone["type"] as? String ?: return@forEach
                val num = phone["num"] as? String ?: return@forEach
                if (type.isEmpty() || num.isEmpty()) return@forEach
                // Duplicates are found by number, so a second entry with the same num is dropped
                // whatever its type.
                val key = "A_TEL_$num"
                if (seenNumbers.contains(key)) return@forEach
                // Types are matched by prefix, so "cell2" still gives "cellulare". An unknown
                // prefix gives "" and the entry is dropped without marking its number as seen, so
                // a later entry with the same number and a known type is kept. Example: tel "0612"
                // then cell "0612" yield a single "fisso" row.
                val typeValue = when {
                    type.startsWith("tel") -> "fisso"
                    type.startsWith("cell") -> "cellulare"
                    type.startsWith("vTel") -> "virtuale"
                    type.startsWith("green-phones") -> "numero verde"
                    else -> ""
                }
                if (typeValue.isNotEmpty()) {
                    phoneEntries.add(
                        mapOf(
                            "type" to typeValue,
                            "number" to num,
                            "key" to type
                        )
                    )
                    seenNumbers.add(key)
                }
            }
        } else {
            // Here the duplicate key is built from the param name, not the number, so the same
            // number stored under two different params yields two rows; type and key are taken
            // from the row as they are.
            ListingFields.phoneParams.forEach { row ->
                val param = row["param"] as String?
                val type = row["type"] as String?
                val key = row["key"] as String?
                val number = data[param] as? String ?: return@forEach
                if (number.isEmpty()) return@forEach
                val mapKey = "A_TEL_$param"
                if (seenNumbers.contains(mapKey)) return@forEach
                phoneEntries.add(
                    mapOf(
                        "type" to type,
                        "number" to number,
                        "key" to key
                    )
                )
                seenNumbers.add(mapKey)
            }
        }

        return phoneEntries
    }

    /**
     * Sets an "icon" name on each document under extDetail.documents.list, changing those maps in
     * place; it returns quietly when any level is missing or not a mutable map. The extension is
     * compared lower-cased, so "JPG" gives "image", and a missing ext gives "image" too.
     */
    fun extractIconsForDocuments(target: DataMap) {
        val extDetail = target["extDetail"] as? MutableMap<*, *> ?: return
        val documents = extDetail["documents"] as? MutableMap<*, *> ?: return
        val list = documents["list"] as? MutableMap<*, *> ?: return
        list.forEach { (_, value) ->
            val item = value as MutableMap<String, Any?>
            val extension = item["ext"] as? String

            item["icon"] = when (extension?.lowercase(Locale.ROOT)) {
                null -> "image"
                "doc" -> "word"
                "dwg", "exe", "pdf", "xml", "zip" -> extension
                "jpg", "png" -> "image"
                "ppt" -> "powerpoint"
                "txt" -> "text"
                "xls" -> "excel"
                "docx" -> "word"
                "pptx" -> "powerpoint"
                "xlsx" -> "excel"
                else -> "file"
            }
        }
    }

    /**
     * as? String turns a non-string value into null, which is passed on like a missing one.
     */
    fun copyPrefNumbers(src: Map<String, Any?>, dest: DataMap) {
        MapValues.putIfNotNull(dest, "pref_number", src["pref_number"] as? String)
        MapValues.putIfNotNull(dest, "unpref_number", src["unpref_number"] as? String)
    }

    /**
     * Covers two separate cases: a new-construction listing (rty "nc") gets its flag and, in full
     * detail, its lots mapped as ads; a listing that is itself a lot (is_lot "1") keeps its
     * extDetail with document icons. Each lot goes through mapToAdsPage, which calls this method
     * again, so the lot meets the second case there.
     */
    fun applyNewConstructionLots(
        source: Map<String, Any?>,
        target: DataMap,
        resources: I1_2,
        isFullDetail: Boolean
    ) {
        if (source["rty"] == "nc") {
            target["is_nuove_costruzioni"] = "1"
            if (isFullDetail) {
                val lots = ArrayList<Any>()
                for (lotRaw in MapValues.asList(source["lotti"]) ?: emptyList<Any>()) {
                    // Each lot map is changed in place before mapping: bath and pid are copied to
                    // the bagni and floor keys mapToAdsPage reads, media is built so its imgs_b
                    // and img_hd lookups find the lot's images, and contr "1" keeps the period
                    // suffix off the lot's price label.
                    val lot = lotRaw as? MutableMap<String, Any?> ?: continue
                    lot["contr"] = "1"
                    lot["bagni"] = lot["bath"]
                    lot["floor"] = lot["pid"]
                    lot["media"] = mapOf(
                        "imgs_b" to lot["imgs_b"],
                        "img_hd" to lot["imgs_hd"]
                    )
                    // This flag makes the nested mapToAdsPage call copy is_lot and extDetail and
                    // add document icons for the lot.
                    lot["is_lot"] = "1"
                    val mapped = mapToAdsPage(
                        mapOf("data" to mapOf("list" to listOf(lot))),
                        resources,
                        isFullDetail
                    )
                    // Only lots mapped with success "1" are kept; non-map lots were already
                    // skipped by the continue above.
                    if (mapped["success"].toString() == "1") {
                        mapped["data"]?.let { lots.add(it) }
                    }
                }

                // Lots are ordered by the text of disponibilita, with a missing key or a non-Map
                // entry comparing as "", so the order is lexicographic: "10" sorts before "9".
                if (lots.size > 1) {
                    lots.sortWith { lotA, lotB ->
                        val availabilityA = (lotA as? Map<String, Any?>)?.get("disponibilita")?.toString().orEmpty()
                        val availabilityB = (lotB as? Map<String, Any?>)?.get("disponibilita")?.toString().orEmpty()
                        availabilityA.compareTo(availabilityB)
                    }
                }
                target["lotti"] = MapValues.toIndexedMap(lots)
            }
        }

        // Runs whether or not isFullDetail is set, so a lot always carries its extDetail documents
        // with icons.
        if (source["is_lot"] == "1") {
            target["is_lot"] = source["is_lot"]
            source["extDetail"]?.let { target["extDetail"] = it }
            extractIconsForDocuments(target)
        }
    }

    /**
     * Marks every ad with is_stanza and, for room listings (rty "st"), builds the feature sections
     * and room prices. The four RoomFeature rows are grouped into rooms_info and roomates; each
     * row reads one field inside a section map of source.
     */
    fun applyRoomInfo(
        source: Map<String, Any?>,
        target: DataMap,
        resources: I1_2,
        isFullDetail: Boolean
    ) {
        val roomFields = listOf(
            RoomFeature("disponibilita", resources.m(2131952053), "room_feature", "disp_costi", "rooms_info"),
            RoomFeature("informazioni", resources.m(2131952234), "room_feature", "stanza", "rooms_info"),
            RoomFeature("coinquilino_ideale", resources.m(2131951939), "inq_feature", "inq", "roomates"),
            RoomFeature("info_abitanti", resources.m(2131952232), "inq_feature", "coinq", "roomates")
        )

        // Each pair names a key inside prezzo_stanza and the output key; only targets starting
        // with "prezzo_" also get a formatted label.
        val priceFields = listOf(
            PriceField("prezzo_camera", "prezzo_2"),
            PriceField("label_camera", "label_2"),
            PriceField("prezzo_letto", "prezzo_1"),
            PriceField("label_letto", "label_1")
        )

        // Written before the rty check so that non-room ads still carry an explicit "0".
        target["is_stanza"] = "0"
        if (source["rty"] != "st") {
            return
        }
        target["is_stanza"] = "1"
        if (isFullDetail) {
            target["rooms_info"] = LinkedHashMap<String, Any?>()
            target["roomates"] = LinkedHashMap<String, Any?>()
            // Each group becomes an indexed map of entries with key, title, type "normal" and a
            // data map of label/value pairs. A feature that is a list is indexed first, a mutable
            // map is used as is, and anything else leaves data empty.
            roomFields.groupBy { it.group }.forEach { (group, fields) ->
                target[group] = MapValues.toIndexedMap(fields.map { field ->
                    val section = source[field.section] as? Map<*, *>
                    val featureValue = section?.get(field.field)?.let { value ->
                        when (value) {
                            is List<*> -> MapValues.toIndexedMap(value)
                            is MutableMap<*, *> -> value
                            else -> null
                        }
                    }

                    val items = LinkedHashMap<Any?, Any?>()
                    val entry = linkedMapOf(
                        "key" to field.key,
                        "title" to field.title,
                        "type" to "normal",
                        "data" to items
                    )

                    // Items lacking a label or a value are dropped and the rest keep their
                    // original key, so data can have gaps in its keys.
                    featureValue?.forEach { (key, valueMap) ->
                        val itemMap = valueMap as? Map<*, *>
                        val label = itemMap?.get("label")
                        val value = itemMap?.get("value")
                        if (label != null && value != null) {
                            items[key] = mapOf(
                                "label" to label,
                                "value" to value
                            )
                        }
                    }

                    entry
                })
            }
        }

        // Unlike the feature sections, prices are written whether or not isFullDetail is set; a
        // missing prezzo_stanza leaves an empty prezzo_stanza map.
        val stanza = source["prezzo_stanza"] as? MutableMap<*, *>
        // disp_letto must be a string when present; any other type fails the cast.
        MapValues.putIfNotNull(target, "disp_letto", stanza?.get("disp_letto") as String?)

        val formattedPrices = LinkedHashMap<String, Any?>()
        priceFields.forEach { field ->
            val value = (stanza?.get(field.source) as String?)
                ?.takeIf { it.isNotEmpty() && stanza?.get(field.source) != "<null>" }

            if (value != null) {
                formattedPrices[field.target] = value
                // The first seven characters pick the formatted variant, so every target needs at
                // least seven characters. Example: prezzo_camera "450" writes prezzo_2 = "450" and
                // prezzo_2_formatted = the currency symbol, the "formatted" entry of
                // resources.k("450"), "/" and a resource string; label_2 gets the raw value only.
                if (field.target.subSequence(0, 7) == "prezzo_") {
                    formattedPrices["${field.target}_formatted"] =
                        "${resources.l()["currency_symbol"]} ${resources.k(value)["formatted"]}/${resources.m(2131953565)}"
                }
            }
        }

        target["prezzo_stanza"] = formattedPrices
    }

    /**
     * Copies title, description, img and buttons of a sponsorBanner map, with buttons as an
     * indexed map or empty; nothing is written when the banner is missing or not a map. normalize
     * runs on the banner before its fields are read.
     */
    fun putSponsorBanner(source: Map<String, Any?>, target: DataMap) {
        (source["sponsorBanner"] as? Map<*, *>)?.let { sponsorBanner ->
            MapValues.normalize(sponsorBanner)
            val buttons = (sponsorBanner["buttons"]?.let { MapValues.asList(it) })?.let {
                MapValues.toIndexedMap(it)
            } ?: emptyMap<String, Any?>()

            target["sponsorBanner"] = mapOf(
                "title" to sponsorBanner["title"],
                "description" to sponsorBanner["description"],
                "img" to sponsorBanner["img"],
                "buttons" to buttons
            )
        }
    }

    /**
     * Copies count_immobili and obneVan, and in full detail maps each entry of dettaglioImmobili
     * as an ad of its own through mapToAdsPage, stored as a plain list in source order rather than
     * an indexed map.
     */
    fun applyRelatedListings(
        source: Map<String, Any?>,
        target: DataMap,
        resources: I1_2,
        isFullDetail: Boolean
    ) {
        MapValues.putIfNotNull(target, "count_immobili", source["count_immobili"])
        MapValues.putIfNotNull(target, "obneVan", source["obneVan"])
        if (isFullDetail) {
            val nestedProperties = ArrayList<Any?>()
            val rawList = source["dettaglioImmobili"] as? List<Map<String, Any?>?>
            rawList?.forEach { nested ->
                if (nested?.get("contr") == null && nested != null) {
                    MapValues.putIfNotNull(nested, "contr", source["contr"])
                }

                // A null entry reaches mapToAdsPage as listOf(null), returns success "0" there and
                // is dropped below.
                val mapped = mapToAdsPage(
                    mapOf("data" to mapOf("list" to listOf(nested))),
                    resources,
                    isFullDetail
                )

                // riferimento and piano are overwritten from the entry's code and floor, and every
                // nested item is flagged as new construction.
                val data = mapped["data"] as? MutableMap<String, Any?>
                if (data != null) {
                    MapValues.putIfNotNull(data, "riferimento", nested?.get("code"))
                    MapValues.putIfNotNull(data, "piano", nested?.get("floor"))
                    data["is_nuove_costruzioni"] = "1"

                    // The parent's location and agency fields are written into the nested ad's
                    // analytics map, which is the nested listing's own analytics object because
                    // mapToAdsPage assigns it as is; nothing happens when either one is not a map.
                    val analytics = source["analytics"] as? Map<*, *>
                    if (analytics != null) {
                        (data["analytics"] as? MutableMap<String, Any?>)?.let { nestedAnalytics ->
                            nestedAnalytics["country"] = analytics["country"]
                            nestedAnalytics["region"] = analytics["region"]
                            nestedAnalytics["province"] = analytics["province"]
                            nestedAnalytics["city"] = analytics["city"]
                            nestedAnalytics["agencyName"] = analytics["agencyName"]
                        }
                    }
                }

                if (mapped["success"].toString() == "1") {
                    nestedProperties.add(mapped["data"])
                }
            }
            // In full detail the list is written even when empty, since it is never null.
            MapValues.putIfNotNull(target, "dettaglioImmobili", nestedProperties)
        }
    }

    /**
     * Returns a working client only when DomainConfig enables it, otherwise NoOpRemoteClient. When
     * enabled, the current country must be in countryData with an endpoint, or an
     * IllegalArgumentException naming the code is thrown; the preferences, store and adapter are
     * built before that check.
     */
    fun createRemoteClient(context: Context): RemoteClient {
        if (DomainConfig.get().isRemoteClientEnabled()) {
            val preferences = PreferencesStore(context)
            val store = StoreFactory.create(context, null)
            val adapter = StoreAdapter(store, 0)
            val countryCode = CountryRepository.currentCountryCode()
            val country = CountryRepository.countryData[countryCode]
            if (country != null) {
                val endpoint = country.endpoint
                if (endpoint != null) {
                    val language = LocaleSettings.language()
                    return DefaultRemoteClient(preferences, adapter, endpoint, language)
                }
            }
            throw IllegalArgumentException("Invalid country $countryCode")
        }
        return NoOpRemoteClient
    }

    fun resolveInteger(context: Context, attrResId: Int, defaultValue: Int): Int {
        val value = ThemeAttrs.resolve(context, attrResId)
        // Hex integers, references and every other type fall
        // back to defaultValue, as does a null result.
        return if (value != null && value.type == TypedValue.TYPE_INT_DEC) value.data else defaultValue
    }

    /**
     * Turns a motion easing theme attribute into an interpolator: its string is parsed as
     * cubic-bezier(x1,y1,x2,y2) or path(data), and any other string is loaded as an interpolator
     * resource by resourceId. An unresolvable attribute gives defaultInterpolator; a resolved
     * non-string type throws.
     */
    fun resolveThemeInterpolator(
        context: Context,
        attrResId: Int,
        defaultInterpolator: Interpolator
    ): TimeInterpolator {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attrResId, value, true)) {
            return defaultInterpolator
        }
        // A reference to an interpolator resource also resolves
        // to a string (its file path) with resourceId set, which is why plain strings are loaded
        // by resourceId below.
        if (value.type != TypedValue.TYPE_STRING) {
            throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
        }
        val text: CharSequence? = value.string
        val easing = text.toString()
        if (!hasFunctionSyntax(easing, "cubic-bezier") && !hasFunctionSyntax(easing, "path")) {
            return AnimationUtils.loadInterpolator(context, value.resourceId)
        }
        val interpolator: Interpolator
        if (hasFunctionSyntax(easing, "cubic-bezier")) {
            // 13 is the length of "cubic-bezier(" and the last character is the closing
            // parenthesis. Example: "cubic-bezier(0.3,0,0.8,0.15)" splits into four parts that
            // parseControlPoint turns into 0.3, 0, 0.8 and 0.15; a trailing comma leaves an empty
            // last part that dropLastWhile removes.
            val points = easing.substring(13, easing.length - 1).split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (points.size != 4) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                        + points.size
                )
            }
            interpolator = Interpolators.cubic(
                parseControlPoint(points, 0),
                parseControlPoint(points, 1),
                parseControlPoint(points, 2),
                parseControlPoint(points, 3)
            )
        } else {
            if (!hasFunctionSyntax(easing, "path")) {
                throw IllegalArgumentException("Invalid motion easing type: $easing")
            }
            // 5 is the length of "path("; the text between the parentheses is the path data.
            val pathData = easing.substring(5, easing.length - 1)
            val path = Path()
            val nodes = PathDataParser.parseNodes(pathData)
            // Only failures of toPath are wrapped with the path text in the message; parseNodes
            // runs outside the try, so its errors propagate unchanged.
            try {
                PathNode.toPath(nodes, path)
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", e)
            }
            interpolator = Interpolators.fromPath(path)
        }
        return interpolator
    }

    /**
     * Rethrows a batch of collected errors: null or empty does nothing, a single RuntimeException
     * or Error is thrown as is, any other single throwable is wrapped in RuntimeException, and two
     * or more become one CompositeException. Example: a lone IOException arrives as
     * RuntimeException(IOException).
     */
    fun throwIfAny(errors: ArrayList<Throwable>?) {
        if (errors != null && !errors.isEmpty()) {
            if (errors.size != 1) {
                throw CompositeException(errors)
            }
            val error = errors[0]
            if (error is RuntimeException) {
                throw error
            }
            if (error is Error) {
                throw error
            }
            throw RuntimeException(error)
        }
    }

    /**
     * Rethrows the listed types at once, three from rx and three from the JVM
     * (VirtualMachineError, ThreadDeath, LinkageError), and returns normally for every other
     * throwable so that the caller can report it.
     */
    fun throwIfFatal(error: Throwable) {
        if (error is OnErrorNotImplementedException) {
            throw error
        }
        if (error is OnErrorFailedException) {
            throw error
        }
        if (error is OnCompletedFailedException) {
            throw error
        }
        if (error is VirtualMachineError) {
            throw error
        }
        if (error is ThreadDeath) {
            throw error
        }
        if (error is LinkageError) {
            throw error
        }
    }

    /**
     * Fatal errors escape through throwIfFatal before the observer sees anything; all others go to
     * onError.
     */
    fun throwOrReport(error: Throwable, observer: ErrorObserver) {
        throwIfFatal(error)
        observer.onError(error)
    }

    /**
     * As the two-argument form, but value is attached to the error's cause chain by
     * OnErrorThrowable.addValueAsLastCause before reporting.
     */
    fun throwOrReport(error: Throwable, observer: ErrorObserver, value: Any?) {
        throwIfFatal(error)
        observer.onError(OnErrorThrowable.addValueAsLastCause(error, value))
    }

    /**
     * Calls back with the first visible index each time listState stops scrolling, including once
     * at launch while the list is at rest, always onCentralItemChanged first and then
     * onScrollStopped.
     */
    @Composable
    fun CentralItemListener(
        listState: LazyListState,
        onCentralItemChanged: (Int) -> Unit,
        onScrollStopped: (Int) -> Unit
    ) {
        // The constant key starts the effect once per entry into composition; recompositions with
        // a new listState or new callbacks do not restart it, so the values captured at the first
        // composition stay in use.
        LaunchedEffect("CentralItemListener") {
            // snapshotFlow emits only when isScrollInProgress changes. When the list rests (at
            // start and where a scroll stops), its first visible item is the central one.
            snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
                val centralIndex = listState.firstVisibleItemIndex
                // Emissions where scrolling starts are ignored.
                if (!scrolling) {
                    onCentralItemChanged(centralIndex)
                    onScrollStopped(centralIndex)
                }
            }
        }
    }

    /**
     * Builds a font spec for resource resId at weight, with the remaining arguments fixed at 0 and
     * an empty VariationSettings.
     */
    fun createFont(resId: Int, weight: Weight): ResourceFontSpec {
        return ResourceFontSpec(resId, weight, 0, VariationSettings(), 0)
    }

    /**
     * Gives content a SaveableRegistryHolder that wraps the parent LocalSaveableStateRegistry and
     * is itself provided as that local, so rememberSaveable calls inside content register through
     * the holder. rememberSaveable keyed on the parent registry restores the holder through its
     * saver and builds a new one when the parent registry changes.
     */
    @Composable
    fun SaveableStateProvider(content: @Composable (SaveableRegistryHolder) -> Unit) {
        val registry = LocalSaveableStateRegistry.current
        val holder = rememberSaveable(registry, saver = SaveableRegistryHolder.saver(registry)) {
            SaveableRegistryHolder(registry)
        }
        CompositionLocalProvider(LocalSaveableStateRegistry provides holder) {
            content(holder)
        }
    }

    /**
     * Shows one or two wheel pickers over the same items plus a confirm button, reporting both
     * selections as a pair. items must not be empty: the initial selections read items.first(),
     * which throws on an empty list.
     */
    @Composable
    fun ItemSelectionContent(
        items: List<SelectableItem>,
        onItemsSelected: (SelectableItem, SelectableItem) -> Unit,
        onConfirmClick: (SelectableItem, SelectableItem) -> Unit,
        modifier: Modifier = Modifier,
        firstListState: LazyListState = rememberLazyListState(),
        secondListState: LazyListState = rememberLazyListState(),
        confirmLabel: String = stringResource(2131951962),
        showSecondColumn: Boolean = false
    ) {
        // remember without keys fixes the labels and the selections' start values at the first
        // composition, so later changes to items do not change the labels shown.
        val labels = remember { mutableStateOf(items.map { it.label }) }
        val scope = rememberCoroutineScope()
        // The indices start at 0 whatever the list states' start positions; CentralItemListener's
        // first emission at rest then sets them to firstVisibleItemIndex, for example 3 when the
        // state was created at item 3.
        val firstIndex = remember { mutableIntStateOf(0) }
        val firstSelection = remember { mutableStateOf(items.first()) }
        val secondIndex = remember { mutableIntStateOf(0) }
        val secondSelection = remember { mutableStateOf(items.first()) }

        Column(modifier) {
            Row(Modifier.fillMaxWidth()) {
                // The index lambda animates the list to that item in the remembered scope, and the
                // stop that follows updates the selection through the listener.
                WheelPicker(
                    labels.value,
                    firstIndex.intValue,
                    {
                        CentralItemListener(
                            firstListState,
                            { index ->
                                firstIndex.intValue = index
                                firstSelection.value = items[index]
                            },
                            { onItemsSelected(firstSelection.value, secondSelection.value) }
                        )
                    },
                    firstListState,
                    Modifier.weight(0.5f),
                    Alignment.CenterHorizontally,
                    { index: Int -> scope.launch { firstListState.animateScrollToItem(index) } },
                    { label: String -> Text(label) }
                )
                // When hidden, secondSelection keeps items.first() and is still passed to both
                // callbacks.
                if (showSecondColumn) {
                    WheelPicker(
                        labels.value,
                        secondIndex.intValue,
                        {
                            CentralItemListener(
                                secondListState,
                                { index ->
                                    secondIndex.intValue = index
                                    secondSelection.value = items[index]
                                },
                                { onItemsSelected(firstSelection.value, secondSelection.value) }
                            )
                        },
                        secondListState,
                        Modifier.weight(0.5f),
                        Alignment.CenterHorizontally,
                        { index: Int -> scope.launch { secondListState.animateScrollToItem(index) } },
                        { label: String -> Text(label) }
                    )
                }
            }
            // Confirm reports the selections as last set by a scroll stop.
            ActionButtons.Primary(
                { Text(confirmLabel) },
                Modifier.fillMaxWidth().padding(8.dp),
                { onConfirmClick(firstSelection.value, secondSelection.value) },
                false
            )
        }
    }

    /**
     * Picker screen with a top bar; both list states start at each column's selectedIndex, so the
     * listener's first report at rest selects those items. The confirm label falls back to a
     * string resource when uiState gives none.
     */
    @JvmStatic
    @Composable
    fun ItemSelectionScreen(
        uiState: ItemSelectionUiState,
        isChangeSelection: Boolean,
        onItemsSelected: (SelectableItem, SelectableItem) -> Unit,
        onConfirmClick: (SelectableItem, SelectableItem) -> Unit,
        onBackPressed: () -> Unit
    ) {
        val firstListState = rememberLazyListState(uiState.firstColumn.selectedIndex())
        val secondListState = rememberLazyListState(uiState.secondColumn.selectedIndex())
        val confirmLabel = uiState.confirmLabel ?: stringResource(2131951962)
        Scaffold(
            topBar = { SelectionTopBar(uiState, onBackPressed) }
        ) { padding ->
            // The columns' content: a second column in a double picker only; the moves of the
            // wheels reach onItemsSelected only when isChangeSelection.
            PickerContent(uiState, isChangeSelection, onItemsSelected, onConfirmClick, firstListState, secondListState, confirmLabel)
                .invoke(padding, currentComposer, 0)
        }
    }

    /**
     * Two thin dividers with space between them, so the total height is space plus the two
     * dividers' own heights.
     */
    @Composable
    fun DividedSpacer(space: Dp, modifier: Modifier = Modifier) {
        Column(modifier) {
            ThinDivider(null, 0L, 0f, 0f)
            Spacer(Modifier.height(space))
            ThinDivider(null, 0L, 0f, 0f)
        }
    }

    /**
     * Passes the stored data through every migration in list order inside one updateData call, so
     * each sees the previous one's output and skipped ones pass it on unchanged. Clean-ups of the
     * migrations that ran are collected and run only after updateData returns, in the same order;
     * if updateData throws, none of them run.
     */
    suspend fun runMigrations(migrations: List<DataMigration>, api: InitializerApi) {
        val cleanUps = ArrayList<suspend () -> Unit>()
        api.updateData { startingData ->
            migrations.fold(startingData) { current, migration ->
                if (migration.shouldMigrate(current)) {
                    cleanUps.add { migration.cleanUp() }
                    migration.migrate(current)
                } else {
                    current
                }
            }
        }

        // The first clean-up failure is rethrown, later ones are attached as suppressed.
        var cleanUpFailure: Throwable? = null
        // Every clean-up runs, even after an earlier one has failed.
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (e: Throwable) {
                val failure = cleanUpFailure
                if (failure == null) {
                    cleanUpFailure = e
                } else {
                    failure.addSuppressed(e)
                }
            }
        }
        cleanUpFailure?.let { throw it }
    }

    /**
     * Adds an integration's short name to the set held in a_7 of b1_2.m(): the listed affixes are
     * removed from the simple class name, so a class named SentryNetworkIntegration becomes
     * "Network". Adding a name already in the set changes nothing.
     */
    fun addIntegrationToSdk(integrationClass: Class<*>) {
        val name = integrationClass.simpleName.replace("Sentry", "").replace("Integration", "")
            .replace("Interceptor", "").replace("EventProcessor", "")
        val sdkVersion = b1_2.m()
        SdkUtils.requireNonNull(name, "integration is required.")
        (sdkVersion.a_7 as CopyOnWriteArraySet<String>).add(name)
    }

    /**
     * Writes webservices_query with aid taken from id and rty from rty, each only when present,
     * and skip_active_check always "0".
     */
    fun putWebservicesQuery(source: Map<String, Any?>, target: DataMap) {
        val query = LinkedHashMap<String, Any?>()
        source["id"]?.let { query["aid"] = it }
        source["rty"]?.let { query["rty"] = it }
        query["skip_active_check"] = "0"
        target["webservices_query"] = query
    }

    /**
     * Instantiates modelClass through its no-argument constructor; a missing, inaccessible or
     * abstract one becomes a RuntimeException naming the class. An exception thrown inside the
     * constructor arrives as InvocationTargetException, and a class that is not a ViewModel fails
     * the cast with ClassCastException; neither is wrapped here.
     */
    fun createViewModel(modelClass: Class<*>): ViewModel {
        try {
            val instance = modelClass.getDeclaredConstructor().newInstance()
            return instance as ViewModel
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }

    /**
     * Converts parsed JSON into plain Serializable values: arrays to ArrayList, objects to maps
     * keeping key order, JsonNull to null, and other primitives to the first type their text
     * parses as, quoted or not. Examples: "true" gives Boolean true, "42" Int 42, "3000000000"
     * Long, "1.5" Float 1.5f, and "abc" stays a String.
     */
    fun toPlainValue(element: JsonElement): Serializable? {
        return when (element) {
            is JsonArray -> {
                val list = ArrayList<Serializable?>(element.size)
                for (item in element) {
                    list.add(toPlainValue(item))
                }
                list
            }
            is JsonObject -> element.mapValues { (_, value) -> toPlainValue(value) } as LinkedHashMap<String, Serializable?>
            is JsonPrimitive -> element.booleanOrNull
                ?: element.intOrNull
                ?: element.longOrNull
                ?: element.floatOrNull
                ?: element.doubleOrNull
                ?: element.contentOrNull
            else -> null
        }
    }

    /**
     * Maps the first entry of source.data.list into an ad map returned under "data" with success
     * "1"; a missing data map, a missing list or a non-map first entry returns only success "0".
     * Core fields come first, then prices, contracts, rooms, surface, media, flags, agency,
     * auction and the rty-specific helpers. Lots, related properties, auction properties and
     * portions go through this same method, so a change here reaches them too.
     */
    fun mapToAdsPage(source: Map<String, Any?>, resources: I1_2, isFullDetail: Boolean): LinkedHashMap<String, Any?> {
        val result = linkedMapOf<String, Any?>("success" to "0")
        val ad = DataMap(LinkedHashMap<String, Any?>())
        val data = source["data"] as? Map<*, *> ?: return result
        val rawList = MapValues.asList(data["list"])
        val listing = rawList?.firstOrNull() as? MutableMap<String, Any?> ?: return result

        // The id is built by SdkUtils.buildAdId from resources, id and rty, and is left out when
        // either is missing.
        if (listing["rty"] != null && listing["id"] != null) {
            ad["id"] = SdkUtils.buildAdId(resources, listing["id"].toString(), listing["rty"].toString())
        }
        ad["code"] = listing["code"]
        MapValues.putIfNotNull(ad, "brokerageId", listing["brokerageId"])
        ad["rty"] = listing["rty"]
        MapValues.putIfNotNull(ad, "creation_date", listing["creation_date"])
        ad["is_full_detail"] = if (isFullDetail) "1" else "0"
        val lastModified = listing["last_mod"] as? String
        // A missing or empty last_mod becomes "0"; as? also treats a non-string value as missing.
        ad["last_mod_ts"] = if (lastModified == null || lastModified == "") "0" else lastModified
        // Compared as text, so "0" or the number 0 give "1", while a missing is_enabled (text
        // "null") leaves "0".
        ad["is_remote_disabled"] = if (listing["is_enabled"].toString() == "0") "1" else "0"
        MapValues.putIfNotNull(ad, "geoHash", listing["geoHash"])
        MapValues.putIfNotNull(ad, "tipologia", listing["t"])
        MapValues.putIfNotNull(ad, "tipologia2", listing["t2"])
        MapValues.putIfNotNull(ad, "cat_id", listing["cat"])
        MapValues.putIfNotNull(ad, "tip_id", listing["tip_id"])
        MapValues.putIfNotNull(ad, "contr_nome", listing["contr_nome"])
        MapValues.putIfNotNull(ad, "contr", listing["contr"])
        if (isFullDetail) {
            MapValues.putIfNotNull(ad, "site_url", listing["url"])
            MapValues.putIfNotNull(ad, "externalUrl", listing["externalUrl"])
        }
        if (isFullDetail) {
            MapValues.putIfNotNull(ad, "riferimento", listing["rif"])
        }
        MapValues.putIfNotNull(ad, "city", listing["c"] as? String)
        MapValues.putIfNotNull(ad, "address2", listing["loc2"] as? String)
        MapValues.putIfNotNull(ad, "address3", listing["addr"] as? String)
        MapValues.putIfNotNull(ad, "address4", listing["loc3"] as? String)
        MapValues.putIfNotNull(ad, "region", listing["region"])
        // Coordinates are written only as a pair, and flagind only together with them.
        if (listing["lt"] != null && listing["ln"] != null) {
            ad["latitude"] = listing["lt"]
            ad["longitude"] = listing["ln"]
            listing["flagind"]?.let { ad["flagind"] = it }
        }

        // p_d always ends up as a map: empty without a price drop, otherwise with start_price when
        // has_start_price is the Boolean true (the string "1" does not count) and discount when
        // present. Example: discount 15 gives "(-15%)".
        val priceDrop = listing["p_d"] as? Map<*, *>
        val emptyValues = emptyMap<String, Any?>()
        var priceDropValues: Map<String, Any?> = emptyValues
        if (priceDrop != null) {
            val startPrice = if (priceDrop["has_start_price"] == true) {
                resources.k(priceDrop["start_price"] as String)["formatted"] as String?
            } else {
                null
            }
            val values = LinkedHashMap<String, Any?>()
            if (startPrice != null) {
                values["start_price"] = "${LocaleSettings.currency().symbol} $startPrice"
            }
            if (priceDrop["discount"] != null) {
                values["discount"] = "(-${priceDrop["discount"]}%)"
            }
            priceDropValues = values
        }
        ad["p_d"] = priceDropValues

        // With p2 "0", p is treated as a price to format; any other p2, a missing one included,
        // puts p in prezzo_label as is and sets prezzo to "0".
        if (listing["p2"] == "0") {
            ad["prezzo"] = listing["p"]
            ad["prezzo_label"] = ""
            // When p_range is a map, a "min - max" label is added with the currency symbol before
            // each end.
            val priceRange = listing["p_range"] as? Map<*, *>
            if (priceRange != null) {
                val min = priceRange["min"]
                val max = priceRange["max"]
                val minFormatted = resources.k(min.toString())["formatted"] as String?
                val maxFormatted = resources.k(max.toString())["formatted"] as String?
                ad["prezzo_formatted_label_range"] =
                    "${LocaleSettings.currency().symbol} $minFormatted - ${LocaleSettings.currency().symbol} $maxFormatted"
            }
            // Room listings read prezzo_stanza, which must then be a map or the cast throws: the
            // bed price when non-empty, else the room price, printed as is rather than through
            // resources.k, then "/" and a period string. The same label fills the short form.
            if (listing["rty"] == "st") {
                val roomPrices = listing["prezzo_stanza"] as Map<*, *>
                val bedPrice = roomPrices["prezzo_letto"] as String?
                val price: String
                val period: String
                if (!bedPrice.isNullOrEmpty()) {
                    price = "${LocaleSettings.currency().symbol} ${roomPrices["prezzo_letto"]}"
                    period = resources.m(2131953565)
                } else {
                    price = "${LocaleSettings.currency().symbol} ${roomPrices["prezzo_camera"]}"
                    period = resources.m(2131953565)
                }
                val label = "$price/$period"
                ad["prezzo_formatted_label"] = label
                ad["prezzo_formatted_label_short"] = label
            } else if (listing["rty"] != "nc" && listing["rty"] != "as" &&
                (listing["count_immobili"].toString().toIntOrNull() ?: 0) <= 1
            ) {
                // Single listings other than nc and as land here; a missing or non-numeric
                // count_immobili counts as 0 and passes the test. p must be a string.
                val price = listing["p"] as String
                var label = "${LocaleSettings.currency().symbol} ${resources.k(price)["formatted"]}"
                // Any contr other than "1" gets the period suffix; with contr "1", an inAsta that
                // is present and not "0" gets a prefix string instead.
                if (listing["contr"] != "1") {
                    label = "$label/${resources.m(2131953565)}"
                } else if (listing["inAsta"] != null && listing["inAsta"] != "0") {
                    label = "${resources.m(2131953256)} $label"
                }
                ad["prezzo_formatted_label"] = label
            } else {
                val formatted = resources.k(listing["p"] as String)["formatted"] as String?
                val fromLabel = resources.m(2131953256)
                ad["prezzo_formatted_label"] = "$fromLabel ${LocaleSettings.currency().symbol} $formatted"
            }
        } else {
            ad["prezzo"] = "0"
            ad["prezzo_label"] = listing["p"]
            ad["prezzo_formatted_label"] = ad["prezzo_label"]
        }

        // Dual contracts get separate sale and rent prices: each is formatted with the currency
        // symbol when its p2_ flag is "0", rent with the period added, and copied as is otherwise,
        // with is_prezzo_*_formatted telling which.
        val dualContract = listing["extaffitto"] as? Map<*, *>
        if (dualContract != null) {
            ad["is_doppio_contratto"] = "1"
            val contract = LinkedHashMap<String, Any?>()
            if (dualContract["p2_v"] == "0") {
                val salePrice = dualContract["p_v"] as String
                contract["prezzo_vendita"] = "${LocaleSettings.currency().symbol} ${resources.k(salePrice)["formatted"]}"
                contract["is_prezzo_vendita_formatted"] = "1"
            } else {
                contract["prezzo_vendita"] = dualContract["p_v"]
                contract["is_prezzo_vendita_formatted"] = "0"
            }
            if (dualContract["p2_a"] == "0") {
                val rentPrice = dualContract["p_a"] as String
                val symbol = LocaleSettings.currency().symbol
                val formatted = resources.k(rentPrice)["formatted"]
                val period = resources.m(2131953565)
                contract["prezzo_affitto"] = "$symbol $formatted/$period"
                contract["is_prezzo_affitto_formatted"] = "1"
            } else {
                contract["prezzo_affitto"] = dualContract["p_a"]
                contract["is_prezzo_affitto_formatted"] = "0"
            }
            ad["doppio_contratto"] = contract
        } else {
            ad["is_doppio_contratto"] = "0"
        }
        // For every ad but rooms, the short label is the full one.
        if (ad["prezzo_formatted_label_short"] == null) {
            ad["prezzo_formatted_label_short"] = ad["prezzo_formatted_label"]
        }

        val rawRooms = listing["s"]
        if (rawRooms != null) {
            val rooms = rawRooms as? String
            if (rooms != null && rooms.isNotEmpty()) {
                ad["rooms"] = rooms
                // Example: ">5" becomes "5+", while "3" stays "3"; the same text fills all three
                // label keys written below.
                val roomsLabel = rooms.replace(">5", "5+")
                val roomLabels = mapOf(
                    "numrooms" to roomsLabel,
                    "formatted_rooms_label" to roomsLabel,
                    "formatted_rooms_label_results" to roomsLabel,
                    "formatted_rooms_label_results_ext" to roomsLabel
                )
                MapValues.putIfNotNull(ad, "formatted_rooms_label", roomLabels["formatted_rooms_label"])
                MapValues.putIfNotNull(ad, "formatted_rooms_label_results", roomLabels["formatted_rooms_label_results"])
                MapValues.putIfNotNull(ad, "formatted_rooms_label_results_ext", roomLabels["formatted_rooms_label_results_ext"])
            }
        }
        MapValues.putIfNotNull(ad, "bedroom", listing["bedroom"])
        MapValues.putIfNotNull(ad, "formatted_bathrooms_label", listing["bagni"])
        MapValues.putIfNotNull(ad, "piano", listing["floor"])

        val surface = listing["mq"] as? String
        // An empty surface or "0" writes nothing. A single non-nc listing shows mq, a space and
        // MeasureUnits.surface(), e.g. "85 " followed by the unit; new constructions and
        // multi-property listings pass mq and unit through a resource pattern instead.
        if (surface != null && surface.isNotEmpty() && surface != "0") {
            ad["surface"] = surface
            val surfaceLabel = if (listing["rty"] != "nc") {
                if ((listing["count_immobili"].toString().toIntOrNull() ?: 0) <= 1) {
                    "$surface ${MeasureUnits.surface()}"
                } else {
                    resources.m(2131953258).format(surface, MeasureUnits.surface())
                }
            } else {
                resources.m(2131953258).format(surface, MeasureUnits.surface())
            }
            ad["formatted_surface_label"] = surfaceLabel
        }
        MapValues.putIfNotNull(ad, "elevator", listing["ascensore"])
        MapValues.putIfNotNull(ad, "balcony", listing["balcone"])
        MapValues.putIfNotNull(ad, "terrace", listing["terrazzo"])
        MapValues.putIfNotNull(ad, "furnished", listing["arredato"])
        MapValues.putIfNotNull(ad, "cellar", listing["cantina"])
        MapValues.putIfNotNull(ad, "is_luxury", listing["is_luxury"])
        MapValues.putIfNotNull(ad, "isUnread", listing["isUnread"])

        // The image and plan keys get defaults first so they are always present; the HD and label
        // maps exist only in full detail.
        val media = listing["media"] as? Map<*, *> ?: emptyValues
        ad["immagini"] = emptyValues
        ad["immagini_count"] = "0"
        if (isFullDetail) {
            ad["immagini_hd"] = emptyValues
            ad["immagini_labels"] = emptyValues
        }
        // Without an imgs_b list, the single f_b image, which may be null, is stored under key "1"
        // while immagini_count stays "0".
        val images = MapValues.asList(media["imgs_b"])
        if (images != null && !images.isEmpty()) {
            ad["immagini_count"] = images.size.toString()
            ad["immagini"] = MapValues.toIndexedMap(images)
            if (isFullDetail) {
                // HD images are read from img_hd, the key applyNewConstructionLots fills from a
                // lot's imgs_hd.
                val imagesHd = MapValues.asList(media["img_hd"])
                if (imagesHd != null && !imagesHd.isEmpty()) {
                    ad["immagini_hd"] = MapValues.toIndexedMap(imagesHd)
                }
                val imageLabels = MapValues.asList(media["imgs_labels"])
                if (imageLabels != null && !imageLabels.isEmpty()) {
                    ad["immagini_labels"] = MapValues.toIndexedMap(imageLabels)
                }
            }
        } else {
            ad["immagini"] = mapOf("1" to listing["f_b"])
            if (isFullDetail) {
                ad["immagini_hd"] = mapOf("1" to listing["f_b"])
            }
        }

        // Plans have no single-image fallback: without a plan list the defaults stay empty.
        ad["planimetrie"] = emptyValues
        ad["planimetrie_count"] = "0"
        if (isFullDetail) {
            ad["planimetrie_hd"] = emptyValues
            ad["planimetrie_labels"] = emptyValues
        }
        val plans = MapValues.asList(media["plan"])
        if (plans != null && !plans.isEmpty()) {
            ad["planimetrie_count"] = plans.size.toString()
            ad["planimetrie"] = MapValues.toIndexedMap(plans)
            if (isFullDetail) {
                val plansHd = MapValues.asList(media["plan_hd"])
                if (plansHd != null && !plansHd.isEmpty()) {
                    ad["planimetrie_hd"] = MapValues.toIndexedMap(plansHd)
                }
                val planLabels = MapValues.asList(media["plan_labels"])
                if (planLabels != null && !planLabels.isEmpty()) {
                    ad["planimetrie_labels"] = MapValues.toIndexedMap(planLabels)
                }
            }
        }

        // Virtual tour, videos and photo plan are read only in full detail, and video thumbnails
        // only when videos is non-empty.
        if (isFullDetail) {
            val virtualTour = media["vtour"] as? Map<*, *>
            if (virtualTour != null && !virtualTour.isEmpty()) {
                ad["vtour"] = virtualTour.toMutableMap()
            }
            ad["videos"] = emptyValues
            ad["videos_thumbs"] = emptyValues
            ad["videos_count"] = "0"
            val videos = MapValues.asList(media["videos"])
            if (videos != null && !videos.isEmpty()) {
                ad["videos_count"] = videos.size.toString()
                ad["videos"] = MapValues.toIndexedMap(videos)
                val videoThumbs = MapValues.asList(media["videosThumbs"])
                if (videoThumbs != null && !videoThumbs.isEmpty()) {
                    ad["videos_thumbs"] = MapValues.toIndexedMap(videoThumbs)
                }
            }
            val photoPlan = media["fotoplan"] as? Map<*, *>
            if (photoPlan != null && !photoPlan.isEmpty()) {
                ad["fotoplan"] = photoPlan.toMutableMap()
            }
        }

        // adsFlags on the ad is always a map, holding visibility (whose opt must be a list, or the
        // cast throws) and new, each only when present.
        val flags = LinkedHashMap<String, Any?>()
        val adsFlags = listing["adsFlags"] as? Map<*, *>
        if (adsFlags != null) {
            val visibility = adsFlags["visibility"] as? Map<*, *>
            if (visibility != null) {
                flags["visibility"] = mapOf(
                    "key" to visibility["key"],
                    "label" to visibility["label"],
                    "opt" to MapValues.toIndexedMap(visibility["opt"] as List<Any?>)
                )
            }
            if (adsFlags["isNew"] == "1") {
                flags["new"] = "1"
            }
            // Accepts both the string "1" and the Boolean true; the helpers called below can set
            // the same flag.
            if (adsFlags["isNewConstruction"] == "1" || adsFlags["isNewConstruction"] == true) {
                ad["is_nuove_costruzioni"] = "1"
            }
        }
        ad["adsFlags"] = flags

        val obneVan = listing["obneVan"] as? MutableMap<String, Any?>
        // Without the full detail only the agency summary is kept and the agent is skipped.
        run agencyAndAgent@{
            if (obneVan != null) {
                val agency = LinkedHashMap<String, Any?>()
                agency["phones"] = emptyValues
                if (!isFullDetail) {
                    agency["is_agenzia"] = obneVan["is_agenzia_row"]
                    agency["idagenzia"] = obneVan["idagenzia"]
                    MapValues.putIfNotNull(agency, "courtid", obneVan["courtId"])
                    agency["phones"] = MapValues.toIndexedMap(buildPhoneEntries(obneVan))
                    MapValues.putIfNotNull(agency, "hasVisitButton", obneVan["has_visit_button"])
                    ad["agency"] = agency
                    return@agencyAndAgent
                }
                // is_agenzia and logo get defaults first; is_agenzia is then overwritten from
                // is_agenzia_row, and logo stays "" only when lag_b is null.
                agency["is_agenzia"] = "0"
                agency["logo"] = ""
                agency["is_agenzia"] = obneVan["is_agenzia_row"]
                MapValues.putIfNotNull(agency, "idagenzia", obneVan["idagenzia"])
                MapValues.putIfNotNull(agency, "courtid", obneVan["courtId"])
                MapValues.putIfNotNull(agency, "name", obneVan["nome"])
                MapValues.putIfNotNull(agency, "logo", obneVan["lag_b"])
                MapValues.putIfNotNull(agency, "city", obneVan["comune"])
                MapValues.putIfNotNull(agency, "address", obneVan["indirizzo_full"])
                MapValues.putIfNotNull(agency, "idagenzia", obneVan["idagenzia"])
                MapValues.putIfNotNull(agency, "hasVisitButton", obneVan["has_visit_button"])
                // Agency coordinates need both values as non-empty strings; as? String ignores
                // numbers.
                val longitude = obneVan["ln"] as? String
                val latitude = obneVan["lt"] as? String
                if (longitude != null && longitude.isNotEmpty() && latitude != null && latitude.isNotEmpty()) {
                    agency["coordinate"] = mapOf("latitude" to latitude, "longitude" to longitude)
                }
                // A missing schedule gives an empty map, and today.period must be a list when
                // today is present. A week day lacking a label, a non-empty period list or an
                // isToday string becomes an empty map in its slot, so the indexed week keeps one
                // entry per input day.
                val schedule = obneVan["schedule"] as? Map<*, *>
                val scheduleValues: LinkedHashMap<String, Any?>
                if (schedule != null) {
                    val today = schedule["today"] as? Map<*, *>
                    val todayValues: Map<String, Any?> = if (today != null) {
                        mapOf(
                            "status" to today["status"],
                            "label" to today["label"],
                            "period" to MapValues.toIndexedMap(today["period"] as List<Any?>)
                        )
                    } else {
                        LinkedHashMap()
                    }
                    val week = MapValues.asList(schedule["week"])
                    val weekDays: List<Map<String, Any?>> = if (week != null) {
                        week.map { rawDay ->
                            val day = rawDay as? Map<*, *>
                            val label = day?.get("label") as? String
                            val isToday = day?.get("isToday") as? String
                            val periods = MapValues.asList(day?.get("period"))
                            if (label != null && label.isNotEmpty() && periods != null &&
                                (!periods.isEmpty() && isToday != null)
                            ) {
                                mapOf(
                                    "label" to label,
                                    "isToday" to isToday,
                                    "period" to MapValues.toIndexedMap(periods)
                                )
                            } else {
                                LinkedHashMap()
                            }
                        }
                    } else {
                        emptyList()
                    }
                    scheduleValues = linkedMapOf(
                        "today" to todayValues,
                        "week" to MapValues.toIndexedMap(weekDays)
                    )
                } else {
                    scheduleValues = LinkedHashMap()
                }
                agency["schedule"] = scheduleValues
                agency["phones"] = MapValues.toIndexedMap(buildPhoneEntries(obneVan))
                ad["agency"] = agency
            }
            // Agent fields are copied one by one, with brokerageData renamed to brokerage.
            val agentDetail = listing["agentDetail"] as? MutableMap<*, *>
            if (agentDetail != null) {
                val agent = LinkedHashMap<String, Any?>()
                MapValues.putIfNotNull(agent, "name", agentDetail["name"])
                MapValues.putIfNotNull(agent, "surname", agentDetail["surname"])
                MapValues.putIfNotNull(agent, "thumb", agentDetail["thumb"])
                MapValues.putIfNotNull(agent, "role", agentDetail["role"])
                MapValues.putIfNotNull(agent, "brokerage", agentDetail["brokerageData"])
                ad["agent"] = agent
            }
        }

        // is_asta mirrors inAsta as given; is_asta_v2 marks rty "as" separately and is "0" for
        // every other ad.
        listing["inAsta"]?.let { ad["is_asta"] = it }
        ad["is_asta_v2"] = "0"
        if (listing["rty"] == "as") {
            ad["is_asta_v2"] = "1"
            // This is the listing's own extDetail map, so adding icons and replacing immobili
            // below also change the source listing.
            ad["extDetail"] = listing["extDetail"]
            if (isFullDetail) {
                extractIconsForDocuments(ad)
                val extDetail = ad["extDetail"] as? MutableMap<String, Any?>
                if (extDetail != null) {
                    val rawProperties = extDetail["immobili"]
                    val linkedProperties = DataMap()
                    val properties = rawProperties as? Map<String, Any?>
                    if (properties != null) {
                        // Each linked property is mapped on its own and kept under its original
                        // key only when mapping succeeds, with riferimento and piano taken from
                        // code and floor and is_asta_v2_linked set; the result replaces immobili.
                        for (entry in properties.entries) {
                            val property = entry.value as? MutableMap<String, Any?>
                            val mapped = mapToAdsPage(
                                mapOf("data" to mapOf("list" to listOf(property))),
                                resources,
                                isFullDetail
                            )
                            val mappedData = mapped["data"] as? MutableMap<String, Any?>
                            if (mappedData != null) {
                                MapValues.putIfNotNull(mappedData, "riferimento", property?.get("code"))
                                MapValues.putIfNotNull(mappedData, "piano", property?.get("floor"))
                                mappedData["is_asta_v2_linked"] = "1"
                            }
                            if (mapped["success"].toString() == "1") {
                                linkedProperties[entry.key] = mapped["data"]
                            }
                        }
                    }
                    MapValues.putIfNotNull(extDetail, "immobili", linkedProperties)
                }
            }
        }
        // These helpers run after the core fields and may add to them: is_nuove_costruzioni,
        // extDetail for lots, is_stanza and room prices.
        applyRelatedListings(listing, ad, resources, isFullDetail)
        applyNewConstructionLots(listing, ad, resources, isFullDetail)
        applyRoomInfo(listing, ad, resources, isFullDetail)

        // For rty "cw", four counts are copied as labels. In full detail each porzioni entry
        // inherits the parent's city and address fields and rty "cw", is mapped through
        // mapToAdsPage, and gets capienza and row_title on top; since its rty is "cw" too, the
        // nested call treats any porzioni of its own the same way.
        if (listing["rty"] == "cw") {
            ad["formatted_sale_riunioni_label"] = listing["sale_riunioni"]
            ad["formatted_posti_fissi_label"] = listing["posti_fissi"]
            ad["formatted_posti_flex_label"] = listing["posti_flex"]
            ad["formatted_uffici_label"] = listing["uffici"]
            if (isFullDetail) {
                val portions = ArrayList<Any>()
                val rawPortions = MapValues.asList(listing["porzioni"])
                if (rawPortions != null) {
                    for (rawPortion in rawPortions) {
                        val portion = rawPortion as? MutableMap<String, Any?>
                        if (portion != null) {
                            portion["c"] = listing["c"]
                            portion["loc"] = listing["loc"]
                            portion["loc2"] = listing["loc2"]
                            portion["loc3"] = listing["loc3"]
                            portion["addr"] = listing["addr"]
                            portion["rty"] = "cw"
                            val mapped = mapToAdsPage(
                                mapOf("data" to mapOf("list" to listOf(portion))),
                                resources,
                                isFullDetail
                            )
                            if (mapped["success"].toString() == "1") {
                                val mappedData = mapped["data"] as? MutableMap<String, Any?>
                                if (mappedData != null) {
                                    MapValues.putIfNotNull(mappedData, "capienza", portion["capienza"])
                                    MapValues.putIfNotNull(mappedData, "row_title", portion["row_title"])
                                    portions.add(mappedData)
                                }
                            }
                        }
                    }
                }
                ad["porzioni"] = MapValues.toIndexedMap(portions)
                listing["orari"]?.let { ad["orari"] = it }
            }
        }
        // For rty "co", wall and income are copied as given.
        if (listing["rty"] == "co") {
            ad["wall"] = listing["wall"]
            ad["income"] = listing["income"]
        }
        if (isFullDetail) {
            MapValues.putIfNotNull(ad, "description", listing["desc"] as? String)
            // desclang, when present, must be a string; it is upper-cased with Locale.ROOT, and a
            // missing one gives "".
            val descriptionLanguage = if (listing["desclang"] != null) {
                (listing["desclang"] as String).uppercase(Locale.ROOT)
            } else {
                ""
            }
            ad["description_language"] = descriptionLanguage
            if (listing["desc_token"] != null) {
                ad["description_token"] = listing["desc_token"]
            }
            // energyClass goes through normalize before it is stored, as mutuiDetail does below.
            val energyClass = listing["energyClass"]
            MapValues.normalize(energyClass)
            MapValues.putIfNotNull(ad, "energy_class", energyClass)
            val rawConsistencies = listing["consistenze"]
            if (rawConsistencies != null) {
                // consistenze, when present, must be a mutable map; only tot, header and rows are
                // kept.
                val consistencies = rawConsistencies as MutableMap<*, *>
                ad["consistenze"] = mapOf(
                    "tot" to consistencies["tot"],
                    "header" to consistencies["header"],
                    "rows" to consistencies["rows"]
                )
            }
            MapValues.putIfNotNull(ad, "keyFeaturesGroups", listing["datiPrincipaliGroups"])
            MapValues.putIfNotNull(ad, "keyFeatures", listing["datiPrincipali"])
            MapValues.putIfNotNull(ad, "info_costs", listing["infoCosti"])
            MapValues.putIfNotNull(ad, "otherInfo", listing["otherInfo"])
            MapValues.putIfNotNull(ad, "costs", listing["costi"])
            val featureTags = MapValues.asList(listing["featuresTags"])
            // featuresTags defaults to an empty map, unlike the putIfNotNull fields around it.
            ad["featuresTags"] = if (featureTags != null) MapValues.toIndexedMap(featureTags) else LinkedHashMap<String, Any?>()
            val mortgageDetail = listing["mutuiDetail"]
            if (mortgageDetail != null) {
                MapValues.normalize(mortgageDetail)
                ad["mutuiDetail"] = mortgageDetail
            }
            putSponsorBanner(listing, ad)
            listing["last_message"]?.let { ad["last_message"] = it }
            copyPrefNumbers(listing, ad)
            ad["enelPromoBoxes"] = listing["enelPromoBoxes"]
        }
        // Written for every ad, full detail or not, just before success is set.
        putWebservicesQuery(listing, ad)
        ad["analytics"] = listing["analytics"]
        result["data"] = ad
        // Callers check success by comparing its toString() with "1".
        result["success"] = "1"
        return result
    }

    /** The same as [mapToAdsPage], for a response parsed into an untyped map. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun convertMap(source: Map<*, *>, resources: I1_2, isFullDetail: Boolean): LinkedHashMap<String, Any?> =
        mapToAdsPage(source as Map<String, Any?>, resources, isFullDetail)

    /** The view with [id] among the children of [view] and their descendants: see [findViewInChildren]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewByIdDeep(view: View, id: Int): T? = findViewInChildren(view, id) as T?

    /** The same as [findViewByIdDeep]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findChildViewById(view: View, id: Int): T? = findViewInChildren(view, id) as T?

    /** The face of font resource [resId] with [weight], as the theme lists it: see [createFont]. */
    @JvmStatic
    fun font(resId: Int, weight: fonts.FontWeight): fonts.FontSpec = fonts.FontSpec(createFont(resId, weight.compose))

    /** [value] sp as a packed text size: see [intToSp]. */
    @JvmStatic
    fun packInt(value: Int): Long = intToSp(value)

    /** [value] sp as a packed text size: see [doubleToSp]. */
    @JvmStatic
    fun packDouble(value: Double): Long = doubleToSp(value)

    /** The drawable of [resId], or null when there is none: see [getDrawable]. */
    @JvmStatic
    fun loadDrawable(context: Context, resId: Int): Drawable? = getDrawable(context, resId)

    /** Whether the app runs as an instant app: see [isInstantApp]. */
    @JvmStatic
    fun isInstantApp2(context: Context): Boolean = isInstantApp(context)

    /** The image of a map marker drawn from [image], as the Maps SDK makes it. */
    @JvmStatic
    fun bitmapDescriptorFromBitmap(image: Bitmap): MarkerIcon = BitmapDescriptorFactory.fromBitmap(image)

    /** What the contact screens track their steps through: the app's mobile services. */
    @JvmStatic
    internal fun buildTracker(context: Context): AnalyticsSetup = (context.applicationContext as BaseApplication).dependencies()

    /**
     * Where an ad card reports what the user does with its ad: the app's analytics, through a
     * tracker of its own that keeps the card's entry point for its contacts.
     */
    @JvmStatic
    fun getContactRepository(context: Context): AdSearchListener = ListingContactTracker()

    /** The label of [currency] in the currency picker, such as "EUR (€)". */
    @JvmStatic
    fun formatPriceWithSymbol(currency: CurrencyInfo): String = "${currency.code} (${currency.symbol})"

    /**
     * The picker of one or two columns of [items] as a sheet, run in [composer] (the compiled form
     * of [ItemSelectionContent], whose [changed] and [defaults] masks it takes).
     */
    @JvmStatic
    fun ItemSelectionSheet(
        items: List<SelectableItem>,
        onItemsSelected: (SelectableItem, SelectableItem) -> Unit,
        onConfirmClick: (SelectableItem, SelectableItem) -> Unit,
        modifier: Modifier,
        firstListState: LazyListState,
        secondListState: LazyListState,
        confirmLabel: String,
        showSecondColumn: Boolean,
        composer: Composer,
        changed: Int,
        @Suppress("UNUSED_PARAMETER") defaults: Int,
    ) {
        // The lambda captures all arguments, and composableLambdaInstance wraps it under a fixed
        // key so the same group identity is used on every call; changed is handed on as received.
        val content: @Composable () -> Unit = {
            ItemSelectionContent(
                items, onItemsSelected, onConfirmClick, modifier, firstListState, secondListState,
                confirmLabel, showSecondColumn
            )
        }
        composableLambdaInstance(ITEM_SELECTION_SHEET_KEY, true, content).invoke(composer, changed)
    }

    private const val ITEM_SELECTION_SHEET_KEY = 1205787399

    /**
     * True when both are the same object or both are null; otherwise first.equals decides, and a
     * null first with a non-null second gives false.
     */
    fun areEqual(first: Any?, second: Any?): Boolean {
        return first === second || first != null && first.equals(second)
    }

    /**
     * Searches only the children of view and their subtrees, never view itself, so a non-ViewGroup
     * gives null even when its own id matches. Children are tried in index order and the first hit
     * wins.
     */
    fun findViewInChildren(view: View, id: Int): View? {
        if (view !is ViewGroup) {
            return null
        }
        val childCount = view.childCount
        for (index in 0 until childCount) {
            val found = view.getChildAt(index).findViewById<View>(id)
            if (found != null) {
                return found
            }
        }
        return null
    }

    /**
     * Sends image through a binder call to the factory in bitmapDescriptorFactory and wraps the
     * returned object in a MarkerIcon. The reply's binder is read before reply is recycled, and a
     * RemoteException is rethrown unchecked as RuntimeRemoteException.
     */
    fun markerIconFromBitmap(image: Bitmap): MarkerIcon {
        Require.notNull(image, "image must not be null")
        try {
            val factory = bitmapDescriptorFactory
            Require.notNull(factory, "IBitmapDescriptorFactory is not initialized")
            val proxy = factory as BitmapFactoryProxy
            val request = proxy.obtainRequest()
            ParcelWriter.writeParcelable(request, image)
            val reply = proxy.transact(request, 6)
            val wrapper = ObjectWrapperStub.asInterface(reply.readStrongBinder())
            reply.recycle()
            return MarkerIcon(wrapper)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    fun getDrawable(context: Context, resId: Int): Drawable? {
        return DrawableManager.get().getDrawable(context, resId)
    }

    // Horizontal shift needed when a left-to-right line is ellipsized and starts before zero.
    fun getEllipsizedLeftPadding(layout: Layout, line: Int, paint: Paint): Float {
        val lineLeft = layout.getLineLeft(line)
        // Every other line returns 0.
        if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT && lineLeft < 0f) {
            val lineStart = layout.getLineStart(line)
            // Example: width 200, lineLeft -30, ellipsis start at x 150 and a 10-wide ellipsis
            // give textWidth 190 and a result of 10 + 30 = 40, or 5 + 30 = 35 when centered.
            val ellipsisOffset = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft
            val textWidth = paint.measureText("\u2026") + ellipsisOffset
            val shift: Float
            val start: Float
            if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) {
                shift = Math.abs(lineLeft)
                start = (layout.width - textWidth) / 2f
            } else {
                shift = Math.abs(lineLeft)
                start = layout.width - textWidth
            }
            return start + shift
        }
        return 0f
    }

    // Horizontal shift needed when a right-to-left line is ellipsized and exceeds the layout width.
    fun getEllipsizedRightPadding(layout: Layout, line: Int, paint: Paint): Float {
        if (layout.getEllipsisCount(line) > 0) {
            val paragraphDirection = layout.getParagraphDirection(line)
            // Only lines whose right edge passes the
            // layout width are shifted.
            if (paragraphDirection == Layout.DIR_RIGHT_TO_LEFT && layout.width < layout.getLineRight(line)) {
                val lineStart = layout.getLineStart(line)
                val primaryHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
                val ellipsisOffset = layout.getLineRight(line) - primaryHorizontal
                // Example: width 200, lineRight 230, ellipsis start at x 60 and a 10-wide ellipsis
                // give textWidth 180, overflow -30 and a result of -30 - 20 = -50, or -30 - 10 =
                // -40 when centered; the result is negative here.
                val textWidth = paint.measureText("\u2026") + ellipsisOffset
                val overflow: Float
                val end: Float
                if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) {
                    overflow = layout.width - layout.getLineRight(line)
                    end = (layout.width - textWidth) / 2f
                } else {
                    overflow = layout.width - layout.getLineRight(line)
                    end = layout.width - textWidth
                }
                return overflow - end
            }
        }
        return 0f
    }

    /**
     * Currency and amount as their string forms, joined by one space.
     */
    fun PriceValue.toDisplayString(): String {
        return "$currency $amount"
    }

    /**
     * Both bounds are inclusive, so 0 and 1 pass and 1.2 throws; text that is not a number throws
     * NumberFormatException from toFloat.
     */
    fun parseControlPoint(points: Array<String>, index: Int): Float {
        val value = points[index].toFloat()
        if (value < 0f || value > 1f) {
            throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $value")
        }
        return value
    }

    fun doubleToSp(value: Double): Long {
        // 4294967296 is 1 shl 32, placing the unit just above the float's 32 bits; the Double is
        // narrowed to Float first, so precision beyond Float is lost.
        return packTextUnit(value.toFloat(), 4294967296L)
    }

    fun intToSp(value: Int): Long {
        // Same unit as doubleToSp; an Int above 2^24 loses precision when turned into a Float.
        return packTextUnit(value.toFloat(), 4294967296L)
    }

    /**
     * Synchronized so the two cached fields are always read and written together.
     */
    @Synchronized
    fun isInstantApp(context: Context): Boolean {
        val applicationContext = context.applicationContext
        val lastContext = cachedContext
        if (lastContext != null) {
            val cached = cachedInstantApp
            if (cached != null && lastContext === applicationContext) {
                return cached
            }
        }
        cachedInstantApp = null
        // From O on the package manager answers directly; before that the test is whether the
        // instant-apps runtime class loads through the context's class loader.
        if (SdkVersions.isAtLeastO()) {
            cachedInstantApp = applicationContext.packageManager.isInstantApp
        } else {
            try {
                context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                cachedInstantApp = true
            } catch (e: ClassNotFoundException) {
                cachedInstantApp = false
            }
        }
        cachedContext = applicationContext
        // Both branches above assign the field, so it is non-null here.
        return cachedInstantApp!!
    }

    /**
     * Only the "name(" prefix and the trailing ")" are checked: "path()" passes with empty data,
     * and "cubic-bezier()" passes but yields no control points, which the count check then
     * rejects.
     */
    fun hasFunctionSyntax(value: String, name: String): Boolean {
        return value.startsWith("$name(") && value.endsWith(")")
    }

    /**
     * Overlap test on both axes with inclusive edges, so boxes that only touch count. Example: A
     * with southwest (lat 0, lng 0) and northeast (10, 10), and B with southwest (5, 10) and
     * northeast (20, 20), share longitude 10 and return true.
     */
    fun GeoBounds.intersects(other: GeoBounds): Boolean {
        val northEast = this.northEast
        val otherSouthWest = other.southWest
        if (northEast.longitude >= otherSouthWest.longitude) {
            val otherNorthEast = other.northEast
            val southWest = this.southWest
            if (otherNorthEast.longitude >= southWest.longitude &&
                northEast.latitude >= otherSouthWest.latitude &&
                otherNorthEast.latitude >= southWest.latitude
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Tests bits 32 to 39, where packTextUnit puts the unit: intToSp(16), 0x1_41800000, has bit 32
     * set and gives false, while a value packed with unit 0 gives true.
     */
    fun isUnspecified(packed: Long): Boolean {
        return (packed and 0xff00000000L) == 0L
    }
}
