/*
 * Runs one of several one-argument callbacks, picked by the arity value fixed at construction.
 * Each branch casts receiver and argument to the types it expects, so the wrong types for the
 * chosen code fail with ClassCastException. The branches build view models from intent, fragment
 * or saved-state data, fill serializer descriptors, start uploads and async tasks, encode streams
 * and forward clicks. Codes 0 to 25 have branches, with 16 to 19 sharing one, and any other value
 * falls to the login view-model branch. Branches that only cause effects mostly return Unit; the
 * 16 to 19 branch returns false.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.media.ui

import app.menu.DeferredAction
import actionbar.ActionBarHelper
import ad.AdRepository
import ad.DispatchingHandler
import android.util.Base64OutputStream
import android.view.View
import androidx.lifecycle.SavedStateHandle
import app.account.AccountDependencies
import app.account.ActionRunner
import app.ad2.AdManager
import app.ad2.ParserFunction
import app.ads.analytics.AdInfo
import app.common2.CrashReportHandler
import app.environment.AppConfig
import app.filters.ui.ExpandableSelectionFragment
import app.filters.ui.FiltersViewModel
import app.filters.widget.CheckableView
import okhttp3.ResponseBody
import app.log.AppHelpers
import app.login.UserManager
import app.map.search2.DelegatingHelper
import app.search.data.ClearNotificationsSubscriber
import app.search.serialization.SearchRepository
import app.search3.SearchSyncTask
import app.serialization2.EnumDescriptorHolder
import androidx.core.os.BundleCompat
import app.sync2.RepositoryActionTask
import app.util2.CommonUtils
import async.AsyncCall
import async.SchedulerProvider
import com.google.android.gms.internal.measurement.I1_2
import contact.ActionFactory
import country.CountryHelper
import addetail.AdDetailPresenter
import filter.FiltersRuntimeEnvironment
import filter.StringResolver
import it.mivenia.android.R
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.media.presentation.MediaActivity
import it.mivenia.android.model.entity.User
import it.mivenia.android.privacy.presentation.LicensesActivity
import it.mivenia.android.profile.edit.presentation.WebViewProfileActivity
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.search.data.entity.Search
import java.io.InputStream
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import license.LicenseEntry
import licenses.LicenseList
import ad.detail.presenter2.ListingAdapter
import login.LoginViewModel
import messaging.MessagingProvider
import messaging2.MessagingThread
import okio.BufferedSink
import okio.buffer
import okio.sink
import okio.source
import parcel.ParcelUtils
import profile.webview.WebViewProfileViewModel
import report.MessageThreadViewModel
import report.ReportUserFragment
import filterfactory.RowFilterFactory
import serialization.SerializerTriple
import storage.CollectionUtils
import tab.TabModel
import upload.MetadataUploadTask
import url.UrlUtils
import usecase.SearchCountUseCase
import user.tracking.EntryPoint

/**
 * The receiver's runtime type must match the branch that arity selects; nothing checks this before
 * the casts inside invoke.
 */
class SwitchLambda(val receiver: Any, private val arity: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (arity) {
            // Builds the media screen's AdsListUiState from the activity's intent extras: the item
            // list, the ad info, a starting tab position and a new AdDetailCompanion.
            0 -> {
                val savedStateHandle = p1 as SavedStateHandle
                val activity = receiver as MediaActivity
                val parcelableList = activity.intent.extras?.let { bundle ->
                    BundleCompat.getParcelableArrayList(bundle, "items", TabModel::class.java)
                }
                // Extras that are absent and an "items" key that is missing both end here, so the
                // activity cannot start with an empty state.
                if (parcelableList == null) {
                    throw IllegalArgumentException("Invalid data passed to MediaActivity")
                }
                val adInfo = activity.intent.extras?.let { bundle ->
                    BundleCompat.getParcelable(bundle, "adInfo", AdInfo::class.java)
                }
                if (adInfo == null) {
                    throw IllegalArgumentException("Invalid adInfo passed to MediaActivity")
                }
                // Missing extras and a missing key both give position 0.
                val position = activity.intent.extras?.getInt("tab_position", 0) ?: 0
                val companion = AdDetailCompanion()
                AdsListUiState(adInfo, parcelableList, position, companion)
            }
            // Copies the holder's annotations onto the class descriptor being built.
            1 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                val annotations = (receiver as EnumDescriptorHolder).annotations
                builder.annotations = annotations
                Unit
            }
            // Describes one element of a generated descriptor. For example, element 0 named "id"
            // whose descriptor has serial name "kotlin.Int" gives "id: kotlin.Int".
            2 -> {
                val index = p1 as Int
                val descriptor = receiver as PluginGeneratedSerialDescriptor
                "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
            }
            3 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                val stateData = receiver as SerializerTriple
                // Elements take their indices in the order they are added, so first, second and
                // third become 0, 1 and 2. Reordering these calls changes the indices that
                // encoders and decoders rely on.
                builder.element("first", stateData.firstSerializer.descriptor)
                builder.element("second", stateData.secondSerializer.descriptor)
                builder.element("third", stateData.thirdSerializer.descriptor)
                Unit
            }
            4 -> {
                // The argument is only type-checked; the result is the receiver itself as a
                // String.
                p1 as AdDetailPresenter
                receiver as String
            }
            5 -> {
                val provider = p1 as StringResolver
                val resultMap = (receiver as ExpandableSelectionFragment).buildResultMap()
                (provider as FiltersRuntimeEnvironment).updateFilters(resultMap)
                Unit
            }
            6 -> {
                // Assembles a FiltersViewModel from the filters activity's intent and app-wide
                // helpers; the saved state handle plays no part in it.
                val savedStateHandle = p1 as SavedStateHandle
                val activity = receiver as FiltersActivity
                val appUtils = app.helpers.AppUtils
                val storage = appUtils.createStorageFor(activity, null)
                val appConfig = config.AppConfig()
                // Search, location and entry point extras may each be absent, and the view model
                // then gets null for them.
                val search = ParcelUtils.getParcelableExtra(activity.intent, "search_args", Search::class.java) as Search?
                val location = ParcelUtils.getParcelableExtra(activity.intent, "location_args", Location::class.java) as Location?
                val isEditSearch = activity.intent.getBooleanExtra("edit_search_args", false)
                val isFromResults = activity.intent.getBooleanExtra("search_results_args", false)
                val isFromSearchInput = activity.intent.getBooleanExtra("is_from_search_input", false)
                val messagingProvider = AppHelpers.createProvider(activity)
                val provider = app.map.search2.DelegatingHelper(messagingProvider, appConfig)
                val dataSource = CommonUtils.createDataSource(activity, appConfig)
                val countUseCase = SearchCountUseCase(dataSource, appConfig)
                val searchController = AppHelpers.createSearchController(activity, appConfig)
                val crashHandler = CrashReportHandler(searchController, appConfig)
                val entryPoint = ParcelUtils.getParcelableExtra(activity.intent, "entry_point", EntryPoint::class.java) as EntryPoint?
                val factory = RowFilterFactory
                val isNotificationsEnabled = ServiceLocator.config.isNotificationsEnabled
                val appUtils2 = ActionBarHelper.getUserManager(activity)
                FiltersViewModel(search, location, countUseCase, crashHandler, provider, storage, isEditSearch, isFromResults, isFromSearchInput, entryPoint, factory, isNotificationsEnabled, appUtils2)
            }
            7 -> {
                // The argument is only type-checked; the receiver serializer is returned as the
                // result.
                p1 as List<*>
                receiver as KSerializer<*>
            }
            8 -> {
                val responseBody = p1 as ResponseBody
                val searchSyncTask = receiver as SearchSyncTask
                val searchRepository = searchSyncTask.callback as SearchRepository
                // Prefixes the search id with a fixed tag before it is used as the notification
                // key.
                val searchId = UrlUtils.join("S_01_", searchSyncTask.searchId.toString())
                val fromDate = searchSyncTask.pageToken as Long?
                val user = searchSyncTask.userProvider as User
                val task = ClearNotificationsSubscriber(searchRepository, user, searchId, fromDate, null, 0)
                // Nothing runs here: the clear-notifications task is wrapped in an AsyncCall and
                // returned for the caller to execute.
                AsyncCall.of(task)
            }
            9 -> {
                // Turns one parsed phone entry into a Phone and adds it to the receiving agency.
                val phoneData = AdManager.asMap(p1)
                val type = AdManager.getString2("type", phoneData)
                // A missing number throws NullPointerException, while type and area may be null.
                val number = AdManager.getString2("number", phoneData)!!
                val area = AdManager.getString2("key", phoneData)
                val phone = Phone(type, number, area)
                (receiver as Agency).addPhone(phone)
                Unit
            }
            10 -> {
                val metadata = p1 as Map<String, Any>
                val task = receiver as RepositoryActionTask<*>
                val adRepository = task.repository as AdRepository
                // The metadata upload runs on the io scheduler, and its result passes through a
                // DispatchingHandler; the returned Single does nothing until subscribed.
                val taskSingle = adRepository.uploadAdMetadata(metadata)
                    .subscribeOn(SchedulerProvider.get().io)
                val handler = ParserFunction(10)
                taskSingle.map(DispatchingHandler(14, handler))
            }
            // Same upload path as code 10, but the repository comes from the MetadataUploadTask
            // and the handler is built with a different first value.
            11 -> {
                val metadata = p1 as Map<String, Any>
                val task = receiver as MetadataUploadTask
                val adRepository = task.adRepository as AdRepository
                val taskSingle = adRepository.uploadAdMetadata(metadata)
                    .subscribeOn(SchedulerProvider.get().io)
                val handler = ParserFunction(10)
                taskSingle.map(DispatchingHandler(15, handler))
            }
            12 -> {
                val view = p1 as View
                // True for every view except the receiving CheckableView itself.
                view != (receiver as CheckableView)
            }
            13 -> {
                val bufferedSink = p1 as BufferedSink
                val inputStream = receiver as InputStream
                val bufferedSource = inputStream.source().buffer()
                // Streams the input into the caller's sink as Base64. The nested use blocks close
                // the okio sink first, then the encoder stream, then the source. The encoder must
                // be closed for its last buffered bytes to be written.
                bufferedSource.use { source ->
                    val outputStream = Base64OutputStream(bufferedSink.outputStream(), 18)
                    outputStream.use { out ->
                        val sink = out.sink()
                        sink.use {
                            source.readAll(it)
                        }
                    }
                }
                Unit
            }
            14 -> {
                val license = p1 as LicenseEntry
                ((receiver as ListingAdapter).clickHandler as LambdaReference).invoke(license)
                Unit
            }
            15 -> {
                val entry = p1 as LicenseEntry
                val activity = receiver as LicensesActivity
                val licenses = entry.licenses.value
                // With no license listed, one fixed license page opens, but only when the entry's
                // artifact id equals a fixed coordinate and LicenseList has at least one entry;
                // otherwise nothing opens.
                if (licenses.isEmpty()) {
                    val item = LicenseList.entries.firstOrNull {
                        "com.github.PhilJay:MPAndroidChart:v3.1.0" == entry.artifactId.value
                    }
                    if (item != null) {
                        val cleanUrl = "https://raw.githubusercontent.com/PhilJay/MPAndroidChart/master/LICENSE".replace("http:", "https:")
                        activity.openWebView(cleanUrl, entry.name, entry.subtitle.value)
                    }
                } else {
                    // Only the first listed license is used, and a null url opens nothing.
                    val cleanUrl = licenses.first().url
                    if (cleanUrl != null) {
                        val normalized = cleanUrl.replace("http:", "https:")
                        activity.openWebView(normalized, entry.name, entry.subtitle.value)
                    }
                }
                Unit
            }
            16, 17, 18, 19 -> {
                // The Boolean is only type-checked; the deferred action runs and false is returned
                // whatever its value.
                p1 as Boolean
                (receiver as DeferredAction).invoke()
                false
            }
            20 -> {
                p1 as Unit
                (receiver as Search).remoteIdValue
            }
            21 -> {
                // Builds the report-user view model from the fragment's context and arguments.
                val savedStateHandle = p1 as SavedStateHandle
                val fragment = receiver as ReportUserFragment
                val context = fragment.requireContext()
                val appUtils = ActionBarHelper.getUserManager(context)
                val service = MessagingProvider.getService()
                val messagingProvider = MessagingProvider.createFromService(service)
                val arguments = fragment.arguments
                val messagingThread = arguments?.let { args ->
                    BundleCompat.getParcelable(args, "messaging_thread", MessagingThread::class.java)
                }
                // Missing fragment arguments and a missing "messaging_thread" entry both throw
                // here.
                if (messagingThread == null) {
                    throw IllegalArgumentException("Required value was null.")
                }
                // The report body options come from resources, so they follow the device's locale.
                val bodyOptions = context.resources.getStringArray(R.array.body_report_user_options)
                val delegatingProvider = DelegatingHelper(messagingProvider, appUtils)
                MessageThreadViewModel(delegatingProvider, messagingThread, bodyOptions)
            }
            22 -> {
                val savedStateHandle = p1 as SavedStateHandle
                val activity = receiver as WebViewProfileActivity
                val appUtils = ActionBarHelper.getUserManager(activity)
                val appConfig = config.AppConfig()
                val storage = CollectionUtils.forContext(activity)
                val environment = ServiceLocator.config
                val resolver = activity.contentResolver
                val flagsProvider = ActionBarHelper.getFlagsProvider(activity)
                val sharedPrefs = AppHelpers.createSyncRepository(activity)
                val reportProvider = CommonUtils.createActivityHelper(activity)
                val sources = ServiceLocator.createDataSourceList()
                val appUtils2 = ActionBarHelper.getProfileHelper(activity)
                // The user manager is passed twice: into the account dependencies and directly to
                // the view model.
                val accountDeps = AccountDependencies(environment, appUtils, resolver, flagsProvider, sharedPrefs, reportProvider, sources, appUtils2, storage, appConfig)
                WebViewProfileViewModel(accountDeps, appUtils)
            }
            23 -> {
                // The count may be null and is passed through unchanged.
                val count = p1 as Int?
                val action = receiver as ActionFactory
                val secondAction = action.second as UserManager
                val user = secondAction.currentUser
                // With no current user, nothing changes; otherwise the updated user is stored back
                // as AppHelpers.currentUser.
                if (user != null) {
                    user.setPushCount(count)
                    AppHelpers.currentUser = user
                }
                Unit
            }
            24 -> {
                val search = p1 as Search
                val pair = receiver as I1_2
                val repository = pair.b as SearchRepository
                val title = search.name
                // The search's name is the title, and the wrapped task is returned for the caller
                // to run.
                val callback = ActionRunner(title, search, repository, 3)
                AsyncCall.of(callback)
            }
            // Same as code 24, except the repository comes from the task's params.
            25 -> {
                val search = p1 as Search
                val task = receiver as RepositoryActionTask<*>
                val repository = task.params as SearchRepository
                val title = search.name
                val callback = ActionRunner(title, search, repository, 3)
                AsyncCall.of(callback)
            }
            else -> {
                // Any arity value not matched above ends here.
                val savedStateHandle = p1 as SavedStateHandle
                val activity = receiver as LoginActivity
                // The activity's entry point is written into the saved state handle before that
                // handle is passed to the LoginViewModel.
                savedStateHandle["ENTRY_POINT_KEY"] = activity.entryPoint
                val messageProvider = ActionBarHelper.getMessageProvider(activity)
                val flagsProvider = app.helpers.AppUtils.createFlagsProvider(activity)
                val countryProvider = CountryHelper(activity, 2)
                val environment = ServiceLocator.config
                LoginViewModel(messageProvider, flagsProvider, activity, countryProvider, environment, savedStateHandle)
            }
        }
    }
}
