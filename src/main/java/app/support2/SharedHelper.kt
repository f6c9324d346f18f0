/*
 * Bundles unrelated helpers behind two untyped slots, primary and secondary, whose contents come
 * from whichever constructor or factory built the instance. Each instance method casts the slots
 * to the types it needs, so a method works only on an instance built for that role; on any other,
 * the cast throws. The roles here are a Sentry thread snapshot, failing pending Play services
 * results, a social login call, a serializer cache, a volley cache directory and a Crashlytics
 * report step. Companion functions use only their arguments, except getInstance, which keeps one
 * shared instance.
 */
package app.support2

import C0.ExpandableAdapter
import H2.AppUtils
import Ij.ClickableSpanLink
import Ij.ResultSink
import app.text.SocialLoginRequest
import Nj.ResultEmitter
import app.rx.SearchUiUtils
import Q8.CompatHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import Mj.Dispatcher
import N4.AdDetailContract
import app.collections.NodeVector
import io.sentry.SentryStackTraceFactory
import mappers.ProfileMapper
import mapping.LoginMappers
import L4.CompatMessenger
import gj.DefaultKeys
import gj.PickerResult
import gj.SerializerProvider
import ad.sync.AdSyncEnvironmentFactory
import io.sentry.SentryOptions
import io.sentry.internal.debugmeta.c_2
import io.sentry.protocol.SentryStackTrace
import io.sentry.protocol.SentryThread
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.profile.data.EmailPendingError
import it.mivenia.android.profile.data.InvalidLoginError
import it.mivenia.android.profile.data.LoginError
import it.mivenia.android.profile.data.UserDisabledError
import it.mivenia.android.profile.data.UserNotRegisteredError
import k.HostActivity
import app.login.UserManager
import app.login.LogoutListener
import app.common.util.NetworkUtils
import app.tracking.TrackingDelegate
import s5.ApiClient
import app.logging.AppLogger
import profilemodel.LoginResult
import app.auth.model.AuthResponse
import y6.ReportSender
import y6.ReportTask
import app.auth.api.AuthApi
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.internal.measurement.I1_2
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

class SharedHelper : ResultSink, AdSyncEnvironmentFactory, SerializerProvider, Dispatcher, SuccessContinuation<Any?, Void?> {

    /**
     * First slot. It may hold an ApiClient, a synchronized weak map, a MutableStateFlow, a
     * NodeVector, a Messenger, a serializer factory, a lazily made File, a
     * SentryStackTraceFactory, a TrackingDelegate, a Dispatcher or an ExecutorService, depending
     * on who built the instance.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second slot. It may hold a Context, a weak map, a read-only StateFlow, a CompatMessenger or
     * a serializer cache. Methods also cast it to SentryOptions, SocialLoginRequest, CompatHelper
     * or ReportTask.
     */
    private var secondary: Any? = null

    /** The API or database that an instance built from two values works through. */
    val backend: Any?
        get() = primary

    /**
     * Reads the same slot as backend, so the two getters always agree.
     */
    val database: Any?
        get() = primary

    /** The nation whose cities the geo sync asks for, held beside the cities' API. */
    val offeringId: String
        get() = secondary as String

    companion object {
        /**
         * Set by the first getInstance call and returned by every later one.
         */
        private var instance: SharedHelper? = null
        /**
         * The hostActivity passed on later calls is ignored. On the first call, the application
         * context goes into secondary and then feeds the ApiClient stored in primary.
         */
        fun getInstance(hostActivity: HostActivity): SharedHelper {
            return instance ?: SharedHelper().apply {
                secondary = hostActivity.applicationContext
                instance = this
                primary = ApiClient(
                    secondary as Context,
                    null,
                    ApiClient.DEFAULT_API,
                    null,
                    AdDetailContract.DEFAULT
                )
            }
        }

        /**
         * Reads only the cursor's current row, so the caller must position it first. A column
         * missing from the cursor has index -1 and leaves that City field at its default.
         */
        fun readCity(cur: Cursor): City {
            val idComuneColumn = AppUtils.columnIndexOf(cur, "idComune")
            val nomeColumn = AppUtils.columnIndexOf(cur, "nome")
            val fkProvinciaColumn = AppUtils.columnIndexOf(cur, "fkProvincia")
            val numzoneColumn = AppUtils.columnIndexOf(cur, "numzone")
            val fkTipoMacrozoneComuneColumn = AppUtils.columnIndexOf(cur, "fkTipoMacrozoneComune")
            val capoluogoColumn = AppUtils.columnIndexOf(cur, "capoluogo")
            val disabledColumn = AppUtils.columnIndexOf(cur, "disabled")
            val activeMaskColumn = AppUtils.columnIndexOf(cur, "active_mask")
            val i18nColumn = AppUtils.columnIndexOf(cur, "i18n")
            val orderFieldColumn = AppUtils.columnIndexOf(cur, "order_field")

            val city = City()
            if (idComuneColumn != -1) {
                city.idComune = cur.getLong(idComuneColumn)
            }
            if (nomeColumn != -1) {
                city.nome = cur.getString(nomeColumn)
            }
            if (fkProvinciaColumn != -1) {
                city.fkProvincia = cur.getString(fkProvinciaColumn)
            }
            if (numzoneColumn != -1) {
                city.numzone = cur.getInt(numzoneColumn)
            }
            if (fkTipoMacrozoneComuneColumn != -1) {
                // An SQL NULL is kept as null instead of being read as 0.
                city.fkTipoMacrozoneComune = if (cur.isNull(fkTipoMacrozoneComuneColumn)) null else cur.getInt(fkTipoMacrozoneComuneColumn)
            }
            if (capoluogoColumn != -1) {
                city.capoluogo = cur.getInt(capoluogoColumn)
            }
            if (disabledColumn != -1) {
                // Any nonzero value counts as disabled; for example, both 1 and 2 give true.
                city.disabled = cur.getInt(disabledColumn) != 0
            }
            if (activeMaskColumn != -1) {
                city.active_mask = cur.getInt(activeMaskColumn)
            }
            if (i18nColumn != -1) {
                city.i18n = if (cur.isNull(i18nColumn)) null else cur.getString(i18nColumn)
            }
            if (orderFieldColumn != -1) {
                city.order_field = cur.getInt(orderFieldColumn)
            }
            return city
        }

        /**
         * Walks the tree depth first, resetting each adapter and clearing pending before its
         * children are visited. The recursion is as deep as the tree.
         */
        fun clearViewTree(adapter: ExpandableAdapter) {
            adapter.reset()
            adapter.pending = false
            val children: NodeVector<ExpandableAdapter> = adapter.children()
            val size = children.size
            if (size > 0) {
                // The backing array can be longer than size, for example 16 slots holding 3
                // children. Looping to size skips the unused slots.
                val array = children.content
                for (i in 0 until size) {
                    clearViewTree(array[i] as ExpandableAdapter)
                }
            }
        }

        /**
         * Returns resources of package str. If that package is not found, it logs a warning and
         * falls back to the caller's own resources and package name. Other exceptions propagate.
         */
        fun loadLicenseResources(context: Context, str: String): c_2 {
            return try {
                c_2(context.packageManager.getResourcesForApplication(str), str)
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("OssLicenses", "Unable to get resources for $str, using local resources.")
                c_2(context.resources, context.packageName)
            }
        }
    }

    /**
     * Leaves both slots null. getInstance fills them afterwards.
     */
    constructor()

    constructor(first: Any?, second: Any?) {
        primary = first
        secondary = second
    }

    /**
     * Mode 4 gives two synchronized weak maps for failPendingResults. Mode 10 gives a state flow
     * with its read-only view for incrementCounter. Any other value gives an empty NodeVector with
     * 16 slots.
     */
    constructor(mode: Int) {
        when (mode) {
            4 -> {
                primary = Collections.synchronizedMap(WeakHashMap<Any, Any>())
                secondary = Collections.synchronizedMap(WeakHashMap<Any, Any>())
            }
            10 -> {
                // The counter starts at Int.MIN_VALUE, so the first incrementCounter gives
                // Int.MIN_VALUE + 1.
                val state = MutableStateFlow<Pair<Int, Boolean?>>(Pair(Int.MIN_VALUE, null))
                primary = state
                secondary = state.asStateFlow()
            }
            else -> primary = NodeVector(arrayOfNulls<ExpandableAdapter>(16))
        }
    }

    /**
     * Exactly one slot ends up non-null: a platform Messenger in primary, or a CompatMessenger in
     * secondary. Any other descriptor is logged and then throws RemoteException.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        val interfaceDescriptor = binder.interfaceDescriptor
        if ("android.os.IMessenger" == interfaceDescriptor) {
            primary = Messenger(binder)
            secondary = null
        } else if ("com.google.android.gms.iid.IMessengerCompat" == interfaceDescriptor) {
            secondary = CompatMessenger(binder)
            primary = null
        } else {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor)
            throw RemoteException()
        }
    }

    /**
     * The empty map becomes the per-class cache that getOrCreateSerializer fills.
     */
    constructor(function: (KClass<out Any>, ArrayList<KType>) -> KSerializer<out Any>) {
        primary = function
        secondary = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Returns the "volley" cache directory inside the application cache dir,
     * creating the [File] lazily.
     */
    override fun getVolleyCacheFile(): File {
        // Only the File object is made here; this method does not create the directory on disk. It
        // needs secondary to be a Context.
        if (primary == null) {
            primary = File((secondary as Context).cacheDir, "volley")
        }
        return primary as File
    }

    /**
     * Returns null for an empty map. Otherwise it returns one SentryThread per entry. It needs a
     * non-null SentryStackTraceFactory in primary and SentryOptions in secondary.
     */
    fun collectThreadInfos(
        map: MutableMap<Thread, Array<StackTraceElement>>,
        list: ArrayList<Long>?,
        z: Boolean
    ): ArrayList<SentryThread>? {
        val arrayList = if (!map.isEmpty()) {
            val arrayList = ArrayList<SentryThread>()
            val currentThread = Thread.currentThread()
            // Adds the calling thread to the caller's map, so it is always reported. This changes
            // the map that was passed in.
            if (!map.containsKey(currentThread)) {
                map[currentThread] = currentThread.stackTrace
            }
            for ((key, value) in map.entries) {
                // Marks a thread as crashed if it is the calling thread and z is false, or if its
                // id is in list. Example: calling thread 1, z false, list [5]. Threads 1 and 5 are
                // marked, thread 7 is not.
                val z2 = (key == currentThread && !z) || (list != null && list.contains(key.id))
                val sentryStackTraceFactory = primary as SentryStackTraceFactory?
                val list2 = sentryStackTraceFactory!!.getStackFrames(value, false)

                val sentryThread = SentryThread()
                sentryThread.setName(key.name)
                sentryThread.setPriority(key.priority)
                sentryThread.setId(key.id)
                sentryThread.setDaemon(key.isDaemon)
                sentryThread.setState(key.state.name)
                sentryThread.setCrashed(z2)

                // Frames are attached only when the options ask for stack traces and at least one
                // frame exists. They are marked as a snapshot.
                if ((secondary as SentryOptions).isAttachStacktrace && list2 != null && !list2.isEmpty()) {
                    val stackTrace = SentryStackTrace(list2)
                    stackTrace.setSnapshot(true)
                    sentryThread.setStacktrace(stackTrace)
                }
                arrayList.add(sentryThread)
            }
            arrayList
        } else {
            null
        }
        return arrayList
    }

    /**
     * Writes a whole new pair, so collectors see one value per call. Example: (MIN_VALUE, null)
     * followed by incrementCounter(true) gives (MIN_VALUE + 1, true).
     */
    fun incrementCounter(flag: Boolean?) {
        @Suppress("UNCHECKED_CAST")
        val state = primary as MutableStateFlow<Pair<Int, Boolean?>>
        val i = state.value.first
        state.value = Pair(i + 1, flag)
    }

    /**
     * Each map is copied under its own lock and the copy is iterated. Failing results therefore
     * runs without holding a lock. An entry is failed when z is true or its value is true. Results
     * already ready, or tasks already complete, keep their outcome.
     */
    fun failPendingResults(
        z: Boolean,
        status: Status
    ) {
        @Suppress("UNCHECKED_CAST")
        val asList = synchronized(primary as MutableMap<Any?, Boolean>) {
            HashMap(primary as MutableMap<Any?, Boolean>)
        }.entries
        @Suppress("UNCHECKED_CAST")
        val entries2 = synchronized(secondary as MutableMap<Any?, Boolean>) {
            HashMap(secondary as MutableMap<Any?, Boolean>)
        }.entries
        for ((key, value) in asList) {
            if (z || value) {
                (key as BasePendingResult<*>).forceFailureUnlessReady(status)
            }
        }
        for ((key, value) in entries2) {
            if (z || value) {
                (key as TaskCompletionSource<*>).trySetException(ApiException(status))
            }
        }
    }

    /**
     * Runs a social login and reports the outcome to the emitter. A null token gives an
     * ErrorResult without calling the API.
     */
    override fun dispatch(o: Any?) {
        val emitter = o as ClickableSpanLink
        val rxTokenSingleFactory = primary as TrackingDelegate
        val provider = rxTokenSingleFactory.target as I1_2
        val requestBuilder = secondary as SocialLoginRequest

        var result: Any?

        try {
            if (requestBuilder.token == null) {
                result = ErrorResult(java.lang.Exception("Social token must not be null"))
            } else {
                val authApi = provider.b as AuthApi
                val call = authApi.socialLogin(LoginMappers.toSocialLoginRequest(requestBuilder))
                val itemResponse = call.execute()
                if (itemResponse.isSuccessful) {
                    AppLogger.debug("ProfileNetworkDataSource", "WS says the user is now correctly logged in.")
                    val user = itemResponse.body()!! as AuthResponse
                    val token = NetworkUtils.extractSessionCookies(itemResponse)
                    result = SuccessResult(LoginResult(user, token))
                } else {
                    // errorNumber is null when the error body can't be parsed, and then the
                    // generic LoginError is used.
                    val httpException = NetworkUtils.parseErrorBody(itemResponse)
                    val errorNumber = httpException?.errorCode
                    // A non-empty detail takes precedence over any code. For example, detail "x"
                    // with code "400-3" gives InvalidLoginError, not UserDisabledError.
                    result = if (SearchUiUtils.isNotNullOrEmpty(httpException?.detail)) {
                        ErrorResult(InvalidLoginError(httpException?.detail))
                    } else if ("300-1" == errorNumber) {
                        AppLogger.debug("ProfileNetworkDataSource", "WS says the user is not registered.")
                        ErrorResult(UserNotRegisteredError(requestBuilder))
                    } else if ("400-2" == errorNumber) {
                        AppLogger.debug("ProfileNetworkDataSource", "WS says the user needs to validate the mail.")
                        ErrorResult(EmailPendingError())
                    } else if ("400-3" == errorNumber) {
                        ErrorResult(UserDisabledError())
                    } else {
                        ErrorResult(LoginError("Something went wrong on social login request within service"))
                    }
                }
            }
        } catch (e: IOException) {
            AppLogger.warn("ProfileNetworkDataSource", e.message)
            result = ErrorResult(LoginError(e.message))
        } catch (e2: java.lang.Exception) {
            AppLogger.logException("ProfileNetworkDataSource", e2)
            result = ErrorResult(LoginError(e2.message))
        }

        // The user manager and every listener learn of the new user before the emitter's onSuccess
        // runs. Exceptions thrown here escape the try and skip the callback.
        if (result is SuccessResult) {
            val responseUser = result.data as LoginResult
            val user = ProfileMapper.toUser(responseUser)
            val userManager = rxTokenSingleFactory.userManager as UserManager
            userManager.swapToLoggedInUser(user)
            @Suppress("UNCHECKED_CAST")
            val logoutListeners = rxTokenSingleFactory.listeners as List<LogoutListener>
            for (logoutListener in logoutListeners) {
                logoutListener.onUserChanged(user, null)
            }
        }

        // we translate the results to the callback
        if (result is SuccessResult) {
            val data = result.data
            (emitter as ResultEmitter).onSuccess(data)
        }
        if (result is ErrorResult) {
            val exception = result.exception
            (emitter as ResultEmitter).onError(exception)
        }
    }

    /**
     * Caches in two levels: a PickerResult per class, then a serializer result per list of
     * type-argument keys. putIfAbsent makes concurrent callers share one entry.
     */
    override fun getOrCreateSerializer(
        kClass: KClass<out Any>,
        args: ArrayList<KType>
    ): Result<KSerializer<out Any>?> {
        @Suppress("UNCHECKED_CAST")
        val serializersCacheMap = secondary as ConcurrentHashMap<Class<*>, PickerResult>
        val cls: Class<out Any> = kClass.java
        var putIfAbsent: PickerResult? = serializersCacheMap[cls]
        if (putIfAbsent == null) {
            putIfAbsent = PickerResult()
            val putIfAbsent2 = serializersCacheMap.putIfAbsent(cls, putIfAbsent)
            // Another thread stored its entry first, so that entry is used instead.
            if (putIfAbsent2 != null) {
                putIfAbsent = putIfAbsent2
            }
        }
        val cacheEntry = putIfAbsent
        val list = ArrayList<DefaultKeys>(args.size)
        for (type in args) {
            list.add(DefaultKeys(type))
        }
        val concurrentHashMap = cacheEntry.serializers
        var obj: Any? = concurrentHashMap[list]
        // A factory failure is caught by runCatching and cached as a failed Result, so later calls
        // get the same failure without calling the factory again.
        if (obj == null) {
            @Suppress("UNCHECKED_CAST")
            val invoke = kotlin.runCatching {
                (primary as (KClass<out Any>, ArrayList<KType>) -> KSerializer<out Any>).invoke(kClass, args)
            }
            val putIfAbsent3 = concurrentHashMap.putIfAbsent(list, invoke)
            // If the factory ran in two threads at once, only the first stored Result is returned,
            // to both.
            obj = putIfAbsent3 ?: invoke
        }
        @Suppress("UNCHECKED_CAST")
        return obj as Result<KSerializer<out Any>?>
    }

    /**
     * After the report, a NullPointerException is thrown, so this method never returns normally.
     */
    override fun onError(o: Throwable?) {
        (secondary as CompatHelper).report(o)
        throw NullPointerException()
    }

    override fun onCancel() {
    }

    /**
     * Passes the value unchanged to the Dispatcher held in primary.
     */
    override fun onResult(ignore: Any?) {
        (primary as Dispatcher).dispatch(ignore)
    }

    /**
     * Null settings give a completed task and send nothing. Otherwise, the returned task completes
     * when both the send and the upload have finished, and it fails if either fails. It needs an
     * ExecutorService in primary and a ReportTask in secondary.
     */
    override fun then(appSettingsData: Any?): Task<Void?> {
        return if (appSettingsData == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.",
                null
            )
            Tasks.forResult(null)
        } else {
            Tasks.whenAll(
                listOf(
                    ReportSender.sendPending((secondary as ReportTask).controller),
                    (secondary as ReportTask).controller.reportingCoordinator.uploadPendingReports(
                        primary as ExecutorService, null)
                )
            )
        }
    }
}
