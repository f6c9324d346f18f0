/*
 * Manages saved searches: reads, counts, flags and rewrites rows through the Room data source,
 * and, when the app config reports being online, sends renames and saves to the remote search API.
 * Every field is an untyped slot whose content depends on which of the four constructors built the
 * object; the search methods cast the slots to the types the nine-argument constructor stores, so
 * they need an instance created by it. Save modes 1 to 4 are shared by saveSearch and
 * renameSearch, and refreshSearch sets the local-changes flag from the result of the remote
 * connection check.
 */
package app.search.serialization

import android.content.Context
import androidx.work.impl.WorkDatabase
import app.search.api.SearchApi
import app.search.data.FindSearchSuspendLambda
import app.search.data.LocalSaveTask
import app.search.data.RoomSearchDataSource
import search.SearchDao
import app.search.data.SaveSearchSubscriber
import app.util2.CommonUtils
import app.util2.CommonUtils.toUnixSeconds
import callbacks.SearchCallback
import com.google.android.gms.internal.measurement.I1_2
import config.AppConfig
import dao.TouchSearchCallable
import app.advertiser.call.DataWrapper
import files.FileStore
import foreground.ForegroundHandler
import functions.ResultMapper
import http.MediaType
import io.sentry.android.core.internal.gestures.c_2
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.SearchNotFoundException
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.geo.locality.domain.model.Location
import java.nio.charset.Charset
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicMarkableReference
import keys.KeysMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import mappers.SearchRequestMapper
import metadata.MetadataStore
import serialization.SearchPayload
import remotesearch.RemoteSearchIdAccessor
import remotesearch.RemoteSearchIdProperty
import reflect.TypeDescriptor
import app.data.adapter.MicrozoneRepository
import repository.SearchStore
import room.CallableBlock
import rx.RxSingle
import rx.Observable as RxObservable
import searches.isStatusClosed
import searches.isStatusOpen
import settings.FeatureSettings
import shared.BackgroundWorker
import shared.WorkSpecRecord
import tasks.TaskRunner
import app.tracking.TrackingDelegate
import app.login.UserManager
import util.CommonExtensions
import values.ValueList
import work.WorkSettings

/**
 * Saved-search repository backed by a local data source and, when enabled, the remote search API.
 */
class SearchRepository : SearchStore {
    /**
     * Holds the Room search data source in the nine-argument constructor, the shared value in the
     * Json one, a MetadataStore in the id one and the application context in the work one.
     */
    @JvmField
    val dataSource: Any?

    @JvmField
    var mainlist: Any? = null

    /**
     * Holds the remote repository, the same value as dataSource, the background worker or the
     * foreground handler depending on the constructor; the methods here cast it only to the remote
     * repository.
     */
    @JvmField
    val remoteSource: Any?

    @JvmField
    val saveDelegate_Payload: Any?

    @JvmField
    val contentConverter: Any?

    @JvmField
    val networkStatus: Any?

    @JvmField
    val searchFactory: Any?

    /** The store the searches are checked against (the first constructor's DataWrapper): [saveDelegate_Payload]. */
    val saveDelegate: Any?
        get() = saveDelegate_Payload

    /** The users' cache that the searches are saved for: the user manager of the first constructor. */
    val searchCache: UserManager
        get() = mainlist as UserManager

    /** The user manager of the first constructor, whose current user the searches are looked up for: [mainlist]. */
    val userManager: Any?
        get() = mainlist

    /** Where the searches are looked up by their filters' hash: the local data source of the first constructor. */
    val searchStore: Any?
        get() = dataSource

    /** The searches table of the local data source of the first constructor. */
    val dao: SearchDao
        get() = (dataSource as RoomSearchDataSource).searchDao

    /** A write session over the local searches (the first constructor's data source). */
    fun openSession(): searches.SearchSession = searches.SearchSession(dataSource as RoomSearchDataSource)

    /**
     * Each dependency goes to a generic slot: user manager in mainlist, data wrapper in
     * saveDelegate_Payload, tracking delegate in contentConverter, app config in networkStatus and
     * request mapper in searchFactory.
     */
    constructor(
        dataSource: RoomSearchDataSource?,
        remoteSource: MicrozoneRepository?,
        extras: I1_2?,
        userManager: UserManager?,
        dataWrapper: DataWrapper?,
        trackingDelegate: TrackingDelegate?,
        appConfig: AppConfig?,
        requestMapper: SearchRequestMapper?,
        featureSettings: FeatureSettings?,
    ) {
        this.dataSource = dataSource
        this.remoteSource = remoteSource
        this.mainlist = userManager
        this.saveDelegate_Payload = dataWrapper
        this.contentConverter = trackingDelegate
        this.networkStatus = appConfig
        this.searchFactory = requestMapper
    }

    /**
     * Marks the search as locally changed; for a synced search, when the remote source is
     * enabled, asks the remote source first and clears the flag if that succeeds.
     */
    suspend fun refreshSearch(searchInternalId: Long): DomainResult {
        val search = (dataSource as RoomSearchDataSource).getSearchById(searchInternalId)
        // Offline, unknown and not-closed searches skip the remote check and are only flagged as
        // locally changed; e.g. an offline call for id 7 returns the result of
        // updateSearchRemote(7, true).
        if (!(networkStatus as AppConfig).isOnline() || search == null || !search.isStatusClosed) {
            return updateSearchRemote(searchInternalId, true)
        }
        val remoteId = search.remoteIdValue
        val verificationResult = (remoteSource as MicrozoneRepository).checkConnection(remoteId) as DomainResult

        // Success clears the flag and that write's result becomes the return value; an error is
        // rebuilt as a fresh ErrorResult with the same exception.
        val state: DomainResult = when (verificationResult) {
            is SuccessResult -> updateSearchRemote(searchInternalId, false)
            is ErrorResult -> ErrorResult(verificationResult.exception)
        }

        // Any error, including a failed flag clear in the success branch, flags the search again;
        // that write's own result is ignored and the earlier error is returned.
        if (state is ErrorResult) {
            updateSearchRemote(searchInternalId, true)
        }
        return state
    }

    /**
     * Writes the local-changes flag for one id and wraps the returned count; CancellationException
     * is rethrown so cancellation is not turned into an ErrorResult, while every other Throwable
     * becomes one.
     */
    fun updateSearchRemote(searchInternalId: Long, setLocalChanges: Boolean): DomainResult {
        return try {
            val updateCount = (dataSource as RoomSearchDataSource).setLocalChanges(searchInternalId, setLocalChanges)
            SuccessResult(updateCount)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            ErrorResult(t)
        }
    }

    /**
     * Looks the search up on the IO dispatcher through FindSearchSuspendLambda, which receives
     * this repository and the id, with the same failure mapping as updateSearchRemote.
     */
    suspend fun fetchSearch(searchInternalId: Long): DomainResult {
        return try {
            val search = withContext(
                Dispatchers.IO,
                FindSearchSuspendLambda(
                    this,
                    searchInternalId,
                )
            )
            SuccessResult(search)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            ErrorResult(t)
        }
    }

    /**
     * The Int count is boxed into the SuccessResult; failures other than cancellation become
     * ErrorResult.
     */
    fun countByStatus(status: Int): DomainResult {
        return try {
            val count = (dataSource as RoomSearchDataSource).countSearchesWithStatus(status)
            SuccessResult(Integer.valueOf(count))
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            ErrorResult(t)
        }
    }

    /**
     * Applies one of four save modes and returns the same, mutated instance; any other mode throws
     * UnsupportedOperationException before anything is written.
     */
    fun saveSearch(
        search: Search,
        searchName: String?,
        saveMode: Int,
        isRemote: Boolean,
        remoteId: String?
    ): Search {
        val searchDataSource = dataSource as RoomSearchDataSource
        when (saveMode) {
            1 -> {
                // Only searches with status 1 or 2 are split; others keep their status and remote
                // id and get only the flag and name changes below.
                if (search.status == 2 || search.status == 1) {
                    // keep a copy with status 1, then mark this search with status 4
                    val newSearch = search.copy()!!
                    newSearch._id = null
                    newSearch.status = 1
                    // The copy is saved with true as the second argument whatever isRemote is,
                    // whereas mode 2 passes isRemote.
                    searchDataSource.saveSearch(newSearch, true)

                    search.status = 4
                    search.lastview_timestamp = Date()
                    // The status check runs after status became 4; with remoteId "x" a closed
                    // search gets "S_01_x", an open one "R_01_x", one that is neither keeps its
                    // previous remote_id, and a null remoteId clears it.
                    if (remoteId != null) {
                        if (search.isStatusClosed) {
                            search.remote_id = "S_01_$remoteId"
                        } else if (search.isStatusOpen) {
                            search.remote_id = "R_01_$remoteId"
                        }
                    } else {
                        search.remote_id = null
                    }
                }
                search.has_local_changes = isRemote
                // A null or empty name leaves the current name untouched, unlike mode 4.
                if (searchName?.isNotEmpty() == true) {
                    search.name = searchName
                }
                searchDataSource.updateSearch(search)
            }
            2 -> {
                // store a copy with status 1, then detach this search from its remote id
                val newSearch = search.copy()!!
                newSearch._id = null
                newSearch.status = 1
                newSearch.lastview_timestamp = Date()
                searchDataSource.saveSearch(newSearch, isRemote)

                // The original is flagged as changed regardless of isRemote, while the copy above
                // was saved with isRemote.
                search.remote_id = null
                search.status = 2
                search.has_local_changes = true
                searchDataSource.updateSearch(search)
            }
            3 -> {
                // No copy here: the search itself is saved with status 4.
                search.status = 4
                searchDataSource.saveSearch(search, isRemote)
            }
            4 -> {
                // The name is replaced even by null or empty text, and the modification time is
                // stored as whole Unix seconds narrowed to Int.
                search.name = searchName
                search.has_local_changes = isRemote
                search.lastmodification_timestamp = Integer.valueOf(
                    Date().toUnixSeconds().toInt()
                )
                searchDataSource.updateSearch(search)
            }
            else -> throw UnsupportedOperationException("Cannot save search on disk, saveMode: $saveMode, not supported")
        }
        return search
    }

    fun renameSearch(
        search: Search,
        newName: String,
        saveMode: Int
    ): RxSingle<*> {
        // When online, the remote call's result or error is passed to SaveSearchSubscriber, and
        // the search it saved on the device is the result. When offline, the local save runs as a
        // coroutine.
        return if ((networkStatus as AppConfig).isOnline()) {
            val builder = searchFactory as SearchRequestMapper
            val searchApi = (remoteSource as MicrozoneRepository).searchApi as SearchApi
            // Modes 1 and 3 post a payload built from the search and new name with saveSearch, 2
            // deletes by remote id, 4 edits the remote search by its remote id; other modes yield
            // an error single.
            val observable: RxSingle<*> = when (saveMode) {
                1, 3 -> {
                    val payload = searchApi.saveSearch(builder.invoke(search, newName) as SearchPayload)
                    val idAccessor = RemoteSearchIdAccessor.instance
                    payload.map(ResultMapper(28))
                }
                2 -> {
                    val deletion = searchApi.deleteSearchLegacy(search.remoteIdValue)
                    val callback = SearchCallback(search, 20)
                    deletion.map(c_2(callback, 25))
                }
                4 -> {
                    val payload = builder.invoke(search, newName) as SearchPayload
                    val updated = searchApi.editSearch(search.remoteIdValue, payload)
                    val idProperty = RemoteSearchIdProperty.instance
                    updated.map(ResultMapper(27))
                }
                else -> RxSingle.error<Any?>(
                    UnsupportedOperationException(
                        "Cannot save search on disk, saveMode: $saveMode, not supported"
                    )
                )
            }
            // On success the subscriber built with 0 handles the mapped value, then the emitted
            // value is replaced by the search itself; the one built with 1 is handed errors
            // through doOnError.
            val consumer = SaveSearchSubscriber(this, search, newName, saveMode, 0)
            val observable3 = observable.map { consumer(it); search }
            val consumer2 = SaveSearchSubscriber(this, search, newName, saveMode, 1)
            observable3.doOnError { consumer2(it) }
        } else {
            RxSingle.fromCallable(
                LocalSaveTask(
                    search,
                    this,
                    newName,
                    saveMode,
                    true,
                    null
                )
            )
        }
    }

    /**
     * Runs TouchSearchCallable with the DAO, the given time and the id, and returns the row count
     * it reports.
     */
    suspend fun touchSearch(id: Long, now: Date): Int {
        val searchDao = (dataSource as RoomSearchDataSource).searchDao
        val touchTask = TouchSearchCallable(searchDao, now, id)
        val database = searchDao.database
        // run inline inside an open transaction, otherwise on the database's query dispatcher
        val rowCount: Int = if (database.isOpen && database.inTransaction()) {
            touchTask.call()
        } else {
            withContext(CommonExtensions.queryDispatcher(database), CallableBlock(touchTask))
        }
        // A count of 0 or less becomes SearchNotFoundException, so callers never receive 0; e.g.
        // touchSearch(99, now) with no matching row throws.
        if (rowCount <= 0) {
            throw SearchNotFoundException("Could not update search with id $id")
        }
        return rowCount
    }

    /**
     * [search] moved to [location] (MainActivity's location intent): the search store of the first
     * constructor's delegate rebuilds it with the new "luogo"; with no current user nothing is given.
     */
    fun updateLocation(search: Search, location: Location): RxObservable<Search> = RxObservable.defer {
        (contentConverter as TrackingDelegate).connection().use { it.applyLocation(search, location) }
            ?.let { RxObservable.just(it) } ?: RxObservable.empty()
    }

    /**
     * Json-based setup: value fills both dataSource and remoteSource, json goes to
     * saveDelegate_Payload, type, charset and content type to the next three slots; mainlist stays
     * null.
     */
    constructor(json: Json?, value: Any?, type: TypeDescriptor?, charset: Charset, contentType: MediaType) {
        this.dataSource = value
        this.saveDelegate_Payload = json
        this.remoteSource = value
        this.contentConverter = type
        this.networkStatus = charset
        this.searchFactory = contentType
    }

    /**
     * Id-based setup: two KeysMap instances built with false and true, an empty ValueList, an
     * unmarked AtomicMarkableReference holding null, the id in mainlist, a MetadataStore over the
     * file store and the worker.
     */
    constructor(id: String?, fileStore: FileStore?, worker: BackgroundWorker?) {
        this.saveDelegate_Payload = KeysMap(this, false)
        this.contentConverter = KeysMap(this, true)
        this.networkStatus = ValueList()
        this.searchFactory = AtomicMarkableReference<Any?>(null, false)
        this.mainlist = id
        this.dataSource = MetadataStore(fileStore)
        this.remoteSource = worker
    }

    /**
     * Work setup: keeps the application context rather than the passed one, so an activity context
     * is not held; the other arguments fill the remaining slots.
     */
    constructor(
        context: Context,
        settings: WorkSettings?,
        taskRunner: TaskRunner?,
        foregroundHandler: ForegroundHandler?,
        database: WorkDatabase?,
        workSpec: WorkSpecRecord?,
        tags: ArrayList<*>?,
    ) {
        I1_2(2)
        this.dataSource = context.applicationContext
        this.mainlist = taskRunner
        this.remoteSource = foregroundHandler
        this.saveDelegate_Payload = settings
        this.contentConverter = database
        this.networkStatus = workSpec
        this.searchFactory = tags
    }
}
