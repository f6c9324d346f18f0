/*
 * Gathers many unrelated callbacks in one class whose single field, target, holds the object each
 * method works on. The constructor used decides what target is, and each method casts it to the
 * type it needs, so a method called on a holder built for another purpose throws
 * ClassCastException. The event-session methods share a HashMap under the instance lock. The
 * image-cache methods read an image loader: buildMemoryCacheKey derives the key that
 * getCachedBitmap then looks up and validates. writeValue, writeArray and writeMap call one
 * another to write nested values as JSON.
 */
package app.metro3

import android.content.ContentProvider
import actions.ActionContract

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Parcel
import android.os.RemoteException

import androidx.datastore.core.CorruptionException

import app.helpers.AccessTokenAppIdPair
import appevents.AppEvent
import appevents.EventBatch
import appevents.EventSession

import attribution.AttributionProvider

import binder.BaseProxy
import binder.ParcelHelper
import binder.ServiceClient
import binder.ServiceProxy

import bridge.ProjectionHandle
import bridge.TaskCallbackBinder

import cache.CacheKey
import cache.CachedBitmap
import cache.MemoryCacheStore
import cache.WeakCacheEntry

import callbacks.FutureCallback

import calls.ApiCall
import calls.CallFuture
import calls.ResponseAdapter

import checks.RequestValidator

import clients.BaseServiceClient

import collect.ArrayCollections
import collect.EmptyEntries

import com.google.android.gms.maps.model.RuntimeRemoteException

import io.sentry.JsonReflectionObjectSerializer
import common.Slot
import common.SlotProvider

import constant.ImmutableFlag

import converters.JsonConverter

import crashshield.CrashGuard

import database.CursorColumns

import dates.DateFormatter

import decode.SizeMath

import device.DeviceIdentity

import emoji.EmojiSupport

import features.FeatureContract

import flows.MutableValueFlow

import fontload.LoadStateCallback

import fonts.FontCallback

import image.LoadRequest
import image.LoadSuccess
import image.RequestOptions
import image.RequestParameters

import imageutil.BitmapConfigs
import imageutil.SizeRules

import io.sentry.ILogger
import io.sentry.JsonSerializable
import io.sentry.SentryLevel
import json.JsonStreamWriter as JsonWriter

import it.mivenia.android.geo.province.domain.model.Province

import java.io.IOException
import java.lang.reflect.Type
import java.net.InetAddress
import java.net.URI
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray

import json.ObjectJsonWriter

import listeners.OptionStateListener

import listing.ItemListAdapter
import listing.ItemSelectionListener

import loader.ImageLoaderImpl
import loader.LoadListener
import loader.CacheKeyer

import mappers.SelectionMapper

import mapsearch.SearchMode

import metro.MetroLineDao

import models.ListEntry

import options.Option

import parcels.ParcelReader

import projection.ProjectionDelegateProxy

import regions.VisibleArea

import remote.RemoteInvocation

import requests.InterceptorChain
import requests.ParcelableRequest

import runtime.EqualityPolicy
import runtime.ObservableState
import runtime.StateFactory

import sdk.SdkContext

import search.SearchFragment

import sizing.Dimensions
import sizing.PixelExtent
import sizing.ScaleMode

import source.DataOrigin

import storage.CorruptionRecovery

import streetinfo.StreetInfo
import streets.StreetSelection

import tasks.CompletionListener
import tasks.PendingTask
import tasks.TaskResultSource

import transform.ImageTransformation

import viewport.ViewportRegion

class MixedDataHolder : SlotProvider, ResponseAdapter, CorruptionRecovery, ItemSelectionListener, FeatureContract,
    FontCallback, ActionContract, OptionStateListener, RemoteInvocation, CompletionListener, app.map.ItemFilter {

    /**
     * Shared by most methods. Its runtime type depends only on the constructor used, so it must
     * match whichever method the caller will invoke.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so only methods that never read target, such as checkGrantUriPermission,
     * can run on such a holder.
     */
    constructor()

    /**
     * flag is not read. variant 6 gives the empty HashMap that the event-session methods need. 29
     * gives a JsonConverter over a new Gson with 10 as its second argument. Any unlisted value,
     * e.g. 0, gives the list of five search modes in the order written.
     */
    constructor(variant: Int, flag: Boolean) {
        when (variant) {
            6 -> {
                target = HashMap<Any?, Any?>()
            }
            25 -> {
                target = io.sentry.android.core.z_2(io.sentry.NoOpLogger.getInstance())
            }
            29 -> {
                target = JsonConverter(com.google.gson.Gson(), 10)
            }
            else -> {
                target = ArrayCollections.fromArray(
                    arrayOf(SearchMode.PLACES, SearchMode.DRAW, SearchMode.ISO, SearchMode.AROUND_ME, SearchMode.METRO)
                )
            }
        }
    }

    /**
     * General-purpose constructor: the caller passes whatever object the intended method casts
     * target to.
     */
    constructor(target: Any?) {
        this.target = target
    }

    /**
     * A tap on a marker of the saved-ads map ([target] its fragment): the saved ad of the marker
     * becomes the selected one. A marker of no saved ad is left to the map.
     */
    override fun accept(mapMarker: app.map2.MapMarker): Boolean {
        // Throws ClassCastException unless target is the listing map fragment.
        val viewModel = (target as app.listing.map.ListingMapFragment).viewModel
        // A tag that is not a String, or is not a key of adCache, returns false without touching
        // the current selection.
        val saved = (mapMarker.getTag() as? String)?.let { viewModel.adCache[it] } ?: return false
        // Setting the flow value publishes the new card model to its collectors. Preview stats are
        // passed as null.
        viewModel.selectedAdFlow.value =
            app.ads.mapper.AdMapper.toCardModel(saved.ad, saved.adStatus, null, adPreviewStatsResponse = null)
        return true
    }

    /**
     * Used with handleCorruption, which invokes this function with the corruption exception.
     */
    constructor(function: Function1<*, *>) {
        this.target = function
    }

    companion object {

        /**
         * Builds a Province from whichever of six columns the cursor has. A column whose index is
         * -1 is skipped, and its property keeps the default set by Province. Only the current row
         * is read, and the cursor is not moved.
         */
        @JvmStatic
        fun provinceFromCursor(cursor: Cursor): Province {
            val idIndex = CursorColumns.indexOf(cursor, "fkProvincia")
            val nameIndex = CursorColumns.indexOf(cursor, "nome")
            val regionIndex = CursorColumns.indexOf(cursor, "fkRegione")
            val activeMaskIndex = CursorColumns.indexOf(cursor, "active_mask")
            val disabledIndex = CursorColumns.indexOf(cursor, "disabled")
            val i18nIndex = CursorColumns.indexOf(cursor, "i18n")
            val province = Province()
            if (idIndex != -1) {
                province.id = cursor.getString(idIndex)
            }
            if (nameIndex != -1) {
                province.name = cursor.getString(nameIndex)
            }
            if (regionIndex != -1) {
                province.regionId = cursor.getString(regionIndex)
            }
            if (activeMaskIndex != -1) {
                province.activeMask = cursor.getInt(activeMaskIndex)
            }
            if (disabledIndex != -1) {
                // Any non-zero integer counts as disabled; for example, 2 gives true and 0 gives
                // false.
                province.disabled = cursor.getInt(disabledIndex) != 0
            }
            if (i18nIndex != -1) {
                // A SQL NULL is mapped explicitly to a null i18n instead of being read as a
                // string.
                province.i18n = if (cursor.isNull(i18nIndex)) null else cursor.getString(i18nIndex)
            }
            return province
        }

        /**
         * Wraps a memory-cached bitmap as a successful load result marked as coming from the
         * memory cache. Wrongly typed extras are tolerated: a disk key that is not a String
         * becomes null, and a missing or non-Boolean sampled flag becomes false.
         */
        @JvmStatic
        fun createSuccess(chain: InterceptorChain?, request: LoadRequest, key: CacheKey, cached: CachedBitmap): LoadSuccess {
            val bitmap = cached.bitmap
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val origin = DataOrigin.MEMORY_CACHE
            val extras = cached.extras as Map<*, *>
            val diskKey = extras["coil#disk_cache_key"]
            val diskCacheKey = if (diskKey is String) diskKey else null
            val sampled = extras["coil#is_sampled"]
            val isSampled = (if (sampled is Boolean) sampled else null) ?: false
            val validConfigs = BitmapConfigs.VALID
            // A null chain gives false.
            val placeholderCached = chain != null && chain.placeholderCached
            return LoadSuccess(drawable, request, origin, key, diskCacheKey, isSampled, placeholderCached)
        }
    }

    /**
     * Always returns true. If no StreetSelection exists in the view model for the option's id,
     * nothing changes.
     */
    override fun updateState(option: Option): Boolean {
        // Throws unless the option value is a String.
        val id = option.getValue() as String
        val vm = (target as SearchFragment).getViewModel()
        val streetOption = vm.options[id] as StreetSelection?
        if (streetOption != null) {
            // Street details are looked up by place id in the current value of the details flow.
            // Missing details give null info, which is still mapped into the new state.
            val info = ((vm.details.flow as MutableValueFlow).getValue() as Map<*, *>)[streetOption.place.getId()] as StreetInfo?
            val uiState = SelectionMapper.shared.map(streetOption, info)
            vm.selectionState.updateValue(null, uiState)
        }

        return true
    }

    constructor(metroLineDao: MetroLineDao) {
        this.target = metroLineDao
    }

    /**
     * The device's locations, as the LocationTracker this holder was built with reports them
     * (the locality search suspends on the first one).
     */
    fun getCurrentLocation(): kotlinx.coroutines.flow.Flow<android.location.Location> =
        (target as position.LocationTracker).currentLocation()

    /** The location client (a DelegateBridge over the fused location client) this holder was built with. */
    val locationClient: Any?
        get() = target

    /** The metro DAO on the geo database that this holder was built with. */
    val metroDao: app.ad.continuation.StateHolder
        get() = target as app.ad.continuation.StateHolder

    /**
     * Merges a batch into per-key sessions under the instance lock; getOrCreateSession takes the
     * same lock reentrantly. If CrashGuard reports the batch as crashing, or reading its map
     * throws (the throwable goes to handleThrowable), entries stays null and nothing is added.
     */
    @Synchronized
    fun addEvents(events: EventBatch) {
        val crashing = CrashGuard.isCrashing(events)
        var entries: Set<Map.Entry<Any?, Any?>>? = null
        if (!crashing) {
            try {
                entries = (events.events as Map<Any?, Any?>).entries
            } catch (th: Throwable) {
                CrashGuard.handleThrowable(events, th)
            }
        }
        // The elvis return exits the method when no entries could be read.
        for (entry in entries ?: return) {
            val dbSessionRecorder = getOrCreateSession(entry.key as AccessTokenAppIdPair)
            // Keys for which no session can be created drop their events without any error.
            if (dbSessionRecorder != null) {
                for (event in entry.value as List<*>) {
                    dbSessionRecorder.addEvent(event as AppEvent)
                }
            }
        }
    }

    /**
     * Checks if the caller may grant Uri permissions.
     *
     * From API 26 to API 28 the calling package must be the provider's own package.
     *
     * @param contentProvider the provider being called.
     * @throws SecurityException if the calling package does not match the provider's package.
     */
    fun checkGrantUriPermission(contentProvider: ContentProvider) {
        // At any API level outside this range, the check is skipped and the method returns
        // normally.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.P) {
            val caller = contentProvider.getCallingPackage()
            // The !! throws if the provider has no context.
            val provider = contentProvider.getContext()!!.getPackageName()
            // A null calling package is rejected the same way as a different package.
            if (caller == null || caller != provider) {
                throw SecurityException(
                    "Provider does not allow for granting of Uri permissions"
                )
            }
        }
    }

    /**
     * index is ignored, so every index yields the same Slot.
     */
    override fun get(index: Int): Slot {
        return target as Slot
    }

    /**
     * Returns the future at once. Completion depends on the FutureCallback that wraps it, which is
     * passed to enqueue.
     */
    override fun toCoroutine(call: ApiCall): Any {
        val future = CallFuture(call)
        call.enqueue(FutureCallback(future))
        return future
    }

    override fun onFontApplied(typeface: Typeface) {
        val badge = target as com.google.android.material.internal.a_2
        if (badge.o(typeface)) {
            badge.i(false)
        }
    }

    /**
     * Returns the Type given at construction; it throws if target is not a Type.
     */
    override fun getType(): Type = target as Type

    /**
     * Sends target's request to the service as a binder transaction with code 1. The parcel holds
     * the interface token, a callback binder wrapping source, the int 1, and then the request. The
     * service reads these in the same order, so the write order must not change.
     */
    @Throws(RemoteException::class)
    override fun accept(client: Any?, source: Any?) {
        val serviceClient: BaseServiceClient = client as ServiceClient
        val result = source as TaskResultSource
        // Results from the service reach source through this binder.
        val callback = TaskCallbackBinder(result)
        val proxy: BaseProxy = serviceClient.getService() as ServiceProxy
        val request = target as ParcelableRequest
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        val helperVersion = ParcelHelper.version
        parcel.writeStrongBinder(callback)
        parcel.writeInt(1)
        request.writeToParcel(parcel, 0)
        proxy.transactOneway(parcel, 1)
    }

    /**
     * Returns null for an unknown pair; unlike getOrCreateSession, it never creates a session.
     */
    @Synchronized
    fun getSession(accessTokenAppIdPair: AccessTokenAppIdPair): EventSession? =
        (target as HashMap<*, *>)[accessTokenAppIdPair] as EventSession?

    fun createStateFlow(): ObservableState {
        // If the emoji load state is 1, a fixed true flag is returned. Otherwise a false state is
        // returned, and a callback holding that state and this holder is registered, so the state
        // can change later.
        val emojiSupport = EmojiSupport.get()

        if (emojiSupport.getLoadState() == 1) {
            return ImmutableFlag(true)
        } else {
            val state = StateFactory.mutableStateOf(false, EqualityPolicy.defaultPolicy)
            val callback = LoadStateCallback(state, this)
            emojiSupport.registerInitCallback(callback)
            return state
        }
    }

    /**
     * Asks the projection delegate for the visible region with transaction code 3 and reads a
     * typed VisibleArea from the reply. A RemoteException is rethrown as the unchecked
     * RuntimeRemoteException, so callers need not declare it.
     */
    fun getVisibleRegion2(): ViewportRegion {
        val handle = target as ProjectionHandle
        val visibleRegion = try {
            val proxy: BaseProxy = handle.delegate as ProjectionDelegateProxy
            val parcel = proxy.transact(proxy.obtainRequest(), 3)
            val region = ParcelReader.readTyped(parcel, VisibleArea.CREATOR) as VisibleArea
            parcel.recycle()
            region
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        return ViewportRegion(visibleRegion, 13)
    }

    /**
     * Returns the cached bitmap for key only if it can serve this request; otherwise returns null.
     * The strong cache is checked first, then the first weak entry whose bitmap has not been
     * cleared.
     */
    fun getCachedBitmap(request: LoadRequest, key: CacheKey, size: Dimensions, scale: ScaleMode): CachedBitmap? {
        // Skip if the request's memory cache policy does not allow reading.
        if (!request.memoryCachePolicy.readEnabled) return null

        // Find the first matching bitmap, first in the strong cache, then among the weak entries.
        val memoryCache = (target as ImageLoaderImpl).memoryCacheLazy.getValue() as MemoryCacheStore?
        var bitmap: CachedBitmap? = null
        // A null memory cache gives a miss.
        if (memoryCache != null) {
            bitmap = memoryCache.strongCache.find(key)
            if (bitmap == null) {
                val weakCache = memoryCache.weakCache
                // The weak cache is locked because its entry lists and operation counter are
                // shared between lookups.
                synchronized(weakCache) {
                    val references = (weakCache.entries as LinkedHashMap<*, *>)[key] as ArrayList<*>?
                    if (references != null) {
                        val count = references.size
                        for (index in 0 until count) {
                            val reference = references[index] as WeakCacheEntry
                            val referent = reference.bitmapRef.get() as Bitmap?
                            val candidate = if (referent != null) CachedBitmap(referent, reference.extras) else null
                            if (candidate != null) {
                                bitmap = candidate
                                break
                            }
                        }
                        // Prune cleared references every few lookups.
                        if (weakCache.operationCount++ >= 10) {
                            // The counter is read before it is incremented, so cleanUp runs once
                            // that earlier value is 10 or more. Whether the counter resets is up
                            // to cleanUp.
                            weakCache.cleanUp()
                        }
                    }
                }
            }
        }

        // Check if the input is valid for the matching bitmap.
        val found = bitmap
        if (found != null) {
            val cachedBitmap = found.bitmap
            val bitmapConfig = cachedBitmap.config
            val isValid: Boolean
            // A bitmap with no config is validated as ARGB_8888.
            if (RequestValidator.isConfigValid(request, bitmapConfig ?: Bitmap.Config.ARGB_8888)) {
                val sampledFlag = (found.extras as Map<*, *>)["coil#is_sampled"]
                val isSampled = (if (sampledFlag is Boolean) sampledFlag else null) ?: false
                // For the original size, only an unsampled bitmap qualifies.
                if (size == Dimensions.ORIGINAL) {
                    isValid = !isSampled
                } else {
                    val cachedSizeString = (key.extras as Map<*, *>)["coil#transformation_size"] as String?
                    if (cachedSizeString != null) {
                        // When the key records a transformation size, a string match alone
                        // decides. A key built for the same size matches, and any other size is a
                        // miss.
                        isValid = cachedSizeString == size.toString()
                    } else {
                        val cachedWidth = cachedBitmap.width
                        val cachedHeight = cachedBitmap.height
                        val widthExtent = size.width
                        // An extent that is not a pixel count becomes Int.MAX_VALUE, which the
                        // exact-size test below treats as matching any width.
                        val dstWidth = if (widthExtent is PixelExtent) widthExtent.px else Int.MAX_VALUE
                        val heightExtent = size.height
                        val dstHeight = if (heightExtent is PixelExtent) heightExtent.px else Int.MAX_VALUE
                        val multiplier = SizeMath.multiplier(cachedWidth, cachedHeight, dstWidth, dstHeight, scale)
                        val allowInexactSize = SizeRules.allowInexactSize(request)
                        val matchesSize = if (allowInexactSize) {
                            // Multipliers above 1 are capped at 1, so a smaller cached bitmap is
                            // compared at its own size. For example, a cached 200x100 bitmap, a
                            // requested 100x100 and a multiplier of 0.5 give widths 100 and 100,
                            // within 1, so it matches.
                            val downsample = if (multiplier > 1.0) 1.0 else multiplier
                            Math.abs(dstWidth - cachedWidth * downsample) <= 1.0 ||
                                    Math.abs(dstHeight - downsample * cachedHeight) <= 1.0
                        } else {
                            (dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || Math.abs(dstWidth - cachedWidth) <= 1) &&
                                    (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || Math.abs(dstHeight - cachedHeight) <= 1)
                        }
                        // A size mismatch is still accepted unless the multiplier is not 1 while
                        // inexact sizes are disallowed, or the bitmap is sampled and the
                        // multiplier is above 1. For example: inexact allowed, sampled, cached
                        // width 100, requested 300 and multiplier 3 give a mismatch of 200, and
                        // the result is rejected.
                        isValid = matchesSize ||
                                !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)
                    }
                }
            } else {
                isValid = false
            }
            if (isValid) return found
        }

        return null
    }

    /**
     * Derives the key that getCachedBitmap looks up. The base string comes from the first keyer
     * whose registered class is assignable from the data's class and whose result is non-null. If
     * no keyer gives a string, null is returned.
     */
    fun buildMemoryCacheKey(request: LoadRequest, result: Any, options: RequestOptions, listener: LoadListener): CacheKey? {
        // Compute the key using the first matching keyer.
        val mappers = (target as ImageLoaderImpl).components.keyers as List<*>
        val length = mappers.size
        var data: String? = null
        for (index in 0 until length) {
            val pair = mappers[index] as Pair<*, *>
            val aggregator = pair.first as CacheKeyer
            // A keyer registered for a supertype also matches subclasses. A keyer that returns
            // null lets the search continue.
            if ((pair.second as Class<*>).isAssignableFrom(result.javaClass)) {
                data = aggregator.key(result, options)
                if (data != null) break
            }
        }
        if (data == null) return null

        // Create the map of parameters to use as part of the key.
        val requestParameters = request.parameters.entryMap as Map<*, *>
        val parameters: Map<*, *>
        if (requestParameters.isEmpty()) {
            parameters = EmptyEntries.instance
        } else {
            parameters = LinkedHashMap<Any?, Any?>()
            val iterator = requestParameters.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // Only the entries that carry a memory cache key are part of the key.
                val cacheKey = (Objects.requireNonNull(entry.value) as RequestParameters.Entry).memoryCacheKey
                // requireNonNull throws if a parameter entry is null. Entries without a memory
                // cache key are dropped, so the map can end up empty even when the request has
                // parameters.
                if (cacheKey != null) parameters[entry.key] = cacheKey
            }
        }

        val transformationKeys = request.transformations as List<*>

        // Without parameters and transformations the key is the base string alone.
        if (transformationKeys.isEmpty() && parameters.isEmpty()) {
            return CacheKey(data)
        }

        // Merge the parameters, transformations, and transformation size into a single map.
        val extras = (parameters as Map<Any?, Any?>).toMutableMap()
        if (transformationKeys.isNotEmpty()) {
            val count = transformationKeys.size
            for (index in 0 until count) {
                val transformation = transformationKeys[index] as ImageTransformation
                // Keys are numbered by position, so the same transformations in another order give
                // a different cache key.
                extras["coil#transformation_$index"] = transformation.getCacheKey()
            }
            // The size is recorded only when there are transformations. getCachedBitmap later
            // compares it as a string.
            extras["coil#transformation_size"] = options.size.toString()
        }

        return CacheKey(data, extras)
    }

    /**
     * Passes the item at position to the adapter's click listener if one is set. A position
     * outside items throws.
     */
    override fun onItemSelected(position: Int) {
        val vm = target as ItemListAdapter
        val item = vm.items[position] as ListEntry
        val listener = vm.clickListener
        listener?.onItemClick(position, item)
    }

    /**
     * Only failures are forwarded; a successful task leaves target untouched.
     */
    override fun onComplete(result: PendingTask) {
        if (!result.isSuccessful()) {
            // requireNonNull throws if a failed task carries no exception.
            val exception = Objects.requireNonNull<Exception>(result.getException())
            (target as TaskResultSource).setException(exception)
        }
    }

    /**
     * Hands corruption handling to the function passed to the Function1 constructor and returns
     * whatever that function returns.
     */
    override fun handleCorruption(ex: CorruptionException): Any? {
        val handler = target as Function1<CorruptionException, Any?>
        return handler.invoke(ex)
    }

    /**
     * Sums pending events over all sessions, holding the holder lock and each session's own lock.
     * Crashing sessions, and sessions whose read throws, add nothing. For example, sessions with 3
     * and 2 pending events give 5.
     */
    @Synchronized
    fun getCacheSize(): Int {
        var cacheSize = 0
        for (value in (target as HashMap<*, *>).values) {
            val session = value as EventSession
            synchronized(session) {
                if (!CrashGuard.isCrashing(session)) {
                    try {
                        val pending = session.events
                        cacheSize += pending.size
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(session, th)
                    }
                }
            }
        }
        return cacheSize
    }

    /**
     * Writes a value as JSON by checking its type in order: null, Char, String, Boolean, Number,
     * Date, TimeZone, JsonSerializable, Collection, arrays, Map, common JDK types, enums, and
     * finally reflection through target. If the Date or TimeZone case fails, the error is logged
     * and the call used for null is made instead. If the reflection case fails, the error is
     * logged and the string [OBJECT] is written.
     */
    @Throws(IOException::class)
    fun writeValue(writer: ObjectJsonWriter, ctx: ILogger, value: Any?) {
        val ctli = writer.jsonWriter as JsonWriter
        when (value) {
            null -> ctli.k()
            is Char -> writer.writeString(value.toString())
            is String -> writer.writeString(value)
            is Boolean -> writer.writeBoolean(value)
            is Number -> writer.writeNumber(value)
            is Date -> {
                try {
                    writer.writeString(DateFormatter.format(value))
                } catch (e: Exception) {
                    ctx.log(SentryLevel.ERROR,
                        "Error when serializing Date", e)
                    ctli.k()
                }
            }
            is TimeZone -> {
                try {
                    writer.writeString(value.getID())
                } catch (e: Exception) {
                    ctx.log(SentryLevel.ERROR,
                        "Error when serializing TimeZone", e)
                    ctli.k()
                }
            }
            is JsonSerializable -> value.serialize(writer, ctx)
            is Collection<*> -> writeArray(writer, ctx, value)
            else -> {
                if (value.javaClass.isArray) {
                    // Arrays are written through writeArray as lists.
                    writeArray(writer, ctx, Arrays.asList(*(value as Array<Any?>)))
                } else if (value is Map<*, *>) {
                    writeMap(writer, ctx, value)
                } else if (value is Locale) {
                    writer.writeString(value.toString())
                } else if (value is AtomicIntegerArray) {
                    val charset: Charset = io.sentry.util.b_2.a
                    val length = value.length()
                    val list = ArrayList<Int>(length)
                    // The elements are copied one by one, so the atomic array is written as a
                    // plain list of ints.
                    for (i in 0 until length) {
                        list.add(value.get(i))
                    }
                    this.writeArray(writer, ctx, list)
                } else if (value is AtomicBoolean) {
                    writer.writeBoolean(value.get())
                } else if (value is URI) {
                    writer.writeString(value.toString())
                } else if (value is InetAddress) {
                    writer.writeString(value.toString())
                } else if (value is UUID) {
                    writer.writeString(value.toString())
                } else if (value is Currency) {
                    writer.writeString(value.toString())
                } else if (value is Calendar) {
                    // The Calendar is written as a JSON object through writeMap.
                    writeMap(writer, ctx, io.sentry.util.b_2.a(value))
                } else if (value.javaClass.isEnum) {
                    writer.writeString(value.toString())
                } else {
                    try {
                        // The reflective result goes back through writeValue, so any nested maps
                        // and lists are written by the branches above.
                        val serialized = (target as JsonReflectionObjectSerializer).serialize(value, ctx)
                        writeValue(writer, ctx, serialized)
                    } catch (e: Exception) {
                        ctx.log(SentryLevel.ERROR,
                            "Failed serializing unknown object.", e)
                        writer.writeString("[OBJECT]")
                    }
                }
            }
        }
    }

    /**
     * Opens an array on the underlying writer, writes each element through writeValue, then closes
     * it with ']'.
     */
    @Throws(IOException::class)
    fun writeArray(writer: ObjectJsonWriter, ctx: ILogger, list: Collection<*>) {
        val ctli = writer.jsonWriter as JsonWriter

        // Opens the array directly on the underlying writer.
        ctli.q()
        ctli.a()
        val size = ctli.stackSize
        val typeStackValue = ctli.stack
        // When the stack is full it is doubled (for example from 32 to 64 slots) before 1 is
        // pushed for the new array.
        if (size == typeStackValue.size) ctli.stack = typeStackValue.copyOf(typeStackValue.size * 2)
        ctli.stack[ctli.stackSize++] = 1
        // Writes byte 91, the '[' matched by the ']' passed to close.
        ctli.out.write(91)

        for (element in list) {
            writeValue(writer, ctx, element)
        }

        ctli.close(1, 2, ']')
    }

    /**
     * Only String keys are written. Entries with other keys, e.g. the Integer 1, are skipped
     * silently, so the object can have fewer members than the map.
     */
    @Throws(IOException::class)
    fun writeMap(writer: ObjectJsonWriter, ctx: ILogger, map: Map<*, *>) {
        writer.beginObject()

        for (k in map.keys) {
            if (k is String) {
                writer.name(k)
                // A null value takes the null branch of writeValue.
                writeValue(writer, ctx, map[k])
            }
        }

        writer.endObject()
    }

    /**
     * Returns the session for key, creating one from the attribution info and the anonymous device
     * id when none exists. If no attribution info is available, it returns null and stores
     * nothing. An existing session is put back under its key unchanged.
     */
    @Synchronized
    fun getOrCreateSession(key: AccessTokenAppIdPair): EventSession? {
        val sessions = target as HashMap<Any?, Any?>
        var session = sessions[key] as EventSession?
        if (session == null) {
            val context = SdkContext.getApplicationContext()
            val attribution = AttributionProvider.getInfo(context)
            if (attribution != null) {
                session = EventSession(attribution, DeviceIdentity.anonymousId(context))
            }
        }
        if (session == null) {
            return null
        }
        sessions[key] = session
        return session
    }

    /**
     * Returns the map's live key view rather than a copy, so sessions added later show up in it.
     */
    @Synchronized
    fun getKeys(): Set<*> = (target as HashMap<*, *>).keys
}
